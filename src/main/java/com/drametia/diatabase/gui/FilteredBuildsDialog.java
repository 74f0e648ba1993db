/*
 * Lists the skill builds matching a where clause and lets a tap load one into the planner
 * fragment. The constructor opens a new SkillBuildDao on the fragment, and
 * FilteredBuildClickListener reads from and closes that same instance; the activity manages the
 * list cursor while the dialog is open.
 */
package com.drametia.diatabase.gui;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.SkillBuildDao;

class FilteredBuildsDialog extends Dialog {

	final PlannerBreadCrumbFragment	fragment;
	private Context context;

	public FilteredBuildsDialog(PlannerBreadCrumbFragment fragment, Context context, String where) {
		super(context); 
		this.fragment = fragment;
		this.context = context;
		setTitle("Saved builds");

		this.fragment.skillBuildTable = new SkillBuildDao(this.fragment.getActivity());
		Cursor c = this.fragment.skillBuildTable.queryBuilds(where);

		this.fragment.getActivity().startManagingCursor(c);

		// SimpleCursorAdapter needs an _id column in the cursor; each row binds its name column to
		// build_name in dialog_load.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this.fragment.getActivity(), R.layout.dialog_load,
				c,
				new String[] { "name" }, new int[] { R.id.build_name });

		ListView listView = new ListView(this.context);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		listView.setAdapter(adapter);

		// Specify the behavior of list item click
		listView.setOnItemClickListener(new FilteredBuildClickListener(this));

		setContentView(listView);
	}
}
