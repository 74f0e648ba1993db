package com.drametia.diatabase.gui;

/**
 * One row of the planner's picker lists: a rune A to E of a skill (index 1 to 5), or a summary
 * row of an active (-1 to -6) or passive (-7 to -9) slot. The index is what a skill build stores.
 */
public class Rune {
	final PlannerBreadCrumbFragment fragment;
	private String name;
	private String description;
	private int level;
	private int index;

	public Rune(PlannerBreadCrumbFragment fragment, String name, String description, int level, int index) {
		this.fragment = fragment;
		this.name = name;
		this.description = description;
		this.level = level;
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getLevel() {
		return level;
	}

	public int getIndex() {
		return index;
	}

	public int getRuneIndex() {
		return index;
	}

	public int getId() {
		return index;
	}
}
