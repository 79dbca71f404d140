/*
 * Binds CameraViewControl's cameraFloatView to the SurfaceView with that id under source.
 * findRequiredView throws when the id is absent. reset sets the field back to null.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvator.liverecorder.R;

public class CameraViewControl$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final CameraViewControl target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cameraFloatView, "field 'cameraFloatView'");
    target.cameraFloatView = (SurfaceView) view;
  }

  public static void reset(CameraViewControl target) {
    target.cameraFloatView = null;
  }
}
