/*
 * Click handler that reports a tap on the holder's first text view to its listener with click code
 * 3.
 */
package com.garvator.liverecorder.ui;

import android.view.View;

class NameClickListener implements View.OnClickListener {

    final GameDrawerHolder holder;

    NameClickListener(GameDrawerHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        holder.dispatchClick(holder.nameView, 3);
    }
}
