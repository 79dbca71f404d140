/*
 * Binds LoaderLayout's msgContent field to the view with id msg_content found in the given source,
 * and reset sets the field back to null.
 */
package com.garvator.bluesharkrec.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.garvator.liverecorder.R;

public class LoaderLayout$$ViewInjector {
  public static void inject(Finder finder, final com.garvator.bluesharkrec.view.LoaderLayout target, Object source) {
    View view;
    // findRequiredView fails when the view is missing, and the field name goes into its message.
    view = finder.findRequiredView(source, R.id.msg_content, "field 'msgContent'");
    target.msgContent = (TextView) view;
  }

  public static void reset(com.garvator.bluesharkrec.view.LoaderLayout target) {
    target.msgContent = null;
  }
}
