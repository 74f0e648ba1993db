/*
 * Shows a tip dialog only once per id. The id's presence in the default SharedPreferences is the
 * only check. The first call stores the id, then builds an AlertDialog with the tip text and an
 * optional image.
 */
package com.drametia.diatabase.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.drametia.diatabase.R;

public class TooltipDialog {

	public static void showOnce(Context context, String id, String tooltip, int imageID) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if(!prefs.contains(id)) {
			// The key is saved before the dialog appears, so the tip counts as seen even if it is
			// closed at once.
			prefs.edit().putBoolean(id, true).commit();

			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.dialog_tooltip2, null);
			// An imageID of -1 means no image, and the layout's own image view is left alone.
			if(imageID != -1) {
				ImageView image = (ImageView)view.findViewById(R.id.tooltipImage);
				image.setImageResource(imageID);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Did you know?")
			.setMessage(tooltip)
			.setView(view)
			.setPositiveButton("Hide", new TooltipHideListener())
			.show();
		}
	}

}
