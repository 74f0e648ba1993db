/*
 * Turns status codes into dialog changes. Code 0 closes the dialog after a failed import, 1 closes
 * it and saves the timestamp before the tutorial, and 2 refreshes the dialog's item details.
 */
package com.drametia.diatabase.db;

import android.os.Handler;
import android.os.Message;

/**
 * The handler for a database update dialog.
 */
class ProgressHandler extends Handler {

	final DatabaseHelper helper;

	/**
	 * @param helper the database helper.
	 */
	ProgressHandler(DatabaseHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {

		if ( msg != null ) {
			switch(msg.what) {
				case 0:
					helper.progressDialog.dismiss();
					helper.newDatabase = false;
					if (helper.homepage != null) helper.homepage.onUpdateFailed();
					break;
				case 1:
					helper.progressDialog.dismiss();
					// execute runs the task in the background, so showTutorial does not wait for
					// the timestamp to be stored.
					new TimestampSaveTask(helper).execute();
					helper.showTutorial();
					helper.newDatabase = false;
					break;
				case 2:
					helper.progressDialog.showUpdateInfo();
					break;
			}
		}

	}
}
