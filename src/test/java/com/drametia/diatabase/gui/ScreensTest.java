package com.drametia.diatabase.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.drametia.diatabase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void eachScreenOpensWithItsLayout() {
		Auctions auctions = Robolectric.setupActivity(Auctions.class);
		assertEquals(View.GONE, auctions.findViewById(R.id.pb).getVisibility());
		assertNotNull(Robolectric.setupActivity(News.class).findViewById(R.id.webview));
		assertNotNull(Robolectric.setupActivity(Settings.class).findPreference("classes"));
		assertNotNull(Robolectric.setupActivity(Update.class).getListView());
		assertNotNull(Robolectric.setupActivity(Database.class).findViewById(R.id.breadcrumbs));
		assertNotNull(Robolectric.setupActivity(Planner.class).findViewById(R.id.simple_fragment));
	}
}
