/*
 * Turns a spinner selection into a filter clause for the current item category and reloads the
 * fragment's list with it. Most categories combine a type clause, built from a category code and
 * the chosen position, with a quality clause from the quality spinner. A few categories use fixed
 * clauses instead.
 */
package com.drametia.diatabase.gui;

import android.view.View;
import android.widget.AdapterView;

class ItemFilterSelectionListener implements AdapterView.OnItemSelectedListener {
	final PageIndicatorFragment fragment;

	ItemFilterSelectionListener(PageIndicatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Until the quality spinner's first selection has loaded the list, type selections are
		// ignored and the list is not refreshed.
		if (!fragment.firstSelectionPending) {
			// An unrecognised content name leaves this empty, and refreshList is still called with
			// it.
			String selection = "";

			// For example, with "Ranged" at position 4, the result is buildItemTypeClause(2, 4)
			// followed directly by buildQualityClause(the quality spinner position), with no
			// separator added here.
			if (fragment.content.equals("One-Handed")) {
				selection = ItemFilters.buildItemTypeClause(0, position);
				selection += ItemFilters.buildQualityClause(fragment.qualitySpinner.getSelectedItemPosition());
			} else if (fragment.content.equals("Two-Handed")) {
				selection = ItemFilters.buildItemTypeClause(1, position);
				selection += ItemFilters.buildQualityClause(fragment.qualitySpinner.getSelectedItemPosition());
			} else if (fragment.content.equals("Ranged")) {
				selection = ItemFilters.buildItemTypeClause(2, position);
				selection += ItemFilters.buildQualityClause(fragment.qualitySpinner.getSelectedItemPosition());
			} else if (fragment.content.equals("Armor")) { // Armor
				selection = ItemFilters.buildItemTypeClause(3, position);
				selection += ItemFilters.buildQualityClause(fragment.qualitySpinner.getSelectedItemPosition());
			} else if (fragment.content.equals("Off-Hand")) {
				selection = ItemFilters.buildItemTypeClause(13, position);
				selection += ItemFilters.buildQualityClause(fragment.qualitySpinner.getSelectedItemPosition());
			} else if (fragment.content.equals("Jewelry")) {
				selection = ItemFilters.buildItemTypeClause(12, position);
				selection += ItemFilters.buildQualityClause(fragment.qualitySpinner.getSelectedItemPosition());
			} else if (fragment.content.equals("Follower Special")) {
				selection = ItemFilters.buildItemTypeClause(14, position);
				selection += ItemFilters.buildQualityClause(fragment.qualitySpinner.getSelectedItemPosition());
			} else if (fragment.content.equals("Consumables")) {
				// Fixed clause: both the selected position and the quality spinner are ignored for
				// this category.
				selection = "((itemType = 'PowerPotion') OR (itemType = 'Glyph') OR (itemType = 'HealthGlyph') OR (itemType = 'HealthPotion'))";
			} else if (fragment.content.equals("Crafting")) {
				selection = ItemFilters.buildItemTypeClause(16, position);
				selection += ItemFilters.buildQualityClause(fragment.qualitySpinner.getSelectedItemPosition());
			} else if (fragment.content.equals("Dyes")) {
				// Dyes and Gems also ignore both spinners, so changing the selection reloads the
				// same list.
				selection = "(itemType = 'Dye')";
			} else if (fragment.content.equals("Gems")) {
				selection = "(itemType = 'Gem')";
			} else if (fragment.content.equals("Miscellaneous")) {
				selection = "((itemType = 'Gold') OR (itemType = 'Junk') OR (itemType = 'Ornament') OR (itemType = 'StoneOfRecall') OR (itemType = 'StoneOfWealth') OR (itemType = 'TalismanUnlock') OR (itemType = 'Unknown'))";
			}

			// Reached for every selection once the quality spinner's first selection has been
			// made, even if the position did not change.
			fragment.refreshList(selection, true);
		}
	}

	/**
	 * Clearing the selection leaves the list as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
