/*
 * Holds a tag's id and display name, linked back to the group that parsed it.
 */
package com.garvator.liverecorder.ui;

public class GameTag {

	public String name;
	public String id;
	final TagGroup group;

	public GameTag(TagGroup group) {
		this.group = group;
	}
}
