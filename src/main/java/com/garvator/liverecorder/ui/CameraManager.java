/*
 * Wraps the legacy android.hardware.Camera. It opens a camera by id, starts a preview on a
 * surface, releases the camera, and switches between ids 0 and 1. startPreview needs a successful
 * openCamera first. It remembers the surface and orientation so that switchCamera can restart the
 * preview on the other camera.
 */
package com.garvator.liverecorder.ui;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.garvator.liverecorder.util.Logger;

import java.io.IOException;

public class CameraManager {
    /**
     * Static, so every instance shares it. It starts at 1 and is updated by each successful open.
     */
    private static int cameraId = 1;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private int orientation;

    public void startPreview(SurfaceHolder surfaceHolder, int orientation) {
        try {
            // If openCamera failed, camera is null here; the resulting exception is caught by the
            // generic handler and only logged.
            camera.setPreviewDisplay(surfaceHolder);
            camera.setDisplayOrientation(orientation);
            camera.startPreview();
            this.surfaceHolder = surfaceHolder;
            this.orientation = orientation;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.error("camera open error");
        }
    }

    public void openCamera(int cameraId) {
        try {
            this.camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size previewSize = parameters.getPreviewSize();
            Camera.Size pictureSize = parameters.getPictureSize();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            Logger.info("camera_number:" + Camera.getNumberOfCameras());
            // Reached only when Camera.open and the info lookups succeed, so a failed open alone
            // leaves the stored id unchanged.
            CameraManager.cameraId = cameraId;
        } catch (Exception e) {
            Logger.error("camera open error");
        }
    }

    public void releaseCamera() {
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Toggles the id before opening: 1 becomes 0, and any other value becomes 1. The id stays
        // changed even if the open then fails.
        if (cameraId == 0) {
            cameraId = 1;
        } else {
            cameraId = 0;
        }
        openCamera(cameraId);
        // Reuses the surface and orientation saved by the last successful startPreview.
        startPreview(surfaceHolder, orientation);
    }

    public int getCameraId() {
        return cameraId;
    }
}
