package com.drametia.diatabase.db;

import java.io.Serializable;

/**
 * Serializable holder of a picture blob, keyed by an item name hash.
 */
public class Image implements Serializable {

	/**
	 * Type code 3. The other record classes use 0 to 2, 14 and 15.
	 */
	public static final int IMAGE = 3;

	/**
	 * unique int created from item name - used as item name id
	 */
	private long nameHash;

	/**
	 * crc32 of the image
	 */
	private long crc32;
	
	/**
	 *  blob of items picture
	 */
	private byte[] pic;
	
	/**
	 * get nameHash
	 * 
	 * @return nameHash
	 */
	public long getNameHash() {
		// The crc32 field is a long because a CRC-32 value is unsigned. It can reach 4294967295,
		// which is above int's maximum of 2147483647.
		return nameHash;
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
	 * get picture
	 * 
	 * @return picture
	 */
	public byte[] getPic() {
		// Returns the stored array itself, so a caller's writes change this image.
		return pic;
	}


	/**
	 * set nameHash
	 * 
	 * @param nameHash
	 *            nameHash
	 */
	public void setNameHash(long nameHash) {
		this.nameHash = nameHash;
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
	 * set picture
	 * 
	 * @param pic
	 *            picture
	 */
	public void setPic(byte[] pic) {
		// Keeps the caller's array by reference without copying it.
		this.pic = pic;
	}

}
