package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public class DemonHunterActiveSkillDao {
	public final static String TAG = DemonHunterActiveSkillDao.class.getSimpleName();

	/**
	 * Static and shared. Each constructor replaces the helper used by every instance and by
	 * getAllOrderedByLevel.
	 */
	private static DatabaseHelper dbHelper;

	/**
	 * DatabaseHelper may already be created somewhere else in the application
	 * but still it can be created alone, if this here is used standalone.
	 * 
	 * @param context
	 */
	public DemonHunterActiveSkillDao(Context context) {
		dbHelper = new DatabaseHelper(context);
		open();
	}

	/**
	 * DatabaseHelper may already be created somewhere else in the application
	 * but still it can be created alone, if this here is used standalone.
	 * 
	 * @param db
	 */
	public DemonHunterActiveSkillDao(DatabaseHelper db) {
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
		qb.setTables("skill_demonhunter_active");

		return qb.query(dbHelper.getReadableDatabase(), DemonHunterActiveColumns.hashProjection, null, null, null,
				null, null);
	}

	/**
	 * Loads all skill information to populate a view which displays all skills.
	 */
	public static Cursor getAllOrderedByLevel() {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("skill_demonhunter_active");

		return qb.query(dbHelper.getReadableDatabase(), DemonHunterActiveColumns.listProjection, null, null, null, null,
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
			c = db.query("skill_demonhunter_active", DemonHunterActiveColumns.fullProjection, "_id=?",
					new String[] { id + "" }, null, null, null);
			if (!c.moveToFirst()) {
				c.close();
				// Nulled so the finally block skips a second close.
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
	 * The cursor must be on a row that holds every column read here, including all five rune
	 * groups.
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

		skill.setRuneADescription(cursor.getString(cursor.getColumnIndex("runeADescription")));
		skill.setRuneALevel(cursor.getInt(cursor.getColumnIndex("runeALevel")));
		skill.setRuneAName(cursor.getString(cursor.getColumnIndex("runeAName")));

		skill.setRuneBDescription(cursor.getString(cursor.getColumnIndex("runeBDescription")));
		skill.setRuneBLevel(cursor.getInt(cursor.getColumnIndex("runeBLevel")));
		skill.setRuneBName(cursor.getString(cursor.getColumnIndex("runeBName")));

		skill.setRuneCDescription(cursor.getString(cursor.getColumnIndex("runeCDescription")));
		skill.setRuneCLevel(cursor.getInt(cursor.getColumnIndex("runeCLevel")));
		skill.setRuneCName(cursor.getString(cursor.getColumnIndex("runeCName")));

		skill.setRuneDDescription(cursor.getString(cursor.getColumnIndex("runeDDescription")));
		skill.setRuneDLevel(cursor.getInt(cursor.getColumnIndex("runeDLevel")));
		skill.setRuneDName(cursor.getString(cursor.getColumnIndex("runeDName")));

		skill.setRuneEDescription(cursor.getString(cursor.getColumnIndex("runeEDescription")));
		skill.setRuneELevel(cursor.getInt(cursor.getColumnIndex("runeELevel")));
		skill.setRuneEName(cursor.getString(cursor.getColumnIndex("runeEName")));

		// default but well...
		skill.setPassive(false);

		return skill;
	}

	/**
	 * nameHash is bound as text. Returns null on no match, and only the first row is read.
	 */
	public SkillActive findByNameHash(String nameHash) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = null;

		try {
			c = db.query("skill_demonhunter_active", DemonHunterActiveColumns.fullProjection, "nameHash=?",
					new String[] { nameHash }, null, null, null);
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
