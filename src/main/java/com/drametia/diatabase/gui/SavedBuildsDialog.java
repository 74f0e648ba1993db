/*
 * Lists every saved equipment build and lets a tap load one into the planner fragment. The
 * constructor replaces the fragment's equibuildTable with a new EquibuildDao, which
 * SavedBuildClickListener later reads from and closes; the activity manages the list cursor until
 * then.
 */
package com.drametia.diatabase.gui;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.EquibuildDao;

class SavedBuildsDialog extends Dialog {

	final PlannerBreadCrumbFragment	fragment;
	private Context                 context;

	public SavedBuildsDialog(PlannerBreadCrumbFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		this.context = context;
		setTitle("Saved builds");

		this.fragment.equibuildTable = new EquibuildDao(this.fragment.getActivity());
		Cursor c = this.fragment.equibuildTable.queryAllEquibuilds();
		this.fragment.getActivity().startManagingCursor(c);

		// Each row shows the cursor's name column in build_name, and the tapped row's _id becomes
		// the id the listener queries by.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this.fragment.getActivity(), R.layout.dialog_load,
				c,
				new String[] { "name" }, new int[] { R.id.build_name });

		ListView listView = new ListView(this.context);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		listView.setAdapter(adapter);

		// Specify the behavior of list item click
		listView.setOnItemClickListener(new SavedBuildClickListener(this));

		setContentView(listView);
	}
}
