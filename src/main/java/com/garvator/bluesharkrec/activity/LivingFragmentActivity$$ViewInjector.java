/*
 * Binds the three views a LivingFragmentActivity declares with @InjectView, after
 * ActivityViewInjector binds those of the base class, and clears the same fields on reset.
 */
package com.garvator.bluesharkrec.activity;

import android.support.v4.widget.DrawerLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;

import com.garvator.bluesharkrec.base.ActivityViewInjector;
import com.garvator.liverecorder.view.gamelist.StickyGridHeadersGridView;
import com.garvator.liverecorder.R;

public class LivingFragmentActivity$$ViewInjector {
  public static void inject(Finder finder, final com.garvator.bluesharkrec.activity.LivingFragmentActivity target, Object source) {
    com.garvator.bluesharkrec.base.ActivityViewInjector.inject(finder, target, source);
    // findRequiredView fails with the given description if the id is missing from the inflated
    // layout, so inject stops at the first absent view.
    target.titleBar = (RelativeLayout) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.rightDrawer = (StickyGridHeadersGridView) finder.findRequiredView(source, R.id.right_drawer, "field 'rightDrawer'");
    target.drawerLayout = (DrawerLayout) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
  }

  public static void reset(com.garvator.bluesharkrec.activity.LivingFragmentActivity target) {
    com.garvator.bluesharkrec.base.ActivityViewInjector.reset(target);
    target.titleBar = null;
    target.rightDrawer = null;
    target.drawerLayout = null;
  }
}
