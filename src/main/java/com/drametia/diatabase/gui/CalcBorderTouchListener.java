/*
 * Shows a pressed border on an ImageView while it is touched and, when the touch is released,
 * opens the fragment's activeSkillPicker for slot 1. Returning true from ACTION_DOWN keeps the
 * rest of the gesture, including ACTION_UP, coming to this listener.
 */
package com.drametia.diatabase.gui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drametia.diatabase.R;

/**
 * Listener for the main calculator skill buttons.
 * 
 */
class CalcBorderTouchListener implements View.OnTouchListener {

	final PlannerBreadCrumbFragment	fragment;
	private final ImageView			imageView;

	CalcBorderTouchListener(PlannerBreadCrumbFragment fragment, ImageView imageView) {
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
			this.fragment.activeSkillPicker.setSlot(1);
			this.fragment.activeSkillPicker.show();
			imageView.setImageResource(R.drawable.calc_border_off);
			return true;
		}
		// Other actions, such as ACTION_MOVE, leave the border unchanged and are reported
		// unhandled.
		return false;
	}

}
