package com.drametia.diatabase.db;

import com.drametia.diatabase.sync.DataUpdater;

/**
 * Downloads the initial database.
 */
class InitialImportTask implements Runnable {

	final DatabaseHelper owner;
	private final DataUpdater dataSource;

	/**
	 * @param owner the enclosing <code>DatabaseHelper</code>
	 */
	InitialImportTask(DatabaseHelper owner, DataUpdater dataSource) {
		this.owner = owner;
		this.dataSource = dataSource;
	}

	@Override
	public void run() {
		// Download progress goes to downloadProgressHandler, and a failed download is reported to
		// the homepage handler. Message 1 is sent only for a finished download.
		if(!dataSource.downloadDatabase(owner.homepage, owner.downloadProgressHandler)) { owner.homepage.handler.sendEmptyMessage(0); }
		else owner.progressHandler.sendEmptyMessage(1);
	}

}
