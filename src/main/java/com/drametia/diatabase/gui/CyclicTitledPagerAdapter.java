/*
 * Gives page indicator titles for the base adapter's pages, wrapping positions beyond the base
 * page count back onto the title array.
 */
package com.drametia.diatabase.gui;

public class CyclicTitledPagerAdapter extends PageIndicatorPagerAdapter implements com.viewpagerindicator.TitleProvider {

    public CyclicTitledPagerAdapter(android.support.v4.app.FragmentManager fm, int displayMode) {
        super(fm, displayMode);
    }

    // Page titles repeat cyclically over the available pages.
    @Override
    public String getTitle(int position) {
        // E.g. with a base count of 3, position 7 gives index 7 % 3 = 1.
        return getTitles()[position % super.getCount()];
    }

}
