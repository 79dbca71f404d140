/*
 * Abstract FragmentActivity base whose onCreate inflates getLayoutID, wraps it through
 * StatusBarUtil, caches the support FragmentManager, binds views, then calls initView,
 * initListener and initData in that order. It also binds the optional left title button to back(),
 * exposes rootView, and offers empty onToastError hooks for subclasses. A loading overlay is
 * created on the first showLoader call and placed over rootView inside its FrameLayout parent;
 * after that it is only shown or hidden.
 */
package com.garvator.bluesharkrec.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.garvator.bluesharkrec.view.LoaderLayout;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.StatusBarUtil;

public abstract class BaseFragmentActivity extends FragmentActivity {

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
     * Support FragmentManager, assigned in onCreate; it is null before that.
     */
    protected FragmentManager fragmentManager;

    protected LoaderLayout loaderLayout;

    protected View rootView;

    protected abstract int getLayoutID();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so StatusBarUtil.wrapWithStatusBar can place it; showLoader later casts
        // rootView's parent to FrameLayout.
        rootView = LayoutInflater.from(this).inflate(getLayoutID(), null);
        setContentView(StatusBarUtil.wrapWithStatusBar(this, rootView));
        // fragmentManager, view injection and the init hooks run on a restore too, so the restored
        // screen is built as a new one is.
        fragmentManager = getSupportFragmentManager();
        // Binding follows setContentView so the ids exist, and comes before the hooks so they see
        // bound fields.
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

    protected void initView() {

    }

    protected void initData() {

    }

    protected void initListener() {

    }

    /**
     * Empty hook for subclasses; notice may be null, because the one-argument form passes null.
     */
    protected void onToastError(Throwable t, String notice) {

    }

    protected void onToastError(Throwable t) {
        onToastError(t, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @OnClick(R.id.leftImage)
    protected void clickLeftImage(View v) {
        back();
    }

    /**
     * The default only finishes the activity; a subclass override changes what the left button and
     * every other caller of back() do.
     */
    protected void back() {
        finish();
    }

    /**
     * Returns the inflated layout, not the StatusBarUtil wrapper that was set as the content view.
     */
    public View getRootView(){
        return rootView;
    }

    public void next(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void nextFinish(Class<? extends Activity> clazz) {
        next(clazz);
        finish();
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
     * The first call creates the overlay sized to fill its parent and adds it to rootView's
     * FrameLayout parent; later calls only make it visible. A null msg keeps the earlier text.
     * Exceptions, such as a parent that is not a FrameLayout, are printed and swallowed.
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
     * Sets the overlay to GONE; does nothing if showLoader never ran.
     */
    public void closeLoader() {
        if (loaderLayout != null) {
            loaderLayout.setVisibility(View.GONE);
        }
    }

}
