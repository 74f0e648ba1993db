/*
 * Lists the column names selected from the Monk active skill table: every column including the
 * runeA to runeE description, level and name, a small id/nameHash/crc32 set, and the fields needed
 * for a list row.
 */
package com.drametia.diatabase.db;

import android.provider.BaseColumns;

public final class MonkActiveColumns {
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
			"runeADescription",
			"runeALevel",
			"runeAName",
			"runeBDescription",
			"runeBLevel",
			"runeBName",
			"runeCDescription",
			"runeCLevel",
			"runeCName",
			"runeDDescription",
			"runeDLevel",
			"runeDName",
			"runeEDescription",
			"runeELevel",
			"runeEName",
			"version" };

	public static final String[] hashProjection = { BaseColumns._ID,
			"nameHash",
			"crc32" };

	/**
	 * Carries no rune or hash columns, so readSkill cannot be run on a cursor built from it.
	 */
	public static final String[] listProjection = { BaseColumns._ID,
			"descriptionUS",
			"formula",
			"nameUS",
			"image", "reqLevel" };
}
