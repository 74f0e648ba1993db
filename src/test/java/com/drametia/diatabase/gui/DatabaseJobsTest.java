/*
 * Robolectric tests that drive the Database screen as a user does: each starts the synced app,
 * taps breadcrumb and category texts, and reads what the list adapters and detail dialogs show.
 * Helpers turn the pager, adapters and shown dialogs into plain strings that are compared with the
 * data from the synced download. Most steps idle the main looper after a tap or key so posted
 * callbacks have run before anything is read.
 */
package com.drametia.diatabase.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.ServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DatabaseJobsTest extends ServerTest {

	/**
	 * Launches Database from the exact intent the home screen's Database button started, since
	 * Robolectric records that intent but does not start the activity itself.
	 */
	static Database open() {
		Homepage home = startSynced();
		click(home, "Database");
		return Robolectric.buildActivity(Database.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Shows tab i of the current level and returns its page. */
	public static PageIndicatorFragment page(Database db, int i) {
		// Setting the item and idling lets the pager create and attach the page before the adapter
		// is asked for the page at position i.
		ViewPager pager = (ViewPager) db.findViewById(R.id.pager);
		pager.setCurrentItem(i);
		shadowOf(Looper.getMainLooper()).idle();
		return (PageIndicatorFragment) ((PageIndicatorPagerAdapter) pager.getAdapter()).instantiateItem(pager, i);
	}

	/**
	 * Passing null as the view to reuse makes the adapter build and bind a fresh row, so the
	 * result does not depend on which rows the list has laid out.
	 */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static List<String> rows(ListView list, int id) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(text(row(list, i), id));
		return names;
	}

	static List<String> names(Database db, int tab) {
		return rows(page(db, tab).getListView(), R.id.name);
	}

	/** The latest detail dialog (a tip may show after it). */
	static Dialog details() {
		// Walks the shown dialogs from newest to oldest and returns the first DetailDialog; with
		// none shown the index drops below zero and get throws, failing the test.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; ; i--) if (shown.get(i) instanceof DetailDialog) return shown.get(i);
	}

	static String dialog(int id) {
		return ((TextView) details().findViewById(id)).getText().toString();
	}

	static void tap(PageIndicatorFragment page, int position) {
		shadowOf(page.getListView()).performItemClick(position);
	}

	static Database search(String query) {
		return Robolectric.buildActivity(Database.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)).setup().get();
	}

	/**
	 * Counts every AlertDialog shown so far in the test, across activities, whose message starts
	 * with tip; String.valueOf turns a null message into the text null.
	 */
	static long shown(String tip) {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(tip)).count();
	}

	/**
	 * Sends a full press, down then up, and idles so the work the key posts runs before the caller
	 * asserts.
	 */
	static void key(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row's icon is drawn and its text fields show these figures, in layout order. */
	static void assertRow(View row, String... figures) {
		assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
		List<String> texts = new ArrayList<>();
		// Takes the siblings of the name field and skips the container's first child; each other
		// child is cast to TextView, so a non-text sibling throws. Example: weapon row 3 yields
		// (8-8), (3-3) - (8-8), 1.4 and 1.
		ViewGroup fields = (ViewGroup) row.findViewById(R.id.name).getParent();
		for (int i = 1; i < fields.getChildCount(); i++) texts.add(((TextView) fields.getChildAt(i)).getText().toString());
		assertEquals(Arrays.asList(figures), texts);
	}

	@Test
	public void browseItems() {
		Database db = open();
		click(db, "Items", "Weapons");
		assertEquals(Arrays.asList("Sunfire Edge", "Oathkeeper Blade", "Gleaming Dirk", "Rusty Hatchet"), names(db, 0));
		assertEquals(Arrays.asList("Elder Staff", "Woodsplitter"), names(db, 1));
		assertEquals(Arrays.asList("Twin Stinger", "Hunting Bow"), names(db, 2));
		assertRow(row(page(db, 0).getListView(), 3), "(8-8)", "(3-3) - (8-8)", "1.4", "1");
		// The crumb is matched whole, leading space and arrow included, because find compares the
		// full text with contentEquals.
		click(db, " > Items", "Armor");
		assertEquals(8, names(db, 0).size());
		assertRow(row(page(db, 0).getListView(), 0), "(30-36)", "10");
		assertEquals(Arrays.asList("Fletcher Quiver", "Oaken Shield"), names(db, 1));
		assertEquals(Arrays.asList("Bone Amulet", "Silver Ring"), names(db, 2));
		assertEquals(Arrays.asList("Templar Relic"), names(db, 3));
		click(db, " > Items", "Misc");
		assertRow(row(page(db, 1).getListView(), 0), "Blacksmith Plan");
		assertEquals(Arrays.asList("Minor Health Potion"), names(db, 0));
		assertEquals(Arrays.asList("Plan: Iron Helm", "Iron Ore"), names(db, 1));
		assertEquals(Arrays.asList("Crimson Dye"), names(db, 2));
		assertEquals(Arrays.asList("Chipped Ruby"), names(db, 3));
		assertEquals(Arrays.asList("Old Trinket"), names(db, 4));
	}

	@Test
	public void browseSkillsQuestsAndLore() {
		Database db = open();
		String[] classes = { "Barbarian", "Demon Hunter", "Monk", "Witch Doctor", "Wizard" };
		for (String c : classes) {
			// Database returns to the top level first, so each pass starts from the same place
			// whatever class the last pass ended in.
			click(db, "Database", "Skills", c);
			// Builds the prefix the skill names use: Demon Hunter becomes Demonhunter, other
			// classes only lose their spaces, so Witch Doctor becomes WitchDoctor.
			String name = c.equals("Demon Hunter") ? "Demonhunter" : c.replace(" ", "");
			List<String> actives = names(db, 0);
			assertEquals(6, actives.size());
			assertEquals(name + " Strike", actives.get(0));
			assertEquals(Arrays.asList(name + " Resolve", name + " Vigor", name + " Focus"), names(db, 1));
			assertRow(row(page(db, 1).getListView(), 0), "10");
		}
		click(db, "Database", "Quests");
		View quest = row(page(db, 0).getListView(), 0);
		assertEquals("The Falling Light", text(quest, R.id.questName));
		assertEquals("1 - 3", text(quest, R.id.questNormalLvl));
		assertEquals("61 - 63", text(quest, R.id.questInfernoLvl));
		assertEquals(Arrays.asList("The Falling Light", "The Old Scholar"), rows(page(db, 0).getListView(), R.id.questName));
		assertEquals(Arrays.asList("Sealed Crate"), rows(page(db, 1).getListView(), R.id.questName));
		key(db, KeyEvent.KEYCODE_MENU);
		// getNextStartedActivity consumes the recorded intent, so the null read after BACK and
		// MENU below means nothing new was started.
		assertEquals(Settings.class.getName(), shadowOf(db).getNextStartedActivity().getComponent().getClassName());
		// Back leaves the quests, and MENU on the screen it shows opens nothing
		key(db, KeyEvent.KEYCODE_BACK);
		key(db, KeyEvent.KEYCODE_MENU);
		assertNull(shadowOf(db).getNextStartedActivity());
		click(db, "Database", "Lore");
		assertEquals(Arrays.asList("Traveler Journal"), rows(page(db, 0).getListView(), R.id.loreName));
		assertEquals(Arrays.asList("Ghoul"), rows(page(db, 1).getListView(), R.id.loreName));
		assertEquals(Arrays.asList("Old Letter"), rows(page(db, 2).getListView(), R.id.loreName));
	}

	@Test
	public void spinnersFilterAndMenuTogglesThem() {
		Database db = open();
		click(db, "Items", "Weapons");
		PageIndicatorFragment oneHanded = page(db, 0);
		// Setting a spinner selection posts its callback; the idle lets it run and the list change
		// before names are read.
		oneHanded.typeSpinner.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Sunfire Edge", "Oathkeeper Blade"), names(db, 0));
		oneHanded.qualitySpinner.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Oathkeeper Blade"), names(db, 0));
		View filters = db.findViewById(R.id.spinner_onehanded);
		key(db, KeyEvent.KEYCODE_MENU);
		// MENU toggles the filter row: the first press hides it, the second shows it again.
		assertEquals(View.GONE, filters.getVisibility());
		key(db, KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, filters.getVisibility());
		// re-entering the category shows every weapon again, as its spinners say
		click(db, " > Items", "Weapons");
		assertEquals(4, names(db, 0).size());
	}

	@Test
	public void rowsOpenTheirDetails() {
		Database db = open();
		click(db, "Items", "Weapons");
		tap(page(db, 0), 3);
		assertEquals("Rusty Hatchet", dialog(R.id.name));
		// The detail dialog's DPS text must equal what the list row shows for the same weapon.
		assertEquals(dialog(R.id.dps), text(row(page(db, 0).getListView(), 3), R.id.dps));
		click(db, " > Items", "Armor");
		tap(page(db, 0), 0);
		assertEquals("(30-36)", dialog(R.id.armor));
		click(db, " > Items", "Misc");
		tap(page(db, 0), 0);
		assertEquals("Restores 250 Life.", dialog(R.id.prop_stats));
		click(db, "Database", "Skills", "Monk");
		tap(page(db, 0), 0);
		assertEquals("Monk Strike", dialog(R.id.name));
		assertEquals("Strike E", dialog(R.id.nameE));
		// Passive tab row 2 opens a dialog whose type line names the class's passive skills.
		tap(page(db, 1), 2);
		assertEquals("Monk Passive Skill", dialog(R.id.type));
		click(db, "Database", "Lore");
		tap(page(db, 0), 0);
		assertEquals("The rest of Traveler Journal.", dialog(R.id.loreDetailTextB));
		click(db, "Database", "Quests");
		tap(page(db, 0), 0);
		// Quest steps sit in a ListView inside the dialog; row() binds a step row straight from
		// that list's adapter.
		ListView steps = (ListView) details().findViewById(R.id.listForSteps);
		assertEquals("• Kill 3 ghouls", text(row(steps, 0), R.id.questDetailObjective1));
		// a step bound again keeps its objectives
		assertEquals("• Kill 3 ghouls", text(row(steps, 0), R.id.questDetailObjective1));
	}

	@Test
	public void searchListsMatchesAndOpensTheirDetails() {
		startSynced();
		// A search intent opens the results list; the header reports 15 matches for b, and the
		// list starts with the three names checked below.
		Database db = search("b");
		assertEquals("15 results for \"b\"", ((TextView) db.findViewById(R.id.text)).getText().toString());
		ListView results = (ListView) db.findViewById(R.id.list);
		List<String> names = rows(results, R.id.name);
		assertEquals(Arrays.asList("Oathkeeper Blade", "Hunting Bow", "Wide Belt"), names.subList(0, 3));
		shadowOf(results).performItemClick(1);
		assertEquals("Hunting Bow", dialog(R.id.name));
		// the D-pad scrolls the list, binding the rows below the selected one
		results.requestFocus();
		// The assertion expects selection to start at row 0: four DOWN presses land on row 4 and
		// CENTER opens it.
		for (int i = 0; i < 4; i++) key(db, KeyEvent.KEYCODE_DPAD_DOWN);
		key(db, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(names.get(4), dialog(R.id.name));
	}

	@Test
	public void pickedSuggestionOpensItsDetails() {
		startSynced();
		// Queries the provider's suggestion URI with the typed text as the selection argument;
		// exactly one row must match.
		Cursor suggestions = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://com.drametia.diatabase.db.DatabaseProvider/search_suggest_query"), null, " ?", new String[] { "rusty" }, null);
		assertEquals(1, suggestions.getCount());
		suggestions.moveToFirst();
		// The suggestion's intent data id is appended to the provider's content URI to form the
		// VIEW intent a picked suggestion sends; the activity opens that item's dialog on start.
		String id = suggestions.getString(suggestions.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
		Robolectric.buildActivity(Database.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("content://com.drametia.diatabase.db.DatabaseProvider/com.drametia.diatabase.db/" + id))).setup();
		assertEquals("Rusty Hatchet", dialog(R.id.name));
	}

	@Test
	public void crumbsGoBackToTheirLevel() {
		Database db = open();
		// The Items crumb taken from the weapons level returns to the Items level, where Armor is
		// listed again.
		click(db, "Items", "Weapons", " > Items");
		assertNotNull(find(db.getWindow().getDecorView(), "Armor"));
		// The Database crumb goes back to the top level, which lists Lore.
		click(db, "Database");
		assertNotNull(find(db.getWindow().getDecorView(), "Lore"));
	}

	@Test
	public void tipsShowOnce() {
		Database db = open();
		click(db, "Items", "Weapons", " > Items", "Armor", "Database", "Quests");
		// A second Database activity must not repeat any tip, so the record of shown tips outlives
		// the first activity; shown() counts dialogs from both.
		Robolectric.buildActivity(Database.class).setup();
		assertEquals(1, shown("You can tap any breadcrumb"));
		assertEquals(1, shown("You can hide both filters"));
		assertEquals(1, shown("Each character class"));
	}
}
