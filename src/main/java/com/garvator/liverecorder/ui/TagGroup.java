/*
 * Named group of game tags, parsed from a JSON array of objects with "id" and "name" strings.
 */
package com.garvator.liverecorder.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagGroup {

	private ArrayList<GameTag> tags = new ArrayList<GameTag>();

	private String name;

	public TagGroup(String name, JSONArray array) {
		this.name = name;
		parseTags(array);
	}

	private void parseTags(JSONArray tagsArray) {
		if (tagsArray == null || tagsArray.length() == 0)
			return;

		// A malformed entry is logged and skipped, so the tag list can be shorter than the array.
		for (int i = 0; i < tagsArray.length(); i++) {
			try {
				JSONObject jsonObject = tagsArray.getJSONObject(i);
				GameTag tag = new GameTag(this);
				tag.id = jsonObject.getString("id");
				tag.name = jsonObject.getString("name");
				tags.add(tag);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	public ArrayList<GameTag> getTags() {
		return tags;
	}
}
