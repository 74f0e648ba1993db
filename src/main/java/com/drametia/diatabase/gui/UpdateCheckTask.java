/*
 * Runs an update check on request. In the background it compares the server's app version and data
 * timestamp with the Homepage preferences. On the UI thread it then reports a connection failure,
 * reports no updates, or opens the Update activity.
 */
package com.drametia.diatabase.gui;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.drametia.diatabase.sync.DataUpdater;

class UpdateCheckTask extends AsyncTask<Object, Object, Object> {
	final Homepage homepage;

	private boolean versionMismatch = false;
	private boolean connectionFailed = false;
	private boolean upToDate = false;

	UpdateCheckTask(Homepage homepage) {
		this.homepage = homepage;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			DataUpdater dataUpdater = new DataUpdater();
			String newVersionName = dataUpdater.fetchApkVersion();
			long lokalTimestamp = homepage.prefs.getLong("timestamp", 0);

			if (newVersionName == null && dataUpdater.hasFailed()) {
				connectionFailed = true;
			} else if (!homepage.prefs.contains("version")) {
				// kein Update auf neue APK
			} else if ((newVersionName.equals(homepage.prefs.getString("version", ""))) || (homepage.database.hasFailed())) {
				long serverTimestamp = dataUpdater.fetchTimestamp();
				Log.d(Homepage.TAG, "ServerTimestamp: " + serverTimestamp);

				if (homepage.prefs.contains("timestamp")) {
					Log.d(Homepage.TAG, "LokalTimestamp: " + lokalTimestamp);
					// upToDate is set only when a stored timestamp exists and equals the server's.
					// A missing or differing timestamp leads onPostExecute to open Update.
					if (serverTimestamp == lokalTimestamp) {
						upToDate = true;
					}
				}
			} else {
				// Reached when a stored version exists, differs from the server's, and the
				// database has not failed.
				versionMismatch = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (connectionFailed) {
			homepage.timeoutToast.show();
		} else if (upToDate) {
			homepage.noUpdatesToast.show();
		} else {
			// Each case that is neither a connection failure nor up to date ends here. This
			// includes a missing "version" preference, a version mismatch and an exception caught
			// above.
			Intent intent = new Intent(homepage.getApplicationContext(), Update.class);
			homepage.startActivity(intent);
		}

		// Checked apart from the chain above, so a version mismatch both opens Update and shows
		// this toast.
		if (versionMismatch) {
			homepage.notUpToDateToast.show();
		}
	}
}
