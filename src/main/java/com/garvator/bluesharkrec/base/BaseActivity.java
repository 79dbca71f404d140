/*
 * Abstract activity base: onCreate inflates the layout from getLayoutID, wraps it through
 * StatusBarUtil as the content view, binds the optional title-bar views with ButterKnife, then
 * runs initView, initListener and initData in that order. Subclasses override those empty hooks
 * and use the title setters, navigation helpers, toasts and a loading overlay. The overlay is
 * created on the first showLoader call and added over rootView inside its FrameLayout parent;
 * after that it is only shown or hidden.
 */
package com.garvator.bluesharkrec.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garvator.bluesharkrec.view.LoaderLayout;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.StatusBarUtil;

public abstract class BaseActivity extends Activity {

    @Nullable
    @InjectView(R.id.titleBar)
    RelativeLayout titleBar;
    @Nullable
    @InjectView(R.id.leftImage)
    ImageButton leftImage;
    @Nullable
    @InjectView(R.id.titleText)
    TextView titleText;
    @Nullable
    @InjectView(R.id.rightImage)
    ImageButton rightImage;

    /**
     * Null until the first showLoader call, which creates and attaches it; the same overlay is
     * reused after that.
     */
    protected LoaderLayout loaderLayout;
    protected View rootView;

    protected abstract int getLayoutID();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so StatusBarUtil.wrapWithStatusBar can place it; showLoader later casts
        // rootView's parent to FrameLayout to add its overlay.
        rootView = LayoutInflater.from(this).inflate(getLayoutID(), null);
        setContentView(StatusBarUtil.wrapWithStatusBar(this, rootView));
        // This must follow setContentView so the ids can be found, and must come before the hooks
        // so they see bound fields.
        ButterKnife.inject(this);
        initView();
        initListener();
        initData();
    }

    public void setTitle(int resId) {
        if (titleText != null) {
            titleText.setText(resId);
        }
    }

    public void setTitleBarBg(int id) {
        if (titleBar != null) {
            titleBar.setBackgroundResource(id);
        }
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTitleTextColor(int colorID) {
        if (titleText != null) {
            titleText.setTextColor(getResources().getColor(colorID));
        }
    }

    /**
     * Precondition: the layout must contain rightImage, since this method has no null check;
     * setLeftImageVisibility has the same rule for leftImage.
     */
    public void setRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setLeftImageVisibility(int visibility) {
        leftImage.setVisibility(visibility);
    }

    protected void initView() {

    }

    protected void initListener() {

    }
    protected void back() {
        finish();
    }

    protected void initData() {

    }

    public void next(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Starts clazz, then finishes this activity, so pressing back does not return to it.
     */
    public void nextFinish(Class<? extends Activity> clazz) {
        next(clazz);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * toast提醒文本
     */
    public void showToast(@NonNull CharSequence msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    public void showToast(@NonNull int msg_id){
        Toast.makeText(this, msg_id, Toast.LENGTH_SHORT).show();
    }
    /**
     * LoaderLayout
     */
    public void showLoader() {
        showLoader(null);
    }
    /**
     * The first call builds the overlay, sizes it to fill its parent and adds it to rootView's
     * FrameLayout parent; later calls only make it visible. A null msg keeps whatever text was set
     * before. Any exception, such as a parent that is not a FrameLayout, is printed and swallowed.
     */
    public void showLoader(String msg) {
        try {
            if (loaderLayout == null) {
                loaderLayout = new LoaderLayout(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                loaderLayout.setLayoutParams(layoutParams);
                if (rootView != null) {
                    ((FrameLayout) rootView.getParent()).addView(loaderLayout);
                }
            }
            loaderLayout.setVisibility(View.VISIBLE);
            if (msg != null) {
                loaderLayout.setMsgContent(msg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showLoader(int msg_id){
        showLoader(getString(msg_id));
    }

    /**
     * Hides the overlay with GONE; does nothing if showLoader has not yet created it.
     */
    public void closeLoader() {
        if (loaderLayout != null) {
            loaderLayout.setVisibility(View.GONE);
        }
    }

}
