/*
 * Turns a numeric page type into a fixed set of tab titles and creates one PageIndicatorFragment
 * per title when the pager asks for it. The constructor writes the page type into a static field
 * on PageIndicatorFragment before choosing the titles. That value is therefore shared by all
 * fragments and replaced whenever another adapter is built. The title array and page count are
 * fixed at construction. As a FragmentStatePagerAdapter it can drop off-screen fragments and save
 * their state, recreating them through getItem.
 */
package com.drametia.diatabase.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PageIndicatorPagerAdapter extends FragmentStatePagerAdapter {
	
	protected final String[] titles;

    private int count;

    public PageIndicatorPagerAdapter(FragmentManager fm, int pageType) {
        super(fm);
        PageIndicatorFragment.pageType = pageType;
        switch(PageIndicatorFragment.pageType){
        case 3:
        	titles = new String[] { "All Quests", "Events" };
        	break;
        case 7:
        	titles = new String[] { "One-Handed", "Two-Handed", "Ranged" };
        	break;
        case 8:
        	titles = new String[] { "Armor", "Off-Hand", "Jewelry", "Follower Special" };
        	break;
        case 9:
        	titles = new String[] { "Consumables", "Crafting", "Dyes", "Gems", "Miscellaneous" };
        	break;
        case 10:
        	titles = new String[] { "Active", "Passive" };
        	break;
        case 11:
        	titles = new String[] { "Active", "Passive" };
        	break;
        case 12:
        	titles = new String[] { "Active", "Passive" };
        	break;
        case 13:
        	titles = new String[] { "Active", "Passive" };
        	break;
        case 14:
        	titles = new String[] { "Active", "Passive" };
        	break;
        case 16:
        	titles = new String[] { "Journal", "Bestiary", "Other" };
        	break;
        case 108:
        	titles = new String[] { "Head"};
        	break;
        case 109:
        	titles = new String[] { "Amulet"};
        	break;
        case 110:
        	titles = new String[] { "Shoulders" };
        	break;
        case 111:
        	titles = new String[] { "Torso" };
        	break;
        case 112:
        	titles = new String[] { "Hands" };
        	break;
        case 113:
        	titles = new String[] { "Waist" };
        	break;
        case 114:
        	titles = new String[] { "Wrists" };
        	break;
        case 115:
        	titles = new String[] { "Ring" };
        	break;
        case 116:
        	titles = new String[] { "Legs" };
        	break;
        case 117:
        	titles = new String[] { "Ring" };
        	break;
        case 118:
        	titles = new String[] { "One-Handed", "Two-Handed", "Ranged" };
        	break;
        case 119:
        	titles = new String[] { "Feet" };
        	break;
        case 120:
        	titles = new String[] {"One-Handed","Ranged","Off-Hand"};
        	break;
        // Unknown page types give no titles, so getCount returns 0 and the pager shows no pages.
        default:
        	titles = new String[0];
        }
        count = titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps the index within the titles: page type 8 with position 5 gives 5 % 4 =
        // 1, which is "Off-Hand". The title string is what the new fragment receives.
        return PageIndicatorFragment.newInstance(titles[position % titles.length]);
    }

    @Override
    public int getCount() {
        return count;
    }

    public String[] getTitles() {
    	return titles;
    }
}
