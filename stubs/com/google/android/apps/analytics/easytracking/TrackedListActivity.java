// Stand-in for the analytics tracker's list activity (no package is served): tracks nothing.
package com.google.android.apps.analytics.easytracking;

import android.app.ListActivity;

public class TrackedListActivity extends ListActivity {
}
