package com.drametia.diatabase.db;

import android.os.Handler;
import android.os.Message;

/**
 * The handler for a database update dialog.
 */
class ProgressHandler extends Handler {

	final DatabaseHelper updater;

	/**
	 * @param updater the database updater.
	 */
	ProgressHandler(DatabaseHelper updater) {
		super();
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {

		if ( msg != null ) {
			// Message codes are 0 for failure, 1 for success and 2 to refresh the dialog with the
			// current item. Any other value is ignored.
			switch(msg.what) {
				case 0:
					updater.progressDialog.dismiss();
					updater.newDatabase = false;
					if (updater.homepage != null) updater.homepage.onUpdateFailed();
					break;
				case 1:
					updater.progressDialog.dismiss();
					// On success the timestamp is saved in the background and the tutorial is
					// shown. newDatabase is cleared on both the failure and the success path.
					new TimestampSaveTask(updater).execute();
					updater.showTutorial();
					updater.newDatabase = false;
					break;
				case 2:
					updater.progressDialog.showUpdateInfo();
					break;
			}
		}

	}
}
