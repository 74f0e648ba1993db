/*
 * Decides in the background whether the home screen should show a timeout notice, a daily update
 * dialog or a data-update dialog, then shows at most one of them on the UI thread. doInBackground
 * compares the server's app version and data timestamp with values in the Homepage preferences and
 * records the outcome in three flags. onPostExecute reads those flags afterwards.
 */
package com.drametia.diatabase.gui;

import android.os.AsyncTask;

import com.drametia.diatabase.sync.DataUpdater;

import java.text.SimpleDateFormat;
import java.util.Date;

class DailyUpdateTask extends AsyncTask<Object, Object, Object> {
	final Homepage homepage;

	private boolean noConnection = false;
	private boolean newDay = false;
	private boolean serverChanged = false;

	/** Whether this start began a fresh import, read on the UI thread before that import can end. */
	private final boolean newDatabase;

	DailyUpdateTask(Homepage homepage) {
		this.homepage = homepage;
		this.newDatabase = homepage.database.isNewDatabase();
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			DataUpdater dataUpdater = new DataUpdater();
			String newVersionName = dataUpdater.fetchApkVersion();
			// A missing "timestamp" preference reads as 0, so the -1 test below matches only when
			// -1 was stored.
			long lokalTimestamp = homepage.prefs.getLong("timestamp", 0);

			if (newVersionName == null && dataUpdater.hasFailed()) {
				noConnection = true;

				if (lokalTimestamp == -1) {
					// Sent from the background thread; the Homepage handler processes message 0 on
					// its own looper.
					homepage.handler.sendEmptyMessage(0);
				}
			} else if (!homepage.prefs.contains("version")) {
				// kein Update auf neue APK
			} else if ((newVersionName.equals(homepage.prefs.getString("version", ""))) || (homepage.database.hasFailed())) {
				long serverTimestamp = dataUpdater.fetchTimestamp();

				if (homepage.prefs.contains("timestamp")) {
					if (serverTimestamp != lokalTimestamp) {
						// A failed database, or one this start began to download, suppresses the
						// server-changed prompt even when the timestamps differ.
						if (!homepage.database.hasFailed() && !newDatabase) {
							serverChanged = true;
						}
					}
				}
			} else {
				// Reached only when a stored version exists, differs from the server's, and the
				// database has not failed. This branch never creates the "date" entry; it only
				// replaces one that differs from today's MMddyyyy string.
				Date currentDate = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyy");
				String today_MMddyyyy = dateFormat.format(currentDate);
				if (homepage.prefs.contains("date") && !homepage.prefs.getString("date", "").equals(today_MMddyyyy)) {
					newDay = true;
					homepage.prefs.edit().putString("date", today_MMddyyyy).commit();
				}
			}
		} catch (Exception e) {
			// Any exception is only printed; flags already set keep their values and still drive
			// onPostExecute.
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// The three flags come from separate branches, so at most one of them is ever true.
		if (noConnection) {
			homepage.timeoutToast.show();
		} else if (newDay) {
			homepage.updateDialog.create().show();
		} else if (serverChanged) {
			homepage.dbUpdateDialog.create().show();
		}
	}
}
