/*
 * Holds one passive skill as a serializable bean of plain fields with getters and setters, plus
 * integer constants for character classes and their passive variants. Nothing here checks or
 * converts values; each setter stores its argument as given.
 */
package com.drametia.diatabase.db;

import java.io.Serializable;

public class SkillPassive implements Serializable {
	/**
	 * Each class constant has a passive partner 5 higher, for example BARBARIAN 4 and
	 * BARBARIAN_PASSIVE 9, and WIZARD 8 and WIZARD_PASSIVE 13.
	 */
	public static final int BARBARIAN = 4;
	public static final int BARBARIAN_PASSIVE = 9;
	public static final int DEMONHUNTER = 5;
	public static final int DEMONHUNTER_PASSIVE = 10;
	public static final int MONK = 6;
	public static final int MONK_PASSIVE = 11;
	public static final int WITCHDOCTOR = 7;
	public static final int WITCHDOCTOR_PASSIVE = 12;
	public static final int WIZARD = 8;
	public static final int WIZARD_PASSIVE = 13;

	private long crc32;

	private String descriptionSimpleUS;
	private String descriptionUS;

	private String formula;

	private long imageHash;

	private String name;

	private long nameHash;

	private String nameUS;
	/**
	 * Starts as true for every new instance; setPassive can change it.
	 */
	private boolean passive = true;

	/**
	 * Kept as the reference that was passed in; getPic hands back that same array, so changes
	 * through either side are seen by both.
	 */
	private byte[] pic;

	/**
	 * Stored as a long, though readers elsewhere may supply an int.
	 */
	private long reqLevel;

	private long version;

	public long getCrc32() {
		return crc32;
	}

	public String getDescriptionSimpleUS() {
		return descriptionSimpleUS;
	}

	public String getDescriptionUS() {
		return descriptionUS;
	}

	public String getFormula() {
		return formula;
	}

	public long getImageHash() {
		return imageHash;
	}

	public String getName() {
		return name;
	}

	public long getNameHash() {
		return nameHash;
	}

	public String getNameUS() {
		return nameUS;
	}

	public boolean getPassive() {
		return passive;
	}

	public byte[] getPic() {
		return pic;
	}

	public long getReqLevel() {
		return reqLevel;
	}

	public long getVersion() {
		return version;
	}

	public void setCrc32(long crc32) {
		this.crc32 = crc32;
	}

	public void setDescriptionSimpleUS(String descriptionSimpleUS) {
		this.descriptionSimpleUS = descriptionSimpleUS;
	}

	public void setDescriptionUS(String descriptionUS) {
		this.descriptionUS = descriptionUS;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public void setImageHash(long imageHash) {
		this.imageHash = imageHash;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameHash(long nameHash) {
		this.nameHash = nameHash;
	}

	public void setNameUS(String nameUS) {
		this.nameUS = nameUS;
	}

	public void setPassive(boolean passive) {
		this.passive = passive;
	}

	public void setPic(byte[] pic) {
		this.pic = pic;
	}

	public void setReqLevel(long reqLevel) {
		this.reqLevel = reqLevel;
	}

	public void setVersion(long version) {
		this.version = version;
	}
}
