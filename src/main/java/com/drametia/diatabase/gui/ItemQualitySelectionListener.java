/*
 * Rebuilds the list filter whenever the quality spinner changes. It combines the type spinner's
 * current position with the newly chosen quality position. The fragment's content title picks a
 * numeric type group, two ItemFilters builders produce the clauses, and the joined text is passed
 * to the fragment's refreshList.
 */
package com.drametia.diatabase.gui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Rebuilds the item filter when the quality spinner selection changes.
 */
class ItemQualitySelectionListener implements AdapterView.OnItemSelectedListener {
	/**
	 * Reference to the owner fragment.
	 */
	final PageIndicatorFragment fragment;
	/**
	 * Creates the listener.
	 * 
	 * @param frag
	 *            Owner fragment.
	 */
	ItemQualitySelectionListener(PageIndicatorFragment frag) {
		this.fragment = frag;
	}

	/**
	 * The raw AdapterView parameter type needs this suppression.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// Starts empty and is only appended to, type clause first and quality clause second.
		String filter = "";

		// Titles map to type groups: One-Handed 0, Two-Handed 1, Ranged 2, Armor 3, Jewelry 12,
		// Off-Hand 13, Follower Special 14, Crafting 16. Any other title leaves the filter empty,
		// yet the list is still refreshed.
		if (fragment.content.equals("One-Handed")) {
			filter += ItemFilters.buildItemTypeClause(0, fragment.typeSpinner.getSelectedItemPosition());
			// position is the quality spinner's own index, while the type index is read from the
			// fragment's typeSpinner at this moment.
			filter += ItemFilters.buildQualityClause(position);
		} else if (fragment.content.equals("Two-Handed")) {
			filter += ItemFilters.buildItemTypeClause(1, fragment.typeSpinner.getSelectedItemPosition());
			filter += ItemFilters.buildQualityClause(position);
		} else if (fragment.content.equals("Ranged")) {
			filter += ItemFilters.buildItemTypeClause(2, fragment.typeSpinner.getSelectedItemPosition());
			filter += ItemFilters.buildQualityClause(position);
		} else if (fragment.content.equals("Armor")) {
			filter += ItemFilters.buildItemTypeClause(3, fragment.typeSpinner.getSelectedItemPosition());
			filter += ItemFilters.buildQualityClause(position);
		} else if (fragment.content.equals("Off-Hand")) {
			filter += ItemFilters.buildItemTypeClause(13, fragment.typeSpinner.getSelectedItemPosition());
			filter += ItemFilters.buildQualityClause(position);
		} else if (fragment.content.equals("Jewelry")) {
			filter += ItemFilters.buildItemTypeClause(12, fragment.typeSpinner.getSelectedItemPosition());
			filter += ItemFilters.buildQualityClause(position);
		} else if (fragment.content.equals("Follower Special")) {
			filter += ItemFilters.buildItemTypeClause(14, fragment.typeSpinner.getSelectedItemPosition());
			filter += ItemFilters.buildQualityClause(position);
		} else if (fragment.content.equals("Crafting")) {
			filter += ItemFilters.buildItemTypeClause(16, fragment.typeSpinner.getSelectedItemPosition());
			filter += ItemFilters.buildQualityClause(position);
		}

		// While firstSelectionPending is set, a selection refreshes with false and then clears the
		// flag. Every later selection passes true.
		if (fragment.firstSelectionPending) {
			fragment.refreshList(filter, false);
			fragment.firstSelectionPending = false;
		} else {
			fragment.refreshList(filter, true);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onNothingSelected(AdapterView parent) {
		// Noop
	}
}
