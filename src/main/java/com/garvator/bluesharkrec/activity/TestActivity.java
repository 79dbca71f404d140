/*
 * Shows a TestSurfaceView as the whole screen's content, built in code instead of inflated from a
 * layout resource.
 */
package com.garvator.bluesharkrec.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garvator.liverecorder.view.TestSurfaceView;

/**
 * 测试
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestSurfaceView view = new TestSurfaceView(this);
        setContentView(view);
    }
}
