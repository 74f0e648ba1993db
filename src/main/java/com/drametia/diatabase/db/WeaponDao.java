/*
 * Reads weapons from the weapon table into Item objects, using column lists and type lookup maps
 * held in WeaponColumns. A constructor puts the DatabaseHelper into a static field shared by all
 * instances and opens the database. queryWhere and queryAll return cursors for listing, which the
 * caller must close. getById and getByNameHash fetch one full row and pass it to fromCursor.
 * fromCursor also derives the item's category from its itemType through two map lookups, so every
 * stored type must be present in both maps.
 */
package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

public class WeaponDao {
    public static final String TAG = WeaponDao.class.getSimpleName();

    /**
     * This is static, so the last constructor call sets the helper for every instance and for the
     * static queryWhere.
     */
    private static DatabaseHelper dbHelper;

    public WeaponDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        this.open();
    }

    /**
     * Writing through this still targets the shared static field.
     */
    public WeaponDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        this.open();
    }


    /**
     * Returns weapon rows for listing, sorted by reqLevel from highest to lowest. It reads the
     * static helper, so an instance must have been constructed first.
     */
    public static Cursor queryWhere(String whereString) {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        String tables = "weapon";
        qBuilder.setTables(tables);

        // An empty string skips filtering and returns all rows, while null throws
        // NullPointerException here. Otherwise appendWhere inserts the text into the SQL as
        // written, so it must be a valid expression over weapon columns, such as "reqLevel > 10".
        if(!whereString.equals("")) {
            qBuilder.appendWhere(whereString);
        }

        return qBuilder.query(dbHelper.getReadableDatabase(),
                WeaponColumns.weaponColumns, null, null, null, null,
                "reqLevel DESC");
    }

    /**
     * Returns the weapon whose _ID equals id, or null if none matches; the cursor is closed in
     * finally on both paths.
     */
    public Item getById(long id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String table = "weapon";
            String whereClause = BaseColumns._ID + "=?";
            String[] columns = WeaponColumns.itemColumns;
            // The id is bound as decimal text; for example, 9 becomes "9".
            String idString = id + "";

            cursor = db.query(table, columns, whereClause, new String[]{idString}, null,
                    null, null);

            // An empty result makes this false and leads to the null return; only the first row of
            // several is used.
            if (cursor.moveToFirst()) {
                return fromCursor(cursor);
            }

            cursor.close();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // convert cursor to Weapon object
    public Item fromCursor(Cursor cursor) {
        // The cursor must come from a query with itemColumns, because every column read below must
        // be present; getColumnIndex returns -1 for any missing column.
        Item weapon = new Item();

        weapon.setArmorMin(cursor.getDouble(cursor.getColumnIndex("armorMin")));
        weapon.setArmorMax(cursor.getDouble(cursor.getColumnIndex("armorMax")));
        weapon.setBaseItem(cursor.getString(cursor.getColumnIndex("baseItem")));
        weapon.setDamageMin(cursor.getDouble(cursor.getColumnIndex("damageMin")));
        weapon.setDamageMax(cursor.getDouble(cursor.getColumnIndex("damageMax")));
        weapon.setDamageModMin(cursor.getDouble(cursor.getColumnIndex("damageModMin")));
        weapon.setDamageModMax(cursor.getDouble(cursor.getColumnIndex("damageModMax")));
        weapon.setDescriptionUS(cursor.getString(cursor.getColumnIndex("descriptionUS")));
        weapon.setDurabilityMin(cursor.getInt(cursor.getColumnIndex("durabilityMin")));
        weapon.setDurabilityMax(cursor.getInt(cursor.getColumnIndex("durabilityMax")));
        weapon.setGoldPrice(cursor.getInt(cursor.getColumnIndex("goldPrice")));
        // Each class and gender pair has its own image value, ten in all, read as longs.
        weapon.setImageDemonHunterMale(cursor.getLong(cursor.getColumnIndex("imageDemonHunterMale")));
        weapon.setImageDemonHunterFemale(cursor.getLong(cursor.getColumnIndex("imageDemonHunterFemale")));
        weapon.setImageBarbarianMale(cursor.getLong(cursor.getColumnIndex("imageBarbarianMale")));
        weapon.setImageBarbarianFemale(cursor.getLong(cursor.getColumnIndex("imageBarbarianFemale")));
        weapon.setImageWizardMale(cursor.getLong(cursor.getColumnIndex("imageWizardMale")));
        weapon.setImageWizardFemale(cursor.getLong(cursor.getColumnIndex("imageWizardFemale")));
        weapon.setImageWitchDoctorMale(cursor.getLong(cursor.getColumnIndex("imageWitchDoctorMale")));
        weapon.setImageWitchDoctorFemale(cursor.getLong(cursor.getColumnIndex("imageWitchDoctorFemale")));
        weapon.setImageMonkMale(cursor.getLong(cursor.getColumnIndex("imageMonkMale")));
        weapon.setImageMonkFemale(cursor.getLong(cursor.getColumnIndex("imageMonkFemale")));
        weapon.setItemLevel(cursor.getInt(cursor.getColumnIndex("itemLevel")));
        weapon.setItemType(cursor.getString(cursor.getColumnIndex("itemType")));
        weapon.setItemTypeName(cursor.getString(cursor.getColumnIndex("itemTypeName")));
        weapon.setItemDescription(cursor.getString(cursor.getColumnIndex("itemDescription")));
        weapon.setItemFlavor(cursor.getString(cursor.getColumnIndex("itemFlavor")));
        weapon.setItemTypeBase(cursor.getString(cursor.getColumnIndex("itemTypeBase")));
        weapon.setNameUS(cursor.getString(cursor.getColumnIndex("nameUS")));
        weapon.setName(cursor.getString(cursor.getColumnIndex("name")));
        weapon.setNameHash(cursor.getLong(cursor.getColumnIndex("nameHash")));
        weapon.setQuality(cursor.getInt(cursor.getColumnIndex("quality")));
        weapon.setRandomAffixCount(cursor.getInt(cursor.getColumnIndex("randomAffixCount")));
        weapon.setReqLevel(cursor.getInt(cursor.getColumnIndex("reqLevel")));
        weapon.setSalvageMagic(cursor.getInt(cursor.getColumnIndex("salvageMagic")));
        weapon.setSalvageRare(cursor.getInt(cursor.getColumnIndex("salvageRare")));
        weapon.setSocketCount(cursor.getInt(cursor.getColumnIndex("socketCount")));
        weapon.setStackSize(cursor.getInt(cursor.getColumnIndex("stackSize")));
        weapon.setTeaches1(cursor.getString(cursor.getColumnIndex("teaches1")));
        weapon.setTeaches2(cursor.getString(cursor.getColumnIndex("teaches2")));
        weapon.setTeaches3(cursor.getString(cursor.getColumnIndex("teaches3")));
        weapon.setTeaches4(cursor.getString(cursor.getColumnIndex("teaches4")));
        weapon.setTeaches5(cursor.getString(cursor.getColumnIndex("teaches5")));
        weapon.setTeaches6(cursor.getString(cursor.getColumnIndex("teaches6")));
        weapon.setTeaches7(cursor.getString(cursor.getColumnIndex("teaches7")));
        weapon.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
        weapon.setWeaponSpeed(cursor.getDouble(cursor.getColumnIndex("weaponSpeed")));

        weapon.setClasses(cursor.getString(cursor.getColumnIndex("classes")));

        weapon.setCrc32(cursor.getLong(cursor.getColumnIndex("crc32")));

        // The itemType is first turned into a category number, then into the category code. Every
        // itemType stored in the table needs an entry in weaponTypeIds, and every resulting
        // number needs one in weaponCategoryByTypeId.
        int weaponType = (Integer) WeaponColumns.weaponTypeIds.get(weapon.getItemType());

        // weaponType is boxed again for this lookup, so the keys of weaponCategoryByTypeId must be
        // Integer values for get to find them.
        weapon.setCategory((Integer) WeaponColumns.weaponCategoryByTypeId.get(weaponType));

        return weapon;
    }

    /**
     * Fetches the first weapon whose nameHash matches the given text, or returns null when there
     * is none.
     */
    public Item getByNameHash(String nameHash) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String table = "weapon";
            String whereClause = "nameHash" + "=?";
            String[] columns = WeaponColumns.itemColumns;

            cursor = db.query(table, columns, whereClause, new String[]{nameHash}, null,
                    null, null);

            if (cursor.moveToFirst()) {
                return fromCursor(cursor);
            }

            cursor.close();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // close connection
    public void close() {
        // Closes the shared helper, which affects every WeaponDao instance.
        dbHelper.close();
    }

    // open connection
    public void open() {
        // Opens or creates the database at construction time; the handle is discarded and
        // requested again by each query.
        dbHelper.getReadableDatabase();
    }

    /**
     * Returns the summary columns for all weapons, unfiltered and in unspecified order; the caller
     * closes the cursor.
     */
    public Cursor queryAll() {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        String tables = "weapon";
        qBuilder.setTables(tables);

        return qBuilder.query(dbHelper.getReadableDatabase(), WeaponColumns.itemSummaryColumns, null, null, null, null, null);
    }
}
