package com.drametia.diatabase.gui;

import android.view.View;

class PlannerOptionOneClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerOptionOneClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // skillPicker2 is shared by the option buttons, so it is retargeted to slot 1 before
        // showing.
        fragment.skillPicker2.setSlot(1);
        fragment.skillPicker2.show();
    }
}
