package com.drametia.diatabase.gui;

import android.view.View;

class PlannerPassive3ClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerPassive3ClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // passivePicker is shared by the passive buttons, so it is retargeted to slot 3 before
        // showing.
        fragment.passivePicker.setSlot(3);
        fragment.passivePicker.show();
    }
}
