/*
 * Click handler that reports a tap on the holder's second text view to its listener with click
 * code 4.
 */
package com.garvator.liverecorder.ui;

import android.view.View;

class DescClickListener implements View.OnClickListener {

    final GameDrawerHolder holder;

    DescClickListener(GameDrawerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dispatchClick(holder.descView, 4);
    }
}
