/*
 * Displays the service agreement page in a WebView. initView sets JavaScript, zoom, wide viewport
 * and single-column layout, and initListener loads the agreement URL from ApiHub's endpoints. The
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

public class AgreementActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.ac_web;
    }

    @ViewInject(R.id.webview)
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string._contract);
    }

    @Override
    protected void initView() {
        // These settings belong to the WebView itself, so they apply to the page loaded in
        // initListener and to any page it navigates to.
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
        webView.loadUrl(ApiHub.getEndpoints().getAgreementUrl());
    }

    /**
     * Bound to the left title text through xUtils event injection; goBack is overridden to finish,
     * so this simply closes the page.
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
