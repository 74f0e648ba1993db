/*
 * Hosts the planner screens as breadcrumb fragments. Each click handler maps to a numeric screen
 * index, and showLevel replaces the content fragment with a PlannerBreadCrumbFragment for that
 * index, pushing it on the back stack under a title tag. As the PageIndicatorCallback, it keeps a
 * bitmap map and the latest cursor for each of the IDs One-Handed, Two-Handed, Ranged and
 * Off-Hand. Loaded images and cursors are stored per ID and handed to a PageIndicatorFragment when
 * it changes or updates, and unknown IDs are ignored. The current level is saved and restored
 * across recreation.
 */
package com.drametia.diatabase.gui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentBreadCrumbs;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.drametia.diatabase.R;

import java.util.LinkedHashMap;

public class Planner extends TrackedFragmentActivity implements PageIndicatorCallback {

	public static final String TAG = Planner.class.getSimpleName();

	/**
	 * Index of the last screen shown; 0 until showLevel runs, and restored from saved state on
	 * recreation.
	 */
	int level = 0;	
	
	private boolean initialized = true;
	/**
	 * Icon maps keyed by the long id passed to onImageLoaded, one map per fragment ID.
	 */
	private LinkedHashMap oneHandedIcons = new LinkedHashMap();
	private LinkedHashMap twoHandedIcons = new LinkedHashMap();
	private LinkedHashMap rangedIcons = new LinkedHashMap();
	private Cursor oneHandedCursor = null;
	private Cursor twoHandedCursor = null;
	private Cursor rangedCursor = null;
	private LinkedHashMap offHandIcons = new LinkedHashMap();
	private Cursor offHandCursor = null;
	

	/**
	 * Finds the fragment tagged Equipment, which showLevel(102) adds; if none is present, the
	 * lookup returns null and the call on it throws.
	 */
	@Override
	public void setTabTitle(int slot, String itemId) {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag("Equipment");
		
		((PlannerBreadCrumbFragment) fragment).setPendingItem(slot,
				itemId);
	}
	
	@Override
	public void onPageSelected(PageIndicatorFragment pif) { }

	@Override
	public void onFragmentChanged(PageIndicatorFragment pif, String fragmentID) {
		// Matching uses exact strings; for an ID outside the four, the fragment is given nothing.
		if(fragmentID.equals("One-Handed"))
		{
			pif.setBitmapCache(oneHandedIcons);
		}
		else if(fragmentID.equals("Two-Handed"))
		{
			pif.setBitmapCache(twoHandedIcons);
		}
		else if(fragmentID.equals("Ranged"))
		{
			pif.setBitmapCache(rangedIcons);
		}
		else if(fragmentID.equals("Off-Hand"))
		{
			pif.setBitmapCache(offHandIcons);
		}
	}

	@Override
	public void onImageLoaded(String fragmentID, long id, Bitmap bmp) {
		// A bitmap for an id that is already present replaces the older one.
		if(fragmentID.equals("One-Handed"))
		{
			oneHandedIcons.put(id, bmp);
		}
		else if(fragmentID.equals("Two-Handed"))
		{
			twoHandedIcons.put(id, bmp);
		}
		else if(fragmentID.equals("Ranged"))
		{
			rangedIcons.put(id, bmp);
		}
		else if(fragmentID.equals("Off-Hand"))
		{
			offHandIcons.put(id, bmp);
		}
	}

	@Override
	public void onCursorLoaded(String fragmentID, Cursor cursor) {
		// Only the latest cursor per ID is kept, and onFragmentUpdated passes that one on.
		if(fragmentID.equals("One-Handed"))
		{
			oneHandedCursor = cursor;
		}
		else if(fragmentID.equals("Two-Handed"))
		{
			twoHandedCursor = cursor;
		}
		else if(fragmentID.equals("Ranged"))
		{
			rangedCursor = cursor;
		}
		else if(fragmentID.equals("Off-Hand"))
		{
			offHandCursor = cursor;
		}
	}
	
	/**
	 * Example: onClickHead calls showLevel(108), so level becomes 108, the fragment is built with
	 * (108, 108), and it is tagged and titled Head. Indexes outside 101–120 get the title Default.
	 */
	void showLevel(int idx) {
		level = idx;
		PlannerBreadCrumbFragment fragment = PlannerBreadCrumbFragment
				.newInstance(this.level, idx);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		
		String title = "Default";
		
		switch (idx) {
		case 101: title = "Calculator"; break;
		case 102: title = "Equipment"; break;
		case 103: title = "Barbarian"; break;
		case 104: title = "Demon Hunter"; break;
		case 105: title = "Monk"; break;
		case 106: title = "Witch Doctor"; break;
		case 107: title = "Wizard"; break;
		case 108: title = "Head"; break;
		case 109: title = "Amulet"; break;
		case 110: title = "Shoulder"; break;
		case 111: title = "Chest"; break;
		case 112: title = "Gloves"; break;
		case 113: title = "Belt"; break;
		case 114: title = "Bracer"; break;
		case 115: title = "Left Ring"; break;
		case 116: title = "Trousers"; break;
		case 117: title = "Right Ring"; break;
		case 118: title = "Weapon"; break;
		case 119: title = "Boots"; break;
		case 120: title = "Shield"; break;
		default: break;	
		}
		// The tag equals the title, which is how setTabTitle finds the Equipment fragment.
		ft.replace(R.id.simple_fragment, fragment, title);
		
		ft.setBreadCrumbTitle(title);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Each screen is pushed on the back stack, so back returns to the previous screen and the
		// breadcrumbs show one title per entry.
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void onFragmentUpdated(PageIndicatorFragment pif, String fragmentID) {
		if(fragmentID.equals("One-Handed"))
		{
			pif.setCursor(oneHandedCursor);
		}
		else if(fragmentID.equals("Two-Handed"))
		{
			pif.setCursor(twoHandedCursor);
		}
		else if(fragmentID.equals("Ranged"))
		{
			pif.setCursor(rangedCursor);
		}
		else if(fragmentID.equals("Off-Hand"))
		{
			pif.setCursor(offHandCursor);
		}
	}

	public void onClickAmu(View v) {
		showLevel(109);
	}

	public void onClickBarb(View v) {
		showLevel(103);
	}

	public void onClickBelt(View v) {
		showLevel(113);
	}

	public void onClickBoots(View v) {
		showLevel(119);
	}

	public void onClickBracer(View v) {
		showLevel(114);
	}

	public void onClickCalc(View v) {
		showLevel(101);
	}

	public void onClickChest(View v) {
		showLevel(111);
	}

	public void onClickDH(View v) {
		showLevel(104);
	}

	public void onClickEqui(View v) {
		showLevel(102);

		// Shown after the Equipment screen is requested, under its own key, tutorialEquipment.
		TooltipDialog.showOnce(this, "tutorialEquipment", "Longpressing an equipped Item will allow you to remove it.", R.drawable.tutorial_equipment);
	}

	public void onClickGloves(View v) {
		showLevel(112);
	}

	public void onClickHead(View v) {
		showLevel(108);
	}

	public void onClickLeftRing(View v) {
		showLevel(115);
	}

	public void onClickMonk(View v) {
		showLevel(105);
	}

	public void onClickRightRing(View v) {
		showLevel(117);
	}

	public void onClickShield(View v) {
		showLevel(120);
	}

	public void onClickShoulder(View v) {
		showLevel(110);
	}

	public void onClickStats(View v) {
		new StatsDialog(this, this).show();
	}
	
	public void onClickTrousers(View v) {
		showLevel(116);
	}

	public void onClickWD(View v) {
		showLevel(106);
	}

	public void onClickWeapon(View v) {
		showLevel(118);
	}

	public void onClickWiz(View v) {
		showLevel(107);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// Must come before setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.database_planner);
		
		 // The root crumb is titled Planner; later crumbs take the titles set in showLevel.
		 FragmentBreadCrumbs breadCrumbs = (FragmentBreadCrumbs)findViewById(R.id.breadcrumbs);
		 breadCrumbs.setActivity(this);
		 breadCrumbs.setTitle("Planner", null);
 
		// First-time init; create fragment to embed in activity.

		if (savedInstanceState == null) {
			// show default grid
			android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
			// Runs only on a fresh start. Index 100 is the default grid, added without a tag or
			// back-stack entry, so back from it leaves the activity. On recreation only level is
			// read back here.
			PlannerBreadCrumbFragment fragment = PlannerBreadCrumbFragment
					.newInstance(this.level, 100);
			fm.beginTransaction().add(R.id.simple_fragment, fragment).commit();
		} else {
			// restore level
			level = savedInstanceState.getInt("level");
		}
		
		TooltipDialog.showOnce(this, "tutorialNavigation", "You can tap any breadcrumb to quickly navigate through the planner.", R.drawable.tutorial_navigation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false for the menu key leaves it unhandled.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Ignore the menu. Nothing to do.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Save the current picker level so we can restore it.
		super.onSaveInstanceState(savedInstanceState);
		// Read back in onCreate when savedInstanceState is not null.
		savedInstanceState.putInt("level", level);
	}
}
