package com.drametia.diatabase.db;

import java.util.HashMap;

/**
 * Lookup tables and column lists for the item data
 */
public final class DbLookups {

	/**
	 * Raw maps: callers cast the values, with Integer ids and String names.
	 */
	public static final HashMap categoryByType = buildCategoryByType();
	public static final HashMap categoryNames = buildCategoryNames();
	public static final HashMap typeIdByName = buildTypeIds();
	public static final HashMap typeNames = buildTypeNames();
	public static final HashMap groupNames = buildGroupNames();

	/**
	 * Every column ItemDao.fromCursor reads for a full item.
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
	 * Row id and hashes only, for listing every row cheaply.
	 */
	public static final String[] HASH_COLUMNS = new String[] { "_id", "nameHash",
		"crc32" };
	
	/**
	 * Subset for list views. A row read with only these columns cannot go through
	 * ItemDao.fromCursor, which needs columns not listed here.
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
	 * Maps type id to category id. Every id produced by typeIdByName is a key here, and every
	 * category is a key in categoryNames (15 to 19).
	 */
	private static HashMap buildCategoryByType() {
		HashMap<Integer, Integer> categories = new HashMap<Integer, Integer>();
		categories.put(1, 16);
		categories.put(2, 16);
		categories.put(3, 16);
		categories.put(4, 16);
		categories.put(24, 16);
		categories.put(15, 16);
		categories.put(16, 16);
		categories.put(5, 17);
		categories.put(7, 18);
		categories.put(17, 15);
		categories.put(9, 15);
		categories.put(11, 15);
		categories.put(12, 15);
		categories.put(10, 19);
		categories.put(13, 19);
		categories.put(14, 19);
		categories.put(26, 19);
		categories.put(20, 19);
		categories.put(21, 19);
		categories.put(22, 19);
		categories.put(25, 19);
		return categories;
	}

	/**
	 * Maps category id to display name.
	 */
	private static HashMap buildCategoryNames() {
		HashMap<Integer, String> names = new HashMap<Integer, String>();
		names.put(15, "Consumables");
		names.put(16, "Crafting");
		names.put(17, "Dyes");
		names.put(18, "Gems");
		names.put(19, "Miscellaneous");
		return names;
	}

	/**
	 * Maps the stored type string to a type id by exact, case-sensitive match. "Unknown" and "-1"
	 * both resolve to 25.
	 */
	private static HashMap buildTypeIds() {
		HashMap<String, Integer> types = new HashMap<String, Integer>();
		types.put("CraftingPlanLegendary_Smith", 1);
		types.put("CraftingPlan_Jeweler", 2);
		types.put("CraftingPlan_Smith", 3);
		types.put("CraftingReagent", 4);
		types.put("Dye", 5);
		types.put("Gem", 7);
		types.put("Glyph", 9);
		types.put("Gold", 10);
		types.put("HealthGlyph", 11);
		types.put("HealthPotion", 12);
		types.put("Junk", 13);
		types.put("Ornament", 14);
		types.put("PageOfTraining_Jeweler", 15);
		types.put("PageOfTraining_Smith", 16);
		types.put("PowerPotion", 17);
		types.put("ScrollAngelWings", 26);
		types.put("StoneOfRecall", 20);
		types.put("StoneOfWealth", 21);
		types.put("TalismanUnlock", 22);
		types.put("TrainingTome", 24);
		types.put("Unknown", 25);
		types.put("-1", 25);
		return types;
	}

	/**
	 * Maps type id to display name, using the same ids as typeIdByName. Ids 1 and 3 share the name
	 * "Blacksmith Plan".
	 */
	private static HashMap buildTypeNames() {
		HashMap<Integer, String> names = new HashMap<Integer, String>();
		names.put(1, "Blacksmith Plan");
		names.put(2, "Jeweler Design");
		names.put(3, "Blacksmith Plan");
		names.put(4, "Crafting Material");
		names.put(5, "Dye");
		names.put(7, "Gem");
		names.put(9, "Glyph");
		names.put(10, "Gold");
		names.put(11, "HealthGlyph");
		names.put(12, "HealthPotion");
		names.put(13, "Junk");
		names.put(14, "Ornament");
		names.put(15, "Page of Jewelcrafting");
		names.put(16, "Page of Blacksmithing");
		names.put(17, "Power Potion");
		names.put(26, "Scroll Angel Wings");
		names.put(20, "Stone of Recall");
		names.put(21, "Stone of Wealth");
		names.put(22, "Talisman Unlock");
		names.put(24, "Tome of Training");
		names.put(25, "Unknown");
		return names;
	}

	/**
	 * Group ids 0 to 8. This numbering is separate from type ids and category ids.
	 */
	private static HashMap buildGroupNames() {
		HashMap<Integer, String> names = new HashMap<Integer, String>();
		names.put(0, "CraftingPlan");
		names.put(1, "FollowerSpecial");
		names.put(2, "Glyph");
		names.put(3, "Jewelry");
		names.put(4, "KnowledgeUtility");
		names.put(5, "Potion");
		names.put(6, "Socketable");
		names.put(7, "Utility");
		names.put(8, "Unknown");
		return names;
	}

}
