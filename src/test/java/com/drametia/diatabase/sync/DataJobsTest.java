/*
 * Tests how the app fills and refreshes its database from the test server: the first download on
 * start, a failed first download, a re-import while a list screen keeps querying, update checks
 * from the menu, and the Update screen applying changed rows. Each test sets the server's state
 * (stopped, a newer timestamp, SQL run on its data, a failing path) and the app's stored timestamp
 * and network state before starting activities, then waits on dialogs, toasts or finishing
 * activities. Results are read back through the DAOs, row counts and the stored timestamp
 * preference.
 */
package com.drametia.diatabase.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.drametia.diatabase.gui.DatabaseJobsTest.page;
import static com.drametia.diatabase.gui.DatabaseJobsTest.row;
import static com.drametia.diatabase.gui.DatabaseJobsTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.drametia.diatabase.R;
import com.drametia.diatabase.ServerTest;
import com.drametia.diatabase.db.ArmorDao;
import com.drametia.diatabase.db.DatabaseHelper;
import com.drametia.diatabase.db.ImageDao;
import com.drametia.diatabase.db.ItemDao;
import com.drametia.diatabase.db.LoreDao;
import com.drametia.diatabase.db.WeaponDao;
import com.drametia.diatabase.gui.Database;
import com.drametia.diatabase.gui.Homepage;
import com.drametia.diatabase.gui.Update;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DataJobsTest extends ServerTest {

	static String message(Dialog dialog) {
		// String.valueOf turns a dialog without a message into the text "null", so startsWith
		// checks on it fail rather than throw.
		return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
	}

	/** The number of rows in a table, or of those a condition with these values picks. */
	static long count(SQLiteDatabase db, String from, String... values) {
		// from may carry a WHERE clause whose ? marks the values fill: count(db, "armor WHERE
		// nameHash = ?", "1021") runs SELECT count(*) FROM armor WHERE nameHash = ? with 1021.
		return DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " + from, values);
	}

	@Test
	public void firstStartDownloadsTheDatabase() {
		Homepage homepage = startSynced();
		// After startSynced the weapon with name hash 1001 can be read, and the latest dialog is
		// the icon notice.
		assertEquals("Rusty Hatchet", new WeaponDao(homepage).getByNameHash("1001").getName());
		assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("The Appearance of some icons"));
		// rows are read back with their own checksum, a lore entry with its type
		assertEquals(7010, new WeaponDao(homepage).getByNameHash("1001").getCrc32());
		assertEquals(7066, new ArmorDao(homepage).findByNameHash("1009").getCrc32());
		assertEquals(7157, new ItemDao(homepage).findByNameHash("1022").getCrc32());
		assertEquals(1817682058, new ImageDao(homepage).findImageByNameHash(10010).getCrc32());
		assertEquals("Bestiary", new LoreDao(homepage).findByHash("4002").getType());
	}

	@Test
	public void failedDownloadShowsTheErrorAndOkClosesTheApp() throws Exception {
		// The server stops before the homepage starts, so the first download fails.
		server.stop();
		Homepage homepage = Robolectric.setupActivity(Homepage.class);
		waitFor(() -> message(ShadowDialog.getLatestDialog()).startsWith("Error while downloading"));
		// The tutorialSettings preference is not written when the first download failed.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(homepage).contains("tutorialSettings"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the error dialog finishes the homepage.
		waitFor(homepage::isFinishing);
	}

	@Test
	public void reimportFromAScreenFillsEveryTableWhileTheScreenQueries() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// A stored timestamp is set and the network is reported absent while the homepage starts,
		// so it starts without a connection; the network is back before the Database screen opens.
		prefs.edit().putLong("timestamp", TIMESTAMP).commit();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Homepage homepage = Robolectric.setupActivity(Homepage.class);
		shadowOf(cm).setActiveNetworkInfo(online);
		click(homepage, "Database");
		Database screen = Robolectric.buildActivity(Database.class, shadowOf(homepage).getNextStartedActivity()).setup().get();
		click(screen, "Items", "Armor");
		// The progress dialog is found by its update title among every dialog shown, not taken as
		// the latest one.
		Dialog progress = ShadowDialog.getShownDialogs().stream()
				.filter(d -> homepage.getString(R.string.dialog_update_title).equals(String.valueOf(shadowOf(d).getTitle()))).findFirst().get();
		Spinner quality = (Spinner) screen.findViewById(R.id.spinner_quali_armor);
		int[] picks = { 0 };
		// Each poll moves the armor quality spinner to the next entry, wrapping at the spinner's
		// count, so the screen queries again and again while the import runs; the wait ends when
		// the progress dialog closes.
		waitFor(() -> {
			quality.setSelection(++picks[0] % quality.getCount());
			return !progress.isShowing();
		});
		// Waits until the stored timestamp reads TIMESTAMP once the import is done.
		waitFor(() -> prefs.getLong("timestamp", -1) == TIMESTAMP);
		SQLiteDatabase db = new DatabaseHelper(homepage).getReadableDatabase();
		assertEquals(8, count(db, "weapon"));
		assertEquals(13, count(db, "armor"));
		assertEquals(6, count(db, "others"));
		assertEquals(6, count(db, "skill_monk_active"));
		assertEquals(3, count(db, "skill_wizard_passive"));
		assertEquals(3, count(db, "quests"));
		assertEquals(6, count(db, "questDetails"));
		assertEquals(3, count(db, "lore"));
		assertEquals(115, count(db, "image"));
		assertEquals(27 + 45 + 6, count(db, "FTSdatabase"));
		click(screen, "Database", "Quests");
		// The quests list of the same screen shows the imported quest's nightmare level range.
		assertEquals("31 - 33", text(row(page(screen, 0).getListView(), 0), R.id.questNightmareLvl));
	}

	@Test
	public void failedReimportClosesItsDialogAndTellsTheUser() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong("timestamp", TIMESTAMP).commit();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Homepage homepage = Robolectric.setupActivity(Homepage.class);
		// The server stops after the homepage start; opening the database next shows a progress
		// dialog, taken as the latest one, whose download then fails.
		server.stop();
		new DatabaseHelper(homepage).getReadableDatabase();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Error while downloading"));
	}

	@Test
	public void updateChecksTellTheOutcome() throws Exception {
		Homepage homepage = startSynced();
		shadowOf(homepage).clickMenuItem(R.id.update);
		// With the server's timestamp equal to the stored one, the check ends in this toast.
		waitFor(() -> "No updates available.".equals(ShadowToast.getTextOfLatestToast()));

		// A newer server timestamp makes the check start the Update screen.
		server.timestamp = TIMESTAMP + 1;
		shadowOf(homepage).clickMenuItem(R.id.update);
		waitFor(() -> shadowOf(homepage).peekNextStartedActivity() != null);
		assertEquals(Update.class.getName(), shadowOf(homepage).getNextStartedActivity().getComponent().getClassName());

		// A homepage started while the server has newer data asks whether to update.
		Homepage restarted = Robolectric.setupActivity(Homepage.class);
		waitFor(() -> message(ShadowDialog.getLatestDialog()).equals("Database updates available - Update now?"));

		// With the server stopped, the check ends in the timeout toast.
		server.stop();
		shadowOf(restarted).clickMenuItem(R.id.update);
		waitFor(() -> "Connection to the Update-Server timed out.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void updateScreenAppliesTheServerChanges() throws Exception {
		Homepage homepage = startSynced();
		// One statement per line on the server's data: a weapon renamed, a potion copied from row
		// 1022 under hash 1100 with its _id cleared so it does not carry that row's id, an armor
		// row deleted, and a skill, quest, lore entry and image changed, each with a new checksum
		// value.
		server.execute("UPDATE weapon SET name = 'Rusty Axe', nameUS = 'Rusty Axe', crc32 = 1 WHERE nameHash = 1001\n"
				+ "CREATE TEMP TABLE potion AS SELECT * FROM others WHERE nameHash = 1022\n"
				+ "UPDATE potion SET _id = NULL, name = 'Major Potion', nameUS = 'Major Potion', nameHash = 1100, crc32 = 2\n"
				+ "INSERT INTO others SELECT * FROM potion\n"
				+ "DELETE FROM armor WHERE nameHash = 1021\n"
				+ "UPDATE skill_monk_active SET name = 'Monk Tempest', nameUS = 'Monk Tempest', crc32 = 3 WHERE nameHash = 2019\n"
				+ "UPDATE quests SET description = 'Find it again.', crc32 = 4 WHERE hash = 3001\n"
				+ "UPDATE lore SET textA = 'A new first page.', crc32 = 5 WHERE hash = 4002\n"
				+ "UPDATE image SET checksum = 6 WHERE nameHash = 10010");
		server.timestamp = TIMESTAMP + 1;
		Update update = Robolectric.setupActivity(Update.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog closes once the Update screen is ready; its list then holds five
		// entries.
		waitFor(() -> !loading.isShowing());
		assertEquals(5, update.getListAdapter().getCount());
		SQLiteDatabase db = new DatabaseHelper(homepage).getReadableDatabase();
		assertEquals("Rusty Axe", new WeaponDao(homepage).getByNameHash("1001").getName());
		assertEquals(1, count(db, "others WHERE nameHash = ?", "1100"));
		assertEquals(0, count(db, "armor WHERE nameHash = ?", "1021"));
		// a removed item leaves the search too
		assertEquals(0, count(db, "FTSdatabase WHERE targetnamehash = ?", "1021"));
		// The renamed skill is found in the search table under its new name.
		assertEquals(1, count(db, "FTSdatabase WHERE suggest_text_1 = ?", "Monk Tempest"));
		assertEquals(1, count(db, "quests WHERE description = ?", "Find it again."));
		assertEquals(1, count(db, "lore WHERE textA = ?", "A new first page."));
		assertEquals(1, count(db, "image WHERE checksum = ?", "6"));
		// A successful update stores the server's timestamp.
		assertEquals(TIMESTAMP + 1, PreferenceManager.getDefaultSharedPreferences(homepage).getLong("timestamp", 0));
		// Tapping the first entry of the list opens a dialog.
		shadowOf(update.getListView()).performItemClick(0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// a check whose download fails says so, keeps the stored timestamp and deletes nothing
		server.execute("UPDATE weapon SET crc32 = 7 WHERE nameHash = 1001");
		// Downloads from this path fail, so the second check breaks off while the weapon's
		// checksum has changed on the server.
		server.failingPath = "/D3GWT/Items";
		Update failed = Robolectric.setupActivity(Update.class);
		waitFor(failed::isFinishing);
		assertEquals("Update failed, please try again later.", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(TIMESTAMP + 1, PreferenceManager.getDefaultSharedPreferences(homepage).getLong("timestamp", 0));
		// The weapon keeps the name the first update gave it.
		assertEquals("Rusty Axe", new WeaponDao(homepage).getByNameHash("1001").getName());
	}
}
