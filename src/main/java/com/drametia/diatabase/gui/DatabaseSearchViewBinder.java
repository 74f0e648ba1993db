/*
 * Fills each search result row by looking up the entry the row points at. Each row carries a table
 * code and a name hash; the binder opens the matching DAO, fetches the item, skill, quest or lore
 * entry, and sets the row's name text and colour. The name column also stores an image hash in the
 * owner fragment's lastId, and the image column then reads that field to load the icon, so the two
 * columns of one row share it. Only columns 1 and 3 are handled here; other columns fall back to
 * the adapter's default binding.
 */
package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.ArmorDao;
import com.drametia.diatabase.db.BarbarianActiveSkillDao;
import com.drametia.diatabase.db.BarbarianPassiveSkillDao;
import com.drametia.diatabase.db.ItemDao;
import com.drametia.diatabase.db.DemonHunterActiveSkillDao;
import com.drametia.diatabase.db.DemonHunterPassiveDao;
import com.drametia.diatabase.db.Image;
import com.drametia.diatabase.db.ImageDao;
import com.drametia.diatabase.db.Item;
import com.drametia.diatabase.db.Lore;
import com.drametia.diatabase.db.LoreDao;
import com.drametia.diatabase.db.MonkActiveDao;
import com.drametia.diatabase.db.MonkPassiveDao;
import com.drametia.diatabase.db.Quest;
import com.drametia.diatabase.db.QuestDao;
import com.drametia.diatabase.db.SkillActive;
import com.drametia.diatabase.db.SkillPassive;
import com.drametia.diatabase.db.SkillWitchDoctorActiveDao;
import com.drametia.diatabase.db.SkillWitchDoctorPassiveDao;
import com.drametia.diatabase.db.SkillWizardActiveDao;
import com.drametia.diatabase.db.SkillWizardPassiveDao;
import com.drametia.diatabase.db.WeaponDao;

/**
 * Binds search result rows: resolves the target entry by its table and name hash.
 */
class DatabaseSearchViewBinder implements SimpleCursorAdapter.ViewBinder {
	/**
	 * Reference to the owner fragment.
	 */
	final DatabaseBreadCrumbFragment fragment;
	/**
	 * Creates the binder.
	 * 
	 * @param frag
	 *            Owner fragment.
	 */
	DatabaseSearchViewBinder(DatabaseBreadCrumbFragment frag) {
		this.fragment = frag;
	}
	
	/**
	 * Returns true only for columns 1 and 3, which tells SimpleCursorAdapter not to bind those
	 * columns itself. Any other column returns false and gets the default binding.
	 */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

		boolean mConverted = false;
		Item mItem = null;
		WeaponDao mWeaponDao;
		// Records which item lookup already ran as the item cases fall through: -1 means none, 0
		// means weapon, 1 means armor.
		int mItemSource = -1;

		// Both columns must exist in the search cursor, because getColumnIndexOrThrow throws
		// IllegalArgumentException otherwise.
		int targetTableColumn = cursor.getColumnIndexOrThrow("targettable");
		int targetNameHashColumn = cursor.getColumnIndexOrThrow("targetnamehash");

		switch (columnIndex) {
		case 1:
			TextView nameView = (TextView) view.findViewById(R.id.name);

			// A table code that matches none of the cases leaves the name view and lastId as they
			// were, yet the column still counts as bound.
			switch (cursor.getInt(targetTableColumn)) {
			// The weapon, armor and crafting cases have no break and fall through into one
			// another, so they share the lookup guard and the colour code below. For a weapon row
			// the weapon DAO runs and mItemSource becomes 0, so the armor and crafting lookups are
			// skipped. An armor row enters with -1, runs the armor lookup and sets 1, which skips
			// crafting. A crafting row finds -1 and runs the item lookup.
			case Item.WEAPON: //Weapon
				mWeaponDao = new WeaponDao(fragment.getActivity());
				mItem = mWeaponDao.getByNameHash(cursor.getString(targetNameHashColumn));
				// Every DAO here lives for one lookup only: it is created, queried and closed,
				// once per bound cell.
				mWeaponDao.close();
				
				mItemSource = 0;
			case Item.ARMOR: //Armor
				if (mItemSource == -1) {
					ArmorDao mArmorDao = new ArmorDao(fragment.getActivity());
					mItem = mArmorDao.findByNameHash(cursor.getString(targetNameHashColumn));
					mArmorDao.close();
					
					mItemSource = 1;
				}
			case Item.OTHERS: // Crafting
				if (mItemSource == -1) {
					ItemDao mCraftingDao = new ItemDao(fragment.getActivity());
					mItem = mCraftingDao.findByNameHash(cursor.getString(targetNameHashColumn));
					mCraftingDao.close();
				}
				
				// The icon hash depends on the item together with the fragment's characterClass
				// and gender; the image column reads it back from lastId.
				fragment.lastId = ItemFilters.getClassImage(mItem, fragment.characterClass, fragment.gender);

				// Set textrow Name & Color
				nameView.setText(mItem.getNameUS());
				// Quality is cast to int and mapped to a colour: 3 is magic, 6 rare, 9 legendary
				// and 12 set. A value of -1, or any other value such as 5, gets the common colour.
				switch ((int) mItem.getQuality()) {
				case -1: // Common
					nameView.setTextColor(fragment.getResources().getColor(R.color.item_common));
					break;
				case 3: // Magic
					nameView.setTextColor(fragment.getResources().getColor(R.color.item_magic));
					break;
				case 6: // Rare
					nameView.setTextColor(fragment.getResources().getColor(R.color.item_rare));
					break;
				case 9: // Legendary
					nameView.setTextColor(fragment.getResources().getColor(R.color.item_legendary));
					break;
				case 12: // Set Item
					nameView.setTextColor(fragment.getResources().getColor(R.color.item_set));
					break;
				default: // Common
					nameView.setTextColor(fragment.getResources().getColor(R.color.item_common));
					break;
				}
				
				break;
			case SkillPassive.BARBARIAN: // Barbarian Skill
				// Skill rows try the class's active skill table first. Only when that lookup
				// returns null is the passive table tried with the same hash. All five class cases
				// repeat this pattern.
				BarbarianActiveSkillDao mBarbarianActiveSkillDao = new BarbarianActiveSkillDao(fragment.getActivity());
				SkillActive mBarbarianSkill = mBarbarianActiveSkillDao.findByNameHash(cursor.getString(targetNameHashColumn));
				mBarbarianActiveSkillDao.close();
				
				if (mBarbarianSkill == null) {
					BarbarianPassiveSkillDao mBarbarianPassiveSkillDao = new BarbarianPassiveSkillDao(fragment.getActivity());
					mBarbarianSkill = mBarbarianPassiveSkillDao.findByNameHash(cursor.getString(targetNameHashColumn));
					mBarbarianPassiveSkillDao.close();
				}
				
				fragment.lastId = mBarbarianSkill.getImageHash();
				nameView.setText(mBarbarianSkill.getNameUS());
				nameView.setTextColor(fragment.getResources().getColor(R.color.skill));
				break;
			case SkillPassive.DEMONHUNTER: // Demon Hunter Skill
				DemonHunterActiveSkillDao mDhActiveSkillDao = new DemonHunterActiveSkillDao(fragment.getActivity());
				SkillActive mDhSkill = mDhActiveSkillDao.findByNameHash(cursor.getString(targetNameHashColumn));
				mDhActiveSkillDao.close();
				
				if (mDhSkill == null) {
					DemonHunterPassiveDao mDhPassiveSkillDao = new DemonHunterPassiveDao(fragment.getActivity());
					mDhSkill = mDhPassiveSkillDao.findByNameHash(cursor.getString(targetNameHashColumn));
					mDhPassiveSkillDao.close();
				}
				
				fragment.lastId = mDhSkill.getImageHash();
				nameView.setText(mDhSkill.getNameUS());
				nameView.setTextColor(fragment.getResources().getColor(R.color.skill));
				break;
			case SkillPassive.MONK: // Monk Skill
				MonkActiveDao mMonkActiveSkillDao = new MonkActiveDao(fragment.getActivity());
				SkillActive mMonkSkill = mMonkActiveSkillDao.findByNameHash(cursor.getString(targetNameHashColumn));
				mMonkActiveSkillDao.close();
				
				if (mMonkSkill == null) {
					MonkPassiveDao mMonkPassiveSkillDao = new MonkPassiveDao(fragment.getActivity());
					mMonkSkill = mMonkPassiveSkillDao.findByNameHash(cursor.getString(targetNameHashColumn));
					mMonkPassiveSkillDao.close();
				}
				
				fragment.lastId = mMonkSkill.getImageHash();
				nameView.setText(mMonkSkill.getNameUS());
				nameView.setTextColor(fragment.getResources().getColor(R.color.skill));
				break;
			case SkillPassive.WITCHDOCTOR: // Witch Doctor Skill
				SkillWitchDoctorActiveDao mWdActiveSkillDao = new SkillWitchDoctorActiveDao(fragment.getActivity());
				SkillActive mWdSkill = mWdActiveSkillDao.getByNameHash(cursor.getString(targetNameHashColumn));
				mWdActiveSkillDao.close();
				
				if (mWdSkill == null) {
					SkillWitchDoctorPassiveDao mWdPassiveSkillDao = new SkillWitchDoctorPassiveDao(fragment.getActivity());
					mWdSkill = mWdPassiveSkillDao.getByNameHash(cursor.getString(targetNameHashColumn));
					mWdPassiveSkillDao.close();
				}
				
				fragment.lastId = mWdSkill.getImageHash();
				nameView.setText(mWdSkill.getNameUS());
				nameView.setTextColor(fragment.getResources().getColor(R.color.skill));
				break;
			case SkillPassive.WIZARD: // Wizard Skill
				SkillWizardActiveDao mWizActiveSkillDao = new SkillWizardActiveDao(fragment.getActivity());
				SkillActive mWizSkill = mWizActiveSkillDao.getByNameHash(cursor.getString(targetNameHashColumn));
				mWizActiveSkillDao.close();
				
				if (mWizSkill == null) {
					SkillWizardPassiveDao mWizPassiveSkillDao = new SkillWizardPassiveDao(fragment.getActivity());
					mWizSkill = mWizPassiveSkillDao.getByNameHash(cursor.getString(targetNameHashColumn));
					mWizPassiveSkillDao.close();
				}
				
				fragment.lastId = mWizSkill.getImageHash();
				nameView.setText(mWizSkill.getNameUS());
				nameView.setTextColor(fragment.getResources().getColor(R.color.skill));
				break;
			case Quest.QUEST: // Quest
				QuestDao mQuestDao = new QuestDao(fragment.getActivity());
				Quest mQuest = mQuestDao.findByHash(cursor.getString(targetNameHashColumn));
				mQuestDao.close();
				
				// Quests have no icon hash, so lastId is set to -1. The image column then looks up
				// -1 instead of a hash left over from an earlier row.
				fragment.lastId = -1;
				nameView.setText(mQuest.getName());
				nameView.setTextColor(fragment.getResources().getColor(R.color.quest));
				break;
			case Lore.LORE: //Lore
				LoreDao mLoreDao = new LoreDao(fragment.getActivity());
				Lore mLore = mLoreDao.findByHash(cursor.getString(targetNameHashColumn));
				mLoreDao.close();
				
				fragment.lastId = -1;
				nameView.setText(mLore.getName());
				// Lore names reuse the quest colour.
				nameView.setTextColor(fragment.getResources().getColor(R.color.quest));
				break;
			}

			mConverted = true;
			break;
		// Uses the lastId left by the most recent column-1 binding, so column 1 of a row has to be
		// bound before its column 3 for the icon to match.
		case 3: // Image
			mConverted = true;
			
			ImageDao mImageDao = new ImageDao(fragment.getActivity());
			Image mImage = mImageDao.findImageByNameHash(fragment.lastId);
			mImageDao.close();

			// A stored image is decoded from its raw bytes with BitmapFactory. When no image is
			// found for the hash, the placeholder drawable is shown instead.
			if (mImage != null) {
				ImageView iconView = (ImageView) view.findViewById(R.id.icon);
				byte[] icon = mImage.getPic();
				Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
				iconView.setImageBitmap(bitmap);
			} else {
				ImageView iconView = (ImageView) view.findViewById(R.id.icon);
				iconView.setImageResource(R.drawable.noicon_placeholder);
			}

			break;
		}

		return mConverted;
	}
}
