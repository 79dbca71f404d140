/*
 * Binds BaseFragmentActivity's title views through optional lookups and forwards left-image clicks
 * to the target, while reset nulls the same four fields.
 */
package com.garvator.bluesharkrec.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.garvator.liverecorder.R;

/**
 * Injects the title views of BaseFragmentActivity, which a layout may leave out, and binds the left
 * image to clickLeftImage.
 */
public class BaseFragmentActivityInjector {
  public static void inject(Finder finder, final BaseFragmentActivity target, Object source) {
    target.titleBar = (RelativeLayout) finder.findOptionalView(source, R.id.titleBar);
    target.leftImage = (ImageButton) finder.findOptionalView(source, R.id.leftImage);
    target.titleText = (TextView) finder.findOptionalView(source, R.id.titleText);
    target.rightImage = (ImageButton) finder.findOptionalView(source, R.id.rightImage);
    // An absent left image comes back null, so the listener is set only when the layout has one.
    if (target.leftImage != null) {
      target.leftImage.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            // target is final so the listener can capture it; the clicked view is passed on
            // unchanged.
            target.clickLeftImage(p0);
          }
        });
    }
  }

  /**
   * Only the activity's references are dropped; the click listener stays on the view.
   */
  public static void reset(BaseFragmentActivity target) {
    target.titleBar = null;
    target.leftImage = null;
    target.titleText = null;
    target.rightImage = null;
  }
}
