/*
 * Drives the planner screens end to end against the served data: the skill calculator for every
 * class, the equipment slots, saving and loading builds, and clearing saved builds from the
 * settings. Each test opens the planner from a synced homepage through openPlanner, which stores
 * the activity in the planner field that the id-based helpers read. Slots are tapped with click or
 * touch, the chooser dialog that opens is answered with pick, and results are read back from view
 * texts, drawable resource ids and the latest dialog's list. Every helper that acts ends with
 * waitFor before the next check reads the views.
 */
package com.drametia.diatabase.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.ServerTest;
import com.drametia.diatabase.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PlannerJobsTest extends ServerTest {
	/**
	 * Button labels of the classes; PREFIXES holds, at the same index, the word that class's skill
	 * names begin with, so "Demon Hunter" pairs with "Demonhunter".
	 */
	static final String[] CLASSES = { "Barbarian", "Demon Hunter", "Monk", "Witch Doctor", "Wizard" };
	static final String[] PREFIXES = { "Barbarian", "Demonhunter", "Monk", "WitchDoctor", "Wizard" };
	/**
	 * Second word of the active skill at each chooser row, so row 0 gives "<prefix> Strike" and
	 * row 5 "<prefix> Ward".
	 */
	static final String[] ACTIVES = { "Strike", "Storm", "Guard", "Call", "Surge", "Ward" };
	/**
	 * Border a rune button shows after the rune at that chooser row is picked: row 0 gives rune A,
	 * row 4 rune E.
	 */
	static final int[] RUNES = { R.drawable.calc_rune_a_off, R.drawable.calc_rune_b_off, R.drawable.calc_rune_c_off,
			R.drawable.calc_rune_d_off, R.drawable.calc_rune_e_off };

	/**
	 * Set by openPlanner; every id-based helper reads it, so each test calls openPlanner first.
	 */
	Planner planner;

	/**
	 * Depth-first, parent before children, returning the first view the test accepts, the root
	 * included, or null when none does.
	 */
	static View find(View v, java.util.function.Predicate<View> test) {
		if (test.test(v)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), test);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The view id of this name, e.g. "skill_rune_3". */
	static int id(String name) {
		// getIdentifier gives 0 when no id has this name, so a misspelt name leads to a lookup of
		// view id 0.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.drametia.diatabase");
	}

	void click(int id) {
		click(planner.findViewById(id));
	}

	static void click(View v) {
		// performClick is true only when a click listener ran, so a view that ignores clicks fails
		// the test here.
		assertTrue(v.performClick());
		// The condition holds at once; the call only lets waitFor do its work before the first
		// check, so what the click started has run when the next line reads the views.
		waitFor(() -> true);
	}

	/** A tap on a touch-only slot: ACTION_DOWN, then ACTION_UP. */
	void touch(int id) {
		View v = planner.findViewById(id);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> true);
	}

	static ListView dialogList() {
		// First ListView in the latest dialog, which is the chooser or summary that the preceding
		// click or touch opened.
		return (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
	}

	/** Taps the row at this position in the latest dialog's list. */
	static void pick(int position) {
		shadowOf(dialogList()).performItemClick(position);
		waitFor(() -> true);
	}

	/** The text of a view in the row the list shows at this position. */
	static String row(ListView list, int position, int id) {
		// Builds a fresh row view with nothing to recycle, so it shows the adapter's data for that
		// position rather than what is on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Taps the item of this name in the slot pager's list. */
	void choose(String name) {
		// Waits until some list in the planner window has a row of this name; the list is then
		// searched again for the click.
		waitFor(() -> itemList(name) != null);
		shadowOf(itemList(name)).performItemClick(position(itemList(name), name));
		waitFor(() -> true);
	}

	ListView itemList(String name) {
		return (ListView) find(planner.getWindow().getDecorView(),
				v -> v instanceof ListView && ((ListView) v).getAdapter() != null && position((ListView) v, name) >= 0);
	}

	static int position(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			Cursor c = (Cursor) list.getItemAtPosition(i);
			// Rows are read as cursors and matched on nameUS; getColumnIndexOrThrow throws when a
			// cursor lacks that column. The first match wins, so of two rows with one name the
			// earlier is tapped.
			if (name.equals(c.getString(c.getColumnIndexOrThrow("nameUS")))) return i;
		}
		return -1;
	}

	void save(int button, String name) {
		click(button);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.build_name)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	String text(int id) {
		return ((TextView) planner.findViewById(id)).getText().toString();
	}

	static int resId(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	int border(int id) {
		return resId(planner.findViewById(id).getBackground());
	}

	int picture(int id) {
		return resId(((ImageView) planner.findViewById(id)).getDrawable());
	}

	/** Whether the view shows one of the served 8x8 pictures. */
	boolean hasItemPicture(int id) {
		Drawable d = ((ImageView) planner.findViewById(id)).getDrawable();
		// A bitmap 8 pixels wide tells a served picture apart from the resource drawable an empty
		// slot shows.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 8;
	}

	/** Whether each cursor the planner manages can be queried again, as its return to the screen does. */
	boolean canComeBack() {
		// requery is false when a cursor cannot be queried again; with no managed cursors allMatch
		// gives true.
		return shadowOf(planner).getManagedCursors().stream().allMatch(Cursor::requery);
	}

	void openPlanner(String... buttons) {
		Homepage homepage = startSynced();
		click(homepage, "Planner");
		// Built from the intent the homepage's Planner click started; the labels in buttons are
		// then clicked in order, such as a menu entry and then a class.
		planner = Robolectric.buildActivity(Planner.class, shadowOf(homepage).getNextStartedActivity()).setup().get();
		waitFor(() -> true);
		for (String b : buttons) click(planner, b);
	}

	@Test
	public void calculatorFillsTheSlotsOfEachClass() {
		openPlanner("Skill calculator");
		for (int k = 0; k < CLASSES.length; k++) {
			click(planner, CLASSES[k]);
			// Slot i gets the skill at row i - 1 and the rune at row (i - 1) % 5; slot 6 wraps to
			// row 0, so its border is RUNES[0], rune A.
			for (int i = 1; i <= 6; i++) {
				touch(id("skill_hidden_" + i));
				pick(i - 1);
				assertEquals(PREFIXES[k] + " " + ACTIVES[i - 1], text(id("skill_text_" + i)));
				assertTrue(hasItemPicture(id("skill_" + i)));
				touch(id("skill_rune_" + i));
				pick((i - 1) % 5);
				assertEquals(RUNES[(i - 1) % 5], border(id("skill_rune_" + i)));
			}
			// Passive slot i gets the passive at row i - 1; these slots answer click, the active
			// ones touch.
			for (int i = 1; i <= 3; i++) {
				click(id("calculator_passive_" + i));
				pick(i - 1);
				assertTrue(hasItemPicture(id("calculator_passive_" + i)));
			}
			click(R.id.summary_button);
			ListView summary = dialogList();
			// Six skills, six runes and three passives make 15 rows; the second skill sits at row
			// 2 with its rune B right after it, and the last passive at row 14.
			assertEquals(15, summary.getCount());
			assertEquals(PREFIXES[k] + " Storm", row(summary, 2, R.id.name));
			assertEquals("4", row(summary, 2, R.id.reqlevel));
			assertEquals("Storm B", row(summary, 3, R.id.name));
			assertEquals(PREFIXES[k] + " Focus", row(summary, 14, R.id.name));
			ShadowDialog.getLatestDialog().dismiss();
			// Back leaves this class's calculator for the class list, where the next round clicks
			// another class name.
			planner.onBackPressed();
			waitFor(() -> true);
		}
	}

	@Test
	public void aNewSkillInASlotDropsTheOldRune() {
		openPlanner("Skill calculator", "Barbarian");
		touch(R.id.skill_hidden_1);
		pick(0);
		touch(R.id.skill_rune_1);
		pick(2);
		touch(R.id.skill_hidden_1);
		// Replacing Strike (row 0) with Storm (row 1) in slot 1 must also drop the rune C picked
		// for Strike: the summary lists Storm alone and the rune button returns to the no-rune
		// border.
		pick(1);
		click(R.id.summary_button);
		assertEquals("Barbarian Storm", row(dialogList(), 0, R.id.name));
		assertEquals(1, dialogList().getCount());
		assertEquals(R.drawable.calc_rune_none_off, border(R.id.skill_rune_1));
	}

	@Test
	public void skillBuildsSaveAndLoadByClass() {
		openPlanner("Skill calculator", "Monk");
		touch(R.id.skill_hidden_1);
		// A Monk build with Guard in slot 1; it must not show in the Barbarian load list below.
		pick(2);
		save(R.id.save_button, "Monk build");
		planner.onBackPressed();
		click(planner, "Barbarian");
		touch(R.id.skill_hidden_3);
		pick(0);
		touch(R.id.skill_rune_3);
		pick(3);
		click(R.id.calculator_passive_2);
		pick(1);
		save(R.id.save_button, "Barbarian build");
		touch(R.id.skill_hidden_3);
		pick(1);
		click(R.id.load_button);
		// Only the Barbarian build is listed though a Monk build was saved too, so the list holds
		// the current class's builds.
		assertEquals(1, dialogList().getCount());
		assertEquals("Barbarian build", row(dialogList(), 0, R.id.build_name));
		pick(0);
		assertEquals("Barbarian Strike", text(R.id.skill_text_3));
		assertEquals(RUNES[3], border(R.id.skill_rune_3));
		assertTrue(hasItemPicture(R.id.calculator_passive_2));
		assertTrue(canComeBack());
	}

	@Test
	public void equipmentSlotsTakeTheirItemsAndTheRemoveDialogEmptiesOne() {
		openPlanner("Equipment");
		// Silver Ring appears twice, once per ring slot; index i of items, buttons and pictures
		// names the same slot.
		String[] items = { "Leather Cap", "Bone Amulet", "Iron Pauldrons", "Chain Shirt", "Studded Gloves", "Wide Belt",
				"Copper Bracers", "Silver Ring", "Padded Leggings", "Silver Ring", "Rusty Hatchet", "Marching Boots",
				"Oaken Shield" };
		int[] buttons = { R.id.head_button, R.id.amu_button, R.id.shoulder_button, R.id.chest_button, R.id.gloves_button,
				R.id.belt_button, R.id.bracer_button, R.id.left_ring_button, R.id.trousers_button, R.id.right_ring_button,
				R.id.weapon_button, R.id.boots_button, R.id.shield_button };
		int[] pictures = { R.id.head, R.id.amu, R.id.shoulder, R.id.chest, R.id.gloves, R.id.belt, R.id.bracer,
				R.id.left_ring, R.id.trousers, R.id.right_ring, R.id.weapon, R.id.boots, R.id.shield };
		for (int i = 0; i < items.length; i++) {
			click(buttons[i]);
			// The shield is on the pager's third page; ViewPager only builds pages within its
			// offscreen limit (one by default) of the current page, so that page is made current
			// before its list is searched.
			if (i == 12) ((ViewPager) planner.findViewById(R.id.pager)).setCurrentItem(2);
			choose(items[i]);
			assertTrue(items[i], hasItemPicture(pictures[i]));
			assertEquals(R.drawable.equi_item_border_sel, border(buttons[i]));
		}
		// The long click opens the dialog holding the remove button; removing the head restores
		// its empty picture and off border while the amulet stays.
		planner.findViewById(R.id.head_button).performLongClick();
		click(ShadowDialog.getLatestDialog().findViewById(R.id.remove_button));
		assertEquals(R.drawable.equi_head, picture(R.id.head));
		assertEquals(R.drawable.equi_item_border_off, border(R.id.head_button));
		assertTrue(hasItemPicture(R.id.amu));
	}

	@Test
	public void aOneHandedWeaponAfterATwoHandedOneFreesTheOffHand() {
		openPlanner("Equipment");
		click(R.id.weapon_button);
		choose("Woodsplitter");
		// The two-handed weapon also marks the off-hand slot as taken.
		assertEquals(R.drawable.equi_item_border_sel, border(R.id.shield_button));
		click(R.id.weapon_button);
		choose("Rusty Hatchet");
		// A one-handed weapon puts the off-hand back to its empty picture and off border.
		assertEquals(R.drawable.equi_shield, picture(R.id.shield));
		assertEquals(R.drawable.equi_item_border_off, border(R.id.shield_button));
	}

	@Test
	public void equipmentBuildsSaveAndLoad() {
		openPlanner("Equipment");
		click(R.id.head_button);
		choose("Leather Cap");
		save(R.id.equi_save_button, "Cap");
		planner.onBackPressed();
		click(planner, "Equipment");
		click(R.id.boots_button);
		choose("Marching Boots");
		// The boots were equipped after "Cap" was saved; loading it brings the head back and
		// empties the boots, so a load replaces the whole set rather than adding to it.
		click(R.id.equi_load_button);
		assertEquals("Cap", row(dialogList(), 0, R.id.build_name));
		pick(0);
		assertTrue(hasItemPicture(R.id.head));
		assertEquals(R.drawable.equi_boots, picture(R.id.boots));
		assertEquals(R.drawable.equi_item_border_off, border(R.id.boots_button));
		assertTrue(canComeBack());
	}

	@Test
	public void statsDialogOpens() {
		openPlanner("Equipment");
		click(planner, "Stats");
		assertEquals("Item stat bonuses", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	static long count(String table) {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// count(*) yields exactly one row, so moveToFirst lands on it.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT count(*) FROM " + table, null);
		c.moveToFirst();
		long n = c.getLong(0);
		helper.close();
		return n;
	}

	/** Taps the preference of this key, then the dialog's button. */
	static void clear(Settings settings, String key, int button) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// Preferences are matched by identity; clicking the row opens its confirmation dialog.
			// If the key is not listed nothing is clicked and the button press goes to whichever
			// dialog was shown last.
			if (list.getItemAtPosition(i) == settings.findPreference(key)) shadowOf(list).performItemClick(i);
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		waitFor(() -> true);
	}

	@Test
	public void settingsClearTheSavedBuildsOnlyAfterYes() {
		Homepage homepage = startSynced();
		SQLiteDatabase db = new DatabaseHelper(homepage).getWritableDatabase();
		db.execSQL("INSERT INTO skillbuild (name, class) VALUES (?, ?)", new Object[] { "Skills", 103 });
		db.execSQL("INSERT INTO equibuild (name, head) VALUES (?, ?)", new Object[] { "Items", 1009 });
		db.close();
		shadowOf(homepage).clickMenuItem(R.id.settings);
		Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(homepage).getNextStartedActivity()).setup().get();
		// No on both dialogs keeps the one row in each table.
		clear(settings, "calc", DialogInterface.BUTTON_NEGATIVE);
		clear(settings, "equi", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, count("skillbuild"));
		assertEquals(1, count("equibuild"));
		// Yes on "calc" empties only skillbuild; equibuild keeps its row until "equi" is
		// confirmed.
		clear(settings, "calc", DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count("skillbuild"));
		assertEquals(1, count("equibuild"));
		clear(settings, "equi", DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count("equibuild"));
	}
}
