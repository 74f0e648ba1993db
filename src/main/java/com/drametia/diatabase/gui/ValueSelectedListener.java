/*
 * Callback interface that sets a tab's title text by the tab's index.
 */
package com.drametia.diatabase.gui;

public interface ValueSelectedListener {
	
	public void setTabTitle(int index, String text);

}
