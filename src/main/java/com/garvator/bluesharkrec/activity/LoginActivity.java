/*
 * Collects a phone number and password, checks them locally and sends a login request through
 * ApiManager with the password MD5-hashed. The result comes back as a local broadcast, received
 * only between onResume and onPause. On success the returned user fields are saved to preferences
 * and the screen moves on; on failure the server's message is shown. The 'id' intent extra read at
 * start decides whether success opens MainActivity or simply finishes.
 */
package com.garvator.bluesharkrec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.garvator.bluesharkrec.base.BaseActivity;
import com.garvator.bluesharkrec.net.ApiManager;
import com.garvator.bluesharkrec.util.PreferenceUtils;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.Md5Util;
import com.garvator.liverecorder.util.PhoneUtils;
import com.garvator.liverecorder.util.StatusBarUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    @InjectView(R.id.phoneEditView)
    EditText phoneEditView;

    @InjectView(R.id.passwordEditView)
    EditText passwordEditView;

    @InjectView(R.id.login)
    Button login;

    @InjectView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutID() {
        return R.layout.ac_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // Any MainActivity still running, reached through its static field, is finished and the
        // field cleared before this screen is set up.
        if (MainActivity.activity != null && !MainActivity.activity.isFinishing()) {
            MainActivity.activity.finish();
            MainActivity.activity=null;
        }
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.comm_backgroud));
        setTitle(R.string.app_name);
        setTitleTextColor(R.color.cl_main_color_normal);
        setTitleBarBg(R.color.cl_def_main_bg);
        setLeftImageVisibility(View.INVISIBLE);
        version.setText("V " + AppUtils.getVersionName(this));
        // Prefills the phone field with the username saved at the last successful login, or leaves
        // it empty if there is none.
        String username = PreferenceUtils.getString(this, "username", "");
        phoneEditView.setText(username);
    }


    @Override
    protected void initListener() {
        super.initListener();
        passwordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard, or any key-down event such as a hardware Enter, submits;
                // returning false keeps the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    login();
                }
                return false;
            }
        });
    }

    int code;

    @Override
    protected void initData() {
        super.initData();
        // A missing extra gives 0, which is the value that leads on to MainActivity after a
        // successful login.
        code = getIntent().getIntExtra("id", 0);
    }

    @OnClick(R.id.login)
    public void login() {
        // Only valid input hides the keyboard, shows the loader and sends the request, whose
        // result arrives through receiver.
        if(checkLogin()){
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(phoneEditView.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordEditView.getWindowToken(), 0);
            showLoader();
            String phone = phoneEditView.getText().toString().trim();
            String password = passwordEditView.getText().toString().trim();
            ApiManager.getInstance().login(phone, Md5Util.md5(password));
        }
    }

    /**
     * Checks, in order, that the username is present, that PhoneUtils accepts it as a phone number
     * and that the password is present; it toasts on the first failure and returns true only when
     * all three pass.
     */
    private boolean checkLogin(){
        boolean flag=false;
        if(TextUtils.isEmpty(phoneEditView.getText().toString())){
            showToast("请输入用户名");
        }else if(!PhoneUtils.isPhoneNumber(phoneEditView.getText().toString())){
            showToast("请输入正确的手机号码");
        }else if(TextUtils.isEmpty(passwordEditView.getText().toString())){
            showToast("请输入密码");
        }else{
            flag=true;
        }
        return flag;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The loader is closed for both outcomes before the action is checked.
            closeLoader();
            if ("action_login_success".equals(action)) {
                UserInfo user = (UserInfo) intent.getSerializableExtra("entity");
                // Each field of the returned UserInfo is stored under its own preference key; the
                // username saved here prefills the phone field next time.
                PreferenceUtils.putString(LoginActivity.this, "username", user.userName);
                PreferenceUtils.putString(LoginActivity.this, "nickName", user.nickName);
                PreferenceUtils.putString(LoginActivity.this, "icon", user.icon);
                PreferenceUtils.putString(LoginActivity.this, "url", user.url);
                PreferenceUtils.putString(LoginActivity.this, "room", user.room);
                PreferenceUtils.putString(LoginActivity.this, "token", user.token);
                PreferenceUtils.putString(LoginActivity.this, "roomId", user.roomId);
                PreferenceUtils.putString(LoginActivity.this, "roomGuid", user.roomGuid);
                PreferenceUtils.putString(LoginActivity.this, "relation", user.relation);
                PreferenceUtils.putString(LoginActivity.this, "bi", user.biCoins);
                PreferenceUtils.putString(LoginActivity.this, "id", user.userId);
                PreferenceUtils.putString(LoginActivity.this, "password", passwordEditView.getText().toString().trim());
                // code 0 goes on to MainActivity through nextFinish; any other value just
                // finishes.
                if (code == 0) {
                    nextFinish(MainActivity.class);
                }else{
                    finish();
                }
            } else if ("action_login_failed".equals(action)) {
                String toast = intent.getStringExtra("failed");
                // A failure broadcast without a 'failed' message only closes the loader.
                if (toast != null) {
                    showToast(toast);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_login_success");
        filter.addAction("action_login_failed");
        // Because registration lasts only from onResume to onPause, results that arrive while the
        // screen is in the background are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
