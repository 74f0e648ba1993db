/*
 * Handles touches on the planner's stat slot 3: pressing lights the slot's border, and releasing
 * aims the fragment's shared activeSkillPicker at slot 3, shows it and clears the highlight.
 */
package com.drametia.diatabase.gui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drametia.diatabase.R;

class PlannerStat3TouchListener implements View.OnTouchListener {
    final PlannerBreadCrumbFragment fragment;
    private final ImageView border;

    PlannerStat3TouchListener(PlannerBreadCrumbFragment fragment, ImageView border) {
        this.fragment = fragment;
        this.border = border;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Handled actions return true to keep the rest of the gesture coming here; other actions
        // return false.
        boolean swallowEvent = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                border.setImageResource(R.drawable.calc_border_on);
                break;
            // Falls through into ACTION_OUTSIDE, so a cancelled touch also clears the highlight.
            case MotionEvent.ACTION_CANCEL:
                swallowEvent = true;
            case MotionEvent.ACTION_OUTSIDE:
                border.setImageResource(R.drawable.calc_border_off);
                break;
            case MotionEvent.ACTION_UP:
                // activeSkillPicker is shared by all stat slots, so the slot is set before every
                // show().
                fragment.activeSkillPicker.setSlot(3);
                fragment.activeSkillPicker.show();
                // Cleared after show(), so the border resets while the picker is open.
                border.setImageResource(R.drawable.calc_border_off);
                break;

            default:
                swallowEvent = false;
                break;
        }
        return swallowEvent;
    }
}
