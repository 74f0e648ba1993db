/*
 * Records the size of the most recently measured LayoutMeasure in two static fields.
 */
package com.drametia.diatabase.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LayoutMeasure extends LinearLayout {

	/**
	 * Static, so all instances share them: the last one measured wins, and both read 0 until the
	 * first measure pass.
	 */
	public static int measuredWidth = 0;
	public static int measuredHeight = 0;
	
	
	public LayoutMeasure (Context c) {
		super(c);
	}
	 
	public LayoutMeasure (Context c, AttributeSet attr) {
		super(c, attr);
	}
	 
	@Override 
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Read after super.onMeasure, which is the call that sets the measured dimensions.
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
	}
}
