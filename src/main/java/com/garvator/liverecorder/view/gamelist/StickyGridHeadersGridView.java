/*
 * Subclass of the library's StickyGridHeadersGridView in the app's package, with only the
 * inflation constructor.
 */
package com.garvator.liverecorder.view.gamelist;

import android.content.Context;
import android.util.AttributeSet;

public class StickyGridHeadersGridView extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView {

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
