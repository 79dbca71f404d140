/*
 * A full-screen entry screen with the title bar hidden, offering a login button and an underlined
 * register link. Each opens the matching activity.
 */
package com.garvator.liverecorder.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginGuildActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login_guild;
    }

    @ViewInject(R.id.tv_register_guild)
    protected TextView registerGuildView;
    @ViewInject(R.id.titleBar)
    RelativeLayout titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flag go before super.onCreate, as window features must
        // precede content; titleBar is touched only after super.onCreate, by which time it has to
        // be injected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        // setFlags replaces all of the paint's flags with underline alone, so antialiasing is
        // switched back on in the next line.
        registerGuildView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerGuildView.getPaint().setAntiAlias(true);
    }

    @Event({R.id.login, R.id.tv_register_guild})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                openActivity(LoginActivity.class);
                break;
            case R.id.tv_register_guild:
                openActivity(RegisterActivity.class);
                break;
        }
    }
}
