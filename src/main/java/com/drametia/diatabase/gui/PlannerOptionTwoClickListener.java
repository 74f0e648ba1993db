package com.drametia.diatabase.gui;

import android.view.View;

class PlannerOptionTwoClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerOptionTwoClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // skillPicker2 is shared by the option buttons, so it is retargeted to slot 2 before
        // showing.
        fragment.skillPicker2.setSlot(2);
        fragment.skillPicker2.show();
    }
}
