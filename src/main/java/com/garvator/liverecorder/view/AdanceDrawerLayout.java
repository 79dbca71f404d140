/*
 * DrawerLayout with only the constructor that layout inflation uses.
 */
package com.garvator.liverecorder.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class AdanceDrawerLayout extends DrawerLayout {

    public AdanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
