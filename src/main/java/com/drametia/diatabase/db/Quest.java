package com.drametia.diatabase.db;

import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable record of one quest, with its steps held in questDetails. Unset numbers read 0 and
 * unset strings read null.
 */
public class Quest implements Serializable {

	/**
	 * Type code 14. Lore uses 15 and Image uses 3.
	 */
	public static final int QUEST = 14;

	/**
	 * unique int created from name - used as name id - hash from quest name
	 */
	private long hash;

	/**
	 * blob id
	 */
	private long crc32;

	/**
	 * original name
	 */
	private String name;

	/**
	 * prose text description with some guidance
	 */
	private String description;

	/**
	 * level min normal difficulty
	 */
	private long levelMinNormal;

	/**
	 * level max normal difficulty
	 */
	private long levelMaxNormal;

	/**
	 * level min nightmare difficulty
	 */
	private long levelMinNightmare;

	/**
	 * level max nightmare difficulty
	 */
	private long levelMaxNightmare;

	/**
	 * level min hell difficulty
	 */
	private long levelMinHell;

	/**
	 * level max hell difficulty
	 */
	private long levelMaxHell;

	/**
	 * level min inferno difficulty
	 */
	private long levelMinInferno;

	/**
	 * level max inferno difficulty
	 */
	private long levelMaxInferno;

	/**
	 * vector holding QuestDetail object for each quest step
	 */
	private Vector questDetails;

	
	/**
	 * get hash
	 * 
	 * @return hash
	 */
	public long getHash() {
		return hash;
	}

	/**
	 * get crc32
	 * 
	 * @return crc32
	 */
	public long getCrc32() {
		return crc32;
	}

	/**
	 * get
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * get description
	 * 
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * get level min normal
	 * 
	 * @return levelMinNormal
	 */
	public long getLevelMinNormal() {
		return levelMinNormal;
	}

	/**
	 * get level max normal
	 * 
	 * @return levelMaxNormal
	 */
	public long getLevelMaxNormal() {
		return levelMaxNormal;
	}

	/**
	 * get level min nightmare
	 * 
	 * @return levelMinNightmare
	 */
	public long getLevelMinNightmare() {
		return levelMinNightmare;
	}

	/**
	 * get level max nightmare
	 * 
	 * @return levelMaxNightmare
	 */
	public long getLevelMaxNightmare() {
		return levelMaxNightmare;
	}

	/**
	 * get level min hell
	 * 
	 * @return levelMinHell
	 */
	public long getLevelMinHell() {
		return levelMinHell;
	}

	/**
	 * get level max hell
	 * 
	 * @return levelMaxHell
	 */
	public long getLevelMaxHell() {
		return levelMaxHell;
	}

	/**
	 * get level min inferno
	 * 
	 * @return levelMinInferno
	 */
	public long getLevelMinInferno() {
		return levelMinInferno;
	}

	/**
	 * get level max inferno
	 * 
	 * @return levelMaxInferno
	 */
	public long getLevelMaxInferno() {
		return levelMaxInferno;
	}

	/**
	 * get quest details
	 * 
	 * @return questDetails
	 */
	public Vector getQuestDetails() {
		// Returns the stored Vector itself. Adding or removing steps through it changes this
		// quest. It is null until setQuestDetails is called.
		return questDetails;
	}

	/**
	 * set hash
	 * 
	 * @param hash
	 *            hash
	 */
	public void setHash(long hash) {
		this.hash = hash;
	}

	/**
	 * set crc32
	 * 
	 * @param crc32
	 *            crc32
	 */
	public void setCrc32(long crc32) {
		this.crc32 = crc32;
	}

	/**
	 * set name
	 * 
	 * @param name
	 *            name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * set description
	 * 
	 * @param description
	 *            description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * set level min normal
	 * 
	 * @param levelMinNormal
	 *            levelMinNormal
	 */
	public void setLevelMinNormal(long levelMinNormal) {
		this.levelMinNormal = levelMinNormal;
	}

	/**
	 * set level max normal
	 * 
	 * @param levelMaxNormal
	 *            levelMaxNormal
	 */
	public void setLevelMaxNormal(long levelMaxNormal) {
		this.levelMaxNormal = levelMaxNormal;
	}

	/**
	 * set level min nightmare
	 * 
	 * @param levelMinNightmare
	 *            levelMinNightmare
	 */
	public void setLevelMinNightmare(long levelMinNightmare) {
		this.levelMinNightmare = levelMinNightmare;
	}

	/**
	 * set level max nightmare
	 * 
	 * @param levelMaxNightmare
	 *            levelMaxNightmare
	 */
	public void setLevelMaxNightmare(long levelMaxNightmare) {
		this.levelMaxNightmare = levelMaxNightmare;
	}

	/**
	 * set level min hell
	 * 
	 * @param levelMinHell
	 *            levelMinHell
	 */
	public void setLevelMinHell(long levelMinHell) {
		this.levelMinHell = levelMinHell;
	}

	/**
	 * set level max hell
	 * 
	 * @param levelMaxHell
	 *            levelMaxHell
	 */
	public void setLevelMaxHell(long levelMaxHell) {
		this.levelMaxHell = levelMaxHell;
	}

	/**
	 * set level min inferno
	 * 
	 * @param levelMinInferno
	 *            levelMinInferno
	 */
	public void setLevelMinInferno(long levelMinInferno) {
		this.levelMinInferno = levelMinInferno;
	}

	/**
	 * set level max inferno
	 * 
	 * @param levelMaxInferno
	 *            levelMaxInferno
	 */
	public void setLevelMaxInferno(long levelMaxInferno) {
		this.levelMaxInferno = levelMaxInferno;
	}

	/**
	 * set quest details
	 * 
	 * @param questDetails questDetails
	 */
	public void setQuestDetails(Vector questDetails) {
		// Keeps the caller's Vector by reference without copying it.
		this.questDetails = questDetails;
	}

}
