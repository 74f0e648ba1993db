/*
 * Lists the column names that passive skill queries select: full detail with no rune columns, an
 * id/nameHash/crc32 set, and a list subset.
 */
package com.drametia.diatabase.db;

import android.provider.BaseColumns;

public final class DemonHunterPassiveColumns {
	public static final String[] fullProjection = { BaseColumns._ID,
			"name",
			"crc32",
			"descriptionSimpleUS",
			"descriptionUS",
			"formula",
			"image",
			"nameHash",
			"nameUS",
			"reqLevel",
			"version" };

	public static final String[] hashProjection = { BaseColumns._ID,
			"nameHash",
			"crc32" };

	public static final String[] listProjection = { BaseColumns._ID,
			"descriptionUS",
			"formula",
			"nameUS",
			"image",
			"reqLevel" };
}
