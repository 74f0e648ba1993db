/*
 * Columns of the skillbuild table; the DAO's slot getters read activeskillN, runeN and passiveN by
 * name from cursors built with this list.
 */
package com.drametia.diatabase.db;

public final class SkillBuildColumns {

	public static final String[] projection = new String[] { "_id", "name", "class", "activeskill1", "rune1",
			"activeskill2", "rune2", "activeskill3", "rune3", "activeskill4",
			"rune4", "activeskill5", "rune5", "activeskill6", "rune6",
			"passive1", "passive2", "passive3" };

}
