/*
 * Maps search suggestion column names to SQL expressions, in the form a query builder projection
 * map takes.
 */
package com.drametia.diatabase.db;

import android.app.SearchManager;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class SuggestProjectionMap {

	public static final HashMap projectionMap = createProjectionMap();

	private static HashMap createProjectionMap() {
		HashMap map = new HashMap();
		// The text and target columns map to themselves unchanged.
		map.put(SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_1);
		map.put(SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_TEXT_2);
		map.put("targettable", "targettable");
		map.put("targetnamehash", "targetnamehash");
		// The table's rowid is exposed under the names the search framework uses for the row id,
		// intent data id and shortcut id, so each suggestion carries its row.
		map.put(BaseColumns._ID, "rowid AS " + BaseColumns._ID);
		map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
		map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "rowid AS " + SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);

		return map;
	}

}
