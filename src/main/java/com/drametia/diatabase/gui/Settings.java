/*
 * Shows the preferences from the settings XML under the custom title bar. It attaches
 * ClearSkillBuildsListener, ClearEquipmentBuildsListener and ShowTooltipsListener to the calc,
 * equi and tooltips preferences, and shows a toast whenever the activity is destroyed.
 */
package com.drametia.diatabase.gui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drametia.diatabase.R;

public class Settings extends PreferenceActivity {
	
	public static final String TAG = Settings.class.getSimpleName();

	private TextView titleView;
	private ImageView iconView;
	
	/**
	 * Static and reassigned to the default shared preferences on each onCreate, so all instances
	 * share it.
	 */
	static SharedPreferences prefs;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// Requested before super.onCreate and before any content is added, as window features
    	// require.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		// Views from the custom title are null-checked, so a missing view is skipped.
		titleView = (TextView) findViewById(R.id.tv);
		if(titleView != null) titleView.setText(" ");
		
		iconView = (ImageView) findViewById(R.id.icon);
		if(iconView != null) iconView.setImageResource(R.drawable.ic_menu_preferences);
		
		ProgressBar pb = (ProgressBar) findViewById(R.id.pb);
		if(pb != null) pb.setVisibility(ProgressBar.GONE);
        
		// Each key must exist in the settings XML; otherwise findPreference returns null and
		// setting the listener throws.
		Preference p = findPreference("calc");
		p.setOnPreferenceClickListener(new ClearSkillBuildsListener(this));
		
		p = findPreference("equi");
		p.setOnPreferenceClickListener(new ClearEquipmentBuildsListener(this));
		
		p = findPreference("tooltips");
		p.setOnPreferenceClickListener(new ShowTooltipsListener(this));
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // onDestroy also runs when the activity is recreated, for example on rotation, so the
        // toast appears then as well.
        Toast.makeText(this, "Settings saved.", Toast.LENGTH_SHORT).show();
    }
    
}
