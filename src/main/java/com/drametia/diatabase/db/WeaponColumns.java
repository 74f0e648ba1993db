/*
 * Holds lookup tables and column projections for weapon items, each map built once by a private
 * builder during class initialization. weaponTypeIds turns a type name into a type ID from 0 to
 * 18, weaponCategoryByTypeId turns that ID into a handedness category, and handednessNames labels
 * the category. weaponTypeNames gives a display name for each type ID. For example, "Polearm"
 * gives ID 13, then category 1, then "Two-Handed". weaponClassIds is a separate name-to-ID table
 * that none of the other maps here link to.
 */
package com.drametia.diatabase.db;

import java.util.HashMap;

/**
 * Constants and column names for weapon items.
 */
public final class WeaponColumns {

	/**
	 * Each type ID from 0 to 18 has exactly one category, and every category is a key of
	 * handednessNames: 0 is one-handed, 1 is two-handed and 2 is ranged.
	 */
	private static HashMap buildWeaponCategoryMap() {
		HashMap<Integer, Integer> weaponCategoryById = new HashMap<Integer, Integer>();
		weaponCategoryById.put(0, 0); //Axe
		weaponCategoryById.put(3,0); //CeremonialDagger
		weaponCategoryById.put(6,0); //Dagger
		weaponCategoryById.put(7,0); //FistWeapon
		weaponCategoryById.put(9,0); //Mace
		weaponCategoryById.put(11,0); //MightyWeapon1H
		weaponCategoryById.put(16,0); //Sword
		weaponCategoryById.put(1,1); //Axe2H
		weaponCategoryById.put(4,1); //CombatStaff
		weaponCategoryById.put(10,1); //Mace2H
		weaponCategoryById.put(12,1); //MightyWeapon2H
		weaponCategoryById.put(13,1); //Polearm
		// Spear resolves to category 0, so it is reported as "One-Handed" even though it sits
		// among the two-handed lines.
		weaponCategoryById.put(14,0); //Spear
		weaponCategoryById.put(15,1); //Staff
		weaponCategoryById.put(17,1); //Sword2H
		// The four ranged types, Wand included, all map to 2.
		weaponCategoryById.put(2, 2); //Bow
		weaponCategoryById.put(5, 2); //Crossbow
		weaponCategoryById.put(8, 2); //HandXbow
		weaponCategoryById.put(18, 2); //Wand
		return weaponCategoryById;
	}

	/**
	 * Keys 0 to 2 are the only categories weaponCategoryByTypeId produces, so every weapon type ID
	 * gets a label.
	 */
	private static HashMap buildHandednessNames() {
		HashMap<Integer, String> handednessNames = new HashMap<Integer, String>();
		handednessNames.put(0, new String("One-Handed"));
		handednessNames.put(1, new String("Two-Handed"));
		handednessNames.put(2, new String("Ranged"));
		return handednessNames;
	}

	/**
	 * Lookups match names exactly and case-sensitively, and an unknown name returns null. Each
	 * name has its own ID, so unlike the armor table this map can be inverted.
	 */
	private static HashMap<String, Integer> buildWeaponTypeIds() {
		HashMap<String, Integer> weaponTypeIds = new HashMap<String, Integer>();
		weaponTypeIds.put(new String("Axe"),0);
		weaponTypeIds.put(new String("Axe2H"),1);
		weaponTypeIds.put(new String("Bow"),2);
		weaponTypeIds.put(new String("CeremonialDagger"),3);
		weaponTypeIds.put(new String("CombatStaff"),4);
		weaponTypeIds.put(new String("Crossbow"),5);
		weaponTypeIds.put(new String("Dagger"),6);
		weaponTypeIds.put(new String("FistWeapon"),7);
		weaponTypeIds.put(new String("HandXbow"),8);
		weaponTypeIds.put(new String("Mace"),9);
		weaponTypeIds.put(new String("Mace2H"),10);
		weaponTypeIds.put(new String("MightyWeapon1H"),11);
		weaponTypeIds.put(new String("MightyWeapon2H"),12);
		weaponTypeIds.put(new String("Polearm"),13);
		weaponTypeIds.put(new String("Spear"),14);
		weaponTypeIds.put(new String("Staff"),15);
		weaponTypeIds.put(new String("Sword"),16);
		weaponTypeIds.put(new String("Sword2H"),17);
		weaponTypeIds.put(new String("Wand"),18);
		return weaponTypeIds;
	}

	/**
	 * Display names for the same IDs 0 to 18, which can differ from the type names: "CombatStaff"
	 * (4) shows as "Daibo".
	 */
	private static HashMap buildWeaponTypeNames() {
		HashMap<Integer, String> weaponTypeNames = new HashMap<Integer, String>();
		weaponTypeNames.put(0, new String("One-Handed Axe"));
		weaponTypeNames.put(1, new String("Two-Handed Axe"));
		weaponTypeNames.put(2, new String("Bow"));
		weaponTypeNames.put(3, new String("Ceremonial Knife"));
		weaponTypeNames.put(4, new String("Daibo"));
		weaponTypeNames.put(5, new String("Crossbow"));
		weaponTypeNames.put(6, new String("Dagger"));
		weaponTypeNames.put(7, new String("Fist Weapon"));
		weaponTypeNames.put(8, new String("Hand Crossbow"));
		weaponTypeNames.put(9, new String("One-Handed Mace"));
		weaponTypeNames.put(10, new String("Two-Handed Mace"));
		weaponTypeNames.put(11, new String("One-Handed Mighty Weapon"));
		weaponTypeNames.put(12, new String("Two-Handed Mighty Weapon"));
		weaponTypeNames.put(13, new String("Polearm"));
		weaponTypeNames.put(14, new String("Spear"));
		weaponTypeNames.put(15, new String("Staff"));
		weaponTypeNames.put(16, new String("One-Handed Sword"));
		weaponTypeNames.put(17, new String("Two-Handed Sword"));
		weaponTypeNames.put(18, new String("Wand"));
		return weaponTypeNames;
	}

	/**
	 * Seven class names map to distinct IDs from 0 to 6; an unknown name returns null.
	 */
	private static HashMap<String, Integer> buildWeaponClassIds() {
		HashMap<String, Integer> weaponClassIds = new HashMap<String, Integer>();
		weaponClassIds.put(new String("BowClass"), 0);
		weaponClassIds.put(new String("Ranged"), 1);
		weaponClassIds.put(new String("Swing"), 2);
		weaponClassIds.put(new String("Thrust"), 3);
		weaponClassIds.put(new String("GenericBowWeapon"), 4);
		weaponClassIds.put(new String("GenericSwingWeapon"), 5);
		weaponClassIds.put(new String("GenericThrustWeapon"), 6);
		return weaponClassIds;
	}

	/** The mapping between the weapon type ID and its category */
	public static final HashMap weaponCategoryByTypeId = buildWeaponCategoryMap();

	/** The mapping between a weapon's handedness category and its name */
	public static final HashMap handednessNames = buildHandednessNames();

	/** The mapping between weapon type name and weapon type ID */
	public static final HashMap weaponTypeIds = buildWeaponTypeIds();

	/** The mapping between the weapon type ID and its name */
	public static final HashMap weaponTypeNames = buildWeaponTypeNames();

	/** The mapping between weapon class name and weapon class ID */
	public static final HashMap weaponClassIds = buildWeaponClassIds();

	/**
	 * The same 49 column names, in the same order, as ArmorConstants.armorItemColumns, so it
	 * covers both the armor and the damage fields.
	 */
	public static final String[] itemColumns = {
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
	 * Three-column projection of the row id, the name hash and the checksum, without the item
	 * details.
	 */
	public static final String[] itemSummaryColumns = {
		"_id",
		"nameHash",
		"crc32"
	};

	/** The weapon columns */
	public static final String[] weaponColumns = {
		"_id",
		"damageMin",
		"damageMax",
		"damageModMin",
		"damageModMax",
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
