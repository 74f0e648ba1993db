package com.drametia.diatabase.db;

import java.io.Serializable;

/**
 * Serializable record of one lore entry. Unset numbers read 0 and unset strings read null.
 */
public class Lore implements Serializable {

	/**
	 * Type code 15. Quest uses 14 and Image uses 3.
	 */
	public static final int LORE = 15;
	
	/**
	 * unique int created from name - used as name id - hash from lore name
	 */
	private long hash;

	/**
	 * blob id
	 */
	private long crc32;

	/**
	 * number of file entry
	 */
	private long lineIndex;

	/**
	 * original name
	 */
	private String name;

	/**
	 * the type of lore entry
	 */
	private String type;

	/**
	 * the lore text 
	 */
	private String textA;
	
	/**
	 * Second lore text. It is set and read independently of textA, so either may be null.
	 */
	private String textB;
	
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
	 * get line index
	 * 
	 * @return lineIndex
	 */
	public long getLineIndex() {
		return lineIndex;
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
	 * get type
	 * 
	 * @return type
	 */
	public String getType() {
		return type;
	}

	/**
	 * get text A
	 * 
	 * @return textA
	 */
	public String getTextA() {
		return textA;
	}

	/**
	 * get text B
	 * 
	 * @return textB
	 */
	public String getTextB() {
		return textB;
	}

	
	/**
	 * set hash
	 * 
	 * @param hash hash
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
	 * set line index
	 * 
	 * @param lineIndex
	 *            lineIndex
	 */
	public void setLineIndex(long lineIndex) {
		this.lineIndex = lineIndex;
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
	 * set type
	 * 
	 * @param type type
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * set text a
	 * 
	 * @param textA textA
	 */
	public void setTextA(String textA) {
		this.textA = textA;
	}

	/**
	 * set text b
	 * 
	 * @param textB textB
	 */
	public void setTextB(String textB) {
		this.textB = textB;
	}
}
