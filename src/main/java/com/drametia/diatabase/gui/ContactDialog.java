/*
 * Dialog with no title bar that shows the dialog_contact layout in the Context it is given.
 */
package com.drametia.diatabase.gui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.drametia.diatabase.R;

class ContactDialog extends Dialog {
	final Homepage homepage;
	private Context context;
	
    public ContactDialog(Homepage homepage, Context context) {
        super(context);
        this.homepage = homepage;
		this.context = context;
        // Android throws if a window feature is requested after content is added, so this call
        // must stay before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title bar
        setContentView(R.layout.dialog_contact);
    }
}
