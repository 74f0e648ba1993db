/*
 * Carries one update record: a table name with the nameHash, crc32 and size values attached to it,
 * as a serializable bean.
 */
package com.drametia.diatabase.db;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

	private long crc32;

	private long nameHash;

	private long size;

	private String tableName;

	/**
	 * Leaves tableName null and the three numbers at 0 until the setters run.
	 */
	public UpdateInfo() {
	}

	/**
	 * The argument order is table, nameHash, crc32, size, which differs from the order in which
	 * the fields are declared.
	 */
	public UpdateInfo(String tableName, long nameHash, long crc32, long size) {
		this.tableName = tableName;
		this.nameHash = nameHash;
		this.crc32 = crc32;
		this.size = size;
	}

	public long getCrc32() {
		return crc32;
	}

	public long getNameHash() {
		return nameHash;
	}

	public long getSize() {
		return size;
	}

	public String getTableName() {
		return tableName;
	}

	public void setCrc32(long crc32) {
		this.crc32 = crc32;
	}

	public void setNameHash(long nameHash) {
		this.nameHash = nameHash;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
