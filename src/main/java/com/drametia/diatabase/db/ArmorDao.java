/*
 * Reads armor rows from the "armor" table through a DatabaseHelper and turns them into Item
 * objects. The constructors install the helper and open it at once. The static queryWithFilter and
 * the instance queryAll return cursors the caller must close. findById and findByNameHash fetch
 * one row, hand it to readItem, and close their own cursor. readItem copies each column of the
 * current row into an Item, then resolves its category through the two ArmorConstants maps. Every
 * method goes through one static helper, so a later constructor call redirects all of them,
 * including the static query.
 */
package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

public class ArmorDao {

	public static final String tag = ArmorDao.class.getSimpleName();

	/**
	 * Static, so it is shared by every ArmorDao: each constructor overwrites it, and the static
	 * queryWithFilter uses whichever helper was set last. Calling queryWithFilter before any
	 * constructor runs throws NullPointerException.
	 */
	private static DatabaseHelper dbHelper;

	public ArmorDao(Context context) {
		dbHelper = new DatabaseHelper(context);
		// Opens the database as soon as the DAO exists, so any open or upgrade work in the helper
		// runs here and not on the first query.
		openDatabase();
	}

	public ArmorDao(DatabaseHelper db) {
		dbHelper = db;
		openDatabase();
	}

	/**
	 * selection is appended as is to the WHERE clause, with no arguments bound; an empty string
	 * means no filter, and null throws NullPointerException at equals. Rows come back with the
	 * highest reqLevel first, using armorColumns, and the caller must close the cursor.
	 */
	public static Cursor queryWithFilter(String selection) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("armor");
		if (!selection.equals(""))
			builder.appendWhere(selection);
		return builder.query(dbHelper.getReadableDatabase(),
				ArmorConstants.armorColumns, null, null, null, null,
				"reqLevel DESC");
	}

	/**
	 * Binds the id as a string argument to _ID=? and reads only the first matching row. Returns
	 * null when nothing matches. The finally block closes the cursor on every path, including when
	 * readItem throws.
	 */
	public Item findById(long id) {
		Cursor c = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			c = db.query("armor",
					ArmorConstants.armorItemColumns, BaseColumns._ID + "=?",
					new String[] { String.valueOf(id) }, null, null, null);

			if (!c.moveToFirst()) {
				c.close();
				return null;
			}

			return readItem(c);
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Reads the row the cursor is on now, so the caller must have moved it to a valid row, and the
	 * projection must contain every column named here. The category lookup at the end unboxes an
	 * Integer, so an itemType with no map entry throws NullPointerException and no Item is
	 * returned.
	 */
	public Item readItem(Cursor c) {
		Item item = new Item();

		// Replaced below by the category mapped from itemType; a normally returned Item carries
		// the mapped value.
		item.setCategory(Item.ARMOR);
		item.setArmorMin(c.getDouble(c
				.getColumnIndex("armorMin")));
		item.setArmorMax(c.getDouble(c
				.getColumnIndex("armorMax")));
		item.setBaseItem(c.getString(c
				.getColumnIndex("baseItem")));
		item.setDamageMin(c.getDouble(c
				.getColumnIndex("damageMin")));
		item.setDamageMax(c.getDouble(c
				.getColumnIndex("damageMax")));
		item.setDamageModMin(c.getDouble(c
				.getColumnIndex("damageModMin")));
		item.setDamageModMax(c.getDouble(c
				.getColumnIndex("damageModMax")));
		item.setDescriptionUS(c.getString(c
				.getColumnIndex("descriptionUS")));
		item.setDurabilityMin(c.getInt(c
				.getColumnIndex("durabilityMin")));
		item.setDurabilityMax(c.getInt(c
				.getColumnIndex("durabilityMax")));
		item.setGoldPrice(c.getInt(c
				.getColumnIndex("goldPrice")));
		item.setImageDemonHunterMale(c
				.getLong(c
						.getColumnIndex("imageDemonHunterMale")));
		item.setImageDemonHunterFemale(c
				.getLong(c
						.getColumnIndex("imageDemonHunterFemale")));
		item.setImageBarbarianMale(c.getLong(c
				.getColumnIndex("imageBarbarianMale")));
		item.setImageBarbarianFemale(c.getLong(c
				.getColumnIndex("imageBarbarianFemale")));
		item.setImageWizardMale(c.getLong(c
				.getColumnIndex("imageWizardMale")));
		item.setImageWizardFemale(c.getLong(c
				.getColumnIndex("imageWizardFemale")));
		item.setImageWitchDoctorMale(c
				.getLong(c
						.getColumnIndex("imageWitchDoctorMale")));
		item.setImageWitchDoctorFemale(c
				.getLong(c
						.getColumnIndex("imageWitchDoctorFemale")));
		item.setImageMonkMale(c.getLong(c
				.getColumnIndex("imageMonkMale")));
		item.setImageMonkFemale(c.getLong(c
				.getColumnIndex("imageMonkFemale")));
		item.setItemLevel(c.getInt(c
				.getColumnIndex("itemLevel")));
		item.setItemType(c.getString(c
				.getColumnIndex("itemType")));
		item.setItemTypeName(c.getString(c
				.getColumnIndex("itemTypeName")));
		item.setItemDescription(c.getString(c
				.getColumnIndex("itemDescription")));
		item.setItemFlavor(c.getString(c
				.getColumnIndex("itemFlavor")));
		item.setItemTypeBase(c.getString(c
				.getColumnIndex("itemTypeBase")));
		item.setNameUS(c.getString(c
				.getColumnIndex("nameUS")));
		item.setName(c.getString(c.getColumnIndex("name")));
		item.setNameHash(c.getLong(c
				.getColumnIndex("nameHash")));
		item.setQuality(c.getInt(c.getColumnIndex("quality")));
		item.setRandomAffixCount(c.getInt(c
				.getColumnIndex("randomAffixCount")));
		item.setReqLevel(c.getInt(c
				.getColumnIndex("reqLevel")));
		item.setSalvageMagic(c.getInt(c
				.getColumnIndex("salvageMagic")));
		item.setSalvageRare(c.getInt(c
				.getColumnIndex("salvageRare")));
		item.setSocketCount(c.getInt(c
				.getColumnIndex("socketCount")));
		item.setStackSize(c.getInt(c
				.getColumnIndex("stackSize")));
		item.setTeaches1(c.getString(c
				.getColumnIndex("teaches1")));
		item.setTeaches2(c.getString(c
				.getColumnIndex("teaches2")));
		item.setTeaches3(c.getString(c
				.getColumnIndex("teaches3")));
		item.setTeaches4(c.getString(c
				.getColumnIndex("teaches4")));
		item.setTeaches5(c.getString(c
				.getColumnIndex("teaches5")));
		item.setTeaches6(c.getString(c
				.getColumnIndex("teaches6")));
		item.setTeaches7(c.getString(c
				.getColumnIndex("teaches7")));
		item.setVersion(c.getInt(c.getColumnIndex("version")));
		item.setWeaponSpeed(c.getDouble(c
				.getColumnIndex("weaponSpeed")));
		item.setClasses(c.getString(c
				.getColumnIndex("classes")));
		item.setCrc32(c.getLong(c.getColumnIndex("crc32")));

		// map the item type to its category
		int typeId = (Integer) ArmorConstants.armorTypeIds.get(item.getItemType());
		// Each stored itemType needs an entry in armorTypeIds, and the value found there needs
		// an entry in armorCategoryByTypeId.
		int category = (Integer) ArmorConstants.armorCategoryByTypeId.get(typeId);
		// Example: the stored itemType string gives a type id from armorTypeIds, and that id gives
		// the category stored here.
		item.setCategory(category);
		return item;
	}

	/**
	 * The hash arrives as text and is bound as the argument of nameHash=?; only the first matching
	 * row is read. Returns null when no row matches.
	 */
	public Item findByNameHash(String hash) {
		Cursor c = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			c = db.query("armor",
					ArmorConstants.armorItemColumns, "nameHash"
							+ "=?", new String[] { hash }, null, null, null);

			if (!c.moveToFirst()) {
				c.close();
				return null;
			}

			return readItem(c);
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Closes the shared static helper. Every ArmorDao uses it, and so does any other DAO built
	 * from the same helper instance.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * The returned database is discarded; the call only makes sure the helper has opened it.
	 */
	public void openDatabase() {
		dbHelper.getReadableDatabase();
	}

	/**
	 * Unfiltered and unordered, using armorSummaryColumns. The caller closes the cursor.
	 */
	public Cursor queryAll() {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("armor");
		return builder.query(dbHelper.getReadableDatabase(),
				ArmorConstants.armorSummaryColumns, null, null, null, null, null);
	}
}
