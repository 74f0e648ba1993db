/*
 * Same roles as the active-skill column lists but for skill_barbarian_passive, which has no rune
 * columns.
 */
package com.drametia.diatabase.db;

public final class BarbarianPassiveColumns {
	/**
	 * Must keep every column the passive DAO's readSkill looks up by name.
	 */
	public static final String[] fullProjection = new String[] { "_id",

	"name",

	"crc32",

	"descriptionSimpleUS",

	"descriptionUS",

	"formula",

	"image",

	"nameHash",

	"nameUS",

	"reqLevel",

	"version"

	};

	public static final String[] summaryProjection = new String[] { "_id",

	"nameHash",

	"crc32"

	};

	public static final String[] listProjection = new String[] { "_id",

	"descriptionUS",

	"formula",

	"nameUS",

	"image",

	"reqLevel"

	};

}
