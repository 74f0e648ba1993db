/*
 * Cancel handler for the equipment save dialog; it does nothing itself, and AlertDialog dismisses
 * the dialog after any button click.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;

class PlannerSaveBuildCancelListener implements DialogInterface.OnClickListener {
    final PlannerSaveBuildClickListener parent;

    PlannerSaveBuildCancelListener(PlannerSaveBuildClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
