/*
 * Dialog button handler that starts the Update activity from the Homepage with an explicit intent,
 * whatever button was pressed.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;
import android.content.Intent;

class OpenUpdateListener implements DialogInterface.OnClickListener {
	final Homepage homepage;
	
	OpenUpdateListener(Homepage homepage) {
		this.homepage = homepage;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		// open Update
		Intent startUpdateActivityIntent = new Intent(homepage.getApplicationContext(), Update.class);
		homepage.startActivity(startUpdateActivityIntent);
	}
}
