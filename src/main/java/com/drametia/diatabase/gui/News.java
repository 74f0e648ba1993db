/*
 * Shows a web page in a WebView under a custom title bar, after first deleting files from the app
 * cache directory. deleteFilesOlderThan walks a directory tree and deletes entries whose
 * last-modified time is older than a given number of days; clearCache applies it to the cache
 * directory. The title-bar ProgressBar is handed to NewsChromeClient, and page callbacks go to
 * NewsWebViewClient.
 */
package com.drametia.diatabase.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.analytics.easytracking.TrackedActivity;
import com.drametia.diatabase.R;

import java.io.File;
import java.util.Date;

/**
 * The Class News.
 */
public class News extends TrackedActivity  {

	/** The Constant TAG. */
	private static final String TAG = News.class.getSimpleName();

	// The WebView that displays a web page.
	/** The web view. */
	private WebView webView;
	/** The title text. */
	private TextView titleView;
	
	/** The icon. */
	ImageView icon;

	
	/**
	 * Returns how many entries were deleted, including those in subdirectories; a null or
	 * non-directory argument gives 0.
	 */
	static int deleteFilesOlderThan(File dir, int daysOld) {
		int count = 0;
	  if(dir== null || !dir.isDirectory()) {
	    return count;
	  }
	 
		try {
			    for (File child :dir.listFiles()) {
			      // Children are visited first, so an emptied directory can then be deleted
			      // itself. File.delete fails on a directory that still holds files, and such a
			      // failure is not counted.
			      if(child.isDirectory()) {
			        count+= deleteFilesOlderThan(child,daysOld);
			      }
			     
			            // The cutoff uses long arithmetic because 30 days is 2,592,000,000 ms,
			            // which is above the int maximum. With daysOld 0 the cutoff is the current
			            // time, so nearly every entry qualifies.
			            if (child.lastModified() < (new Date().getTime() - daysOld*24L*60*60*1000)) 
			            {
							if(child.delete())
							{
								count++;
							}

			            }
			    }
		}
		catch(Exception e) {
		}
			    
			    // Any exception, including a null listing from listFiles, ends the walk and
			    // returns the count reached so far.
			    return count;
	}
	 
	/**
	 * Clear cache.
	 *
	 * @param context the context
	 * @param daysOld the days old
	 */
	public static void clearCache(Context context, int daysOld)
	{
		deleteFilesOlderThan(context.getCacheDir(), daysOld);
	}
	
	/** Called when the activity is first created. */
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Request custom title support
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom-title feature must be requested before setContentView, and setFeatureInt must
		// come after it.
		setContentView(R.layout.news);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		titleView = (TextView) findViewById(R.id.tv);
		titleView.setText(" ");

		icon = (ImageView) findViewById(R.id.icon);
		
		ProgressBar pb = (ProgressBar) findViewById(R.id.pb);
		
		// Indeterminate in order to get the spinning wheel
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);


		// Initialize our UI elements
		webView = (WebView) findViewById(R.id.webview);
		
		// An age of 0 removes every cache file dated before now, and this happens before the page
		// loads.
		clearCache(this, 0);

		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);	
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);

		webView.loadUrl("https://apps.example/d3news/");
		webView.setWebChromeClient(new NewsChromeClient(this, pb)); 
		webView.setWebViewClient(new NewsWebViewClient(this));
	}


}
