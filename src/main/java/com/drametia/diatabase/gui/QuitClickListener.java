/*
 * Dialog button handler that ends the Homepage activity by calling finish, whatever button was
 * pressed.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;

class QuitClickListener implements DialogInterface.OnClickListener {
	final Homepage homepage;
	
	QuitClickListener(Homepage homepage) {
		this.homepage = homepage;
	}
	
	@Override
	public void onClick(DialogInterface di, int i) {
		// stop Diatabase
		homepage.finish();
	}
}
