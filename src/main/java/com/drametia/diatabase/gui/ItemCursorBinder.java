package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

/**
 * Binds list rows through the owning fragment.
 */
class ItemCursorBinder implements SimpleCursorAdapter.ViewBinder {
	/**
	 * Reference to the owner fragment.
	 */
	final PageIndicatorFragment fragment;
	/**
	 * Creates the binder.
	 * 
	 * @param fragment
	 *            Owner fragment.
	 */
	ItemCursorBinder(PageIndicatorFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Hands every column to the fragment's bindItemRow. Its result tells SimpleCursorAdapter
	 * whether default binding is skipped.
	 */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		return this.fragment.bindItemRow(view, cursor, columnIndex);
	}
}
