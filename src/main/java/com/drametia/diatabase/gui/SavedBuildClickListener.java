/*
 * Loads a saved equipment build into the planner fragment when a row of SavedBuildsDialog is
 * tapped. The row id fetches that build from the fragment's equibuildTable, readEquibuilds turns
 * it into an Item array whose positions fill the thirteen equipment fields, and
 * updateEquipmentSlots runs once all are set. The cursor and the DAO are then closed and the
 * dialog dismissed.
 */
package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.drametia.diatabase.db.Item;

class SavedBuildClickListener implements AdapterView.OnItemClickListener {

	final SavedBuildsDialog	dialog;

	SavedBuildClickListener(SavedBuildsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = this.dialog.fragment.equibuildTable.queryEquibuildById(id);

		this.dialog.fragment.getActivity().startManagingCursor(cursor);

		// result needs at least 13 entries; position 7 is the left ring, 9 the right ring and 12
		// the shield.
		Item[] result = this.dialog.fragment.equibuildTable.readEquibuilds(cursor);
		this.dialog.fragment.headItem = result[0];
		this.dialog.fragment.amuletItem = result[1];
		this.dialog.fragment.shoulderItem = result[2];
		this.dialog.fragment.chestItem = result[3];
		this.dialog.fragment.glovesItem = result[4];
		this.dialog.fragment.beltItem = result[5];
		this.dialog.fragment.bracerItem = result[6];
		this.dialog.fragment.leftRingItem = result[7];
		this.dialog.fragment.trousersItem = result[8];
		this.dialog.fragment.rightRingItem = result[9];
		this.dialog.fragment.weaponItem = result[10];
		this.dialog.fragment.bootsItem = result[11];
		this.dialog.fragment.shieldItem = result[12];

		this.dialog.fragment.updateEquipmentSlots();

		// The activity would query both cursors again when the user comes back, so it stops
		// managing them before the cursor and the list's database are closed.
		this.dialog.fragment.getActivity().stopManagingCursor(cursor);
		this.dialog.fragment.getActivity().stopManagingCursor(((SimpleCursorAdapter) parent.getAdapter()).getCursor());
		cursor.close();
		this.dialog.fragment.equibuildTable.close();

		dialog.dismiss();
	}
}
