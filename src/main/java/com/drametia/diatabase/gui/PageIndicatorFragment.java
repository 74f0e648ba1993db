/*
 * Shows one tab of the item, skill, quest and lore browser as a list backed by a database cursor.
 * newInstance sets the tab title in content, and onCreateView inflates the layout that title
 * needs. onActivityCreated reads the class and gender preferences and hooks the filter spinners
 * for tabs that have them; other tabs build a fixed selection and call refreshList. refreshList
 * switches on the static pageType to pick a DAO query, a row layout and a cursor binder built
 * around this fragment, while the bind*Row methods fill row views from the cursor and share
 * decoded icons through bitmapCache. A click either reports the row id to the host through
 * PageIndicatorCallback and unwinds the back stack, or opens a DetailDialog.
 */
package com.drametia.diatabase.gui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.ArmorDao;
import com.drametia.diatabase.db.BarbarianActiveSkillDao;
import com.drametia.diatabase.db.BarbarianPassiveSkillDao;
import com.drametia.diatabase.db.DbLookups;
import com.drametia.diatabase.db.DemonHunterActiveSkillDao;
import com.drametia.diatabase.db.DemonHunterPassiveDao;
import com.drametia.diatabase.db.Image;
import com.drametia.diatabase.db.ImageDao;
import com.drametia.diatabase.db.Item;
import com.drametia.diatabase.db.ItemDao;
import com.drametia.diatabase.db.Lore;
import com.drametia.diatabase.db.LoreDao;
import com.drametia.diatabase.db.MonkActiveDao;
import com.drametia.diatabase.db.MonkPassiveDao;
import com.drametia.diatabase.db.Quest;
import com.drametia.diatabase.db.QuestDao;
import com.drametia.diatabase.db.SkillPassive;
import com.drametia.diatabase.db.SkillWitchDoctorActiveDao;
import com.drametia.diatabase.db.SkillWitchDoctorPassiveDao;
import com.drametia.diatabase.db.SkillWizardActiveDao;
import com.drametia.diatabase.db.SkillWizardPassiveDao;
import com.drametia.diatabase.db.WeaponDao;

import java.util.LinkedHashMap;

/**
 * The host activity must implement PageIndicatorCallback, because onAttach casts it and most paths
 * here call the listener. refreshList and the bind methods also need getActivity(), so they only
 * work while the fragment is attached.
 */
public class PageIndicatorFragment extends ListFragment {
	
	/**
	 * Class code read from the "classes" preference in onActivityCreated, 5 when unset.
	 * classImageId passes it to ItemFilters.getImageFieldName to choose which image column of the
	 * row to read.
	 */
	int characterClass;
	/**
	 * Gender from the "gender" preference, 0 when unset. In classImageId, 0 selects the male image
	 * column and any other value tries the female column first.
	 */
	int genderIndex;
	
	boolean firstSelectionPending = true;
	
	/**
	 * Set in onAttach from the host activity and null until then, so refreshList, onListItemClick
	 * and onActivityCreated must not run before attachment.
	 */
	PageIndicatorCallback listener;
	
	/**
	 * Tab title that drives every choice of layout, query and detail type here. The default "???"
	 * matches no title in onCreateView, so a fragment that neither came from newInstance nor was
	 * restored from saved state gets a null view.
	 */
	String content = "???";

	/**
	 * Rebuilt on every refreshList call and passed to setListAdapter, so the previous adapter is
	 * dropped each time.
	 */
	private SimpleCursorAdapter adapter = null;
	
	/**
	 * Looked up by id in the activity window, and only for the eight spinner tabs listed in
	 * onActivityCreated. A non-null typeSpinner is also what makes refreshList call onPageSelected
	 * and toggle the spinner bar.
	 */
	Spinner typeSpinner = null;
	Spinner qualitySpinner = null;
	
	/**
	 * Spinner bar found together with the spinners. refreshList shows or hides it according to
	 * spinnerVisible.
	 */
	private LinearLayout spinnerLayout = null;
	
	/**
	 * Read only at the end of refreshList, so a change made through setSpinnerVisible takes effect
	 * on the next refresh.
	 */
	private boolean spinnerVisible = true;
	
	/**
	 * Current list cursor. The weapon, armor and item cases of refreshList reuse it when reload is
	 * false and it is non-null, so a cursor handed in through setCursor takes the place of a new
	 * query.
	 */
	private Cursor cursor = null;
	
	/**
	 * Static, so one value is shared by every instance of this fragment. It selects the case in
	 * both refreshList and onListItemClick, and values above 99 turn a click into a slot pick
	 * instead of a detail dialog. Nothing in this class assigns it, so it must be set before a
	 * refresh or a click.
	 */
	protected static int pageType;
	
	//ListView columns and view bindings
	private String[] loreColumns = {
			"name"
			};
	/**
	 * Each columns array pairs by position with the views array after it, and SimpleCursorAdapter
	 * needs both arrays to have the same length. The bind*Row methods can replace the plain text
	 * binding for any of these columns.
	 */
	private int[] loreViews = {
			R.id.loreName
			};
	/**
	 * bindQuestRow reads each levelMin column as the lower end of a range and finds the matching
	 * levelMax column by name, so only the minimum columns need to be listed here.
	 */
	private String[] questColumns = {
			"name",
			"description",
			"levelMinNormal",
			"levelMinNightmare",
			"levelMinHell",
			"levelMinInferno"
			};
	private int[] questViews = {
			R.id.questName,
			R.id.questDesc,
			R.id.questNormalLvl,
			R.id.questNightmareLvl,
			R.id.questHellLvl,
			R.id.questInfernoLvl
			};
	/**
	 * The icon bind methods never read this column. They take the image id through classImageId,
	 * so the icon shown follows the chosen class and gender.
	 */
	private String[] weaponColumns = {
			"nameUS",
			"damageMin",
			"damageMax",
			"weaponSpeed",
			"reqLevel",
			"imageDemonHunterMale"
			};
	/**
	 * damageMin and damageMax target the dps and damage views, where bindWeaponRow writes computed
	 * ranges instead of the raw values.
	 */
	private int[] weaponViews = {
			R.id.name,
			R.id.dps,
			R.id.damage,
			R.id.aps,
			R.id.reqlevel,
			R.id.icon
			};
	/**
	 * armorMin targets the armor view, where bindArmorRow writes the full min-max range.
	 */
	private String[] armorColumns = {
			"nameUS",
			"armorMin",
			"reqLevel",
			"imageDemonHunterMale"
			};
	private int[] armorViews = {
			R.id.name,
			R.id.armor,
			R.id.reqlevel,
			R.id.icon
			};
	/**
	 * bindItemRow turns the stored itemType into a readable type name for the type view.
	 */
	private String[] otherColumns = {
			"nameUS",
			"itemType",
			"imageDemonHunterMale"
			};
	private int[] otherViews = {
			R.id.name,
			R.id.type,
			R.id.icon
			};
	/**
	 * Skill icons come straight from the single image column, with no class or gender choice.
	 */
	private String[] skillColumns = {
			"nameUS",
			"reqLevel",
			"image"
			};
	private int[] skillViews = {
			R.id.name,
			R.id.reqlevel,
			R.id.icon
			};

	/**
	 * content is set on the field and not in an arguments bundle. After recreation it therefore
	 * comes back only through onSaveInstanceState and the restore step in onCreateView.
	 */
	public static PageIndicatorFragment newInstance(String content) {
		PageIndicatorFragment fragment = new PageIndicatorFragment();
		fragment.content = content;
		return fragment;
	}
	
	/**
	 * Decoded icons keyed by image id (boxed long values), so repeated rows skip both the database
	 * read and the decode. This class only adds entries, and setBitmapCache can swap in a map
	 * shared with other pages.
	 */
	private LinkedHashMap bitmapCache = new LinkedHashMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The saved title must be restored before the layout is chosen, because a recreated
		// fragment starts with the default title.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("PageIndicatorFragment:Content")) {
			content = savedInstanceState.getString("PageIndicatorFragment:Content");
		}

		View v = null;
		
		// Several titles share one layout: all quest tabs use pageindicator_quests, Active and
		// Passive share pageindicator_skill, and Miscellaneous plus every slot title from Head to
		// Feet use pageindicator_misc. A title missing from this chain leaves v null.
		if(content.equals("One-Handed")) {
			v = inflater.inflate(R.layout.pageindicator_onehanded, container, false);
		} else if(content.equals("Two-Handed")) {
			v = inflater.inflate(R.layout.pageindicator_twohanded, container, false);
		} else if(content.equals("All Quests")) {
			v = inflater.inflate(R.layout.pageindicator_quests, container, false);
		} else if(content.equals("Events")) {
			v = inflater.inflate(R.layout.pageindicator_quests, container, false);
		} else if(content.equals("Act I")) {
			v = inflater.inflate(R.layout.pageindicator_quests, container, false);
		} else if(content.equals("Act II")) {
			v = inflater.inflate(R.layout.pageindicator_quests, container, false);
		} else if(content.equals("Act III")) {
			v = inflater.inflate(R.layout.pageindicator_quests, container, false);
		} else if(content.equals("Act IV")) {
			v = inflater.inflate(R.layout.pageindicator_quests, container, false);
		} else if(content.equals("Bestiary")) {
			v = inflater.inflate(R.layout.pageindicator_bestiary, container, false);
		} else if(content.equals("Journal")) {
			v = inflater.inflate(R.layout.pageindicator_journal, container, false);
		} else if(content.equals("Other")) {
			v = inflater.inflate(R.layout.pageindicator_lore, container, false);
		} else if(content.equals("Ranged")) {
			v = inflater.inflate(R.layout.pageindicator_ranged, container, false);
		} else if(content.equals("Armor")) {
			v = inflater.inflate(R.layout.pageindicator_armor, container, false);
		} else if(content.equals("Off-Hand")) {
			v = inflater.inflate(R.layout.pageindicator_offhand, container, false);
		} else if(content.equals("Jewelry")) {
			v = inflater.inflate(R.layout.pageindicator_jewelry, container, false);
		} else if(content.equals("Follower Special")) {
			v = inflater.inflate(R.layout.pageindicator_follower, container, false);
		} else if(content.equals("Consumables")) {
			v = inflater.inflate(R.layout.pageindicator_consumables, container, false);
		} else if(content.equals("Crafting")) {
			v = inflater.inflate(R.layout.pageindicator_crafting, container, false);
		} else if(content.equals("Dyes")) {
			v = inflater.inflate(R.layout.pageindicator_dyes, container, false);
		} else if(content.equals("Gems")) {
			v = inflater.inflate(R.layout.pageindicator_gems, container, false);
		} else if(content.equals("Miscellaneous")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Active")) {
			v = inflater.inflate(R.layout.pageindicator_skill, container, false);
		} else if(content.equals("Passive")) {
			v = inflater.inflate(R.layout.pageindicator_skill, container, false);
		} else if(content.equals("Head")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Amulet")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Shoulders")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Torso")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Hands")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Waist")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Wrists")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Ring")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Legs")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		} else if(content.equals("Feet")) {
			v = inflater.inflate(R.layout.pageindicator_misc, container, false);
		}
		
		return v;
	} //End onCreateView
	
	/**
	 * Returns null for tabs without spinners, and also before onActivityCreated has run.
	 */
	public LinearLayout getSpinnerLayout() {
		return spinnerLayout;
	}
	
	/**
	 * Loads the cursor for the current pageType and content, binds it to a new adapter and
	 * installs that adapter. selection is used only by the filterable cases (weapons, armor,
	 * items, slot 118 and parts of 120). In those cases reload forces a new query, and otherwise
	 * an existing cursor is reused. The fixed slot cases ignore both parameters and query every
	 * time.
	 */
	void refreshList(String selection, boolean reload) {
		System.currentTimeMillis();
		
		switch(pageType) {
		case 3:
			//show the quest tutorial
			TooltipDialog.showOnce(getActivity(), "tutorialQuest", "Each character class has a different description of the current quest.\nYou can change it using the settings under options menu.", -1);
			
			// Quests with levelMinNormal of -1 count as events: All Quests excludes them and
			// Events keeps only them. Any other quest title leaves the cursor as it was.
			if(content.equals("All Quests")) {
				cursor = QuestDao.queryWhere("NOT levelMinNormal = -1");
			} else if(content.equals("Events")) {
				cursor = QuestDao.queryWhere("levelMinNormal = -1");
			}
			
			// startManagingCursor hands the cursor's lifecycle to the activity, which deactivates
			// and requeries it along with its own lifecycle.
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_quests, cursor, questColumns, questViews);
			
			if (adapter != null) {
				adapter.setViewBinder(new QuestCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 7:
			// The host is told about the update before any query runs, and is then told about a
			// freshly loaded cursor through onCursorLoaded. When reload is false and a cursor
			// already exists, no query runs and onCursorLoaded is skipped.
			listener.onFragmentUpdated(this, content);
			
			//only if loading the adapter from scratch
			if (cursor == null || reload) {
				cursor = WeaponDao.queryWhere(selection);
				listener.onCursorLoaded(content, cursor);
			}
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_weapon, cursor, weaponColumns, weaponViews);
			if (adapter != null) {
				adapter.setViewBinder(new WeaponCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 8:
			listener.onFragmentUpdated(this, content);
			
			//only if loading the adapter from scratch
			if (cursor == null || reload) {
				cursor = ArmorDao.queryWithFilter(selection);
				listener.onCursorLoaded(content, cursor);
			}
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new ArmorCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 9:
			listener.onFragmentUpdated(this, content);
			
			//only if loading the adapter from scratch
			if (cursor == null || reload) {
				cursor = ItemDao.queryWhere(selection);
				listener.onCursorLoaded(content, cursor);
			}
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_others, cursor, otherColumns, otherViews);
			if (adapter != null) {
				adapter.setViewBinder(new ItemCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 10:
			// Active and Passive pick the class's two skill tables. Both share one row layout and
			// column set; only the binder differs per class. Any other title keeps the previous
			// cursor.
			if (content.equals("Active")) {
				cursor = BarbarianActiveSkillDao.getAllOrderedByLevel();
			} else if (content.equals("Passive")) {
				cursor = BarbarianPassiveSkillDao.getAllOrderedByLevel();
			}
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_skill, cursor, skillColumns, skillViews);
			if (adapter != null) {
				adapter.setViewBinder(new BarbarianSkillCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 11:
			if (content.equals("Active")) {
				cursor = DemonHunterActiveSkillDao.getAllOrderedByLevel();
			} else if (content.equals("Passive")) {
				cursor = DemonHunterPassiveDao.queryOrderedByLevel();
			}
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_skill, cursor, skillColumns, skillViews);
			if (adapter != null) {
				adapter.setViewBinder(new DemonHunterSkillCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 12:
			if (content.equals("Active")) {
				cursor = MonkActiveDao.queryOrderedByLevel();
			} else if (content.equals("Passive")) {
				cursor = MonkPassiveDao.queryOrderedByLevel();
			}
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_skill, cursor, skillColumns, skillViews);
			if (adapter != null) {
				adapter.setViewBinder(new MonkSkillCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 13:
			if (content.equals("Active")) {
				cursor = SkillWitchDoctorActiveDao.queryAllByReqLevel();
			} else if (content.equals("Passive")) {
				cursor = SkillWitchDoctorPassiveDao.queryAllByReqLevel();
			}
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_skill, cursor, skillColumns, skillViews);
			if (adapter != null) {
				adapter.setViewBinder(new WitchDoctorSkillCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 14:
			if (content.equals("Active")) {
				cursor = SkillWizardActiveDao.queryAllByReqLevel();
			} else if (content.equals("Passive")) {
				cursor = SkillWizardPassiveDao.queryAllByReqLevel();
			}
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_skill, cursor, skillColumns, skillViews);
			if (adapter != null) {
				adapter.setViewBinder(new WizardSkillCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 16:
			cursor = LoreDao.queryByType(content);
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_lore, cursor, loreColumns, loreViews);
			if (adapter != null) {
				adapter.setViewBinder(new LoreCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		// The slot picker cases from 108 on use fixed itemType filters on the armor table and
		// requery each time, ignoring both selection and reload. Some filters OR together every
		// type that fits one slot, as the head slot does here.
		case 108:
			cursor = ArmorDao.queryWithFilter("((itemType = 'GenericHelm') OR (itemType = 'VoodooMask') OR (itemType = 'WizardHat') OR (itemType = 'SpiritStone_Monk'))");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new HeadSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 109:
			cursor = ArmorDao.queryWithFilter("(itemType = 'Amulet')");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new AmuletSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 110:
			cursor = ArmorDao.queryWithFilter("(itemType = 'Shoulders')");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new ShouldersSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 111:
			cursor = ArmorDao.queryWithFilter("((itemType = 'GenericChestArmor') OR (itemType = 'Cloak'))");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new TorsoSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 112:
			cursor = ArmorDao.queryWithFilter("(itemType = 'Gloves')");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new HandsSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 113:
			cursor = ArmorDao.queryWithFilter("((itemType = 'GenericBelt') OR (itemType = 'Belt_Barbarian'))");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new WaistSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 114:
			cursor = ArmorDao.queryWithFilter("(itemType = 'Bracers')");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new WristsSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 115:
			cursor = ArmorDao.queryWithFilter("(itemType = 'Ring')");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new LeftRingSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 116:
			cursor = ArmorDao.queryWithFilter("(itemType = 'Legs')");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new LegsSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		// Uses the same Ring filter as case 115, and only the binder differs, so both ring slots
		// list the same items.
		case 117:
			cursor = ArmorDao.queryWithFilter("(itemType = 'Ring')");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new RightRingSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 118:
			// The only slot case that takes the caller's selection and keeps the weapon tab's
			// reuse rule for an existing cursor.
			listener.onFragmentUpdated(this, content);
			
			//only if loading the adapter from scratch
			if (cursor == null || reload) {
				cursor = WeaponDao.queryWhere(selection);
				listener.onCursorLoaded(content, cursor);
			}
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_weapon, cursor, weaponColumns, weaponViews);
			if (adapter != null) {
				adapter.setViewBinder(new WeaponSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		case 119:
			cursor = ArmorDao.queryWithFilter("(itemType = 'Boots')");
			
			getActivity().startManagingCursor(cursor);
			adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
			if (adapter != null) {
				adapter.setViewBinder(new FeetSlotCursorBinder(this));
			}
			setListAdapter(adapter);
			break;
		// The off-hand slot splits on the title. Off-Hand lists armor through the caller's
		// selection and always queries. Ranged lists only hand crossbows. Any other title lists
		// weapons with the usual reuse rule.
		case 120:
			if(content.equals("Off-Hand")) {
				cursor = ArmorDao.queryWithFilter(selection);
				
				getActivity().startManagingCursor(cursor);
				adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_armor, cursor, armorColumns, armorViews);
				if (adapter != null) {
					adapter.setViewBinder(new OffHandItemSlotCursorBinder(this));
				}
				setListAdapter(adapter);
			} else if(content.equals("Ranged")) {
				cursor = WeaponDao.queryWhere("(itemType = 'HandXbow')");
				
				getActivity().startManagingCursor(cursor);
				adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_weapon, cursor, weaponColumns, weaponViews);
				if (adapter != null) {
					adapter.setViewBinder(new OffHandCrossbowSlotCursorBinder(this));
				}
				setListAdapter(adapter);
			} else {
				listener.onFragmentUpdated(this, content);
				
				//only if loading the adapter from scratch
				if (cursor == null || reload) {
					cursor = WeaponDao.queryWhere(selection);
					listener.onCursorLoaded(content, cursor);
				}
				
				getActivity().startManagingCursor(cursor);
				adapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_weapon, cursor, weaponColumns, weaponViews);
				if (adapter != null) {
					adapter.setViewBinder(new OffHandWeaponSlotCursorBinder(this));
				}
				setListAdapter(adapter);
			}
			break;
		}
		// Only spinner tabs report the page selection to the host and update the spinner bar.
		if (typeSpinner != null) {
			listener.onPageSelected(this);
			if (spinnerVisible) {
				spinnerLayout.setVisibility(View.VISIBLE);
			} else {
				spinnerLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// The cast fails as soon as the fragment is attached if the host does not implement
		// PageIndicatorCallback. The exception is rethrown with the host's description in its
		// message.
		try {
			listener = (PageIndicatorCallback) act;
		} catch (ClassCastException e) {
			throw new ClassCastException(act.toString() + " must implement OnItemSelectedListener");
		}
	}
	
	/**
	 * The cursor set here is reused by the next refreshList call with reload false in the weapon,
	 * armor and item cases; the other cases overwrite it.
	 */
	public void setCursor(Cursor c) {
		this.cursor = c;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		// Page types above 99 are slot pickers. The click reports the row id as a string to
		// setTabTitle; SimpleCursorAdapter takes that id from the cursor's _id column.
		if(pageType > 99) {
			
			switch(pageType) {
			case 108:
				listener.setTabTitle(108, "" + id);
				break;
			case 109:
				listener.setTabTitle(109, "" + id);
				break;
			case 110:
				listener.setTabTitle(110, "" + id);
				break;
			case 111:
				listener.setTabTitle(111, "" + id);
				break;
			case 112:
				listener.setTabTitle(112, "" + id);
				break;
			case 113:
				listener.setTabTitle(113, "" + id);
				break;
			case 114:
				listener.setTabTitle(114, "" + id);
				break;
			case 115:
				listener.setTabTitle(115, "" + id);
				break;
			case 116:
				listener.setTabTitle(116, "" + id);
				break;
			case 117:
				listener.setTabTitle(117, "" + id);
				break;
			case 118:
				listener.setTabTitle(118, "" + id);
				break;
			case 119:
				listener.setTabTitle(119, "" + id);
				break;
			// Off-Hand reports under 120, while the Ranged list and the weapon list both report
			// under 121.
			case 120:
				if(this.content.equals("Off-Hand")) {
					listener.setTabTitle(120, "" + id);
				} else {
					listener.setTabTitle(121, "" + id);
				}
				break;
			}
			//return to the first back stack entry
			getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getId(), 0);
		} else { //use regular 'list' types to open up detail popup
		
			// List pages open a DetailDialog for the clicked row id, with a type constant chosen
			// per page. On skill pages, any title other than Active is treated as passive.
			switch(pageType) {
			case 3:
				new DetailDialog(this.getActivity(), Quest.QUEST, id).show();
				break;
			case 7:
				new DetailDialog(this.getActivity(), Item.WEAPON, id).show();
				break;
			case 8:
				new DetailDialog(this.getActivity(), Item.ARMOR, id).show();
				break;
			case 9:
				new DetailDialog(this.getActivity(), Item.OTHERS, id).show();
				break;
			case 10:
				if(content.equals("Active")) {
					new DetailDialog(this.getActivity(), SkillPassive.BARBARIAN, id).show();
				} else {
					new DetailDialog(this.getActivity(), SkillPassive.BARBARIAN_PASSIVE, id).show();
				}
				break;
			case 11:
				if(content.equals("Active")) {
					new DetailDialog(this.getActivity(), SkillPassive.DEMONHUNTER, id).show();
				} else {
					new DetailDialog(this.getActivity(), SkillPassive.DEMONHUNTER_PASSIVE, id).show();
				}
				break;
			case 12:
				if(content.equals("Active")) {
					new DetailDialog(this.getActivity(), SkillPassive.MONK, id).show();
				} else {
					new DetailDialog(this.getActivity(), SkillPassive.MONK_PASSIVE, id).show();
				}
				break;
			case 13:
				if(content.equals("Active")) {
					new DetailDialog(this.getActivity(), SkillPassive.WITCHDOCTOR, id).show();
				} else {
					new DetailDialog(this.getActivity(), SkillPassive.WITCHDOCTOR_PASSIVE, id).show();
				}
				break;
			case 14:
				if(content.equals("Active")) {
					new DetailDialog(this.getActivity(), SkillPassive.WIZARD, id).show();
				} else {
					new DetailDialog(this.getActivity(), SkillPassive.WIZARD_PASSIVE, id).show();
				}
				break;
			case 16:
				new DetailDialog(this.getActivity(), Lore.LORE, id).show();
				break;
			}
		}
	}
	
	/**
	 * The row's image for the chosen class: gender 0 uses the male column; otherwise the female
	 * one, falling back to the male one when it is empty.
	 */
	private long classImageId(Cursor cursor) {
		// The cursor must carry the image column named for the chosen class, or
		// getColumnIndexOrThrow throws IllegalArgumentException while the row is being bound.
		long imgId = cursor.getLong(cursor.getColumnIndexOrThrow(ItemFilters.getImageFieldName(characterClass, 0)));
		if (genderIndex != 0) {
			long femaleId = cursor.getLong(cursor.getColumnIndexOrThrow(ItemFilters.getImageFieldName(characterClass, 1)));
			// A female id of 0 counts as missing: with a male id of 42 and a female id of 0,
			// gender 1 still gets 42.
			if (femaleId != 0) imgId = femaleId;
		}
		return imgId;
	}

	/**
	 * Fills the armor row for the columns it knows and returns true for those; any other column
	 * returns false. The case labels are cursor column positions, as bindQuestRow shows by reading
	 * columnIndex directly, so they depend on the column order of the armor queries.
	 */
	final boolean bindArmorRow(View view, Cursor cursor, int columnIndex) {
		System.currentTimeMillis();
		
		boolean used = false;
		switch(columnIndex) {
		//Armor Range
		case 1:
			int armorMinIndex = cursor.getColumnIndexOrThrow("armorMin");
			int armorMaxIndex = cursor.getColumnIndexOrThrow("armorMax");
			
			TextView armor = (TextView) view.findViewById(R.id.armor);
			// Shows min and max as one range, so armorMin 12 and armorMax 15 give "(12-15)". Both
			// long values are cut to int first.
			armor.setText("(" +
					(int)cursor.getLong(armorMinIndex) + "-" +
					(int)cursor.getLong(armorMaxIndex) +
					")");
			used = true;
			break;
			
		//Image
		case 6:
			long imgId = classImageId(cursor);
			// Checks the cache first. On a miss the image is read by its id through a short-lived
			// ImageDao, which is closed right after the lookup; the image is then decoded, cached
			// and reported to the host through onImageLoaded. With no image row nothing is cached,
			// so the lookup repeats on every bind and the icon is set to null.
			Bitmap img = (Bitmap) bitmapCache.get(imgId);
			if (img == null) {
				ImageDao imgdao = new ImageDao(getActivity());
				Image qImg = imgdao.findImageByNameHash(imgId);
				imgdao.close();
				if (qImg != null) {
					byte[] imgArray = qImg.getPic();
					img = BitmapFactory.decodeByteArray(imgArray, 0, imgArray.length);
					bitmapCache.put(imgId, img);
					
					listener.onImageLoaded(this.content, imgId, img);
				}
			}
			ImageView imgView = (ImageView) view.findViewById(R.id.icon);
			imgView.setImageBitmap(img);
			used = true;
			break;
			
		//name and color
		case 18:
			int nameIndex = cursor.getColumnIndexOrThrow("nameUS");
			int colorIndex = cursor.getColumnIndexOrThrow("quality");
			
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(cursor.getString(nameIndex));
			
			// Quality codes -1, 3, 6, 9 and 12 select the common, magic, rare, legendary and set
			// colors. Any other code falls back to the common color.
			switch(cursor.getInt(colorIndex)) {
			case -1:
				name.setTextColor(getResources().getColor(R.color.item_common));
				break;
			case 3:
				name.setTextColor(getResources().getColor(R.color.item_magic));
				break;
			case 6:
				name.setTextColor(getResources().getColor(R.color.item_rare));
				break;
			case 9:
				name.setTextColor(getResources().getColor(R.color.item_legendary));
				break;
			case 12:
				name.setTextColor(getResources().getColor(R.color.item_set));
				break;
			default:
				name.setTextColor(getResources().getColor(R.color.item_common));
				break;
			}
			used = true;
			break;
		}
		return used;
	}
	
	//Quest level range binder
	boolean bindQuestRow(View view, Cursor cursor, int columnIndex) {
		boolean used = false;

		TextView levelView;
		int minIndex = 0;
		int maxIndex = 0;
		
		switch(columnIndex) {
		//Levels
		case 8:
			levelView = (TextView) view.findViewById(R.id.questHellLvl);
			minIndex = columnIndex;
			maxIndex = cursor.getColumnIndex("levelMaxHell");
			break;
		case 9:
			levelView = (TextView) view.findViewById(R.id.questInfernoLvl);
			minIndex = columnIndex;
			maxIndex = cursor.getColumnIndex("levelMaxInferno");
			break;
		case 10:
			levelView = (TextView) view.findViewById(R.id.questNightmareLvl);
			minIndex = columnIndex;
			maxIndex = cursor.getColumnIndex("levelMaxNightmare");
			break;
		case 11:
			levelView = (TextView) view.findViewById(R.id.questNormalLvl);
			minIndex = columnIndex;
			maxIndex = cursor.getColumnIndex("levelMaxNormal");
			break;
		default:
			return used;
		}
		
		long minLvl = cursor.getLong(minIndex);
		long maxLvl = cursor.getLong(maxIndex);
		
		// A -1 at either end marks a missing range and shows "0". Otherwise a minimum of 20 and a
		// maximum of 25 show "20 - 25".
		if(minLvl == -1 || maxLvl == -1) {
			levelView.setText("0");
		} else {
			levelView.setText(String.format("%d - %d", minLvl, maxLvl));
		}
		used = true;
		return used;
	}
	
	/**
	 * Binds the icon and name of a skill row at cursor positions 4 and 3; every other column
	 * returns false.
	 */
	final boolean bindSkillRow(View view, Cursor cursor, int columnIndex) {
		System.currentTimeMillis();
		
		boolean used = false;
		
		switch(columnIndex) {
			
			//icon
			case 4:
				int imageIndex = cursor.getColumnIndexOrThrow("image");
				long imgId = cursor.getLong(imageIndex);
				// Takes the same cache-then-database path as the item icons, but never calls
				// onImageLoaded. A missing image is neither cached nor drawn.
				Bitmap img = (Bitmap) bitmapCache.get(imgId);
				if (img == null) {
					ImageDao imgdao = new ImageDao(getActivity());
					Image qImg = imgdao.findImageByNameHash(imgId);
					imgdao.close();
					if (qImg != null) {
						byte[] imgArray = qImg.getPic();
						img = BitmapFactory.decodeByteArray(imgArray, 0, imgArray.length);
						bitmapCache.put(imgId, img);
					}
				}
				ImageView imgView = (ImageView) view.findViewById(R.id.icon);
				imgView.setImageBitmap(img);
				used = true;
				break;
				
				//name
				case 3:
					int nameIndex = cursor.getColumnIndexOrThrow("nameUS");
					
					TextView name = (TextView) view.findViewById(R.id.name);
					name.setText(cursor.getString(nameIndex));
					// Skill names always use the single skill color, with no quality lookup.
					name.setTextColor(getResources().getColor(R.color.skill));
					
					used = true;
					break;		
		}
		return used;
	}
	
	//Item binder
	final boolean bindItemRow(View view, Cursor cursor, int columnIndex) {
		System.currentTimeMillis();
		
		boolean used = false;
		
		switch(columnIndex) {
			//icon
			case 1:
				long imgId = classImageId(cursor);
				Bitmap img = (Bitmap) bitmapCache.get(imgId);
				if (img == null) {
					ImageDao imgdao = new ImageDao(getActivity());
					Image qImg = imgdao.findImageByNameHash(imgId);
					imgdao.close();
					if (qImg != null) {
						byte[] imgArray = qImg.getPic();
						img = BitmapFactory.decodeByteArray(imgArray, 0, imgArray.length);
						bitmapCache.put(imgId, img);
					
						listener.onImageLoaded(this.content, imgId, img);
					} else {
						Bitmap empty = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
						listener.onImageLoaded(this.content, imgId, empty);
					}
				}
				ImageView imgView = (ImageView) view.findViewById(R.id.icon);
				imgView.setImageBitmap(img);
				used = true;
				break;
				
			//type
			case 2:
				int typeIndex = cursor.getColumnIndexOrThrow("itemType");
				
				TextView type = (TextView) view.findViewById(R.id.type);
				//humanreadable name
				type.setText((CharSequence) DbLookups.typeNames.get(DbLookups.typeIdByName.get(cursor.getString(typeIndex))));
				used = true;
				break;
			
				//name
			case 7:
				int nameIndex = cursor.getColumnIndexOrThrow("nameUS");
				int colorIndex = cursor.getColumnIndexOrThrow("quality");
				
				TextView name = (TextView) view.findViewById(R.id.name);
				name.setText(cursor.getString(nameIndex));
				
				switch(cursor.getInt(colorIndex)) {
				case -1:
					name.setTextColor(getResources().getColor(R.color.item_common));
					break;
				case 3:
					name.setTextColor(getResources().getColor(R.color.item_magic));
					break;
				case 6:
					name.setTextColor(getResources().getColor(R.color.item_rare));
					break;
				case 9:
					name.setTextColor(getResources().getColor(R.color.item_legendary));
					break;
				case 12:
					name.setTextColor(getResources().getColor(R.color.item_set));
					break;
				default:
					name.setTextColor(getResources().getColor(R.color.item_common));
					break;
				}
				used = true;
				break;
		}
		return used;
	}

	/**
	 * Binds DPS, damage range, icon and quality-colored name at cursor positions 1, 2, 8 and 20,
	 * and returns false for any other position. Both ends of the DPS range are rounded to whole
	 * numbers.
	 */
	final boolean bindWeaponRow(View view, Cursor cursor, int columnIndex) {
		System.currentTimeMillis();
		
		boolean used = false;
		switch(columnIndex) {
		//DPS
		case 1:
			int dmgMinIndex = cursor.getColumnIndexOrThrow("damageMin");
			int dmgMaxIndex = cursor.getColumnIndexOrThrow("damageMax");
			int modMinIndex = cursor.getColumnIndexOrThrow("damageModMin");
			int modMaxIndex = cursor.getColumnIndexOrThrow("damageModMax");
			int apsIndex = cursor.getColumnIndexOrThrow("weaponSpeed");
			
			TextView dps = (TextView) view.findViewById(R.id.dps);
			// (min + max) / 2.0, as in the detail dialog. For example, min 3, max 8 and speed 1.4
			// give 5.5 × 1.4 = 7.7, rounded to 8.
			long dpsMin = Math.round(
					((cursor.getLong(dmgMinIndex) + cursor.getLong(dmgMaxIndex)) / 2.0) *
					cursor.getDouble(apsIndex));
			// With modMin 2 and modMax 4, (5 + 12) / 2.0 = 8.5, and 8.5 × 1.4 = 11.9 rounds to 12,
			// so the row shows "(8-12)".
			long dpsMax = Math.round(
					( (cursor.getLong(dmgMinIndex) + cursor.getLong(modMinIndex)) +
					(cursor.getLong(dmgMaxIndex) + cursor.getLong(modMaxIndex)) ) / 2.0 *
					cursor.getDouble(apsIndex));
			dps.setText("(" +
					dpsMin + "-" +
					dpsMax +
					")");
			used = true;
			break;
		//Damage Range
		case 2:
			int minIndex = cursor.getColumnIndexOrThrow("damageMin");
			int maxIndex = cursor.getColumnIndexOrThrow("damageMax");
			int modMinIndex2 = cursor.getColumnIndexOrThrow("damageModMin");
			int modMaxIndex2 = cursor.getColumnIndexOrThrow("damageModMax");
			
			TextView dmg = (TextView) view.findViewById(R.id.damage);
			// Shows the span from base to modded value at each end, so damageMin 3, damageModMin
			// 2, damageMax 8 and damageModMax 4 give "(3-5) - (8-12)".
			dmg.setText("(" +
					(int)cursor.getLong(minIndex) + "-" +
					((int)cursor.getLong(minIndex) + (int)cursor.getLong(modMinIndex2)) +
					") - (" +
					(int)cursor.getLong(maxIndex) + "-" +
					((int)cursor.getLong(maxIndex) + (int)cursor.getLong(modMaxIndex2)) +
					")");
			used = true;
			break;
			
		//Image
		case 8:
			long imgId = classImageId(cursor);
			// Follows the same icon path as bindArmorRow: cache, then a one-shot ImageDao lookup,
			// decode, cache and onImageLoaded. A missing image draws null and is looked up again
			// on the next bind.
			Bitmap img = (Bitmap) bitmapCache.get(imgId);
			if (img == null) {
				ImageDao imgdao = new ImageDao(getActivity());
				Image qImg = imgdao.findImageByNameHash(imgId);
				imgdao.close();
				if (qImg != null) {
					byte[] imgArray = qImg.getPic();
					img = BitmapFactory.decodeByteArray(imgArray, 0, imgArray.length);
					bitmapCache.put(imgId, img);
					
					listener.onImageLoaded(this.content, imgId, img);
				}
			}
			ImageView imgView = (ImageView) view.findViewById(R.id.icon);
			imgView.setImageBitmap(img);
			used = true;
			break;
			
		//name and color
		case 20:
			int nameIndex = cursor.getColumnIndexOrThrow("nameUS");
			int colorIndex = cursor.getColumnIndexOrThrow("quality");
			
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(cursor.getString(nameIndex));
			
			switch(cursor.getInt(colorIndex)) {
			case -1:
				name.setTextColor(getResources().getColor(R.color.item_common));
				break;
			case 3:
				name.setTextColor(getResources().getColor(R.color.item_magic));
				break;
			case 6:
				name.setTextColor(getResources().getColor(R.color.item_rare));
				break;
			case 9:
				name.setTextColor(getResources().getColor(R.color.item_legendary));
				break;
			case 12:
				name.setTextColor(getResources().getColor(R.color.item_set));
				break;
			default:
				name.setTextColor(getResources().getColor(R.color.item_common));
				break;
			}
			used = true;
			break;
		}
		return used;
	}
	
	/**
	 * Returns false for every column, the same "not handled" result the other bind methods give
	 * for columns they skip.
	 */
	final boolean bindNothing(View view, Cursor cursor, int columnIndex) {
		return false;
	}
  
    /**
     * Replaces the cache by reference, so handing one map to several fragments lets them share
     * decoded icons. The bind methods look up with Long keys and cast every hit to Bitmap, so the
     * map must hold those types.
     */
    public void setBitmapCache(LinkedHashMap newCache) {
		bitmapCache = newCache;
	}
	
	public void setSpinnerVisible(boolean visible) {
		spinnerVisible = visible;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The host hears about the page before the preferences are read and before any list is
		// loaded.
		listener.onFragmentChanged(this, this.content);
		
		//read class and gender from the preferences, defaulting to class 5 and gender 0
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		
		characterClass = 5;
		genderIndex = 0;
		// Both keys must exist before either is used. The values are stored as strings and parsed,
		// so a non-numeric value throws NumberFormatException here.
		if(sharedPreferences.contains("classes") && sharedPreferences.contains("gender")) {
			characterClass = Integer.parseInt(sharedPreferences.getString("classes", "5"));
			genderIndex = Integer.parseInt(sharedPreferences.getString("gender", "0"));
		}
		
		// Only these eight titles get spinners. Each looks up its own spinner bar and its type and
		// quality spinners by id across the whole activity window.
		if(content.equals("One-Handed")) {
			spinnerLayout = (LinearLayout)getActivity().findViewById(R.id.spinner_onehanded);
			typeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_type_onehanded);
			qualitySpinner = (Spinner) getActivity().findViewById(R.id.spinner_quali_onehanded);
		} else if(content.equals("Two-Handed")) {
			spinnerLayout = (LinearLayout)getActivity().findViewById(R.id.spinner_twohanded);
			typeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_type_twohanded);
			qualitySpinner = (Spinner) getActivity().findViewById(R.id.spinner_quali_twohanded);
		} else if(content.equals("Ranged")) {
			spinnerLayout = (LinearLayout)getActivity().findViewById(R.id.spinner_ranged);
			typeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_type_ranged);
			qualitySpinner = (Spinner) getActivity().findViewById(R.id.spinner_quali_ranged);
		} else if(content.equals("Armor")) {
			spinnerLayout = (LinearLayout)getActivity().findViewById(R.id.spinner_armor);
			typeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_type_armor);
			qualitySpinner = (Spinner) getActivity().findViewById(R.id.spinner_quali_armor);
		} else if(content.equals("Off-Hand")) {
			spinnerLayout = (LinearLayout)getActivity().findViewById(R.id.spinner_offhand);
			typeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_type_offhand);
			qualitySpinner = (Spinner) getActivity().findViewById(R.id.spinner_quali_offhand);
		} else if(content.equals("Jewelry")) {
			spinnerLayout = (LinearLayout)getActivity().findViewById(R.id.spinner_jewelry);
			typeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_type_jewelry);
			qualitySpinner = (Spinner) getActivity().findViewById(R.id.spinner_quali_jewelry);
		} else if(content.equals("Follower Special")) {
			spinnerLayout = (LinearLayout)getActivity().findViewById(R.id.spinner_follower);
			typeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_type_follower);
			qualitySpinner = (Spinner) getActivity().findViewById(R.id.spinner_quali_follower);
		} else if(content.equals("Crafting")) {
			spinnerLayout = (LinearLayout)getActivity().findViewById(R.id.spinner_crafting);
			typeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_type_crafting);
			qualitySpinner = (Spinner) getActivity().findViewById(R.id.spinner_quali_crafting);
		}
		
		if(typeSpinner != null) {
			typeSpinner.setOnItemSelectedListener(new ItemFilterSelectionListener(this));
		} 
		// Spinner tabs end here without calling refreshList themselves. Tabs without a quality
		// spinner build a fixed itemType selection and load at once with reload true. Titles not
		// named below pass an empty selection.
		if(qualitySpinner != null) {
			qualitySpinner.setOnItemSelectedListener(new ItemQualitySelectionListener(this));
		} else { //no spinners in this tab, so query the data directly
			String selection = "";
			if(content.equals("Consumables")) {
				selection = "((itemType = 'PowerPotion') OR (itemType = 'Glyph') OR (itemType = 'HealthGlyph') OR (itemType = 'HealthPotion'))";
			} else if(content.equals("Dyes")) {
				selection = "(itemType = 'Dye')";
			} else if(content.equals("Gems")) {
				selection = "(itemType = 'Gem')";
			} else if(content.equals("Miscellaneous")) {
				selection = "((itemType = 'Gold') OR (itemType = 'Junk') OR (itemType = 'Ornament') OR (itemType = 'StoneOfRecall') OR (itemType = 'StoneOfWealth') OR (itemType = 'TalismanUnlock') OR (itemType = 'Unknown'))";
			}
			
			refreshList(selection, true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Saved under the same key that onCreateView reads back, so the tab keeps its title when
		// the fragment is recreated.
		outState.putString("PageIndicatorFragment:Content", content);
	}
}
