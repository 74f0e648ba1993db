package com.drametia.diatabase.gui;

import android.view.View;

class PlannerPassive2ClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerPassive2ClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // passivePicker is shared by the passive buttons, so it is retargeted to slot 2 before
        // showing.
        fragment.passivePicker.setSlot(2);
        fragment.passivePicker.show();
    }
}
