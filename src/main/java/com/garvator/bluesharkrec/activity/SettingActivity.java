/*
 * Screen that only supplies its layout through getLayoutID and adds no behaviour beyond
 * BaseActivity.
 */
package com.garvator.bluesharkrec.activity;

import com.garvator.bluesharkrec.base.BaseActivity;
import com.garvator.liverecorder.R;

public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.ac_setting;
    }
}
