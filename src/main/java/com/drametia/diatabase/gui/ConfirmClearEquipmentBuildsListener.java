/*
 * Runs when clearing equipment builds is confirmed: shows a short toast, recreates the equipment
 * build table through the helper made by ClearEquipmentBuildsListener, then closes that helper.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drametia.diatabase.db.DatabaseHelper;

class ConfirmClearEquipmentBuildsListener implements DialogInterface.OnClickListener {
	
	final ClearEquipmentBuildsListener parent;
	private final DatabaseHelper db;
	
	ConfirmClearEquipmentBuildsListener(ClearEquipmentBuildsListener p, DatabaseHelper db) {
		parent = p;
		this.db = db;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(parent.settings, "All equipment builds deleted.", Toast.LENGTH_SHORT).show();
		db.recreateEquibuildTable();
		// Closing ends this helper's use, since the next preference click makes a fresh one.
		db.close();
	}
}
