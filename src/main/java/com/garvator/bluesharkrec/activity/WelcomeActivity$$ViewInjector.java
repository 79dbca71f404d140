/*
 * Binds WelcomeActivity's titleBar through a ButterKnife Finder after the base class binding, and
 * reset clears it after the base reset.
 */
package com.garvator.bluesharkrec.activity;

import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;

import com.garvator.bluesharkrec.base.BaseActivityInjector;
import com.garvator.liverecorder.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(Finder finder, com.garvator.bluesharkrec.activity.WelcomeActivity target, Object source) {
    BaseActivityInjector.inject(finder, target, source);
    // A layout without R.id.titleBar makes this required lookup fail.
    target.titleBar = (RelativeLayout) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
  }

  public static void reset(com.garvator.bluesharkrec.activity.WelcomeActivity target) {
    BaseActivityInjector.reset(target);
    target.titleBar = null;
  }
}
