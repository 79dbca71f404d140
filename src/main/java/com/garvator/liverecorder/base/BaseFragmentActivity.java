/*
 * FragmentActivity version of the activity base: it inflates and wraps the subclass layout, keeps
 * the support FragmentManager, binds views with xUtils, then runs initView, initData and
 * initListener. It adds a toast by string resource, and its handleError hides the loading overlay
 * before reporting. Subclasses such as BaseMultiFragmentActivity use fragmentManager for their
 * transactions.
 */
package com.garvator.liverecorder.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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

public abstract class BaseFragmentActivity extends FragmentActivity {
    @Nullable
    @ViewInject(R.id.leftText)
    protected TextView leftText;

    @Nullable
    @ViewInject(R.id.titleText)
    TextView titleText;

    protected View contentView;
    protected LoaderLayout loaderLayout;

    protected FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(StatusBarUtil.wrapWithStatusBar(this, contentView));
        // Runs on a fresh start and on a restore from saved state alike.
        fragmentManager = getSupportFragmentManager();

        // Views are looked up only after setContentView has installed the wrapped layout.
        x.view().inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void setTitle(int resId) {
        // Only the injected view is updated, as super.setTitle is not called.
        if (titleText != null) {
            titleText.setText(resId);
        }
    }

    protected void initView() {

    }

    protected void initListener() {

    }

    protected void initData() {

    }

    protected void handleError(Throwable throwable, String msg) {
        // Hiding comes first, so callers of this overload need not do it; handleException calls
        // hideLoading again, which only sets GONE a second time.
        hideLoading();
        try {
            if (!isFinishing()) {
                ToastUtil.showToast(LiveRecorderApplication.getInstance(), ErrorMessages.getErrorMessage(throwable, msg), 2000);
            }
            // Any exception raised while reporting, including from this cast, is printed and
            // swallowed.
            DebugLog.logException((Exception) throwable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void handleException(Throwable throwable) {
        handleError(throwable, null);
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * xUtils routes clicks on leftText here, which defers to goBack.
     */
    @Event(value = {R.id.leftText})
    @Nullable
    private void onClick(View v) {
        goBack();
    }

    protected void goBack() {
        finish();
    }

    protected abstract int getLayoutId();

    public void openActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
    }

    public void showToast(@NonNull CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showToast but takes a string resource id.
     */
    public void showToastById(@StringRes int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(){
        showLoadingMessage(null);
    }

    public void showLoadingMessage(String msg) {
        try {
            if (loaderLayout == null) {
                loaderLayout = new LoaderLayout(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loaderLayout.setLayoutParams(params);
                // The overlay covers the wrapped content by joining contentView's parent; with a
                // null contentView it is created but never attached.
                if (contentView != null) {
                    FrameLayout parent = (FrameLayout) contentView.getParent();
                    parent.addView(loaderLayout);
                }
            }
            loaderLayout.setVisibility(View.VISIBLE);
            if (msg != null) {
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
}
