/*
 * Application entry point: it stores itself in a static field for getInstance, starts Crashlytics
 * through Fabric, then turns Logger on only on devices that DensityUtil reports as tablets.
 */
package com.garvator.bluesharkrec.application;

import android.app.Application;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.liverecorder.util.Logger;

public class LiveRecorderApplication extends Application {
    private static LiveRecorderApplication instance;
	@Override
	public void onCreate() {
		super.onCreate();
        // This is set first, so getInstance returns this object from here on and returns null only
        // before onCreate runs.
        instance = this;
        Fabric.with(this, new Crashlytics());
        initLogMode();
	}

    /**
     * 初始化Log模式
     */
    private void initLogMode(){
        if (DensityUtil.isTablet(this)){
            Logger.setEnabled(true);
        }else {
                Logger.setEnabled(false);
        }
    }

    public static LiveRecorderApplication getInstance(){
        return instance;
    }

}
