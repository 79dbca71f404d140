/*
 * Fragments built on this class inject their views before onViewCreated, so the setup hooks can
 * use the bound fields at once. The attaching activity is kept as the context for starting
 * activities. Loader calls are forwarded to the host activity, which must be a
 * BaseFragmentActivity.
 */
package com.garvator.bluesharkrec.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garvator.bluesharkrec.net.entity.LivingDataEntity;

/**
 * Base fragment: onCreateView inflates getLayoutID and injects the views; once the view is created,
 * initView, initListener and initData run in that order. The loader is the host activity's.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and null before it, so next() works only once the fragment is attached.
     */
    protected Context context;

    protected abstract int getLayoutID();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        // Injection happens here, before onViewCreated runs initView, initListener and initData,
        // so all three hooks see bound fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * Called with the living data the host fetched; null when the request failed.
     */
    public void setLivingData(LivingDataEntity entity) {
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    public void showLoader() {
        showLoader(null);
    }

    /**
     * Must be called while attached to a BaseFragmentActivity host; any other host fails the cast
     * with ClassCastException.
     */
    public void showLoader(String msg) {
        ((BaseFragmentActivity) getActivity()).showLoader(msg);
    }

    public void closeLoader() {
        ((BaseFragmentActivity) getActivity()).closeLoader();
    }

    /**
     * Starts the activity from the context stored in onAttach.
     */
    public void next(Class<? extends Activity> clazz) {
        startActivity(new Intent(context, clazz));
    }
}
