/*
 * Dialog button listener that opens the app's store listing with an ACTION_VIEW intent.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateDialogYesListener implements DialogInterface.OnClickListener {
	/**
	 * Supplies the package name for the link and starts the intent.
	 */
	final Homepage homepage;

	RateDialogYesListener(Homepage homepage) {
		this.homepage = homepage;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		// open the app's store listing
		homepage.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + homepage.getPackageName())));
	}
}
