package com.drametia.diatabase.db;

/**
 * Adds five rune slots, A to E, to SkillPassive. Each slot is a level, a name and a description.
 */
public class SkillActive extends SkillPassive {

	/**
	 * runeA level
	 */
	private long runeALevel;
	
	/**
	 * runeA name
	 */
	private String runeAName;

	/**
	 * runeA description
	 */
	private String runeADescription;

	/**
	 * runeB level
	 */
	private long runeBLevel;
	
	/**
	 * runeB name
	 */
	private String runeBName;

	/**
	 * runeB description
	 */
	private String runeBDescription;

	/**
	 * runeC level
	 */
	private long runeCLevel;
	
	/**
	 * runeC name
	 */
	private String runeCName;

	/**
	 * runeC description
	 */
	private String runeCDescription;

	/**
	 * runeD level
	 */
	private long runeDLevel;
	
	/**
	 * runeD name
	 */
	private String runeDName;

	/**
	 * runeD description
	 */
	private String runeDDescription;

	/**
	 * runeE level
	 */
	private long runeELevel;
	
	/**
	 * runeE name
	 */
	private String runeEName;
	
	/**
	 * runeE description
	 */
	private String runeEDescription;
	
	/**
	 * get runeALevel
	 * 
	 * @return runeALevel
	 */
	public long getRuneALevel() {
		// Rune levels are returned as stored. Nothing orders A to E by level.
		return runeALevel;
	}
	
	/**
	 * get runeAName
	 * 
	 * @return runeAName
	 */
	public String getRuneAName() {
		return runeAName;
	}

	/**
	 * get runeADescription
	 * 
	 * @return runeADescription
	 */
	public String getRuneADescription() {
		return runeADescription;
	}

	/**
	 * get runeBLevel
	 * 
	 * @return runeBLevel
	 */
	public long getRuneBLevel() {
		return runeBLevel;
	}
	
	/**
	 * get runeBName
	 * 
	 * @return runeBName
	 */
	public String getRuneBName() {
		return runeBName;
	}

	/**
	 * get runeBDescription
	 * 
	 * @return runeBDescription
	 */
	public String getRuneBDescription() {
		return runeBDescription;
	}

	/**
	 * get runeCLevel
	 * 
	 * @return runeCLevel
	 */
	public long getRuneCLevel() {
		return runeCLevel;
	}
	
	/**
	 * get runeCName
	 * 
	 * @return runeCName
	 */
	public String getRuneCName() {
		return runeCName;
	}

	/**
	 * get runeCDescription
	 * 
	 * @return runeCDescription
	 */
	public String getRuneCDescription() {
		return runeCDescription;
	}

	/**
	 * get runeDLevel
	 * 
	 * @return runeDLevel
	 */
	public long getRuneDLevel() {
		return runeDLevel;
	}
	
	/**
	 * get runeDName
	 * 
	 * @return runeDName
	 */
	public String getRuneDName() {
		return runeDName;
	}

	/**
	 * get runeDDescription
	 * 
	 * @return runeDDescription
	 */
	public String getRuneDDescription() {
		return runeDDescription;
	}

	/**
	 * get runeELevel
	 * 
	 * @return runeELevel
	 */
	public long getRuneELevel() {
		return runeELevel;
	}
	
	/**
	 * get runeEName
	 * 
	 * @return runeEName
	 */
	public String getRuneEName() {
		return runeEName;
	}

	/**
	 * get runeEDescription
	 * 
	 * @return runeEDescription
	 */
	public String getRuneEDescription() {
		return runeEDescription;
	}

	/**
	 * set runeALevel
	 * 
	 * @param runeALevel
	 *            runeALevel
	 */
	public void setRuneALevel(long runeALevel) {
		// No range check is made. Zero is both the default and a value a caller can set.
		this.runeALevel = runeALevel;
	}
	
	/**
	 * set runeAName
	 * 
	 * @param runeAName
	 *            runeAName
	 */
	public void setRuneAName(String runeAName) {
		// Stored as given. A null name leaves the slot looking unset even if a level was set.
		this.runeAName = runeAName;
	}

	/**
	 * set runeADescription
	 * 
	 * @param runeADescription
	 *            runeADescription
	 */
	public void setRuneADescription(String runeADescription) {
		this.runeADescription = runeADescription;
	}

	/**
	 * set runeBLevel
	 * 
	 * @param runeBLevel
	 *            runeBLevel
	 */
	public void setRuneBLevel(long runeBLevel) {
		this.runeBLevel = runeBLevel;
	}
	
	/**
	 * set runeBName
	 * 
	 * @param runeBName
	 *            runeBName
	 */
	public void setRuneBName(String runeBName) {
		this.runeBName = runeBName;
	}

	/**
	 * set runeBDescription
	 * 
	 * @param runeBDescription
	 *            runeBDescription
	 */
	public void setRuneBDescription(String runeBDescription) {
		this.runeBDescription = runeBDescription;
	}

	/**
	 * set runeCLevel
	 * 
	 * @param runeCLevel
	 *            runeCLevel
	 */
	public void setRuneCLevel(long runeCLevel) {
		this.runeCLevel = runeCLevel;
	}
	
	/**
	 * set runeCName
	 * 
	 * @param runeCName
	 *            runeCName
	 */
	public void setRuneCName(String runeCName) {
		this.runeCName = runeCName;
	}

	/**
	 * set runeCDescription
	 * 
	 * @param runeCDescription
	 *            runeCDescription
	 */
	public void setRuneCDescription(String runeCDescription) {
		this.runeCDescription = runeCDescription;
	}

	/**
	 * set runeDLevel
	 * 
	 * @param runeDLevel
	 *            runeDLevel
	 */
	public void setRuneDLevel(long runeDLevel) {
		this.runeDLevel = runeDLevel;
	}
	
	/**
	 * set runeDName
	 * 
	 * @param runeDName
	 *            runeDName
	 */
	public void setRuneDName(String runeDName) {
		this.runeDName = runeDName;
	}
	
	/**
	 * set runeDDescription
	 * 
	 * @param runeDDescription
	 *            runeDDescription
	 */
	public void setRuneDDescription(String runeDDescription) {
		this.runeDDescription = runeDDescription;
	}

	/**
	 * set runeELevel
	 * 
	 * @param runeELevel
	 *            runeELevel
	 */
	public void setRuneELevel(long runeELevel) {
		this.runeELevel = runeELevel;
	}
	
	/**
	 * set runeEName
	 * 
	 * @param runeEName
	 *            runeEName
	 */
	public void setRuneEName(String runeEName) {
		this.runeEName = runeEName;
	}

	/**
	 * set runeEDescription
	 * 
	 * @param runeEDescription
	 *            runeEDescription
	 */
	public void setRuneEDescription(String runeEDescription) {
		this.runeEDescription = runeEDescription;
	}
}
