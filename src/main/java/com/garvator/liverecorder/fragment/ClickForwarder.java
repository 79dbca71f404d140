/*
 * Click listener that calls finishActivity on the LivingFragment given at construction, whichever
 * view was clicked.
 */
package com.garvator.liverecorder.fragment;

import android.view.View;

class ClickForwarder implements View.OnClickListener {
    final LivingFragment target;

    ClickForwarder(LivingFragment forwardTo) {
        target = forwardTo;
    }

    @Override
    public void onClick(View v) {
        target.finishActivity();
    }
}
