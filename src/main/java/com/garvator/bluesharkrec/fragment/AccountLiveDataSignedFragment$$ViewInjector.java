/*
 * Binds and clears the four view fields of AccountLiveDataSignedFragment, reached through
 * ButterKnife.inject and ButterKnife.reset in that fragment.
 */
package com.garvator.bluesharkrec.fragment;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.garvator.liverecorder.view.pullableView.PullToRefreshLayout;
import com.garvator.liverecorder.R;

public class AccountLiveDataSignedFragment$$ViewInjector {
    /**
     * A missing id makes findRequiredView fail and name the quoted field. The cast fails on a view
     * of another type.
     */
    public static void inject(Finder finder, final com.garvator.bluesharkrec.fragment.AccountLiveDataSignedFragment target, Object source) {
                target.livingTimeSum = (TextView) finder.findRequiredView(source, R.id.living_time_sum, "field 'livingTimeSum'");
                target.livingTimeAvailable = (TextView) finder.findRequiredView(source, R.id.living_time_available, "field 'livingTimeAvailable'");
                target.livingImcomeSigned = (TextView) finder.findRequiredView(source, R.id.living_imcome_signed, "field 'livingImcomeSigned'");
                target.layout = (PullToRefreshLayout) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    }

    /**
     * Nulls every field inject set, so no views stay reachable from the fragment.
     */
    public static void reset(com.garvator.bluesharkrec.fragment.AccountLiveDataSignedFragment target) {
        target.livingTimeSum = null;
        target.livingTimeAvailable = null;
        target.livingImcomeSigned = null;
        target.layout = null;
    }
}
