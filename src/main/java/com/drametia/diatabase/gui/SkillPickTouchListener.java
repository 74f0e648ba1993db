/*
 * Shows a pressed border on an ImageView while it is touched and, on release, opens a new
 * SkillPickerDialog for slot 1 built on the fragment's skill1, or shows a short toast when skill1
 * is null.
 */
package com.drametia.diatabase.gui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drametia.diatabase.R;

/**
 * Listener for the main calculator skill buttons.
 * 
 */
class SkillPickTouchListener implements View.OnTouchListener {

	final PlannerBreadCrumbFragment	fragment;
	private final ImageView							imageView;

	SkillPickTouchListener(PlannerBreadCrumbFragment fragment, ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case (MotionEvent.ACTION_DOWN):
			imageView.setImageResource(R.drawable.calc_border_on);
			return true;
		case (MotionEvent.ACTION_CANCEL):
			imageView.setImageResource(R.drawable.calc_border_off);
			return true;
		case (MotionEvent.ACTION_OUTSIDE):
			imageView.setImageResource(R.drawable.calc_border_off);
			return true;
		case (MotionEvent.ACTION_UP):
			imageView.setImageResource(R.drawable.calc_border_off);
			if (this.fragment.skill1 != null) {
				// A fresh dialog replaces runePicker on every release, so it is built from skill1
				// as it stands at that moment.
				this.fragment.runePicker = new SkillPickerDialog(this.fragment, this.fragment.getActivity(), 2,
						this.fragment.skill1);
				this.fragment.runePicker.setSlot(1);
				this.fragment.runePicker.show();
			} else {
				Toast.makeText(this.fragment.getActivity(), "Choose a skill first.", Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		// Other actions, such as ACTION_MOVE, change nothing and are reported unhandled.
		return false;
	}

}
