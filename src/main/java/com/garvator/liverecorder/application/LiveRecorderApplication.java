/*
 * Sets up process-wide services once per process. It records itself as a static singleton, starts
 * Crashlytics through Fabric, configures the server manager and the xUtils library, and registers
 * the xUtils HTTP manager. getDeviceInfo returns an MD5 hash of the device id rather than the raw
 * id.
 */
package com.garvator.liverecorder.application;

import android.app.Application;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.garvator.liverecorder.server.ServerConfig;
import com.garvator.liverecorder.server.core.ServerManager;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.Md5Util;

import org.xutils.http.HttpManagerImpl;
import org.xutils.x;

public class LiveRecorderApplication extends Application {

    private static LiveRecorderApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance is non-null for the rest of start-up; before onCreate runs
        // it returns null.
        instance = this;
        Fabric.with(this, new Crashlytics());
        initConfig();
        HttpManagerImpl.registerInstance();
    }

    /**
     * 初始化配置信息
     */
    private void initConfig() {
        ServerConfig config = new ServerConfig();
        config.setContext(getApplicationContext());
        config.setConnectTimeout(15000);
        config.setReadTimeout(120000);
        ServerManager.getInstance().init(config);
        x.Ext.init(this);
        x.Ext.setDebug(true); // 输出debug日志
    }

    public static LiveRecorderApplication getInstance() {
        return instance;
    }

    public String getDeviceInfo() {
        return Md5Util.md5(AppUtils.getDeviceId());
    }

}
