/*
 * Runs when clearing skill builds is confirmed: shows a short toast, recreates the skill build
 * table through the helper made by ClearSkillBuildsListener, then closes that helper.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drametia.diatabase.db.DatabaseHelper;

class ConfirmClearSkillBuildsListener implements DialogInterface.OnClickListener {
	
	final ClearSkillBuildsListener parent;
	private final DatabaseHelper db;
	
	ConfirmClearSkillBuildsListener(ClearSkillBuildsListener p, DatabaseHelper db) {
		parent = p;
		this.db = db;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(parent.settings, "All skill builds deleted.", Toast.LENGTH_SHORT).show();
		db.recreateSkillBuildTable();
		// Closing ends this helper's use, since the next preference click makes a fresh one.
		db.close();
	}
}
