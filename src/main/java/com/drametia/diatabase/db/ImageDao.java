package com.drametia.diatabase.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

/**
 * Data access object for using images.
 */
public class ImageDao{

	/** Tag for logging. */
	public static final String TAG = ImageDao.class.getSimpleName();

	/**
	 * Constructor that shares an existing helper.
	 * 
	 * @param helper the main SQLite database helper class. 
	 */
	public ImageDao(DatabaseHelper helper) {
		// The helper is static, so either constructor replaces it for every ImageDao, and close()
		// closes the shared one.
		ImageDao.helper = helper;
		openReadableDatabase();
	}

	/**
	 * Constructor.
	 * 
	 * @param context the context used to open the database.
	 */
	public ImageDao(Context context) {
		helper = new DatabaseHelper(context);
		openReadableDatabase();
	}

	/**
	 * Finds an image by its name hash.
	 * 
	 * @param hash the name hash.
	 * @return the image with that name hash, or null if there is none.
	 */
	public Image findImageByNameHash(long hash) {
		// Returns null when no row matches the hash. The finally block closes the cursor on every
		// path.
		Cursor imageCursor = null;
		try {
			SQLiteDatabase database = helper.getReadableDatabase();
			imageCursor = database.query("image", ImageColumns.imageColumns, "nameHash=?", new String []{""+hash}, null, null, null);
			if(!imageCursor.moveToFirst()){
				imageCursor.close();
				return null;
			}
			// readImage copies the values out before the finally block closes the cursor.
			return readImage(imageCursor);
		} finally {
			if (imageCursor != null) {
				imageCursor.close();
			}
		}
	}

	/**
	 * Reads an image based on a cursor pointing to a row in the result set of a
	 * database query.
	 * 
	 * @param imageCursor the cursor.
	 * @return the image.
	 */
	public Image readImage(Cursor imageCursor) {
		Image image = new Image();
		image.setNameHash(imageCursor.getLong(imageCursor.getColumnIndex("nameHash")));
		// Uses getColumnIndexOrThrow, so a projection without "data" fails here instead of reading
		// index -1.
		image.setPic(imageCursor.getBlob(imageCursor.getColumnIndexOrThrow("data")));
		image.setCrc32(imageCursor.getLong(imageCursor.getColumnIndex("checksum")));
		return image;
	}

	/**
	 * Closes the database helper.
	 */
	public void close() {
		helper.close();
	}

	/**
	 * Opens a readable connection to the image table of the database.
	 */
	public void openReadableDatabase() {
		// Forces the database open but does not keep the handle; each query asks the helper again.
		helper.getReadableDatabase();
	}

	/** The database helper */
	private static DatabaseHelper helper;

	/**
	 * Uses the summary projection, which leaves out the "data" blob. The caller closes the cursor.
	 */
	public Cursor queryAllImages() {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("image");
		return queryBuilder.query(
				helper.getReadableDatabase(),
				ImageColumns.imageSummaryColumns,
				null,
				null,
				null,
				null,
				null
		);
	}
}
