// Stand-in for the analytics tracker's activity (no package is served): tracks nothing.
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;

public class TrackedActivity extends Activity {
}
