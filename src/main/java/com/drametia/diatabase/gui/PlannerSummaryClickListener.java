/*
 * Opens a new SkillPickerDialog on each click, passing 3 and a null skill rather than a slot's
 * skill.
 */
package com.drametia.diatabase.gui;

import android.view.View;

class PlannerSummaryClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerSummaryClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new SkillPickerDialog(fragment, fragment.getActivity(), 3, null).show();
    }
}
