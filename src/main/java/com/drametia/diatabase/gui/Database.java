/*
 * Hosts the database browser: a breadcrumb bar above one fragment slot. Each navigation swaps in a
 * DatabaseBreadCrumbFragment for a numbered screen and pushes it on the back stack. The click
 * handlers and the launching search intents choose that number, and level keeps it for the key,
 * pause and save handlers. For the item categories the activity also keeps a store keyed by tag:
 * callbacks report loaded cursors and images by tag, and page fragments get them back through
 * onFragmentChanged and onFragmentUpdated. The menu key flips the filter spinners of every page
 * recorded in the indicator fields.
 */
package com.drametia.diatabase.gui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentBreadCrumbs;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlLayout.AdWhirlInterface;
import com.drametia.diatabase.R;

import java.util.LinkedHashMap;

public class Database extends TrackedFragmentActivity implements AdWhirlInterface, PageIndicatorCallback, ValueSelectedListener{
	public static final String className = Database.class.getSimpleName();

	/**
	 * Index of the screen shown, using the same numbering as navigateToLevel. It is saved across
	 * recreation and checked by onKeyDown and onPause.
	 */
	int level = 0;
	/**
	 * Shared visibility of the filter spinners. The menu key flips it, and onPageSelected applies
	 * it to each page that becomes selected.
	 */
	private boolean filtersVisible = true;
	/**
	 * Fragments recorded by onFragmentUpdated, one field for each of eight tags, null until then.
	 * onKeyDown toggles spinners only for those set here.
	 */
	private PageIndicatorFragment oneHandedIndicator = null;
	private PageIndicatorFragment twoHandedIndicator = null;
	private PageIndicatorFragment rangedIndicator = null;
	private PageIndicatorFragment armorIndicator = null;
	private PageIndicatorFragment offHandIndicator = null;
	private PageIndicatorFragment jewelryIndicator = null;
	private PageIndicatorFragment followerIndicator = null;
	private PageIndicatorFragment craftingIndicator = null;
	/**
	 * Images per category, keyed by item id as a boxed long. navigateToLevel never clears these
	 * maps, unlike the cursors, so they last as long as the activity does.
	 */
	private LinkedHashMap oneHandedBitmaps = new LinkedHashMap();
	private LinkedHashMap twoHandedBitmaps = new LinkedHashMap();
	private LinkedHashMap rangedBitmaps = new LinkedHashMap();
	/**
	 * Latest cursor per category from onCursorLoaded, null until one arrives. onFragmentUpdated
	 * hands it back to the page with the same tag.
	 */
	private Cursor oneHandedCursor = null;
	private Cursor twoHandedCursor = null;
	private Cursor rangedCursor = null;
	private LinkedHashMap armorBitmaps = new LinkedHashMap();
	private LinkedHashMap offHandBitmaps = new LinkedHashMap();
	private LinkedHashMap jewelryBitmaps = new LinkedHashMap();
	private LinkedHashMap followerBitmaps = new LinkedHashMap();
	private Cursor armorCursor = null;
	private Cursor offHandCursor = null;
	private Cursor jewelryCursor = null;
	private Cursor followerCursor = null;
	private LinkedHashMap consumableBitmaps = new LinkedHashMap();
	private LinkedHashMap craftingBitmaps = new LinkedHashMap();
	private LinkedHashMap dyeBitmaps = new LinkedHashMap();
	private LinkedHashMap gemBitmaps = new LinkedHashMap();
	private LinkedHashMap miscBitmaps = new LinkedHashMap();
	private Cursor consumableCursor = null;
	private Cursor craftingCursor = null;
	private Cursor dyeCursor = null;
	private Cursor gemCursor = null;
	private Cursor miscCursor = null;

	/**
	 * Files each loaded image under its category tag and item id, and a second image for the same
	 * id replaces the first. The raw maps make put unchecked, hence the suppression. A tag
	 * matching none of the twelve names is dropped, and a null tag throws NullPointerException at
	 * the first equals. The tag strings must be spelled the same in all four tag dispatchers,
	 * because equals is exact and case-sensitive.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onImageLoaded(String tag, long itemId, Bitmap bitmap) {
		if (tag.equals("One-Handed")) {
			oneHandedBitmaps.put(itemId, bitmap);
		} else if (tag.equals("Two-Handed")) {
			twoHandedBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Ranged")) {
			rangedBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Armor")) {
			armorBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Off-Hand")) {
			offHandBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Jewelry")) {
			jewelryBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Follower Special")) {
			followerBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Consumables")) {
			consumableBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Crafting")) {
			craftingBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Dyes")) {
			dyeBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Gems")) {
			gemBitmaps.put(itemId, bitmap);			
		} else if (tag.equals("Miscellaneous")) {
			miscBitmaps.put(itemId, bitmap);			
		}
	}

	/**
	 * Required by AdWhirlInterface; no custom ad event is handled.
	 */
	@Override
	public void adWhirlGeneric() {}

	/**
	 * Sets level and pushes a fragment for that screen. Example: 7 gives the tag "Weapons", a
	 * fragment whose num and source are both 7, and the breadcrumb "Weapons". Both arguments of
	 * newInstance are always equal here because level was just assigned. Numbers outside 1 to 16,
	 * such as 0, keep the tag "Default".
	 */
	void navigateToLevel(int clickedImageIndex) {
		level = clickedImageIndex;
		// A category opened anew starts unfiltered, as its spinners do: drop the lists kept from
		// its last visit.
		oneHandedCursor = null;
		twoHandedCursor = null;
		rangedCursor = null;
		armorCursor = null;
		offHandCursor = null;
		jewelryCursor = null;
		followerCursor = null;
		craftingCursor = null;
		final DatabaseBreadCrumbFragment newFragment = DatabaseBreadCrumbFragment.newInstance(level, clickedImageIndex);
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		String tag = "Default";
		switch (clickedImageIndex) {
		case 1:
			tag = "Items";
			break;
		case 2:
			tag = "Skills";
			break;
		case 3:
			tag = "Quests";
			break;
		case 4:
			tag = "Search";
			break;
		case 5:
			tag = "Result";
			break;
		case 6:
			tag = "Results";
			break;
		case 7:
			tag = "Weapons";
			break;
		case 8:
			tag = "Armor";
			break;
		case 9:
			tag = "Other";
			break;
		case 10:
			tag = "Barbarian";
			break;
		case 11:
			tag = "Demon Hunter";
			break;
		case 12:
			tag = "Monk";
			break;
		case 13:
			tag = "Witch Doctor";
			break;
		case 14:
			tag = "Wizard";
			break;
		case 15:
			tag = "Follower";
			break;
		case 16:
			tag = "Lore";
			break;
		default:
			break;
		}
		// The same string names the fragment in the manager and is shown as its breadcrumb title.
		t.replace(R.id.simple_fragment, newFragment, tag);
		t.setBreadCrumbTitle(tag);
		t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The back stack entry lets Back and the breadcrumbs return to the earlier screen. That
		// screen's fragment then sets level again when its view is rebuilt.
		t.addToBackStack(null);
		t.commit();
	}

	/**
	 * Hands a page fragment the map object that onImageLoaded fills for its tag. A tag matching
	 * none of the twelve names leaves the fragment untouched.
	 */
	@Override
	public void onFragmentChanged(PageIndicatorFragment fragment, String tag) {
		if (tag.equals("One-Handed")) {
			fragment.setBitmapCache(oneHandedBitmaps);
		} else if (tag.equals("Two-Handed")) {
			fragment.setBitmapCache(twoHandedBitmaps);
		} else if (tag.equals("Ranged")) {
			fragment.setBitmapCache(rangedBitmaps);
		} else if (tag.equals("Armor")) {
			fragment.setBitmapCache(armorBitmaps);
		} else if (tag.equals("Off-Hand")) {
			fragment.setBitmapCache(offHandBitmaps);
		} else if (tag.equals("Jewelry")) {
			fragment.setBitmapCache(jewelryBitmaps);
		} else if (tag.equals("Follower Special")) {
			fragment.setBitmapCache(followerBitmaps);
		} else if (tag.equals("Consumables")) {
			fragment.setBitmapCache(consumableBitmaps);
		} else if (tag.equals("Crafting")) {
			fragment.setBitmapCache(craftingBitmaps);
		} else if (tag.equals("Dyes")) {
			fragment.setBitmapCache(dyeBitmaps);
		} else if (tag.equals("Gems")) {
			fragment.setBitmapCache(gemBitmaps);
		} else if (tag.equals("Miscellaneous")) {
			fragment.setBitmapCache(miscBitmaps);
		}
	}

	/**
	 * Records the fragment for onKeyDown and gives it the cursor last stored by onCursorLoaded for
	 * its tag, or null if there is none. Consumables, Dyes, Gems and Miscellaneous get a cursor
	 * but are not recorded, so the menu key does not reach their spinners.
	 */
	@Override
	public void onFragmentUpdated(PageIndicatorFragment fragment, String tag) {
		if (tag.equals("One-Handed")) {
			oneHandedIndicator = fragment;
			fragment.setCursor(oneHandedCursor);
		} else if (tag.equals("Two-Handed")) {
			twoHandedIndicator = fragment;
			fragment.setCursor(twoHandedCursor);
		} else if (tag.equals("Ranged")) {
			rangedIndicator = fragment;
			fragment.setCursor(rangedCursor);
		} else if (tag.equals("Armor")) {
			armorIndicator = fragment;
			fragment.setCursor(armorCursor);
		} else if (tag.equals("Off-Hand")) {
			offHandIndicator = fragment;
			fragment.setCursor(offHandCursor);
		} else if (tag.equals("Jewelry")) {
			jewelryIndicator = fragment;
			fragment.setCursor(jewelryCursor);
		} else if (tag.equals("Follower Special")) {
			followerIndicator = fragment;
			fragment.setCursor(followerCursor);
		} else if (tag.equals("Consumables")) {
			fragment.setCursor(consumableCursor);
		} else if (tag.equals("Crafting")) {
			craftingIndicator = fragment;
			fragment.setCursor(craftingCursor);
		} else if (tag.equals("Dyes")) {
			fragment.setCursor(dyeCursor);
		} else if (tag.equals("Gems")) {
			fragment.setCursor(gemCursor);
		} else if (tag.equals("Miscellaneous")) {
			fragment.setCursor(miscCursor);
		}
	}

	/**
	 * Each click handler maps a button to a screen number and has the public (View) signature that
	 * android:onClick requires. Only weapons and armor also show the spinner tutorial.
	 */
	public void onClickArmor(View target){
		navigateToLevel(8);
		showTutorialSpinner();
	}

	public void onClickBarb(View target) {
		navigateToLevel(10);
	}

	public void onClickDH(View target) {
		navigateToLevel(11);
	}

	public void onClickItems(View target) {
		navigateToLevel(1);
	}

	public void onClickMisc(View target) {
		navigateToLevel(9);
	}

	public void onClickMonk(View target) {
		navigateToLevel(12);
	}

	public void onClickQuests(View target) {
		navigateToLevel(3);
	}

	public void onClickSearch(View target) {
		navigateToLevel(4);
	}

	public void onClickSkills(View target) {
		navigateToLevel(2);
	}

	public void onClickWeapons(View target) {
		navigateToLevel(7);
		showTutorialSpinner();
	}

	public void onClickWD(View target) {
		navigateToLevel(13);
	}

	public void onClickLore(View target) {
		navigateToLevel(16);
	}

	public void onClickWiz(View target) {
		navigateToLevel(14);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.database_planner);
		FragmentBreadCrumbs fbc = (FragmentBreadCrumbs) findViewById(R.id.breadcrumbs);
		fbc.setActivity(this);
		fbc.setTitle("Database", null);
		// Only a fresh start adds the root screen, with source 0. On recreation, super.onCreate
		// restores the fragments, and only level is read back, from the key onSaveInstanceState
		// writes.
		if (savedInstanceState == null) {
			final DatabaseBreadCrumbFragment newFragment = DatabaseBreadCrumbFragment.newInstance(level, 0);
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			t.add(R.id.simple_fragment, newFragment);
			t.commit();
		} else {
			level = savedInstanceState.getInt("level");
		}

		final Intent intent = getIntent();
		// The intent's data URI is queried through the activity, and the first row's targettable
		// and targetnamehash values open a detail dialog. getColumnIndexOrThrow throws
		// IllegalArgumentException if either column is absent, and an empty or null cursor shows
		// nothing.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			final Cursor cursor = managedQuery(getIntent().getData(), null, null, null, null);

			// Show the details of the selected suggestion
			if (cursor != null && cursor.moveToFirst()) {
				final int typeColumn = cursor.getColumnIndexOrThrow("targettable");
				final int nameColumn = cursor.getColumnIndexOrThrow("targetnamehash");

				setTabTitle(cursor.getInt(typeColumn), cursor.getString(nameColumn));
			}
		} else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// A search intent goes straight to the results screen, pushed over the current one.
			navigateToLevel(6);
		}
		TooltipDialog.showOnce(this, "tutorialNavigation", "You can tap any breadcrumb to quickly navigate through the database.", R.drawable.tutorial_navigation);

		// Registers this activity for AdWhirl callbacks, then passes the same layout id to
		// MadAdManager.
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl_layout_database);
		adWhirlLayout.setAdWhirlInterface(this);
		MadAdManager.initialize(this, R.id.adwhirl_layout_database);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The menu key flips filtersVisible. For each recorded page it passes the new value to the
	 * fragment and flips that page's spinner layout from whatever it shows now. It returns false,
	 * leaving the key unconsumed. The search key is always consumed but opens search only on the
	 * search screen, level 4. Any other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			filtersVisible = !filtersVisible;
			LinearLayout spinnerLayout;
			if (oneHandedIndicator != null) {
				spinnerLayout = oneHandedIndicator.getSpinnerLayout();
				oneHandedIndicator.setSpinnerVisible(filtersVisible);
				if (spinnerLayout.getVisibility() == View.VISIBLE) {
					spinnerLayout.setVisibility(View.GONE);
				} else {
					spinnerLayout.setVisibility(View.VISIBLE);
				}
			}
			if (twoHandedIndicator != null) {
				spinnerLayout = twoHandedIndicator.getSpinnerLayout();
				twoHandedIndicator.setSpinnerVisible(filtersVisible);
				if (spinnerLayout.getVisibility() == View.VISIBLE) {
					spinnerLayout.setVisibility(View.GONE);
				} else {
					spinnerLayout.setVisibility(View.VISIBLE);
				}
			}
			if (rangedIndicator != null) {
				spinnerLayout = rangedIndicator.getSpinnerLayout();
				rangedIndicator.setSpinnerVisible(filtersVisible);
				if (spinnerLayout.getVisibility() == View.VISIBLE) {
					spinnerLayout.setVisibility(View.GONE);
				} else {
					spinnerLayout.setVisibility(View.VISIBLE);
				}
			}
			if (armorIndicator != null) {
				spinnerLayout = armorIndicator.getSpinnerLayout();
				armorIndicator.setSpinnerVisible(filtersVisible);
				if (spinnerLayout.getVisibility() == View.VISIBLE) {
					spinnerLayout.setVisibility(View.GONE);
				} else {
					spinnerLayout.setVisibility(View.VISIBLE);
				}
			}
			if (offHandIndicator != null) {
				spinnerLayout = offHandIndicator.getSpinnerLayout();
				offHandIndicator.setSpinnerVisible(filtersVisible);
				if (spinnerLayout.getVisibility() == View.VISIBLE) {
					spinnerLayout.setVisibility(View.GONE);
				} else {
					spinnerLayout.setVisibility(View.VISIBLE);
				}
			}
			if (jewelryIndicator != null) {
				spinnerLayout = jewelryIndicator.getSpinnerLayout();
				jewelryIndicator.setSpinnerVisible(filtersVisible);
				if (spinnerLayout.getVisibility() == View.VISIBLE) {
					spinnerLayout.setVisibility(View.GONE);
				} else {
					spinnerLayout.setVisibility(View.VISIBLE);
				}
			}
			if (followerIndicator != null) {
				spinnerLayout = followerIndicator.getSpinnerLayout();
				followerIndicator.setSpinnerVisible(filtersVisible);
				if (spinnerLayout.getVisibility() == View.VISIBLE) {
					spinnerLayout.setVisibility(View.GONE);
				} else {
					spinnerLayout.setVisibility(View.VISIBLE);
				}
			}
			if (craftingIndicator != null) {
				spinnerLayout = craftingIndicator.getSpinnerLayout();
				craftingIndicator.setSpinnerVisible(filtersVisible);
				if (spinnerLayout.getVisibility() == View.VISIBLE) {
					spinnerLayout.setVisibility(View.GONE);
				} else {
					spinnerLayout.setVisibility(View.VISIBLE);
				}
			}
			// On the Quests screen, level 3, the menu key also opens Settings.
			if (level == 3) {
				startActivity(new Intent(this, Settings.class));
			}
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			if (level == 4) {
				this.onSearchRequested();
			}
			eventConsumed = true;
		} else {
			eventConsumed = super.onKeyDown(keyCode, event);
		}
		return eventConsumed;
	}

	/**
	 * Any pause while level is 6, the results screen, finishes the activity before the normal
	 * pause runs.
	 */
	@Override
	protected void onPause() {
		if (level == 6) {
			finish();
		}
		super.onPause();
	}

	/**
	 * Keeps a newly selected page in step with the menu toggle.
	 */
	@Override
	public void onPageSelected(PageIndicatorFragment pageIndicatorFragment) {
		pageIndicatorFragment.setSpinnerVisible(filtersVisible);
	}

	@Override
	protected void onResume() {
		// Clear the original action
		final Intent intent = getIntent();
		// Only ACTION_SEARCH is cleared, before super.onResume; a view intent keeps its action.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			intent.setAction(null);
		}
		super.onResume();
	}

	/**
	 * Despite its name, this opens a DetailDialog for the row type and name value. onCreate calls
	 * it for a view intent.
	 */
	@Override
	public void setTabTitle(int type, String query) {
		new DetailDialog(this, type, query).show();
	}

	/**
	 * Saves level under "level", the key onCreate reads on recreation. Only level is saved; the
	 * cursors, images and filter flag are not.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("level", level);
	}

	/**
	 * Called after navigating to weapons or armor, the two screens this tip about hiding the
	 * filters is shown for.
	 */
	private void showTutorialSpinner() {
		TooltipDialog.showOnce(this, "tutorialSpinner", "You can hide both filters using your mobile's options menu button.", R.drawable.tutorial_spinner);
	}

	/**
	 * Stores each loaded cursor under its tag, replacing any earlier reference, so
	 * onFragmentUpdated can hand it back. Unknown tags are ignored.
	 */
	@Override
	public void onCursorLoaded(String tag, Cursor cursor) {
		if (tag.equals("One-Handed")) {
			oneHandedCursor = cursor;
		} else if (tag.equals("Two-Handed")) {
			twoHandedCursor = cursor;
		} else if (tag.equals("Ranged")) {
			rangedCursor = cursor;
		} else if (tag.equals("Armor")) {
			armorCursor = cursor;
		} else if (tag.equals("Off-Hand")) {
			offHandCursor = cursor;
		} else if (tag.equals("Jewelry")) {
			jewelryCursor = cursor;
		} else if (tag.equals("Follower Special")) {
			followerCursor = cursor;
		} else if (tag.equals("Consumables")) {
			consumableCursor = cursor;
		} else if (tag.equals("Crafting")) {
			craftingCursor = cursor;
		} else if (tag.equals("Dyes")) {
			dyeCursor = cursor;
		} else if (tag.equals("Gems")) {
			gemCursor = cursor;
		} else if (tag.equals("Miscellaneous")) {
			miscCursor = cursor;
		}

	}

}
