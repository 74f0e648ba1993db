package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;

public class SkillBuildDao {

	public final static String TAG = SkillBuildDao.class.getSimpleName();

	private SQLiteDatabase database;

	/**
	 * Static and replaced by each constructor, while database belongs to the instance.
	 */
	private static DatabaseHelper dbHelper;

	/**
	 * Creates the database helper and opens the database.
	 * 
	 * @param context
	 */
	public SkillBuildDao(Context context) {
		dbHelper = new DatabaseHelper(context);
		open();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Must be called again after insertBuild, because insertBuild closes database.
	 */
	public void open() {
		database = dbHelper.getReadableDatabase();
	}

	/**
	 * Creates one build with all its info.
	 * 
	 * @param name
	 * @param clazz
	 * @param skill1
	 * @param skill2
	 * @param skill3
	 * @param skill4
	 * @param skill5
	 * @param skill6
	 * @param skill1rune
	 * @param skill2rune
	 * @param skill3rune
	 * @param skill4rune
	 * @param skill5rune
	 * @param skill6rune
	 * @param passiv1
	 * @param passiv2
	 * @param passiv3
	 * @return row id of the new build or -1
	 */
	public long insertBuild(String name, int clazz, long skill1, long skill2, long skill3, long skill4, long skill5,
			long skill6, int skill1rune, int skill2rune, int skill3rune, int skill4rune, int skill5rune,
			int skill6rune, long passiv1, long passiv2, long passiv3) {
		// The columns interleave skill and rune, so slot n's skill binds at 2n+1 and its rune at
		// 2n+2. For example, skill3 binds at 7 and rune3 at 8, and the passives take 15 to 17.
		String sql = "INSERT INTO skillbuild (name, class, activeskill1, rune1, activeskill2, rune2, activeskill3, rune3, activeskill4, rune4, activeskill5, rune5, activeskill6, rune6, passive1, passive2, passive3) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		SQLiteStatement statement = database.compileStatement(sql);
		database.beginTransaction();

		// name must not be null, because bindString rejects null with IllegalArgumentException
		// before the try block.
		statement.bindString(1, name);
		statement.bindLong(2, clazz);
		statement.bindLong(3, skill1);
		statement.bindLong(4, skill1rune);
		statement.bindLong(5, skill2);
		statement.bindLong(6, skill2rune);
		statement.bindLong(7, skill3);
		statement.bindLong(8, skill3rune);
		statement.bindLong(9, skill4);
		statement.bindLong(10, skill4rune);
		statement.bindLong(11, skill5);
		statement.bindLong(12, skill5rune);
		statement.bindLong(13, skill6);
		statement.bindLong(14, skill6rune);
		statement.bindLong(15, passiv1);
		statement.bindLong(16, passiv2);
		statement.bindLong(17, passiv3);

		// Stays -1 if executeInsert throws. Without setTransactionSuccessful, endTransaction then
		// rolls the insert back.
		long result = -1;
		try {
			result = statement.executeInsert();
			database.setTransactionSuccessful();
		} catch (Throwable t) {
			// failed insert returns -1
		} finally {
			database.endTransaction();
			statement.close();
			// Closes database, so a later insert needs open() first.
			database.close();
		}
		return result;
	}

	/**
	 * constraint is added to the WHERE clause as raw SQL. An empty string returns all builds
	 * sorted by name, and null throws.
	 */
	public Cursor queryBuilds(String constraint) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("skillbuild");
		if (!constraint.equals("")) {
			qb.appendWhere(constraint);
		}
		return qb.query(dbHelper.getReadableDatabase(), SkillBuildColumns.projection, null, null, null, null,
				"name");
	}

	/**
	 * Returns a single build.
	 * 
	 * @param id
	 * @return cursor positioned on the build or null if not found
	 */
	public Cursor getBuildById(long id) {
		Cursor c = dbHelper.getReadableDatabase().query("skillbuild", SkillBuildColumns.projection, "_id=?",
				new String[] { id + "" }, null, null, null);
		if (!c.moveToFirst()) {
			c.close();
			c = null;
		}
		return c;
	}

	/**
	 * Returns the skill id at the given skill slot.
	 * 
	 * @param c
	 * @param slot
	 * @return skill id or -1 for an unknown slot
	 */
	public long getActiveSkillId(Cursor c, int slot) {
		long result = -1;
		switch (slot) {
		case 1:
			result = c.getLong(c.getColumnIndex("activeskill1"));
			break;
		case 2:
			result = c.getLong(c.getColumnIndex("activeskill2"));
			break;
		case 3:
			result = c.getLong(c.getColumnIndex("activeskill3"));
			break;
		case 4:
			result = c.getLong(c.getColumnIndex("activeskill4"));
			break;
		case 5:
			result = c.getLong(c.getColumnIndex("activeskill5"));
			break;
		case 6:
			result = c.getLong(c.getColumnIndex("activeskill6"));
			break;
		}
		return result;
	}

	/**
	 * Returns the rune id at the corresponding rune slot AND paired to its
	 * skill.
	 * 
	 * @param c Cursor with a database query positioned to first entry
	 * @param slot int of the rune slot beeing 1 - 6
	 * @return rune id or -1 for an unknown slot
	 */
	public int getRuneId(Cursor c, int slot) {
		int result = -1;
		switch (slot) {
		case 1:
			result = c.getInt(c.getColumnIndex("rune1"));
			break;
		case 2:
			result = c.getInt(c.getColumnIndex("rune2"));
			break;
		case 3:
			result = c.getInt(c.getColumnIndex("rune3"));
			break;
		case 4:
			result = c.getInt(c.getColumnIndex("rune4"));
			break;
		case 5:
			result = c.getInt(c.getColumnIndex("rune5"));
			break;
		case 6:
			result = c.getInt(c.getColumnIndex("rune6"));
			break;
		}
		return result;
	}

	/**
	 * Returns the passive id at the given passive slot.
	 * 
	 * @param slot
	 * @return passive id or -1 for an unknown slot
	 */
	public long getPassiveId(Cursor c, int slot) {
		long result = -1;
		switch (slot) {
		case 1:
			result = c.getLong(c.getColumnIndex("passive1"));
			break;
		case 2:
			result = c.getLong(c.getColumnIndex("passive2"));
			break;
		case 3:
			result = c.getLong(c.getColumnIndex("passive3"));
			break;
		}
		return result;
	}

}
