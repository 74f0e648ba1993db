/*
 * Builds a list dialog for the skill planner in one of four modes chosen by type: 0 picks an
 * active skill, 1 a passive, 2 a rune for an already assigned skill, and 3 shows a summary of the
 * chosen skills, runes and passives. Modes 0 and 1 show list views owned by the fragment, while
 * modes 2 and 3 build a new ListView of Rune rows drawn by CalcListAdapter and store it in
 * fragment.runeListView. A click writes the choice into the slot given through setSlot, asks the
 * fragment to refresh, and dismisses. Rune mode leaves sorted levels and a level-keyed map on the
 * fragment so a clicked row can be mapped back to its rune.
 */
package com.drametia.diatabase.gui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.SkillActive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Pressing a skill slot opens up a dialog and asks to add a calc skill
 * 
 */
class SkillPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

	/**
	 * Planner fragment whose lists, tables and slot fields this dialog reads and writes.
	 */
	final PlannerBreadCrumbFragment fragment;

	/** Define all necessary variables */
	Context context;
	/**
	 * Mode 0 to 3, read by both the constructor and onItemClick; any other value sets no content
	 * at all.
	 */
	private int type;
	/**
	 * Built only in modes 2 and 3 and given to CalcListAdapter; it stays null in modes 0 and 1.
	 */
	private ArrayList items = null;
	/**
	 * Target slot, 1 to 6 for skills and 1 to 3 for passives; it stays 0 until setSlot is called,
	 * and 0 matches no case in onItemClick.
	 */
	private int slot;

	/**
	 * The raw ArrayList and HashMap used below would otherwise raise unchecked warnings.
	 */
	@SuppressWarnings("unchecked")
	public SkillPickerDialog(PlannerBreadCrumbFragment plannerBreadCrumbFragment,
			Context context, int type, SkillActive assignedSkill) {

		super(context, android.R.style.Theme_Black);
		this.fragment = plannerBreadCrumbFragment;

		this.context = context;
		this.type = type;

		switch (type) {
		case 0:
			// Each mode except the summary drops the title bar, and it does so before setting
			// content, as the window requires.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(fragment.activeSkillListView);
			// The fragment's list view is reused across dialogs, so registering here replaces any
			// earlier dialog as its click listener.
			fragment.activeSkillListView.setOnItemClickListener(this);
			break;
		case 1:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(fragment.passiveListView);
			fragment.passiveListView.setOnItemClickListener(this);
			break;
		case 2:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			items = new ArrayList();
			// Runes A to E get indexes 1 to 5, which CalcListAdapter maps to the matching rune
			// letter drawables.
			Rune runeA = new Rune(plannerBreadCrumbFragment,
					assignedSkill.getRuneAName(),
					assignedSkill.getRuneADescription(),
					(int) assignedSkill.getRuneALevel(), 1);
			Rune runeB = new Rune(plannerBreadCrumbFragment,
					assignedSkill.getRuneBName(),
					assignedSkill.getRuneBDescription(),
					(int) assignedSkill.getRuneBLevel(), 2);
			Rune runeC = new Rune(plannerBreadCrumbFragment,
					assignedSkill.getRuneCName(),
					assignedSkill.getRuneCDescription(),
					(int) assignedSkill.getRuneCLevel(), 3);
			Rune runeD = new Rune(plannerBreadCrumbFragment,
					assignedSkill.getRuneDName(),
					assignedSkill.getRuneDDescription(),
					(int) assignedSkill.getRuneDLevel(), 4);
			Rune runeE = new Rune(plannerBreadCrumbFragment,
					assignedSkill.getRuneEName(),
					assignedSkill.getRuneEDescription(),
					(int) assignedSkill.getRuneELevel(), 5);

			// Required levels of the five runes, the keys of runesByLevel. After sorting, list
			// position i shows the rune keyed by runeLevels[i]. For example, levels {6, 14, 2, 22,
			// 30} sort to {2, 6, 14, 22, 30}, so position 0 is the level 2 rune.
			fragment.runeLevels = new int[] { (int) assignedSkill.getRuneALevel(),
					(int) assignedSkill.getRuneBLevel(),
					(int) assignedSkill.getRuneCLevel(),
					(int) assignedSkill.getRuneDLevel(),
					(int) assignedSkill.getRuneELevel() };

			// Add all rune objects to runesByLevel, keyed by their required level
			fragment.runesByLevel = new HashMap();
			// Equal levels share a key, so a later rune replaces an earlier one and the map then
			// holds fewer than five entries.
			fragment.runesByLevel.put(fragment.runeLevels[0], runeA);
			fragment.runesByLevel.put(fragment.runeLevels[1], runeB);
			fragment.runesByLevel.put(fragment.runeLevels[2], runeC);
			fragment.runesByLevel.put(fragment.runeLevels[3], runeD);
			fragment.runesByLevel.put(fragment.runeLevels[4], runeE);

			// Sort the levels so that we can use them in the correct order in
			// the CalcListAdapter
			Arrays.sort(fragment.runeLevels);

			// Fill our dialog with all runes
			for (int i = 0; i < fragment.runesByLevel.size(); i++) {
				// The loop runs once per map entry over the sorted levels, so levels {6, 6, 14,
				// 22, 30} give a map of four and add the level 6 rune twice, then 14 and 22.
				items.add(fragment.runesByLevel.get(fragment.runeLevels[i]));
			}

			// A new ListView is made on each construction, replacing whatever the fragment held
			// from the previous dialog.
			fragment.runeListView = new ListView(context);
			fragment.runeListView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// The adapter gets this dialog so each row can reach the context and the fragment.
			fragment.runeListView.setAdapter(new CalcListAdapter(this, context,
					R.layout.custom_listitem_calc, items));

			setContentView(fragment.runeListView);
			fragment.runeListView.setOnItemClickListener(this);
			break;
		case 3:
			// The summary keeps its title bar, since this case requests no FEATURE_NO_TITLE.
			setTitle("Summary");
			items = new ArrayList();
			// Each set skill is followed by its rune if one is chosen, and passives come after all
			// skills; for example skill1 with rune1, skill3 and passive2 give rows -1, rune1, -3,
			// -8.
			if (fragment.skill1 != null) {
				items.add(new Rune(plannerBreadCrumbFragment, fragment.skill1
						.getNameUS(), fragment.skill1.getDescriptionUS(),
						(int) fragment.skill1.getReqLevel(), -1));
				if (fragment.rune1 != null) {
					items.add(fragment.rune1);
				}
			}
			if (fragment.skill2 != null) {
				items.add(new Rune(plannerBreadCrumbFragment, fragment.skill2
						.getNameUS(), fragment.skill2.getDescriptionUS(),
						(int) fragment.skill2.getReqLevel(), -2));
				if (fragment.rune2 != null) {
					items.add(fragment.rune2);
				}
			}
			if (fragment.skill3 != null) {
				items.add(new Rune(plannerBreadCrumbFragment, fragment.skill3
						.getNameUS(), fragment.skill3.getDescriptionUS(),
						(int) fragment.skill3.getReqLevel(), -3));
				if (fragment.rune3 != null) {
					items.add(fragment.rune3);
				}
			}
			if (fragment.skill4 != null) {
				items.add(new Rune(plannerBreadCrumbFragment, fragment.skill4
						.getNameUS(), fragment.skill4.getDescriptionUS(),
						(int) fragment.skill4.getReqLevel(), -4));
				if (fragment.rune4 != null) {
					items.add(fragment.rune4);
				}
			}
			if (fragment.skill5 != null) {
				items.add(new Rune(plannerBreadCrumbFragment, fragment.skill5
						.getNameUS(), fragment.skill5.getDescriptionUS(),
						(int) fragment.skill5.getReqLevel(), -5));
				if (fragment.rune5 != null) {
					items.add(fragment.rune5);
				}
			}
			if (fragment.skill6 != null) {
				items.add(new Rune(plannerBreadCrumbFragment, fragment.skill6
						.getNameUS(), fragment.skill6.getDescriptionUS(),
						(int) fragment.skill6.getReqLevel(), -6));
				if (fragment.rune6 != null) {
					items.add(fragment.rune6);
				}
			}

			if (fragment.passive1 != null) {
				// Passive rows show the formula as their description text.
				items.add(new Rune(plannerBreadCrumbFragment, fragment.passive1
						.getNameUS(), fragment.passive1.getFormula(),
						(int) fragment.passive1.getReqLevel(), -7));
			}
			if (fragment.passive2 != null) {
				items.add(new Rune(plannerBreadCrumbFragment, fragment.passive2
						.getNameUS(), fragment.passive2.getFormula(),
						(int) fragment.passive2.getReqLevel(), -8));
			}
			if (fragment.passive3 != null) {
				items.add(new Rune(plannerBreadCrumbFragment, fragment.passive3
						.getNameUS(), fragment.passive3.getFormula(),
						(int) fragment.passive3.getReqLevel(), -9));
			}

			fragment.runeListView = new ListView(context);
			fragment.runeListView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			fragment.runeListView.setAdapter(new CalcListAdapter(this, context,
					R.layout.custom_listitem_calc, items));

			// No click listener is set here, so summary rows do nothing when tapped and
			// onItemClick never runs with type 3.
			setContentView(fragment.runeListView);
			break;
		}
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {

		SkillActive sa = null;

		switch (type) {
		case 0:

			// The source code 103 to 107 picks the class table to read the clicked id from; any
			// other source leaves sa null.
			switch (fragment.source) {
			case 103:
				sa = fragment.barbarianSkillTable.getById(id);
				break;
			case 104:
				sa = fragment.demonHunterSkillTable.getById(id);
				break;
			case 105:
				sa = fragment.monkSkillTable.findById(id);
				break;
			case 106:
				sa = fragment.witchDoctorSkillTable.getById(id);
				break;
			case 107:
				sa = fragment.wizardSkillTable.getById(id);
				break;
			}

			// Picking a new skill also clears that slot's rune and resets its rune button, since
			// the old rune was chosen for the replaced skill.
			switch (slot) {
			case 1:
				fragment.skill1 = sa;
				fragment.rune1 = null;
				fragment.runeButton1.setBackgroundResource(R.drawable.calc_rune_none_off);
				break;
			case 2:
				fragment.skill2 = sa;
				fragment.rune2 = null;
				fragment.runeButton2.setBackgroundResource(R.drawable.calc_rune_none_off);
				break;
			case 3:
				fragment.skill3 = sa;
				fragment.rune3 = null;
				fragment.runeButton3.setBackgroundResource(R.drawable.calc_rune_none_off);
				break;
			case 4:
				fragment.skill4 = sa;
				fragment.rune4 = null;
				fragment.runeButton4.setBackgroundResource(R.drawable.calc_rune_none_off);
				break;
			case 5:
				fragment.skill5 = sa;
				fragment.rune5 = null;
				fragment.runeButton5.setBackgroundResource(R.drawable.calc_rune_none_off);
				break;
			case 6:
				fragment.skill6 = sa;
				fragment.rune6 = null;
				fragment.runeButton6.setBackgroundResource(R.drawable.calc_rune_none_off);
				break;
			}

			// The fragment is told the chosen skill's name hash and slot, even when the slot
			// matched no case above.
			fragment.updateSkillSlots(sa.getNameHash(), slot);
			break;
		case 1:

			switch (fragment.source) {
			case 103:
				sa = fragment.barbarianPassiveTable.getById(id);
				break;
			case 104:
				sa = fragment.demonHunterPassiveTable.findById(id);
				break;
			case 105:
				sa = fragment.monkPassiveTable.findById(id);
				break;
			case 106:
				sa = fragment.witchDoctorPassiveTable.getById(id);
				break;
			case 107:
				sa = fragment.wizardPassiveTable.getById(id);
				break;
			}

			// Only passive slots 1 to 3 exist; other values assign nothing.
			switch (slot) {
			case 1:
				fragment.passive1 = sa;
				break;
			case 2:
				fragment.passive2 = sa;
				break;
			case 3:
				fragment.passive3 = sa;
				break;
			}

			// The fragment is told the chosen passive's name hash and slot.
			fragment.updatePassiveSlots(sa.getNameHash(), slot);
			break;
		case 2:
			// ArrayAdapter reports the row position as the id, so runeLevels[id] is the level at that
			// sorted position, which is the key of the clicked rune in runesByLevel.
			Rune rune = (Rune) fragment.runesByLevel.get(fragment.runeLevels[(int)id]);
			// The fragment places the chosen rune into the current slot.
			fragment.setRuneSlot(rune, slot);
			break;
		}

		// Every handled click closes the dialog, whatever the mode.
		dismiss();
	}
}
