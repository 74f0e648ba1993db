/*
 * Handles the No button of the clear skill builds prompt by cancelling the dialog, leaving the
 * database untouched.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;

class CancelClearSkillBuildsListener implements DialogInterface.OnClickListener {
	final ClearSkillBuildsListener parent;
	
	CancelClearSkillBuildsListener(ClearSkillBuildsListener p) {
		parent = p;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
