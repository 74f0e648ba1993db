package com.drametia.diatabase.gui;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.Toast;

/**
 * Listens on click action for the show tooltips settings button and resets the
 * shared preferences for tooltips, so that next time they are shown to the user
 */
class ShowTooltipsListener implements Preference.OnPreferenceClickListener {
	
	final Settings settings;
	
	ShowTooltipsListener(Settings settings) {
		this.settings = settings;
	}
	
	public boolean onPreferenceClick(Preference preference) {
		Toast.makeText(settings, "Showing all tooltips once again.",
				Toast.LENGTH_SHORT).show();
		// The removed keys must match the ones the tutorial screens check, so that each tooltip
		// counts as unseen again.
		SharedPreferences.Editor editor = Settings.prefs.edit();
		editor.remove("tutorialQuest");
		editor.remove("tutorialNavigation");
		editor.remove("tutorialSpinner");
		editor.remove("tutorialEquipment");
		// commit writes all four removals together and synchronously before the click returns.
		editor.commit();
		return true;
	}
}
