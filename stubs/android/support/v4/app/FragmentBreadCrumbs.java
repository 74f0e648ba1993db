// Stand-in for a breadcrumb bar that support-v4 r7 lacks: the root title, then one crumb per entry
// of the support FragmentManager's back stack; tapping a crumb pops back to it.
package android.support.v4.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FragmentBreadCrumbs extends LinearLayout implements FragmentManager.OnBackStackChangedListener {
	private FragmentActivity activity;
	private CharSequence title;

	public FragmentBreadCrumbs(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
		activity.getSupportFragmentManager().addOnBackStackChangedListener(this);
		refresh();
	}

	public void setTitle(CharSequence title, CharSequence shortTitle) {
		this.title = title;
		refresh();
	}

	@Override
	public void onBackStackChanged() {
		refresh();
	}

	private void refresh() {
		removeAllViews();
		if (activity == null) return;
		final FragmentManager manager = activity.getSupportFragmentManager();
		addCrumb(title, -1);
		for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
			addCrumb(manager.getBackStackEntryAt(i).getBreadCrumbTitle(), manager.getBackStackEntryAt(i).getId());
		}
	}

	private void addCrumb(CharSequence text, final int entryId) {
		TextView crumb = new TextView(getContext());
		crumb.setText(getChildCount() == 0 ? text : " > " + text);
		crumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager manager = activity.getSupportFragmentManager();
				if (entryId < 0) {
					manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				} else {
					manager.popBackStack(entryId, 0);
				}
			}
		});
		addView(crumb);
	}
}
