/*
 * Bare screen that returns 0 as its layout id and adds nothing else to BaseActivity.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.base.BaseActivity;

/**
 * 开始界面
 */
public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
