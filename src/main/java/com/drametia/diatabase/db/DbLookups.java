/*
 * Holds the lookup tables and column lists for the item data. An item's itemType text goes through
 * typeIdByName to a numeric type id. categoryByType turns that id into a category id, and
 * categoryNames turns the category id into a label; typeNames gives a label for the type id
 * itself. The three column arrays are the projections used by the item queries: the full row, the
 * hash triple and the list view. Every map is built once when the class loads and is a raw
 * HashMap, so readers must cast what they get back.
 */
package com.drametia.diatabase.db;

import java.util.HashMap;

/**
 * Lookup tables and column lists for the item data
 */
public final class DbLookups {

	/**
	 * Maps a type id to a category id. Every value of typeIdByName is a key here, and every value
	 * here is a key of categoryNames, so "Dye" resolves to 5, then 17, then "Dyes" without a gap.
	 */
	public static final HashMap categoryByType = buildCategoryByType();
	/**
	 * Only category ids 15 through 19 have a label; these are exactly the values categoryByType
	 * can return.
	 */
	public static final HashMap categoryNames = buildCategoryNames();
	/**
	 * Lookup is by the exact, case-sensitive itemType string, and an unlisted string returns null.
	 * Both "Unknown" and "-1" resolve to 25.
	 */
	public static final HashMap typeIdByName = buildTypeIds();
	/**
	 * Keyed by the same ids that typeIdByName yields. Ids 1 and 3 share the label "Blacksmith
	 * Plan", and ids such as 6, 8, 18, 19 and 23 have no entry.
	 */
	public static final HashMap typeNames = buildTypeNames();
	/**
	 * Uses a separate id range, 0 through 8, that none of the other maps refers to.
	 */
	public static final HashMap groupNames = buildGroupNames();

	/**
	 * Full projection for one item. ItemDao.fromCursor reads each of these names; a name dropped
	 * here makes its getColumnIndex return -1.
	 */
	public static final String[] ITEM_COLUMNS = new String[] {
			"_id",
			"name",
			"armorMin",
			"armorMax",
			"baseItem",
			"damageMin",
			"damageMax",
			"damageModMin",
			"damageModMax",
			"descriptionUS",
			"durabilityMin",
			"durabilityMax",
			"goldPrice",
			"imageBarbarianFemale",
			"imageBarbarianMale",
			"imageDemonHunterFemale",
			"imageDemonHunterMale",
			"imageMonkFemale",
			"imageMonkMale",
			"imageWitchDoctorFemale",
			"imageWitchDoctorMale",
			"imageWizardFemale",
			"imageWizardMale",
			"itemLevel",
			"itemType",
			"itemTypeName",
			"itemDescription",
			"itemFlavor",
			"itemTypeBase",
			"nameHash",
			"nameUS",
			"quality",
			"randomAffixCount",
			"reqLevel",
			"salvageMagic",
			"salvageRare",
			"socketCount",
			"stackSize",
			"teaches1",
			"teaches2",
			"teaches3",
			"teaches4",
			"teaches5",
			"teaches6",
			"teaches7",
			"version",
			"weaponSpeed",
			"classes",
			"crc32"};
	
	/**
	 * Selected by ItemDao.queryHashes. In the item table the hash lives in nameHash rather than in
	 * a column named hash.
	 */
	public static final String[] HASH_COLUMNS = new String[] { "_id", "nameHash",
		"crc32" };
	
	/**
	 * List projection returned by ItemDao.queryWhere. It lacks most stat columns, such as armorMin
	 * and crc32, so its rows cannot be passed to fromCursor.
	 */
	public static final String[] LIST_COLUMNS = new String[]{
		"_id",
		"imageDemonHunterMale",
		"itemType",
		"itemTypeName",
		"itemDescription",
		"itemFlavor",
		"nameHash",
		"nameUS",
		"quality",
		"reqLevel",
		"imageBarbarianFemale",
		"imageBarbarianMale",
		"imageDemonHunterFemale",
		"imageMonkFemale",
		"imageMonkMale",
		"imageWitchDoctorFemale",
		"imageWitchDoctorMale",
		"imageWizardFemale",
		"imageWizardMale"
	};

	/**
	 * Type ids 1 to 4, 15, 16 and 24 fall under category 16; 5 under 17; 7 under 18; 9, 11, 12 and
	 * 17 under 15; everything else under 19.
	 */
	private static HashMap buildCategoryByType() {
		HashMap<Integer, Integer> names = new HashMap<Integer, Integer>();
		names.put(1, 16);
		names.put(2, 16);
		names.put(3, 16);
		names.put(4, 16);
		names.put(24, 16);
		names.put(15, 16);
		names.put(16, 16);
		names.put(5, 17);
		names.put(7, 18);
		names.put(17, 15);
		names.put(9, 15);
		names.put(11, 15);
		names.put(12, 15);
		names.put(10, 19);
		names.put(13, 19);
		names.put(14, 19);
		names.put(26, 19);
		names.put(20, 19);
		names.put(21, 19);
		names.put(22, 19);
		names.put(25, 19);
		return names;
	}

	private static HashMap buildCategoryNames() {
		HashMap<Integer, String> names = new HashMap<Integer, String>();
		names.put(15, new String("Consumables"));
		names.put(16, new String("Crafting"));
		names.put(17, new String("Dyes"));
		names.put(18, new String("Gems"));
		names.put(19, new String("Miscellaneous"));
		return names;
	}

	/**
	 * Keys are copied into new String objects. HashMap compares keys with equals, so a lookup with
	 * an equal literal still matches.
	 */
	private static HashMap buildTypeIds() {
		HashMap<String, Integer> types = new HashMap<String, Integer>();
		types.put(new String("CraftingPlanLegendary_Smith"), 1);
		types.put(new String("CraftingPlan_Jeweler"), 2);
		types.put(new String("CraftingPlan_Smith"), 3);
		types.put(new String("CraftingReagent"), 4);
		types.put(new String("Dye"), 5);
		types.put(new String("Gem"), 7);
		types.put(new String("Glyph"), 9);
		types.put(new String("Gold"), 10);
		types.put(new String("HealthGlyph"), 11);
		types.put(new String("HealthPotion"), 12);
		types.put(new String("Junk"), 13);
		types.put(new String("Ornament"), 14);
		types.put(new String("PageOfTraining_Jeweler"), 15);
		types.put(new String("PageOfTraining_Smith"), 16);
		types.put(new String("PowerPotion"), 17);
		types.put(new String("ScrollAngelWings"), 26);
		types.put(new String("StoneOfRecall"), 20);
		types.put(new String("StoneOfWealth"), 21);
		types.put(new String("TalismanUnlock"), 22);
		types.put(new String("TrainingTome"), 24);
		types.put(new String("Unknown"), 25);
		types.put(new String("-1"), 25);
		return types;
	}

	private static HashMap buildTypeNames() {
		HashMap<Integer, String> names = new HashMap<Integer, String>();
		names.put(1, new String("Blacksmith Plan"));
		names.put(2, new String("Jeweler Design"));
		names.put(3, new String("Blacksmith Plan"));
		names.put(4, new String("Crafting Material"));
		names.put(5, new String("Dye"));
		names.put(7, new String("Gem"));
		names.put(9, new String("Glyph"));
		names.put(10, new String("Gold"));
		names.put(11, new String("HealthGlyph"));
		names.put(12, new String("HealthPotion"));
		names.put(13, new String("Junk"));
		names.put(14, new String("Ornament"));
		names.put(15, new String("Page of Jewelcrafting"));
		names.put(16, new String("Page of Blacksmithing"));
		names.put(17, new String("Power Potion"));
		names.put(26, new String("Scroll Angel Wings"));
		names.put(20, new String("Stone of Recall"));
		names.put(21, new String("Stone of Wealth"));
		names.put(22, new String("Talisman Unlock"));
		names.put(24, new String("Tome of Training"));
		names.put(25, new String("Unknown"));
		return names;
	}

	private static HashMap buildGroupNames() {
		HashMap<Integer, String> names = new HashMap<Integer, String>();
		names.put(0, new String("CraftingPlan"));
		names.put(1, new String("FollowerSpecial"));
		names.put(2, new String("Glyph"));
		names.put(3, new String("Jewelry"));
		names.put(4, new String("KnowledgeUtility"));
		names.put(5, new String("Potion"));
		names.put(6, new String("Socketable"));
		names.put(7, new String("Utility"));
		names.put(8, new String("Unknown"));
		return names;
	}

}
