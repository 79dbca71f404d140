/*
 * Hosts the live-room setup screen. initView puts a LiveRoomConfigFragment in the content frame
 * beside a drawer with a game grid. Between onStart and onStop a LiveDrawerReceiver gets the
 * game-list-loaded and open-drawer broadcasts. Every touch is checked first, and a touch outside
 * the fragment's input hides the keyboard before normal dispatch.
 */
package com.garvator.liverecorder.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseFragmentActivity;
import com.garvator.liverecorder.fragment.LiveRoomConfigFragment;
import com.garvator.liverecorder.view.gamelist.StickyGridHeadersGridView;

import org.xutils.view.annotation.ViewInject;

public class LiveActivity extends BaseFragmentActivity {
    private LiveRoomConfigFragment liveFragment;
    @ViewInject(R.id.right_drawer)
    StickyGridHeadersGridView gameListView;
    @ViewInject(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private BroadcastReceiver receiver;

    /**
     * Built once here so that onStart and onStop register and unregister the very same object; the
     * two calls must stay paired, or unregistering would fail.
     */
    public LiveActivity() {
        this.receiver = new LiveDrawerReceiver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_live;
    }

    @Override
    protected void initView() {
        setTitle(R.string.live);
        liveFragment = new LiveRoomConfigFragment();
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentManager.beginTransaction().replace(R.id.content_frame, liveFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("action_get_gamelist_success");
        filter.addAction("action_open_drawer");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // liveFragment is null until initView runs, so touches before then skip the keyboard
        // check; every touch still goes on to super.
        if (liveFragment != null) {
            if (!liveFragment.isTouchInsideInput(ev)) {
                liveFragment.hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
