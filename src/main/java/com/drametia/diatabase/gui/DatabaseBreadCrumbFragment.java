/*
 * Builds one screen of the database browser from its source number. The screen is the root menu,
 * the items or skills menus, a search trigger, search results, or a paged titled view for 3 and
 * every number from 7 up. Database names those screens quests, weapons, armor, other, the five
 * classes, follower and lore. newInstance puts the numbers into the arguments, and onCreate reads
 * them along with the saved class and gender preferences. onCreateView inflates the layout, opens
 * the DAOs that screen needs and tells the host activity its level. onDestroy closes those DAOs,
 * and onPause and onResume together finish the activity once the user returns from a search this
 * fragment started.
 */
package com.drametia.diatabase.gui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.ArmorDao;
import com.drametia.diatabase.db.BarbarianActiveSkillDao;
import com.drametia.diatabase.db.BarbarianPassiveSkillDao;
import com.drametia.diatabase.db.DatabaseProvider;
import com.drametia.diatabase.db.DemonHunterActiveSkillDao;
import com.drametia.diatabase.db.DemonHunterPassiveDao;
import com.drametia.diatabase.db.ItemDao;
import com.drametia.diatabase.db.LoreDao;
import com.drametia.diatabase.db.MonkActiveDao;
import com.drametia.diatabase.db.MonkPassiveDao;
import com.drametia.diatabase.db.QuestDao;
import com.drametia.diatabase.db.SkillWitchDoctorActiveDao;
import com.drametia.diatabase.db.SkillWitchDoctorPassiveDao;
import com.drametia.diatabase.db.SkillWizardActiveDao;
import com.drametia.diatabase.db.SkillWizardPassiveDao;
import com.drametia.diatabase.db.WeaponDao;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public final class DatabaseBreadCrumbFragment extends Fragment {
	public static final String className = DatabaseBreadCrumbFragment.class.getSimpleName();

	/**
	 * num and source both come from the arguments, but only source chooses what onCreateView
	 * builds.
	 */
	int num;
	int source;
	PageIndicatorPagerAdapter pagerAdapter;
	ViewPager pager;
	PageIndicator pageIndicator;
	ValueSelectedListener listener;
	/**
	 * Default to 5 and 0 in onCreate, and are replaced from preferences only when both keys are
	 * present.
	 */
	int characterClass;
	int gender;
	/**
	 * 0 means idle and 1 means search was requested in onCreateView. onPause moves 1 to 2, and
	 * onResume finishes the activity only at 2.
	 */
	int searchState = 0;
	long lastId = -1;
	/**
	 * At most two of these are opened for one screen, chosen by source; the rest stay null.
	 */
	QuestDao questsHelper = null;
	LoreDao loreHelper = null;
	WeaponDao weaponsHelper = null;
	ArmorDao armorHelper = null;
	ItemDao miscHelper = null;
	BarbarianActiveSkillDao barbarianActiveHelper = null;
	BarbarianPassiveSkillDao barbarianPassiveHelper = null;
	DemonHunterActiveSkillDao demonHunterActiveHelper = null;
	DemonHunterPassiveDao demonHunterPassiveHelper = null;
	MonkActiveDao monkActiveHelper = null;
	MonkPassiveDao monkPassiveHelper = null;
	SkillWitchDoctorActiveDao witchDoctorActiveHelper = null;
	SkillWitchDoctorPassiveDao witchDoctorPassiveHelper = null;
	SkillWizardActiveDao wizardActiveHelper = null;
	SkillWizardPassiveDao wizardPassiveHelper = null;

	/**
	 * Stored under "num" and "source", the keys read back in onCreate.
	 */
	public static DatabaseBreadCrumbFragment newInstance(int num, int clickedImageIndex) {
		// Android recreates fragments through the no-argument constructor and restores their
		// argument bundle, so the numbers are kept there rather than in constructor parameters.
		final DatabaseBreadCrumbFragment pageFragment = new DatabaseBreadCrumbFragment();
		final Bundle args = new Bundle();
		args.putInt("num", num);
		args.putInt("source", clickedImageIndex);
		pageFragment.setArguments(args);
		return pageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View newView = null;
		String query;
		// Back and the breadcrumbs bring an earlier level's fragment back here, so the host's
		// level follows the screen shown.
		((Database) getActivity()).level = source;
		// Sources 3 and 7 and above use the paged title layout. Source 15 creates no DAO. Every
		// DAO kept in a field is closed in onDestroy.
		if (source >= 7 || source == 3) {
			newView = inflater.inflate(R.layout.fragment_pageindicator, container, false);
			// Example: source 10 opens both barbarian skill DAOs, while 3 opens only the quest
			// DAO.
			switch (source) {
			case 3:
				questsHelper = new QuestDao(getActivity());
				break;
			case 7:
				weaponsHelper = new WeaponDao(getActivity());
				break;
			case 8:
				armorHelper = new ArmorDao(getActivity());
				break;
			case 9:
				miscHelper = new ItemDao(getActivity());
				break;
			case 10:
				barbarianActiveHelper = new BarbarianActiveSkillDao(getActivity());
				barbarianPassiveHelper = new BarbarianPassiveSkillDao(getActivity());
				break;
			case 11:
				demonHunterActiveHelper = new DemonHunterActiveSkillDao(getActivity());
				demonHunterPassiveHelper = new DemonHunterPassiveDao(getActivity());
				break;
			case 12:
				monkActiveHelper = new MonkActiveDao(getActivity());
				monkPassiveHelper = new MonkPassiveDao(getActivity());
				break;
			case 13:
				witchDoctorActiveHelper = new SkillWitchDoctorActiveDao(getActivity());
				witchDoctorPassiveHelper = new SkillWitchDoctorPassiveDao(getActivity());
				break;
			case 14:
				wizardActiveHelper = new SkillWizardActiveDao(getActivity());
				wizardPassiveHelper = new SkillWizardPassiveDao(getActivity());
				break;
			case 16:
				loreHelper = new LoreDao(getActivity());
				break;
			}
			// The adapter builds its pages from the same source number, using this fragment's
			// manager.
			pagerAdapter = new CyclicTitledPagerAdapter(getFragmentManager(), source);

			pager = (ViewPager) newView.findViewById(R.id.pager);

			// The pager gets its adapter before the indicator is bound, because TitlePageIndicator
			// reads the adapter from the pager in setViewPager.
			pager.setAdapter(pagerAdapter);

			TitlePageIndicator indicator = (TitlePageIndicator) newView.findViewById(R.id.indicator);
			indicator.setViewPager(pager);
			indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
			pageIndicator = indicator;
		} else switch (source) {
		// Only 0, 1, 2, 4, 5, 6 and negative numbers reach this switch, so the default case serves
		// only negative sources.
		case 0:
			newView = inflater.inflate(R.layout.fragment_database, container, false);
			break;
		case 1:
			newView = inflater.inflate(R.layout.fragment_items, container, false);
			break;
		case 2:
			newView = inflater.inflate(R.layout.fragment_skills, container, false);
			break;
		case 4:
			newView = inflater.inflate(R.layout.fragment_empty, container, false);
			// Opens the platform search UI at once. Resetting and then incrementing leaves
			// searchState at 1, even if a rebuilt view finds it at 2, so the pause and resume
			// sequence starts over.
			getActivity().onSearchRequested();
			searchState = 0;
			searchState++;
			break;
		case 5:
			// Source 5 leaves newView null, so this fragment shows no view.
			break;
		case 6:
			newView = inflater.inflate(R.layout.fragment_searchresults, container, false);
			final TextView textView = (TextView) newView.findViewById(R.id.text);
			final ListView listView = (ListView) newView.findViewById(R.id.list);
			// The query comes from the activity's search intent and is passed to the provider's
			// content URI as the only selection argument.
			query = getActivity().getIntent().getStringExtra(SearchManager.QUERY);
			final Uri suggestionUri = DatabaseProvider.contentUri;
			final Cursor cursor = getActivity().managedQuery(suggestionUri, null, null, new String[] {query}, null);
			// A null cursor shows the no-results text with the query. An empty cursor still takes
			// the other branch, with a count of 0.
			if (cursor == null) {
				textView.setText(getString(R.string.no_results, query));
			} else {
				final int count = cursor.getCount();
				// Example: 3 matches for a query. The count 3 picks the plural form, and both 3
				// and the query fill its format arguments.
				textView.setText(getResources().getQuantityString(R.plurals.search_results, count, count, query));
				// Suggestion text 1 and text 2 fill the name and type views, and targettable is
				// bound to the icon through DatabaseSearchViewBinder.
				String[] mFrom = new String[] { SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, "targettable" };
				int[] mTo = new int[] { R.id.name, R.id.type, R.id.icon };
				SimpleCursorAdapter mCursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.custom_listitem_search, cursor, mFrom, mTo);
				if (mCursorAdapter != null) {
					mCursorAdapter.setViewBinder(new DatabaseSearchViewBinder(this));
				}
				listView.setAdapter(mCursorAdapter);
				listView.setOnItemClickListener(new DatabaseBreadCrumbItemClickListener(this));
				listView.setOnItemClickListener(new DatabaseSearchItemClickListener(this, cursor));
			}
			break;
		default:
			newView = inflater.inflate(R.layout.fragment_empty, container, false);
		}
		return newView;
	}

	/**
	 * Requires the host to implement ValueSelectedListener; any other activity fails here with a
	 * ClassCastException that names it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (ValueSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnItemSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, num defaults to 1 and source to 0, the root screen.
		num = (getArguments() != null) ? getArguments().getInt("num") : 1;
		source = (getArguments() != null) ? getArguments().getInt("source") : 0;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		characterClass = 5;
		gender = 0;
		// Class and gender are read only when both keys exist, and are stored as strings. A
		// non-numeric value makes parseInt throw NumberFormatException.
		if (prefs.contains("classes") && prefs.contains("gender")) {
			characterClass = Integer.parseInt(prefs.getString("classes", "5"));
			gender = Integer.parseInt(prefs.getString("gender", "0"));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (questsHelper != null) {
			questsHelper.close();
		}

		if (loreHelper != null) {
			loreHelper.close();
		}

		if (weaponsHelper != null) {
			weaponsHelper.close();
		}

		if (armorHelper != null) {
			armorHelper.close();
		}

		if (miscHelper != null) {
			miscHelper.close();
		}

		if (barbarianActiveHelper != null) {
			barbarianActiveHelper.close();
		}

		if(barbarianPassiveHelper != null){
			barbarianPassiveHelper.close();
		}

		if (demonHunterActiveHelper != null) {
			demonHunterActiveHelper.close();
		}

		if(demonHunterPassiveHelper != null){
			demonHunterPassiveHelper.close();
		}

		if (monkActiveHelper != null) {
			monkActiveHelper.close();
		}

		if(monkPassiveHelper != null){
			monkPassiveHelper.close();
		}

		if (witchDoctorActiveHelper != null) {
			witchDoctorActiveHelper.close();
		}

		if(witchDoctorPassiveHelper != null){
			witchDoctorPassiveHelper.close();
		}

		if (wizardActiveHelper != null) {
			wizardActiveHelper.close();
		}

		if(wizardPassiveHelper != null){
			wizardPassiveHelper.close();
		}
	}

	@Override
	public void onPause() {
		// The search UI was opened from this fragment; remember that it took the focus
		if (searchState == 1) {
			searchState++;
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Returning from an opened search UI closes the activity
		if (searchState == 2) {
			getActivity().finish();
		}
		super.onResume();
	}

}
