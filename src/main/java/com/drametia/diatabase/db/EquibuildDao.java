package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

/**
 * Data access object for using equibuilds.
 */
public class EquibuildDao {

	/** The database */
	private SQLiteDatabase database;

	/** Tag for logging. */
	public static final String TAG = EquibuildDao.class.getSimpleName();

	/**
	 * The helper is static, so each new EquibuildDao replaces it for every instance, and close()
	 * closes whichever helper was created last.
	 */
	private static DatabaseHelper helper;

	private Context context;

	public EquibuildDao(Context context) {
		this.context = context;
		EquibuildDao.helper = new DatabaseHelper(context);
		openReadableDatabase();
		SQLiteDatabase db = helper.getWritableDatabase();
        // IF NOT EXISTS lets later constructions pass without error, but it leaves an existing
        // table untouched. A column added to this statement never reaches a table that already
        // exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS equibuild (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "head INTEGER, " +
                "amulet INTEGER, " +
                "shoulder INTEGER, " +
                "chest INTEGER, " +
                "gloves INTEGER, " +
                "belt INTEGER, " +
                "bracer INTEGER, " +
                "leftring INTEGER, " +
                "trousers INTEGER, " +
                "rightring INTEGER, " +
                "weapon INTEGER, " +
                "boots INTEGER, " +
                "shield INTEGER " +
                ");");

	}

	/**
	 * Inserts a new equibuild into the equibuild table of the database.
	 *
	 * @param name		  the name of the equibuild, given by the user
	 * @param head		  the nameHash of the helm item
	 * @param amulet		the nameHash of the amulet item
	 * @param shoulder	  the nameHash of the shoulder item
	 * @param chest		 the nameHash of the chest item
	 * @param gloves		the nameHash of the gloves item
	 * @param belt		  the nameHash of the belt item
	 * @param bracer		the nameHash of the bracer item
	 * @param leftring	  the nameHash of the finger item in the left slot
	 * @param trousers	  the nameHash of the trousers item
	 * @param rightring	 the nameHash of the finger item in the right slot
	 * @param weapon		the nameHash of the weapon item
	 * @param boots		 the nameHash of the boots item
	 * @param shield		the nameHash of the shield item
	 * @return long		 the row id of the new equibuild, or -1 on failure
	 */
	public long insertEquibuild(String name,
						long head,
						long amulet,
						long shoulder,
						long chest,
						long gloves,
						long belt,
						long bracer,
						long leftring,
						long trousers,
						long rightring,
						long weapon,
						long boots,
						long shield)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "INSERT INTO equibuild (name, head, amulet, shoulder, chest, gloves, belt, bracer, leftring, trousers, rightring, weapon, boots, shield) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		SQLiteStatement statement = db.compileStatement(sql);
		// The insert gets its own transaction. It is marked successful only after executeInsert
		// returns, so a throw rolls the transaction back.
		db.beginTransaction();
		statement.bindString(1, name);
		statement.bindLong(2, head);
		statement.bindLong(3, amulet);
		statement.bindLong(4, shoulder);
		statement.bindLong(5, chest);
		statement.bindLong(6, gloves);
		statement.bindLong(7, belt);
		statement.bindLong(8, bracer);
		statement.bindLong(9, leftring);
		statement.bindLong(10, trousers);
		statement.bindLong(11, rightring);
		statement.bindLong(12, weapon);
		statement.bindLong(13, boots);
		statement.bindLong(14, shield);
		// -1 stays the result when executeInsert throws; the error is logged, not rethrown.
		long id = -1;
		try{
			id = statement.executeInsert();
			db.setTransactionSuccessful();
		}
		catch (Throwable t){
			Log.e(TAG, "Fehler beim Anlegen eines Item-Datensatzes "+t);
		}
		finally{
			db.endTransaction();
			statement.close();
		}
		return id;
	}


	/**
	 * Queries the equibuild table for an equibuild with the given ID
	 *
	 * @param equibuildId the id of the equibuild
	 *
	 * @return a cursor positioned on the equibuild, or null if nothing is found.
	 */
	public Cursor queryEquibuildById(long equibuildId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The id is passed as text; SQLite converts it to match the INTEGER _id column.
		Cursor result = db.query("equibuild",
				EquibuildColumns.equibuildColumns,
				"_id=?",
				new String[] { equibuildId + "" },
				null,
				null,
				null
		);
		// An empty result is closed here and reported as null. Otherwise the caller owns the
		// cursor and must close it.
		if(!result.moveToFirst()){
			result.close();
			return null;
		}
		return result;
	}

	/**
	 * Closes the database helper.
	 */
	public void close() {
		helper.close();
	}

	/**
	 * Reads the items of the equibuild the cursor points to.
	 *
	 * @param equibuildCursor cursor that points to the current equibuild belonging to an id
	 * 
	 */
	public Item[] readEquibuilds(Cursor equibuildCursor) {
		// Reads the row the cursor is already on, so the caller positions it first. Result slots
		// run from 0 (head) to 12 (shield), with the weapon at 10.
		ArmorDao armorDao = new ArmorDao(helper);
		WeaponDao weaponDao = new WeaponDao(helper);

		Item[] data = new Item[13];

		// Each stored name hash is passed to the DAO as a decimal string. The column names must be
		// present in the cursor's projection, which is equibuildColumns.
		data[0] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("head")));
		data[1] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("amulet")));
		data[2] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("shoulder")));
		data[3] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("chest")));
		data[4] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("gloves")));
		data[5] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("belt")));
		data[6] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("bracer")));
		data[7] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("leftring")));
		data[8] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("trousers")));
		data[9] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("rightring")));
		// Slot 10 is the only one looked up among weapons alone.
		data[10] = weaponDao.getByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("weapon")));
		data[11] = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("boots")));
		// The shield slot can hold either an armor item or a weapon. Armor is tried first, and the
		// weapon lookup runs only when no armor matches.
		Item shieldArmor = armorDao.findByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("shield")));
		//can fill with armor or weapon 
		if(shieldArmor != null) {
			data[12] = shieldArmor;
		}
		else {
			data[12] = weaponDao.getByNameHash("" + equibuildCursor.getLong(equibuildCursor.getColumnIndex("shield")));
		}
		
		return data;
	}

	/**
	 * Opens a readable connection to the equibuild table of the database.
	 */
	public void openReadableDatabase() {
		this.database = helper.getReadableDatabase();
	}

	/**
	 * Returns all equibuilds sorted by name; the caller closes the cursor.
	 */
	public Cursor queryAllEquibuilds() {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("equibuild");
        return queryBuilder.query(
                helper.getReadableDatabase(),
                EquibuildColumns.equibuildColumns,
                null,
				null,
                null,
                null,
                "name"
        );
	}

}
