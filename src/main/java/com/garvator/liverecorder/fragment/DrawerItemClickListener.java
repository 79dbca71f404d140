package com.garvator.liverecorder.fragment;

import android.view.View;

import com.garvator.liverecorder.callback.ChildClickListener;

class DrawerItemClickListener implements ChildClickListener {
    final DrawerFragment drawerFragment;

    DrawerItemClickListener(DrawerFragment fragment) {
        drawerFragment = fragment;
    }

    @Override
    public void onChildClick(View view, int groudPosition, int childPosition,
                             Object object) {
        switch (childPosition) {
            case 3:
                drawerFragment.notifyTagSelected(drawerFragment.adapter.getItems().get(groudPosition).getFirstGameName(),
                        drawerFragment.adapter.getItems().get(groudPosition).getFirstGameId());
                break;
            case 4:
                drawerFragment.notifyTagSelected(drawerFragment.adapter.getItems().get(groudPosition).getSecondGameName(),
                        drawerFragment.adapter.getItems().get(groudPosition).getSecondGameId());
                break;
        }
    }
}
