package com.drametia.diatabase.gui;

import android.view.View;

class PlannerOptionThreeClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerOptionThreeClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // passivePicker is shared by the option buttons, so it is retargeted to slot 3 before
        // showing.
        fragment.passivePicker.setSlot(3);
        fragment.passivePicker.show();
    }
}
