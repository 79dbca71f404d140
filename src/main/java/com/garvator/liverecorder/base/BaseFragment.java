/*
 * Abstract fragment base that inflates and binds its view once per instance, then on each
 * onActivityCreated runs the initData, initListeners, loadData and restoreSettings hooks. It
 * shares the activity bases' loading overlay and error reporting, but hangs the overlay on the
 * parent of rootView, and offers an empty updateStats hook for LiveStats values.
 */
package com.garvator.liverecorder.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garvator.liverecorder.application.LiveRecorderApplication;
import com.garvator.liverecorder.server.ErrorMessages;
import com.garvator.liverecorder.server.model.LiveStats;
import com.garvator.liverecorder.util.ToastUtil;
import com.garvator.liverecorder.view.LoaderLayout;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public abstract class BaseFragment extends Fragment {
    protected View rootView;

    protected LoaderLayout loaderLayout;

    /**
     * Set to the hosting activity in onCreate and not refreshed afterwards.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so injection and initView run
        // once per fragment instance. Later calls return the same view.
        if(rootView==null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Injection targets rootView, so @ViewInject fields resolve against this fragment's
            // own layout.
            x.view().inject(this, rootView);

            initView();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike initView, these run on every onActivityCreated, so they may repeat for one
        // instance. initListeners follows initData, as in the activity bases.
        initData();
        initListeners();
        loadData();
        restoreSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initView() {

    }

    protected void initListeners() {

    }

    protected void loadData() {

    }

    protected void restoreSettings() {

    }

    protected void initData() {

    }

    protected void openActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    protected abstract int getLayoutId();

    /**
     * Takes the context as an argument instead of using the field, so a caller can supply
     * whichever context is valid at that moment.
     */
    public void showToast(Context context, @NonNull CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showLoadingMessage(null);
    }

    public void showLoadingMessage(String msg) {
        try {
            if (loaderLayout == null) {
                loaderLayout = new LoaderLayout(getActivity());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loaderLayout.setLayoutParams(params);
                // rootView's parent is the container it was placed in; if there is none yet, or it
                // is not a FrameLayout, the exception is printed and no overlay is attached,
                // though loaderLayout stays set.
                if (rootView != null) {
                    FrameLayout parent = (FrameLayout) rootView.getParent();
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

    /**
     * Empty hook for subclasses that display LiveStats; the base ignores the value.
     */
    public void updateStats(LiveStats stats) {

    }

    protected void handleError(Throwable throwable, String msg) {
        try {
            // The toast needs an attached, non-finishing activity; logging runs either way, and a
            // null throwable makes getMessage throw into the catch.
            if(getActivity()!=null&&!getActivity().isFinishing()){
                ToastUtil.showToast(LiveRecorderApplication.getInstance(), ErrorMessages.getErrorMessage(throwable, msg), 2000);
            }
            LogUtil.e(throwable.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Public one-argument form that reports with no custom message and then also hides the
     * overlay.
     */
    public void handleError(Throwable ex) {
        handleError(ex, null);
        hideLoading();
    }

}
