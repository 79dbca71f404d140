/*
 * Shows signed-account live figures (available time, total time and income) in a pull-to-refresh
 * layout, like AccountLiveDataFragment but with fewer fields. Views are bound in onCreateView and
 * cleared in onDestroyView. initData starts a refresh, each pull requests living data for the
 * stored room id, and setLivingData sets the refresh state and redraws from the cached entity.
 */
package com.garvator.bluesharkrec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garvator.bluesharkrec.base.BaseFragment;
import com.garvator.bluesharkrec.net.ApiManager;
import com.garvator.bluesharkrec.net.entity.LivingDataEntity;
import com.garvator.bluesharkrec.util.PreferenceUtils;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.view.pullableView.PullListener;
import com.garvator.liverecorder.view.pullableView.PullToRefreshLayout;

/**
 * 已签约主播收益
 */
public class AccountLiveDataSignedFragment extends BaseFragment implements PullListener{
    @InjectView(R.id.living_time_available)
    TextView livingTimeAvailable;
    @InjectView(R.id.living_imcome_signed)
    TextView livingImcomeSigned;
    @InjectView(R.id.layout)
    protected PullToRefreshLayout layout;
    @InjectView(R.id.living_time_sum)
    TextView livingTimeSum;
    /**
     * Holds the cached last non-null entity. setLivingData's parameter shadows it, hence the this.
     * prefix there.
     */
    private LivingDataEntity livingDataEntity;

    @Override
    protected int getLayoutID() {
        return R.layout.fg_account_signed;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initListener() {
        layout.setOnPullListener(this);
    }

    @Override
    protected void initData() {
        layout.autoRefresh();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Valid only while the views are bound. A null argument sets state 1 and redraws the cache,
     * while a non-null one sets state 0 and becomes the cache. Example: A and then null shows A's
     * figures again.
     */
    @Override
    public void setLivingData(LivingDataEntity livingDataEntity){
        if(livingDataEntity == null)
            layout.setRefreshState(1);
        else {
            layout.setRefreshState(0);
            this.livingDataEntity = livingDataEntity;
        }
        if (this.livingDataEntity != null) {
            // Empty time strings keep the previous text.
            if(!"".equals(this.livingDataEntity.timeAvailable)){
                livingTimeAvailable.setText(this.livingDataEntity.timeAvailable);
            }

            if(!"".equals(this.livingDataEntity.timeSum)){
                livingTimeSum.setText(this.livingDataEntity.timeSum);
            }

            // Uses the entity's income field, the one AccountLiveDataFragment shows in
            // livingIncome.
            livingImcomeSigned.setText(this.livingDataEntity.income);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        onLoadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Sends the same request as a refresh, so there is no paging.
        onLoadData();
    }

    public void onLoadData(){
        // Uses an empty room id when none is stored.
        String roomId = PreferenceUtils.getString(context,"roomId","");
        ApiManager.getInstance().requestLivingData(roomId);
    }
}
