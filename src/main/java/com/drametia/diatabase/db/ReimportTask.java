package com.drametia.diatabase.db;

import android.os.SystemClock;

import com.drametia.diatabase.sync.DataUpdater;

/**
 * Reloads all data into the database.
 */
class ReimportTask implements Runnable{

	final DatabaseHelper helper;
	private final DataUpdater dataSource;

	/**
	 * @param helper the enclosing <code>DatabaseHelper</code>
	 */
	ReimportTask(DatabaseHelper helper, DataUpdater dataSource) {
		this.helper = helper;
		this.dataSource = dataSource;
	}

	@Override
	public void run()
	{
		// downloadSize receives the measured image size in bytes, and UpdateProgressDialog shows it
		// in MB. A value of -1 means the size is unknown.
		helper.downloadSize = dataSource.measureImageBytes();
		helper.totalCount = dataSource.getImageCount();
		long start = SystemClock.uptimeMillis();
		
		// The loads run one after another on this thread. hasFailed is checked only once, after
		// all of them have run.
		dataSource.loadItems(Item.WEAPON);
		dataSource.loadItems(Item.ARMOR);
		dataSource.loadItems(Item.OTHERS);
		dataSource.loadSkills(SkillPassive.BARBARIAN);
		dataSource.loadSkills(SkillPassive.DEMONHUNTER);
		dataSource.loadSkills(SkillPassive.MONK);
		dataSource.loadSkills(SkillPassive.WITCHDOCTOR);
		dataSource.loadSkills(SkillPassive.WIZARD);
		dataSource.loadQuests(Quest.QUEST);
		dataSource.loadLores(Lore.LORE);
		dataSource.loadPendingImages();

		if(dataSource.hasFailed()) { helper.progressHandler.sendEmptyMessage(0); }
		else { helper.progressHandler.sendEmptyMessage(1);}
	}

}
