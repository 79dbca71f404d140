/*
 * Shows the user's live-streaming data in one of two fragments, chosen from a locally stored
 * "signed" flag. On each resume the activity requests the data for the stored room id through
 * ApiManager. The result comes back as a broadcast, and the receiver, registered in onCreate and
 * unregistered in onDestroy, forwards it to whichever fragment is shown. The receiver also stores
 * the latest "signed" value, which decides the fragment type only the next time this screen builds
 * its view. The title bar's right button opens the rules page.
 */
package com.garvator.bluesharkrec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garvator.bluesharkrec.base.BaseFragment;
import com.garvator.bluesharkrec.base.BaseFragmentActivity;
import com.garvator.bluesharkrec.net.ApiManager;
import com.garvator.bluesharkrec.net.entity.LivingDataEntity;
import com.garvator.bluesharkrec.util.PreferenceUtils;
import com.garvator.bluesharkrec.fragment.AccountLiveDataFragment;
import com.garvator.bluesharkrec.fragment.AccountLiveDataSignedFragment;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.IntegralruleRuleActivity;
import com.garvator.liverecorder.util.Logger;

/**
 * Function: 个人--直播数据
 */
public class AccountLiveDataActivity extends BaseFragmentActivity {

    @InjectView(R.id.rightText) TextView rightText;
    @InjectView(R.id.titleText) TextView titleText;

    /**
     * Set once in initLivingDataFragment. The receiver dereferences it without a check, so it must
     * exist before any broadcast arrives.
     */
    BaseFragment fragment;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_GET_LIVING_DATA_SUCCESS".equals(action)) {
                // The entity is read without a null check, so a success broadcast must carry an
                // "entity" extra.
                LivingDataEntity livingDataEntity = (LivingDataEntity) intent.getSerializableExtra("entity");
                Logger.debug("livingDataEntity:" + livingDataEntity.toString());
                // Only the exact string "1" counts as signed. Any other value, including null,
                // stores false. Both branches pass the same data to the current fragment, even if
                // its type no longer matches the new flag.
                if ("1".equals(livingDataEntity.signed)) {
                    PreferenceUtils.putBoolean(context, "signed", true);
                    fragment.setLivingData(livingDataEntity);
                } else {
                    PreferenceUtils.putBoolean(context, "signed", false);
                    fragment.setLivingData(livingDataEntity);
                }
            } else if ("ACTION_GET_LIVING_DATA_FAILED".equals(action)) {
                showToast("获取直播信息失败");
                // The fragment receives null on failure and must handle that case.
                fragment.setLivingData(null);
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.ac_account_live_data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("ACTION_GET_LIVING_DATA_SUCCESS");
        intentFilter.addAction("ACTION_GET_LIVING_DATA_FAILED");
        // The receiver stays registered across pause and stop, so results that arrive while the
        // screen is in the background still reach the fragment.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initView() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.living_rule);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(IntegralruleRuleActivity.class);
            }
        });
        titleText.setText(R.string.living_data);

        initLivingDataFragment();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is fetched again on every return to the foreground, not just on first creation.
        getLivingData();
    }

    /**
     * 获取直播信息
     */
    private void getLivingData() {
        // If no room id was saved, an empty string is sent as the room id.
        String roomId = PreferenceUtils.getString(this, "roomId", "");
        ApiManager.getInstance().requestLivingData(roomId);
    }

    private void initLivingDataFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Defaults to false when nothing is stored, giving the unsigned fragment. For example,
        // after a success broadcast with signed "1", the next build of this view shows
        // AccountLiveDataSignedFragment.
        boolean signed = PreferenceUtils.getBoolean(this, "signed", false);
        if (signed) {
            fragment = new AccountLiveDataSignedFragment();
        } else {
            fragment = new AccountLiveDataFragment();
        }
        // replace swaps out any fragment already in the container, so only one live-data fragment
        // is attached at a time.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
