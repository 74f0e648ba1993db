/*
 * Applies a saved skill build to the planner fragment when a row of FilteredBuildsDialog is
 * tapped. The row id fetches the build through the fragment's skillBuildTable, and fragment.source
 * chooses which skill and passive tables turn the stored name hashes into the six skill and three
 * passive fields. Each active slot then gets a Rune from its skill's chosen rune, or is reset to
 * its empty look, and empty passives are reset as well. Only after every column is read does it
 * close the cursor, run the fragment's slot updates, close skillBuildTable and dismiss the dialog.
 */
package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.drametia.diatabase.R;

/**
 * All state it changes lives on the fragment reached through dialog; the listener itself holds
 * only that dialog.
 */
class FilteredBuildClickListener implements AdapterView.OnItemClickListener {

	final FilteredBuildsDialog	dialog;

	FilteredBuildClickListener(FilteredBuildsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * id is the tapped row's _id, which SimpleCursorAdapter reports from the list cursor, so it
	 * can go straight to getBuildById.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The returned cursor is what every getter below reads; each getter takes this cursor plus
		// a position starting at 1.
		Cursor cursor = this.dialog.fragment.skillBuildTable.getBuildById(id);

		// The activity also manages this cursor until it is closed below, once all fields are read.
		this.dialog.fragment.getActivity().startManagingCursor(cursor);

		// identify skills based on source
		switch (this.dialog.fragment.source) {
		// Every case fills the same nine fields: cursor positions 1 to 6 become skill1 to skill6
		// and passive positions 1 to 3 become passive1 to passive3, each resolved in the case's
		// own tables; for example source 105 reads all nine through monkSkillTable and
		// monkPassiveTable. A source matching none of the cases leaves all nine fields holding
		// whatever the fragment had before the tap, and the slot code below then works from those.
		case 103:
			// findByNameHash is given the stored name hash as a String; for example a stored hash
			// 42 is looked up as "42".
			this.dialog.fragment.skill1 = this.dialog.fragment.barbarianSkillTable.findByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 1));
			this.dialog.fragment.skill2 = this.dialog.fragment.barbarianSkillTable.findByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 2));
			this.dialog.fragment.skill3 = this.dialog.fragment.barbarianSkillTable.findByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 3));
			this.dialog.fragment.skill4 = this.dialog.fragment.barbarianSkillTable.findByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 4));
			this.dialog.fragment.skill5 = this.dialog.fragment.barbarianSkillTable.findByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 5));
			this.dialog.fragment.skill6 = this.dialog.fragment.barbarianSkillTable.findByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 6));

			// Passives are looked up in the passive table that pairs with the skill table above,
			// using getPassiveId rather than getActiveSkillId.
			this.dialog.fragment.passive1 = this.dialog.fragment.barbarianPassiveTable
					.findByNameHash("" + this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 1));
			this.dialog.fragment.passive2 = this.dialog.fragment.barbarianPassiveTable
					.findByNameHash("" + this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 2));
			this.dialog.fragment.passive3 = this.dialog.fragment.barbarianPassiveTable
					.findByNameHash("" + this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 3));
			break;
		// Same columns as above, resolved against the Demon Hunter tables.
		case 104:
			this.dialog.fragment.skill1 = this.dialog.fragment.demonHunterSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 1));
			this.dialog.fragment.skill2 = this.dialog.fragment.demonHunterSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 2));
			this.dialog.fragment.skill3 = this.dialog.fragment.demonHunterSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 3));
			this.dialog.fragment.skill4 = this.dialog.fragment.demonHunterSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 4));
			this.dialog.fragment.skill5 = this.dialog.fragment.demonHunterSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 5));
			this.dialog.fragment.skill6 = this.dialog.fragment.demonHunterSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 6));

			this.dialog.fragment.passive1 = this.dialog.fragment.demonHunterPassiveTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 1));
			this.dialog.fragment.passive2 = this.dialog.fragment.demonHunterPassiveTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 2));
			this.dialog.fragment.passive3 = this.dialog.fragment.demonHunterPassiveTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 3));
			break;
		// Same columns as above, resolved against the Monk tables.
		case 105:
			this.dialog.fragment.skill1 = this.dialog.fragment.monkSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 1));
			this.dialog.fragment.skill2 = this.dialog.fragment.monkSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 2));
			this.dialog.fragment.skill3 = this.dialog.fragment.monkSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 3));
			this.dialog.fragment.skill4 = this.dialog.fragment.monkSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 4));
			this.dialog.fragment.skill5 = this.dialog.fragment.monkSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 5));
			this.dialog.fragment.skill6 = this.dialog.fragment.monkSkillTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 6));

			// The Monk case resolves through findByNameHash like the first two cases.
			this.dialog.fragment.passive1 = this.dialog.fragment.monkPassiveTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 1));
			this.dialog.fragment.passive2 = this.dialog.fragment.monkPassiveTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 2));
			this.dialog.fragment.passive3 = this.dialog.fragment.monkPassiveTable.findByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 3));
			break;
		// Same columns as above, resolved against the Witch Doctor tables.
		case 106:
			// The Witch Doctor and Wizard tables are queried with getByNameHash instead of
			// findByNameHash, but the argument is the same stored hash turned into a String.
			this.dialog.fragment.skill1 = this.dialog.fragment.witchDoctorSkillTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 1));
			this.dialog.fragment.skill2 = this.dialog.fragment.witchDoctorSkillTable
					.getByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 2));
			this.dialog.fragment.skill3 = this.dialog.fragment.witchDoctorSkillTable
					.getByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 3));
			this.dialog.fragment.skill4 = this.dialog.fragment.witchDoctorSkillTable
					.getByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 4));
			this.dialog.fragment.skill5 = this.dialog.fragment.witchDoctorSkillTable
					.getByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 5));
			this.dialog.fragment.skill6 = this.dialog.fragment.witchDoctorSkillTable
					.getByNameHash("" + this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 6));

			this.dialog.fragment.passive1 = this.dialog.fragment.witchDoctorPassiveTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 1));
			this.dialog.fragment.passive2 = this.dialog.fragment.witchDoctorPassiveTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 2));
			this.dialog.fragment.passive3 = this.dialog.fragment.witchDoctorPassiveTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 3));
			break;
		// Same columns as above, resolved against the Wizard tables.
		case 107:
			// Wizard lookups also use getByNameHash; the nine assignments mirror the Witch Doctor
			// case line for line.
			this.dialog.fragment.skill1 = this.dialog.fragment.wizardSkillTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 1));
			this.dialog.fragment.skill2 = this.dialog.fragment.wizardSkillTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 2));
			this.dialog.fragment.skill3 = this.dialog.fragment.wizardSkillTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 3));
			this.dialog.fragment.skill4 = this.dialog.fragment.wizardSkillTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 4));
			this.dialog.fragment.skill5 = this.dialog.fragment.wizardSkillTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 5));
			this.dialog.fragment.skill6 = this.dialog.fragment.wizardSkillTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getActiveSkillId(cursor, 6));

			this.dialog.fragment.passive1 = this.dialog.fragment.wizardPassiveTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 1));
			this.dialog.fragment.passive2 = this.dialog.fragment.wizardPassiveTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 2));
			this.dialog.fragment.passive3 = this.dialog.fragment.wizardPassiveTable.getByNameHash(""
					+ this.dialog.fragment.skillBuildTable.getPassiveId(cursor, 3));
			break;
		}

		// now update skill slots, broken down to slot/rune type
		Rune rune = null;
		// first active slot
		if (this.dialog.fragment.skill1 != null) {
			// Skills are all assigned before this point because each Rune is built from its
			// skill's own getters. getRuneId for position 1 picks one of five runes: 1 to 5 select
			// runes A to E, and the same number is handed to Rune as its last argument. For
			// example a stored 3 builds a Rune from getRuneCName, getRuneCDescription and
			// getRuneCLevel with index 3. Zero, a negative number or anything above 5 matches no
			// case and leaves rune null.
			switch (this.dialog.fragment.skillBuildTable.getRuneId(cursor, 1)) {
			case 1:
				// Each rune level getter's result is cast to int before it reaches the Rune
				// constructor, and the fragment is passed as the first argument in every case.
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill1.getRuneAName(),
						this.dialog.fragment.skill1.getRuneADescription(), (int) this.dialog.fragment.skill1.getRuneALevel(), 1);
				break;
			// Case 2 takes the B getters, and so on up to case 5 with the E getters; each case's
			// last argument equals the case number.
			case 2:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill1.getRuneBName(),
						this.dialog.fragment.skill1.getRuneBDescription(), (int) this.dialog.fragment.skill1.getRuneBLevel(), 2);
				break;
			case 3:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill1.getRuneCName(),
						this.dialog.fragment.skill1.getRuneCDescription(), (int) this.dialog.fragment.skill1.getRuneCLevel(), 3);
				break;
			case 4:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill1.getRuneDName(),
						this.dialog.fragment.skill1.getRuneDDescription(), (int) this.dialog.fragment.skill1.getRuneDLevel(), 4);
				break;
			case 5:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill1.getRuneEName(),
						this.dialog.fragment.skill1.getRuneEDescription(), (int) this.dialog.fragment.skill1.getRuneELevel(), 5);
				break;
			}
			this.dialog.fragment.rune1 = rune;
			// Cleared after rune1 takes it, so if slot 2's rune id matches no case, rune2 becomes
			// null instead of reusing slot 1's Rune.
			rune = null;
			// A built rune is handed to setRuneSlot with slot number 1.
			if (this.dialog.fragment.rune1 != null) {
				this.dialog.fragment.setRuneSlot(this.dialog.fragment.rune1, 1);
			} else {
				// Reached when skill1 exists but its rune id matched no case: only the rune button
				// changes, to calc_rune_none_off, and the skill keeps its place.
				this.dialog.fragment.runeButton1.setBackgroundResource(R.drawable.calc_rune_none_off);
			}
		} else {
			// No skill was found for slot 1, or the source matched no case and skill1 was already
			// null; the slot is put back to its empty look with the advice text and the first
			// default level string.
			this.dialog.fragment.skillText1.setText(R.string.calculator_advice);
			this.dialog.fragment.skillLevel1.setText(R.string.calculator_active_default_1);
			// Bitmap.createBitmap makes a new 1x1 RGB_565 bitmap each time, which replaces the
			// slot's previous icon.
			this.dialog.fragment.skillImage1.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
			// rune1 is cleared with the skill so a rune from an earlier build cannot stay attached
			// to an empty slot.
			this.dialog.fragment.rune1 = null;
			this.dialog.fragment.runeButton1.setBackgroundResource(R.drawable.calc_rune_none_off);
		}
		// second active slot
		if (this.dialog.fragment.skill2 != null) {
			// Slot 2 follows slot 1's steps with skill2, rune2, runeButton2 and position 2 of the
			// build cursor; for example a stored rune id of 5 builds rune E with index 5.
			switch (this.dialog.fragment.skillBuildTable.getRuneId(cursor, 2)) {
			case 1:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill2.getRuneAName(),
						this.dialog.fragment.skill2.getRuneADescription(), (int) this.dialog.fragment.skill2.getRuneALevel(), 1);
				break;
			case 2:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill2.getRuneBName(),
						this.dialog.fragment.skill2.getRuneBDescription(), (int) this.dialog.fragment.skill2.getRuneBLevel(), 2);
				break;
			case 3:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill2.getRuneCName(),
						this.dialog.fragment.skill2.getRuneCDescription(), (int) this.dialog.fragment.skill2.getRuneCLevel(), 3);
				break;
			case 4:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill2.getRuneDName(),
						this.dialog.fragment.skill2.getRuneDDescription(), (int) this.dialog.fragment.skill2.getRuneDLevel(), 4);
				break;
			case 5:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill2.getRuneEName(),
						this.dialog.fragment.skill2.getRuneEDescription(), (int) this.dialog.fragment.skill2.getRuneELevel(), 5);
				break;
			}
			// rune2 is always written, so a rune2 from an earlier build is replaced by the new
			// Rune or by null.
			this.dialog.fragment.rune2 = rune;
			// Cleared for the same reason as after slot 1, so slot 3 never picks up rune2.
			rune = null;
			if (this.dialog.fragment.rune2 != null) {
				this.dialog.fragment.setRuneSlot(this.dialog.fragment.rune2, 2);
			} else {
				// Here skill2 exists but its rune id matched none of 1 to 5.
				this.dialog.fragment.runeButton2.setBackgroundResource(R.drawable.calc_rune_none_off);
			}
		} else {
			// Each empty slot uses its own default level string, here calculator_active_default_2,
			// while the advice text is shared by all six.
			this.dialog.fragment.skillText2.setText(R.string.calculator_advice);
			this.dialog.fragment.skillLevel2.setText(R.string.calculator_active_default_2);
			this.dialog.fragment.skillImage2.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
			this.dialog.fragment.rune2 = null;
			this.dialog.fragment.runeButton2.setBackgroundResource(R.drawable.calc_rune_none_off);
		}
		// third active slot
		if (this.dialog.fragment.skill3 != null) {
			// Slot 3 repeats the pattern with skill3, rune3 and runeButton3, reading position 3
			// for the rune id.
			switch (this.dialog.fragment.skillBuildTable.getRuneId(cursor, 3)) {
			case 1:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill3.getRuneAName(),
						this.dialog.fragment.skill3.getRuneADescription(), (int) this.dialog.fragment.skill3.getRuneALevel(), 1);
				break;
			case 2:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill3.getRuneBName(),
						this.dialog.fragment.skill3.getRuneBDescription(), (int) this.dialog.fragment.skill3.getRuneBLevel(), 2);
				break;
			case 3:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill3.getRuneCName(),
						this.dialog.fragment.skill3.getRuneCDescription(), (int) this.dialog.fragment.skill3.getRuneCLevel(), 3);
				break;
			case 4:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill3.getRuneDName(),
						this.dialog.fragment.skill3.getRuneDDescription(), (int) this.dialog.fragment.skill3.getRuneDLevel(), 4);
				break;
			case 5:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill3.getRuneEName(),
						this.dialog.fragment.skill3.getRuneEDescription(), (int) this.dialog.fragment.skill3.getRuneELevel(), 5);
				break;
			}
			this.dialog.fragment.rune3 = rune;
			rune = null;
			if (this.dialog.fragment.rune3 != null) {
				// Slot numbers passed to setRuneSlot run 1 to 6 in step with the rune fields rune1
				// to rune6.
				this.dialog.fragment.setRuneSlot(this.dialog.fragment.rune3, 3);
			} else {
				this.dialog.fragment.runeButton3.setBackgroundResource(R.drawable.calc_rune_none_off);
			}
		} else {
			this.dialog.fragment.skillText3.setText(R.string.calculator_advice);
			this.dialog.fragment.skillLevel3.setText(R.string.calculator_active_default_3);
			this.dialog.fragment.skillImage3.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
			this.dialog.fragment.rune3 = null;
			this.dialog.fragment.runeButton3.setBackgroundResource(R.drawable.calc_rune_none_off);
		}
		// fourth active slot
		if (this.dialog.fragment.skill4 != null) {
			// Slot 4 reads position 4; a rune id of 1 here builds rune A with index 1 from skill4.
			switch (this.dialog.fragment.skillBuildTable.getRuneId(cursor, 4)) {
			case 1:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill4.getRuneAName(),
						this.dialog.fragment.skill4.getRuneADescription(), (int) this.dialog.fragment.skill4.getRuneALevel(), 1);
				break;
			case 2:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill4.getRuneBName(),
						this.dialog.fragment.skill4.getRuneBDescription(), (int) this.dialog.fragment.skill4.getRuneBLevel(), 2);
				break;
			case 3:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill4.getRuneCName(),
						this.dialog.fragment.skill4.getRuneCDescription(), (int) this.dialog.fragment.skill4.getRuneCLevel(), 3);
				break;
			case 4:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill4.getRuneDName(),
						this.dialog.fragment.skill4.getRuneDDescription(), (int) this.dialog.fragment.skill4.getRuneDLevel(), 4);
				break;
			case 5:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill4.getRuneEName(),
						this.dialog.fragment.skill4.getRuneEDescription(), (int) this.dialog.fragment.skill4.getRuneELevel(), 5);
				break;
			}
			this.dialog.fragment.rune4 = rune;
			rune = null;
			if (this.dialog.fragment.rune4 != null) {
				// setRuneSlot gets slot number 4, matching the runeButton4 used when there is no
				// rune.
				this.dialog.fragment.setRuneSlot(this.dialog.fragment.rune4, 4);
			} else {
				this.dialog.fragment.runeButton4.setBackgroundResource(R.drawable.calc_rune_none_off);
			}
		} else {
			this.dialog.fragment.skillText4.setText(R.string.calculator_advice);
			// The fourth slot's default level string is calculator_active_default_4; only the
			// number changes between slots.
			this.dialog.fragment.skillLevel4.setText(R.string.calculator_active_default_4);
			this.dialog.fragment.skillImage4.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
			this.dialog.fragment.rune4 = null;
			this.dialog.fragment.runeButton4.setBackgroundResource(R.drawable.calc_rune_none_off);
		}
		// fifth active slot
		if (this.dialog.fragment.skill5 != null) {
			// Slot 5 repeats the same steps with skill5 and position 5.
			switch (this.dialog.fragment.skillBuildTable.getRuneId(cursor, 5)) {
			case 1:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill5.getRuneAName(),
						this.dialog.fragment.skill5.getRuneADescription(), (int) this.dialog.fragment.skill5.getRuneALevel(), 1);
				break;
			case 2:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill5.getRuneBName(),
						this.dialog.fragment.skill5.getRuneBDescription(), (int) this.dialog.fragment.skill5.getRuneBLevel(), 2);
				break;
			case 3:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill5.getRuneCName(),
						this.dialog.fragment.skill5.getRuneCDescription(), (int) this.dialog.fragment.skill5.getRuneCLevel(), 3);
				break;
			case 4:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill5.getRuneDName(),
						this.dialog.fragment.skill5.getRuneDDescription(), (int) this.dialog.fragment.skill5.getRuneDLevel(), 4);
				break;
			case 5:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill5.getRuneEName(),
						this.dialog.fragment.skill5.getRuneEDescription(), (int) this.dialog.fragment.skill5.getRuneELevel(), 5);
				break;
			}
			this.dialog.fragment.rune5 = rune;
			rune = null;
			if (this.dialog.fragment.rune5 != null) {
				this.dialog.fragment.setRuneSlot(this.dialog.fragment.rune5, 5);
			} else {
				this.dialog.fragment.runeButton5.setBackgroundResource(R.drawable.calc_rune_none_off);
			}
		} else {
			this.dialog.fragment.skillText5.setText(R.string.calculator_advice);
			this.dialog.fragment.skillLevel5.setText(R.string.calculator_active_default_5);
			this.dialog.fragment.skillImage5.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
			this.dialog.fragment.rune5 = null;
			this.dialog.fragment.runeButton5.setBackgroundResource(R.drawable.calc_rune_none_off);
		}
		// sixth active slot
		if (this.dialog.fragment.skill6 != null) {
			// Slot 6 is the last active slot; after it only passives and the cursor cleanup
			// remain.
			switch (this.dialog.fragment.skillBuildTable.getRuneId(cursor, 6)) {
			case 1:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill6.getRuneAName(),
						this.dialog.fragment.skill6.getRuneADescription(), (int) this.dialog.fragment.skill6.getRuneALevel(), 1);
				break;
			case 2:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill6.getRuneBName(),
						this.dialog.fragment.skill6.getRuneBDescription(), (int) this.dialog.fragment.skill6.getRuneBLevel(), 2);
				break;
			case 3:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill6.getRuneCName(),
						this.dialog.fragment.skill6.getRuneCDescription(), (int) this.dialog.fragment.skill6.getRuneCLevel(), 3);
				break;
			case 4:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill6.getRuneDName(),
						this.dialog.fragment.skill6.getRuneDDescription(), (int) this.dialog.fragment.skill6.getRuneDLevel(), 4);
				break;
			case 5:
				rune = new Rune(this.dialog.fragment, this.dialog.fragment.skill6.getRuneEName(),
						this.dialog.fragment.skill6.getRuneEDescription(), (int) this.dialog.fragment.skill6.getRuneELevel(), 5);
				break;
			}
			// rune6 is set from rune whether or not a case matched, like the other five rune
			// fields.
			this.dialog.fragment.rune6 = rune;
			if (this.dialog.fragment.rune6 != null) {
				this.dialog.fragment.setRuneSlot(this.dialog.fragment.rune6, 6);
			} else {
				this.dialog.fragment.runeButton6.setBackgroundResource(R.drawable.calc_rune_none_off);
			}
		} else {
			// The sixth empty slot resets the same controls as the others: text, level string,
			// icon and rune.
			this.dialog.fragment.skillText6.setText(R.string.calculator_advice);
			this.dialog.fragment.skillLevel6.setText(R.string.calculator_active_default_6);
			this.dialog.fragment.skillImage6.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
			this.dialog.fragment.rune6 = null;
			this.dialog.fragment.runeButton6.setBackgroundResource(R.drawable.calc_rune_none_off);
		}
		// passive slots
		if (this.dialog.fragment.passive1 == null) {
			// Only passives left null are reset here, to their own default text and a 1x1 bitmap;
			// found passives get no direct change in this method and are left to
			// updatePassiveSlots below.
			this.dialog.fragment.passiveText1.setText(R.string.calculator_passive_default_1);
			this.dialog.fragment.passiveButton1.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
		}
		// Each passive is checked on its own, so one missing passive does not reset the others.
		if (this.dialog.fragment.passive2 == null) {
			this.dialog.fragment.passiveText2.setText(R.string.calculator_passive_default_2);
			this.dialog.fragment.passiveButton2.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
		}
		if (this.dialog.fragment.passive3 == null) {
			this.dialog.fragment.passiveText3.setText(R.string.calculator_passive_default_3);
			this.dialog.fragment.passiveButton3.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
		}

		// Closed only after every getActiveSkillId, getPassiveId and getRuneId call; a closed
		// cursor cannot be read, so this must stay after the last slot. The activity stops
		// managing it first, as it would query it again when the user comes back.
		this.dialog.fragment.getActivity().stopManagingCursor(cursor);
		cursor.close();

		// Both updates run once every skill, rune and passive field has its new value, and both
		// are given -1 for each argument.
		this.dialog.fragment.updateSkillSlots(-1, -1);
		this.dialog.fragment.updatePassiveSlots(-1, -1);

		// This is the instance created when FilteredBuildsDialog opened; it is closed after the
		// slot updates, and reopening the dialog creates a new one. The dialog's list cursor
		// reads from it, so the activity stops managing that cursor too.
		this.dialog.fragment.getActivity().stopManagingCursor(((SimpleCursorAdapter) parent.getAdapter()).getCursor());
		this.dialog.fragment.skillBuildTable.close();

		// The dialog is dismissed only after the fragment holds the loaded build and both database
		// handles are released.
		dialog.dismiss();
	}
}
