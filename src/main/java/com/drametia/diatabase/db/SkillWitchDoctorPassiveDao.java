/*
 * Reads witch doctor passive skills from the skill_witchdoctor_passive table into SkillActive
 * objects. Constructors set a static, shared DatabaseHelper and open it. The list queries return
 * raw cursors, while getById and getByNameHash load one full row and map it through fromCursor. A
 * constructor has to run before the static queryAllByReqLevel, since that method reads the shared
 * helper.
 */
package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

public class SkillWitchDoctorPassiveDao {
    public static final String TAG = SkillWitchDoctorPassiveDao.class.getSimpleName();

    /**
     * This field is static, so every instance shares it, and the last constructor call decides
     * which helper all of them use.
     */
    private static DatabaseHelper dbHelper;

    public SkillWitchDoctorPassiveDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        this.open();
    }

    public SkillWitchDoctorPassiveDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        this.open();
    }


    /**
     * Returns summary rows sorted by reqLevel ascending, and the caller closes the cursor. This
     * throws NullPointerException until some instance has set the helper.
     */
    public static Cursor queryAllByReqLevel() {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        String tables = "skill_witchdoctor_passive";
        qBuilder.setTables(tables);

        return qBuilder.query(dbHelper.getReadableDatabase(),
                SkillWitchDoctorPassiveColumns.SUMMARY_COLUMNS, null, null, null, null,
                "reqLevel");
    }

    /**
     * Gives the first row with a matching _ID, or null for no match, and the cursor is closed in
     * finally either way.
     */
    public SkillActive getById(long id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String table = "skill_witchdoctor_passive";
            String whereClause = BaseColumns._ID + "=?";
            String[] columns = SkillWitchDoctorPassiveColumns.ALL_COLUMNS;
            // For example, id 7 is bound as the text "7".
            String idString = id + "";

            cursor = db.query(table, columns, whereClause, new String[]{idString}, null,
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

    // convert cursor to SkillActive object
    public SkillActive fromCursor(Cursor cursor) {
        // Only the base columns are read here; no rune fields or passive flag are set. The cursor
        // therefore needs just the columns in ALL_COLUMNS of this table, and getColumnIndex
        // returns -1 for any column absent from it.
        SkillActive skillPassive = new SkillActive();

        skillPassive.setCrc32(cursor.getLong(cursor.getColumnIndex("crc32")));
        skillPassive.setDescriptionUS(cursor.getString(cursor.getColumnIndex("descriptionUS")));
        skillPassive.setFormula(cursor.getString(cursor.getColumnIndex("formula")));
        skillPassive.setName(cursor.getString(cursor.getColumnIndex("name")));
        skillPassive.setNameHash(cursor.getLong(cursor.getColumnIndex("nameHash")));
        skillPassive.setNameUS(cursor.getString(cursor.getColumnIndex("nameUS")));
        skillPassive.setReqLevel(cursor.getInt(cursor.getColumnIndex("reqLevel")));
        skillPassive.setDescriptionSimpleUS(cursor.getString(cursor.getColumnIndex("descriptionSimpleUS")));
        skillPassive.setImageHash(cursor.getLong(cursor.getColumnIndex("image")));
        skillPassive.setVersion(cursor.getLong(cursor.getColumnIndex("version")));

        return skillPassive;
    }

    /**
     * Matches nameHash as bound text and returns the first row as an object, or null when none
     * exists.
     */
    public SkillActive getByNameHash(String nameHash) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String table = "skill_witchdoctor_passive";
            String whereClause = "nameHash" + "=?";
            String[] columns = SkillWitchDoctorPassiveColumns.ALL_COLUMNS;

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
        // Closing the shared helper affects every instance of this DAO.
        dbHelper.close();
    }

    // open connection
    public void open() {
        // Opens or creates the database now and discards the handle; later calls fetch it from the
        // helper again.
        dbHelper.getReadableDatabase();
    }

    /**
     * Returns _ID, nameHash and crc32 for all rows, in unspecified order.
     */
    public Cursor queryAll() {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        String tables = "skill_witchdoctor_passive";
        qBuilder.setTables(tables);

        return qBuilder.query(dbHelper.getReadableDatabase(), SkillWitchDoctorPassiveColumns.HASH_LOOKUP_COLUMNS, null, null, null, null, null);
    }
}
