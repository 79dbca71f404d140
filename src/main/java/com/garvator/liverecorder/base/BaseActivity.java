/*
 * Abstract activity base that inflates a subclass layout, wraps it through StatusBarUtil, binds
 * annotated views and click handlers with xUtils, then calls the initView, initData and
 * initListener hooks in that order. It also gives subclasses navigation helpers, a full-screen
 * loading overlay that is created on first use and stacked over the content, and error reporting
 * that shows a toast and logs the throwable.
 */
package com.garvator.liverecorder.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.application.LiveRecorderApplication;
import com.garvator.liverecorder.server.ErrorMessages;
import com.garvator.liverecorder.util.DebugLog;
import com.garvator.liverecorder.util.StatusBarUtil;
import com.garvator.liverecorder.util.ToastUtil;
import com.garvator.liverecorder.view.LoaderLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class BaseActivity extends Activity {
    /**
     * leftText, titleText and rightText stay null when the layout has no view with that id, so
     * code using them must check first.
     */
    @Nullable
    @ViewInject(R.id.leftText)
    protected TextView leftText;

    @Nullable
    @ViewInject(R.id.titleText)
    TextView titleText;

    @Nullable
    @ViewInject(R.id.rightText)
    protected TextView rightText;

    protected LoaderLayout loaderLayout;
    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so it can be handed to the wrapper; kept because
        // showLoadingMessage attaches the overlay to its parent.
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(StatusBarUtil.wrapWithStatusBar(this, contentView));
        // Injection comes after setContentView so the id lookups can find the views, and the hooks
        // follow so subclasses see bound fields.
        x.view().inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void setTitle(int resId) {
        // super.setTitle is not called, so only the injected title view changes; with no titleText
        // the call does nothing.
        if (titleText != null) {
            titleText.setText(resId);
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * xUtils binds this to clicks on leftText during inject, turning it into a back button whose
     * action subclasses can change through goBack.
     */
    @Event(value = R.id.leftText)
    @Nullable
    private void clickLeftText(View v) {
        goBack();
    }

    protected void goBack() {
        finish();
    }

    protected void initListener() {
    }

    public void openActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
    }

    public void openActivityAndFinish(Class<? extends Activity> activity) {
        // Starts the new screen and then finishes this one, so pressing back does not return here.
        openActivity(activity);
        finish();
    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showToast(@NonNull CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(){
        showLoadingMessage(null);
    }

    public void showLoadingMessage(String msg) {
        try {
            // The overlay is built once and reused; loaderLayout is set before it is attached, so
            // if attaching throws, later calls skip creation and only toggle visibility.
            if (loaderLayout == null) {
                loaderLayout = new LoaderLayout(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loaderLayout.setLayoutParams(params);
                if (contentView != null) {
                    FrameLayout parent = (FrameLayout) contentView.getParent();
                    parent.addView(loaderLayout);
                }
            }
            loaderLayout.setVisibility(View.VISIBLE);
            if (msg != null) {
                // A null msg keeps whatever text the overlay already shows.
                loaderLayout.setMsgContent(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        if (loaderLayout != null) {
            loaderLayout.setVisibility(View.GONE);
        }
    }

    protected void handleError(Throwable throwable, String msg) {
        try {
            // The toast uses the application context for 2000 ms and is skipped while finishing,
            // but the throwable is still logged.
            if (!isFinishing()) {
                ToastUtil.showToast(LiveRecorderApplication.getInstance(), ErrorMessages.getErrorMessage(throwable, msg), 2000);
            }
            DebugLog.logException((Exception) throwable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void handleException(Throwable ex) {
        // Reports first, then hides any loading overlay.
        handleError(ex, null);
        hideLoading();
    }

}
