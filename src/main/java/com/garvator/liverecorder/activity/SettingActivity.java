/*
 * Settings screen that defines nothing beyond its layout for BaseActivity.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseActivity;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ac_setting;
    }

}
