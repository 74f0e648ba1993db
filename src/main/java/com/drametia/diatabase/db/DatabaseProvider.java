/*
 * Serves read-only search lookups from a DatabaseHelper to Android clients through URIs. query
 * matches the URI against the static matcher and picks one of three private helpers. Each helper
 * builds a fixed column list, asks the DatabaseHelper for a cursor and closes it before returning.
 * getType maps the same match codes to MIME types, and every write method throws
 * UnsupportedOperationException. onCreate must run first, since the helpers use the database field
 * it sets.
 */
package com.drametia.diatabase.db;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class DatabaseProvider extends ContentProvider{
	/**
	 * The authority is the fully qualified class name, so contentUri and the matcher patterns all
	 * change if this class is renamed or moved.
	 */
	public static String authority = DatabaseProvider.class.getName();
	public static final Uri contentUri = Uri.parse("content://" + authority +"/com.drametia.diatabase.db");

	private static final UriMatcher uriMatcher = buildUriMatcher();
	
	private DatabaseHelper database;
	private String tag = "DatabaseProvider";
	
	private static UriMatcher buildUriMatcher() {

	    // Code 0 is the list path, code 1 is that path plus a numeric id, and code 2 is the search
	    // suggestion path with or without one extra segment.
	    UriMatcher matcher =  new UriMatcher(UriMatcher.NO_MATCH);
	    // all items
	    matcher.addURI(authority, "com.drametia.diatabase.db", 0);
	    // single item by id
	    matcher.addURI(authority, "com.drametia.diatabase.db/#", 1);
	    /** returning suggestion as cursor */
	    matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY, 2);
	    /* Supply the suggestion query URI */
	    matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 2);

	    return matcher;
	}
	
    /**
     * For a URI ending in "/42", rowId is "42". The projection has no _ID column, unlike the two
     * suggestion queries.
     */
    private Cursor queryByLastSegment(Uri uri) {
        String rowId = uri.getLastPathSegment();
        String[] projection = new String[]{
                    SearchManager.SUGGEST_COLUMN_TEXT_1,
                    SearchManager.SUGGEST_COLUMN_TEXT_2,
                    "targettable","targetnamehash"};
        
        Cursor c = database.queryByRowId(rowId, projection);
        database.close();
        return c;
    }
    
    /**
     * Same as queryBasicSuggestions but also asks for the suggestion intent data id column, which
     * the search suggestion URIs need.
     */
    private Cursor queryFullSuggestions(String query) {
        // prefixes are matched in lower case
        query = query.toLowerCase();
        
    	String[] projection = new String[] { BaseColumns._ID,
    	        SearchManager.SUGGEST_COLUMN_TEXT_1,
    	        SearchManager.SUGGEST_COLUMN_TEXT_2,
    	        "targettable","targetnamehash", SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID };
    	
        Cursor c = database.queryByPrefix(query, projection);
        database.close();
        return c;
    }

    private Cursor queryBasicSuggestions(String query) {
        // prefixes are matched in lower case
        query = query.toLowerCase();
        
    	String[] projection = new String[] { BaseColumns._ID,
    	        SearchManager.SUGGEST_COLUMN_TEXT_1,
    	        SearchManager.SUGGEST_COLUMN_TEXT_2,
    	        "targettable","targetnamehash"};
    	
        Cursor c = database.queryByPrefix(query, projection);
        database.close();
        
        return c;
    }
    
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Writes are not supported, so the data can only change through DatabaseHelper itself.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		String result;
		
        // Codes 0 and 1 return directory and item MIME types, and code 2 returns the search
        // manager's suggestion type.
        switch (uriMatcher.match(uri)) {
        case 0:
            result = "vnd.android.cursor.dir/vnd.drametia.diatabase.searchabledb";
            break;
            
        case 1:
            result = "vnd.android.cursor.item/vnd.drametia.diatabase.searchabledb";
            break;
        
        case 2:
            result = SearchManager.SUGGEST_MIME_TYPE;
            break;
        
        default:
            throw new IllegalArgumentException("Unknown URL " + uri);
    }
    
    return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean onCreate() {
		// Only the helper object is created here, so onCreate always reports success.
		database = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * query item id returns exact item
	 * query item prefix returns suggestion list 
	 * query suggestion prefix returns suggestion list
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,	String[] selectionArgs, String sortOrder) {
		// The caller's projection, selection and sortOrder are ignored, and only the first
		// selectionArgs entry is used as the prefix.
		Cursor c;
		switch (uriMatcher.match(uri)) {
		// all items
		case 0:
			// A null selectionArgs fails here, but an empty array fails with an index error on the
			// next line.
			if (selectionArgs == null) {
                throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
            }
            c = queryBasicSuggestions(selectionArgs[0]);
			break;
			
		// by id from the last path segment
		case 1:
			c = queryByLastSegment(uri);
			break;
			
		// return full suggestions including intent data id
		case 2:
			if (selectionArgs == null) {
                throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
            }
            c = queryFullSuggestions(selectionArgs[0]);
			break;
	
		default:
			throw new IllegalArgumentException("Unknown Uri: " + uri);
		}

		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
