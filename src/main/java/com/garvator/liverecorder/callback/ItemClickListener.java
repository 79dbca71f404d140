/*
 * Receives a click on a view, together with a click code and an optional target object.
 */
package com.garvator.liverecorder.callback;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int clickCode, Object clickTarget);
}
