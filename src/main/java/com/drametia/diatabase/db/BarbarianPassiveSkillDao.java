package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public class BarbarianPassiveSkillDao {
	public final static String TAG = BarbarianPassiveSkillDao.class.getSimpleName();

	/**
	 * Static, so the most recently constructed instance decides the helper for all of them.
	 */
	private static DatabaseHelper dbHelper;

	/**
	 * DatabaseHelper may already be created somewhere else in the application
	 * but still it can be created alone, if this here is used standalone.
	 * 
	 * @param context
	 */
	public BarbarianPassiveSkillDao(Context context) {
		dbHelper = new DatabaseHelper(context);
		open();
	}

	/**
	 * DatabaseHelper may already be created somewhere else in the application
	 * but still it can be created alone, if this here is used standalone.
	 * 
	 * @param db DatabaseHelper
	 */
	public BarbarianPassiveSkillDao(DatabaseHelper db) {
		dbHelper = db;
		open();
	}

	/**
	 * Closes the shared helper for every instance.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Trigger the creation or update of the skill database.
	 */
	public void open() {
		dbHelper.getReadableDatabase();
	}

	/**
	 * Loads all skill summary information to populate view such as a
	 * spinner-list or others.
	 */
	public Cursor getAllSummaries() {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("skill_barbarian_passive");

		return qb.query(dbHelper.getReadableDatabase(), BarbarianPassiveColumns.summaryProjection, null, null, null,
				null, null);
	}

	/**
	 * Loads all skill information to populate a view which displays all skills.
	 */
	public static Cursor getAllOrderedByLevel() {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("skill_barbarian_passive");

		return qb.query(dbHelper.getReadableDatabase(), BarbarianPassiveColumns.listProjection, null, null, null, null,
				"reqLevel");
	}

	/**
	 * Loads the detailed information of a skill.
	 * 
	 * @param id
	 */
	public SkillActive getById(long id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = null;

		try {
			c = db.query("skill_barbarian_passive", BarbarianPassiveColumns.fullProjection,
					"_id=?", new String[] { id + "" }, null, null, null);
			if (!c.moveToFirst()) {
				c.close();
				// Nulled after closing so the finally block does not close it again.
				c = null;
				return null;
			}

			return readSkill(c);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Reads only the base skill columns, with no rune columns. The cursor must be on a row
	 * produced by fullProjection.
	 */
	public SkillActive readSkill(Cursor cursor) {
		SkillActive skill = new SkillActive();
		skill.setCrc32(cursor.getLong(cursor.getColumnIndex("crc32")));
		skill.setDescriptionUS(cursor.getString(cursor.getColumnIndex("descriptionUS")));
		skill.setFormula(cursor.getString(cursor.getColumnIndex("formula")));
		skill.setName(cursor.getString(cursor.getColumnIndex("name")));
		skill.setNameHash(cursor.getLong(cursor.getColumnIndex("nameHash")));

		skill.setNameUS(cursor.getString(cursor.getColumnIndex("nameUS")));
		skill.setReqLevel(cursor.getInt(cursor.getColumnIndex("reqLevel")));
		skill.setDescriptionSimpleUS(cursor.getString(cursor.getColumnIndex("descriptionSimpleUS")));
		skill.setImageHash(cursor.getLong(cursor.getColumnIndex("image")));
		skill.setVersion(cursor.getLong(cursor.getColumnIndex("version")));

		return skill;
	}

	/**
	 * nameHash is bound as text. Returns null when nothing matches, and only the first row is
	 * read.
	 */
	public SkillActive findByNameHash(String nameHash) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = null;

		try {
			c = db.query("skill_barbarian_passive", BarbarianPassiveColumns.fullProjection,
					"nameHash=?", new String[] { nameHash }, null, null, null);
			if (!c.moveToFirst()) {
				c.close();
				c = null;
				return null;
			}

			return readSkill(c);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
