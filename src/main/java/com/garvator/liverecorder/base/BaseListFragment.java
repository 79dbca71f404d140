/*
 * ListFragment counterpart of BaseFragment: it inflates and binds its view once per instance, then
 * on each onActivityCreated runs initData, initListeners and initContent. It reports errors the
 * same way and can hide an overlay, but has no method that creates one.
 */
package com.garvator.liverecorder.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvator.liverecorder.application.LiveRecorderApplication;
import com.garvator.liverecorder.server.ErrorMessages;
import com.garvator.liverecorder.util.ToastUtil;
import com.garvator.liverecorder.view.LoaderLayout;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public abstract class BaseListFragment extends ListFragment{
    protected LoaderLayout loaderLayout;
    /**
     * Captured from getActivity in onCreate and not refreshed afterwards.
     */
    public Context context;
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and initView happen once per instance. Recreated
        // views reuse rootView.
        if(rootView==null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            x.view().inject(this, rootView);

            initView();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListeners();
        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initView() {

    }

    protected void initListeners() {

    }

    protected void initContent() {

    }

    protected void initData() {

    }

    protected abstract int getLayoutId();

    /**
     * Unlike BaseFragment, this toast takes a string resource rather than text.
     */
    public void showToast(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void hideLoading() {
        // Nothing in this class assigns loaderLayout, so this has an effect only if a subclass
        // sets it.
        if (loaderLayout != null) {
            loaderLayout.setVisibility(View.GONE);
        }
    }

    protected void handleError(Throwable throwable, String msg) {
        try {
            // Toasts only while attached to a non-finishing activity; the message is logged
            // regardless.
            if(getActivity() != null&&!getActivity().isFinishing()){
                ToastUtil.showToast(LiveRecorderApplication.getInstance(), ErrorMessages.getErrorMessage(throwable, msg), 2000);
            }
            LogUtil.e(throwable.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports with no custom message, then hides the overlay.
     */
    public void handleError(Throwable ex) {
        handleError(ex, null);
        hideLoading();
    }

}
