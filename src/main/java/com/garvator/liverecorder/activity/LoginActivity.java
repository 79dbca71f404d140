/*
 * Handles phone-number login. initView finishes any MainActivity still held in its static field,
 * fills in the saved username and shows the app version. The password field's editor action and
 * the login button both lead to login, which validates the input, hides the keyboard, shows
 * loading and sends the trimmed credentials to the login API with a LoginCallback. The right title
 * text opens registration.
 */
package com.garvator.liverecorder.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseActivity;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.PhoneUtils;
import com.garvator.liverecorder.util.PrefsUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.phoneEditView)
    EditText phoneInput;
    @ViewInject(R.id.passwordEditView)
    EditText passwordInput;
    @ViewInject(R.id.version)
    TextView versionView;
    int loginId;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // The live MainActivity is finished and the static field cleared, so no main screen stays
        // open behind the login screen.
        if (MainActivity.instance != null && !MainActivity.instance.isFinishing()) {
            MainActivity.instance.finish();
            MainActivity.instance = null;
        }
        leftText.setText(R.string.login);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.register);
        versionView.setText("V " + AppUtils.getVersionName(this));
        // Prefilled from the saved "username" preference, or left empty when there is none.
        phoneInput.setText(PrefsUtil.getString2(this, "username", ""));
    }

    @Override
    protected void initData() {
        super.initData();
        passwordInput.setOnEditorActionListener(new LoginEditorListener(this));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 0 when the caller passes no "id" extra.
        loginId = getIntent().getIntExtra("id", 0);
    }

    @Event({R.id.login, R.id.rightText })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.rightText:
                openActivity(RegisterActivity.class);
                break;
        }
    }

    public void login() {
        if (validateInput()) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Both fields' window tokens are passed, so the keyboard is hidden whichever field had
            // it.
            imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            showLoading();
            //登录即请求数据
            String name = phoneInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            ApiHub.getLiveApi().login(name, password, new LoginCallback(this));
        }
    }

    /**
     * 校验输入信息
     */
    private boolean validateInput() {
        // The checks run in order and stop at the first failure, which shows its own toast and
        // returns false: empty name, then phone-number format, then empty password. For example,
        // "abc" passes the first check and fails the format check.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showToast("请输入用户名");
        } else if (!PhoneUtils.isPhoneNumber(phoneInput.getText().toString())) {
            showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            showToast("请输入密码");
        } else {
            return true;
        }
        return false;
    }
}
