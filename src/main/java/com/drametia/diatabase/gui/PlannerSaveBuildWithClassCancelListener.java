/*
 * Cancel handler for the skill build save dialog; it takes no action, and AlertDialog dismisses
 * the dialog after the button click.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;

class PlannerSaveBuildWithClassCancelListener implements DialogInterface.OnClickListener {
    final PlannerSaveBuildWithClassClickListener parent;

    PlannerSaveBuildWithClassCancelListener(PlannerSaveBuildWithClassClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
