/*
 * Binds MainActivity's view fields and click handlers to views found in a source through a
 * ButterKnife Finder, and clears those fields again. inject runs the base class binding first. It
 * then looks up each view by id, casts it to the field's widget type and, for four of them,
 * attaches a listener that calls the matching MainActivity method. reset mirrors inject: the base
 * reset runs, then every field bound here is set to null.
 */
package com.garvator.bluesharkrec.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.garvator.bluesharkrec.base.BaseFragmentActivityInjector;
import com.garvator.liverecorder.R;

public class MainActivity$$ViewInjector {
  /**
   * findRequiredView fails on an id missing from the layout and uses the description string in its
   * message, so the layout must hold all six ids. target is final because the anonymous listeners
   * capture it.
   */
  public static void inject(Finder finder, final com.garvator.bluesharkrec.activity.MainActivity target, Object source) {
    BaseFragmentActivityInjector.inject(finder, target, source);
    target.leftImage = (ImageButton) finder.findRequiredView(source, R.id.leftImage, "field 'leftImage'");
    View view;
    view = finder.findRequiredView(source, R.id.rightImage, "field 'rightImage' and method 'logout'");
    target.rightImage = (ImageButton) view;
    // Each listener ignores the clicked view and just forwards to the target, so renaming one of
    // these MainActivity methods means changing its call here too.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.logout();
        }
      });
    view = finder.findRequiredView(source, R.id.liveBtn, "field 'liveBtn' and method 'launchLiveActivity'");
    target.liveBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.launchLiveActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'launchMessage'");
    target.message = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.launchMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'launchHelp'");
    target.help = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.launchHelp();
        }
      });
    target.version = (TextView) finder.findRequiredView(source, R.id.version, "field 'version'");
  }

  /**
   * After reset the fields stay null until inject runs again, so later code that reads them has to
   * check for null, as onResume does for leftImage.
   */
  public static void reset(com.garvator.bluesharkrec.activity.MainActivity target) {
    BaseFragmentActivityInjector.reset(target);
    target.leftImage = null;
    target.rightImage = null;
    target.liveBtn = null;
    target.message = null;
    target.help = null;
    target.version = null;
  }
}
