package com.drametia.diatabase.gui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final Homepage homepage;
	
	CancelDialogListener(Homepage homepage) {
		this.homepage = homepage;
	}

	/**
	 * cancel() also runs the dialog's OnCancelListener, unlike dismiss().
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// hide dialog
		dialog.cancel();
    }
}
