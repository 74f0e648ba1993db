/*
 * Handles touches on the planner's fourth skill slot. Pressing lights the slot's border; releasing
 * clears it and, if the slot holds a skill, builds a picker for that skill, stores it in the
 * fragment's runePicker field and shows it, otherwise a toast asks for a skill first.
 */
package com.drametia.diatabase.gui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drametia.diatabase.R;

class PlannerSkill4TouchListener implements View.OnTouchListener {
    final PlannerBreadCrumbFragment fragment;
    private final ImageView border;

    PlannerSkill4TouchListener(PlannerBreadCrumbFragment fragment, ImageView border) {
        this.fragment = fragment;
        this.border = border;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Handled actions return true so the rest of the gesture stays with this listener; only
        // the default branch returns false.
        boolean swallowEvent = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                border.setImageResource(R.drawable.calc_border_on);
                break;
            // Falls through into ACTION_OUTSIDE, so both clear the highlight.
            case MotionEvent.ACTION_CANCEL:
                swallowEvent = true;
            case MotionEvent.ACTION_OUTSIDE:
                border.setImageResource(R.drawable.calc_border_off);
                break;
            case MotionEvent.ACTION_UP:
                // The highlight is cleared before either the picker or the toast appears.
                border.setImageResource(R.drawable.calc_border_off);
                if (fragment.skill4 != null) {
                    // A new picker is built for this slot's skill and replaces whatever
                    // runePicker held.
                    fragment.runePicker = new SkillPickerDialog(fragment, fragment.getActivity(), 2, fragment.skill4);
                } else {
                    Toast.makeText(fragment.getActivity(), "Choose a skill first.", Toast.LENGTH_SHORT).show();
                    // This break leaves the switch, so without a skill the previous runePicker
                    // is not shown.
                    break;
                }
                fragment.runePicker.setSlot(4);
                fragment.runePicker.show();
                break;
            default:
                swallowEvent = false;
                break;
        }
        return swallowEvent;
    }
}
