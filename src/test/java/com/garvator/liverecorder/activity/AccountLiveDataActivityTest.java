/*
 * Checks the anchor statistics screen against the test backend. A fresh, unsigned anchor is
 * created and signed in, and the screen's asynchronous load is awaited. The backend then marks the
 * anchor as signed, and a pull-down gesture must reload the screen with the new state. Last, the
 * rule link must open a page whose web view loads the rule HTML.
 */
package com.garvator.liverecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.*;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.garvator.liverecorder.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AccountLiveDataActivityTest {

    /**
     * Synthesises a vertical drag at x=100: down at y=10, moves to 60 and 400, up at 400, so the
     * gesture spans 390 pixels; every event has down and event time 0.
     */
    private static void pullDown(View layout) {
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
    }

    @Test
    public void pullingLoadsTheStatisticsAndTheRuleLinkOpensItsPage() {
        TestBackend.reset();
        TestBackend.createAnchor("13900000003", "secret1");
        signIn("13900000003", "secret1");
        AccountLiveDataActivity stats = Robolectric.buildActivity(AccountLiveDataActivity.class).setup().get();
        // The labels are filled asynchronously, so the test polls until the sign type appears
        // before reading the amount and days fields.
        await(() -> "非签约主播".equals(text(stats, R.id.signType)));
        assertEquals("0元", text(stats, R.id.surplus));
        assertEquals("0天", text(stats, R.id.mouthvalidDays));

        TestBackend.setSigned("13900000003", true);
        // Advances the main looper's clock by one second, so work posted with a delay up to then
        // runs before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pullDown(stats.findViewById(R.id.layout));
        await(() -> "签约主播".equals(text(stats, R.id.signType)));

        click(stats, R.id.rightText);
        started(stats, IntegralruleRuleActivity.class);
        WebView page = Robolectric.buildActivity(IntegralruleRuleActivity.class).setup().get().findViewById(R.id.webview);
        // Only the path suffix is checked, so the host the page is served from is not pinned by
        // the test.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/integralrule.html"));
    }
}
