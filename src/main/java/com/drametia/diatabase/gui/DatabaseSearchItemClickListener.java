/*
 * Handles taps on search results by moving the result cursor to the tapped row, then passing that
 * row's target table and target name hash to the fragment's listener as the new tab title.
 */
package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class DatabaseSearchItemClickListener implements AdapterView.OnItemClickListener {
    final DatabaseBreadCrumbFragment fragment;
    private final Cursor cursor;

    DatabaseSearchItemClickListener(DatabaseBreadCrumbFragment fragment, Cursor cursor) {
        this.fragment = fragment;
        this.cursor = cursor;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View clickedView, int position, long id) {
        // Both lookups throw IllegalArgumentException if the cursor lacks the named column.
        int targetTableColumn = cursor.getColumnIndexOrThrow("targettable");
        int targetNamehashColumn = cursor.getColumnIndexOrThrow("targetnamehash");
        cursor.moveToPosition(position);

        fragment.listener.setTabTitle(cursor.getInt(targetTableColumn), cursor.getString(targetNamehashColumn));
    }
}
