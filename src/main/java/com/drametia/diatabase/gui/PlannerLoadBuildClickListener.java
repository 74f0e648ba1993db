/*
 * Opens a fresh saved-builds dialog for the planner fragment on every click; no dialog instance is
 * kept between clicks.
 */
package com.drametia.diatabase.gui;

import android.view.View;

class PlannerLoadBuildClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerLoadBuildClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new SavedBuildsDialog(fragment, fragment.getActivity()).show();
    }
}
