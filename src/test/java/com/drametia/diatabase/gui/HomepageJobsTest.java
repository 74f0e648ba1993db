/*
 * Robolectric tests of the home screen and the screens around it: its buttons and menu, the news
 * page, the rating and update prompts, the offline start gate and the settings. Each test starts
 * the app against the update server from ServerTest, steers it through shared preferences, the
 * server's fields and dialog buttons, then checks started intents and shown dialogs.
 */
package com.drametia.diatabase.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.ServerTest;
import com.drametia.diatabase.db.ImageDao;
import com.drametia.diatabase.db.ItemDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomepageJobsTest extends ServerTest {

	/**
	 * The default preferences the app itself uses, so tests can plant or read its counters, dates
	 * and flags.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Consumes the next recorded start; if nothing was started it returns null and getComponent
	 * throws.
	 */
	static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The newest dialog in the test, cast to AlertDialog; a newer dialog of another type would
	 * throw here.
	 */
	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	static void press(AlertDialog dialog, int button) {
		// waitFor with a condition that already holds skips its loop and idles the main looper
		// once, letting the click's posted work run.
		dialog.getButton(button).performClick();
		waitFor(() -> true);
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app sees itself offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void buttonsAndMenuOpenTheirScreens() {
		Homepage homepage = startSynced();
		String[][] screens = { { "Database", Database.class.getName() }, { "Planner", Planner.class.getName() },
				{ "News", News.class.getName() }, { "Auctions", Auctions.class.getName() } };
		for (String[] screen : screens) {
			click(homepage, screen[0]);
			assertEquals(screen[1], started(homepage));
		}
		// A fresh Auctions screen has hidden its progress bar once setup finishes.
		assertEquals(View.GONE, Robolectric.setupActivity(Auctions.class).findViewById(R.id.pb).getVisibility());
		shadowOf(homepage).clickMenuItem(R.id.settings);
		assertEquals(Settings.class.getName(), started(homepage));
		shadowOf(homepage).clickMenuItem(R.id.contact);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ContactDialog);
		// The contact dialog shows the contact_text string somewhere in its view tree.
		assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), homepage.getString(R.string.contact_text)) != null);
		assertTrue(homepage.getString(R.string.contact_text).contains("apps.example"));
	}

	@Test
	public void newsLoadsItsPageAndFollowsLinksInTheSameView() {
		WebView webView = (WebView) Robolectric.setupActivity(News.class).findViewById(R.id.webview);
		assertEquals("https://apps.example/d3news/", shadowOf(webView).getLastLoadedUrl());
		// Returning true means the WebView client handled the link itself, and it loaded it into
		// this same view.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://apps.example/d3news/2"));
		assertEquals("http://apps.example/d3news/2", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void everyTwentyFifthStartAsksForARating() {
		startSynced();
		// With each start counting once, 23 needs two more starts before the prompt and 49 only
		// one, so the prompts land 25 starts apart.
		prefs().edit().putInt("usagecounter", 23).commit();
		Robolectric.setupActivity(Homepage.class);
		assertFalse(message(latestAlert()).startsWith("If you like the app"));
		Homepage homepage = Robolectric.setupActivity(Homepage.class);
		AlertDialog rating = latestAlert();
		assertTrue(message(rating).startsWith("If you like the app"));
		// Yes opens the store listing for this package; No further down only dismisses.
		press(rating, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(homepage).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.drametia.diatabase", store.getDataString());
		prefs().edit().putInt("usagecounter", 49).commit();
		Robolectric.setupActivity(Homepage.class);
		AlertDialog again = latestAlert();
		assertTrue(again.isShowing() && message(again).startsWith("If you like the app"));
		press(again, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(again.isShowing());
	}

	@Test
	public void aNewerAppIsAnnouncedOnceADay() {
		startSynced();
		// Raising the version the server reports makes the start announce a newer app; the prompt
		// comes after startup, hence waitFor.
		server.apkVersion = "2.0";
		Homepage homepage = Robolectric.setupActivity(Homepage.class);
		waitFor(() -> message(latestAlert()).startsWith("A newer version of this app"));
		AlertDialog prompt = latestAlert();
		press(prompt, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.drametia.diatabase", shadowOf(homepage).getNextStartedActivity().getDataString());
		// Overwriting the stored date makes the next start count as a new day, so the announcement
		// shows again.
		prefs().edit().putString("date", "01012000").commit();
		Robolectric.setupActivity(Homepage.class);
		waitFor(() -> latestAlert() != prompt);
		press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(latestAlert().isShowing());
		AlertDialog dismissed = latestAlert();
		// A third start on the same day adds no dialog once settle has let the background work
		// finish.
		Robolectric.setupActivity(Homepage.class);
		settle();
		assertTrue(latestAlert() == dismissed);
	}

	@Test
	public void offlineStartNeedsASyncedDatabase() throws Exception {
		goOffline();
		// With no network and no stored sync timestamp, startup shows this gate, and its button
		// finishes the activity.
		Homepage homepage = Robolectric.setupActivity(Homepage.class);
		AlertDialog gate = latestAlert();
		assertEquals("Internet access is required to download the database.", message(gate));
		press(gate, DialogInterface.BUTTON_POSITIVE);
		assertTrue(homepage.isFinishing());
		// A stored sync timestamp lets an offline start proceed with no gate and without
		// finishing.
		prefs().edit().putLong("timestamp", TIMESTAMP).commit();
		homepage = Robolectric.setupActivity(Homepage.class);
		assertTrue(latestAlert() == gate);
		assertFalse(homepage.isFinishing());
	}

	@Test
	public void settingsChooseClassPicturesAndTheUpdateCheck() throws Exception {
		startSynced();
		Settings settings = Robolectric.setupActivity(Settings.class);
		((ListPreference) settings.findPreference("classes")).setValue("8");
		((ListPreference) settings.findPreference("gender")).setValue("1");
		// The class and gender values set above must make the app show the item's wizard-female
		// image, both in the list row and in the detail dialog, compared by the top-left pixel.
		Database database = Robolectric.setupActivity(Database.class);
		click(database, "Items", "Misc");
		ListView potions = (ListView) database.findViewById(android.R.id.list);
		ImageView rowIcon = (ImageView) DatabaseJobsTest.row(potions, 0).findViewById(R.id.icon);
		shadowOf(potions).performItemClick(0);
		ImageView icon = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.icon);
		// Looks up the expected picture the way the app stores it: the item's image hash first,
		// then the image bytes for that hash.
		long wizardFemale = new ItemDao(database).findByNameHash("1022").getImageWizardFemale();
		byte[] expected = new ImageDao(database).findImageByNameHash(wizardFemale).getPic();
		int pixel = BitmapFactory.decodeByteArray(expected, 0, expected.length).getPixel(0, 0);
		for (ImageView shown : new ImageView[] { icon, rowIcon }) {
			assertEquals(pixel, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
		}

		((android.preference.CheckBoxPreference) settings.findPreference("update")).setChecked(false);
		// With the update check unchecked, a newer server timestamp must not bring any dialog on
		// the next start.
		server.timestamp = TIMESTAMP + 1;
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		Robolectric.setupActivity(Homepage.class);
		settle();
		assertTrue(ShadowDialog.getLatestDialog() == before);

		prefs().edit().putBoolean("tutorialQuest", true).commit();
		// The settings entry at list position 5 removes the tutorialQuest flag from the
		// preferences.
		shadowOf(settings.getListView()).performItemClick(5);
		assertFalse(prefs().contains("tutorialQuest"));
	}
}
