/*
 * Shows a small untitled dialog with one remove button for a single equipment slot of the planner
 * fragment. The slot is named by the resource id of that slot's button, passed in at construction.
 * Pressing remove clears the matching item field on the fragment, puts back the slot's empty
 * placeholder picture and turns its button border off, then dismisses. An id that matches no slot
 * still dismisses the dialog without changing anything.
 */
package com.drametia.diatabase.gui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drametia.diatabase.R;

/**
 * Pressing an equipment button opens up a dialog and asks to remove the current item
 *
 */
class RemoveEquipmentDialog extends Dialog implements View.OnClickListener {
	
	
	/**
	 * Fragment whose item fields and equipmentView this dialog edits.
	 */
	final PlannerBreadCrumbFragment fragment;

	/**
	 * Define all necessary variables
	 */
	private Context context;
	/**
	 * Kept so onClick can tell, by reference, whether the clicked view is this button.
	 */
	private ImageButton removeButton;
	/**
	 * Resource id of the pressed slot button, such as R.id.head_button, compared against each
	 * slot's button id in onClick.
	 */
	private long slotId;

	public RemoveEquipmentDialog(PlannerBreadCrumbFragment plannerBreadCrumbFragment, Context context, long slotId) {
		super(context);
		
		this.fragment = plannerBreadCrumbFragment;

		this.context = context;
		this.slotId = slotId;
		// The title feature must be requested before setContentView, which Android rejects in the
		// other order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_remove); // Tells activity which xml
												// interface to use
		
		removeButton = (ImageButton) findViewById(R.id.remove_button);
		// The dialog itself is the click listener, so onClick receives the remove button's clicks.
		removeButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == removeButton) {
			// An if chain is used because Java's switch does not accept a long.
			if (slotId == R.id.head_button) {
				// Each branch follows the same three steps: clear the item field, show the slot's
				// placeholder image, and set the button border to the off drawable.
				fragment.headItem = null;
				((ImageView) fragment.equipmentView.findViewById(R.id.head))
						.setImageResource(R.drawable.equi_head);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.head_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.amu_button) {
				fragment.amuletItem = null;
				((ImageView) fragment.equipmentView.findViewById(R.id.amu))
						.setImageResource(R.drawable.equi_amu);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.amu_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.shoulder_button) {
				fragment.shoulderItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.shoulder))
						.setImageResource(R.drawable.equi_shoulder);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.shoulder_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.chest_button) {
				fragment.chestItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.chest))
						.setImageResource(R.drawable.equi_chest);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.chest_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.gloves_button) {
				fragment.glovesItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.gloves))
						.setImageResource(R.drawable.equi_gloves);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.gloves_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.belt_button) {
				fragment.beltItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.belt))
						.setImageResource(R.drawable.equi_belt);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.belt_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.bracer_button) {
				fragment.bracerItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.bracer))
						.setImageResource(R.drawable.equi_bracer);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.bracer_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.left_ring_button) {
				// Both ring slots share the equi_ring placeholder; only the item field and view
				// ids differ from the right ring branch.
				fragment.leftRingItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.left_ring))
						.setImageResource(R.drawable.equi_ring);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.left_ring_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.trousers_button) {
				fragment.trousersItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.trousers))
						.setImageResource(R.drawable.equi_trousers);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.trousers_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.right_ring_button) {
				fragment.rightRingItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.right_ring))
						.setImageResource(R.drawable.equi_ring);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.right_ring_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.weapon_button) {
				fragment.weaponItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.weapon))
						.setImageResource(R.drawable.equi_weapon);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.weapon_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.boots_button) {
				fragment.bootsItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.boots))
						.setImageResource(R.drawable.equi_boots);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.boots_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			} else if (slotId == R.id.shield_button) {
				fragment.shieldItem = null;
				((ImageView) fragment.equipmentView
						.findViewById(R.id.shield))
						.setImageResource(R.drawable.equi_shield);
				((ImageButton) fragment.equipmentView
						.findViewById(R.id.shield_button))
						.setBackgroundResource(R.drawable.equi_item_border_off);
			}
			
			// Dismissal happens for every id, matched or not.
			dismiss();
		}

	}
}
