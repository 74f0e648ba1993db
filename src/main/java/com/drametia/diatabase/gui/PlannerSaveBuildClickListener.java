/*
 * Prompts for a name under which to save the current equipment build. The save layout is inflated,
 * its name field is handed to the Ok handler that performs the insert, and a posted runnable
 * focuses that field and raises the keyboard.
 */
package com.drametia.diatabase.gui;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.drametia.diatabase.R;

class PlannerSaveBuildClickListener implements View.OnClickListener {
    final PlannerBreadCrumbFragment fragment;

    PlannerSaveBuildClickListener(PlannerBreadCrumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_save, null);
        final EditText nameField = (EditText) dialogView.findViewById(R.id.build_name);
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage("Save this build as:")
                .setView(dialogView)
                .setPositiveButton("Ok", new PlannerSaveBuildConfirmListener(this, nameField))
                .setNegativeButton("Cancel", new PlannerSaveBuildCancelListener(this)).show();

        // Posting defers the focus request until this click handler, and so show(), has returned.
        new Handler().post(new PlannerShowKeyboardRunnable(this, nameField));
    }
}
