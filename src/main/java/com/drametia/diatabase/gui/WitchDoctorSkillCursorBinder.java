package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

/**
 * Same delegation as MonkSkillCursorBinder. true means the row view was bound, false means default
 * binding applies.
 */
class WitchDoctorSkillCursorBinder implements SimpleCursorAdapter.ViewBinder {
	final PageIndicatorFragment fragment;

	WitchDoctorSkillCursorBinder(PageIndicatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		return fragment.bindSkillRow(view, cursor, columnIndex);
	}
}
