/*
 * Shows the anchor's live-stream statistics inside a pull-to-refresh layout. loadData triggers the
 * layout's auto refresh, and both the refresh and load-more callbacks call loadLivingData. That
 * method requests stats for the stored room id through LivingDataCallback, which hands the result
 * to showLivingData. The last successful result is kept in livingData, so a failed refresh still
 * displays it.
 */
package com.garvator.liverecorder.fragment;

import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseFragment;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.model.LiveStats;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.view.pullableView.PullListener;
import com.garvator.liverecorder.view.pullableView.PullToRefreshLayout;

import org.xutils.view.annotation.ViewInject;

public class LivingDataFragment extends BaseFragment implements PullListener {
    @ViewInject(R.id.living_time_sum)
    TextView livingTimeSumText;

    @ViewInject(R.id.living_time_available)
    TextView livingTimeAvailableText;

    @ViewInject(R.id.mouthtodayPlayTime)
    TextView todayPlayTimeText;

    @ViewInject(R.id.mouthvalidDays)
    TextView validDaysText;

    @ViewInject(R.id.xiawanStock)
    TextView xiawanStockText;

    @ViewInject(R.id.lanzhuanStock)
    TextView lanzhuanStockText;

    @ViewInject(R.id.toReceive)
    TextView toReceiveText;

    @ViewInject(R.id.surplus)
    TextView surplusText;

    @ViewInject(R.id.signType)
    TextView signTypeText;

    @ViewInject(R.id.layout)
    protected PullToRefreshLayout pullLayout;

    /**
     * Last successful stats; once set, it is never reset to null.
     */
    private LiveStats livingData;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_account_live_data;
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void initListeners() {
        pullLayout.setOnPullListener(this);
    }

    @Override
    protected void loadData() {
        pullLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showLivingData(LiveStats data){
        if(data == null){
            // Passes refresh state 1 on failure and 0 on success to the pull layout.
            pullLayout.setRefreshState(1);
        } else {
            pullLayout.setRefreshState(0);
            this.livingData = data;
        }
        // Also true after a failed refresh when an earlier load succeeded, so the old numbers are
        // drawn again.
        if(livingData != null) {
            // An empty time string leaves the previous text in place instead of blanking the view.
            if (!"".equals(livingData.time)) {
                livingTimeAvailableText.setText(livingData.time);
            }
            if (!"".equals(livingData.liveSumTime)) {
                livingTimeSumText.setText(livingData.liveSumTime);
            }
            todayPlayTimeText.setText(livingData.monthTodayPlayTime);
            // Each number gets a unit suffix appended; for example, monthValidDays 12 shows as
            // "12天".
            validDaysText.setText(livingData.monthValidDays+"天");
            xiawanStockText.setText(livingData.xiawanStock+"个");
            lanzhuanStockText.setText(livingData.lanzhuanStock+"个");
            toReceiveText.setText(livingData.toReceive+"元");
            surplusText.setText(livingData.surplus+"元");
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadLivingData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more does the same full reload as pull-to-refresh; nothing is paged.
        loadLivingData();
    }

    public void loadLivingData(){
        // An unset room id is sent as the empty string.
        String roomId = PrefsUtil.getString2(context, "roomId", "");
        ApiHub.getGameApi().fetchLivingStats(roomId, new LivingDataCallback(this));
    }

}
