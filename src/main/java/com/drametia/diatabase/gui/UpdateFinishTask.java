package com.drametia.diatabase.gui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drametia.diatabase.sync.DataUpdater;

/**
 * Touches views, toasts and the activity, so it must run on the UI thread; its one network call
 * runs on a thread of its own.
 */
class UpdateFinishTask implements Runnable {
	final Update update;
	
	UpdateFinishTask(Update update) {
		this.update = update;
	}

	public void run() {
		if(update.updates != null && update.updates.size() > 0) {
			update.adapter.notifyDataSetChanged();
			// With three updates the toast reads "3 updates performed."
			update.messageToast.setText(update.updates.size() + " updates performed.");
			update.messageToast.show();	

			for (int i=0;i<update.updates.size();i++)
				update.adapter.add(update.updates.get(i));
		}

		update.loadingDialog.dismiss();
		update.adapter.notifyDataSetChanged();
		// With no updates, the server timestamp is fetched off the UI thread and stored under
		// "timestamp", and the Update activity closes. A failed check stores nothing and says so.
		if(update.updates.size() == 0 && update.failed) {
			update.messageToast.setText("Update failed, please try again later.");
			update.messageToast.show();
			update.finish();
		} else if(update.updates.size() == 0) {
			update.noUpdatesToast.show();
			new Thread(new Runnable() {
				public void run() {
					// update SharedPreferences with newest timestamp
					DataUpdater dataUpdater = new DataUpdater();
					long newTimestamp = dataUpdater.fetchTimestamp();
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(update.getApplicationContext());
					prefs.edit().putLong("timestamp", newTimestamp).commit();
					Log.d(Update.TAG, "Setting local timestamp: " + newTimestamp);
				}
			}).start();
			
			// close the activity
			update.finish();
		}
	}
}
