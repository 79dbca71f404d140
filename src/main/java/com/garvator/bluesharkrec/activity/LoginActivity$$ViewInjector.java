/*
 * Binds LoginActivity's two input fields, login button and version label after the base injector's
 * bindings, and makes a click on the button call target.login(); reset nulls the same four fields.
 */
package com.garvator.bluesharkrec.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.garvator.bluesharkrec.base.BaseActivityInjector;
import com.garvator.liverecorder.R;

public class LoginActivity$$ViewInjector {
  public static void inject(Finder finder, final com.garvator.bluesharkrec.activity.LoginActivity target, Object source) {
    com.garvator.bluesharkrec.base.BaseActivityInjector.inject(finder, target, source);
    target.phoneEditView = (EditText) finder.findRequiredView(source, R.id.phoneEditView, "field 'phoneEditView'");
    target.passwordEditView = (EditText) finder.findRequiredView(source, R.id.passwordEditView, "field 'passwordEditView'");
    View view;
    // One lookup serves both the field and the click handler, so a missing id fails with a
    // description that names both.
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
    target.version = (TextView) finder.findRequiredView(source, R.id.version, "field 'version'");
  }

  /**
   * Runs the base reset first, then drops these view references.
   */
  public static void reset(com.garvator.bluesharkrec.activity.LoginActivity target) {
    com.garvator.bluesharkrec.base.BaseActivityInjector.reset(target);
    target.phoneEditView = null;
    target.passwordEditView = null;
    target.login = null;
    target.version = null;
  }
}
