/*
 * Binds the two title-bar text views of the live-data screen onto the activity and clears them
 * again, after first running the shared base-activity binding.
 */
package com.garvator.bluesharkrec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.garvator.bluesharkrec.base.ActivityViewInjector;
import com.garvator.liverecorder.R;

/**
 * Function: 访问view
 */
public class AccountLiveDataActivity$$ViewInjector {
   public static void inject(Finder finder, final com.garvator.bluesharkrec.activity.AccountLiveDataActivity target, Object source) {
      com.garvator.bluesharkrec.base.ActivityViewInjector.inject(finder, target, source);

    View view;
      // Each view is required, so a layout without these ids fails at bind time instead of leaving
      // the field null.
      view = finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
      target.rightText = (TextView) view;
      view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
      target.titleText = (TextView) view;
   }

   public static void reset(com.garvator.bluesharkrec.activity.AccountLiveDataActivity target) {
      // Base references are cleared first, mirroring the order used in inject.
      com.garvator.bluesharkrec.base.ActivityViewInjector.reset(target);

      target.rightText = null;
      target.titleText = null;
   }
}
