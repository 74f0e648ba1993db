package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

/**
 * Binds list rows through the owning fragment.
 */
class TorsoSlotCursorBinder implements SimpleCursorAdapter.ViewBinder {
	/**
	 * Reference to the owner fragment.
	 */
	final PageIndicatorFragment fragment;
	/**
	 * Creates the binder.
	 * 
	 * @param frag
	 *            Owner fragment.
	 */
	TorsoSlotCursorBinder(PageIndicatorFragment frag) {
		this.fragment = frag;
	}
	
	/**
	 * Hands every column to the fragment's bindArmorRow. Its result tells SimpleCursorAdapter
	 * whether default binding is skipped.
	 */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		return this.fragment.bindArmorRow(view, cursor, columnIndex);
	}
}
