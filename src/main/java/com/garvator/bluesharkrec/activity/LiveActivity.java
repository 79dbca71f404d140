/*
 * Hosts the live-room fragment and a right-hand drawer holding a sticky-header game grid. A
 * receiver, registered in onStart and unregistered in onStop, listens for two broadcasts: one
 * toggles the drawer, the other delivers the game list as a JSON array string, which becomes the
 * grid's adapter. Broadcasts sent while the activity is stopped are therefore missed. Every touch
 * first lets the fragment close its input when the touch falls outside the input area.
 */
package com.garvator.bluesharkrec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;

import butterknife.InjectView;

import com.garvator.bluesharkrec.base.BaseFragmentActivity;
import com.garvator.bluesharkrec.fragment.LiveRoomFragment;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.ui.TagListAdapter;
import com.garvator.liverecorder.view.gamelist.StickyGridHeadersGridView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 直播页面
 */
public class LiveActivity extends BaseFragmentActivity {

    private LiveRoomFragment liveRoomFragment;

    @InjectView(R.id.right_drawer)
    StickyGridHeadersGridView rightDrawer;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Override
    protected int getLayoutID() {
        return R.layout.ac_live;
    }

    @Override
    protected void initView() {
        setTitle(R.string.live);
        liveRoomFragment = new LiveRoomFragment();
        // The inherited manager may not have been set yet, so it is fetched lazily here.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // The fragment reference is kept so that dispatchTouchEvent can reach it.
        fragmentManager.beginTransaction().replace(R.id.content_frame, liveRoomFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter("action_get_gamelist_success");
        intentFilter.addAction("action_open_drawer");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_open_drawer".equals(action)) {
                // The drawer toggles: a second open broadcast closes a drawer that is already
                // open.
                if (drawerLayout.isDrawerOpen(rightDrawer)) {
                    drawerLayout.closeDrawer(rightDrawer);
                } else {
                    drawerLayout.openDrawer(rightDrawer);
                }
            } else {
                String gameList = intent.getStringExtra("entity");
                try {
                    JSONArray jsonArray = new JSONArray(gameList);
                    rightDrawer.setAdapter(new TagListAdapter(LiveActivity.this, jsonArray));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (liveRoomFragment != null) {
            // A touch outside the fragment's input area closes the input, but the event is still
            // dispatched normally, so the tap also reaches its target.
            if (!liveRoomFragment.touchInView(ev)) {
                liveRoomFragment.closeInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
