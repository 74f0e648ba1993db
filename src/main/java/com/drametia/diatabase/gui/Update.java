/*
 * Lists available data updates. onCreate binds an UpdateListAdapter to the updates list, starts a
 * worker thread with UpdateRunnable and shows a progress dialog. loadUpdates runs the DataUpdater
 * check and stores the server timestamp only when the check fully succeeded. It then turns each
 * returned row into an UpdateItem and posts UpdateFinishTask through runOnUiThread. Tapping an
 * item opens a DetailDialog with that item's level and description.
 */
package com.drametia.diatabase.gui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.easytracking.TrackedListActivity;
import com.drametia.diatabase.R;
import com.drametia.diatabase.db.DatabaseHelper;
import com.drametia.diatabase.sync.DataUpdater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class Update extends TrackedListActivity {
	
	public static final String TAG = Update.class.getSimpleName();
	
	private TextView titleView;
	private ImageView iconView;
	private DatabaseHelper database;
	UpdateListAdapter adapter;
	private Runnable loaderTask;	
	          ProgressDialog loadingDialog = null;
	
	/**
	 * Replaced with a new list at the start of each loadUpdates; onListItemClick reads positions
	 * from it.
	 */
	ArrayList updates = null;

	/** Set when the check could not load or read the updates; nothing is then stored as done. */
	boolean failed = false;
	
	Toast noUpdatesToast;
	
	Toast messageToast;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle); 
	      requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
	      setContentView(R.layout.update); 
	      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title); 
	      this.titleView = (TextView) findViewById(R.id.tv);
	      this.titleView.setText(" ");
	      this.iconView = (ImageView) findViewById(R.id.icon);
	      this.iconView.setImageResource(R.drawable.ic_menu_refresh);
	      ProgressBar pb = (ProgressBar) findViewById(R.id.pb);
	      pb.setVisibility(ProgressBar.GONE);
	      
	      updates = new ArrayList();
	      this.adapter = new UpdateListAdapter(this, this, R.layout.custom_listitem_search, updates);
	      setListAdapter(adapter);  
	      
			this.database = new DatabaseHelper(this);
        this.loaderTask = new UpdateRunnable(this); 
        // The worker starts before the progress dialog and the toasts are created.
        Thread runThread = new Thread(null, loaderTask, "Updates");        
        runThread.start();  
        
        
        loadingDialog = ProgressDialog.show(this, "Please wait ...", "Retrieving data ...", true);
        
        this.noUpdatesToast = Toast.makeText(this, "No updates available.", Toast.LENGTH_LONG);

        this.messageToast = Toast
		.makeText(this, "", Toast.LENGTH_SHORT);
	}
	
	
	/**
	 * Built as a field initializer, so it exists before onCreate runs.
	 */
	private Runnable updateListRunnable = new UpdateFinishTask(this);
	
	
	final void loadUpdates() {		
		try{
		updates = new ArrayList();
		DataUpdater updater = new DataUpdater(this.database);
		Vector rows = updater.checkUpdates();
		// Keeps any failure the updater reports; an exception later in the method also sets it.
		failed = updater.hasFailed();
		
		Log.d(TAG, updater.getUpdateCount() + " Updates wurden uebertragen.");
		Log.d(TAG, updater.getChangeCount() + " Updates wurden bearbeitet.");
		
		// The timestamp is stored only when every transmitted update was applied: 10 transmitted
		// and 10 changed saves it, but 10 and 9 does not. Homepage treats a missing or -1
		// timestamp as never synced.
		if(!failed && updater.getUpdateCount() == updater.getChangeCount())
		{
			long timestamp = updater.fetchTimestamp();
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefs.edit().putLong("timestamp", timestamp).commit();
		}
		
		if(rows != null) {
		for (Iterator iter = rows.iterator(); iter.hasNext();) {
			UpdateItem item = new UpdateItem(this);
			// Each row is read as at least five strings: name, type, description, quality and
			// level. A null column leaves that item field unset.
			String[] row  = (String[]) iter.next();
			if(row[0] != null) { item.setName(row[0]); }
			if(row[1] != null) { item.setType(row[1]); }
			if(row[2] != null) { item.setDescription(row[2]); }
			// A non-numeric quality or level throws, which ends the loop with failed set; items
			// already added stay in the list.
			if(row[3] != null) { item.setQuality(Integer.parseInt(row[3])); }
			if(row[4] != null) { item.setLevel(Integer.parseInt(row[4])); }
			
			// Rows whose name and type are both empty are skipped.
			if(item.getName().equals("") && item.getType().equals(""))
			{
				continue;
			}
			else
				updates.add(item);
		}
		}
		} catch(Exception e) { failed = true; }

        
		// Posted in every outcome, failure included.
		this.runOnUiThread(this.updateListRunnable);
	}	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
         // position is used directly as an index into updates.
         new DetailDialog(this, ((UpdateItem)updates.get(position)).getLevel(), ((UpdateItem)updates.get(position)).getDescription()).show();
      }

}
