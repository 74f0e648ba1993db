package com.drametia.diatabase.gui;

/**
 * Opens the app's store listing, as the rating prompt's Yes does.
 */
class UpdateAppYesListener extends RateDialogYesListener {

	UpdateAppYesListener(Homepage homepage) {
		super(homepage);
	}
}
