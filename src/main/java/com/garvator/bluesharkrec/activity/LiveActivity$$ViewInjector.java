/*
 * Binds the live screen's game-list grid and its drawer layout onto the activity, after first
 * running the shared base-activity binding, and reset nulls them in the same order.
 */
package com.garvator.bluesharkrec.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.garvator.bluesharkrec.base.ActivityViewInjector;
import com.garvator.liverecorder.view.gamelist.StickyGridHeadersGridView;
import com.garvator.liverecorder.R;

/**
 * Function: 访问view
 */
public class LiveActivity$$ViewInjector {
   public static void inject(Finder finder, final com.garvator.bluesharkrec.activity.LiveActivity target, Object source) {
      com.garvator.bluesharkrec.base.ActivityViewInjector.inject(finder, target, source);

    View view;
      // Both views are required, so a missing id fails at bind time. The receiver uses these
      // fields without a null check.
      view = finder.findRequiredView(source, R.id.right_drawer, "field 'rightDrawer'");
      target.rightDrawer = (StickyGridHeadersGridView) view;
      view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
      target.drawerLayout = (DrawerLayout) view;
   }

   public static void reset(com.garvator.bluesharkrec.activity.LiveActivity target) {
      com.garvator.bluesharkrec.base.ActivityViewInjector.reset(target);

      target.rightDrawer = null;
      target.drawerLayout = null;
   }
}
