/*
 * Checks that SettingActivity finishes when its left title text is clicked. It also checks that
 * TestActivity puts a TestSurfaceView as its content and can be finished and taken through pause,
 * stop and destroy.
 */
package com.garvator.liverecorder.activity;

import static org.junit.Assert.assertTrue;
import static testutil.Screens.click;

import android.view.ViewGroup;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.view.TestSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingAndTestScreensOpenAndClose() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.leftText);
        assertTrue(setting.isFinishing());

        ActivityController<TestActivity> test = Robolectric.buildActivity(TestActivity.class).setup();
        assertTrue(((ViewGroup) test.get().findViewById(android.R.id.content)).getChildAt(0) instanceof TestSurfaceView);
        test.get().finish();
        // Under Robolectric, finish() alone does not destroy the activity; the controller must
        // step the lifecycle down before isDestroyed returns true.
        test.pause().stop().destroy();
        assertTrue(test.get().isDestroyed());
    }
}
