/*
 * Local name for SlidingDrawer's open callback, adding nothing to it.
 */
package com.garvator.liverecorder.view;

import android.widget.SlidingDrawer;

@SuppressWarnings("deprecation")
public interface DrawerOpenListener extends SlidingDrawer.OnDrawerOpenListener {
}
