/*
 * Holds the column projections that the wizard active skill DAO uses for list, lookup and full-row
 * queries.
 */
package com.drametia.diatabase.db;

import android.provider.BaseColumns;

public final class SkillWizardActiveColumns {

    public static final String[] SUMMARY_COLUMNS = new String[]{BaseColumns._ID, "descriptionUS", "formula", "nameUS", "image", "reqLevel"};

    public static final String[] HASH_LOOKUP_COLUMNS = new String[]{BaseColumns._ID, "nameHash", "crc32"};

    /**
     * Every name listed here is read by the wizard active fromCursor, including the description,
     * level and name of each rune from A to E.
     */
    public static final String[] ALL_COLUMNS = {BaseColumns._ID, "name", "crc32", "descriptionSimpleUS", "descriptionUS", "formula", "image",
            "nameHash", "nameUS", "reqLevel", "runeADescription", "runeALevel", "runeAName", "runeBDescription",
            "runeBLevel", "runeBName", "runeCDescription", "runeCLevel", "runeCName", "runeDDescription", "runeDLevel",
            "runeDName", "runeEDescription", "runeELevel", "runeEName", "version"};

}
