package com.drametia.diatabase.gui;

import android.view.View;

class PlannerOptionOneClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerOptionOneClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // passivePicker is shared by the option buttons, so it is retargeted to slot 1 before
        // showing.
        fragment.passivePicker.setSlot(1);
        fragment.passivePicker.show();
    }
}
