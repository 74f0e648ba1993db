package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

class PlannerRowViewBinder implements SimpleCursorAdapter.ViewBinder {
    final PlannerBreadCrumbFragment fragment;

    PlannerRowViewBinder(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        // Columns 1, 3 and 4 are bound by the fragment with the description text. Returning false
        // for others leaves them to SimpleCursorAdapter's default binding.
        return (columnIndex == 3
                || columnIndex == 1
                || columnIndex == 4)
                ? fragment.bindCursorRow(view, cursor, columnIndex, false) : false;
    }
}
