/*
 * Sticky-header grid adapter that lays out game tags grouped by name. The source is JSON in which
 * each group object has a "name" and a "datas" array. Flat item positions run through the groups
 * in parsed order, and getTagAt maps a position back to its group and offset. Each tag is a
 * button: clicking it broadcasts "action_select_game_tag" with the tag's name and id. The tag
 * matching the stored "gameId" is drawn highlighted.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.PrefsUtil;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagListAdapter implements View.OnClickListener, StickyGridHeadersBaseAdapter {

    /**
     * Keyed by group name, so a later group with the same name replaces the earlier group's tags.
     */
    HashMap<String, ArrayList<GameTag>> tagsByGroup = new HashMap<String, ArrayList<GameTag>>();
    /**
     * Group names in parsed order; header index sec maps into this list.
     */
    ArrayList<String> groupNames = new ArrayList<String>();

    private String selectedId;
    private Context context;

    public TagListAdapter(Context context, JSONArray datas) {
        this.context = context;
        // The tag whose id equals the stored "gameId" preference is drawn as selected.
        this.selectedId = PrefsUtil.getString(context, "gameId", null);
        parseGroups(datas);
    }

    private void parseGroups(JSONArray groupsArray) {
        if (groupsArray == null || groupsArray.length() == 0)
            return;

        for (int i = 0; i < groupsArray.length(); i++) {
            try {
                JSONObject groupJson = groupsArray.getJSONObject(i);
                String name = groupJson.getString("name");
                JSONArray tagsArray = groupJson.getJSONArray("datas");
                TagGroup group = new TagGroup(name, tagsArray);
                // A group is added to both structures only after its name and datas parse. A group
                // that fails either is skipped whole.
                tagsByGroup.put(name, group.getTags());
                groupNames.add(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCountForHeader(int sec) {
        String name = groupNames.get(sec);
        if (name == null) return 0;
        return tagsByGroup.get(name).size();
    }

    @Override
    public int getNumHeaders() {
        return tagsByGroup.size();
    }

    @Override
    public View getHeaderView(int sec, View v, ViewGroup vg) {
        // A new header view is inflated on every call; v is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.v_game_tag_header, null);
        TextView text = (TextView) view.findViewById(R.id.header);
        text.setText(groupNames.get(sec));
        text.setTextColor(context.getResources().getColor(R.color.cl_default_blue));
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every item reports disabled, so the grid's own item clicks do not fire. Selection goes
        // through the button click listener instead.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Observers are not kept, so no change notifications reach the grid. The data is fixed once
     * the constructor returns.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        // Sum of every group's size: groups of 3 and 2 give 5.
        int count = 0;
        for (int i = 0; i < groupNames.size(); i++) {
            String groupName = groupNames.get(i);
            count += tagsByGroup.get(groupName).size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getTagAt(position);
    }

    /**
     * Subtracts each group's size until the position fits. Example: with sizes 3 and 2, position 4
     * skips the first group (4 - 3 = 1) and returns the second group's item 1. With no groups it
     * returns null; a position past the end throws from List.get.
     */
    public GameTag getTagAt(int position) {
        String groupName = null;
        for(int i = 0; i < groupNames.size(); i++) {
            groupName = groupNames.get(i);
            int size = tagsByGroup.get(groupName).size();
            if(size >= position + 1) {
                break;
            }
            position -= size;
        }
        return groupName != null ? tagsByGroup.get(groupName).get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameTag drawerTag = getTagAt(position);
        // A fresh view is inflated every time, so a highlight drawn for an earlier tag never
        // carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.v_game_tag_name, null);
        Button name = (Button) convertView.findViewById(R.id.name);
        name.setText(drawerTag.name);
        // The tag is stored on the button so onClick can recover it.
        name.setTag(drawerTag);
        name.setOnClickListener(this);
        if(selectedId != null && selectedId.equals(drawerTag.id)){
            name.setBackgroundResource(R.mipmap.bg_game_tag_p);
            name.setTextColor(context.getResources().getColor(R.color.cl_default_blue));
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even when there are no groups.
        return false;
    }

    @Override
    public void onClick(View v) {
        GameTag tag = (GameTag) v.getTag();
        Intent intent = new Intent("action_select_game_tag");
        intent.putExtra("name", tag.name);
        intent.putExtra("id", tag.id);
        context.sendBroadcast(intent);
    }
}
