/*
 * Displays the points-rule page in a WebView. initView sets JavaScript, zoom, wide viewport and
 * single-column layout, and initListener loads the integral-rule URL from ApiHub's endpoints. The
 * title-bar left text closes the screen.
 */
package com.garvator.liverecorder.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseActivity;
import com.garvator.liverecorder.server.ApiHub;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class IntegralruleRuleActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.ac_web;
    }

    @ViewInject(R.id.webview)
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string._integral_rule);
    }

    @Override
    protected void initView() {
        // Settings live on the WebView, so they cover the page loaded in initListener and any page
        // reached from it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        super.initListener();
        webView.loadUrl(ApiHub.getEndpoints().getIntegralRuleUrl());
    }

    /**
     * Bound to the left title text by xUtils event injection; goBack is overridden to finish, so
     * this just closes the page.
     */
    @Event({R.id.leftText})
    private void onClick(View v) {
        goBack();
    }

    @Override
    public void goBack() {
        finish();
    }
}
