/*
 * Holds lookup tables for armor items, each built once by a private builder during class
 * initialization, plus column projections for item queries. The tables chain together:
 * armorTypeIds turns a type name into a numeric type ID, armorCategoryByTypeId turns that ID into
 * a slot category, and armorSlotNames turns the category into a slot label. armorTypeNames gives a
 * display name for each type ID. For example, "VoodooMask" gives ID 20, then category 4, then the
 * label "Head".
 */
package com.drametia.diatabase.db;

import java.util.HashMap;

/**
 * Constants about armor items.
 */
public final class ArmorConstants {

	/**
	 * Each armor type ID from 0 to 21 gets exactly one category. The categories run from 4 to 14
	 * and match the keys of armorSlotNames one for one. Several types share a category: for
	 * example, 8, 20, 21 and 18 all resolve to 4.
	 */
	private static HashMap buildArmorCategoryMap() {
		HashMap<Integer, Integer> armorCategoryById = new HashMap<Integer, Integer>();
		armorCategoryById.put(8,4); //Helms
		armorCategoryById.put(20,4); //Voodoo Masks
		armorCategoryById.put(21,4); //Wizard Hats
		
		armorCategoryById.put(18,4); //Spirit Stones

		armorCategoryById.put(17, 5); //Shoulders

		armorCategoryById.put(7,6); //Chest Armor
		armorCategoryById.put(4,6); //Cloak

		armorCategoryById.put(3,7); //Bracers

		armorCategoryById.put(9,8); //Gloves

		// IDs 1 and 6 are the two belt types ("Mighty Belt" and "Belt" in armorTypeNames), and
		// both resolve to category 9, "Waist".
		armorCategoryById.put(1, 9); //Belts
		armorCategoryById.put(6, 9); //Belts

		armorCategoryById.put(10,10); //Leg Armor

		armorCategoryById.put(2, 11); //Boots

		armorCategoryById.put(0, 12); //Amulets
		armorCategoryById.put(14, 12); //Rings

		// Category 13 gathers the four off-hand armor types, which armorSlotNames labels
		// "Off-Hand".
		armorCategoryById.put(11, 13); //Mojos
		armorCategoryById.put(12, 13); //Orbs
		armorCategoryById.put(13, 13);	 //Quiver
		armorCategoryById.put(16,13); //Shields

		// Types 5, 15 and 19 all fall in category 14, "Follower Special".
		armorCategoryById.put(5, 14); //Enchantress Special
		armorCategoryById.put(15, 14); //Scoundrel Special
		armorCategoryById.put(19, 14); //Templar Special

		return armorCategoryById;
	}

	/**
	 * Keys are the category numbers that armorCategoryByTypeId produces. A category outside 4 to
	 * 14 has no label, so its lookup returns null.
	 */
	private static HashMap buildArmorSlotNames() {
		HashMap<Integer, String> armorSlotNames = new HashMap<Integer, String>();
		armorSlotNames.put(4, new String("Head"));
		armorSlotNames.put(5, new String("Shoulders"));
		armorSlotNames.put(6, new String("Torso"));
		armorSlotNames.put(7, new String("Wrists"));
		armorSlotNames.put(8, new String("Hands"));
		armorSlotNames.put(9, new String("Waist"));
		armorSlotNames.put(10, new String("Legs"));
		armorSlotNames.put(11, new String("Feet"));
		armorSlotNames.put(12, new String("Jewelry"));
		armorSlotNames.put(13, new String("Off-Hand"));
		armorSlotNames.put(14, new String("Follower Special"));
		return armorSlotNames;
	}

	/**
	 * Lookups match names exactly and case-sensitively, since HashMap compares keys with
	 * String.equals. An unknown name returns null.
	 */
	private static HashMap<String, Integer> buildArmorTypeIds() {
		HashMap<String, Integer> armorTypeIds = new HashMap<String, Integer>();
		armorTypeIds.put(new String("Amulet"), 0);
		// Several names share an ID: "Belt" and "GenericBelt" both give 6, and the ChestArmor and
		// Helm pairs give 7 and 8 in the same way. So the map cannot be inverted to recover a
		// single name; armorTypeNames supplies the display name instead.
		armorTypeIds.put(new String("Belt"), 6);
		armorTypeIds.put(new String("Belt_Barbarian"), 1);
		armorTypeIds.put(new String("Boots"), 2);
		armorTypeIds.put(new String("Bracers"), 3);
		armorTypeIds.put(new String("ChestArmor"), 7);
		armorTypeIds.put(new String("Cloak"), 4);
		armorTypeIds.put(new String("EnchantressSpecial"), 5);
		armorTypeIds.put(new String("GenericBelt"), 6);
		armorTypeIds.put(new String("GenericChestArmor"), 7);
		armorTypeIds.put(new String("GenericHelm"), 8);
		armorTypeIds.put(new String("Gloves"), 9);
		armorTypeIds.put(new String("Helm"), 8);
		armorTypeIds.put(new String("Legs"), 10);
		armorTypeIds.put(new String("Mojo"), 11);
		armorTypeIds.put(new String("Orb"), 12);
		armorTypeIds.put(new String("Quiver"), 13);
		armorTypeIds.put(new String("Ring"), 14);
		armorTypeIds.put(new String("ScoundrelSpecial"), 15);
		armorTypeIds.put(new String("Shield"), 16);
		armorTypeIds.put(new String("Shoulders"), 17);
		armorTypeIds.put(new String("SpiritStone_Monk"), 18);
		armorTypeIds.put(new String("TemplarSpecial"), 19);
		armorTypeIds.put(new String("VoodooMask"), 20);
		armorTypeIds.put(new String("WizardHat"), 21);
		return armorTypeIds;
	}

	/**
	 * Display names for type IDs 0 to 21, which can differ from the keys of armorTypeIds. For
	 * example, "Belt_Barbarian" has ID 1 and shows as "Mighty Belt".
	 */
	private static HashMap buildArmorTypeNames() {
		HashMap<Integer, String> armorTypeNames = new HashMap<Integer, String>();
		armorTypeNames.put(0, new String("Amulet"));
		armorTypeNames.put(1, new String("Mighty Belt"));
		armorTypeNames.put(2, new String("Boots"));
		armorTypeNames.put(3, new String("Bracers"));
		armorTypeNames.put(4, new String("Cloak"));
		armorTypeNames.put(5, new String("Enchantress Focuses"));
		armorTypeNames.put(6, new String("Belt"));
		armorTypeNames.put(7, new String("Chest Armor"));
		armorTypeNames.put(8, new String("Helm"));
		armorTypeNames.put(9, new String("Gloves"));
		armorTypeNames.put(10, new String("Pants"));
		armorTypeNames.put(11, new String("Mojo"));
		armorTypeNames.put(12, new String("Orb"));
		armorTypeNames.put(13, new String("Quiver"));
		armorTypeNames.put(14, new String("Ring"));
		armorTypeNames.put(15, new String("Scoundrel Tokens"));
		armorTypeNames.put(16, new String("Shield"));
		armorTypeNames.put(17, new String("Pauldrons"));
		armorTypeNames.put(18, new String("Spirit Stones"));
		armorTypeNames.put(19, new String("Templar Relics"));
		armorTypeNames.put(20, new String("Voodoo Masks"));
		armorTypeNames.put(21, new String("Wizard Hats"));
		return armorTypeNames;
	}

	/**
	 * Class IDs 0, 1, 2, 3, 4 and 6 have names, but 5 has no entry, so looking it up returns null.
	 */
	private static HashMap buildArmorClassNames() {
		HashMap<Integer, String> armorClassNames = new HashMap<Integer, String>();
		armorClassNames.put(0, new String("Armor"));
		armorClassNames.put(1, new String("Belt"));
		armorClassNames.put(2, new String("ChestArmor"));
		armorClassNames.put(4, new String("Helm"));
		armorClassNames.put(6, new String("OffHand"));
		armorClassNames.put(3, new String("GenericOffHand"));
		return armorClassNames;
	}

	/** The mapping between the armor type ID and its category */
	public static final HashMap armorCategoryByTypeId = buildArmorCategoryMap();

	/** The mapping between an armor's slot and its name */
	public static final HashMap armorSlotNames = buildArmorSlotNames();

	/** The mapping between armor type name and armor type ID */
	public static final HashMap armorTypeIds = buildArmorTypeIds();

	/** The mapping between the armor type ID and its name */
	public static final HashMap armorTypeNames = buildArmorTypeNames();

	/** The mapping between armor class ID and armor class name */
	public static final HashMap armorClassNames = buildArmorClassNames();

	/** All item columns */
	public static final String[] armorItemColumns = {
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
		"crc32"
	};

	/**
	 * Three-column projection of the row id, the name hash and the checksum, each also present in
	 * armorItemColumns, without the item details.
	 */
	public static final String[] armorSummaryColumns = {
		"_id",
		"nameHash",
		"crc32"
	};

	/** The armor columns */
	public static final String[] armorColumns = {
		"_id",
		"armorMin",
		"armorMax",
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
		"itemType",
		"itemTypeName",
		"itemDescription",
		"itemFlavor",
		"nameHash",
		"nameUS",
		"quality",
		"reqLevel",
		"weaponSpeed"
	};
}
