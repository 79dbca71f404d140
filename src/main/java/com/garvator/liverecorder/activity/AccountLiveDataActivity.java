/*
 * Shows the account's live-data screen. initView fills the title, turns the right-hand text into a
 * visible rules button backed by IntegralRuleClickListener, and puts a new LivingDataFragment into
 * the content frame. The other lifecycle overrides only pass through to the superclass.
 */
package com.garvator.liverecorder.activity;

import android.view.View;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseFragment;
import com.garvator.liverecorder.base.BaseFragmentActivity;
import com.garvator.liverecorder.fragment.LivingDataFragment;

import org.xutils.view.annotation.ViewInject;

public class AccountLiveDataActivity extends BaseFragmentActivity {
    private BaseFragment dataFragment;

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.rightText)
    TextView ruleButton;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_account_live_data;
    }

    @Override
    protected void initView() {
        ruleButton.setVisibility(View.VISIBLE);
        ruleButton.setText(R.string.living_rule);
        ruleButton.setOnClickListener(new IntegralRuleClickListener(this));
        titleView.setText(R.string.living_data);
        showDataFragment();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showDataFragment() {
        // The base class may leave fragmentManager null, so it is fetched from the support manager
        // on first use.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        dataFragment = new LivingDataFragment();
        // replace rather than add, so a second call swaps out whatever fragment already sits in
        // content_frame instead of stacking another.
        fragmentManager.beginTransaction().replace(R.id.content_frame, dataFragment).commit();
    }

}
