/*
 * Drives one page of a build planner and picks its layout in onCreateView from the integer source
 * that newInstance stores and onCreate reads back. The page is one of these: planner, skills or
 * empty pages, an equipment view, a pager of items for one equipment slot, or a skill calculator
 * for one of five classes. Equipment picks arrive through setPendingItem, which loads the item and
 * adjusts the weapon and shield flags; the item enters its slot field only when the equipment view
 * is next built, and updateEquipmentSlots then redraws every slot from those fields. The
 * calculator view shows two cursor-backed skill lists, with bindCursorRow and formatDescription
 * available for row binding, while updateSkillSlots, updatePassiveSlots and setRuneSlot keep six
 * active slots, three passive slots and their rune buttons in step with the skill and rune fields.
 * Pictures come from ImageDao by name hash, opened and closed per lookup, while the DAOs and
 * cursors opened per source are released in onDestroy.
 */
package com.drametia.diatabase.gui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.ArmorDao;
import com.drametia.diatabase.db.BarbarianActiveSkillDao;
import com.drametia.diatabase.db.BarbarianPassiveSkillDao;
import com.drametia.diatabase.db.DemonHunterActiveSkillDao;
import com.drametia.diatabase.db.DemonHunterPassiveDao;
import com.drametia.diatabase.db.EquibuildDao;
import com.drametia.diatabase.db.Image;
import com.drametia.diatabase.db.ImageDao;
import com.drametia.diatabase.db.Item;
import com.drametia.diatabase.db.ItemDao;
import com.drametia.diatabase.db.MonkActiveDao;
import com.drametia.diatabase.db.MonkPassiveDao;
import com.drametia.diatabase.db.SkillActive;
import com.drametia.diatabase.db.SkillBuildDao;
import com.drametia.diatabase.db.SkillWitchDoctorActiveDao;
import com.drametia.diatabase.db.SkillWitchDoctorPassiveDao;
import com.drametia.diatabase.db.SkillWizardActiveDao;
import com.drametia.diatabase.db.SkillWizardPassiveDao;
import com.drametia.diatabase.db.WeaponDao;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.HashMap;

/**
 * Every listener and dialog built below is constructed with this instance, so they all work
 * against one fragment and the slot fields it holds.
 */
public final class PlannerBreadCrumbFragment extends Fragment {

	public static final String TAG = PlannerBreadCrumbFragment.class
			.getSimpleName();

	/**
	 * Layout selector read in onCreate: 100 planner, 101 skills, 102 equipment, 103 to 107 the
	 * barbarian, demon hunter, monk, witch doctor and wizard calculators, 108 to 120 an item pager
	 * for one slot, anything else the empty layout.
	 */
	int source;

	private int num;

	/**
	 * Opened by the item pager branch of onCreateView, reassigned and closed inside setPendingItem
	 * for weapon picks, and closed in onDestroy when set.
	 */
	private WeaponDao weaponDao = null;
	private ArmorDao armorDao = null;
	private ItemDao itemDao = null;
	/**
	 * Set only by the calculator branches before createCalcView runs, and handed to the activity's
	 * cursor management until onDestroy.
	 */
	protected Cursor activeSkillCursor;
	protected Cursor passiveCursor;
	/**
	 * Matched by position to viewIds: nameUS fills R.id.name, descriptionUS R.id.descr, reqLevel
	 * R.id.reqlevel and image R.id.icon. Both arrays must keep the same length and order for the
	 * SimpleCursorAdapter mapping to line up.
	 */
	protected String[] cursorColumns = { "nameUS", "descriptionUS",
			"reqLevel", "image" };
	private int[] viewIds = new int[] { R.id.name, R.id.descr, R.id.reqlevel,
			R.id.icon };
	protected SimpleCursorAdapter activeSkillAdapter;
	protected SimpleCursorAdapter passiveAdapter;
	/**
	 * Class and gender from the default preferences, read once in onCreate; they stay 5 and 0
	 * unless both preference keys exist.
	 */
	private int classIndex;
	private int genderIndex;
	protected BarbarianActiveSkillDao barbarianSkillTable = null;
	protected BarbarianPassiveSkillDao barbarianPassiveTable = null;
	protected DemonHunterActiveSkillDao demonHunterSkillTable = null;
	protected DemonHunterPassiveDao demonHunterPassiveTable = null;
	protected MonkActiveDao monkSkillTable = null;
	protected MonkPassiveDao monkPassiveTable = null;
	protected SkillWitchDoctorActiveDao witchDoctorSkillTable = null;
	protected SkillWitchDoctorPassiveDao witchDoctorPassiveTable = null;
	protected SkillWizardActiveDao wizardSkillTable = null;
	protected SkillWizardPassiveDao wizardPassiveTable = null;
	protected SkillBuildDao skillBuildTable = null;
	protected EquibuildDao equibuildTable = null;
	protected ImageView skillImage2;
	protected ImageView skillImage3;
	protected ImageView skillImage4;
	protected ImageView skillImage5;
	protected ImageView skillImage6;
	protected ImageButton passiveButton1;
	protected ImageButton passiveButton2;
	protected ImageButton passiveButton3;
	protected ImageButton runeButton1;
	protected ImageButton runeButton2;
	protected ImageButton runeButton3;
	protected ImageButton runeButton4;
	protected ImageButton runeButton5;
	protected ImageButton runeButton6;
	protected TextView skillText1;
	protected TextView skillText2;
	protected TextView skillText3;
	protected TextView skillText4;
	protected TextView skillText5;
	protected TextView skillText6;
	protected TextView passiveText1;
	protected TextView passiveText2;
	protected TextView passiveText3;
	protected TextView skillLevel1;
	protected TextView skillLevel2;
	protected TextView skillLevel3;
	protected TextView skillLevel4;
	protected TextView skillLevel5;
	protected TextView skillLevel6;
	protected HashMap runesByLevel;
	/**
	 * Rune chosen for active slots 1 to 6, set by setRuneSlot and cleared together with its skill
	 * when updateSkillSlots empties the slot.
	 */
	protected Rune rune1 = null;
	protected Rune rune2 = null;
	protected Rune rune3 = null;
	protected Rune rune4 = null;
	protected Rune rune5 = null;
	protected Rune rune6 = null;
	/**
	 * Active skill held in each of the six slots; null means the slot shows the advice
	 * placeholder. updateSkillSlots keeps any one name hash in at most one of these fields.
	 */
	protected SkillActive skill1 = null;
	protected SkillActive skill2 = null;
	protected SkillActive skill3 = null;
	protected SkillActive skill4 = null;
	protected SkillActive skill5 = null;
	protected SkillActive skill6 = null;
	/**
	 * Passive skills for the three passive slots, deduplicated by name hash in updatePassiveSlots.
	 */
	protected SkillActive passive1 = null;
	protected SkillActive passive2 = null;
	protected SkillActive passive3 = null;
	/**
	 * The equipment layout from the 102 branch; updateEquipmentSlots finds every slot view through
	 * it, so it must be set before that method runs.
	 */
	protected View equipmentView;
	/**
	 * Slot code from 108 to 120 that the pending item belongs to, or -1 until setPendingItem first
	 * runs; a 121 passed in is stored as 120.
	 */
	private int pendingSlot = -1;
	/**
	 * Item waiting to be copied into its slot field by the next build of the 102 view, which
	 * resets it to null afterwards.
	 */
	protected Item pendingItem = null;
	/**
	 * One field per equipment slot code, in the order of the switch in onCreateView: head 108,
	 * amulet 109, shoulder 110, chest 111, gloves 112, belt 113, bracer 114, left ring 115,
	 * trousers 116, right ring 117, weapon 118, boots 119, shield 120.
	 */
	protected Item headItem = null;
	protected Item amuletItem = null;
	protected Item shoulderItem = null;
	protected Item chestItem = null;
	protected Item glovesItem = null;
	protected Item beltItem = null;
	protected Item bracerItem = null;
	protected Item leftRingItem = null;
	protected Item trousersItem = null;
	protected Item rightRingItem = null;
	protected Item weaponItem = null;
	protected Item bootsItem = null;
	protected Item shieldItem = null;
	protected int[] runeLevels;
	/**
	 * True while a category 1 weapon holds the shield slot; updateEquipmentSlots then blanks the
	 * shield picture but keeps its selected border.
	 */
	private boolean shieldEmpty = false;
	/**
	 * Set when an armor pick of category 13 removed a category 1 weapon; any later weapon pick for
	 * slot 118 resets it.
	 */
	private boolean weaponEmpty = false;
	protected ListView activeSkillListView;
	protected ListView passiveListView;
	protected ListView runeListView;
	private PageIndicator pageIndicator;
	private PageIndicatorPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Active and passive pickers are made fresh with each calculator view in createCalcView.
	 */
	SkillPickerDialog activeSkillPicker = null;
	SkillPickerDialog passivePicker = null;
	SkillPickerDialog runePicker = null;
	protected ImageView skillImage1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Declared final and assigned exactly once in each branch, including default, so every
		// path returns an inflated view.
		final View view;

		// source comes from the arguments read in onCreate and defaults to 100. Any unlisted code
		// shows the empty layout.
		switch (source) {
		case 100:
			view = inflater.inflate(R.layout.fragment_planner, container, false);
			break;
		case 101:
			view = inflater.inflate(R.layout.fragment_skills, container, false);
			break;
		case 102:
			view = inflater.inflate(R.layout.fragment_equi, container, false);
			// Stored before anything else in this branch because updateEquipmentSlots, called
			// below, looks up every slot view through this field.
			equipmentView = view;
			ImageButton imageButton = (ImageButton) view
					.findViewById(R.id.equi_save_button);
			// Both the save and the load listener receive this fragment, the owner of the thirteen
			// slot fields.
			imageButton.setOnClickListener(new PlannerSaveBuildClickListener(
					this));
			imageButton = (ImageButton) view.findViewById(R.id.equi_load_button);
			imageButton.setOnClickListener(new PlannerLoadBuildClickListener(
					this));
			// put the item chosen in the pager into its equipment slot
			if (pendingItem != null) {
				// Example: setPendingItem(121, id) stored 120, so the weapon it found lands in
				// shieldItem. A pendingSlot outside 108 to 120 matches no case, and the item is
				// dropped when pendingItem is reset below.
				switch (pendingSlot) {
				case 108:
					headItem = pendingItem;
					break;
				case 109:
					amuletItem = pendingItem;
					break;
				case 110:
					shoulderItem = pendingItem;
					break;
				case 111:
					chestItem = pendingItem;
					break;
				case 112:
					glovesItem = pendingItem;
					break;
				case 113:
					beltItem = pendingItem;
					break;
				case 114:
					bracerItem = pendingItem;
					break;
				case 115:
					leftRingItem = pendingItem;
					break;
				case 116:
					trousersItem = pendingItem;
					break;
				case 117:
					rightRingItem = pendingItem;
					break;
				case 118:
					weaponItem = pendingItem;
					break;
				case 119:
					bootsItem = pendingItem;
					break;
				case 120:
					shieldItem = pendingItem;
					break;
				}
			}
			// Runs on every build of this view, with or without a new item, so slots already held
			// in the fields are drawn again on the fresh layout.
			updateEquipmentSlots();
			// Cleared after placing so a later rebuild of the view does not copy the same pick
			// again; pendingSlot keeps its last value.
			pendingItem = null;
			break;
		case 108:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
			// The slot codes 108 to 120 double as sources here, each opening a paged item list for
			// that slot. The DAOs opened here are closed in onDestroy.
			view = inflater.inflate(R.layout.fragment_pageindicator, container,
					false);
			weaponDao = new WeaponDao(getActivity());
			armorDao = new ArmorDao(getActivity());
			itemDao = new ItemDao(getActivity());
			// The slot code is handed on to the adapter, which builds the pages;
			// getFragmentManager is the manager that holds this fragment.
			pagerAdapter = new CyclicTitledPagerAdapter(getFragmentManager(), source);
			viewPager = (ViewPager) view.findViewById(R.id.pager);
			viewPager.setAdapter(pagerAdapter);
			TitlePageIndicator indicator = (TitlePageIndicator) view
					.findViewById(R.id.indicator);
			// setViewPager reads the adapter from the pager, so the pager must already have its
			// adapter at this point.
			indicator.setViewPager(viewPager);
			indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
			pageIndicator = indicator;
			break;
		case 103:
			// The DAO objects are kept in fields so onDestroy can close them; the cursors come
			// from static queries on the same classes.
			barbarianSkillTable = new BarbarianActiveSkillDao(getActivity());
			barbarianPassiveTable = new BarbarianPassiveSkillDao(getActivity());
			// Both cursors must be set before createCalcView, which hands these fields straight to
			// the two SimpleCursorAdapter instances; building the view first would give the
			// adapters null cursors.
			activeSkillCursor = BarbarianActiveSkillDao.getAllOrderedByLevel();
			// startManagingCursor ties the cursor to the activity's lifecycle until onDestroy
			// stops that and closes it.
			getActivity().startManagingCursor(activeSkillCursor);
			passiveCursor = BarbarianPassiveSkillDao.getAllOrderedByLevel();
			getActivity().startManagingCursor(passiveCursor);
			view = createCalcView(inflater, container);
			break;
		case 104:
			// Same pattern as the barbarian branch, with the demon hunter tables; only the query
			// method names differ from branch to branch.
			demonHunterSkillTable = new DemonHunterActiveSkillDao(getActivity());
			demonHunterPassiveTable = new DemonHunterPassiveDao(getActivity());
			activeSkillCursor = DemonHunterActiveSkillDao.getAllOrderedByLevel();
			getActivity().startManagingCursor(activeSkillCursor);
			passiveCursor = DemonHunterPassiveDao.queryOrderedByLevel();
			getActivity().startManagingCursor(passiveCursor);
			view = createCalcView(inflater, container);
			break;
		case 105:
			monkSkillTable = new MonkActiveDao(getActivity());
			monkPassiveTable = new MonkPassiveDao(getActivity());
			activeSkillCursor = MonkActiveDao.queryOrderedByLevel();
			getActivity().startManagingCursor(activeSkillCursor);
			passiveCursor = MonkPassiveDao.queryOrderedByLevel();
			getActivity().startManagingCursor(passiveCursor);
			view = createCalcView(inflater, container);
			break;
		case 106:
			// Same pattern with the witch doctor tables; the queries sort by required level.
			witchDoctorSkillTable = new SkillWitchDoctorActiveDao(getActivity());
			witchDoctorPassiveTable = new SkillWitchDoctorPassiveDao(getActivity());
			activeSkillCursor = SkillWitchDoctorActiveDao.queryAllByReqLevel();
			getActivity().startManagingCursor(activeSkillCursor);
			passiveCursor = SkillWitchDoctorPassiveDao.queryAllByReqLevel();
			getActivity().startManagingCursor(passiveCursor);
			view = createCalcView(inflater, container);
			break;
		case 107:
			// Same pattern with the wizard tables, the last calculator source.
			wizardSkillTable = new SkillWizardActiveDao(getActivity());
			wizardPassiveTable = new SkillWizardPassiveDao(getActivity());
			activeSkillCursor = SkillWizardActiveDao.queryAllByReqLevel();
			getActivity().startManagingCursor(activeSkillCursor);
			passiveCursor = SkillWizardPassiveDao.queryAllByReqLevel();
			getActivity().startManagingCursor(passiveCursor);
			view = createCalcView(inflater, container);
			break;
		default:
			view = inflater.inflate(R.layout.fragment_empty, container, false);
			break;
		}

		return view;
	}

	/**
	 * Builds the calculator layout shared by sources 103 to 107 and wires every view field that
	 * updateSkillSlots, updatePassiveSlots and setRuneSlot write to, so those methods need this to
	 * have run. It reads activeSkillCursor and passiveCursor, which the caller must set first.
	 */
	private View createCalcView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_calc, container, false);
		// The six skill rows each have an image, a name text and a level text; index N in each
		// group belongs to slot N.
		skillImage1 = (ImageView) view.findViewById(R.id.skill_1);
		skillImage2 = (ImageView) view.findViewById(R.id.skill_2);
		skillImage3 = (ImageView) view.findViewById(R.id.skill_3);
		skillImage4 = (ImageView) view.findViewById(R.id.skill_4);
		skillImage5 = (ImageView) view.findViewById(R.id.skill_5);
		skillImage6 = (ImageView) view.findViewById(R.id.skill_6);
		skillText1 = (TextView) view.findViewById(R.id.skill_text_1);
		skillText2 = (TextView) view.findViewById(R.id.skill_text_2);
		skillText3 = (TextView) view.findViewById(R.id.skill_text_3);
		skillText4 = (TextView) view.findViewById(R.id.skill_text_4);
		skillText5 = (TextView) view.findViewById(R.id.skill_text_5);
		skillText6 = (TextView) view.findViewById(R.id.skill_text_6);
		skillLevel1 = (TextView) view.findViewById(R.id.skill_lvl_1);
		skillLevel2 = (TextView) view.findViewById(R.id.skill_lvl_2);
		skillLevel3 = (TextView) view.findViewById(R.id.skill_lvl_3);
		skillLevel4 = (TextView) view.findViewById(R.id.skill_lvl_4);
		skillLevel5 = (TextView) view.findViewById(R.id.skill_lvl_5);
		skillLevel6 = (TextView) view.findViewById(R.id.skill_lvl_6);
		passiveText1 = (TextView) view
				.findViewById(R.id.calculator_passive_text_1);
		passiveText2 = (TextView) view
				.findViewById(R.id.calculator_passive_text_2);
		passiveText3 = (TextView) view
				.findViewById(R.id.calculator_passive_text_3);
		// One ImageButton local is reused for the three toolbar buttons: summary, class filter on
		// the load button, and save; each listener holds this fragment.
		ImageButton imageButton = (ImageButton) view
				.findViewById(R.id.summary_button);
		imageButton.setOnClickListener(new PlannerSummaryClickListener(this));
		imageButton = (ImageButton) view.findViewById(R.id.load_button);
		imageButton.setOnClickListener(new PlannerClassFilterClickListener(this));
		imageButton = (ImageButton) view.findViewById(R.id.save_button);
		imageButton
				.setOnClickListener(new PlannerSaveBuildWithClassClickListener(
						this));
		// Each row uses custom_listitem_calc, with columns mapped to views through cursorColumns
		// and viewIds.
		activeSkillAdapter = new SimpleCursorAdapter(getActivity(),
				R.layout.custom_listitem_calc, activeSkillCursor, cursorColumns,
				viewIds);
		if (activeSkillAdapter != null) {
			// The binder takes over binding of the mapped views; the passive list below gets a
			// different binder class.
			activeSkillAdapter.setViewBinder(new PlannerRowViewBinder(this));
		}
		// The lists are created in code with fill-parent layout params and kept only in fields;
		// they are not attached to the inflated layout here.
		activeSkillListView = new ListView(getActivity());
		activeSkillListView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		activeSkillListView.setAdapter(activeSkillAdapter);
		passiveAdapter = new SimpleCursorAdapter(getActivity(),
				R.layout.custom_listitem_calc, passiveCursor, cursorColumns,
				viewIds);
		if (passiveAdapter != null) {
			passiveAdapter.setViewBinder(new PlannerFormulaRowViewBinder(this));
		}
		passiveListView = new ListView(getActivity());
		passiveListView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		passiveListView.setAdapter(passiveAdapter);
		// Both pickers get null as their last argument; the third argument is 0 for the active
		// picker and 1 for the passive one.
		activeSkillPicker = new SkillPickerDialog(this, getActivity(), 0, null);
		passivePicker = new SkillPickerDialog(this, getActivity(), 1, null);
		// Each slot pairs a hidden button over the skill with its rune button, and both listeners
		// get the same border view, so either can change it.
		ImageView skillBorder1 = (ImageView) view
				.findViewById(R.id.skill_border_1);
		ImageButton skillButton1 = (ImageButton) view
				.findViewById(R.id.skill_hidden_1);
		// Slot 1 uses CalcBorderTouchListener and SkillPickTouchListener, while slots 2 to 6 use
		// the numbered PlannerStat and PlannerSkill listeners.
		skillButton1
				.setOnTouchListener(new CalcBorderTouchListener(this,
						skillBorder1));
		// Rune buttons are fields because setRuneSlot and updateSkillSlots change their
		// backgrounds later.
		runeButton1 = (ImageButton) view.findViewById(R.id.skill_rune_1);
		runeButton1.setOnTouchListener(new SkillPickTouchListener(this,
				skillBorder1));
		ImageView skillBorder2 = (ImageView) view
				.findViewById(R.id.skill_border_2);
		ImageButton skillButton2 = (ImageButton) view
				.findViewById(R.id.skill_hidden_2);
		skillButton2.setOnTouchListener(new PlannerStat2TouchListener(this,
				skillBorder2));
		runeButton2 = (ImageButton) view.findViewById(R.id.skill_rune_2);
		runeButton2.setOnTouchListener(new PlannerSkill2TouchListener(this,
				skillBorder2));
		ImageView skillBorder3 = (ImageView) view
				.findViewById(R.id.skill_border_3);
		ImageButton skillButton3 = (ImageButton) view
				.findViewById(R.id.skill_hidden_3);
		skillButton3.setOnTouchListener(new PlannerStat3TouchListener(this,
				skillBorder3));
		runeButton3 = (ImageButton) view.findViewById(R.id.skill_rune_3);
		runeButton3.setOnTouchListener(new PlannerSkill3TouchListener(this,
				skillBorder3));
		ImageView skillBorder4 = (ImageView) view
				.findViewById(R.id.skill_border_4);
		ImageButton skillButton4 = (ImageButton) view
				.findViewById(R.id.skill_hidden_4);
		skillButton4.setOnTouchListener(new PlannerStat4TouchListener(this,
				skillBorder4));
		runeButton4 = (ImageButton) view.findViewById(R.id.skill_rune_4);
		runeButton4.setOnTouchListener(new PlannerSkill4TouchListener(this,
				skillBorder4));
		ImageView skillBorder5 = (ImageView) view
				.findViewById(R.id.skill_border_5);
		ImageButton skillButton5 = (ImageButton) view
				.findViewById(R.id.skill_hidden_5);
		skillButton5.setOnTouchListener(new PlannerStat5TouchListener(this,
				skillBorder5));
		runeButton5 = (ImageButton) view.findViewById(R.id.skill_rune_5);
		runeButton5.setOnTouchListener(new PlannerSkill5TouchListener(this,
				skillBorder5));
		ImageView skillBorder6 = (ImageView) view
				.findViewById(R.id.skill_border_6);
		ImageButton skillButton6 = (ImageButton) view
				.findViewById(R.id.skill_hidden_6);
		skillButton6.setOnTouchListener(new PlannerStat6TouchListener(this,
				skillBorder6));
		runeButton6 = (ImageButton) view.findViewById(R.id.skill_rune_6);
		runeButton6.setOnTouchListener(new PlannerSkill6TouchListener(this,
				skillBorder6));
		// Passive buttons are fields because updatePassiveSlots sets their images; each one gets
		// its own numbered click listener.
		passiveButton1 = (ImageButton) view
				.findViewById(R.id.calculator_passive_1);
		passiveButton1
				.setOnClickListener(new PlannerPassive1ClickListener(this));
		passiveButton2 = (ImageButton) view
				.findViewById(R.id.calculator_passive_2);
		passiveButton2
				.setOnClickListener(new PlannerPassive2ClickListener(this));
		passiveButton3 = (ImageButton) view
				.findViewById(R.id.calculator_passive_3);
		passiveButton3
				.setOnClickListener(new PlannerPassive3ClickListener(this));
		return view;
	}

	/**
	 * Fills one part of a calculator row from the cursor's current row and reports whether it did.
	 * columnIndex picks the part: 1 the description, 3 the name, 4 the icon. Any other index
	 * returns false and touches nothing. Columns are found by name with getColumnIndexOrThrow, so
	 * a cursor lacking a needed column throws IllegalArgumentException; case 1 needs both
	 * descriptionUS and formula, whichever one is shown.
	 */
	boolean bindCursorRow(View view, Cursor cursor,
			int columnIndex, boolean showFormula) {
		int nameColumnIndex;
		int descrColumnIndex;
		int formulaColumnIndex;
		boolean foundColumn = false;

		switch (columnIndex) {
		case 1:
			descrColumnIndex = cursor.getColumnIndexOrThrow("descriptionUS");
			formulaColumnIndex = cursor.getColumnIndexOrThrow("formula");
			TextView descrView = (TextView) view.findViewById(R.id.descr);
			String text = null;
			// Example: with showFormula false and descriptionUS "Deals {c_green}50%{/c} damage",
			// the text becomes "<small>Deals <font color=...>50%</font> damage</small>" before
			// Html.fromHtml renders it.
			if (showFormula) {
				text = "<small>"
						+ cursor.getString(formulaColumnIndex)
						+ "</small>";
			} else {
				text = "<small>" + cursor.getString(descrColumnIndex)
						+ "</small>";
			}
			descrView.setText(Html.fromHtml(formatDescription(text)));
			foundColumn = true;
			break;
		case 3:
			nameColumnIndex = cursor.getColumnIndexOrThrow("nameUS");
			TextView nameView = (TextView) view.findViewById(R.id.name);
			nameView.setText(cursor.getString(nameColumnIndex));
			// The name colour comes from R.color.skill for every row bound here, replacing the
			// layout's colour.
			nameView.setTextColor(getResources().getColor(R.color.skill));
			foundColumn = true;
			break;
		case 4:
			// The image column holds a long name hash, not the picture; the bitmap is found
			// through an ImageDao opened and closed for each row bound.
			long imageHash = cursor.getLong(cursor
					.getColumnIndexOrThrow("image"));
			ImageDao imageDao2 = new ImageDao(getActivity());
			Image si = imageDao2.findImageByNameHash(imageHash);
			imageDao2.close();
			byte[] image;
			// When no image matches the hash, the icon view is left as it was.
			if (si != null) {
				image = si.getPic();
				Bitmap bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				ImageView skillImage = (ImageView) view.findViewById(R.id.icon);
				skillImage.setImageBitmap(bi);
			}
			foundColumn = true;
			break;
		}

		return foundColumn;
	}

	/**
	 * Turns the tag markup in stored texts into HTML for Html.fromHtml. Newlines become <br />,
	 * each closing colour tag becomes </font>, each opening colour tag becomes a font element with
	 * a colour, {icon:bullet} becomes a bullet entity with a space, the seconds pattern becomes
	 * plain "seconds", and {/c_g} is dropped. Tokens not listed pass through unchanged. Example:
	 * "Fire{/c_gold}\n{icon:bullet}Cold" becomes "Fire</font><br />&#8226; Cold".
	 */
	String formatDescription(String description) {

		return description.replace("\n", "<br />").replace("{/c}", "</font>")
				.replace("{/c_gold}", "</font>")
				.replace("{/c_green}", "</font>")
				.replace("{/c_yellow}", "</font>").replace("{/c}", "</font>")
				.replace("{c_magic}", "<font color=\"#6969ff\">")
				.replace("{c_rare}", "<font color=\"#f8cc35\">")
				.replace("{c_legendary}", "<font color=\"#bf642f\">")
				.replace("{c_gold}", "<font color=\"#d9a536\">")
				.replace("{c_green}", "<font color=\"#8bd442\">")
				.replace("{c_yellow}", "<font color=\"#ffb51c\">")
				.replace("{icon:bullet}", "&#8226; ")
				.replace("|4second:seconds;", "seconds")
				.replace("{/c_g}", "");
	}

	/**
	 * Records the item picked for an equipment slot. Nothing is drawn here: the item shows up only
	 * when the equipment view is next created (source 102), which copies pendingItem into the slot
	 * named by pendingSlot. slot is a slot code from 108 to 120, or 121, which loads from the
	 * weapon table but lands in slot 120. id must parse as a long, else NumberFormatException. For
	 * 118 and for armor it must also name an existing row, because getCategory is called on the
	 * result.
	 */
	public void setPendingItem(int slot, String id) {
		Item item = null;
		pendingSlot = slot;
		if (pendingSlot == 118) {
			// The weapon DAO is opened and closed within this call for the lookup.
			weaponDao = new WeaponDao(getActivity());
			item = weaponDao.getById(Long.parseLong(id));
			// a weapon of category 1 clears the shield slot; any other weapon frees it again
			if (item.getCategory() == 1L) {
				shieldItem = null;
				shieldEmpty = true;
			} else {
				shieldEmpty = false;
			}
			// Any weapon pick for slot 118 clears weaponEmpty, so updateEquipmentSlots draws the
			// weapon slot normally again.
			weaponEmpty = false;
			weaponDao.close();
		} else if (pendingSlot == 121) {
			// a weapon picked for the shield slot
			pendingSlot = 120;
			weaponDao = new WeaponDao(getActivity());
			item = weaponDao.getById(Long.parseLong(id));
			weaponDao.close();
			// A weapon placed in the shield slot frees the shield flag, so that slot is drawn from
			// shieldItem rather than blanked.
			shieldEmpty = false;
		} else {
			// This local hides the armorDao field; it is closed here, apart from the field that
			// onDestroy closes.
			ArmorDao armorDao = new ArmorDao(getActivity());
			item = armorDao.findById(Long.parseLong(id));
			armorDao.close();
			// an armor item of category 13 removes a category 1 weapon
			if (item.getCategory() == 13L) {
				// Example: weaponItem has category 1 and a category 13 armor is picked; weaponItem
				// becomes null and weaponEmpty true, and the armor waits in pendingItem for its
				// slot.
				if ((weaponItem != null)
						&& (weaponItem.getCategory() == 1L)) {
					weaponItem = null;
					weaponEmpty = true;
				}
				shieldEmpty = false;
			}
		}
		// If getById returns null for slot 121, nothing is checked, so pendingItem becomes null
		// and the next 102 build places nothing.
		pendingItem = item;
	}

	/**
	 * Redraws all thirteen equipment slots from the item fields and needs equipmentView, so it
	 * only runs once the 102 layout is inflated. A filled slot gets its image and the selected
	 * border, and it is registered for a context menu so that a long press opens the remove dialog
	 * in onCreateContextMenu. An empty slot gets the off border and its placeholder picture,
	 * except for the shield flag handled below. When no image is found the old image stays, but
	 * the border still turns selected.
	 */
	void updateEquipmentSlots() {
		// im, iv, imageButton and bi are reused from slot to slot; each filled slot opens its own
		// ImageDao through loadItemImage.
		Image im = null;
		byte[] image;
		ImageView iv = null;
		ImageButton imageButton = null;
		Bitmap bi = null;

		// Example: headItem set and its image found, so head shows the decoded bitmap and
		// head_button gets the selected border and a context menu. With headItem null, head shows
		// equi_head and the off border.
		if (headItem != null) {
			im = loadItemImage(headItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.head);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.head_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.head);
			iv.setImageResource(R.drawable.equi_head);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.head_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (amuletItem != null) {
			im = loadItemImage(amuletItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.amu);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.amu_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.amu);
			iv.setImageResource(R.drawable.equi_amu);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.amu_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (shoulderItem != null) {
			im = loadItemImage(shoulderItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.shoulder);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.shoulder_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.shoulder);
			iv.setImageResource(R.drawable.equi_shoulder);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.shoulder_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (chestItem != null) {
			im = loadItemImage(chestItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.chest);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.chest_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.chest);
			iv.setImageResource(R.drawable.equi_chest);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.chest_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (glovesItem != null) {
			im = loadItemImage(glovesItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.gloves);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.gloves_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.gloves);
			iv.setImageResource(R.drawable.equi_gloves);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.gloves_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (beltItem != null) {
			im = loadItemImage(beltItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.belt);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.belt_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.belt);
			iv.setImageResource(R.drawable.equi_belt);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.belt_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (bracerItem != null) {
			im = loadItemImage(bracerItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.bracer);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.bracer_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.bracer);
			iv.setImageResource(R.drawable.equi_bracer);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.bracer_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (leftRingItem != null) {
			im = loadItemImage(leftRingItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.left_ring);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.left_ring_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.left_ring);
			// Both ring slots share the equi_ring placeholder.
			iv.setImageResource(R.drawable.equi_ring);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.left_ring_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (trousersItem != null) {
			im = loadItemImage(trousersItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.trousers);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.trousers_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.trousers);
			iv.setImageResource(R.drawable.equi_trousers);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.trousers_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (rightRingItem != null) {
			im = loadItemImage(rightRingItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.right_ring);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.right_ring_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.right_ring);
			iv.setImageResource(R.drawable.equi_ring);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.right_ring_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (weaponItem != null) {
			im = loadItemImage(weaponItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.weapon);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.weapon_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			// weaponEmpty is set only when an armor pick pushed the weapon out; either way the
			// default weapon drawable is restored.
			if (weaponEmpty) {
				iv = (ImageView) equipmentView.findViewById(R.id.weapon);
				iv.setImageResource(R.drawable.equi_weapon);
				imageButton = (ImageButton) equipmentView
						.findViewById(R.id.weapon_button);
				imageButton
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else {
				iv = (ImageView) equipmentView.findViewById(R.id.weapon);
				iv.setImageResource(R.drawable.equi_weapon);
				imageButton = (ImageButton) equipmentView
						.findViewById(R.id.weapon_button);
				imageButton
						.setBackgroundResource(R.drawable.equi_item_border_off);
			}
		}

		if (bootsItem != null) {
			im = loadItemImage(bootsItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.boots);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.boots_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			iv = (ImageView) equipmentView.findViewById(R.id.boots);
			iv.setImageResource(R.drawable.equi_boots);
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.boots_button);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_off);
		}

		if (shieldItem != null) {
			im = loadItemImage(shieldItem);
			if (im != null) {
				iv = (ImageView) equipmentView.findViewById(R.id.shield);
				image = im.getPic();
				bi = BitmapFactory.decodeByteArray(image, 0, image.length);
				iv.setImageBitmap(bi);
			}
			imageButton = (ImageButton) equipmentView
					.findViewById(R.id.shield_button);
			registerForContextMenu(imageButton);
			imageButton.setBackgroundResource(R.drawable.equi_item_border_sel);
		} else {
			// shieldEmpty marks a slot taken by a two-handed weapon. It is blanked with a 1x1
			// bitmap yet keeps the selected border.
			if (shieldEmpty) {
				iv = (ImageView) equipmentView.findViewById(R.id.shield);
				iv.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
				imageButton = (ImageButton) equipmentView
						.findViewById(R.id.shield_button);
				imageButton
						.setBackgroundResource(R.drawable.equi_item_border_sel);
			} else {
				iv = (ImageView) equipmentView.findViewById(R.id.shield);
				iv.setImageResource(R.drawable.equi_shield);
				imageButton = (ImageButton) equipmentView
						.findViewById(R.id.shield_button);
				imageButton
						.setBackgroundResource(R.drawable.equi_item_border_off);
			}
		}
	}

	/**
	 * The keys "num" and "source" must match the ones read back in onCreate. source decides the
	 * layout in onCreateView.
	 */
	public static PlannerBreadCrumbFragment newInstance(int num, int source) {
		PlannerBreadCrumbFragment f = new PlannerBreadCrumbFragment();
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putInt("source", source);
		// The arguments are set before the fragment is attached, so onCreate can read them; the
		// framework keeps them when it re-creates the fragment.
		f.setArguments(args);
		return f;
	}

	/**
	 * Looks up an item's picture for the class and gender in the default preferences, using 5 and
	 * 0 unless both "classes" and "gender" exist. Settings are read again on each call rather than
	 * taken from classIndex and genderIndex, so a changed preference applies on the next redraw.
	 * Values are stored as strings, and a non-numeric one makes parseInt throw
	 * NumberFormatException. ItemFilters.getClassImage supplies the name hash that ImageDao
	 * searches; the result is null when nothing matches, and callers then keep the old picture.
	 */
	private Image loadItemImage(Item item) {
		ImageDao imageDao = new ImageDao(getActivity());
		int classes = 5;
		int gender = 0;
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		if (settings.contains("classes") && (settings.contains("gender"))) {
			classes = Integer.parseInt(settings.getString("classes", "5"));
			gender = Integer.parseInt(settings.getString("gender", "0"));
		}
		Image image = imageDao.findImageByNameHash(ItemFilters.getClassImage(item,
				classes, gender));
		imageDao.close();
		return image;
	}

	/**
	 * Stores rune in the field for active slot 1 to 6 and gives that slot's rune button the off
	 * icon for the rune's index: 1 to 5 map to the a to e drawables. Example: a rune with index 3
	 * and slot 2 sets rune2 and gives runeButton2 calc_rune_c_off. A slot outside 1 to 6 changes
	 * nothing. rune must be non-null for slots 1 to 6, and the rune buttons exist only after
	 * createCalcView.
	 */
	protected void setRuneSlot(Rune rune, int slot) {
		int icon = R.drawable.calc_rune_a_off;
		switch (slot) {
		case 1:
			switch (rune.getRuneIndex()) {
			case 1:
				icon = R.drawable.calc_rune_a_off;
				break;
			case 2:
				icon = R.drawable.calc_rune_b_off;
				break;
			case 3:
				icon = R.drawable.calc_rune_c_off;
				break;
			case 4:
				icon = R.drawable.calc_rune_d_off;
				break;
			case 5:
				icon = R.drawable.calc_rune_e_off;
				break;
			default:
				icon = -1;
				break;
			}
			rune1 = rune;
			runeButton1.setBackgroundResource(icon);
			break;
		case 2:
			switch (rune.getRuneIndex()) {
			case 1:
				icon = R.drawable.calc_rune_a_off;
				break;
			case 2:
				icon = R.drawable.calc_rune_b_off;
				break;
			case 3:
				icon = R.drawable.calc_rune_c_off;
				break;
			case 4:
				icon = R.drawable.calc_rune_d_off;
				break;
			case 5:
				icon = R.drawable.calc_rune_e_off;
				break;
			default:
				icon = -1;
				break;
			}
			rune2 = rune;
			runeButton2.setBackgroundResource(icon);
			break;
		case 3:
			switch (rune.getRuneIndex()) {
			case 1:
				icon = R.drawable.calc_rune_a_off;
				break;
			case 2:
				icon = R.drawable.calc_rune_b_off;
				break;
			case 3:
				icon = R.drawable.calc_rune_c_off;
				break;
			case 4:
				icon = R.drawable.calc_rune_d_off;
				break;
			case 5:
				icon = R.drawable.calc_rune_e_off;
				break;
			default:
				icon = -1;
				break;
			}
			rune3 = rune;
			runeButton3.setBackgroundResource(icon);
			break;
		case 4:
			switch (rune.getRuneIndex()) {
			case 1:
				icon = R.drawable.calc_rune_a_off;
				break;
			case 2:
				icon = R.drawable.calc_rune_b_off;
				break;
			case 3:
				icon = R.drawable.calc_rune_c_off;
				break;
			case 4:
				icon = R.drawable.calc_rune_d_off;
				break;
			case 5:
				icon = R.drawable.calc_rune_e_off;
				break;
			default:
				icon = -1;
				break;
			}
			rune4 = rune;
			runeButton4.setBackgroundResource(icon);
			break;
		case 5:
			switch (rune.getRuneIndex()) {
			case 1:
				icon = R.drawable.calc_rune_a_off;
				break;
			case 2:
				icon = R.drawable.calc_rune_b_off;
				break;
			case 3:
				icon = R.drawable.calc_rune_c_off;
				break;
			case 4:
				icon = R.drawable.calc_rune_d_off;
				break;
			case 5:
				icon = R.drawable.calc_rune_e_off;
				break;
			default:
				icon = -1;
				break;
			}
			rune5 = rune;
			runeButton5.setBackgroundResource(icon);
			break;
		case 6:
			switch (rune.getRuneIndex()) {
			case 1:
				icon = R.drawable.calc_rune_a_off;
				break;
			case 2:
				icon = R.drawable.calc_rune_b_off;
				break;
			case 3:
				icon = R.drawable.calc_rune_c_off;
				break;
			case 4:
				icon = R.drawable.calc_rune_d_off;
				break;
			case 5:
				icon = R.drawable.calc_rune_e_off;
				break;
			default:
				icon = -1;
				break;
			}
			rune6 = rune;
			runeButton6.setBackgroundResource(icon);
			break;

		default:
			break;
		}

	}

	/**
	 * Keeps each active skill in at most one of the six slots. The caller stores the new pick in
	 * skillN first, then passes its name hash and N as slot. Every other slot holding the same
	 * hash is cleared together with its rune, and every slot still filled is redrawn. Example:
	 * slot 5 holds hash 42 and the user puts 42 into slot 3; a call with (42, 3) empties slot 5
	 * and redraws slots 3 and 5's neighbours that are still set. A slot value outside 1 to 6
	 * clears every slot matching the hash. The view fields come from createCalcView, so this fails
	 * until a calculator layout exists.
	 */
	protected void updateSkillSlots(long hash, int slot) {

		if (skill1 != null) {
			// The slot just filled keeps its skill even when its hash matches; only other slots
			// with that hash are emptied.
			if ((skill1.getNameHash() == hash) && (slot != 1)) {
				skill1 = null;
				// Emptying restores the slot's placeholder: advice text, slot-specific default
				// level text, a 1x1 bitmap in place of the icon, and the rune reset to none.
				skillText1.setText(R.string.calculator_advice);
				skillLevel1.setText(R.string.calculator_active_default_1);
				skillImage1.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
				rune1 = null;
				runeButton1.setBackgroundResource(R.drawable.calc_rune_none_off);
			} else {
				// A kept slot is redrawn from its skill: name, blank level text, and the icon
				// found by image hash in a fresh ImageDao; when none matches, the previous icon
				// stays.
				skillText1.setText(skill1.getNameUS());
				skillLevel1.setText("");
				long imageHash = skill1.getImageHash();
				ImageDao imageDao2 = new ImageDao(getActivity());
				Image si = imageDao2.findImageByNameHash(imageHash);
				imageDao2.close();
				byte[] image;
				if (si != null) {
					image = si.getPic();
					Bitmap bi = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					skillImage1.setImageBitmap(bi);
				}
			}
		}

		if (skill2 != null) {
			// Slots 2 to 6 repeat the slot 1 steps, differing only in their fields and default
			// level string.
			if ((skill2.getNameHash() == hash) && (slot != 2)) {
				skill2 = null;
				skillText2.setText(R.string.calculator_advice);
				skillLevel2.setText(R.string.calculator_active_default_2);
				skillImage2.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
				rune2 = null;
				runeButton2.setBackgroundResource(R.drawable.calc_rune_none_off);
			} else {
				skillText2.setText(skill2.getNameUS());
				skillLevel2.setText("");
				long imageHash = skill2.getImageHash();
				ImageDao imageDao2 = new ImageDao(getActivity());
				Image si = imageDao2.findImageByNameHash(imageHash);
				imageDao2.close();
				byte[] image;
				if (si != null) {
					image = si.getPic();
					Bitmap bi = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					skillImage2.setImageBitmap(bi);
				}
			}
		}

		if (skill3 != null) {
			if ((skill3.getNameHash() == hash) && (slot != 3)) {
				skill3 = null;
				skillText3.setText(R.string.calculator_advice);
				skillLevel3.setText(R.string.calculator_active_default_3);
				skillImage3.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
				rune3 = null;
				runeButton3.setBackgroundResource(R.drawable.calc_rune_none_off);
			} else {
				skillText3.setText(skill3.getNameUS());
				skillLevel3.setText("");
				long imageHash = skill3.getImageHash();
				ImageDao imageDao2 = new ImageDao(getActivity());
				Image si = imageDao2.findImageByNameHash(imageHash);
				imageDao2.close();
				byte[] image;
				if (si != null) {
					image = si.getPic();
					Bitmap bi = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					skillImage3.setImageBitmap(bi);
				}
			}
		}

		if (skill4 != null) {
			if ((skill4.getNameHash() == hash) && (slot != 4)) {
				skill4 = null;
				skillText4.setText(R.string.calculator_advice);
				skillLevel4.setText(R.string.calculator_active_default_4);
				skillImage4.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
				rune4 = null;
				runeButton4.setBackgroundResource(R.drawable.calc_rune_none_off);
			} else {
				skillText4.setText(skill4.getNameUS());
				skillLevel4.setText("");
				long imageHash = skill4.getImageHash();
				ImageDao imageDao2 = new ImageDao(getActivity());
				Image si = imageDao2.findImageByNameHash(imageHash);
				imageDao2.close();
				byte[] image;
				if (si != null) {
					image = si.getPic();
					Bitmap bi = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					skillImage4.setImageBitmap(bi);
				}
			}
		}

		if (skill5 != null) {
			if ((skill5.getNameHash() == hash) && (slot != 5)) {
				skill5 = null;
				skillText5.setText(R.string.calculator_advice);
				skillLevel5.setText(R.string.calculator_active_default_5);
				skillImage5.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
				rune5 = null;
				runeButton5.setBackgroundResource(R.drawable.calc_rune_none_off);
			} else {
				skillText5.setText(skill5.getNameUS());
				skillLevel5.setText("");
				long imageHash = skill5.getImageHash();
				ImageDao imageDao2 = new ImageDao(getActivity());
				Image si = imageDao2.findImageByNameHash(imageHash);
				imageDao2.close();
				byte[] image;
				if (si != null) {
					image = si.getPic();
					Bitmap bi = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					skillImage5.setImageBitmap(bi);
				}
			}
		}

		// Slot 6 is checked last with calculator_active_default_6 as its placeholder level text.
		if (skill6 != null) {
			if ((skill6.getNameHash() == hash) && (slot != 6)) {
				skill6 = null;
				skillText6.setText(R.string.calculator_advice);
				skillLevel6.setText(R.string.calculator_active_default_6);
				skillImage6.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
				rune6 = null;
				runeButton6.setBackgroundResource(R.drawable.calc_rune_none_off);
			} else {
				skillText6.setText(skill6.getNameUS());
				skillLevel6.setText("");
				long imageHash = skill6.getImageHash();
				ImageDao imageDao2 = new ImageDao(getActivity());
				Image si = imageDao2.findImageByNameHash(imageHash);
				imageDao2.close();
				byte[] image;
				if (si != null) {
					image = si.getPic();
					Bitmap bi = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					skillImage6.setImageBitmap(bi);
				}
			}
		}
	}

	/**
	 * Same rule as updateSkillSlots for the three passive slots. A hash may sit in only one slot,
	 * the one given by slot (1 to 3) keeps it, and the slots still filled are redrawn. Passives
	 * carry no rune, so only the text and the button image are reset.
	 */
	protected void updatePassiveSlots(long hash, int slot) {
		if (passive1 != null) {
			// Example: passive2 and passive3 both hold hash 7 after a pick into slot 3; the call
			// (7, 3) empties passive2 and redraws passive3.
			if ((passive1.getNameHash() == hash) && (slot != 1)) {
				passive1 = null;
				passiveText1.setText(R.string.calculator_passive_default_1);
				passiveButton1.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
			} else {
				// A filled passive shows only its icon and blanks the text under it, unlike active
				// slots, which show the skill name.
				passiveText1.setText("");
				long imageHash = passive1.getImageHash();
				ImageDao imageDao2 = new ImageDao(getActivity());
				Image si = imageDao2.findImageByNameHash(imageHash);
				imageDao2.close();
				byte[] image;
				if (si != null) {
					image = si.getPic();
					Bitmap bi = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					passiveButton1.setImageBitmap(bi);
				}
			}
		}

		if (passive2 != null) {
			if ((passive2.getNameHash() == hash) && (slot != 2)) {
				passive2 = null;
				passiveText2.setText(R.string.calculator_passive_default_2);
				passiveButton2.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
			} else {
				passiveText2.setText("");
				long imageHash = passive2.getImageHash();
				ImageDao imageDao2 = new ImageDao(getActivity());
				Image si = imageDao2.findImageByNameHash(imageHash);
				imageDao2.close();
				byte[] image;
				if (si != null) {
					image = si.getPic();
					Bitmap bi = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					passiveButton2.setImageBitmap(bi);
				}
			}
		}

		if (passive3 != null) {
			// The third passive slot follows the same steps with calculator_passive_default_3 as
			// its placeholder.
			if ((passive3.getNameHash() == hash) && (slot != 3)) {
				passive3 = null;
				passiveText3.setText(R.string.calculator_passive_default_3);
				passiveButton3.setImageBitmap(Bitmap.createBitmap(1, 1,
						Bitmap.Config.RGB_565));
			} else {
				passiveText3.setText("");
				long imageHash = passive3.getImageHash();
				ImageDao imageDao2 = new ImageDao(getActivity());
				Image si = imageDao2.findImageByNameHash(imageHash);
				imageDao2.close();
				byte[] image;
				if (si != null) {
					image = si.getPic();
					Bitmap bi = BitmapFactory.decodeByteArray(image, 0,
							image.length);
					passiveButton3.setImageBitmap(bi);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments num is 1 and source is 100, the planner layout. Arguments lacking the
		// key give 0 through Bundle.getInt, which matches no layout case and shows the empty
		// layout.
		num = getArguments() != null ? getArguments().getInt("num") : 1;
		source = getArguments() != null ? getArguments().getInt("source") : 100;
		classIndex = 5;
		genderIndex = 0;
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Both keys must exist before either is read; otherwise the defaults 5 and 0 stay. Values
		// are numeric strings, and anything else throws NumberFormatException.
		if (settings.contains("classes") && (settings.contains("gender"))) {
			classIndex = Integer.parseInt(settings.getString("classes", "5"));
			genderIndex = Integer.parseInt(settings.getString("gender", "0"));
		}
	}

	@Override
	public void onDestroy() {
		// Each DAO is opened only by the branch for this fragment's source, so most are still null
		// here and the null checks skip them. super.onDestroy() runs last, after every DAO is
		// closed. The calculator's two lists read from these DAOs, so the activity stops managing
		// them first and they are closed here: it would query them again when the user comes back.
		if (activeSkillCursor != null) {
			// Stopped before closing so the activity holds no reference to a closed cursor it
			// would try to requery later.
			getActivity().stopManagingCursor(activeSkillCursor);
			activeSkillCursor.close();
		}
		if (passiveCursor != null) {
			getActivity().stopManagingCursor(passiveCursor);
			passiveCursor.close();
		}
		if (weaponDao != null) {
			weaponDao.close();
		}
		if (armorDao != null) {
			armorDao.close();
		}
		if (itemDao != null) {
			itemDao.close();
		}
		if (barbarianSkillTable != null) {
			barbarianSkillTable.close();
		}
		if (barbarianPassiveTable != null) {
			barbarianPassiveTable.close();
		}
		if (demonHunterSkillTable != null) {
			demonHunterSkillTable.close();
		}
		if (demonHunterPassiveTable != null) {
			demonHunterPassiveTable.close();
		}
		if (monkSkillTable != null) {
			monkSkillTable.close();
		}
		if (monkPassiveTable != null) {
			monkPassiveTable.close();
		}
		if (witchDoctorSkillTable != null) {
			witchDoctorSkillTable.close();
		}
		if (witchDoctorPassiveTable != null) {
			witchDoctorPassiveTable.close();
		}
		if (wizardSkillTable != null) {
			wizardSkillTable.close();
		}
		if (wizardPassiveTable != null) {
			wizardPassiveTable.close();
		}
		if (skillBuildTable != null) {
			skillBuildTable.close();
		}
		if (equibuildTable != null) {
			equibuildTable.close();
		}
		super.onDestroy();
	}

	/**
	 * updateEquipmentSlots registers an equipment button for a context menu when its slot holds an
	 * item. No menu items are added here; instead the pressed view's id, such as R.id.head_button,
	 * is passed to RemoveEquipmentDialog so it can tell which slot was pressed.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		RemoveEquipmentDialog removeDialog = new RemoveEquipmentDialog(this, getActivity(),
				v.getId());
		removeDialog.show();
	}
}
