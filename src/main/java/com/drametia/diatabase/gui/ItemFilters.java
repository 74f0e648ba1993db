/*
 * Static helpers that turn filter choices into values for item lookups. getClassImage reads an
 * image id from an Item for a class and gender. getImageFieldName names the field that holds that
 * image. buildQualityClause and buildItemTypeClause return SQL fragments on quality and itemType,
 * to be joined into a larger query. An index they don't recognise yields an empty string, so
 * callers must accept "no filter" as a result.
 */
package com.drametia.diatabase.gui;

import com.drametia.diatabase.db.Item;
import com.drametia.diatabase.db.SkillPassive;

public class ItemFilters {

	/**
	 * Gender 0 is male and 1 is female. Any other gender, and any unknown class, falls back to the
	 * male Demon Hunter image.
	 */
	public static long getClassImage(Item item, int classIndex, int gender) {
		long imageID = 0;

		switch(gender) {
		case 0: // male
			switch(classIndex) {
			case SkillPassive.MONK: imageID = item.getImageMonkMale(); break;
			case SkillPassive.WITCHDOCTOR: imageID = item.getImageWitchDoctorMale(); break;
			case SkillPassive.WIZARD: imageID = item.getImageWizardMale(); break;
			case SkillPassive.BARBARIAN: imageID = item.getImageBarbarianMale(); break;
			case SkillPassive.DEMONHUNTER: imageID = item.getImageDemonHunterMale(); break;
			default: imageID = item.getImageDemonHunterMale(); break;
			}
			break;
		case 1: // female
			switch(classIndex) {
			// A female id of 0 means there is no female image, so the same class's male id is used
			// instead; e.g. a female id of 0 with a male id of 57 returns 57.
			case SkillPassive.MONK: imageID = (item.getImageMonkFemale() != 0 ? item.getImageMonkFemale() : item.getImageMonkMale()); break;
			case SkillPassive.WITCHDOCTOR: imageID = (item.getImageWitchDoctorFemale() != 0 ? item.getImageWitchDoctorFemale() : item.getImageWitchDoctorMale()); break;
			case SkillPassive.WIZARD: imageID = (item.getImageWizardFemale() != 0 ? item.getImageWizardFemale() : item.getImageWizardMale()); break;
			case SkillPassive.BARBARIAN: imageID = (item.getImageBarbarianFemale() != 0 ? item.getImageBarbarianFemale() : item.getImageBarbarianMale()); break;
			case SkillPassive.DEMONHUNTER: imageID = (item.getImageDemonHunterFemale() != 0 ? item.getImageDemonHunterFemale() : item.getImageDemonHunterMale()); break;
			// An unknown class with gender 1 also gets the male Demon Hunter image, not the female
			// one.
			default: imageID = item.getImageDemonHunterMale(); break;
			}
			break;
		default:
			imageID = item.getImageDemonHunterMale();
		}

		return imageID;
	}

	/**
	 * Returns a condition that starts with AND, to follow an existing WHERE term. Index 0,
	 * negatives and values above 5 return an empty string, so quality is not filtered. Indices 1
	 * to 5 map to the quality codes -1, 3, 6, 9 and 12, the same codes that UpdateListAdapter
	 * colours.
	 */
	public static String buildQualityClause(int index) {
		String qualityClause = "";

		switch(index) {
		case 1: qualityClause = " AND (quality = '-1')"; break; // common
		case 2: qualityClause = " AND (quality = '3')"; break; // magic
		case 3: qualityClause = " AND (quality = '6')"; break; // rare
		case 4: qualityClause = " AND (quality = '9')"; break; // legendary
		case 5: qualityClause = " AND (quality = '12')"; break; // set
		}

		return qualityClause;
	}

	/**
	 * Builds a parenthesised itemType condition from a category (parentIndex) and a subtype
	 * (index). Subtype 0 ORs together the whole category. It has no leading AND, so the caller
	 * must join it. Categories 4 to 11 and unknown subtypes give an empty string; e.g. (0, 3)
	 * gives (itemType = 'Mace') and (12, 0) gives Amulet OR Ring.
	 */
	public static String buildItemTypeClause(int parentIndex, int index) {
		String itemTypeClause = "";

		switch(parentIndex) {
		// Each subtype-0 clause repeats the types of its own cases, so adding a type means editing
		// both the All string and its own case.
		case 0: // one-handed weapon
			switch(index) {
			// 0 = All 1-H weapons
			case 0: itemTypeClause = "((itemType = 'Axe') OR (itemType = 'CeremonialDagger') OR (itemType = 'Dagger') OR (itemType = 'FistWeapon') OR (itemType = 'Mace') OR (itemType = 'MightyWeapon1H') OR (itemType = 'Spear') OR (itemType = 'Sword'))"; break;
			// 1 = Axe
			case 1: itemTypeClause = "(itemType = 'Axe')"; break;
			// 2 = Dagger
			case 2: itemTypeClause = "(itemType = 'Dagger')"; break;
			// 3 = Mace
			case 3: itemTypeClause = "(itemType = 'Mace')"; break;
			// 4 = Spear
			case 4: itemTypeClause = "(itemType = 'Spear')"; break;
			// 5 = Sword
			case 5: itemTypeClause = "(itemType = 'Sword')"; break;
			// 6 = Ceremonial Dagger
			case 6: itemTypeClause = "(itemType = 'CeremonialDagger')"; break;
			// 7 = Fist Weapon
			case 7: itemTypeClause = "(itemType = 'FistWeapon')"; break;
			// 8 = Mighty Weapon
			case 8: itemTypeClause = "(itemType = 'MightyWeapon1H')"; break;
			}
			break;
			// 1 = two-handed weapon
		case 1:
			// Here the All clause also matches Sword2H, which no single subtype selects.
			switch(index) {
			// 0 = All 2-H weapons
			case 0: itemTypeClause = "((itemType = 'Axe2H') OR (itemType = 'CombatStaff') OR (itemType = 'Mace2H') OR (itemType = 'MightyWeapon2H') OR (itemType = 'Polearm') OR (itemType = 'Staff') OR (itemType = 'Sword2H'))"; break;
			// 1 = Axe
			case 1: itemTypeClause = "(itemType = 'Axe2H')"; break;
			// 2 = Mace
			case 2: itemTypeClause = "(itemType = 'Mace2H')"; break;
			// 3 = Polearm
			case 3: itemTypeClause = "(itemType = 'Polearm')"; break;
			// 4 = Staff
			case 4: itemTypeClause = "(itemType = 'Staff')"; break;
			// 5 = Combat Staff
			case 5: itemTypeClause = "(itemType = 'CombatStaff')"; break;
			// 6 = Mighty Weapon
			case 6: itemTypeClause = "(itemType = 'MightyWeapon2H')"; break;
			}
			break;
			// 2 = ranged weapon
		case 2:
			switch(index) {
			// 0 = All ranged weapons
			case 0: itemTypeClause = "((itemType = 'Bow') OR (itemType = 'Crossbow') OR (itemType = 'HandXbow') OR (itemType = 'Wand'))"; break;
			// 1 = Bow
			case 1: itemTypeClause = "(itemType = 'Bow')"; break;
			// 2 = Crossbow
			case 2: itemTypeClause = "(itemType = 'Crossbow')"; break;
			// 3 = Hand Crossbow
			case 3: itemTypeClause = "(itemType = 'HandXbow')"; break;
			// 4 = Wand
			case 4: itemTypeClause = "(itemType = 'Wand')"; break;
			}
			break;
			// 3 = Armor
		case 3:
			// Some slots cover several types, e.g. Head matches helms, voodoo masks, wizard hats
			// and spirit stones. The All clause is the union of all eight slots.
			switch(index) {
			// 0 = All Armor
			case 0: itemTypeClause = "((itemType = 'Belt_Barbarian') OR (itemType = 'Boots') OR (itemType = 'Bracers') OR (itemType = 'Cloak') OR (itemType = 'GenericBelt') OR (itemType = 'GenericChestArmor') OR (itemType = 'GenericHelm') OR (itemType = 'Gloves') OR (itemType = 'Legs') OR (itemType = 'Shoulders') OR (itemType = 'SpiritStone_Monk') OR (itemType = 'VoodooMask') OR (itemType = 'WizardHat'))"; break;
			// 1 = Head
			case 1: itemTypeClause = "((itemType = 'GenericHelm') OR (itemType = 'VoodooMask') OR (itemType = 'WizardHat') OR (itemType = 'SpiritStone_Monk'))"; break;
			// 2 = Shoulders
			case 2: itemTypeClause = "(itemType = 'Shoulders')"; break;
			// 3 = Torso
			case 3: itemTypeClause = "((itemType = 'GenericChestArmor') OR (itemType = 'Cloak'))"; break;
			// 4 = Wrists
			case 4: itemTypeClause = "(itemType = 'Bracers')"; break;
			// 5 = Hands
			case 5: itemTypeClause = "(itemType = 'Gloves')"; break;
			// 6 = Waist
			case 6: itemTypeClause = "((itemType = 'GenericBelt') OR (itemType = 'Belt_Barbarian'))"; break;
			// 7 = Legs
			case 7: itemTypeClause = "(itemType = 'Legs')"; break;
			// 8 = Feet
			case 8: itemTypeClause = "(itemType = 'Boots')"; break;
			}
			break;
			// 12 = Jewelry
		case 12:
			switch(index) {
			// 0 = All Jewelry
			case 0: itemTypeClause = "((itemType = 'Amulet') OR (itemType = 'Ring'))"; break;
			// 1 = Amulet
			case 1: itemTypeClause = "(itemType = 'Amulet')"; break;
			// 2 = Ring
			case 2: itemTypeClause = "(itemType = 'Ring')"; break;
			}
			break;
			// 13 = Off-handed item
		case 13:
			switch(index) {
			// 0 = All Off-handed items
			case 0: itemTypeClause = "((itemType = 'Mojo') OR (itemType = 'Orb') OR (itemType = 'Shield') OR (itemType = 'Quiver'))"; break;
			// 1 = Shield
			case 1: itemTypeClause = "(itemType = 'Shield')"; break;
			// 2 = Mojo
			case 2: itemTypeClause = "(itemType = 'Mojo')"; break;
			// 3 = Orb
			case 3: itemTypeClause = "(itemType = 'Orb')"; break;
			// 4 = Quiver
			case 4: itemTypeClause = "(itemType = 'Quiver')"; break;
			}
			break;
			// 14 = Class-specific item
		case 14:
			switch(index) {
			// 0 = All Class-specific Items
			case 0: itemTypeClause = "((itemType = 'EnchantressSpecial') OR (itemType = 'ScoundrelSpecial') OR (itemType = 'TemplarSpecial'))"; break;
			// 1 = Enchantress Item
			case 1: itemTypeClause = "(itemType = 'EnchantressSpecial')"; break;
			// 2 = Scoundrel Item
			case 2: itemTypeClause = "(itemType = 'ScoundrelSpecial')"; break;
			// 3 = Templar Item
			case 3: itemTypeClause = "(itemType = 'TemplarSpecial')"; break;
			}
			break;
			// 15 = Potion
		case 15:
			// Potions have no subtypes, so index is ignored and every value gives these four
			// types; dye, gem and misc below work the same way.
			itemTypeClause = "((itemType = 'PowerPotion') OR (itemType = 'Glyph') OR (itemType = 'HealthGlyph') OR (itemType = 'HealthPotion'))";
			break;
			// 16 = Crafting Item
		case 16:
			// TrainingTome appears in both the Armorer and the Jeweler clause, so either filter
			// matches it.
			switch(index) {
			// 0 = All Crafting Items
			case 0: itemTypeClause = "((itemType = 'CraftingPlanLegendary_Smith') OR (itemType = 'CraftingPlan_Jeweler') OR (itemType = 'CraftingPlan_Smith') OR (itemType = 'CraftingReagent') OR (itemType = 'TrainingTome') OR (itemType = 'PageOfTraining_Jeweler') OR (itemType = 'PageOfTraining_Smith'))"; break;
			// 1 = Armorer Plan
			case 1: itemTypeClause = "((itemType = 'CraftingPlanLegendary_Smith') OR (itemType = 'CraftingPlan_Smith') OR (itemType = 'PageOfTraining_Smith') OR (itemType = 'TrainingTome'))"; break;
			// 2 = Jeweler Plan
			case 2: itemTypeClause = "((itemType = 'CraftingPlan_Jeweler') OR (itemType = 'PageOfTraining_Jeweler') OR (itemType = 'TrainingTome'))"; break;
			// 3 = Reagent
			case 3: itemTypeClause = "(itemType = 'CraftingReagent')"; break;
			}
			break;
			// 17 = Dye
		case 17:
			itemTypeClause = "(itemType = 'Dye')";
			break;
			// 18 = Gem
		case 18:
			itemTypeClause = "(itemType = 'Gem')";
			break;
			// 19 = Misc item
		case 19:
			itemTypeClause = "((itemType = 'Gold') OR (itemType = 'Junk') OR (itemType = 'Ornament') OR (itemType = 'StoneOfRecall') OR (itemType = 'StoneOfWealth') OR (itemType = 'TalismanUnlock') OR (itemType = 'Unknown'))";
			break;
		// Categories 4 to 11 and any other unlisted value end here with the empty string.
		default:
		}

		return itemTypeClause;
	}

	/**
	 * Returns the field name for this class and gender; e.g. WIZARD with gender 1 gives
	 * imageWizardFemale. It cannot see any values, so unlike getClassImage it has no fallback from
	 * female to male.
	 */
	public static String getImageFieldName(int classIndex, int gender) {
		String imageFieldName = "";

		switch(gender) {
		case 0: // male
			switch(classIndex) {
			case SkillPassive.MONK: imageFieldName = "imageMonkMale"; break;
			case SkillPassive.WITCHDOCTOR: imageFieldName = "imageWitchDoctorMale"; break;
			case SkillPassive.WIZARD: imageFieldName = "imageWizardMale"; break;
			case SkillPassive.BARBARIAN: imageFieldName = "imageBarbarianMale"; break;
			case SkillPassive.DEMONHUNTER: imageFieldName = "imageDemonHunterMale"; break;
			default: imageFieldName = "imageDemonHunterMale"; break;
			}
			break;
		case 1: // female
			switch(classIndex) {
			case SkillPassive.MONK: imageFieldName = "imageMonkFemale"; break;
			case SkillPassive.WITCHDOCTOR: imageFieldName = "imageWitchDoctorFemale"; break;
			case SkillPassive.WIZARD: imageFieldName = "imageWizardFemale"; break;
			case SkillPassive.BARBARIAN: imageFieldName = "imageBarbarianFemale"; break;
			case SkillPassive.DEMONHUNTER: imageFieldName = "imageDemonHunterFemale"; break;
			// An unknown class with gender 1 gets the female Demon Hunter field here, while
			// getClassImage gives the male image for that case.
			default: imageFieldName = "imageDemonHunterFemale"; break;
			}
			break;
		default:
			// Any gender other than 0 or 1 names the male Demon Hunter field.
			imageFieldName = "imageDemonHunterMale";
		}

		return imageFieldName;
	}
}
