/*
 * Fills a plain Activity with a TestSurfaceView built in code, without a layout resource.
 */
package com.garvator.liverecorder.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garvator.liverecorder.view.TestSurfaceView;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TestSurfaceView(this));
    }
}
