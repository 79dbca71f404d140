/*
 * Runs the "apply to be a streamer" screen. initFragments shows AnchorAuthFragment in the main
 * container and adds a DrawerFragment to the drawer container. initListener shows loading and
 * requests the streamer profile with this activity as callback, and onSuccess feeds that profile
 * to the form and its game list, packed in pairs, to the drawer. A ReceiverHelper watching a
 * refresh flag makes onResume request the profile again. Both back paths first save the form and
 * show an exit dialog when it has changes.
 */
package com.garvator.liverecorder.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseMultiFragmentActivity;
import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.dialog.ReceiverHelper;
import com.garvator.liverecorder.fragment.AnchorAuthFragment;
import com.garvator.liverecorder.fragment.DrawerFragment;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.model.GameItem;
import com.garvator.liverecorder.server.model.GamePair;
import com.garvator.liverecorder.server.model.StreamerProfile;
import com.garvator.liverecorder.util.LoginLauncher;
import com.garvator.liverecorder.view.AdanceDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AnchorAuthActivity extends BaseMultiFragmentActivity implements ApiCallback<StreamerProfile> {

    /**
     * Used without a null check in onSuccess, openDrawer and closeDrawer, so the layout must
     * contain this view despite the annotation.
     */
    @ViewInject(R.id.drawerLayout)
    @Nullable
    protected AdanceDrawerLayout drawerLayout;
    protected DrawerFragment drawerFragment;
    protected AnchorAuthFragment authFragment;

    /**
     * Created in initData and unregistered in onDestroy; onResume reads it, so initData has to run
     * before the first onResume.
     */
    private ReceiverHelper refreshFlag;


    @Override
    protected int getLayoutId() {
        return R.layout.ac_anchorauth;
    }

    @Override
    public int getContainerId() {
        return R.id.mainContainer;
    }

    @Override
    public void initFragments() {
        authFragment = new AnchorAuthFragment();
        drawerFragment = new DrawerFragment();
        // Only the form goes into the switchable fragments list, so index 0 is always the form;
        // the drawer fragment lives separately in its own container.
        fragments.add(authFragment);
        showFragment(0);
        addFragment(R.id.drawerContainer, drawerFragment);
    }

    @Override
    protected void initView() {
        super.initView();
        leftText.setText("申请当主播");
    }

    @Override
    protected void initData() {
        super.initData();
        refreshFlag = new ReceiverHelper(this, "FLAG_ANCHOR_REFRASH");
        drawerFragment.setTagSelectListener(new AnchorAuthInputListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the refresh broadcast has arrived, the profile request is sent again with the
        // loading indicator shown.
        if (refreshFlag.isReceived()) {
            initListener();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        showLoading();
        ApiHub.getLiveApi().getAnchorInfo(this);
    }

    /**
     * Any error message from the profile request sends the user to the login flow, with 0 passed
     * to the launcher.
     */
    @Override
    public void onErrorMessage(String errMsg) {
        LoginLauncher.launch(this, 0);
    }

    @Override
    public void onError(Throwable throwable) {
        handleException(throwable);
    }

    @Override
    public void onSuccess(StreamerProfile streamerProfile) {
        hideLoading();
        drawerLayout.setVisibility(View.VISIBLE);
        authFragment.loadInfo(streamerProfile);
        drawerFragment.updateItems(buildItems(streamerProfile));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshFlag.unregister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed on to the form fragment as well.
        authFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        handleBack(false);
    }

    @Override
    protected void goBack() {
        handleBack(true);
    }

    /**
     * saveInfo runs before hasChanges so the check sees the latest input. callSuper picks the
     * title-bar route, super.goBack, over the system route, super.onBackPressed; with changes,
     * neither runs and the dialog decides.
     */
    private void handleBack(boolean callSuper) {
        authFragment.saveInfo();
        if (authFragment.hasChanges()) {
            authFragment.showExitDialog();
        } else {
            if (callSuper) {
                super.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    public void openDrawer() {
        // Only opens when closed, always from the right edge; closeDrawer mirrors this.
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }


    /**
     * Packs games two per entry: the first game's id and name go to the first pair of fields, the
     * second's to the second pair. Five games give three entries, the last with only the first
     * pair set. An empty list gives none.
     */
    public List<GamePair> buildItems(StreamerProfile streamerProfile) {
        // The profile must carry a non-null game list, since its size is read directly.
        List<GameItem> gameItems = streamerProfile.getGameList();
        List<GamePair> gamePairs = new ArrayList<>();
        for (int i = 0; i < gameItems.size(); i += 2) {
            GameItem item1 = gameItems.get(i);
            GameItem item2 = null;
            try {
                // When i + 1 equals the size, get throws and the empty catch leaves item2 null,
                // which marks the lone last game.
                item2 = gameItems.get(i + 1);
            } catch (Exception e) {
            }
            GamePair info = new GamePair();
            info.setFirstGameId(item1.getGameId());
            info.setFirstGameName(item1.getGameName());
            if (item2 != null) {
                info.setSecondGameId(item2.getGameId());
                info.setSecondGameName(item2.getGameName());
            }
            gamePairs.add(info);
        }
        return gamePairs;
    }
}
