/*
 * Click handler on the account live-data screen that opens the integral rule screen. It holds the
 * account activity only to call openActivity on it.
 */
package com.garvator.liverecorder.activity;

import android.view.View;

class IntegralRuleClickListener
        implements View.OnClickListener {
    IntegralRuleClickListener(AccountLiveDataActivity accountLiveDataActivity) {
        this.accountActivity = accountLiveDataActivity;
    }

    final AccountLiveDataActivity accountActivity;

    public void onClick(View v) {
        this.accountActivity.openActivity(IntegralruleRuleActivity.class);
    }
}
