/*
 * Callback for a game picked in DrawerFragment, receiving the game's name and id.
 */
package com.garvator.liverecorder.fragment;

public interface TagSelectListener {
    void onTagSelected(String tag,String id);
}
