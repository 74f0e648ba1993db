/*
 * Declares the callbacks a host implements so pager fragments can report tab titles, page
 * selection, fragment changes or updates, and finished image and cursor loads tagged by a string.
 */
package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.graphics.Bitmap;

public interface PageIndicatorCallback {
	
	public abstract void setTabTitle(int position, String title);
	
	public abstract void onPageSelected(PageIndicatorFragment target);

	public abstract void onFragmentChanged(PageIndicatorFragment pageIndicatorFragment, String title);

	public abstract void onImageLoaded(String tag,long imageId, Bitmap bitmap);

	public abstract void onCursorLoaded(String tag, Cursor cursor);
	
	public abstract void onFragmentUpdated(PageIndicatorFragment pageIndicatorFragment, String title);
}
