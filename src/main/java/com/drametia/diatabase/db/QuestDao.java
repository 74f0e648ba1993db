/*
 * Reads quests and their step details from the "quests" and "questDetails" tables. findById and
 * findByHash fetch one quest row and pass it to fromCursor. fromCursor copies the quest's columns,
 * then runs findDetailsByName to query the detail rows that share the quest's name.
 * questDetailsFromCursor turns those rows into a Vector of QuestDetail. queryWhere and queryHashes
 * return open cursors that the caller must close. The helper is a static field replaced by each
 * constructor, so all instances and the static queryWhere use the helper given last.
 */
package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.Vector;

public class QuestDao {

	public static final String TAG = QuestDao.class.getSimpleName();

	private static DatabaseHelper helper;

	public QuestDao(Context context) {
		helper = new DatabaseHelper(context);
		open();
	}

	public QuestDao(DatabaseHelper helper) {
		this.helper = helper;
		open();
	}

	/**
	 * Static, so a constructor must have set the helper first. An empty where returns every quest;
	 * other text is appended as the full WHERE condition.
	 */
	public static Cursor queryWhere(String where) {
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		sqlBuilder.setTables("quests");
		if (!where.equals("")) {
			sqlBuilder.appendWhere(where);
		}
		// A null projection selects all columns. Rows are ordered by levelMinNormal, lowest first.
		return sqlBuilder.query(helper.getReadableDatabase(),
				null, null, null, null, null,
				"levelMinNormal ASC");
	}

	public Quest findById(long rowId) {
		Cursor cursor = null;
		try {
			// rowId is bound as its decimal text.
			cursor = helper.getReadableDatabase().query("quests",
					null, "_id=?",
					new String[] { rowId + "" }, null, null, null);
			// No match gives null; if several rows match, only the first is used.
			if (!cursor.moveToFirst()) {
				cursor.close();
				return null;
			}

			return fromCursor(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Finds a given quest based on the hash
	 * 
	 * @param hash The hash to search for
	 * @return The related quest
	 */
	public Quest findByHash(String hash) {
		Cursor cursor = null;
		try {
			// The hash string is bound against the hash column of quests.
			cursor = helper.getReadableDatabase().query(
					"quests", null,
					"hash=?", new String[] { hash }, null,
					null, null);

			if (!cursor.moveToFirst()) {
				cursor.close();
				return null;
			}

			return fromCursor(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The cursor must already sit on a row, because the do-while reads the current row before its
	 * first moveToNext; findDetailsByName ensures this with moveToFirst. Every row from there to
	 * the end is read in cursor order, so three rows give a Vector of three details.
	 */
	public Vector questDetailsFromCursor(Cursor cursor) {

		Vector<QuestDetail> details = new Vector<QuestDetail>();
		do {
			QuestDetail questDetail = new QuestDetail();
			questDetail.setDesc_Barb(cursor.getString(cursor
					.getColumnIndex("desc_Barb")));
			questDetail.setDesc_DHunter(cursor.getString(cursor
					.getColumnIndex("desc_DHunter")));
			questDetail.setDesc_Monk(cursor.getString(cursor
					.getColumnIndex("desc_Monk")));
			questDetail.setDesc_WitchDoc(cursor.getString(cursor
					.getColumnIndex("desc_WitchDoc")));
			questDetail.setDesc_Wiz(cursor.getString(cursor
					.getColumnIndex("desc_Wiz")));
			questDetail.setHeader(cursor.getString(cursor
					.getColumnIndex("header")));
			questDetail.setSplash(cursor.getString(cursor
					.getColumnIndex("splash")));
			questDetail.setbNetText(cursor.getString(cursor
					.getColumnIndex("bNetText")));
			questDetail.setbNetTitle(cursor.getString(cursor
					.getColumnIndex("bNetTitle")));
			questDetail.setObjective0(cursor.getString(cursor
					.getColumnIndex("objective0")));
			questDetail.setObjective1(cursor.getString(cursor
					.getColumnIndex("objective1")));
			questDetail.setObjective2(cursor.getString(cursor
					.getColumnIndex("objective2")));
			questDetail.setObjective3(cursor.getString(cursor
					.getColumnIndex("objective3")));
			questDetail.setStepId(cursor.getLong(cursor
					.getColumnIndex("stepId")));
			questDetail.setMeter(cursor.getString(cursor
					.getColumnIndex("meter")));
			questDetail.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			details.add(questDetail);
		} while (cursor.moveToNext());
		return details;
	}

	/**
	 * Closes the shared static helper for every QuestDao instance.
	 */
	public void close() {
		helper.close();
	}

	/**
	 * Transforms a cursor into a Quest object; however, the cursor has to be
	 * within the query bounds
	 * 
	 * @param cursor
	 *            Cursor to extract the quest from
	 * @return A Quest with data based on the value of the cursor's current row
	 *         of data
	 */
	public Quest fromCursor(Cursor cursor) {
		// Needs a cursor positioned on a quests row that includes all the columns read below.
		// Quest rows are read by column name, so their position in the table does not matter.
		Quest quest = new Quest();
		quest.setCrc32(cursor.getLong(cursor
				.getColumnIndex("crc32")));
		quest.setHash(cursor.getLong(cursor
				.getColumnIndex("hash")));
		quest.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		quest.setDescription(cursor.getString(cursor
				.getColumnIndex("description")));
		quest.setLevelMinNormal(cursor.getLong(cursor
				.getColumnIndex("levelMinNormal")));
		quest.setLevelMinNightmare(cursor.getLong(cursor
				.getColumnIndex("levelMinNightmare")));
		quest.setLevelMinHell(cursor.getLong(cursor
				.getColumnIndex("levelMinHell")));
		quest.setLevelMinInferno(cursor.getLong(cursor
				.getColumnIndex("levelMinInferno")));
		quest.setLevelMaxNormal(cursor.getLong(cursor
				.getColumnIndex("levelMaxNormal")));
		quest.setLevelMaxNightmare(cursor.getLong(cursor
				.getColumnIndex("levelMaxNightmare")));
		quest.setLevelMaxHell(cursor.getLong(cursor
				.getColumnIndex("levelMaxHell")));
		quest.setLevelMaxInferno(cursor.getLong(cursor
				.getColumnIndex("levelMaxInferno")));
		// Opens a second cursor on questDetails while the caller's cursor is still open. The
		// details are null, not an empty Vector, when no rows share the name.
		quest.setQuestDetails(findDetailsByName(quest.getName()));
		return quest;
	}

	/**
	 * Finds quest details for a given quest
	 * 
	 * @param name
	 *            The name of the quest to retrieve details for
	 * @return A list of quest details for the given quest name, or null if
	 *         there are none
	 */
	public Vector findDetailsByName(String name) {
		Cursor cursor = null;
		try {
			// Sorted by _id, so rows with ids 4, 9 and 5 come back as the details for 4, 5 and 9.
			cursor = helper.getReadableDatabase().query(
					"questDetails", null,
					"name=?", new String[] { name },
					null, null, "_id ASC");
			if (!cursor.moveToFirst()) {
				cursor.close();
				return null;
			}

			// The Vector holds plain objects that are already filled, so closing the cursor in
			// finally leaves it intact.
			return questDetailsFromCursor(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void open() {
		helper.getReadableDatabase();
	}

	/**
	 * Returns _id, hash and crc32 for every quest, unfiltered and unsorted. The caller closes the
	 * cursor.
	 */
	public Cursor queryHashes() {
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		sqlBuilder.setTables("quests");
		return sqlBuilder.query(helper.getReadableDatabase(),
				new String[] { "_id", "hash",
						"crc32" }, null, null, null, null, null);
	}

}
