/*
 * Binds the five touch-panel controls of TouchPanelControl through required lookups, casting each
 * to its widget type. reset nulls the same five fields.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.garvator.liverecorder.R;

public class TouchPanelControl$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final TouchPanelControl target, Object source) {
    View view;
    // Unlike the optional title lookups, findRequiredView throws when the id is absent and names
    // the field in its message; the single view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.touchPanelIcon, "field 'touchPanelIcon'");
    target.touchPanelIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.touchPanelHome, "field 'touchPanelHome'");
    target.touchPanelHome = (ImageView) view;
    view = finder.findRequiredView(source, R.id.touchPanelCameraToggle, "field 'touchPanelCameraToggle'");
    // A view of another type at this id throws ClassCastException here.
    target.touchPanelCameraToggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.touchPanelChatToggle, "field 'touchPanelChatToggle'");
    target.touchPanelChatToggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.touchPanelSelfModeToggle, "field 'touchPanelSelfModeToggle'");
    target.touchPanelSelfModeToggle = (ToggleButton) view;
  }

  public static void reset(TouchPanelControl target) {
    target.touchPanelIcon = null;
    target.touchPanelHome = null;
    target.touchPanelCameraToggle = null;
    target.touchPanelChatToggle = null;
    target.touchPanelSelfModeToggle = null;
  }
}
