package com.drametia.diatabase.db;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.drametia.diatabase.sync.DataUpdater;

/**
 * The asynchronous task that fetches the timestamp of the current database
 * and stores it in the preferences.
 */
class TimestampSaveTask extends AsyncTask {

	final DatabaseHelper helper;

	/**
	 * @param helper the enclosing <code>DatabaseHelper</code>
	 */
	TimestampSaveTask(DatabaseHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			DataUpdater updater = new DataUpdater();
			long timestamp = updater.fetchTimestamp();
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.helper.context);
			// commit() writes synchronously, which is acceptable on this background thread. Any
			// exception is only printed, and the stored timestamp stays unchanged.
			preferences.edit().putLong("timestamp", timestamp).commit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
