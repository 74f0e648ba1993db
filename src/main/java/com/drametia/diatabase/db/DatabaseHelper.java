/*
 * Keeps the app's SQLite file of item, image, skill, lore, quest, build and search-suggestion
 * tables, and gives the import and screen code insert, update, delete and dedupe calls over them.
 * Creating the file in onCreate, or in onUpgrade, which drops the tables and then calls onCreate,
 * builds the schema and then starts a background re-import behind a progress dialog. initialize
 * instead starts an import task of its own when no file is on disk yet. The write methods each
 * open a handle and close it before returning, and the getReadableDatabase override adds a
 * reference on the re-import thread so those closes do not pull the handle from under other users.
 * insertImage also moves shared progress fields and signals progressHandler, and the collect
 * methods return hash-to-checksum maps while deleting rows whose hash repeats.
 */
package com.drametia.diatabase.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drametia.diatabase.gui.Homepage;
import com.drametia.diatabase.gui.TooltipDialog;
import com.drametia.diatabase.sync.DataUpdater;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Vector;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * The context passed to either constructor; it supplies the default preferences, the database
	 * path and the owner of the progress dialog and the tutorial hint.
	 */
	Context context;
	/**
	 * Set only by the Homepage constructor and left null when the plain Context constructor was
	 * used.
	 */
	Homepage homepage = null;
	/**
	 * Created and shown by startImport, and by initialize when the file is absent; null until one
	 * of them runs.
	 */
	UpdateProgressDialog progressDialog;
	/**
	 * Count of images inserted with a non-empty name since this helper was made; only insertImage
	 * raises it, and it is never reset here.
	 */
	private int processedCount = 0;
	/**
	 * Denominator for progressPercent; insertImage only reads it, so it has to hold the expected
	 * image count before images start arriving.
	 */
	long totalCount;
	/**
	 * Whole-number percentage written by insertImage, e.g. 25 processed of 200 total gives 12.5,
	 * truncated to 12 by the int cast.
	 */
	int progressPercent = 0;
	/**
	 * Picture bytes of the image that insertImage is handling, written before the progress message
	 * is sent.
	 */
	byte[] pendingPic;
	/**
	 * Name and status of the image that insertImage is storing; unlike the counter, they are
	 * overwritten on every call, even for an empty name.
	 */
	String currentName;
	String currentStatus;
	/**
	 * True once onCreate built the tables or initialize found no file; isNewDatabase reports it
	 * and nothing here resets it.
	 */
	boolean newDatabase = false;
	long downloadSize;
	/** The updater of this helper's own import, once one started. */
	DataUpdater updater;
	/** The thread of this helper's own re-import, once one started. */
	private Thread importThread;

	
	/**
	 * File name handed to SQLiteOpenHelper; databaseExists probes the same name under the app's
	 * database directory.
	 */
	final static String databaseName = "com.drametia.diatabase.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing file, which drops every
	 * table, saved builds included, and rebuilds them.
	 */
	private final static int databaseVersion = 1;
	
	/**
	 * Both handlers are built with this helper; progressHandler receives message 2 from
	 * insertImage for each named image.
	 */
	Handler downloadProgressHandler = new DownloadProgressHandler(this); 
	Handler progressHandler = new ProgressHandler(this);
	

	/**
	 * Helper without a Homepage; the homepage field stays null.
	 */
	public DatabaseHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
		this.context = context;
	}
	
	/**
	 * An argument typed as Homepage selects this overload, which keeps it both as the context and
	 * as homepage.
	 */
	public DatabaseHelper(Homepage context) {
		super(context, databaseName, null, databaseVersion);
		this.context = context;
		this.homepage = context;
	}

	/**
	 * Called from onCreate, so each creation or upgrade of the file starts a re-import. The
	 * updater is made first so hasFailed can see it, the dialog is shown before work begins, and
	 * importThread is assigned before start() so that the getReadableDatabase override recognises
	 * the new thread from its very first call.
	 */
	private void startImport(){
		updater = new DataUpdater(this);
		progressDialog = new UpdateProgressDialog(this, context);
		progressDialog.show();
		importThread = new Thread(new ReimportTask(this, updater));
		importThread.start();
	}

	/**
	 * The re-import shares this helper with the screen whose first query created the file. On the
	 * import's thread every handle handed out carries a reference of its own, which the write
	 * method gives back when it closes the handle: so those closes never close the handle under
	 * the screen's queries, and a close from the screen never closes it under a write.
	 */
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		// SQLiteOpenHelper hands back the writable handle here unless the file can only be opened
		// read-only, which is why the insert methods can write through this call.
		SQLiteDatabase db = super.getReadableDatabase();
		// Calls from any other thread take no extra reference. getWritableDatabase is not
		// overridden, so the update, delete and collect methods that open through it never get
		// this extra reference on any thread.
		if (Thread.currentThread() == importThread) db.acquireReference();
		return db;
	}
	
	/**
	 * Shows the settings hint once through TooltipDialog.showOnce under the preference key
	 * tutorialSettings.
	 */
	final void showTutorial(){
		TooltipDialog.showOnce(context, "tutorialSettings", "The Appearance of some icons and features depends on your character class and gender.\n\nYou can set both using the settings under options menu.", -1);
	}
	
	/**
	 * Whether this helper's own import, a download or a re-import, failed.
	 */
	public boolean hasFailed(){
		// False while no updater exists; startImport and initialize(false) each replace updater,
		// so the answer refers to whichever of them ran last.
		return updater != null && updater.hasFailed();
	}

	/**
	 * Stays false for a file that already existed and opened without onCreate running.
	 */
	public boolean isNewDatabase(){
		return newDatabase;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Set before any table exists, so isNewDatabase reports true for the file being created
		// now.
		newDatabase = true;
		// commit() writes the preference synchronously before the tables are built; initialize and
		// onUpgrade store the same -1 under the same key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("timestamp", -1).commit();
		// weapon, armor and others share one layout of _id plus 48 data columns, which matches the
		// 48 placeholders in insertItem and the 48 values updateItem puts.
		db.execSQL("CREATE TABLE weapon (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, armorMin REAL, armorMax REAL, baseItem TEXT, damageMin REAL, damageMax REAL, damageModMin REAL, damageModMax REAL, descriptionUS TEXT, durabilityMin INTEGER, durabilityMax INTEGER, goldPrice INTEGER, imageBarbarianFemale TEXT, imageBarbarianMale TEXT, imageDemonHunterFemale TEXT, imageDemonHunterMale TEXT, imageMonkFemale TEXT, imageMonkMale TEXT, imageWitchDoctorFemale TEXT, imageWitchDoctorMale TEXT, imageWizardFemale TEXT, imageWizardMale TEXT, itemLevel INTEGER, itemType TEXT, itemTypeName TEXT, itemDescription TEXT, itemFlavor TEXT, itemTypeBase TEXT, nameHash INTEGER, nameUS TEXT, quality INTEGER, randomAffixCount INTEGER, reqLevel INTEGER, salvageMagic INTEGER, salvageRare INTEGER, socketCount INTEGER, stackSize INTEGER, teaches1 INTEGER, teaches2 INTEGER, teaches3 INTEGER, teaches4 INTEGER, teaches5 INTEGER, teaches6 INTEGER, teaches7 INTEGER, version INTEGER, weaponSpeed REAL, classes TEXT,crc32 INTEGER);");
		db.execSQL("CREATE TABLE armor (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, armorMin REAL, armorMax REAL, baseItem TEXT, damageMin REAL, damageMax REAL, damageModMin REAL, damageModMax REAL, descriptionUS TEXT, durabilityMin INTEGER, durabilityMax INTEGER, goldPrice INTEGER, imageBarbarianFemale TEXT, imageBarbarianMale TEXT, imageDemonHunterFemale TEXT, imageDemonHunterMale TEXT, imageMonkFemale TEXT, imageMonkMale TEXT, imageWitchDoctorFemale TEXT, imageWitchDoctorMale TEXT, imageWizardFemale TEXT, imageWizardMale TEXT, itemLevel INTEGER, itemType TEXT, itemTypeName TEXT, itemDescription TEXT, itemFlavor TEXT, itemTypeBase TEXT, nameHash INTEGER, nameUS TEXT, quality INTEGER, randomAffixCount INTEGER, reqLevel INTEGER, salvageMagic INTEGER, salvageRare INTEGER, socketCount INTEGER, stackSize INTEGER, teaches1 INTEGER, teaches2 INTEGER, teaches3 INTEGER, teaches4 INTEGER, teaches5 INTEGER, teaches6 INTEGER, teaches7 INTEGER, version INTEGER, weaponSpeed REAL, classes TEXT, crc32 INTEGER);");
		db.execSQL("CREATE TABLE others (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, armorMin REAL, armorMax REAL, baseItem TEXT, damageMin REAL, damageMax REAL, damageModMin REAL, damageModMax REAL, descriptionUS TEXT, durabilityMin INTEGER, durabilityMax INTEGER, goldPrice INTEGER, imageBarbarianFemale TEXT, imageBarbarianMale TEXT, imageDemonHunterFemale TEXT, imageDemonHunterMale TEXT, imageMonkFemale TEXT, imageMonkMale TEXT, imageWitchDoctorFemale TEXT, imageWitchDoctorMale TEXT, imageWizardFemale TEXT, imageWizardMale TEXT, itemLevel INTEGER, itemType TEXT, itemTypeName TEXT, itemDescription TEXT, itemFlavor TEXT, itemTypeBase TEXT, nameHash INTEGER, nameUS TEXT, quality INTEGER, randomAffixCount INTEGER, reqLevel INTEGER, salvageMagic INTEGER, salvageRare INTEGER, socketCount INTEGER, stackSize INTEGER, teaches1 INTEGER, teaches2 INTEGER, teaches3 INTEGER, teaches4 INTEGER, teaches5 INTEGER, teaches6 INTEGER, teaches7 INTEGER, version INTEGER, weaponSpeed REAL,classes TEXT,crc32 INTEGER);");
		// Image rows are keyed by nameHash; checksum holds the crc32 that collectImageChecksums
		// later returns per hash.
		db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, nameHash INTEGER, data BLOB, checksum INTEGER );");
		// skillbuild and equibuild hold saved builds; recreateSkillBuildTable and
		// recreateEquibuildTable repeat these statements, so a column change has to be made in
		// both places.
		db.execSQL("CREATE TABLE skillbuild (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, class INTEGER, activeskill1 INTEGER, rune1 INTEGER, activeskill2 INTEGER, rune2 INTEGER, activeskill3 INTEGER, rune3 INTEGER, activeskill4 INTEGER, rune4 INTEGER, activeskill5 INTEGER, rune5 INTEGER, activeskill6 INTEGER, rune6 INTEGER, passive1 INTEGER, passive2 INTEGER, passive3 INTEGER );");
		db.execSQL("CREATE TABLE IF NOT EXISTS equibuild (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, head INTEGER, amulet INTEGER, shoulder INTEGER, chest INTEGER, gloves INTEGER, belt INTEGER, bracer INTEGER, leftring INTEGER, trousers INTEGER, rightring INTEGER, weapon INTEGER, boots INTEGER, shield INTEGER );");
		// Each class gets an active table of _id plus the 25 columns insertActiveSkill binds, and
		// a passive table of _id plus the 10 columns insertPassiveSkill binds.
		db.execSQL("CREATE TABLE skill_barbarian_active (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, runeADescription TEXT,runeALevel INTEGER, runeAName TEXT,runeBDescription TEXT,runeBLevel INTEGER, runeBName TEXT,runeCDescription TEXT,runeCLevel INTEGER, runeCName TEXT, runeDDescription TEXT, runeDLevel INTEGER, runeDName TEXT, runeEDescription TEXT, runeELevel INTEGER, runeEName TEXT, version INTEGER );");
		db.execSQL("CREATE TABLE skill_barbarian_passive (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, version INTEGER );");
		db.execSQL("CREATE TABLE skill_demonhunter_active (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, runeADescription TEXT,runeALevel INTEGER, runeAName TEXT,runeBDescription TEXT,runeBLevel INTEGER, runeBName TEXT,runeCDescription TEXT,runeCLevel INTEGER, runeCName TEXT, runeDDescription TEXT, runeDLevel INTEGER, runeDName TEXT, runeEDescription TEXT, runeELevel INTEGER, runeEName TEXT, version INTEGER );");
		db.execSQL("CREATE TABLE skill_demonhunter_passive (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, version INTEGER );");
		db.execSQL("CREATE TABLE skill_monk_active (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, runeADescription TEXT,runeALevel INTEGER, runeAName TEXT,runeBDescription TEXT,runeBLevel INTEGER, runeBName TEXT,runeCDescription TEXT,runeCLevel INTEGER, runeCName TEXT, runeDDescription TEXT, runeDLevel INTEGER, runeDName TEXT, runeEDescription TEXT, runeELevel INTEGER, runeEName TEXT, version INTEGER );");
		db.execSQL("CREATE TABLE skill_monk_passive (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, version INTEGER );");
		db.execSQL("CREATE TABLE skill_witchdoctor_active (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, runeADescription TEXT,runeALevel INTEGER, runeAName TEXT,runeBDescription TEXT,runeBLevel INTEGER, runeBName TEXT,runeCDescription TEXT,runeCLevel INTEGER, runeCName TEXT, runeDDescription TEXT, runeDLevel INTEGER, runeDName TEXT, runeEDescription TEXT, runeELevel INTEGER, runeEName TEXT, version INTEGER );");
		db.execSQL("CREATE TABLE skill_witchdoctor_passive (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, version INTEGER );");
		db.execSQL("CREATE TABLE skill_wizard_active (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, runeADescription TEXT,runeALevel INTEGER, runeAName TEXT,runeBDescription TEXT,runeBLevel INTEGER, runeBName TEXT,runeCDescription TEXT,runeCLevel INTEGER, runeCName TEXT, runeDDescription TEXT, runeDLevel INTEGER, runeDName TEXT, runeEDescription TEXT, runeELevel INTEGER, runeEName TEXT, version INTEGER );");
		db.execSQL("CREATE TABLE skill_wizard_passive (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, crc32 INTEGER, descriptionSimpleUS TEXT, descriptionUS TEXT, formula TEXT, image INTEGER, nameHash INTEGER, nameUS TEXT, reqLevel INTEGER, version INTEGER );");
		// lore and quests are handed to ObjectTableWriter with a fresh Lore and Quest instead of a
		// fixed CREATE statement; questDetails is not made here, which is why insertQuest checks
		// for it before deleting from it.
		ObjectTableWriter.writeObject(db, new Lore(), "lore");
		ObjectTableWriter.writeObject(db, new Quest(), "quests");
		// FTS3 table behind the search suggestions: suggest_text_1 is the text queryByPrefix
		// matches, while targettable and targetnamehash lead back to the source row and are what
		// deleteRecord and updateSuggestion select on.
		db.execSQL("CREATE VIRTUAL TABLE FTSdatabase USING fts3 (suggest_text_1, suggest_text_2, targettable, targetnamehash);");
		// Runs last, after every table above exists, so the import thread it starts finds the
		// schema in place.
		startImport();
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls this only when databaseVersion is higher than the version stored
		// in the file.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("timestamp", -1).commit();
		// Every table is dropped, builds and questDetails included, and onCreate then rebuilds the
		// schema, resets the flags and starts the re-import.
		db.execSQL("DROP TABLE IF EXISTS weapon");
		db.execSQL("DROP TABLE IF EXISTS armor");
		db.execSQL("DROP TABLE IF EXISTS others");
		db.execSQL("DROP TABLE IF EXISTS image");
		db.execSQL("DROP TABLE IF EXISTS FTSdatabase");
		db.execSQL("DROP TABLE IF EXISTS skillbuild");
		db.execSQL("DROP TABLE IF EXISTS equibuild");
		db.execSQL("DROP TABLE IF EXISTS skill_barbarian_active");
		db.execSQL("DROP TABLE IF EXISTS skill_barbarian_passive");
		db.execSQL("DROP TABLE IF EXISTS skill_demonhunter_active");
		db.execSQL("DROP TABLE IF EXISTS skill_demonhunter_passive");
		db.execSQL("DROP TABLE IF EXISTS skill_monk_active");
		db.execSQL("DROP TABLE IF EXISTS skill_monk_passive");
		db.execSQL("DROP TABLE IF EXISTS skill_witchdoctor_active");
		db.execSQL("DROP TABLE IF EXISTS skill_witchdoctor_passive");
		db.execSQL("DROP TABLE IF EXISTS skill_wizard_active");	
		db.execSQL("DROP TABLE IF EXISTS skill_wizard_passive");
		db.execSQL("DROP TABLE IF EXISTS quests");
		db.execSQL("DROP TABLE IF EXISTS questDetails");
		db.execSQL("DROP TABLE IF EXISTS lore");
		onCreate(db);
	}
	
	/**
	 * With vacuum true it only opens the writable handle, which lets SQLiteOpenHelper run onCreate
	 * or onUpgrade when needed. With vacuum false it makes a new updater and, only when the file
	 * is absent, resets the timestamp preference, shows the dialog and starts InitialImportTask;
	 * an existing file gets nothing beyond the new updater.
	 */
	public void initialize(boolean vacuum){
		if (vacuum) getWritableDatabase(); 
		else{
			updater = new DataUpdater(this);
			// The check runs before this method opens any handle, so an absent file is reported as
			// absent instead of being created by the check itself.
			boolean dbexist = databaseExists();
			Log.d("Diablo-Datenbank", "dbexist: "+dbexist);
			if (!dbexist){ 
				newDatabase = true;
				PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("timestamp", -1).commit();
				progressDialog = new UpdateProgressDialog(this, context);
				progressDialog.show();
				// This thread is not stored in importThread, so the reference counting in
				// getReadableDatabase does not apply to it.
				new Thread(new InitialImportTask(this, updater)).start();
			}
		}
	}
	
	
	/**
	 * Opens the file read-only and closes it at once; the result is true only when that open
	 * succeeded, so a file that exists but cannot be opened counts as absent too.
	 */
	private boolean databaseExists() {
		SQLiteDatabase check = null;
		try {
			// Opening read-only fails with SQLiteException when the file is absent, which leaves
			// check null. The path is the helper's own database file.
			check = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
			check.close();	
		} catch (SQLiteException e){
		} 
		return check==null?false:true;
	}
	

	/**
	 * Stores one image row and, for a named image, first advances the progress state. The result
	 * is the new rowid, or -1 when executeInsert throws; the Throwable is swallowed and the
	 * transaction ends without being marked successful, so no row is kept. Example: with
	 * totalCount 200, the 25th named image gives (25/200)*100 = 12.5, stored as 12.
	 */
	public long insertImage(Image image, String imagename, String status){
		long id = -1;
		currentName = imagename;
		currentStatus = status;
		pendingPic = image.getPic();
		// An empty name skips the counter and the message, so such images do not move the
		// progress; their name and status are still recorded above.
		if (!imagename.equals("")){
				processedCount++;
				progressPercent = (int) (((float)processedCount/(float)totalCount)*100.0f);
				// Sent after the fields above are set, so whatever handles message 2 and reads
				// them sees this image's values.
				progressHandler.sendEmptyMessage(2);
		}
		SQLiteDatabase db = this.getReadableDatabase();
		// The statement lists nameHash, data and checksum in the order the three binds below fill
		// them.
		SQLiteStatement statement = db.compileStatement("INSERT INTO image (nameHash, data, checksum) VALUES (?,?,?)");
		db.beginTransaction();
		statement.bindLong(1, image.getNameHash()); 
		statement.bindBlob(2, image.getPic());
		statement.bindLong(3, image.getCrc32()); 
		try{
		id = statement.executeInsert();
		db.setTransactionSuccessful();
		} catch (Throwable t){} finally {
		db.endTransaction();
		db.close();
		}
		return id;
	}
	
	/**
	 * type chooses weapon, armor or others by the Item constants; the 48 binds follow the column
	 * list of the chosen statement, counted from 1. The result is the new rowid, or -1 when the
	 * insert throws, in which case the transaction is left unmarked and nothing is kept.
	 */
	public long insertItem(Item item, int type){
		SQLiteDatabase db = this.getReadableDatabase();
		String querystring = null;
		switch (type){
		case Item.WEAPON: querystring = "INSERT INTO weapon (name, armorMin, armorMax, baseItem, damageMin, damageMax, damageModMin, damageModMax, descriptionUS, durabilityMin, durabilityMax, goldPrice, imageBarbarianFemale, imageBarbarianMale, imageDemonHunterFemale, imageDemonHunterMale, imageMonkFemale, imageMonkMale, imageWitchDoctorFemale, imageWitchDoctorMale, imageWizardFemale, imageWizardMale, itemLevel, itemType, itemTypeName, itemDescription, itemFlavor, itemTypeBase, nameHash, nameUS, quality, randomAffixCount, reqLevel, salvageMagic, salvageRare, socketCount, stackSize, teaches1, teaches2, teaches3, teaches4, teaches5, teaches6, teaches7, version, weaponSpeed, classes, crc32) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; break;
		case Item.ARMOR: querystring = "INSERT INTO armor (name, armorMin, armorMax, baseItem, damageMin, damageMax, damageModMin, damageModMax, descriptionUS, durabilityMin, durabilityMax, goldPrice, imageBarbarianFemale, imageBarbarianMale, imageDemonHunterFemale, imageDemonHunterMale, imageMonkFemale, imageMonkMale, imageWitchDoctorFemale, imageWitchDoctorMale, imageWizardFemale, imageWizardMale, itemLevel, itemType, itemTypeName, itemDescription, itemFlavor, itemTypeBase, nameHash, nameUS, quality, randomAffixCount, reqLevel, salvageMagic, salvageRare, socketCount, stackSize, teaches1, teaches2, teaches3, teaches4, teaches5, teaches6, teaches7, version, weaponSpeed, classes, crc32) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; break;
		case Item.OTHERS: querystring = "INSERT INTO others (name, armorMin, armorMax, baseItem, damageMin, damageMax, damageModMin, damageModMax, descriptionUS, durabilityMin, durabilityMax, goldPrice, imageBarbarianFemale, imageBarbarianMale, imageDemonHunterFemale, imageDemonHunterMale, imageMonkFemale, imageMonkMale, imageWitchDoctorFemale, imageWitchDoctorMale, imageWizardFemale, imageWizardMale, itemLevel, itemType, itemTypeName, itemDescription, itemFlavor, itemTypeBase, nameHash, nameUS, quality, randomAffixCount, reqLevel, salvageMagic, salvageRare, socketCount, stackSize, teaches1, teaches2, teaches3, teaches4, teaches5, teaches6, teaches7, version, weaponSpeed, classes, crc32) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; break;
		}
		// A type other than the three Item codes leaves querystring null at this point.
		SQLiteStatement statement = db.compileStatement(querystring);
		db.beginTransaction();
		// bindString rejects null, so the item's String getters must not return null on this path,
		// whereas updateItem goes through ContentValues, which stores null.
		statement.bindString(1, item.getName()); //begin at 1, not 0
		statement.bindDouble(2, item.getArmorMin());
		statement.bindDouble(3, item.getArmorMax());
		statement.bindString(4, item.getBaseItem());
		statement.bindDouble(5, item.getDamageMin());
		statement.bindDouble(6, item.getDamageMax());
		statement.bindDouble(7, item.getDamageModMin());
		statement.bindDouble(8, item.getDamageModMax());
		statement.bindString(9, item.getDescriptionUS());
		statement.bindLong(10, item.getDurabilityMin());
		statement.bindLong(11, item.getDurabilityMax());
		statement.bindLong(12, item.getGoldPrice());
		statement.bindLong(13, item.getImageBarbarianFemale());
		statement.bindLong(14, item.getImageBarbarianMale());
		statement.bindLong(15, item.getImageDemonHunterFemale());
		statement.bindLong(16, item.getImageDemonHunterMale());
		statement.bindLong(17, item.getImageMonkFemale());
		statement.bindLong(18, item.getImageMonkMale());
		statement.bindLong(19, item.getImageWitchDoctorFemale());
		statement.bindLong(20, item.getImageWitchDoctorMale());
		statement.bindLong(21, item.getImageWizardFemale());
		statement.bindLong(22, item.getImageWizardMale());
		statement.bindLong(23, item.getItemLevel());
		statement.bindString(24, item.getItemType());
		statement.bindString(25, item.getItemTypeName());
		statement.bindString(26, item.getItemDescription());
		statement.bindString(27, item.getItemFlavor());
		statement.bindString(28, item.getItemTypeBase());
		statement.bindLong(29, item.getNameHash());
		statement.bindString(30, item.getNameUS());
		statement.bindLong(31, item.getQuality());
		statement.bindLong(32, item.getRandomAffixCount());
		statement.bindLong(33, item.getReqLevel());
		statement.bindLong(34, item.getSalvageMagic());
		statement.bindLong(35, item.getSalvageRare());
		statement.bindLong(36, item.getSocketCount());
		statement.bindLong(37, item.getStackSize());
		// teaches1 to teaches7 are INTEGER columns bound as strings; SQLite's INTEGER affinity
		// stores numeric text as an integer and keeps any other text as text.
		statement.bindString(38, item.getTeaches1());
		statement.bindString(39, item.getTeaches2());
		statement.bindString(40, item.getTeaches3());
		statement.bindString(41, item.getTeaches4());
		statement.bindString(42, item.getTeaches5());
		statement.bindString(43, item.getTeaches6());
		statement.bindString(44, item.getTeaches7());
		statement.bindLong(45, item.getVersion());
		statement.bindDouble(46, item.getWeaponSpeed());
		statement.bindString(47, item.getClasses());
		statement.bindLong(48, item.getCrc32());
		long id = -1;
		try{
		id =  statement.executeInsert();
		db.setTransactionSuccessful();
		} catch (Throwable t){} finally {
		db.endTransaction();
		db.close();
		}
		return id;
	}
	
	/**
	 * Writes the quest row, then its details. Existing questDetails rows with this quest's name
	 * are deleted once, just before the first new detail, so a rewrite replaces them instead of
	 * adding to them; a quest with no details skips the delete and leaves its old details in
	 * place. Example: three details give one delete and three inserts. The return value is the id
	 * insertObject reports for the quest row alone.
	 */
	public long insertQuest(Quest quest){
		long questId = insertObject(quest, "quests");
		Vector<QuestDetail> details = quest.getQuestDetails();
		boolean clearedTable = false;
		for (int i = 0; i<details.size(); i++){
			// old details of this quest are removed once before the new ones are written
			if (clearedTable == false) {
				SQLiteDatabase db = this.getReadableDatabase();
				// tableExists guards the delete for the case where questDetails has not been
				// created yet.
				if (ObjectTableWriter.tableExists(db, "questDetails"))
				db.delete("questDetails", "name=?", new String[]{quest.getName()});
				db.close();
				clearedTable = true;
			}
			insertObject((QuestDetail) details.get(i), "questDetails");
		}
		return questId;
	}
	
	public long insertLore(Lore lore){
		return insertObject(lore, "lore");
	}
	
	/**
	 * Leaves the row layout to ObjectTableWriter and opens and closes one handle per call; the
	 * returned id is whatever the writer reports.
	 */
	public long insertObject(Object object, String table){
		SQLiteDatabase db = this.getReadableDatabase();
		long id = ObjectTableWriter.writeObject(db, object, table, false);
		db.close();
		return id;
	}

	/**
	 * tablecode 4 to 8 selects barbarian, demon hunter, monk, witch doctor and wizard, the
	 * same codes deleteRecord uses for the active tables. Other values leave querystring null.
	 */
	public long insertActiveSkill(SkillActive skill, int tablecode){
		SQLiteDatabase db = this.getReadableDatabase();
		String querystring = null;
		switch (tablecode){
		case SkillPassive.BARBARIAN: querystring = "INSERT INTO skill_barbarian_active (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, runeADescription, runeALevel, runeAName, runeBDescription, runeBLevel, runeBName, runeCDescription, runeCLevel, runeCName, runeDDescription, runeDLevel, runeDName, runeEDescription, runeELevel, runeEName, version) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; break;
		case SkillPassive.DEMONHUNTER: querystring = "INSERT INTO skill_demonhunter_active (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, runeADescription, runeALevel, runeAName, runeBDescription, runeBLevel, runeBName, runeCDescription, runeCLevel, runeCName, runeDDescription, runeDLevel, runeDName, runeEDescription, runeELevel, runeEName, version) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; break;
		case SkillPassive.MONK: querystring = "INSERT INTO skill_monk_active (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, runeADescription, runeALevel, runeAName, runeBDescription, runeBLevel, runeBName, runeCDescription, runeCLevel, runeCName, runeDDescription, runeDLevel, runeDName, runeEDescription, runeELevel, runeEName, version) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; break;
		case SkillPassive.WITCHDOCTOR: querystring = "INSERT INTO skill_witchdoctor_active (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, runeADescription, runeALevel, runeAName, runeBDescription, runeBLevel, runeBName, runeCDescription, runeCLevel, runeCName, runeDDescription, runeDLevel, runeDName, runeEDescription, runeELevel, runeEName, version) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; break;
		case SkillPassive.WIZARD: querystring = "INSERT INTO skill_wizard_active (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, runeADescription, runeALevel, runeAName, runeBDescription, runeBLevel, runeBName, runeCDescription, runeCLevel, runeCName, runeDDescription, runeDLevel, runeDName, runeEDescription, runeELevel, runeEName, version) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; break;
		}
		// The statement is compiled before the transaction begins, and every bind below runs
		// before the try.
		SQLiteStatement ruleStatement = db.compileStatement(querystring);
		db.beginTransaction();
		// Binds follow the column list: 9 fixed columns, then description, level and name for
		// runes A to E, then version, 25 in all.
		ruleStatement.bindString(1, skill.getName()); //begin at 1, not 0
		ruleStatement.bindLong(2, skill.getCrc32()); 
		ruleStatement.bindString(3, skill.getDescriptionSimpleUS());
		ruleStatement.bindString(4, skill.getDescriptionUS());
		ruleStatement.bindString(5, skill.getFormula());
		ruleStatement.bindLong(6, skill.getImageHash());
		ruleStatement.bindLong(7, skill.getNameHash());
		ruleStatement.bindString(8, skill.getNameUS());
		ruleStatement.bindLong(9, skill.getReqLevel());
		ruleStatement.bindString(10, skill.getRuneADescription());
		ruleStatement.bindLong(11, skill.getRuneALevel()); 
		ruleStatement.bindString(12, skill.getRuneAName());
		ruleStatement.bindString(13, skill.getRuneBDescription()); 
		ruleStatement.bindLong(14, skill.getRuneBLevel());
		ruleStatement.bindString(15, skill.getRuneBName());
		ruleStatement.bindString(16, skill.getRuneCDescription());
		ruleStatement.bindLong(17, skill.getRuneCLevel());
		ruleStatement.bindString(18, skill.getRuneCName());
		ruleStatement.bindString(19, skill.getRuneDDescription());
		ruleStatement.bindLong(20, skill.getRuneDLevel());
		ruleStatement.bindString(21, skill.getRuneDName());
		ruleStatement.bindString(22, skill.getRuneEDescription());
		ruleStatement.bindLong(23, skill.getRuneELevel());
		ruleStatement.bindString(24, skill.getRuneEName());
		ruleStatement.bindLong(25, skill.getVersion());
		long id = -1;
		try{
		id = ruleStatement.executeInsert();
		db.setTransactionSuccessful();
		} catch (Throwable t){} finally {
			db.endTransaction();
			db.close();
		}
		return id;
	}
	
	/**
	 * Takes the plain class codes, as insertActiveSkill does, and not the passive codes
	 * deleteRecord expects for these same tables, so removing a passive skill needs a different
	 * code than inserting it. The result is the new rowid, or -1 when the insert throws.
	 */
	public long insertPassiveSkill(SkillPassive skill, int tablecode){
		SQLiteDatabase db = this.getReadableDatabase();
		String querystring = null;
		switch (tablecode){
		case SkillPassive.BARBARIAN: querystring = "INSERT INTO skill_barbarian_passive (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, version) VALUES (?,?,?,?,?,?,?,?,?,?)"; break;
		case SkillPassive.DEMONHUNTER: querystring = "INSERT INTO skill_demonhunter_passive (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, version) VALUES (?,?,?,?,?,?,?,?,?,?)"; break;
		case SkillPassive.MONK: querystring = "INSERT INTO skill_monk_passive (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, version) VALUES (?,?,?,?,?,?,?,?,?,?)"; break;
		case SkillPassive.WITCHDOCTOR: querystring = "INSERT INTO skill_witchdoctor_passive (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, version) VALUES (?,?,?,?,?,?,?,?,?,?)"; break;
		case SkillPassive.WIZARD: querystring = "INSERT INTO skill_wizard_passive (name, crc32, descriptionSimpleUS, descriptionUS, formula, image, nameHash, nameUS, reqLevel, version) VALUES (?,?,?,?,?,?,?,?,?,?)"; break;
		}
		// The 10 binds below fill the columns in the order this statement lists them.
		SQLiteStatement ruleStatement = db.compileStatement(querystring);
		db.beginTransaction();
		ruleStatement.bindString(1, skill.getName()); //begin at 1, not 0
		ruleStatement.bindLong(2, skill.getCrc32()); 
		ruleStatement.bindString(3, skill.getDescriptionSimpleUS()); 
		ruleStatement.bindString(4, skill.getDescriptionUS());
		ruleStatement.bindString(5, skill.getFormula());
		ruleStatement.bindLong(6, skill.getImageHash());
		ruleStatement.bindLong(7, skill.getNameHash());
		ruleStatement.bindString(8, skill.getNameUS());
		ruleStatement.bindLong(9, skill.getReqLevel());
		ruleStatement.bindLong(10, skill.getVersion());
		long id = -1;
		try{
		id = ruleStatement.executeInsert();
		db.setTransactionSuccessful();
		} catch (Throwable t){} finally{
		db.endTransaction();
		db.close();
		}
		return id;
	}
	
	/**
	 * Deletes every row with the given hash from the table the code selects and then, only when
	 * something was removed, every search suggestion carrying that hash, all in one transaction.
	 * Returns true when at least one source row went. The suggestion delete does not look at
	 * targettable, so suggestions of another table sharing the hash are removed too.
	 */
	public boolean deleteRecord(long nameHash, int tablecode){
		boolean success = true;
		String table = null;
		switch (tablecode){
		case Item.WEAPON: table = "weapon"; break;
		case Item.ARMOR: table = "armor"; break;
		case Item.OTHERS: table = "others"; break;
		case Image.IMAGE: table = "image"; break;
		case SkillPassive.BARBARIAN: table = "skill_barbarian_active"; break;
		case SkillPassive.DEMONHUNTER: table = "skill_demonhunter_active"; break;
		case SkillPassive.MONK: table = "skill_monk_active"; break;
		case SkillPassive.WITCHDOCTOR: table = "skill_witchdoctor_active"; break;
		case SkillPassive.WIZARD: table = "skill_wizard_active"; break;
		case SkillPassive.BARBARIAN_PASSIVE: table = "skill_barbarian_passive"; break;
		case SkillPassive.DEMONHUNTER_PASSIVE: table = "skill_demonhunter_passive"; break;
		case SkillPassive.MONK_PASSIVE: table = "skill_monk_passive"; break;
		case SkillPassive.WITCHDOCTOR_PASSIVE: table = "skill_witchdoctor_passive"; break;
		case SkillPassive.WIZARD_PASSIVE: table = "skill_wizard_passive"; break;
		case Quest.QUEST: table = "quests"; break;
		case Lore.LORE: table = "lore"; break;
		}
		// Opened through getWritableDatabase, so this handle takes no import-thread reference and
		// the close below releases the helper's own.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try{
			// lore and quests are keyed by "hash", all other tables by "nameHash"
			if (tablecode==Lore.LORE || tablecode==Quest.QUEST){
				int value = db.delete(table, "hash=?", new String[]{String.valueOf(nameHash)});
				success = !(value<=0);
			} else {
				int value = db.delete(table, "nameHash=?", new String[]{String.valueOf(nameHash)});
				success = !(value<=0);
			}
			// The row's search suggestion goes with it, so a search lists no removed entry.
			if (success) {
				// The argument arrives as text and targetnamehash holds an integer, hence the
				// CAST.
				db.delete("FTSdatabase", "targetnamehash=CAST(? AS INTEGER)", new String[]{String.valueOf(nameHash)});
			}
			// Reached only when neither delete threw; otherwise endTransaction in the finally
			// block rolls back both deletes together.
			db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		db.close();
		}
		return success;
	}

	/**
	 * Rewrites every row whose nameHash matches with the item's values, nameHash included, and
	 * returns true when at least one row matched. No row is inserted when none match. When several
	 * rows matched, all of them were rewritten, and then only the first row the query returns is
	 * kept.
	 */
	public boolean updateItem(Item item, int tablecode) {
		boolean success = false;
		String table = null;
		ContentValues values = new ContentValues();
		values.put("name", item.getName());
		values.put("armorMin", item.getArmorMin());
		values.put("armorMax", item.getArmorMax());
		values.put("baseItem", item.getBaseItem());
		values.put("damageMin", item.getDamageMin());
		values.put("damageMax", item.getDamageMax());
		values.put("damageModMin", item.getDamageModMin());
		values.put("damageModMax", item.getDamageModMax());
		values.put("descriptionUS", item.getDescriptionUS());
		values.put("durabilityMin", item.getDurabilityMin());
		values.put("durabilityMax", item.getDurabilityMax());
		values.put("goldPrice", item.getGoldPrice());
		values.put("imageBarbarianFemale", item.getImageBarbarianFemale());
		values.put("imageBarbarianMale", item.getImageBarbarianMale());
		values.put("imageDemonHunterFemale", item.getImageDemonHunterFemale());
		values.put("imageDemonHunterMale", item.getImageDemonHunterMale());
		values.put("imageMonkFemale", item.getImageMonkFemale());
		values.put("imageMonkMale", item.getImageMonkMale());
		values.put("imageWitchDoctorFemale", item.getImageWitchDoctorFemale());
		values.put("imageWitchDoctorMale", item.getImageWitchDoctorMale());
		values.put("imageWizardFemale", item.getImageWizardFemale());
		values.put("imageWizardMale", item.getImageWizardMale());
		values.put("itemLevel", item.getItemLevel());
		values.put("itemType", item.getItemType());
		values.put("itemTypeName", item.getItemTypeName());
		values.put("itemDescription", item.getItemDescription());
		values.put("itemFlavor", item.getItemFlavor());
		values.put("itemTypeBase", item.getItemTypeBase());
		values.put("nameHash", item.getNameHash());
		values.put("nameUS", item.getNameUS());
		values.put("quality", item.getQuality());
		values.put("randomAffixCount", item.getRandomAffixCount());
		values.put("reqLevel", item.getReqLevel());
		values.put("salvageMagic", item.getSalvageMagic());
		values.put("salvageRare", item.getSalvageRare());
		values.put("socketCount", item.getSocketCount());
		values.put("stackSize", item.getStackSize());
		values.put("teaches1", item.getTeaches1());
		values.put("teaches2", item.getTeaches2());
		values.put("teaches3", item.getTeaches3());
		values.put("teaches4", item.getTeaches4());
		values.put("teaches5", item.getTeaches5());
		values.put("teaches6", item.getTeaches6());
		values.put("teaches7", item.getTeaches7());
		values.put("version", item.getVersion());
		values.put("weaponSpeed", item.getWeaponSpeed());
		values.put("classes", item.getClasses());
		values.put("crc32", item.getCrc32());
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try{
			// The table is chosen inside the try, after the transaction began, so an exception
			// from here on still reaches endTransaction.
			switch(tablecode){
			case Item.WEAPON: table = "weapon"; break;
			case Item.ARMOR: table = "armor"; break;
			case Item.OTHERS: table = "others"; break;
			}
			int affectedRows = db.update(table, values, "nameHash=?", new String[]{String.valueOf(item.getNameHash())});
			success = affectedRows>0; 
			// keep only the first row if the update hit duplicates
			if(affectedRows>1){
				Cursor cursor = db.query(table, new String[]{"_id"}, "nameHash=?", new String[]{String.valueOf(item.getNameHash())}, null, null, null);
				if(cursor.moveToFirst()){
					// moveToFirst lands on the kept row and moveToNext steps past it; the loop
					// then runs count-1 times. Example: ids 5, 9 and 12 keep 5 and delete 9 and
					// 12.
					cursor.moveToNext();
					for(int i = 1; i<cursor.getCount(); i++){
						db.delete(table, "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			// The update and the extra deletes commit together; an exception skips this and all of
			// them roll back.
			db.setTransactionSuccessful();
		}finally{
		db.endTransaction();
		db.close();
		}
		return success;	
	}
	
	/**
	 * tablecode 4 to 8 works as in insertActiveSkill, with the same keep-one-row handling as
	 * updateItem.
	 */
	public boolean updateActiveSkill(SkillActive skill, int tablecode) {
		boolean success = false;
		String table = null;
		ContentValues values = new ContentValues();
		values.put("name", skill.getName());
		values.put("crc32", skill.getCrc32());
		values.put("descriptionSimpleUS", skill.getDescriptionSimpleUS());
		values.put("descriptionUS", skill.getDescriptionUS());
		values.put("formula", skill.getFormula());
		values.put("image", skill.getImageHash());
		values.put("nameHash", skill.getNameHash());
		values.put("nameUS", skill.getNameUS());
		values.put("reqLevel", skill.getReqLevel());
		values.put("runeADescription", skill.getRuneADescription());
		values.put("runeALevel", skill.getRuneALevel());
		values.put("runeAName", skill.getRuneAName());
		values.put("runeBDescription", skill.getRuneBDescription());
		values.put("runeBLevel", skill.getRuneBLevel());
		values.put("runeBName", skill.getRuneBName());
		values.put("runeCDescription", skill.getRuneCDescription());
		values.put("runeCLevel", skill.getRuneCLevel());
		values.put("runeCName", skill.getRuneCName());
		values.put("runeDDescription", skill.getRuneDDescription());
		values.put("runeDLevel", skill.getRuneDLevel());
		values.put("runeDName", skill.getRuneDName());
		values.put("runeEDescription", skill.getRuneEDescription());
		values.put("runeELevel", skill.getRuneELevel());
		values.put("runeEName", skill.getRuneEName());
		values.put("version", skill.getVersion());
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try{
			switch(tablecode){
			case SkillPassive.BARBARIAN: table = "skill_barbarian_active"; break;
			case SkillPassive.DEMONHUNTER: table = "skill_demonhunter_active"; break;
			case SkillPassive.MONK: table = "skill_monk_active"; break;
			case SkillPassive.WITCHDOCTOR: table = "skill_witchdoctor_active"; break;
			case SkillPassive.WIZARD: table = "skill_wizard_active"; break;
			}
			// Matched rows get all 25 values, nameHash among them, so a rewrite leaves the hash it
			// matched on unchanged.
			int affectedRows = db.update(table, values, "nameHash=?", new String[]{String.valueOf(skill.getNameHash())});
			success = affectedRows>0; 
			if(affectedRows>1){
				Cursor cursor = db.query(table, new String[]{"_id"}, "nameHash=?", new String[]{String.valueOf(skill.getNameHash())}, null, null, null);
				if(cursor.moveToFirst()){
					cursor.moveToNext();
					for(int i = 1; i<cursor.getCount(); i++){
						db.delete(table, "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			db.setTransactionSuccessful();
		}finally{
		db.endTransaction();
		db.close();
		}
		return success;	
	}
	
	/**
	 * tablecode 4 to 8 works as in insertPassiveSkill, with the same keep-one-row handling as
	 * updateItem.
	 */
	public boolean updatePassiveSkill(SkillPassive skill, int tablecode) {
		boolean success = false;
		String table = null;
		ContentValues values = new ContentValues();
		values.put("name", skill.getName());
		values.put("crc32", skill.getCrc32());
		values.put("descriptionSimpleUS", skill.getDescriptionSimpleUS());
		values.put("descriptionUS", skill.getDescriptionUS());
		values.put("formula", skill.getFormula());
		values.put("image", skill.getImageHash());
		values.put("nameHash", skill.getNameHash());
		values.put("nameUS", skill.getNameUS());
		values.put("reqLevel", skill.getReqLevel());
		values.put("version", skill.getVersion());
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try{
			switch(tablecode){
			case SkillPassive.BARBARIAN: table = "skill_barbarian_passive"; break;
			case SkillPassive.DEMONHUNTER: table = "skill_demonhunter_passive"; break;
			case SkillPassive.MONK: table = "skill_monk_passive"; break;
			case SkillPassive.WITCHDOCTOR: table = "skill_witchdoctor_passive"; break;
			case SkillPassive.WIZARD: table = "skill_wizard_passive"; break;
			}
			// Rows are matched on nameHash alone, within the one passive table the class code
			// picked.
			int affectedRows = db.update(table, values, "nameHash=?", new String[]{String.valueOf(skill.getNameHash())});
			success = affectedRows>0; 
			if(affectedRows>1){
				Cursor cursor = db.query(table, new String[]{"_id"}, "nameHash=?", new String[]{String.valueOf(skill.getNameHash())}, null, null, null);
				if(cursor.moveToFirst()){
					cursor.moveToNext();
					for(int i = 1; i<cursor.getCount(); i++){
						db.delete(table, "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			db.setTransactionSuccessful();
		}finally{
		db.endTransaction();
		db.close();
		}
		return success;	
	}
	
	/**
	 * Builds its values by reflection over Lore's public methods instead of a fixed column list,
	 * so a new getter on Lore becomes a column written here, and that column has to exist in the
	 * given table. Rows are matched on hash, true is returned when one or more matched, and
	 * repeats are cut to the first row.
	 */
	public boolean updateLore(Lore lore, String table){
		boolean success = false;
		ContentValues values = new ContentValues();
		// every non-null getter value is stored under the getter name without "get"
		Method[] methods = lore.getClass().getMethods();
		for (int i = 0; i< methods.length; i++){
			Method method = methods[i];
			String name = method.getName();
			// The test is contains, not a prefix check, and getClass is the one name excluded. The
			// key is the name from its fourth character on with that character lower-cased, e.g.
			// getHash gives hash and getCrc32 gives crc32.
			if (name.contains("get") && !name.equals("getClass")){
				Object value = null;
				try{
				// A method that needs arguments throws here; its stack trace is printed and the
				// loop moves on to the next method.
				value = method.invoke(lore, new Object[0]);
				} catch (Exception e){e.printStackTrace(); continue;}
				if (value!=null){
					// Each value is stored as its String form, whatever the getter's type.
					values.put(name.substring(3, 4).toLowerCase() + name.substring(4), String.valueOf(value));
				}
			}
		}
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try{
			// table is the caller's choice, matched on its hash column.
			int affectedRows = db.update(table, values, "hash=?", new String[]{String.valueOf(lore.getHash())});
			success = affectedRows>0; 
			if(affectedRows>1){
				Cursor cursor = db.query(table, new String[]{"_id"}, "hash=?", new String[]{String.valueOf(lore.getHash())}, null, null, null);
				if(cursor.moveToFirst()){
					cursor.moveToNext();
					for(int i = 1; i<cursor.getCount(); i++){
						db.delete("lore", "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			db.setTransactionSuccessful();
		}finally{
		db.endTransaction();
		db.close();
		}
		return success;
	}
	
	/**
	 * Replaces nameHash, data and checksum of every image row with this hash, returns true when
	 * one or more matched, and cuts repeats down to the first row as updateItem does.
	 */
	public boolean updateImage(Image image) {
		boolean success = false;
		ContentValues values = new ContentValues();
		values.put("nameHash", image.getNameHash());
		values.put("data", image.getPic());
		values.put("checksum", image.getCrc32());
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try{
			int affectedRows = db.update("image", values, "nameHash=?", new String[]{String.valueOf(image.getNameHash())});
			success = affectedRows>0; 
			if(affectedRows>1){
				Cursor cursor = db.query("image", new String[]{"_id"}, "nameHash=?", new String[]{String.valueOf(image.getNameHash())}, null, null, null);
				if(cursor.moveToFirst()){
					cursor.moveToNext();
					for(int i = 1; i<cursor.getCount(); i++){
						db.delete("image", "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			db.setTransactionSuccessful();
		}finally{
		db.endTransaction();
		db.close();
		}
		return success;	
	}
	
	/**
	 * Prefix search: the term gets a trailing *, the FTS3 prefix operator, so sw becomes sw* and
	 * matches words in suggest_text_1 that begin with sw. Returns null when nothing matches.
	 */
	public Cursor queryByPrefix(String term, String[] columns){ 
		return(queryFts("suggest_text_1 MATCH ?", new String[] {term+"*"}, columns));
	}
	
	/**
	 * Looks up one suggestion by its FTS rowid, passed as text; returns null when no row has that
	 * id.
	 */
	public Cursor queryByRowId(String id, String[] columns){
		return(queryFts("rowid = ?", new String[] {id}, columns));
	}
	
	// returns null when nothing matches
	private Cursor queryFts(String selection, String[] selectionArgs, String[] columns){
		Cursor cursor = null;
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("FTSdatabase");
		// The requested column names are translated through SuggestProjectionMap.projectionMap,
		// and a requested column absent from that map makes the query throw.
		builder.setProjectionMap(SuggestProjectionMap.projectionMap);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = builder.query(db, columns, selection, selectionArgs, null, null, null);
		// A cursor with rows goes back to the caller open, and the caller must close it; an empty
		// cursor is closed here. The handle is closed only on the path that returns rows.
		if(result==null){}else if(!result.moveToFirst()){result.close();}else{db.close(); cursor = result;}
		return cursor;
	}

	
	/**
	 * Adds one suggestion row: name is the text that search matches, status the second text, and
	 * tableID with nameHash lead back to the source row. Returns the FTS rowid, or -1 when the
	 * insert fails, as SQLiteDatabase.insert reports.
	 */
	public long insertSuggestion(String name, int tableID, String status, long nameHash){
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("suggest_text_1", name);
		values.put("suggest_text_2", status);
		values.put("targettable", tableID);
		values.put("targetnamehash", nameHash);
		long rowid = db.insert("FTSdatabase", null, values);
		db.close();
		return rowid;
	}

	
	/**
	 * The match is on targetnamehash alone, so every suggestion row with that hash is rewritten,
	 * with tableID as its new targettable. It returns false when no row matched, and nothing is
	 * inserted in that case. The stored hash is an integer, so the text argument is cast to one.
	 */
	public boolean updateSuggestion(String name, int tableID, String status, long nameHash){
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("suggest_text_1", name);
		values.put("suggest_text_2", status);
		values.put("targettable", tableID);
		values.put("targetnamehash", nameHash);
		// The update is not wrapped in an explicit transaction; the one statement rewrites all
		// rows sharing the hash at once.
		boolean success = db.update("FTSdatabase", values, "targetnamehash=CAST(? AS INTEGER)", 
				new String[]{""+nameHash})>0;
		db.close();
		return success;
	}
	
	// collects nameHash -> crc32 and removes rows whose nameHash was already seen
	public HashMap collectWeaponHashes(){
		HashMap<Long, Long> hashes = new HashMap<Long, Long>();
		Cursor cursor=null;
		try{
			WeaponDao wdao = new WeaponDao(this);
			cursor = wdao.queryAll();
			// The first row seen for a hash supplies its crc32; each later row with that hash is
			// deleted by _id through a writable handle opened and closed per delete, each delete
			// committing on its own. Example: rows (id 3, hash 7, crc 100) then (id 8, hash 7, crc
			// 200) give {7=100} and delete id 8. The cursor must carry _id, nameHash and crc32.
			if(cursor.moveToFirst()){
				for(int i = 0; i<cursor.getCount(); i++){
					if (hashes.containsKey(cursor.getLong(cursor.getColumnIndex("nameHash")))){
						SQLiteDatabase db = this.getWritableDatabase();
						db.beginTransaction();
						try{
						db.delete("weapon", "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						db.setTransactionSuccessful();
						} finally{
						db.endTransaction();
						db.close();
						}
						cursor.moveToNext();
					} else {
						hashes.put(cursor.getLong(cursor.getColumnIndex("nameHash")), cursor.getLong(cursor.getColumnIndex("crc32")));
						cursor.moveToNext();
					}
				}
				wdao.close();
			}
			
		} finally {
			if(cursor!=null)cursor.close();
		}
		return(hashes);
	}
	
	/**
	 * Same pass as collectWeaponHashes over the others table, reading ItemDao.queryHashes, whose
	 * cursor has to carry _id, nameHash and crc32.
	 */
	public HashMap collectOtherHashes(){
		HashMap<Long, Long> hashes = new HashMap<Long, Long>();
		Cursor cursor=null;
		try{
			ItemDao dao = new ItemDao(this);
			cursor = dao.queryHashes();
			if(cursor.moveToFirst()){
				for(int i = 0; i<cursor.getCount(); i++){
					if (hashes.containsKey(cursor.getLong(cursor.getColumnIndex("nameHash")))){
						SQLiteDatabase db = this.getWritableDatabase();
						db.beginTransaction();
						try{
						db.delete("others", "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						db.setTransactionSuccessful();
						} finally{
						db.endTransaction();
						db.close();
						}
						cursor.moveToNext();
					} else {
						hashes.put(cursor.getLong(cursor.getColumnIndex("nameHash")), cursor.getLong(cursor.getColumnIndex("crc32")));
						cursor.moveToNext();
					}
				}
				dao.close();
			}
			
		} finally {
			if(cursor!=null)cursor.close();
		}
		return(hashes);
	}

	/**
	 * Same pass over quests, keyed by hash instead of nameHash. Any Exception is swallowed, so a
	 * failure returns the entries gathered so far, possibly none, while deletes already committed
	 * stay done.
	 */
	public HashMap collectQuestHashes() {
		HashMap<Long, Long> hashes = new HashMap<Long, Long>();
		Cursor cursor=null;
		try{
			QuestDao dao = new QuestDao(this);
			cursor = dao.queryHashes();
			if(cursor.moveToFirst()){
				for(int i = 0; i<cursor.getCount(); i++){
					if (hashes.containsKey(cursor.getLong(cursor.getColumnIndex("hash")))){
						SQLiteDatabase db = this.getWritableDatabase();
						db.beginTransaction();
						try{
						db.delete("quests", "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						db.setTransactionSuccessful();
						} finally{
						db.endTransaction();
						db.close();
						}
						cursor.moveToNext();
					} else {
						hashes.put(cursor.getLong(cursor.getColumnIndex("hash")), cursor.getLong(cursor.getColumnIndex("crc32")));
						cursor.moveToNext();
					}
				}
				dao.close();
			}
			
		} catch (Exception e){
		} finally {
			if(cursor!=null)cursor.close();
		}
		return(hashes);
	}
	
	/**
	 * Same pass over lore, keyed by hash; unlike collectQuestHashes, an exception here propagates
	 * once the cursor is closed.
	 */
	public HashMap collectLoreHashes(){
		HashMap<Long, Long> hashes = new HashMap<Long, Long>();
		Cursor cursor=null;
		try{
			LoreDao dao = new LoreDao(this);
			cursor = dao.queryHashes();
			if(cursor.moveToFirst()){
				for(int i = 0; i<cursor.getCount(); i++){
					long hash = cursor.getLong(cursor.getColumnIndex("hash"));
					long checksum = cursor.getLong(cursor.getColumnIndex("crc32"));
					if (hashes.containsKey(hash)){
						SQLiteDatabase db = this.getWritableDatabase();
						db.beginTransaction();
						try{
						db.delete("lore", "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						db.setTransactionSuccessful();
						} finally{
						db.endTransaction();
						db.close();
						}
						cursor.moveToNext();
					} else {
						hashes.put(hash, checksum);
						cursor.moveToNext();
					}
				}
				dao.close();
			}
			
		} finally {
			if(cursor!=null)cursor.close();
		}
		return(hashes);
	}
	
	
	/**
	 * Same pass over armor through ArmorDao.queryAll, mapping nameHash to crc32.
	 */
	public HashMap collectArmorHashes(){
		HashMap<Long, Long> hashes = new HashMap<Long, Long>();
		Cursor cursor=null;
		try{
			ArmorDao dao = new ArmorDao(this);
			cursor = dao.queryAll();
			if(cursor.moveToFirst()){
				for(int i = 0; i<cursor.getCount(); i++){
					if (hashes.containsKey(cursor.getLong(cursor.getColumnIndex("nameHash")))){
						SQLiteDatabase db = this.getWritableDatabase();
						db.beginTransaction();
						try{
						db.delete("armor", "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						db.setTransactionSuccessful();
						} finally{
						db.endTransaction();
						db.close();
						}
						cursor.moveToNext();
					} else {
						hashes.put(cursor.getLong(cursor.getColumnIndex("nameHash")), cursor.getLong(cursor.getColumnIndex("crc32")));
						cursor.moveToNext();
					}
				}
				dao.close();
			}
			
		} finally {
			if(cursor!=null)cursor.close();
		}
		return(hashes);
	}

	
	/**
	 * Same pass over the image table, but the map's value is the checksum column, so it maps
	 * nameHash to the checksum stored by insertImage or updateImage.
	 */
	public HashMap collectImageChecksums(){
		HashMap<Long, Long> imageChecksums = new HashMap<Long, Long>();
		Cursor cursor = null;
		try{
			ImageDao dao = new ImageDao(this);
			cursor = dao.queryAllImages();
			if (cursor.moveToFirst()){
				for (int i = 0; i<cursor.getCount(); i++){
					if (imageChecksums.containsKey(cursor.getLong(cursor.getColumnIndex("nameHash")))){
						SQLiteDatabase db = this.getWritableDatabase();
						db.beginTransaction();
						try{
						db.delete("image", "_id=?", new String[]{cursor.getLong(cursor.getColumnIndex("_id")) + ""});
						db.setTransactionSuccessful();
						} finally{
						db.endTransaction();
						db.close();
						}
						cursor.moveToNext();
					} else {
						imageChecksums.put(cursor.getLong(cursor.getColumnIndex("nameHash")), cursor.getLong(cursor.getColumnIndex("checksum")));
						cursor.moveToNext();
					}
				}
				dao.close();
			}
		} finally {
			if (cursor!=null)cursor.close();
		}
		return(imageChecksums);
	}
	
	/**
	 * Drops and rebuilds equibuild, erasing every saved equipment build; the CREATE is the same
	 * statement onCreate uses.
	 */
	public void recreateEquibuildTable() {
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("DROP TABLE IF EXISTS equibuild");
		db.execSQL("CREATE TABLE IF NOT EXISTS equibuild (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, head INTEGER, amulet INTEGER, shoulder INTEGER, chest INTEGER, gloves INTEGER, belt INTEGER, bracer INTEGER, leftring INTEGER, trousers INTEGER, rightring INTEGER, weapon INTEGER, boots INTEGER, shield INTEGER );");
		db.close();
	}
	
	/**
	 * Drops and rebuilds skillbuild, erasing every saved skill build; the CREATE is the same
	 * statement onCreate uses.
	 */
	public void recreateSkillBuildTable() { 
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("DROP TABLE IF EXISTS skillbuild");
		db.execSQL("CREATE TABLE skillbuild (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, class INTEGER, activeskill1 INTEGER, rune1 INTEGER, activeskill2 INTEGER, rune2 INTEGER, activeskill3 INTEGER, rune3 INTEGER, activeskill4 INTEGER, rune4 INTEGER, activeskill5 INTEGER, rune5 INTEGER, activeskill6 INTEGER, rune6 INTEGER, passive1 INTEGER, passive2 INTEGER, passive3 INTEGER );");
		db.close();
		
	}
	
	// collects nameHash -> crc32 over the active and passive skills of one class, removing duplicates
	public HashMap removeDuplicateSkills(int tablecode){
		HashMap<Long, Long> hashes = new HashMap<Long, Long>();
		Cursor activeCursor=null;
		Cursor passiveCursor=null;
		try{
			// One map spans both tables of a class, so a passive row whose nameHash already
			// appeared among the actives is deleted as a duplicate too. A tablecode other than the
			// five class codes matches no case and returns an empty map.
			switch (tablecode){
			case SkillPassive.BARBARIAN:
				BarbarianActiveSkillDao barbarianActiveDao = new BarbarianActiveSkillDao(this);
				// The DAOs differ in their query method names, but each cursor here has to expose
				// _id, nameHash and crc32.
				activeCursor = barbarianActiveDao.getAllSummaries();
				if (activeCursor.moveToFirst()){
					for (int i = 0; i<activeCursor.getCount(); i++){
						long hash = activeCursor.getLong(activeCursor.getColumnIndex("nameHash"));
						long checksum = activeCursor.getLong(activeCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_barbarian_active", "_id=?", new String[]{activeCursor.getLong(activeCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							activeCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							activeCursor.moveToNext();
						}
					}
					barbarianActiveDao.close();
				}
				// The passive pass keeps filling the same map the active pass began.
				BarbarianPassiveSkillDao barbarianPassiveDao = new BarbarianPassiveSkillDao(this);
				passiveCursor = barbarianPassiveDao.getAllSummaries();
				if (passiveCursor.moveToFirst()){
					for (int i = 0; i<passiveCursor.getCount(); i++){
						long hash = passiveCursor.getLong(passiveCursor.getColumnIndex("nameHash"));
						long checksum = passiveCursor.getLong(passiveCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_barbarian_passive", "_id=?", new String[]{passiveCursor.getLong(passiveCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							passiveCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							passiveCursor.moveToNext();
						}
					}
					barbarianPassiveDao.close();
				}
				
				break;
			// Same two passes over the demon hunter active and passive tables.
			case SkillPassive.DEMONHUNTER: 
				DemonHunterActiveSkillDao demonHunterActiveDao = new DemonHunterActiveSkillDao(this);
				activeCursor = demonHunterActiveDao.getAllSummaries();
				if (activeCursor.moveToFirst()){
					for (int i = 0; i<activeCursor.getCount(); i++){
						long hash = activeCursor.getLong(activeCursor.getColumnIndex("nameHash"));
						long checksum = activeCursor.getLong(activeCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_demonhunter_active", "_id=?", new String[]{activeCursor.getLong(activeCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							activeCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							activeCursor.moveToNext();
						}
					}
					demonHunterActiveDao.close();
				}
				DemonHunterPassiveDao demonHunterPassiveDao = new DemonHunterPassiveDao(this);
				passiveCursor = demonHunterPassiveDao.queryAll();
				if (passiveCursor.moveToFirst()){
					for (int i = 0; i<passiveCursor.getCount(); i++){
						long hash = passiveCursor.getLong(passiveCursor.getColumnIndex("nameHash"));
						long checksum = passiveCursor.getLong(passiveCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_demonhunter_passive", "_id=?", new String[]{passiveCursor.getLong(passiveCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							passiveCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							passiveCursor.moveToNext();
						}
					}
					demonHunterPassiveDao.close();
				}
				break;
			// Same two passes over the monk active and passive tables.
			case SkillPassive.MONK: 
				MonkActiveDao monkActiveDao = new MonkActiveDao(this);
				activeCursor = monkActiveDao.queryAll();
				if (activeCursor.moveToFirst()){
					for (int i = 0; i<activeCursor.getCount(); i++){
						long hash = activeCursor.getLong(activeCursor.getColumnIndex("nameHash"));
						long checksum = activeCursor.getLong(activeCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_monk_active", "_id=?", new String[]{activeCursor.getLong(activeCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							activeCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							activeCursor.moveToNext();
						}
					}
					monkActiveDao.close();
				}
				MonkPassiveDao monkPassiveDao = new MonkPassiveDao(this);
				passiveCursor = monkPassiveDao.queryAll();
				if (passiveCursor.moveToFirst()){
					for (int i = 0; i<passiveCursor.getCount(); i++){
						long hash = passiveCursor.getLong(passiveCursor.getColumnIndex("nameHash"));
						long checksum = passiveCursor.getLong(passiveCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_monk_passive", "_id=?", new String[]{passiveCursor.getLong(passiveCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							passiveCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							passiveCursor.moveToNext();
						}
					}
					monkPassiveDao.close();
				}
				break;
			// Same two passes over the witch doctor active and passive tables.
			case SkillPassive.WITCHDOCTOR: 
				SkillWitchDoctorActiveDao witchDoctorActiveDao = new SkillWitchDoctorActiveDao(this);
				activeCursor = witchDoctorActiveDao.queryAll();
				if (activeCursor.moveToFirst()){
					for (int i = 0; i<activeCursor.getCount(); i++){
						long hash = activeCursor.getLong(activeCursor.getColumnIndex("nameHash"));
						long checksum = activeCursor.getLong(activeCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_witchdoctor_active", "_id=?", new String[]{activeCursor.getLong(activeCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							activeCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							activeCursor.moveToNext();
						}
					}
					witchDoctorActiveDao.close();
				}
				SkillWitchDoctorPassiveDao witchDoctorPassiveDao = new SkillWitchDoctorPassiveDao(this);
				passiveCursor = witchDoctorPassiveDao.queryAll();
				if (passiveCursor.moveToFirst()){
					for (int i = 0; i<passiveCursor.getCount(); i++){
						long hash = passiveCursor.getLong(passiveCursor.getColumnIndex("nameHash"));
						long checksum = passiveCursor.getLong(passiveCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_witchdoctor_passive", "_id=?", new String[]{passiveCursor.getLong(passiveCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							passiveCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							passiveCursor.moveToNext();
						}
					}
					witchDoctorPassiveDao.close();
				}
				break;
			// Same two passes over the wizard active and passive tables.
			case SkillPassive.WIZARD: 
				SkillWizardActiveDao wizardActiveDao = new SkillWizardActiveDao(this);
				activeCursor = wizardActiveDao.queryAll();
				if (activeCursor.moveToFirst()){
					for (int i = 0; i<activeCursor.getCount(); i++){
						long hash = activeCursor.getLong(activeCursor.getColumnIndex("nameHash"));
						long checksum = activeCursor.getLong(activeCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_wizard_active", "_id=?", new String[]{activeCursor.getLong(activeCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							activeCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							activeCursor.moveToNext();
						}
					}
					wizardActiveDao.close();
				}
				SkillWizardPassiveDao wizardPassiveDao = new SkillWizardPassiveDao(this);
				passiveCursor = wizardPassiveDao.queryAll();
				if (passiveCursor.moveToFirst()){
					for (int i = 0; i<passiveCursor.getCount(); i++){
						long hash = passiveCursor.getLong(passiveCursor.getColumnIndex("nameHash"));
						long checksum = passiveCursor.getLong(passiveCursor.getColumnIndex("crc32"));
						if (hashes.containsKey(hash)){
							SQLiteDatabase db = this.getWritableDatabase();
							db.beginTransaction();
							try{
							db.delete("skill_wizard_passive", "_id=?", new String[]{passiveCursor.getLong(passiveCursor.getColumnIndex("_id")) + ""});
							db.setTransactionSuccessful();
							} finally {
							db.endTransaction();
							db.close();
							}
							passiveCursor.moveToNext();
						} else {
							hashes.put(hash, checksum);
							passiveCursor.moveToNext();
						}
					}
					wizardPassiveDao.close();
				}
				break;
			}
		}  finally {
			// Both cursors are closed here whichever case ran, while each DAO is closed only
			// inside its pass and only when its cursor had rows.
			if (activeCursor!=null)activeCursor.close();
			if (passiveCursor!=null)passiveCursor.close();
		}
		return (hashes);
	}

}
