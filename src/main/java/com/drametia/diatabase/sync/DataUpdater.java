/*
 * Synchronizes the local game database with an update server by comparing each record's stored
 * CRC32 against the server's. checkUpdates loads name-hash-to-checksum maps from DatabaseHelper,
 * then reads a list of UpdateInfo packets. It skips packets whose checksum matches, queues the
 * others per table, and downloads and writes them in batches through queueHash and flushCategory.
 * Display rows for every written record are collected and returned. Hashes still left in the maps
 * after a pass with no failure are deleted by markRemaining. Every reply is gzip-compressed Java
 * serialization read through UpdateObjectInputStream, and errors set the shared failed flag
 * instead of being thrown.
 */
package com.drametia.diatabase.sync;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.drametia.diatabase.db.ArmorConstants;
import com.drametia.diatabase.db.DatabaseHelper;
import com.drametia.diatabase.db.DbLookups;
import com.drametia.diatabase.db.Image;
import com.drametia.diatabase.db.Item;
import com.drametia.diatabase.db.Lore;
import com.drametia.diatabase.db.Quest;
import com.drametia.diatabase.db.QuestDetail;
import com.drametia.diatabase.db.SkillActive;
import com.drametia.diatabase.db.SkillPassive;
import com.drametia.diatabase.db.UpdateInfo;
import com.drametia.diatabase.db.WeaponColumns;
import com.drametia.diatabase.gui.Homepage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

/**
 * Holds per-run state, so the order of calls matters. loadItemsByHash, loadSkillsByHash,
 * loadImages, loadQuestsByHash and loadLoresByHash read the checksum maps, which only checkUpdates
 * assigns, so they can only run after checkUpdates has filled those maps. The full-table loaders
 * (loadItems, loadSkills, loadQuests, loadLores) do not read the maps.
 */
public class DataUpdater {
	public static final String tag = DataUpdater.class.getSimpleName();
	
	/**
	 * Target of every database read and write; only the one-argument constructor sets it.
	 */
	DatabaseHelper store;
	
	/**
	 * Sticky error flag: every caught download or parse error sets it and no shown code clears it.
	 * checkUpdates reads it to decide whether deletions may run, and callers read it through
	 * hasFailed.
	 */
	boolean failed=false;
	/**
	 * updateCount counts server packets whose checksum differed from, or was missing in, the local
	 * maps. changeCount counts writes that actually took effect: inserts returning an id other
	 * than -1, updates reporting a change, and every matched quest or lore.
	 */
	int updateCount=0;
	int changeCount = 0;
	/**
	 * Incremented once per "images" packet by measureImageBytes; never reset, so repeated calls
	 * accumulate.
	 */
	long imageCount = 0;
	
	/**
	 * Maps an image hash to {owner name, caption} until loadPendingImages downloads and stores the
	 * image. queuedImageHashes keeps every hash ever queued, so an image shared by many items is
	 * requested once even after pendingImages has been cleared.
	 */
	private HashMap pendingImages = new HashMap();
	private HashSet queuedImageHashes = new HashSet();
	private void queueImage(long hash, String owner, String caption) {
		// 0 and -1 both mean the record has no image in that slot.
		if (hash==0 || hash==-1 || queuedImageHashes.contains(hash)) return;
		pendingImages.put(hash, new String[] { owner, caption });
		queuedImageHashes.add(hash);
		// A full batch of 50 is sent at once; a smaller leftover batch is sent only when a caller
		// invokes loadPendingImages itself.
		if (pendingImages.size()==50) loadPendingImages();
	}


	
	/**
	 * Hashes of changed records waiting to be fetched, one set per table id. queueHash fills them
	 * and flushCategory empties them. Being sets, a hash queued twice takes one slot.
	 */
	private HashSet weaponHashes = new HashSet();
	private HashSet armorHashes = new HashSet();
	private HashSet otherItemHashes = new HashSet();
	private HashSet legendaryHashes = new HashSet();
	private HashSet imageHashes = new HashSet();
	private HashSet barbarianSkillHashes = new HashSet();
	private HashSet demonHunterSkillHashes = new HashSet();
	private HashSet monkSkillHashes = new HashSet();
	private HashSet witchDoctorSkillHashes = new HashSet();
	private HashSet wizardSkillHashes = new HashSet();
	private HashSet questHashes = new HashSet();
	private HashSet loreHashes = new HashSet();
	
	/**
	 * Batch size for change downloads. For example, 45 changed weapons give two requests of 20
	 * from inside queueHash and a final request of 5 from flushCategory(0) at the end of
	 * checkUpdates.
	 */
	private static final int NUM_ITEM_INSERTS = 20;
	
	/**
	 * Name hash to stored CRC32 (as Long), one map per table, assigned at the start of
	 * checkUpdates. A hash leaves its map when the server confirms it unchanged or the record is
	 * rewritten. Whatever remains afterwards is what markRemaining deletes.
	 */
	private HashMap barbarianCrcs;
	private HashMap demonHunterCrcs;
	private HashMap monkCrcs;
	private HashMap witchDoctorCrcs;
	private HashMap wizardCrcs;
	private HashMap questCrcs;
	private HashMap loreCrcs;
	private HashMap weaponCrcs;
	private HashMap armorCrcs;
	private HashMap otherItemCrcs;
	private HashMap imageCrcs;

	
	/**
	 * Maps the server's table names to internal table ids; packets naming any other table are
	 * ignored by checkUpdates. Legendary items (16) are fetched through their own Items view but
	 * stored under weapon, armor or other categories 0 to 2.
	 */
	private static final HashMap tableIds = buildTableIds();
	private static HashMap buildTableIds() {
		HashMap result = new HashMap();
		result.put("Items_Legendary.smp",16);
		result.put("Items_Weapons.smp",0);
		result.put("Items_Armor.smp",1);
		result.put("Items_Other.smp",2);
		result.put("images",3);
		result.put("skills_Barbarian_Active.smp",4);
		result.put("skills_Demonhunter_Active.smp",5);
		result.put("skills_Monk_Active.smp",6);
		result.put("skills_WitchDoctor_Active.smp",7);
		result.put("skills_Wizard_Active.smp",8);
		result.put("quests.smp", 14);
		result.put("lore.smp", 15);
		return result;
	}
	/**
	 * Active-skill table ids 4 to 8 mapped to the class name used both as the Skills view in
	 * request URLs and as the prefix of suggestion type names. The passive ids 9 to 13 have no
	 * entry here.
	 */
	public static final HashMap skillClassNames = buildSkillClassNames();
	private static HashMap buildSkillClassNames() {
		HashMap result = new HashMap();
		result.put(4,"Barbarian");
		result.put(5,"Demonhunter");
		result.put(6,"Monk");
		result.put(7,"WitchDoctor");
		result.put(8,"Wizard");
		return result;
	}
	/**
	 * Adds a changed hash to its table's batch. When the batch reaches NUM_ITEM_INSERTS, it
	 * downloads the batch at once and returns the resulting display rows; otherwise it returns
	 * null. Unknown table ids are ignored and also return null.
	 */
	private String[][] queueHash(int table_id, long hash) {
		String[][] result = null;
		switch (table_id) {
		case 0: 
			weaponHashes.add(hash);
			if (weaponHashes.size()==NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
			
		case 1:
			armorHashes.add(hash);
			if (armorHashes.size()==NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
			
		case 2:
			otherItemHashes.add(hash);
			if (otherItemHashes.size()==NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
			
		case 3:
			imageHashes.add(hash);
			// Images produce no display rows, so the flush result is dropped here and the method
			// returns null.
			if (imageHashes.size()==NUM_ITEM_INSERTS) flushCategory(table_id);
			break;
			
		case 4:
			barbarianSkillHashes.add(hash);
			if (barbarianSkillHashes.size()==NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
			
		case 5:
			demonHunterSkillHashes.add(hash);
			if (demonHunterSkillHashes.size()==NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
			
		case 6:
			monkSkillHashes.add(hash);
			if (monkSkillHashes.size()==NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
			
		case 7:
			witchDoctorSkillHashes.add(hash);
			if (witchDoctorSkillHashes.size()==NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
			
		case 8:
			wizardSkillHashes.add(hash);
			if (wizardSkillHashes.size()==NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;

		case 14:
			questHashes.add(hash);
			if (questHashes.size() == NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
			
		case 15:
			loreHashes.add(hash);
			if (loreHashes.size() == NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
		case 16:
			legendaryHashes.add(hash);
			if (legendaryHashes.size()==NUM_ITEM_INSERTS) result = flushCategory(table_id);
			break;
		}
		return result;
	}
	/**
	 * Downloads and clears one table's batch. An empty batch sends no request and yields null. The
	 * batch is cleared even when the download failed; those hashes then stay in the checksum maps,
	 * and the failed flag keeps markRemaining from deleting them.
	 */
	private String[][] flushCategory(int table_id) {
		String[][] result=null;
		switch (table_id) {
		case 0:
			if (weaponHashes.size()!=0) {
				result = loadItemsByHash(table_id, weaponHashes);
				weaponHashes.clear();
			}
			break;
			
		case 1:
			if (armorHashes.size()!=0) {
				result = loadItemsByHash(table_id, armorHashes);
				armorHashes.clear();
			}
			break;
		case 2:
			if (otherItemHashes.size()!=0) {
				result = loadItemsByHash(table_id, otherItemHashes);
				otherItemHashes.clear();
			}
			break;
		case 3:
			if (imageHashes.size()!=0) {
				loadImages(imageHashes);
				imageHashes.clear();
			}
			break;
		case 4:
			if (barbarianSkillHashes.size()!=0) {
				result = loadSkillsByHash(table_id, barbarianSkillHashes);
				barbarianSkillHashes.clear();	
			}
			break;
		case 5:
			if (demonHunterSkillHashes.size()!=0) {
				result = loadSkillsByHash(table_id, demonHunterSkillHashes);
				demonHunterSkillHashes.clear();
			}
			break;
		case 6:
			if (monkSkillHashes.size()!=0) {
				result = loadSkillsByHash(table_id, monkSkillHashes);
				monkSkillHashes.clear();
			}
			break;
		case 7:
			if (witchDoctorSkillHashes.size()!=0) {
				result = loadSkillsByHash(table_id, witchDoctorSkillHashes);
				witchDoctorSkillHashes.clear();
			}
			break;
		case 8:
			if (wizardSkillHashes.size()!=0) {
				result = loadSkillsByHash(table_id, wizardSkillHashes);
				wizardSkillHashes.clear();
			}
			break;
		case 14:
			if (questHashes.size()!=0) {
				result = loadQuestsByHash(table_id, questHashes);
				questHashes.clear();
			}
			break;
		case 15:
			if (loreHashes.size() != 0) {
				result = loadLoresByHash(table_id, loreHashes);
				loreHashes.clear();
			}
			break;
		case 16:
			if (legendaryHashes.size()!=0) {
				result = loadItemsByHash(table_id, legendaryHashes);
				legendaryHashes.clear();
			}
			break;
		}
		return result;
	}
	
	/**
	 * Deletes every local record whose hash is still in a checksum map, meaning the server neither
	 * confirmed it unchanged nor sent a new version. Legendary items need no loop of their own
	 * because they live in the weapon, armor and other maps.
	 */
	private void markRemaining() {
		for(long hash: (Set<Long>) weaponCrcs.keySet()) {
			store.deleteRecord(hash, 0);
		}
		for(long hash: (Set<Long>) armorCrcs.keySet()) {
			store.deleteRecord(hash, 1);
		}
		for(long hash: (Set<Long>) otherItemCrcs.keySet()) {
			store.deleteRecord(hash, 2);
		}
		for(long hash: (Set<Long>) imageCrcs.keySet()) {
			store.deleteRecord(hash, 3);
		}
		// Passive skills sit in the table whose id is the active id plus five, for example
		// Barbarian 4 and 9, Wizard 8 and 13. Skills therefore share one map per class and are
		// tried in both tables.
		for(long hash: (Set<Long>) barbarianCrcs.keySet()) {

			if (!store.deleteRecord(hash, 4)) {
				// skill was not found as active skill. try passive skill
				store.deleteRecord(hash, 9);
			}
		}
		for(long hash: (Set<Long>) demonHunterCrcs.keySet()) {

			if (!store.deleteRecord(hash, 5)) {
				// skill was not found as active skill. try passive skill
				store.deleteRecord(hash, 10);
			}
		}
		for(long hash: (Set<Long>) monkCrcs.keySet()) {

			if (!store.deleteRecord(hash, 6)) {
				// skill was not found as active skill. try passive skill
				store.deleteRecord(hash, 11);
			}
		}
		for(long hash: (Set<Long>) witchDoctorCrcs.keySet()) {

			if (!store.deleteRecord(hash, 7)) {
				// skill was not found as active skill. try passive skill
				store.deleteRecord(hash, 12);
			}
		}
		for(long hash: (Set<Long>) wizardCrcs.keySet()) {
			if (!store.deleteRecord(hash, 8)) {
				// skill was not found as active skill. try passive skill
				store.deleteRecord(hash, 13);
			}
		}

		for(long hash: (Set<Long>) questCrcs.keySet()) {
			store.deleteRecord(hash, 14);
		}
		for(long hash: (Set<Long>) loreCrcs.keySet()) {
			store.deleteRecord(hash, 15);
		}
	}
	
	/**
	 * Downloads a whole item table and inserts every entry without consulting checksums. It also
	 * adds a search suggestion for each named item and queues up to ten class and gender images
	 * per item. Table ids other than 0 to 2 request the Weapons view but still store under the
	 * given id.
	 */
	public void loadItems(int tableId) {
		String baseUrl = "http://updates.example:8001/D3GWT/Items?view=smp_Items_";
		String URL = baseUrl;

		switch (tableId) {
		case 0: URL=baseUrl+"Weapons"; break;
		case 1: URL=baseUrl+"Armor"; break;
		case 2: URL=baseUrl+"Other"; break;
		default: URL=baseUrl+"Weapons"; break;
		}
		try
		{
			URL url = new URL(URL);
			URLConnection conn = url.openConnection();
			// Only the connect phase is limited to 5000 ms; reading the reply has no timeout set
			// here.
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
	        ObjectInputStream ois = new UpdateObjectInputStream(inStream);
	        try {
	        	Vector result = (Vector) ois.readObject();
				for (int i=0;i<result.size();i++) {
					store.insertItem((Item) result.get(i), tableId);
					String name = ((Item)result.get(i)).getNameUS();

					String typeName = null;

					switch (tableId) {
					case 0:
						// The display type name is resolved in two steps: item type to type id,
						// then type id to name.
						typeName = (String) WeaponColumns.weaponTypeNames.get(WeaponColumns.weaponTypeIds.get(((Item)result.get(i)).getItemType()));
						break;
					case 1:
						typeName = (String) ArmorConstants.armorTypeNames.get(ArmorConstants.armorTypeIds.get(((Item)result.get(i)).getItemType()));
						break;
					case 2:
						typeName = (String) DbLookups.typeNames.get(DbLookups.typeIdByName.get(((Item)result.get(i)).getItemType()));
						break;
					default:
						typeName = "";
					}
					long hash = ((Item)result.get(i)).getNameHash();
					// Items without a US name are stored but get no search suggestion.
					if (!name.equals("")) {
						store.insertSuggestion(name, tableId, typeName, hash);
					}
					// One image slot per class and gender. queueImage drops empty slots and hashes
					// already queued, so identical images across slots cost one request.
					queueImage(((Item)result.get(i)).getImageBarbarianFemale(), name, typeName);
					queueImage(((Item)result.get(i)).getImageBarbarianMale(), name, typeName);
					queueImage(((Item)result.get(i)).getImageDemonHunterFemale(), name, typeName);
					queueImage(((Item)result.get(i)).getImageDemonHunterMale(), name, typeName);
					queueImage(((Item)result.get(i)).getImageMonkFemale(), name, typeName);
					queueImage(((Item)result.get(i)).getImageMonkMale(), name, typeName);
					queueImage(((Item)result.get(i)).getImageWitchDoctorFemale(), name, typeName);
					queueImage(((Item)result.get(i)).getImageWitchDoctorMale(), name, typeName);
					queueImage(((Item)result.get(i)).getImageWizardFemale(), name, typeName);
					queueImage(((Item)result.get(i)).getImageWizardMale(), name, typeName);
				}
	        }
			catch (SocketTimeoutException e) {
				e.printStackTrace();
				failed=true;
			}
			catch (IOException e) {
				e.printStackTrace();
				failed=true;
			}
	        catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}

	        inStream.close();
	        ois.close();

			} catch (MalformedURLException e) {
				failed=true;
			} catch (IOException e) {
				failed=true;
			}
	}
	/**
	 * Downloads the given image hashes in one request. The query takes the form n=h1&n=h2&n=; for
	 * example, the hashes {7, 9} give "n=7&n=9&n=" in HashSet iteration order. Each image that the
	 * local checksum map already knows is updated; any other image is inserted with an empty owner
	 * and caption.
	 */
	public void loadImages(HashSet hashes) {
		
		String baseUrl = "http://updates.example:8001/D3GWT/Images?";
		String URL = baseUrl;
		String n = "n=";
		Iterator it = hashes.iterator();
		URL+=n;
		while (it.hasNext()) {
			URL+=it.next();
			URL+="&"+n;
		}
		try
		{
			URL url = new URL(URL);
			URLConnection conn = url.openConnection();
			GZIPInputStream inStream=new GZIPInputStream(conn.getInputStream());
	        ObjectInputStream ois = new UpdateObjectInputStream(inStream);
	        try {
	        	Vector result = (Vector) ois.readObject();
				for (int i=0;i<result.size();i++) {
					if (imageCrcs.containsKey(((Image)result.get(i)).getNameHash())) {
						boolean imageChanged = store.updateImage((Image)result.get(i));
						if (imageChanged) this.changeCount++;					}
					else {
						long imageId = store.insertImage((Image)result.get(i),"","");
						if (imageId!=-1) this.changeCount++;
					}
					// Removing the hash marks the image as present on the server, so markRemaining
					// keeps it.
					imageCrcs.remove(((Image)result.get(i)).getNameHash());
				}
	        }
			
			catch (IOException e) {
				e.printStackTrace();
				failed=true;
			}
	        catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}

	        inStream.close();
	        ois.close();

			} catch (MalformedURLException e) {
				failed=true;
			} catch (IOException e) {
				failed=true;
			}
	}
	public boolean hasFailed() {
		return failed;
	}
	/**
	 * Replaces the local database file with a complete copy named after the app's versionName.
	 * Progress goes to the handler: one negative message carries the total byte count, then one
	 * message per chunk carries the percentage so far. Returns true when the file was fully
	 * written; otherwise returns false and sets failed. If the package lookup fails, the request
	 * goes out without a version part.
	 */
	public boolean downloadDatabase(final Homepage homepage, final Handler handler) {
	       String baseUrl = "http://updates.example/com.drametia.diatabase.db";
	       String versionName = "";
	       try {
	    	   versionName = homepage.getPackageManager().getPackageInfo(homepage.getPackageName(), 0).versionName;
	    } catch (PackageManager.NameNotFoundException e1) {
	    	e1.printStackTrace();
	    }

	try {
	       URL url = new URL(baseUrl+versionName+".dtb");
	       URLConnection conn = url.openConnection();
	       int contentLength = conn.getContentLength();
	       // a negative message announces the total size
	       handler.sendEmptyMessage(-contentLength);
	       InputStream inStream = conn.getInputStream();

	       BufferedInputStream buf = new BufferedInputStream(inStream);
	                //create a buffered input stream for efficiency
	       
	       File dbFile = homepage.getDatabasePath("com.drametia.diatabase.db");
	       // The databases directory may not exist yet before any database has been opened, and
	       // FileOutputStream does not create parent directories.
	       dbFile.getParentFile().mkdirs();
	       FileOutputStream outStream = new FileOutputStream(dbFile);
	       byte[] buffer = new byte[512];
	       int numRead;
	       long counter = 0;
	       while((numRead = buf.read(buffer) ) > 0) {
	           counter += numRead;

               // Example: 2560 of 10240 bytes read gives 25.0, sent as message 25.
               float percent = ((float) counter / contentLength) * 100f;
	           handler.sendEmptyMessage((int) percent);
	           // the database file is stored xor-obfuscated on the server
	           for (int pos=0;pos<buffer.length;pos++) buffer[pos]=(byte) (buffer[pos]^0x9b);
	           // Only the first numRead bytes are written, so bytes left in the buffer from an
	           // earlier chunk never reach the file.
	           outStream.write(buffer, 0, numRead);
	       }

	       // Flushing and closing come before returning true, so a true result means the whole
	       // file is on disk.
	       outStream.flush();
	       outStream.close();
	       inStream.close();
	   return true;
	   
	} catch (IOException e) {
	         e.printStackTrace();
	         failed=true;
	}
	       return false;
	   
	}
	
	/**
	 * Fetches the given item hashes through the Items view for the table and writes each item as
	 * an insert or an update. It returns one row per returned item: {name, type name, hash,
	 * quality, category}. An empty reply returns null, and a failure leaves failed set.
	 */
	public String[][] loadItemsByHash(int tableId, HashSet hashes) {
		String baseUrl = "http://updates.example:8001/D3GWT/Items?view=smp_Items_";
		String URL = baseUrl;
		String n = "n=";

		switch (tableId) {
		case 0: URL=baseUrl+"Weapons"; break;
		case 1: URL=baseUrl+"Armor"; break;
		case 2: URL=baseUrl+"Other"; break;
		case 16: URL=baseUrl+"Legendary"; break;
		}
		// A null set requests the view without any n parameters.
		if (hashes!=null) {
			Iterator it = hashes.iterator();
			while (it.hasNext()) {
				URL+="&"+n+it.next();
			}
		}
		String[][] result = null;
		try
		{
			URL url = new URL(URL);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
	        ObjectInputStream ois = new UpdateObjectInputStream(inStream);
	        try {
	        	Vector parts = (Vector) ois.readObject();
	        	if (parts.size()<1) { ois.close(); return null; }
	        	result = new String[parts.size()][5];
				for (int i=0;i<parts.size();i++) {
					String name = ((Item)parts.get(i)).getNameUS();
					String typeName = "";
					int category = -1;

					switch (tableId) {
					case 0:
						category = 0;
						typeName = (String) WeaponColumns.weaponTypeNames.get(WeaponColumns.weaponTypeIds.get(((Item)parts.get(i)).getItemType()));
						break;
					case 1:
						category = 1;
						typeName = (String) ArmorConstants.armorTypeNames.get(ArmorConstants.armorTypeIds.get(((Item)parts.get(i)).getItemType()));
						break;
					case 2:
						category = 2;
						typeName = (String) DbLookups.typeNames.get(DbLookups.typeIdByName.get(((Item)parts.get(i)).getItemType()));
						break;
					case 16: // legendary items: the category follows from the item type
						// A legendary item's category comes from its type: weapon types are
						// checked first, then armor, then other. A type found in none of them
						// keeps category -1 and an empty type name.
						if (WeaponColumns.weaponTypeIds.containsKey(((Item)parts.get(i)).getItemType())) {
							category = 0;
							typeName = (String) WeaponColumns.weaponTypeNames.get(WeaponColumns.weaponTypeIds.get(((Item)parts.get(i)).getItemType()));
						} else if (ArmorConstants.armorTypeIds.containsKey(((Item)parts.get(i)).getItemType())) {
							category = 1;
							typeName = (String) ArmorConstants.armorTypeNames.get(ArmorConstants.armorTypeIds.get(((Item)parts.get(i)).getItemType()));
						} else if (DbLookups.typeIdByName.containsKey(((Item)parts.get(i)).getItemType())) {
							category = 2;
							typeName = (String) DbLookups.typeNames.get(DbLookups.typeIdByName.get(((Item)parts.get(i)).getItemType()));
						}
						
					}
					
					long quality = ((Item)parts.get(i)).getQuality();
					long hash = ((Item)parts.get(i)).getNameHash();
					// An item counts as new only when none of the three item checksum maps holds
					// its hash, because a legendary item may already sit in any of them. New items
					// are inserted together with a suggestion; known ones have both item and
					// suggestion updated.
					if (!weaponCrcs.containsKey(((Item)parts.get(i)).getNameHash()) && !armorCrcs.containsKey(((Item)parts.get(i)).getNameHash()) && !otherItemCrcs.containsKey(((Item)parts.get(i)).getNameHash())) {
						long newItem = store.insertItem((Item)parts.get(i), category);
						if (!name.equals("")) {
							store.insertSuggestion(name, category, typeName, hash);
						}
						if (newItem!=-1) this.changeCount++;						
					}
					else {
						boolean itemChanged = store.updateItem((Item)parts.get(i), category);
						store.updateSuggestion(((Item)parts.get(i)).getNameUS(), category, typeName, hash);
						if (itemChanged) this.changeCount++;
					}
					// Clearing the hash from all three maps protects the item from markRemaining
					// whichever map held it.
					weaponCrcs.remove(((Item)parts.get(i)).getNameHash());
					armorCrcs.remove(((Item)parts.get(i)).getNameHash());
					otherItemCrcs.remove(((Item)parts.get(i)).getNameHash());
					result[i][0] = name;
					result[i][1] = typeName;
					result[i][2] = hash+"";
					result[i][3] = quality+"";
					result[i][4] = category+"";
				}
	        }
			catch (SocketTimeoutException e) {
				e.printStackTrace();
				failed=true;
			}
			catch (IOException e) {
				e.printStackTrace();
				failed=true;
			}
	        catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}

	        inStream.close();
	        ois.close();

			} catch (MalformedURLException e) {
				failed=true;
			} catch (IOException e) {
				failed=true;
			}
		return result;
		
	}
	public int getUpdateCount() { return updateCount; }
	
	/**
	 * Downloads every skill of one class (table id 4 to 8) and inserts each one as a passive or an
	 * active skill, adding a suggestion for named skills and queueing the skill icon. Each element
	 * is first cast to SkillActive to read getPassive, and passive ones are then cast to
	 * SkillPassive, so passive entries in the reply must satisfy both casts.
	 */
	public void loadSkills(int tableId) {
		String baseUrl = "http://updates.example:8001/D3GWT/Skills?view=";
		String URL = baseUrl+skillClassNames.get(tableId);

		try
		{
			URL url = new URL(URL);
			URLConnection conn = url.openConnection();
			GZIPInputStream inStream=new GZIPInputStream(conn.getInputStream());
	        ObjectInputStream ois = new UpdateObjectInputStream(inStream);
	        try {
	        	Vector result = (Vector) ois.readObject();
				for (int i=0;i<result.size();i++) {
					if (((SkillActive)result.get(i)).getPassive()) store.insertPassiveSkill((SkillPassive) result.get(i), tableId);
					else store.insertActiveSkill((SkillActive) result.get(i), tableId);
					if (!((SkillActive)result.get(i)).getNameUS().equals("")) {
						String typeName;
						if (((SkillActive)result.get(i)).getPassive()) {
							typeName = skillClassNames.get(tableId)+" Passive Skill";
						}
						else {
							typeName = skillClassNames.get(tableId)+" Active Skill";
						}
						
						store.insertSuggestion(((SkillActive)result.get(i)).getNameUS(), tableId, typeName, ((SkillActive)result.get(i)).getNameHash());
					}
					// The caption is "<class> Skill" whatever the skill's kind; for example, a
					// Monk skill gets "Monk Skill".
					queueImage(((SkillActive)result.get(i)).getImageHash(), ((SkillActive)result.get(i)).getNameUS(), skillClassNames.get(tableId)+" Skill");
				}
	        }
			
			catch (IOException e) {
				e.printStackTrace();
				failed=true;
			}
	        catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}

	        inStream.close();
	        ois.close();

			} catch (MalformedURLException e) {
				failed=true;
			} catch (IOException e) {
				failed=true;
			}
			
		

	}
	
	/**
	 * The Skills request carries no hash filter, so the whole class is downloaded and filtered
	 * locally against the batch. Every matching skill is first updated; if no class checksum map
	 * knows its hash, it is inserted as well. Result rows are sized by the batch and carry the
	 * table id as category.
	 */
	public String[][] loadSkillsByHash(int tableId, HashSet hashes) {
		String baseUrl = "http://updates.example:8001/D3GWT/Skills?view=";
		String URL = baseUrl+skillClassNames.get(tableId);

		String[][] result = null;
		try
		{
			URL url = new URL(URL);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
	        ObjectInputStream ois = new UpdateObjectInputStream(inStream);
	        try {
	        	Vector parts = (Vector) ois.readObject();
	        	if (parts.size()<1) { ois.close(); return null; }
	        	result = new String[hashes.size()][5];
	        	int a = 0;
				for (int i=0;i<parts.size();i++) {
					if (hashes.contains(((SkillActive)parts.get(i)).getNameHash())) {
						String name = ((SkillActive)parts.get(i)).getNameUS();
						long hash = ((SkillActive)parts.get(i)).getNameHash();
						boolean skillChanged = false;
						if (((SkillActive)parts.get(i)).getPassive()) {
							skillChanged = store.updatePassiveSkill((SkillPassive) parts.get(i), tableId);
						}
						else {
							skillChanged = store.updateActiveSkill((SkillActive) parts.get(i), tableId);
						}
						String typeName;
						if (((SkillActive)parts.get(i)).getPassive()) {
							typeName = skillClassNames.get(tableId)+" Passive Skill";
						}
						else {
							typeName = skillClassNames.get(tableId)+" Active Skill";
						}
						// All five class maps are checked, so a skill already known under any
						// class counts as existing and gets only its suggestion updated.
						if (!barbarianCrcs.containsKey(hash) && !demonHunterCrcs.containsKey(hash) && !monkCrcs.containsKey(hash) && !witchDoctorCrcs.containsKey(hash) && !wizardCrcs.containsKey(hash)) {
							long newSkillId = -1;
							if (((SkillActive)parts.get(i)).getPassive()) {
								newSkillId = store.insertPassiveSkill((SkillPassive) parts.get(i), tableId);
							}
							else {
								newSkillId = store.insertActiveSkill((SkillActive) parts.get(i), tableId);
							}
							if (!((SkillActive)parts.get(i)).getNameUS().equals("")) {
								store.insertSuggestion(name, tableId, typeName, hash);
							}
							if (newSkillId!=-1) this.changeCount++;
						}
						else {
							store.updateSuggestion(((SkillActive)parts.get(i)).getNameUS(), tableId, typeName, hash);
							if (skillChanged) this.changeCount++;	
						}
						// Removing the hash from every class map keeps markRemaining from deleting
						// the skill under any class.
						barbarianCrcs.remove(((SkillActive)parts.get(i)).getNameHash());
						demonHunterCrcs.remove(((SkillActive)parts.get(i)).getNameHash());
						monkCrcs.remove(((SkillActive)parts.get(i)).getNameHash());
						witchDoctorCrcs.remove(((SkillActive)parts.get(i)).getNameHash());
						wizardCrcs.remove(((SkillActive)parts.get(i)).getNameHash());
						result[a][0] = name;
						result[a][1] = typeName;
						result[a][2] = hash+"";
						result[a][3] = "99";
						result[a][4] = tableId+"";
						a++;
					}
				}
	        }
			catch (SocketTimeoutException e) {
				e.printStackTrace();
				failed=true;
			}
			catch (IOException e) {
				e.printStackTrace();
				failed=true;
			}
	        catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}

	        inStream.close();
	        ois.close();

			} catch (MalformedURLException e) {
				failed=true;
			} catch (IOException e) {
				failed=true;
			}
		return result;
	}
	public int getChangeCount() {
		return changeCount;
	}
	
	/**
	 * Inserts every quest from the server. A suggestion is added, and the change counted, only
	 * when insertQuest returns an id other than -1. The category argument is used only as the
	 * suggestion category.
	 */
	public void loadQuests(int category) {
		String baseUrl = "http://updates.example:8001/D3GWT/Quests";
		Vector quests = fetchVector(baseUrl);
		if (quests==null) return;
		for (int i = 0; i<quests.size(); i++) {
			long id = store.insertQuest((Quest) quests.get(i));
			if (id!=-1) {
				store.insertSuggestion(((Quest)quests.get(i)).getName(), category, "Quest", ((Quest)quests.get(i)).getHash());
				this.changeCount++;
			}
		}
	}
	/**
	 * Downloads all quests and handles only those whose hash is in the batch. Known and new quests
	 * both go through insertQuest; they differ only in updating or adding the suggestion. Every
	 * matched quest counts as a change whether or not its data differed, and its row carries "-1"
	 * as quality.
	 */
	public String[][] loadQuestsByHash(int category, HashSet hashes) {
		String baseUrl = "http://updates.example:8001/D3GWT/Quests";
		
		String[][] result = null;
		try {
			URL url = new URL(baseUrl);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
	        ObjectInputStream ois = new UpdateObjectInputStream(inStream);
	        try {
	        	Vector parts = (Vector) ois.readObject();
	        	if (parts.size()<1) { ois.close(); return null; }
	        	result = new String[hashes.size()][5];
	        	int a = 0;
				for (int i=0;i<parts.size();i++) {
					if (hashes.contains(((Quest)parts.get(i)).getHash())) {
						String name = ((Quest)parts.get(i)).getName();
						long hash = ((Quest)parts.get(i)).getHash();
						if (questCrcs.containsKey(hash)) {

							store.insertQuest((Quest)parts.get(i));
							store.updateSuggestion(((Quest)parts.get(i)).getName(), category, "Quest", hash);
							this.changeCount++;
						}
						else {
							store.insertQuest((Quest)parts.get(i));
							if (!name.equals("")) {
								store.insertSuggestion(name, category, "Quest", hash);
							}
							this.changeCount++;
						}
						questCrcs.remove(hash);
						result[a][0] = name;
						result[a][1] = "Quest";
						result[a][2] = hash+"";
						result[a][3] = "-1";
						result[a][4] = category+"";
						a++;
					}
				}
	        }
			catch (SocketTimeoutException e) {
				e.printStackTrace();
				failed=true;
			}
			catch (IOException e) {
				e.printStackTrace();
				failed=true;
			}
	        catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}

	        inStream.close();
	        ois.close();

			} catch (MalformedURLException e) {
				failed=true;
			} catch (IOException e) {
				failed=true;
			}
		return result;
	}
	
	/**
	 * Reads a HashMap reply whose "timestamp" entry is a Vector, and parses its first element as a
	 * long. Returns -1 and sets failed on any error, including a missing key or an unparsable
	 * value, because the final catch takes every Exception.
	 */
	public long fetchTimestamp() {
		long ts = -1;
		try {
			URL url = new URL("http://updates.example:8001/D3GWT/CheckUpdates?timestamp=true");
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
            ObjectInputStream ois = new UpdateObjectInputStream(inStream);
            try {
            	HashMap values = (HashMap) ois.readObject();
            	ts = Long.valueOf(((Vector)values.get("timestamp")).get(0).toString());
            } catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}
            ois.close();
		} catch (SocketTimeoutException e) {
			failed=true;
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}
		return ts;
	}
	
	/**
	 * Shared download for the full quest and lore lists. Returns the deserialized Vector, or null
	 * after setting failed on any handled error.
	 */
	private Vector fetchVector(String url) {
		try {
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
	        ObjectInputStream ois = new UpdateObjectInputStream(inStream);
	        try {
	        	Vector result = (Vector) ois.readObject();
	        	ois.close();
	        	return result;
	        }
			catch (IOException e) {
				e.printStackTrace();
				failed=true;
			}
	        catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}

	        inStream.close();
	        ois.close();

			} catch (MalformedURLException e) {
				failed=true;
			} catch (IOException e) {
				failed=true;
			}
		return null;
	}
	
	/**
	 * Same flow as loadQuests for lore entries: each insert that returns an id other than -1 adds
	 * a "Lore" suggestion and counts a change.
	 */
	public void loadLores(int category) {
		String baseUrl = "http://updates.example:8001/D3GWT/Lores";
		Vector lores = fetchVector(baseUrl);
		if (lores==null) return;
		for (int i = 0; i<lores.size(); i++) {
			long id = store.insertLore((Lore) lores.get(i));
			if (id!=-1) {
				store.insertSuggestion(((Lore)lores.get(i)).getName(), category, "Lore", ((Lore)lores.get(i)).getHash());
				this.changeCount++;
			}
		}
	}
	/**
	 * Lore counterpart of loadQuestsByHash. Existing entries are updated through updateLore rather
	 * than inserted again.
	 */
	public String[][] loadLoresByHash(int category, HashSet hashes) {
		String baseUrl = "http://updates.example:8001/D3GWT/Lores";
		
		String[][] result = null;
		try {
			URL url = new URL(baseUrl);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
	        ObjectInputStream ois = new UpdateObjectInputStream(inStream);
	        try {
	        	Vector parts = (Vector) ois.readObject();
	        	if (parts.size()<1) { ois.close(); return null; }
	        	result = new String[hashes.size()][5];
	        	int a = 0;
				for (int i=0;i<parts.size();i++) {
					if (hashes.contains(((Lore)parts.get(i)).getHash())) {
						// Matched hashes are removed from the caller's set, so a second entry with
						// the same hash later in the reply is skipped. The result array was
						// already sized before any removal.
						hashes.remove(((Lore)parts.get(i)).getHash());
						String name = ((Lore)parts.get(i)).getName();
						long hash = ((Lore)parts.get(i)).getHash();
						if (loreCrcs.containsKey(hash)) {

							store.updateLore((Lore)parts.get(i), "lore");
							store.updateSuggestion(((Lore)parts.get(i)).getName(), category, "Lore", hash);
							this.changeCount++;
						}
						else {
							store.insertLore((Lore)parts.get(i));
							if (!name.equals("")) {
								store.insertSuggestion(name, category, "Lore", hash);
							}
							this.changeCount++;
						}
						loreCrcs.remove(hash);
						result[a][0] = name;
						result[a][1] = "Lore";
						result[a][2] = hash+"";
						result[a][3] = "-1";
						result[a][4] = category+"";
						a++;
					}
				}
	        }
			catch (SocketTimeoutException e) {
				e.printStackTrace();
				failed=true;
			}
			catch (IOException e) {
				e.printStackTrace();
				failed=true;
			}
	        catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}

	        inStream.close();
	        ois.close();

			} catch (MalformedURLException e) {
				failed=true;
			} catch (IOException e) {
				failed=true;
			}
		return result;
	}
	
	/**
	 * Reads the "apkVersion" entry of a HashMap reply and returns the string form of its first
	 * element. Returns null and sets failed on any error.
	 */
	public String fetchApkVersion() {
		String result = null;
		try {
			URL url = new URL("http://updates.example:8001/D3GWT/CheckUpdates?apkVersion=true");
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
            ObjectInputStream ois = new UpdateObjectInputStream(inStream);
            try {
            	HashMap values = (HashMap) ois.readObject();
            	result = ((Vector)values.get("apkVersion")).get(0).toString();
            } catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}
            ois.close();
		} catch (SocketTimeoutException e) {
			failed=true;
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}
		return result;
	}
	
	public long getImageCount() {
		return imageCount;
	}
	/**
	 * Sums the sizes of all "images" packets in the update list and counts them into imageCount.
	 * Returns -1 on any connection or read error, and unlike the other fetches it leaves failed
	 * unchanged.
	 */
	public long measureImageBytes() {
		long bytes = 0;
		String baseUrl = "http://updates.example:8001/D3GWT/CheckUpdates";
		ObjectInputStream ois;

		try {
			URL url = new URL(baseUrl);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
	        ois = new UpdateObjectInputStream(inStream);
	    } catch (Exception e1) {
	    	return -1;
	    }
            
            try {
            	// hole eine liste der verfuegbaren updates
            	Vector<UpdateInfo> updatePackets= (Vector<UpdateInfo>) ois.readObject();
            	for (int i = 0; i<updatePackets.size(); i++) {
            		UpdateInfo info = updatePackets.get(i);
            		if (info.getTableName().equals("images")) {
            			bytes += info.getSize();
            			this.imageCount++;
            		}
            	}
            	ois.close();
            	return bytes;
	        }
	        catch (Exception e) {
	        	// any read failure is reported as -1 below
			}
		return -1;
	}
	
	/**
	 * Runs one full synchronization pass and returns display rows (String[5]) for every record it
	 * wrote. Rows from batches that fill during the loop come first. The remaining batches then
	 * follow in a fixed order: legendary, quests, lore, weapons, armor, other, then the five skill
	 * classes. Images are flushed last and add no rows.
	 */
	public Vector checkUpdates() {
		
		// These maps must be filled before any packet is examined, since both the comparison and
		// every by-hash loader read them. Skill maps come from removeDuplicateSkills, one call per
		// class id.
		weaponCrcs = store.collectWeaponHashes();
		armorCrcs = store.collectArmorHashes();
		otherItemCrcs = store.collectOtherHashes();
		imageCrcs = store.collectImageChecksums();
		barbarianCrcs = store.removeDuplicateSkills(4);
		demonHunterCrcs = store.removeDuplicateSkills(5);
		monkCrcs = store.removeDuplicateSkills(6);
		witchDoctorCrcs = store.removeDuplicateSkills(7);
		wizardCrcs = store.removeDuplicateSkills(8);
		questCrcs = store.collectQuestHashes();
		loreCrcs = store.collectLoreHashes();
		
		Vector result = new Vector();
		String baseUrl = "http://updates.example:8001/D3GWT/CheckUpdates";
		
		try
		{
			URL url = new URL(baseUrl);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5000);
			GZIPInputStream inStream = new GZIPInputStream(conn.getInputStream());
            ObjectInputStream ois = new UpdateObjectInputStream(inStream);
            try {
            	// hole eine liste der verfuegbaren updates
            	Vector<UpdateInfo> updatePackets= (Vector<UpdateInfo>) ois.readObject();
            	Log.d(tag, updatePackets.size()+" Updates vorhanden.");
            	String[][] table_result=null;

				for (int i=0;i<updatePackets.size();i++) {
					int table_id = -1;
					// Packets for tables missing from tableIds keep table_id -1 and are skipped.
					if (tableIds.get(updatePackets.get(i).getTableName())!=null) {
						table_id = ((Integer)tableIds.get(updatePackets.get(i).getTableName())).intValue();
					}
					
					if (table_id!=-1) {
						long nameHash=-1;
						switch(table_id) {
						case 0: 
							nameHash = updatePackets.get(i).getNameHash();
							// A hash unknown locally compares as -1, so any server checksum other
							// than -1 counts as a change. For example, stored 1234 and server 1234
							// means removed from the map and skipped; server 5678 means counted
							// and queued.
							if ((weaponCrcs.containsKey(nameHash)?(Long)weaponCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								weaponCrcs.remove(nameHash);
								continue;
							}
							this.updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 1: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((armorCrcs.containsKey(nameHash)?(Long)armorCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								armorCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 2: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((otherItemCrcs.containsKey(nameHash)?(Long)otherItemCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								otherItemCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 3: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((imageCrcs.containsKey(nameHash)?(Long)imageCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								imageCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							// images yield no result rows; this also clears an earlier batch
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;	
						case 4: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((barbarianCrcs.containsKey(nameHash)?(Long)barbarianCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								barbarianCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 5: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((demonHunterCrcs.containsKey(nameHash)?(Long)demonHunterCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								demonHunterCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 6: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((monkCrcs.containsKey(nameHash)?(Long)monkCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								monkCrcs.remove(nameHash);
								continue;
							}
							updateCount++;

							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 7: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((witchDoctorCrcs.containsKey(nameHash)?(Long)witchDoctorCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								witchDoctorCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 8: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((wizardCrcs.containsKey(nameHash)?(Long)wizardCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								wizardCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 14: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((questCrcs.containsKey(nameHash)?(Long)questCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								questCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 15: 
							nameHash = updatePackets.get(i).getNameHash();
							if ((loreCrcs.containsKey(nameHash)?(Long)loreCrcs.get(nameHash):-1) == updatePackets.get(i).getCrc32()) {
								loreCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						case 16:
							nameHash = updatePackets.get(i).getNameHash();
							// A legendary item's stored checksum is looked up in the weapon, armor
							// and other maps in that order; the first map holding the hash
							// supplies it.
							long checksum = -1;
							if (weaponCrcs.containsKey(nameHash)) {
								checksum = (Long)weaponCrcs.get(nameHash);
							}
							else if (armorCrcs.containsKey(nameHash)) {
								checksum = (Long)armorCrcs.get(nameHash);
							}
							else if (otherItemCrcs.containsKey(nameHash)) {
								checksum = (Long)otherItemCrcs.get(nameHash);
							}
							if (checksum == updatePackets.get(i).getCrc32()) {
								weaponCrcs.remove(nameHash);
								armorCrcs.remove(nameHash);
								otherItemCrcs.remove(nameHash);
								continue;
							}
							updateCount++;
							table_result = queueHash(table_id, updatePackets.get(i).getNameHash());
							break;
						}
						// table_result is assigned on every path that reaches here, so only the
						// rows of a batch that just filled are added.
						if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
						}
					}
				
				// Batches smaller than NUM_ITEM_INSERTS are still waiting at this point. Each one
				// is sent here so that no changed record is left unfetched.
				table_result = flushCategory(16);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
				
				table_result = flushCategory(14);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
				
				table_result = flushCategory(15);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);

				table_result = flushCategory(0);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
				
				table_result = flushCategory(1);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
				
				table_result = flushCategory(2);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
	        
				table_result = flushCategory(4);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
				
				table_result = flushCategory(5);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
				
				table_result = flushCategory(6);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
				
				table_result = flushCategory(7);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
				
				table_result = flushCategory(8);
				if (table_result!=null) for (int t=0;t<table_result.length;t++) result.add(table_result[t]);
            	
				// Flushed last, after the item and skill batches.
				table_result = flushCategory(3);
            	
				// A failed download leaves changed records in the checksum maps: only a whole check
				// tells which records the server no longer has.
				if (!failed) markRemaining();
            }
			
			catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}
			ois.close();

			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				failed=true;
			} catch (Exception e) {
				e.printStackTrace();
				failed=true;
			}
		return result;
	}
	

	/**
	 * Leaves store null. Only methods that never touch store work on such an instance:
	 * fetchTimestamp, fetchApkVersion, measureImageBytes, downloadDatabase, hasFailed and the
	 * counter getters.
	 */
	public DataUpdater() {
		
	}

	/**
	 * Reads only the classes that the server's replies are made of, so a reply builds no object of
	 * any other class.
	 */
	static class UpdateObjectInputStream extends ObjectInputStream {
		/**
		 * Class names accepted from a reply. "[Ljava.lang.Object;" is needed because Vector
		 * serializes its elements as an Object array, and Number because the Long and Integer
		 * descriptors name it as their superclass. Strings need no entry, since ObjectInputStream
		 * reads them without resolveClass. Any new class reachable from a model object must be
		 * added here.
		 */
		private static final Set allowed = new HashSet(Arrays.asList("java.util.Vector", "java.util.HashMap",
				"[Ljava.lang.Object;", "[B", "java.lang.Number", "java.lang.Long", "java.lang.Integer",
				UpdateInfo.class.getName(), Item.class.getName(), Image.class.getName(), SkillPassive.class.getName(),
				SkillActive.class.getName(), Quest.class.getName(), QuestDetail.class.getName(), Lore.class.getName()));

		UpdateObjectInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			// InvalidClassException is an IOException, so a rejected class reaches the callers'
			// IOException handlers and sets failed.
			if (!allowed.contains(desc.getName())) throw new InvalidClassException(desc.getName(), "not part of an update");
			return super.resolveClass(desc);
		}
	}
	public DataUpdater(DatabaseHelper store) {
		this.store = store;
	}
	
	/**
	 * Downloads every image queued by queueImage in one request and stores each with the owner
	 * name and caption recorded when it was queued. The pending map is cleared only after all
	 * inserts succeed, so after a failure the same entries are requested again on the next call.
	 */
	public void loadPendingImages() {
		String baseUrl = "http://updates.example:8001/D3GWT/Images?n=";
		String url = baseUrl;
		Iterator entries = pendingImages.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry pair = (Map.Entry)entries.next();
			// The query has the form n=h1&n=h2&n=; the trailing empty parameter comes from
			// appending "&n=" after every key.
			url += pair.getKey()+"&n=";
		}
		try
		{
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			GZIPInputStream inStream=new GZIPInputStream(conn.getInputStream());
	        ObjectInputStream ois = new UpdateObjectInputStream(inStream);
	        try {
	        	Vector result = (Vector) ois.readObject();
		        for (int i=0;i<result.size();i++) {
		        	store.insertImage((Image)result.get(i), ((String[])pendingImages.get(((Image)result.get(i)).getNameHash()))[0], ((String[])pendingImages.get(((Image)result.get(i)).getNameHash()))[1]);
		        }
		        pendingImages.clear();
			}
	        catch (IOException e) {
				e.printStackTrace();
				failed=true;
			}
	        catch (ClassNotFoundException e) {
				e.printStackTrace();
				failed=true;
			}

	        inStream.close();
	        ois.close();

			} catch (MalformedURLException e) {
				failed=true;
			} catch (IOException e) {
				failed=true;
			}
	}
}
