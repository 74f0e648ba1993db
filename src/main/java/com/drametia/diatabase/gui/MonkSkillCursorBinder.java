/*
 * Hands each cell binding of a SimpleCursorAdapter to the fragment's bindSkillRow. Its return
 * value decides whether the adapter's default binding is skipped.
 */
package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

class MonkSkillCursorBinder implements SimpleCursorAdapter.ViewBinder {
	final PageIndicatorFragment fragment;

	MonkSkillCursorBinder(PageIndicatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		return fragment.bindSkillRow(view, cursor, columnIndex);
	}
}
