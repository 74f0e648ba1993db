package com.drametia.diatabase.db;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

/**
 * Updates the progress and the download size shown in the database update dialog.
 */
class DownloadProgressHandler extends Handler {

	final DatabaseHelper helper;

	/**
	 * @param helper the database helper.
	 */
	DownloadProgressHandler(DatabaseHelper helper) {
		// The no-argument Handler binds to the Looper of the thread that creates it.
		super();
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {

		if ( msg != null ) {
			// Stored even when negative, so progressPercent holds the negated size until the next
			// progress message.
			helper.progressPercent = msg.what;
			// negative values carry the download size in bytes
			if ( helper.progressPercent < 0 ) {
				// Negate, then divide by 1048576 bytes per MB. For example, what = -5242880 gives
				// 5 and shows "(~ 5 MB)"; "#.##" drops trailing zeros.
				float mb = (helper.progressPercent*-1 / 1048576F);
				DecimalFormat twoPlaces = new DecimalFormat("#.##");
				helper.progressDialog.sizeView.setText("(~ " + twoPlaces.format(mb) + " MB)");
			}
			else {
				helper.progressDialog.progressBar.setProgress(helper.progressPercent);
			}
		}

	}

}
