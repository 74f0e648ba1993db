/*
 * Holds the column projections for the witch doctor passive skill queries.
 */
package com.drametia.diatabase.db;

import android.provider.BaseColumns;

public final class SkillWitchDoctorPassiveColumns {
    public static final String[] SUMMARY_COLUMNS = new String[]{BaseColumns._ID, "descriptionUS", "formula", "nameUS", "image", "reqLevel"};

    public static final String[] HASH_LOOKUP_COLUMNS = new String[]{BaseColumns._ID, "nameHash", "crc32"};

    /**
     * Unlike the active set, this has no rune columns, which matches the fields that the passive
     * fromCursor reads.
     */
    public static final String[] ALL_COLUMNS = {BaseColumns._ID, "name", "crc32", "descriptionSimpleUS", "descriptionUS", "formula", "image",
            "nameHash", "nameUS", "reqLevel", "version"};
}
