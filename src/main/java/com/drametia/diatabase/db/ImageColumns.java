/*
 * Column projections for the image table; the summary version leaves out the data blob.
 */
package com.drametia.diatabase.db;

/**
 * Holds column names of images.
 */
public final class ImageColumns {
	public static final String [] imageColumns = {
			"_id",
			"nameHash",
			"data",
			"checksum"
	};

	public static final String [] imageSummaryColumns = {
			"_id",
			"nameHash",
			"checksum"
	};
}
