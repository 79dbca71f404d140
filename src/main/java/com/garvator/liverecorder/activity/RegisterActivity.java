/*
 * Registration screen. FormValidator checks the username, password and SMS code fields. The code
 * button sends a code request and starts a countdown, and the register button submits through
 * RegisterService at most once every 2000 ms. Replies go to SendCodeCallback and RegisterCallback,
 * and VerifyCallback listens to the countdown. The title bar's right text and the protocol text
 * open the login and agreement screens.
 */
package com.garvator.liverecorder.activity;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseActivity;
import com.garvator.liverecorder.dialog.FormValidator;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.service.RegisterService;
import com.garvator.liverecorder.util.ApiUrls;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.SmsCountdown;
import com.garvator.liverecorder.util.model.StringPair;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册模块
 */
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.version)
    private TextView versionText;

    @ViewInject(R.id.protocol)
    @Nullable
    protected TextView protocolText;

    @ViewInject(R.id.username)
    @Nullable
    protected EditText usernameInput;

    @ViewInject(R.id.password)
    @Nullable
    protected EditText passwordInput;

    @ViewInject(R.id.code)
    @Nullable
    protected EditText codeInput;

    @ViewInject(R.id.codeButton)
    @Nullable
    protected Button codeButton;

    /**
     * Built in initData around the code button, with a VerifyCallback as its listener.
     */
    protected SmsCountdown codeCountdown;

    private FormValidator inputValidator;
    /**
     * Time in ms of the last register request sent. It starts at 0, so the first valid tap always
     * passes the 2000 ms check.
     */
    protected long lastSubmitTime = 0;

    /**
     * Pairs the register URL, with a telphone query, with its key.
     */
    private StringPair registerRequest = new StringPair(ApiUrls.registerUrl + "?telphone=15800000000", ApiUrls.registerKey);

    @Override
    protected int getLayoutId() {
        return R.layout.ac_register;
    }

    @Override
    protected void initData() {
        super.initData();
        codeCountdown = new SmsCountdown(codeButton);
        codeCountdown.setListener(new VerifyCallback(this));
    }

    @Override
    protected void initView() {
        super.initView();
        leftText.setText(R.string.register);
        rightText.setText(R.string.login);
        rightText.setVisibility(View.VISIBLE);
        versionText.setText("V " + AppUtils.getVersionName(this));
        if (protocolText != null) {
            // The protocol text is HTML in two colours, grey for the lead-in and blue for the
            // terms title; tapping the view opens the agreement.
            protocolText.setText(Html.fromHtml("<font color=\"#8d979e\">点击注册表示您同意 </font><font color=\"#2BA1F1\">《示例平台服务条款》</font>"));
        }
    }

    @Override
    protected void initListener() {
        // Created in initListener, and every click path uses it.
        inputValidator = new FormValidator(this);
    }

    @Event({R.id.codeButton, R.id.register, R.id.protocol, R.id.rightText})
    private void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.codeButton:
                // Validated with false as the last flag, while registration passes true. Only a
                // valid form sends a code.
                inputValidator.validateLogin(usernameInput, passwordInput, codeInput, false);
                if (inputValidator.isValid()) {
                    // The button is disabled and the countdown started before the request goes
                    // out, so repeated taps cannot request another code in the meantime.
                    codeButton.setEnabled(false);
                    codeCountdown.start();
                    ApiHub.getLiveApi().sendCode(usernameInput.getText().toString().trim(), new SendCodeCallback(this));
                }
                break;
            //注册事件
            case R.id.register:
                inputValidator.validateLogin(usernameInput, passwordInput, codeInput, true);
                // Throttle example: a submit at 5000 ms stamps lastSubmitTime. A tap at 6500 ms
                // (1500 later) is ignored, and one at 7100 ms (2100 later) is sent.
                if (inputValidator.isValid() && ((System.currentTimeMillis() - lastSubmitTime) > 2000)) {
                    RegisterService.getInstance().getRegisterApi().register(
                            usernameInput.getText().toString().trim(),
                            passwordInput.getText().toString().trim(),
                            codeInput.getText().toString().trim(),
                            new RegisterCallback(this));
                    // Stamped only after a request is sent, so an invalid form does not start the
                    // 2000 ms block.
                    lastSubmitTime = System.currentTimeMillis();
                }
                break;
            //打开协议界面
            case R.id.protocol:
                openAgreement();
                break;
            //登录
            case R.id.rightText:
                openLogin();
                break;
        }
    }

    /**
     * 打开协议界面
     */
    private void openAgreement() {
        openActivity(AgreementActivity.class);
    }

    /**
     * 打开登录界面
     */
    private void openLogin() {
        openActivity(LoginActivity.class);
    }
}
