/*
 * Answers a settings preference click with a confirmation prompt before every saved equipment
 * build is deleted. A new DatabaseHelper is made on each click and handed to the Yes listener,
 * which recreates the table and closes it; the No listener only cancels. The prompt cannot be
 * dismissed without choosing a button.
 */
package com.drametia.diatabase.gui;

import android.app.AlertDialog;
import android.preference.Preference;

import com.drametia.diatabase.db.DatabaseHelper;

class ClearEquipmentBuildsListener implements Preference.OnPreferenceClickListener {
	
	final Settings settings;
	
	ClearEquipmentBuildsListener(Settings settings) {
		this.settings = settings;
	}
	
	public boolean onPreferenceClick(Preference preference) {
		DatabaseHelper db = new DatabaseHelper(settings);
		
		/*Show dialog that asks if button really should be pressed*/
		AlertDialog.Builder builder = new AlertDialog.Builder(settings);
		builder.setMessage("Are you sure you want to delete all saved equipment builds?")
		       .setCancelable(false)
		       .setPositiveButton("Yes", new ConfirmClearEquipmentBuildsListener(this, db))
		       .setNegativeButton("No", new CancelClearEquipmentBuildsListener(this));
		AlertDialog alert = builder.create();
		alert.show();
		// Returning true tells the preference framework that the click was handled.
		return true;
	}
}
