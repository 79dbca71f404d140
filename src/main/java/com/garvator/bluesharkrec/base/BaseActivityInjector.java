/*
 * Binds BaseActivity's four title-bar fields from the source, and reset clears the same four, so a
 * field added to one method needs adding to the other.
 */
package com.garvator.bluesharkrec.base;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.garvator.liverecorder.R;

/**
 * Injects the title views of BaseActivity, which a layout may leave out.
 */
public class BaseActivityInjector {
  /**
   * Each lookup is optional, so a layout without that id leaves its field null; code using these
   * fields must check for null first.
   */
  public static void inject(Finder finder, BaseActivity target, Object source) {
    target.titleBar = (RelativeLayout) finder.findOptionalView(source, R.id.titleBar);
    target.leftImage = (ImageButton) finder.findOptionalView(source, R.id.leftImage);
    target.titleText = (TextView) finder.findOptionalView(source, R.id.titleText);
    target.rightImage = (ImageButton) finder.findOptionalView(source, R.id.rightImage);
  }

  public static void reset(BaseActivity target) {
    target.titleBar = null;
    target.leftImage = null;
    target.titleText = null;
    target.rightImage = null;
  }
}
