package com.drametia.diatabase.db;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

/**
 * Updates the progress and the download size shown in the database update dialog.
 */
class DownloadProgressHandler extends Handler {

	final DatabaseHelper updater;

	/**
	 * @param updater the database updater.
	 */
	DownloadProgressHandler(DatabaseHelper updater) {
		// The no-argument Handler binds to the Looper of the thread that creates it.
		super();
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {

		if ( msg != null ) {
			// Stored even when negative, so progressPercent holds the negated size until the next
			// progress message.
			updater.progressPercent = msg.what;
			// negative values carry the download size in bytes
			if ( updater.progressPercent < 0 ) {
				// Negate, then divide by 1048576 bytes per MB. For example, what = -5242880 gives
				// 5 and shows "(~ 5 MB)"; "#.##" drops trailing zeros.
				float mb = (updater.progressPercent*-1 / 1048576F);
				DecimalFormat twoPlaces = new DecimalFormat("#.##");
				updater.progressDialog.sizeView.setText("(~ " + twoPlaces.format(mb) + " MB)");
			}
			else {
				updater.progressDialog.progressBar.setProgress(updater.progressPercent);
			}
		}

	}

}
