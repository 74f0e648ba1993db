/*
 * Reads wizard active skills from the skill_wizard_active table. A constructor installs a
 * DatabaseHelper in a static field shared by all instances and opens the database. queryAll and
 * the static queryAllByReqLevel return cursors that the caller closes. getById and getByNameHash
 * select one row with ALL_COLUMNS and convert it with fromCursor into a SkillActive that carries
 * rune data and passive set to false. The static query works only after some constructor has set
 * the helper.
 */
package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

public class SkillWizardActiveDao {
    public static final String TAG = SkillWizardActiveDao.class.getSimpleName();

    /**
     * This field is static and shared, so a later constructor call changes the helper for all
     * earlier instances too.
     */
    private static DatabaseHelper dbHelper;

    public SkillWizardActiveDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        this.open();
    }

    /**
     * Assigning via this writes the same static field as the other constructor.
     */
    public SkillWizardActiveDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        this.open();
    }


    /**
     * Returns summary columns for every row, ordered by reqLevel ascending. It uses the shared
     * helper, so it throws NullPointerException before any instance exists.
     */
    public static Cursor queryAllByReqLevel() {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        String tables = "skill_wizard_active";
        qBuilder.setTables(tables);

        return qBuilder.query(dbHelper.getReadableDatabase(),
                SkillWizardActiveColumns.SUMMARY_COLUMNS, null, null, null, null,
                "reqLevel");
    }

    /**
     * Looks up by _ID and returns the mapped first row, or null when the result is empty; the
     * finally block closes the cursor.
     */
    public SkillActive getById(long id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String table = "skill_wizard_active";
            String whereClause = BaseColumns._ID + "=?";
            String[] columns = SkillWizardActiveColumns.ALL_COLUMNS;
            // The id is bound as text; for example, 123 becomes "123".
            String idString = id + "";

            cursor = db.query(table, columns, whereClause, new String[]{idString}, null,
                    null, null);

            // For zero rows this is false and the method returns null; for many rows, only the
            // first is mapped.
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
        // The cursor must be positioned on a row fetched with ALL_COLUMNS. A summary or hash
        // projection lacks columns such as crc32 or the rune fields, and getColumnIndex would
        // return -1 for those.
        SkillActive skillActive = new SkillActive();

        skillActive.setCrc32(cursor.getLong(cursor.getColumnIndex("crc32")));
        skillActive.setDescriptionUS(cursor.getString(cursor.getColumnIndex("descriptionUS")));
        skillActive.setFormula(cursor.getString(cursor.getColumnIndex("formula")));
        skillActive.setName(cursor.getString(cursor.getColumnIndex("name")));
        skillActive.setNameHash(cursor.getLong(cursor.getColumnIndex("nameHash")));
        skillActive.setNameUS(cursor.getString(cursor.getColumnIndex("nameUS")));
        skillActive.setReqLevel(cursor.getInt(cursor.getColumnIndex("reqLevel")));
        skillActive.setDescriptionSimpleUS(cursor.getString(cursor.getColumnIndex("descriptionSimpleUS")));
        skillActive.setImageHash(cursor.getLong(cursor.getColumnIndex("image")));
        skillActive.setVersion(cursor.getLong(cursor.getColumnIndex("version")));

        skillActive.setRuneADescription(cursor.getString(cursor.getColumnIndex("runeADescription")));
        skillActive.setRuneALevel(cursor.getInt(cursor.getColumnIndex("runeALevel")));
        skillActive.setRuneAName(cursor.getString(cursor.getColumnIndex("runeAName")));
        skillActive.setRuneBDescription(cursor.getString(cursor.getColumnIndex("runeBDescription")));
        skillActive.setRuneBLevel(cursor.getInt(cursor.getColumnIndex("runeBLevel")));
        skillActive.setRuneBName(cursor.getString(cursor.getColumnIndex("runeBName")));
        skillActive.setRuneCDescription(cursor.getString(cursor.getColumnIndex("runeCDescription")));
        skillActive.setRuneCLevel(cursor.getInt(cursor.getColumnIndex("runeCLevel")));
        skillActive.setRuneCName(cursor.getString(cursor.getColumnIndex("runeCName")));
        skillActive.setRuneDDescription(cursor.getString(cursor.getColumnIndex("runeDDescription")));
        skillActive.setRuneDLevel(cursor.getInt(cursor.getColumnIndex("runeDLevel")));
        skillActive.setRuneDName(cursor.getString(cursor.getColumnIndex("runeDName")));
        skillActive.setRuneEDescription(cursor.getString(cursor.getColumnIndex("runeEDescription")));
        skillActive.setRuneELevel(cursor.getInt(cursor.getColumnIndex("runeELevel")));
        skillActive.setRuneEName(cursor.getString(cursor.getColumnIndex("runeEName")));

        // Rows from this table are always marked with passive set to false.
        skillActive.setPassive(false);

        return skillActive;
    }

    /**
     * Same single-row lookup as getById, keyed on the nameHash column with the given string bound
     * as the argument.
     */
    public SkillActive getByNameHash(String nameHash) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String table = "skill_wizard_active";
            String whereClause = "nameHash" + "=?";
            String[] columns = SkillWizardActiveColumns.ALL_COLUMNS;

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
        // Closes the helper that all instances of this DAO share.
        dbHelper.close();
    }

    // open connection
    public void open() {
        // Opens or creates the database through the helper without keeping the handle, since each
        // method calls getReadableDatabase again.
        dbHelper.getReadableDatabase();
    }

    /**
     * Returns _ID, nameHash and crc32 for all rows, without ordering; the caller closes the
     * cursor.
     */
    public Cursor queryAll() {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        String tables = "skill_wizard_active";
        qBuilder.setTables(tables);

        return qBuilder.query(dbHelper.getReadableDatabase(), SkillWizardActiveColumns.HASH_LOOKUP_COLUMNS, null, null, null, null, null);
    }
}
