package com.drametia.diatabase.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;
import java.sql.Blob;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

public class ObjectTableWriter {

	/**
	 * Column names are cached per table name and never refreshed, so columns added after the first
	 * lookup are not seen.
	 */
	private static HashMap columnCache = new HashMap();
	/**
	 * Shared by all calls; each writeObject call clears it first.
	 */
	private static StringBuilder createSql = new StringBuilder();
	private static final HashMap SQL_TYPES = buildSqlTypes();

	/**
	 * Writes a generic DTO to a given table
	 * @param db The database to store the tables and data in
	 * @param data Data to store, needs to have all get methods with simple return types
	 * @param table Name of the table, if it does not exist it will be generated
	 * @param overwrite Flag whether the table creation is forced; when set, only the table is created
	 * @return -1 if the table could not be created, otherwise the result of the insert or update
	 */
	public static long writeObject(SQLiteDatabase db, Object data, String table, boolean overwrite) {
		createSql.setLength(0);
		createSql.append("CREATE TABLE "+table+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		boolean exists = ObjectTableWriter.tableExists(db, table);
		// Create mode applies when the table is missing or creation is forced; otherwise the row
		// goes into the existing table.
		boolean create = exists&&!overwrite?false:true;
		long status = 0;
		ContentValues values = new ContentValues();
		DatabaseUtils.InsertHelper insertHelper = null;
		if (!create) {
			insertHelper = new DatabaseUtils.InsertHelper(db, table);
			insertHelper.prepareForInsert();
		}
		
		String fieldName;
		final Method[] methods = data.getClass().getMethods();
		// Sorted by name, so a created table has the same column order on every VM: the quest list
		// binds its level columns by position.
		Arrays.sort(methods, new Comparator<Method>() {
			public int compare(Method a, Method b) {
				return a.getName().compareTo(b.getName());
			}
		});
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			String name = method.getName();
			// Any method whose name contains "get" counts as a getter, except getClass.
			if (name.contains("get")&&!name.equals("getClass")) {
				Class<?> returnType = method.getReturnType();
				Object newData = null;
				try {
					newData = method.invoke(data, (Object[]) null);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				String sqlColumnType = null;
				// long, double, String and Blob return types get a column type. Any other type is
				// looked up by its class name, so a boxed Long or Double gets one too; a type the
				// map lacks, such as int, boolean or Vector, is not stored.
				if(returnType.equals(long.class)){
					sqlColumnType = (String)SQL_TYPES.get(Long.class.getName());
				}else if(returnType.equals(double.class)){
					sqlColumnType = (String)SQL_TYPES.get(Double.class.getName());
				}else if(returnType.getName().equals(String.class.getName())){
					sqlColumnType = (String)SQL_TYPES.get(String.class.getName());
				}else if(returnType.getName().equals(Blob.class.getName())){
					sqlColumnType = (String)SQL_TYPES.get(Blob.class.getName());
				}else{
					sqlColumnType = (String)SQL_TYPES.get(returnType.getName());
				}
				
				if (sqlColumnType != null) {
					// Drops the first three letters and lowercases the fourth, e.g. getTextA
					// becomes textA.
					fieldName = name.substring(3, 4).toLowerCase()+name.substring(4);
					if (create) {
						createSql.append(fieldName+" "+sqlColumnType+", ");
					}
					// Every value is stored as its toString text, and null is stored as an empty
					// string.
					String newValue = "";
					if(newData==null){
						newValue = "";
					}else{
						newValue = newData.toString();
					}
					values.put(fieldName, newValue);
					if(!create){
						insertHelper.bind(insertHelper.getColumnIndex(fieldName), newValue);
					}
				}

			}
		}
		
		boolean update = false;
		if(create){
			// Removes the ", " left after the last column.
			createSql.setLength(createSql.length()-2);
			createSql.append(");");
			
			try {
				db.execSQL(createSql.toString());
				// a forced creation only sets up the table
				if (overwrite) {
					return 0;
				}
			} catch (SQLException e) {
				// Any failed CREATE, including one for a table that already exists, returns -1 and
				// writes nothing.
				status = -1;
				return status;
			}
		}else{
			HashSet<String> cols = getColumnNames(db, table);
			// Existing rows are matched by hash only when the table has a hash column; without
			// one, every call inserts a new row.
			if(cols.contains("hash")){
				Cursor c = db.query(table, null, "hash=?", new String[] { String.valueOf(values.get("hash")) }, null, null, null);
				update = c.moveToFirst();
				c.close();
			}
		}
		if(create){
			status = db.insert(table, null, values);
		}else{
			if(update){
				status = db.update(table, values, "hash = ?", new String[] { String.valueOf(values.get("hash")) });
				insertHelper.close();
			}else{
				status = insertHelper.execute();
				insertHelper.close();
			}
		}
		
		return status;
	}

	/**
	 * The mapping of sql types recognized by sqlite database Update this to
	 * improve performance and type safety
	 * 
	 * @return The hashmap defining the method return values to their database
	 *         types
	 */
	private static HashMap buildSqlTypes() {
		HashMap types = new HashMap();
		types.put(Long.class.getName(), "INTEGER");
		types.put(Blob.class.getName(), "BLOB");
		types.put(String.class.getName(), "TEXT");
		types.put(Double.class.getName(), "REAL");
		return types;
	}

	/**
	 * Writes a table to the sqlite database, existing tables are not overwritten
	 * @param db The database the object is written to
	 * @param data The DTO to store
	 * @param table Table the data is stored in
	 */
	public static void writeObject(SQLiteDatabase db, Object data, String table) {
		// Always forces creation, so no row is ever written: a missing table is created empty, and
		// for an existing table the CREATE fails.
		writeObject(db, data, table, true);
	}

	/**
	 * Checks whether a table already exists in the given database
	 * 
	 * @param db
	 *            The database to check
	 * @param table
	 *            The name of the table to find
	 * @return True if table was found, false otherwise
	 */
	public static boolean tableExists(SQLiteDatabase db, String table) {
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[] { String.valueOf(table) });
		boolean status = (cursor != null && cursor.getCount() > 0);
		cursor.close();
		return status;
	}

	/**
	 * Gets column names for a given table
	 * @param db Database to search for
	 * @param table Table to search for
	 * @return The column names
	 */
	private static HashSet<String> getColumnNames(SQLiteDatabase db, String table) {
		HashSet<String> columnNames = null;
		if (columnCache.containsKey(table)) {
			columnNames = (HashSet<String>) columnCache.get(table);
		} else {
			Cursor c = db.rawQuery("PRAGMA table_info( " + table + " )", null);
			columnNames = new HashSet<String>();
			if (c.moveToFirst()) {
				do {
					columnNames.add(c.getString(1));
				} while (c.moveToNext());
			}
			columnCache.put(table, columnNames);
			c.close();
		}
		return columnNames;
	}

}
