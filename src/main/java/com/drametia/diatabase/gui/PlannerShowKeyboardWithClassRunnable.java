/*
 * Runnable that puts focus on the build-name field and asks the input method to show the soft
 * keyboard for it, reaching the activity through the parent listener's fragment.
 */
package com.drametia.diatabase.gui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class PlannerShowKeyboardWithClassRunnable implements Runnable {
    final PlannerSaveBuildWithClassClickListener parent;
    private final EditText nameField;

    PlannerShowKeyboardWithClassRunnable(PlannerSaveBuildWithClassClickListener parent, EditText nameField) {
        this.parent = parent;
        this.nameField = nameField;
    }

    @Override
    public void run() {
        // Focus must come first, because showSoftInput works on the focused view. SHOW_IMPLICIT
        // lets the system decline.
        nameField.requestFocus();
        // The input service is looked up through the fragment's activity, so run needs the
        // fragment still attached when it executes.
        InputMethodManager imm = (InputMethodManager) parent.fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameField, InputMethodManager.SHOW_IMPLICIT);
    }
}
