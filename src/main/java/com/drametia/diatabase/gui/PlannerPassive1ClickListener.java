package com.drametia.diatabase.gui;

import android.view.View;

class PlannerPassive1ClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerPassive1ClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // passivePicker is shared by the passive buttons, so it is retargeted to slot 1 before
        // showing.
        fragment.passivePicker.setSlot(1);
        fragment.passivePicker.show();
    }
}
