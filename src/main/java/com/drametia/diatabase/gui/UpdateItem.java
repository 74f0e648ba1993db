/*
 * Data holder for one row of the update list, with a name, type, quality code, level and
 * description. Name and type start empty, level and quality start at 0, and description is null
 * until set.
 */
package com.drametia.diatabase.gui;

public class UpdateItem {
	final Update update;
	private String name;
	/**
	 * Holds a code that UpdateListAdapter turns into a colour: -1, 3, 6, 9, 12 or 99.
	 */
	private int quality;
	private String type;
	private int level;
	private String description;

	public UpdateItem(Update update) {
		this.update = update;
		this.name = "";
		this.type = "";
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public int getQuality() {
		return quality;
	}
}
