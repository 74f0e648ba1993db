/*
 * Dialog button handler whose onClick cancels the clicked dialog, whatever button index it
 * receives.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final Homepage homepage;
	
	CancelDialogListener(Homepage homepage) {
		this.homepage = homepage;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		// hide dialog
		di.cancel();
    }
}
