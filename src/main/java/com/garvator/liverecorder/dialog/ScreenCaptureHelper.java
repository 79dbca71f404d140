/*
 * Obtains a MediaProjection for screen capture. requestCapture launches the system consent screen
 * only while no projection is held. The activity must forward its result to onActivityResult,
 * which creates the projection on RESULT_OK. release stops the projection, so a later request asks
 * again.
 */
package com.garvator.liverecorder.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

public class ScreenCaptureHelper {

    private Activity activity;
    private Context context;
    private MediaProjectionManager projectionManager;
    /**
     * Volatile so that a projection set or cleared on one thread is seen by other threads calling
     * getProjection.
     */
    private volatile MediaProjection projection;

    public ScreenCaptureHelper(Activity act, Context cont) {
        activity = act;
        context = cont;
        initManager();
    }

    private void initManager() {
        if (projectionManager == null) {
            projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results leave the current projection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            projection = projectionManager.getMediaProjection(resultCode, data);
        }
    }

    public void requestCapture() {
        if (projection == null) {
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
        }
    }

    public MediaProjection getProjection() {
        return projection;
    }

    public void release() {
        if (projection != null) {
            projection.stop();
            projection = null;
        }
    }
}
