/*
 * Binds the nine view fields of AccountLiveDataFragment to views found by id under a source, and
 * clears them again. ButterKnife.inject and ButterKnife.reset in that fragment reach these two
 * methods, so inject runs once the fragment's view exists and reset runs when that view is torn
 * down.
 */
package com.garvator.bluesharkrec.fragment;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.garvator.liverecorder.view.pullableView.PullToRefreshLayout;
import com.garvator.liverecorder.R;

public class AccountLiveDataFragment$$ViewInjector {
    /**
     * Each lookup fails through findRequiredView when the id is absent, naming the quoted field,
     * and the cast fails if the view is of another type. A failure stops the sequence, so later
     * fields stay unset.
     */
    public static void inject(Finder finder, final com.garvator.bluesharkrec.fragment.AccountLiveDataFragment target, Object source) {
                target.livingTimeSum = (TextView) finder.findRequiredView(source, R.id.living_time_sum, "field 'livingTimeSum'");
                target.livingTimeAvailable = (TextView) finder.findRequiredView(source, R.id.living_time_available, "field 'livingTimeAvailable'");
                target.livingLastRank = (TextView) finder.findRequiredView(source, R.id.living_last_rank, "field 'livingLastRank'");
                target.livingIncome = (TextView) finder.findRequiredView(source, R.id.living_income, "field 'livingIncome'");
                target.livingBonusMonth = (TextView) finder.findRequiredView(source, R.id.living_bonus_month, "field 'livingBonusMonth'");
                target.livingPenaltyMonth = (TextView) finder.findRequiredView(source, R.id.living_penalty_month, "field 'livingPenaltyMonth'");
                target.livingIncomeMonth = (TextView) finder.findRequiredView(source, R.id.living_income_month, "field 'livingIncomeMonth'");
                target.livingIncomeLast = (TextView) finder.findRequiredView(source, R.id.living_income_last, "field 'livingIncomeLast'");
                target.layout = (PullToRefreshLayout) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    }

    /**
     * Nulls every field that inject set, so the fragment holds no views once its view is gone.
     */
    public static void reset(com.garvator.bluesharkrec.fragment.AccountLiveDataFragment target) {
        target.livingTimeSum = null;
        target.livingTimeAvailable = null;
        target.livingLastRank = null;
        target.livingIncome = null;
        target.livingBonusMonth = null;
        target.livingPenaltyMonth = null;
        target.livingIncomeMonth = null;
        target.livingIncomeLast = null;
        target.layout = null;
    }
}
