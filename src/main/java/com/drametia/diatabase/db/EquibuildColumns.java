package com.drametia.diatabase.db;

/**
 * Holds column names of equibuilds
 */
public final class EquibuildColumns {
	/**
	 * These must match the columns created in EquibuildDao, because readEquibuilds reads each slot
	 * by these names.
	 */
	public static final String [] equibuildColumns = {
			"_id",
			"name",
			"head",
			"amulet",
			"shoulder",
			"chest",
			"gloves",
			"belt",
			"bracer",
			"leftring",
			"trousers",
			"rightring",
			"weapon",
			"boots",
			"shield"
	};
}
