package com.drametia.diatabase.gui;

import android.view.View;

class PlannerOptionThreeClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerOptionThreeClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // skillPicker2 is shared by the option buttons, so it is retargeted to slot 3 before
        // showing.
        fragment.skillPicker2.setSlot(3);
        fragment.skillPicker2.show();
    }
}
