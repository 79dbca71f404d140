/*
 * Maps clicks inside a drawer row to a game selection. Each adapter item is a GamePair holding two
 * games: click code 3 picks the first, code 4 the second, and any other code is ignored. The
 * chosen name and id go to DrawerFragment.notifyTagSelected.
 */
package com.garvator.liverecorder.fragment;

import android.view.View;

import com.garvator.liverecorder.callback.ChildClickListener;

class DrawerItemClickListener implements ChildClickListener {
    final DrawerFragment drawerFragment;

    DrawerItemClickListener(DrawerFragment fragment) {
        drawerFragment = fragment;
    }

    @Override
    public void onChildClick(View view, int position, int clickCode,
                             Object object) {
        switch (clickCode) {
            case 3:
                // position indexes the adapter's current list, so it must be in range for the
                // items last set.
                drawerFragment.notifyTagSelected(drawerFragment.adapter.getItems().get(position).getFirstGameName(),
                        drawerFragment.adapter.getItems().get(position).getFirstGameId());
                break;
            case 4:
                drawerFragment.notifyTagSelected(drawerFragment.adapter.getItems().get(position).getSecondGameName(),
                        drawerFragment.adapter.getItems().get(position).getSecondGameId());
                break;
        }
    }
}
