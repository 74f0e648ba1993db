/*
 * Lists column names for three projections of an active skill table: every column including the
 * five runes, a small set of id, nameHash and crc32, and the fields a list row needs.
 */
package com.drametia.diatabase.db;

import android.provider.BaseColumns;

public final class DemonHunterActiveColumns {
	public static final String[] fullProjection = { BaseColumns._ID,
			"name", "crc32",
			"descriptionSimpleUS",
			"descriptionUS", "formula",
			"image", "nameHash",
			"nameUS", "reqLevel",
			"runeADescription",
			"runeALevel", "runeAName",
			"runeBDescription",
			"runeBLevel", "runeBName",
			"runeCDescription",
			"runeCLevel", "runeCName",
			"runeDDescription",
			"runeDLevel", "runeDName",
			"runeEDescription",
			"runeELevel", "runeEName",
			"version" };

	public static final String[] hashProjection = { BaseColumns._ID,
			"nameHash", "crc32" };

	/**
	 * Leaves out name, nameHash and all rune columns, so a cursor built from it cannot be passed
	 * to a full-row reader.
	 */
	public static final String[] listProjection = { BaseColumns._ID,
			"descriptionUS", "formula",
			"nameUS", "image",
			"reqLevel" };
}
