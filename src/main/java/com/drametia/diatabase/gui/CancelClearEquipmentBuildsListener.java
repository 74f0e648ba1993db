/*
 * Handles the No button of the clear equipment builds prompt by cancelling the dialog, leaving the
 * database untouched.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;

class CancelClearEquipmentBuildsListener implements DialogInterface.OnClickListener {
	
	final ClearEquipmentBuildsListener parent;
	
	CancelClearEquipmentBuildsListener(ClearEquipmentBuildsListener p) {
		parent = p;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
