/*
 * Reads Demon Hunter passive skills from "skill_demonhunter_passive" and maps each row to a
 * SkillActive. The helper is stored statically and opened in the constructors. findById and
 * findByNameHash fetch a single row with fullProjection and pass it to readSkill. The two cursor
 * queries, one ordered by level and one returning only hash columns, leave closing the cursor to
 * the caller.
 */
package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

public class DemonHunterPassiveDao {

	public static final String tag = DemonHunterPassiveDao.class
			.getSimpleName();

	/**
	 * Shared by every instance; the newest constructor call decides which helper the static
	 * queryOrderedByLevel uses.
	 */
	private static DatabaseHelper dbHelper;

	public DemonHunterPassiveDao(Context context) {
		dbHelper = new DatabaseHelper(context);
		openDatabase();
	}

	public DemonHunterPassiveDao(DatabaseHelper db) {
		dbHelper = db;
		openDatabase();
	}

	/**
	 * Ascending reqLevel, so the lowest level comes first; the cursor holds only listProjection
	 * columns and must be closed by the caller.
	 */
	public static Cursor queryOrderedByLevel() {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("skill_demonhunter_passive");
		return builder.query(dbHelper.getReadableDatabase(),
				DemonHunterPassiveColumns.listProjection, null, null, null,
				null, "reqLevel");
	}

	/**
	 * Returns null when no row has this _ID; the cursor is closed in finally on every path.
	 */
	public SkillActive findById(long id) {
		Cursor c = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			c = db.query(
					"skill_demonhunter_passive",
					DemonHunterPassiveColumns.fullProjection, BaseColumns._ID
							+ "=?", new String[] { String.valueOf(id) }, null,
					null, null);

			if (!c.moveToFirst()) {
				c.close();
				return null;
			}

			return readSkill(c);
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Reads only non-rune columns, which matches fullProjection for this table. The cursor must be
	 * on a valid row. image is stored as the image hash and version as a long.
	 */
	public SkillActive readSkill(Cursor c) {
		SkillActive skill = new SkillActive();

		skill.setCrc32(c.getLong(c
				.getColumnIndex("crc32")));
		skill.setDescriptionUS(c
				.getString(c
						.getColumnIndex("descriptionUS")));
		skill.setFormula(c.getString(c
				.getColumnIndex("formula")));
		skill.setName(c.getString(c
				.getColumnIndex("name")));
		skill.setNameHash(c
				.getLong(c
						.getColumnIndex("nameHash")));
		skill.setNameUS(c.getString(c
				.getColumnIndex("nameUS")));
		skill.setReqLevel(c.getInt(c
				.getColumnIndex("reqLevel")));
		skill.setDescriptionSimpleUS(c
				.getString(c
						.getColumnIndex("descriptionSimpleUS")));
		skill.setImageHash(c.getLong(c
				.getColumnIndex("image")));
		skill.setVersion(c.getLong(c
				.getColumnIndex("version")));

		return skill;
	}

	/**
	 * Matches nameHash against the given text as a bound argument and reads the first row; returns
	 * null when none match.
	 */
	public SkillActive findByNameHash(String hash) {
		Cursor c = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			c = db.query(
					"skill_demonhunter_passive",
					DemonHunterPassiveColumns.fullProjection,
					"nameHash" + "=?",
					new String[] { hash }, null, null, null);

			if (!c.moveToFirst()) {
				c.close();
				return null;
			}

			return readSkill(c);
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Closes the static helper that every instance of this class shares.
	 */
	public void close() {
		dbHelper.close();
	}

	public void openDatabase() {
		dbHelper.getReadableDatabase();
	}

	/**
	 * Returns only _ID, nameHash and crc32 for every row, unordered; the caller closes the cursor.
	 */
	public Cursor queryAll() {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("skill_demonhunter_passive");
		return builder.query(dbHelper.getReadableDatabase(),
				DemonHunterPassiveColumns.hashProjection, null, null, null,
				null, null);
	}
}
