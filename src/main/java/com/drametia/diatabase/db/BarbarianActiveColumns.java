/*
 * Column lists for the skill_barbarian_active table, passed as query projections by the
 * active-skill DAO: a full list for loading one skill, a short summary list and a list for
 * level-ordered views.
 */
package com.drametia.diatabase.db;

public final class BarbarianActiveColumns {

	/**
	 * readSkill looks up each of its columns by name, so every column it reads must stay in this
	 * list.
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

	"version"

	};

	/**
	 * Only id, name hash and checksum, enough to identify rows without loading text.
	 */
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
