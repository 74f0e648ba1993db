/*
 * List item click listener tied to a bread crumb fragment; its onItemClick body is empty, so
 * attaching it makes item clicks do nothing.
 */
package com.drametia.diatabase.gui;

import android.view.View;
import android.widget.AdapterView;

class DatabaseBreadCrumbItemClickListener implements AdapterView.OnItemClickListener {
    final DatabaseBreadCrumbFragment fragment;

    DatabaseBreadCrumbItemClickListener(DatabaseBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View clickedView, int position, long id) {
    }
}
