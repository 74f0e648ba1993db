/*
 * Opens a builds dialog filtered to the fragment's current class on each click.
 */
package com.drametia.diatabase.gui;

import android.view.View;

class PlannerClassFilterClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerClassFilterClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // E.g. a source of 4 gives the filter text "(class = 4)".
        String filter = "(class = " + fragment.source + ")";
        new FilteredBuildsDialog(fragment, fragment.getActivity(), filter).show();
    }
}
