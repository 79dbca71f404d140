/*
 * Exercises the registration screen against the reset TestBackend. On the success path the test
 * requests an SMS code, reads it back from the backend, registers and lands on MainActivity. On
 * the refusal path it walks each field check in order. A failed check shows a toast and sends
 * nothing, so the test fills one more field per click and expects the next message. The code
 * button's countdown is run out on the main looper's fake clock, with no real wait.
 */
package com.garvator.liverecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.*;

import android.os.Looper;
import android.webkit.WebView;

import com.garvator.liverecorder.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String PHONE = "13900000001";
    private RegisterActivity register;

    @Before
    public void setUp() {
        TestBackend.reset();
        // A new screen is built for each test after the reset, so it sees no earlier account or
        // code.
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @Test
    public void smsCodeThenRegisterLogsInAndTheAgreementOpens() {
        type(register, R.id.username, PHONE);
        click(register, R.id.codeButton);
        toast("验证码发送成功");
        // TestBackend.smsCode returns the code the backend issued for this phone, so the right
        // code is typed without any SMS.
        type(register, R.id.code, TestBackend.smsCode(PHONE));
        type(register, R.id.password, "secret1");
        click(register, R.id.register);
        started(register, MainActivity.class);

        click(register, R.id.protocol);
        started(register, AgreementActivity.class);
        WebView page = Robolectric.buildActivity(AgreementActivity.class).setup().get().findViewById(R.id.webview);
        // started() only checks the intent, so AgreementActivity is built on its own to confirm
        // that it loads the agreement page into its WebView.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/agreement.html"));
    }

    @Test
    public void badFieldsAreRefusedAndTheCodeButtonWaitsOutTheCountdown() {
        click(register, R.id.codeButton);
        toast(register.getString(R.string.check_tel_empty));
        // Seven digits are not empty but are still rejected as a malformed phone number.
        type(register, R.id.username, "1390000");
        click(register, R.id.codeButton);
        toast(register.getString(R.string.check_tel_error));

        type(register, R.id.username, PHONE);
        click(register, R.id.codeButton);
        assertFalse(register.findViewById(R.id.codeButton).isEnabled());
        toast("验证码发送成功");
        // Advancing 61 seconds of fake time runs out the countdown, after which the button is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(register.findViewById(R.id.codeButton).isEnabled());

        click(register, R.id.register);
        toast(register.getString(R.string.check_code_empty));
        // Picks a code that cannot be the issued one: "000000", or "111111" when "000000" happens
        // to be the real code.
        type(register, R.id.code, "000000".equals(TestBackend.smsCode(PHONE)) ? "111111" : "000000");
        click(register, R.id.register);
        toast(register.getString(R.string.check_pwd_empty));
        // Five characters fail the minimum length and six pass, so the server's wrong-code answer
        // is reached and no activity is started.
        type(register, R.id.password, "12345");
        click(register, R.id.register);
        toast(register.getString(R.string.check_pwd_low6));
        type(register, R.id.password, "123456");
        click(register, R.id.register);
        toast("验证码错误或已过期");
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }
}
