/*
 * Prompts for a name under which to save the current skill build with its class. The save layout
 * is inflated, its name field goes to the Ok handler that performs the insert, and a posted
 * runnable focuses the field and shows the keyboard.
 */
package com.drametia.diatabase.gui;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.drametia.diatabase.R;

class PlannerSaveBuildWithClassClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerSaveBuildWithClassClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_save, null);
        final EditText nameField = (EditText) dialogView.findViewById(R.id.build_name);
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage("Save this build as:")
                .setView(dialogView)
                .setPositiveButton("Ok", new PlannerSaveBuildWithClassConfirmListener(this, nameField))
                .setNegativeButton("Cancel", new PlannerSaveBuildWithClassCancelListener(this)).show();

        // Posting defers the focus request until this click handler, and so show(), has returned.
        new Handler().post(new PlannerShowKeyboardWithClassRunnable(this, nameField));
    }
}
