/*
 * Serves as the start screen: on creation it sets up ads and preferences, counts launches to offer
 * a rating prompt, and uses the network state to decide whether to initialize the database or to
 * stop. When update checks are allowed, it prepares the app and database update dialogs and then
 * starts DailyUpdateTask with this activity. The button handlers each open another activity, and
 * the options menu opens a contact dialog, runs UpdateCheckTask or opens Settings. The prefs
 * field, the toasts and the dialog builders are fields of the activity and are set in onCreate
 * before DailyUpdateTask is created.
 */
package com.drametia.diatabase.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlLayout.AdWhirlInterface;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.adwhirl.AdWhirlTargeting.Gender;
import com.google.android.apps.analytics.easytracking.TrackedActivity;
import com.drametia.diatabase.R;
import com.drametia.diatabase.db.DatabaseHelper;

public class Homepage extends TrackedActivity implements AdWhirlInterface {

	public static final String TAG = Homepage.class.getSimpleName();

	protected Toast timeoutToast;
	protected AlertDialog.Builder dbUpdateDialog;
	/**
	 * Default shared preferences; onCreate reads and writes the keys date, version, usagecounter,
	 * timestamp and update through it.
	 */
	protected SharedPreferences prefs;

	/**
	 * True only when the update preference is on and a network is connected at creation; it also
	 * decides whether the two update dialog builders are created.
	 */
	protected boolean updateCheckAllowed;
	protected Toast notUpToDateToast;
	protected Toast noUpdatesToast;
	protected AlertDialog.Builder updateDialog;
	DatabaseHelper database;
	
	/** The handler. */
	public Handler handler = new HomepageHandler(this);

	/**
	 * The dialog cannot be dismissed with back, and its only button goes to FinishClickListener.
	 */
	public void showDownloadError() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage("Error while downloading database. Please restart when your connection is stable and accept update.");
		b.setCancelable(false);
		b.setPositiveButton("OK", new FinishClickListener(this));
		AlertDialog alertDialog = b.create();
		alertDialog.show();
	}

	/** A failed re-import is told as a failed download. */
	public void onUpdateFailed() {
		showDownloadError();
	}

	/**
	 * Left empty; setupAds registers a MadAdManager, not this activity, as the ad layout's
	 * interface.
	 */
	@Override
	public void adWhirlGeneric() {
	}

	public void setupAds() {
		// The ad configuration expires after 1000 * 60 * 5 = 300000 ms, which is five minutes.
		AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
		AdWhirlTargeting.setTestMode(false);
		AdWhirlTargeting.setAge(21);
		AdWhirlTargeting.setGender(Gender.MALE);
		AdWhirlTargeting.setKeywords("online games gaming diablo blizzard");
		// The layout is looked up in the content view, so setContentView must have run first;
		// MadAdManager is given the same id and finds the view again.
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl_layout);
		adWhirlLayout.setMaxWidth(480);
		adWhirlLayout.setMaxHeight(75);
		MadAdManager.initialize(this, R.id.adwhirl_layout);
	}

	public void onClickAuctions(View v) {
		Intent intent = new Intent(this, Auctions.class);
		startActivity(intent);
	}

	public void onClickDatabase(View v) {
		Intent intent = new Intent(this, Database.class);
		startActivity(intent);
	}

	public void onClickNews(View v) {
		Intent intent = new Intent(this, News.class);
		startActivity(intent);
	}

	public void onClickPlanner(View v) {
		Intent intent = new Intent(this, Planner.class);
		startActivity(intent);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		com.sdk.core.SdkInitializer.initialize(this, "YOUR_APP_ID");
		// Build.VERSION.SDK is the API level as a string. Below Froyo (API 8), HTTP keep-alive is
		// turned off for the whole process through this system property.
		if(Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)
		{
			System.setProperty("http.keepAlive", "false");
		}
		// Ads are set up before anything else happens, including on the offline path that later
		// stops.
		setupAds();
		// Initialize general-purpose preference container
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
			
		// check first start & store last app version
		if (!prefs.contains("date")) prefs.edit().putString("date", "junge!").commit();
		// Falls back to "0.0" when the package can't be found, so the version key is always
		// written.
		String versionName = "0.0";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		prefs.edit().putString("version", versionName).commit();
		
		// dialog box for better rating: show after X entering homepage
		if (!prefs.contains("usagecounter")) {
			prefs.edit().putInt("usagecounter", 1).commit();
		} else {
			// The first launch stores 1 and each later launch adds 1 before the check, so the
			// prompt appears on launches 25, 50, 75 and so on.
			int counter = prefs.getInt("usagecounter", 1);
			counter++;
			prefs.edit().putInt("usagecounter", counter).commit();
			// show rate dialog every 25 times
			if (counter % 25 == 0) {
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setMessage("If you like the app, please support us and rate/comment on Google Play!");
				b.setCancelable(false);
				b.setPositiveButton("Yes", new RateDialogYesListener(this));
				b.setNegativeButton("No", new CancelDialogListener(this));
				AlertDialog alertDialog = b.create();
				alertDialog.show();
			}
		}
		
		// initialize database (fetch updates)
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// fetch updates if connection active
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
		{
			// new database with initial sync
			database = new DatabaseHelper(this);
			// Only reached with a connected network; on the offline path no helper is created and
			// database stays null.
			database.initialize(false);
		}
		else
		{
			// check if we already synced before
			if (prefs.contains("timestamp") && !(prefs.getLong("timestamp", 0) == -1))
			{
			}
			else
			{
				// we haven't synced yet or the timestamp was reset -> exit!
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Reached with no network and no usable timestamp (missing or -1). The button
			// dismisses the dialog and finishes the activity, and the return below skips all later
			// setup, the toasts included.
			builder.setMessage("Internet access is required to download the database.")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.dismiss();
							finish();
						}});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				return;
			}			
		}
		
		// save default update setting
		if (!prefs.contains("update"))
		{
			// Turns update checks on by default the first time.
			prefs.edit().putBoolean("update", true).commit();
		}

		// determine if we can check for updates of this app
		updateCheckAllowed = prefs.getBoolean("update", true) && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();

		timeoutToast = Toast.makeText(this, "Connection to the Update-Server timed out.", Toast.LENGTH_LONG);
		noUpdatesToast = Toast.makeText(this, "No updates available.", Toast.LENGTH_LONG);
		notUpToDateToast = Toast.makeText(this, "This app is not up to date.", Toast.LENGTH_LONG);

		// Both builders are created only here, so they stay null when checks aren't allowed; they
		// are filled before DailyUpdateTask is given this activity.
		if (updateCheckAllowed) {
			updateDialog = new AlertDialog.Builder(this);
			dbUpdateDialog = new AlertDialog.Builder(this);
			updateDialog
					.setMessage(
							"A newer version of this app is available on Google Play. While usually not mandatory, we highly recommend to update your installation.")
					.setCancelable(false).setPositiveButton("Yes", new UpdateAppYesListener(this))
					.setNegativeButton("No", new CancelPromptListener(this));

			dbUpdateDialog.setMessage("Database updates available - Update now?").setCancelable(false)
					.setPositiveButton("Yes", new OpenUpdateListener(this)).setNegativeButton("No", new CancelAlertListener(this));

			DailyUpdateTask cUpTask = new DailyUpdateTask(this);
			cUpTask.execute();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homepage, menu);
		return true;
	}

	// Handle the selection of a menu item.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled ids return true; any other id goes to the superclass.
		switch (item.getItemId()) {
		case R.id.contact:
			new ContactDialog(this, this).show();
			return true;
		case R.id.update:
			// A manual check from the menu runs regardless of updateCheckAllowed.
			new UpdateCheckTask(this).execute();
			return true;
		case R.id.settings:
			Intent intent = new Intent(this, Settings.class);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
