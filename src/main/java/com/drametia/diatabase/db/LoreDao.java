package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

public class LoreDao {
	
	public static final String TAG = LoreDao.class.getSimpleName();
	
	/**
	 * Static, so each constructor replaces the helper used by every LoreDao instance and by
	 * queryByType; the most recently constructed DAO decides which database all of them read.
	 */
	private static DatabaseHelper helper;
	
	public LoreDao(Context context){
		helper = new DatabaseHelper(context);
		open();
	}
	
	public LoreDao(DatabaseHelper helper){
		this.helper = helper;
		open();
	}
	
	/**
	 * Works only after some LoreDao has been constructed, since only the constructors set helper.
	 * Matches rows whose type equals the string exactly and sorts them by name. A null type is
	 * sent as the text "null".
	 */
	public static Cursor queryByType(String type){
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		sqlBuilder.setTables("lore");
		sqlBuilder.appendWhere("type=");
		sqlBuilder.appendWhereEscapeString(String.valueOf(type));
		return sqlBuilder.query(helper.getReadableDatabase(),
						 null,
						 null,
						 null,
						 null,
						 null,
						"name ASC");
	}
	
	/**
	 * Returns null when no row has this id; otherwise maps the first matching row.
	 */
	public Lore findById(long rowId) {
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().query("lore",
					null,
					"_id=?",
					new String[] { rowId + "" }, null, null, null);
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
	 * Transforms a cursor into a Lore object; however, the cursor has to be
	 * within the query bounds
	 * 
	 * @param cursor Cursor to extract the lore from
	 * @return A Lore with data based on the value of the cursor's current row
	 *         of data
	 */
	public Lore fromCursor(Cursor cursor) {
		// The cursor must contain every column read below, which is why the finders query with a
		// null projection (all columns).
		Lore lore = new Lore();
		lore.setName(cursor.getString(cursor
					.getColumnIndex("name")));
		lore.setCrc32(cursor.getLong(cursor
				.getColumnIndex("crc32")));
		lore.setHash(cursor.getLong(cursor
				.getColumnIndex("hash")));
		lore.setLineIndex(cursor.getLong(cursor
				.getColumnIndex("lineIndex")));
		lore.setTextA(cursor.getString(cursor
				.getColumnIndex("textA")));
		lore.setTextB(cursor.getString(cursor
				.getColumnIndex("textB")));
		lore.setType(cursor.getString(cursor
				.getColumnIndex("type")));
		return lore;
	}

	/**
	 * Finds a given lore based on the hash
	 * 
	 * @param hash
	 *            The hash to search for
	 * @return The related lore
	 */
	public Lore findByHash(String hash) {
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().query(
					"lore",
					null,
					"hash=?",
					new String[] { hash },
					null,
					null,
					null);
			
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
	
	public void close(){
		helper.close();
	}
	
	public void open(){
		helper.getReadableDatabase();
	}
	
	public Cursor queryHashes(){
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		sqlBuilder.setTables("lore");
		return sqlBuilder.query(helper.getReadableDatabase(),
				new String[] { "_id", "hash",
						"crc32" }, null, null, null, null, null);
	}

}
