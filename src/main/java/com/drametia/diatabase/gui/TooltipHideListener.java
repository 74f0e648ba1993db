/*
 * Positive-button handler with no action; the AlertDialog dismisses itself when the button is
 * pressed.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;

class TooltipHideListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
