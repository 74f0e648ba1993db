/*
 * Reads Monk active skills from "skill_monk_active" into SkillActive objects, runes included.
 * Constructors store the helper in a static field and open the database. The single-row lookups
 * query with fullProjection, return null when nothing matches, and hand the row to readSkill.
 * queryOrderedByLevel and queryAll return open cursors that the caller closes.
 */
package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

public class MonkActiveDao {

	public static final String tag = MonkActiveDao.class
			.getSimpleName();

	/**
	 * One helper for all instances; each constructor replaces it, and the static query reads
	 * whatever was set last.
	 */
	private static DatabaseHelper dbHelper;

	public MonkActiveDao(Context context) {
		dbHelper = new DatabaseHelper(context);
		openDatabase();
	}

	public MonkActiveDao(DatabaseHelper db) {
		dbHelper = db;
		openDatabase();
	}

	/**
	 * Sorted by reqLevel ascending, using listProjection; the caller owns and closes the cursor.
	 */
	public static Cursor queryOrderedByLevel() {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("skill_monk_active");
		return builder.query(dbHelper.getReadableDatabase(),
				MonkActiveColumns.listProjection, null, null, null,
				null, "reqLevel");
	}

	/**
	 * Looks up by _ID with the id bound as a string; null means no row. finally closes the cursor
	 * on every path.
	 */
	public SkillActive findById(long id) {
		Cursor c = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			c = db.query(
					"skill_monk_active",
					MonkActiveColumns.fullProjection, BaseColumns._ID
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
	 * Needs a cursor on a valid row that includes every fullProjection column, because the rune
	 * columns are read here as well as the base fields.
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

		// Each of the five runes A to E supplies a description, a level read as int and a name.
		skill.setRuneADescription(c
				.getString(c
						.getColumnIndex("runeADescription")));
		skill.setRuneALevel(c.getInt(c
				.getColumnIndex("runeALevel")));
		skill.setRuneAName(c.getString(c
				.getColumnIndex("runeAName")));
		skill.setRuneBDescription(c
				.getString(c
						.getColumnIndex("runeBDescription")));
		skill.setRuneBLevel(c.getInt(c
				.getColumnIndex("runeBLevel")));
		skill.setRuneBName(c.getString(c
				.getColumnIndex("runeBName")));
		skill.setRuneCDescription(c
				.getString(c
						.getColumnIndex("runeCDescription")));
		skill.setRuneCLevel(c.getInt(c
				.getColumnIndex("runeCLevel")));
		skill.setRuneCName(c.getString(c
				.getColumnIndex("runeCName")));
		skill.setRuneDDescription(c
				.getString(c
						.getColumnIndex("runeDDescription")));
		skill.setRuneDLevel(c.getInt(c
				.getColumnIndex("runeDLevel")));
		skill.setRuneDName(c.getString(c
				.getColumnIndex("runeDName")));
		skill.setRuneEDescription(c
				.getString(c
						.getColumnIndex("runeEDescription")));
		skill.setRuneELevel(c.getInt(c
				.getColumnIndex("runeELevel")));
		skill.setRuneEName(c.getString(c
				.getColumnIndex("runeEName")));

		// Set explicitly, so every skill read here is marked as not passive.
		skill.setPassive(false);
		return skill;
	}

	/**
	 * The hash is bound as text to nameHash=?; only the first match is read, and null is returned
	 * when nothing matches.
	 */
	public SkillActive findByNameHash(String hash) {
		Cursor c = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			c = db.query(
					"skill_monk_active",
					MonkActiveColumns.fullProjection,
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
	 * Closes the shared static helper, affecting every MonkActiveDao.
	 */
	public void close() {
		dbHelper.close();
	}

	public void openDatabase() {
		dbHelper.getReadableDatabase();
	}

	/**
	 * Unordered _ID, nameHash and crc32 for every row; the caller closes the cursor.
	 */
	public Cursor queryAll() {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("skill_monk_active");
		return builder.query(dbHelper.getReadableDatabase(),
				MonkActiveColumns.hashProjection, null, null, null,
				null, null);
	}
}
