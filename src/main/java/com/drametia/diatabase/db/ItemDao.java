/*
 * Reads items from the "others" table of the database that DatabaseHelper opens. findById and
 * findByNameHash each select one row with ITEM_COLUMNS and hand it to fromCursor. fromCursor
 * copies every column into an Item and then derives the category from the itemType text through
 * DbLookups. queryWhere and queryHashes instead return open cursors over LIST_COLUMNS and
 * HASH_COLUMNS, and the caller must close them. The helper is a static field that each constructor
 * replaces, so the most recently constructed DAO decides the database for every instance and for
 * the static queryWhere, which needs some constructor to have run first.
 */
package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

public class ItemDao {

	public static final String TAG = ItemDao.class.getSimpleName();

	private static DatabaseHelper helper;

	public ItemDao(Context context) {
		helper = new DatabaseHelper(context);
		// Opens the database now instead of on the first query.
		open();
	}

	public ItemDao(DatabaseHelper helper) {
		this.helper = helper;
		open();
	}

	/**
	 * Static, so it relies on a helper set by an earlier constructor. A null where throws at
	 * equals.
	 */
	public static Cursor queryWhere(String where) {
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		sqlBuilder.setTables("others");
		// An empty string adds no condition, so every row is returned. Any other text is appended
		// exactly as given and must be a complete SQL condition.
		if (!where.equals("")) {
			sqlBuilder.appendWhere(where);
		}
		// Rows come back by reqLevel, highest first. The caller owns the cursor and must close it.
		return sqlBuilder.query(helper.getReadableDatabase(),
				DbLookups.LIST_COLUMNS, null, null, null, null,
				"reqLevel DESC");
	}

	public Item findById(long rowId) {
		Cursor cursor = null;
		try {
			// rowId is turned into text so it can be bound as the selection argument; for example,
			// 42 binds as "42".
			cursor = helper.getReadableDatabase().query(
					"others", DbLookups.ITEM_COLUMNS,
					"_id=?",
					new String[] { rowId + "" }, null, null, null);
			// No matching row gives null. If several rows match, only the first is used.
			if (!cursor.moveToFirst()) {
				cursor.close();
				return null;
			}
			// The cursor stays open until fromCursor has read it, and then the finally block
			// closes it.
			return fromCursor(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Transforms a cursor into a Item object; however, the cursor has to be
	 * within the query bounds
	 * 
	 * @param cursor
	 *            Cursor to extract the item from
	 * @return A Item with data based on the value of the cursor's current row
	 *         of data
	 */
	public Item fromCursor(Cursor cursor) {
		// The cursor must carry every column in ITEM_COLUMNS, because a missing name makes
		// getColumnIndex return -1.
		Item item = new Item();
		// This placeholder is always replaced by the category lookup at the end.
		item.setCategory(Item.OTHERS);
		item.setArmorMin(cursor.getDouble(cursor
				.getColumnIndex("armorMin")));
		item.setArmorMax(cursor.getDouble(cursor
				.getColumnIndex("armorMax")));
		item.setBaseItem(cursor.getString(cursor
				.getColumnIndex("baseItem")));
		item.setDamageMin(cursor.getDouble(cursor
				.getColumnIndex("damageMin")));
		item.setDamageMax(cursor.getDouble(cursor
				.getColumnIndex("damageMax")));
		item.setDamageModMin(cursor.getDouble(cursor
				.getColumnIndex("damageModMin")));
		item.setDamageModMax(cursor.getDouble(cursor
				.getColumnIndex("damageModMax")));
		item.setDescriptionUS(cursor.getString(cursor
				.getColumnIndex("descriptionUS")));
		item.setDurabilityMin(cursor.getInt(cursor
				.getColumnIndex("durabilityMin")));
		item.setDurabilityMax(cursor.getInt(cursor
				.getColumnIndex("durabilityMax")));
		item.setGoldPrice(cursor.getInt(cursor
				.getColumnIndex("goldPrice")));
		item.setImageDemonHunterMale(cursor.getLong(cursor
				.getColumnIndex("imageDemonHunterMale")));
		item.setImageDemonHunterFemale(cursor.getLong(cursor
				.getColumnIndex("imageDemonHunterFemale")));
		item.setImageBarbarianMale(cursor.getLong(cursor
				.getColumnIndex("imageBarbarianMale")));
		item.setImageBarbarianFemale(cursor.getLong(cursor
				.getColumnIndex("imageBarbarianFemale")));
		item.setImageWizardMale(cursor.getLong(cursor
				.getColumnIndex("imageWizardMale")));
		item.setImageWizardFemale(cursor.getLong(cursor
				.getColumnIndex("imageWizardFemale")));
		item.setImageWitchDoctorMale(cursor.getLong(cursor
				.getColumnIndex("imageWitchDoctorMale")));
		item.setImageWitchDoctorFemale(cursor.getLong(cursor
				.getColumnIndex("imageWitchDoctorFemale")));
		item.setImageMonkMale(cursor.getLong(cursor
				.getColumnIndex("imageMonkMale")));
		item.setImageMonkFemale(cursor.getLong(cursor
				.getColumnIndex("imageMonkFemale")));
		item.setItemLevel(cursor.getInt(cursor
				.getColumnIndex("itemLevel")));
		item.setItemType(cursor.getString(cursor
				.getColumnIndex("itemType")));
		item.setItemTypeName(cursor.getString(cursor
				.getColumnIndex("itemTypeName")));
		item.setItemDescription(cursor.getString(cursor
				.getColumnIndex("itemDescription")));
		item.setItemFlavor(cursor.getString(cursor
				.getColumnIndex("itemFlavor")));
		item.setItemTypeBase(cursor.getString(cursor
				.getColumnIndex("itemTypeBase")));
		item.setNameUS(cursor.getString(cursor
				.getColumnIndex("nameUS")));
		item.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		item.setNameHash(cursor.getLong(cursor
				.getColumnIndex("nameHash")));
		item.setQuality(cursor.getInt(cursor
				.getColumnIndex("quality")));
		item.setRandomAffixCount(cursor.getInt(cursor
				.getColumnIndex("randomAffixCount")));
		item.setReqLevel(cursor.getInt(cursor
				.getColumnIndex("reqLevel")));
		item.setSalvageMagic(cursor.getInt(cursor
				.getColumnIndex("salvageMagic")));
		item.setSalvageRare(cursor.getInt(cursor
				.getColumnIndex("salvageRare")));
		item.setSocketCount(cursor.getInt(cursor
				.getColumnIndex("socketCount")));
		item.setStackSize(cursor.getInt(cursor
				.getColumnIndex("stackSize")));
		item.setTeaches1(cursor.getString(cursor
				.getColumnIndex("teaches1")));
		item.setTeaches2(cursor.getString(cursor
				.getColumnIndex("teaches2")));
		item.setTeaches3(cursor.getString(cursor
				.getColumnIndex("teaches3")));
		item.setTeaches4(cursor.getString(cursor
				.getColumnIndex("teaches4")));
		item.setTeaches5(cursor.getString(cursor
				.getColumnIndex("teaches5")));
		item.setTeaches6(cursor.getString(cursor
				.getColumnIndex("teaches6")));
		item.setTeaches7(cursor.getString(cursor
				.getColumnIndex("teaches7")));
		item.setVersion(cursor.getInt(cursor
				.getColumnIndex("version")));
		item.setWeaponSpeed(cursor.getDouble(cursor
				.getColumnIndex("weaponSpeed")));
		item.setClasses(cursor.getString(cursor
				.getColumnIndex("classes")));
		item.setCrc32(cursor.getLong(cursor
				.getColumnIndex("crc32")));

		// itemType must be a key of typeIdByName; otherwise get returns null and unboxing it
		// throws NullPointerException. For "Gem" the id is 7, and categoryByType gives 18.
		int typeId = (Integer) DbLookups.typeIdByName.get(item.getItemType());
		item.setCategory((Integer) DbLookups.categoryByType.get(typeId));
		return item;
	}

	/**
	 * Finds a given item based on the hash
	 * 
	 * @param hash
	 *            The hash to search for
	 * @return The related item
	 */
	public Item findByNameHash(String hash) {
		Cursor cursor = null;
		try {
			// The hash is bound as text and compared with the nameHash column.
			cursor = helper.getReadableDatabase().query(
					"others", DbLookups.ITEM_COLUMNS,
					"nameHash=?", new String[] { hash },
					null, null, null);

			if (!cursor.moveToFirst()) {
				cursor.close();
				return null;
			}

			return fromCursor(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Closes the shared static helper, which affects every ItemDao and queryWhere until a later
	 * getReadableDatabase call reopens it.
	 */
	public void close() {
		helper.close();
	}

	public void open() {
		helper.getReadableDatabase();
	}

	/**
	 * Returns _id, nameHash and crc32 for every row, unfiltered and unsorted. The caller must
	 * close the cursor.
	 */
	public Cursor queryHashes() {
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		sqlBuilder.setTables("others");
		return sqlBuilder.query(helper.getReadableDatabase(),
				DbLookups.HASH_COLUMNS, null, null, null, null, null);
	}

}
