/*
 * Shows live-stream account figures (times, rank, income, bonus, penalty) in text views inside a
 * pull-to-refresh layout. Views are bound in onCreateView and cleared in onDestroyView. initData
 * starts a refresh, and both pull callbacks request living data for the stored room id.
 * setLivingData sets the layout's refresh state and caches the last non-null entity, so a null
 * call redraws the earlier figures.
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

public class AccountLiveDataFragment extends BaseFragment implements PullListener{
    @InjectView(R.id.living_time_available)
    TextView livingTimeAvailable;
    @InjectView(R.id.living_income)
    TextView livingIncome;
    @InjectView(R.id.living_income_last)
    TextView livingIncomeLast;
    @InjectView(R.id.living_bonus_month)
    TextView livingBonusMonth;
    @InjectView(R.id.living_time_sum)
    TextView livingTimeSum;
    @InjectView(R.id.living_penalty_month)
    TextView livingPenaltyMonth;
    @InjectView(R.id.living_income_month)
    TextView livingIncomeMonth;
    @InjectView(R.id.living_last_rank)
    TextView livingLastRank;
    @InjectView(R.id.layout)
    protected PullToRefreshLayout layout;

    /**
     * This is the last non-null entity given to setLivingData. It stays null until the first such
     * call.
     */
    private LivingDataEntity livingDataEntity;

    @Override
    protected int getLayoutID() {
        return R.layout.fg_account_unsigned;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initListener() {
        // Makes this fragment the layout's pull listener, which is the route to onRefresh and
        // onLoadMore.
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
     * Call this only while the views are bound, because layout is null otherwise. A null entity
     * sets state 1 and keeps the cache, while a non-null one sets state 0 and replaces it.
     * Example: after entity A and then null, A's values are shown again.
     */
    @Override
    public void setLivingData(LivingDataEntity entity){
        if(entity == null)
            layout.setRefreshState(1);
        else {
            layout.setRefreshState(0);
            livingDataEntity = entity;
        }


        if (livingDataEntity != null) {
            // An empty timeAvailable or timeSum keeps the view's current text. The remaining six
            // fields are always written.
            if(!"".equals(livingDataEntity.timeAvailable)){
                livingTimeAvailable.setText(livingDataEntity.timeAvailable);
            }

            if(!"".equals(livingDataEntity.timeSum)){
                livingTimeSum.setText(livingDataEntity.timeSum);
            }

            livingLastRank.setText(livingDataEntity.lastRank);
            livingIncome.setText(livingDataEntity.income);
            livingBonusMonth.setText(livingDataEntity.bonusMonth);
            livingPenaltyMonth.setText(livingDataEntity.penaltyMonth);
            livingIncomeMonth.setText(livingDataEntity.incomeMonth);
            livingIncomeLast.setText(livingDataEntity.incomeLast);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view the base class just built. Until this runs, they are null.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the base teardown.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        onLoadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Loading more sends the same full request as a refresh, so there is no paging.
        onLoadData();
    }

    public void onLoadData(){
        // Falls back to an empty room id when none is stored. The request goes through the shared
        // ApiManager, and its result is not handled here.
        String roomId = PreferenceUtils.getString(context,"roomId","");
        ApiManager.getInstance().requestLivingData(roomId);
    }
}
