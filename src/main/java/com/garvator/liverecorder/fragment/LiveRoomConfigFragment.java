/*
 * Lets a streamer set room name, announcement, game tag, screen orientation and resolution before
 * going live. restoreSettings fetches room details through RoomInfoCallback, which fills the
 * fields and liveStatus, and restores the radio choices from preferences. Begin Live saves the
 * room with forceStart false, so LivingCheckCallback goes on to request streaming info for a room
 * that is not live. Saves triggered by unchecking a toggle or picking a tag set forceStart true
 * and only reload the room info. Tag picks arrive through GameTagReceiver, which is registered
 * from onResume to onPause.
 */
package com.garvator.liverecorder.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.AgreementActivity;
import com.garvator.liverecorder.activity.LivingFragmentActivity;
import com.garvator.liverecorder.base.BaseFragment;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.socialize.ShareDialog;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.LengthLimitWatcher;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PermissionUtil;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.util.ScreenUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 直播间设置
 */
public class LiveRoomConfigFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener {

    /**
     * Package-private, so the listeners and callbacks in this package can read and update these
     * views.
     */
    @ViewInject(R.id.announcementEditToggleButton)
    ToggleButton announcementToggle;
    @ViewInject(R.id.annoucementEditText)
    EditText announcementEdit;
    @ViewInject(R.id.roomnameEditText)
    EditText roomNameEdit;
    @ViewInject(R.id.roomnameEditToggleButton)
    ToggleButton roomNameToggle;
    @ViewInject(R.id.roomtagEditText)
    TextView roomTagText;
    @ViewInject(R.id.radioGroup)
    RadioGroup screenOrientationGroup;
    @ViewInject(R.id.radioGroup2)
    RadioGroup resolutionGroup;

    /**
     * Fetched lazily in initListeners and onCheckedChanged. The editor-action listeners use it
     * without a null check.
     */
    InputMethodManager inputMethodManager;
    /**
     * gameId and gameName are set by RoomInfoCallback and GameTagReceiver. gameId is sent with
     * every room update.
     */
    String gameId = null;
    String gameName = null;
    /**
     * Server resolution code: "1" standard, "2" high, "3" super, set by the resolution radio
     * group. The default "2" matches the "high" default in restoreSettings, and getRtmpInfo
     * receives this value.
     */
    private String resolutionCode = "2";
    int liveStatus = 0; //0:未直播 1:正在直播
    /**
     * Decides what LivingCheckCallback does after a successful save: false requests streaming
     * info, true only reloads room info. It is set just before each update request.
     */
    boolean forceStart = false;
    /**
     * Set by shareRoom when no IM url is cached yet, just before the IM info is fetched.
     */
    boolean pendingImRequest = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_liveroom_config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so tag picks are received
        // only while the fragment is in front. The two calls must stay paired, because
        // unregistering a receiver that is not registered throws.
        IntentFilter filter = new IntentFilter("action_select_game_tag");
        context.registerReceiver(tagReceiver, filter);
        // Reloads the tag from the cached "name" preference, which RoomInfoCallback writes.
        refreshRoomTag();
    }

    private BroadcastReceiver tagReceiver = new GameTagReceiver(this);

    private void refreshRoomTag() {
        gameName = PrefsUtil.getString2(context, "name", "");
        roomTagText.setText(gameName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        context.unregisterReceiver(tagReceiver);
    }

    @Override
    protected void initData() {
        // Makes the announcement multi-line and wrapping, and attaches a LengthLimitWatcher with a
        // limit of 140.
        this.announcementEdit
                .setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        this.announcementEdit.setSingleLine(false);
        this.announcementEdit.setHorizontallyScrolling(false);
        this.announcementEdit.addTextChangedListener(new LengthLimitWatcher(140,
                announcementEdit));
    }

    @Override
    protected void initListeners() {
        // This fragment listens to both radio groups and both toggles. The two onCheckedChanged
        // overloads separate the radio changes from the toggle changes.
        screenOrientationGroup.setOnCheckedChangeListener(this);
        resolutionGroup.setOnCheckedChangeListener(this);
        this.announcementToggle.setOnCheckedChangeListener(this);
        this.roomNameToggle.setOnCheckedChangeListener(this);
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        this.announcementEdit
                .setOnEditorActionListener(new AnnouncementEditorActionListener(this));
        this.roomNameEdit
                .setOnEditorActionListener(new RoomNameEditorActionListener(this));
    }

    final void fetchRoomInfo() {
        ApiHub.getGameApi().getRoomInfo(new RoomInfoCallback(this));
    }


    @Override
    protected void restoreSettings() {
        // The loading indicator shown here is hidden in RoomInfoCallback.onSuccess.
        showLoading();
        fetchRoomInfo();
        String screenOrentation = PrefsUtil.getString2(context,
                "room_screen_orientation", "horizontal");
        String radio = PrefsUtil.getString2(context, "room_resolution_radio",
                "high");
        // Any orientation other than "horizontal" checks vertical. A resolution other than
        // "standard" or "high" (for example "super") checks su.
        if ("horizontal".equals(screenOrentation)) {
            screenOrientationGroup.check(R.id.horizontal);
        } else {
            screenOrientationGroup.check(R.id.vertical);
        }
        if ("standard".equals(radio)) {
            resolutionGroup.check(R.id.standard);
        } else if ("high".equals(radio)) {
            resolutionGroup.check(R.id.high);
        } else {
            resolutionGroup.check(R.id.su);
        }
    }

    @Event({R.id.roomtagEditImageView, R.id.roomtagEditText,
            R.id.annoucementEditText, R.id.roomnameEditText,
            R.id.beginLiveBtn, R.id.shareBtn,R.id.liveContract})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.roomtagEditText:
                openTagPicker();
                break;
            case R.id.roomtagEditImageView:
                openTagPickerFromIcon();
                break;
            case R.id.annoucementEditText:
            case R.id.roomnameEditText:
                // Sets each toggle to match its own field's focus. Unchecking a toggle that was
                // checked triggers onCheckedChanged, which saves the room.
                updateToggles();
                break;
            case R.id.beginLiveBtn:
                beginLive();
                break;
            case R.id.shareBtn:
                shareRoom();
                break;
            case R.id.liveContract:
                openAgreement();
                break;
        }
    }

    private void updateToggles() {
        if (this.announcementEdit != null) {
            if (this.announcementEdit.hasFocus()) {
                this.announcementToggle.setChecked(true);
            } else {
                this.announcementToggle.setChecked(false);
            }
        }
        if (this.roomNameEdit != null) {
            if (this.roomNameEdit != null && this.roomNameEdit.hasFocus()) {
                this.roomNameToggle.setChecked(true);
            } else {
                this.roomNameToggle.setChecked(false);
            }
        }
    }

    /**
     * Sends the trimmed name and announcement with the current gameId. LivingCheckCallback reads
     * forceStart when the reply arrives, so callers set the flag first.
     */
    private void submitRoomInfo() {
        String notice = announcementEdit.getText().toString().trim();
        String roomName = roomNameEdit.getText().toString().trim();
        ApiHub.getGameApi().updateRoomInfo(roomName, this.gameId, notice, new LivingCheckCallback(this));
    }

    private void saveRoomInfo() {
        forceStart = false;
        submitRoomInfo();
    }

    /**
     * Package-visible so GameTagReceiver can save immediately after a tag is picked.
     */
    final void saveRoomAndStart() {
        forceStart = true;
        submitRoomInfo();
    }

    private void openTagPicker() {
        openDrawer();
    }

    private void openTagPickerFromIcon() {
        openDrawer();
    }

    /**
     * True when the touch falls inside either the announcement field or the room name field.
     */
    public boolean isTouchInsideInput(MotionEvent ev) {
        return ScreenUtil.isTouchInView(announcementEdit, ev)
                || ScreenUtil.isTouchInView(roomNameEdit, ev);
    }

    public void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    announcementEdit.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(
                    roomNameEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, int radioId) {
        String tag = null;
        switch (radioId) {
            case R.id.horizontal:
                tag = "horizontal";
                break;
            case R.id.vertical:
                tag = "vertical";
                break;
            case R.id.standard:
                tag = "standard";
                resolutionCode = "1";
                break;
            case R.id.high:
                tag = "high";
                resolutionCode = "2";
                break;
            case R.id.su:
                tag = "super";
                resolutionCode = "3";
                break;
            default:
                break;
        }
        // The group that fired the change decides which preference key is written.
        if (this.screenOrientationGroup == radioGroup) {
            PrefsUtil.saveString(context, "room_screen_orientation", tag);
        } else {
            PrefsUtil.saveString(context, "room_resolution_radio", tag);
        }
    }

    final void shareRoom() {
        // An empty cached "imUrl" means the IM info has to be fetched first. Otherwise the share
        // dialog is built and shown straight away.
        if ("".equals(PrefsUtil.getString2(context, "imUrl", ""))) {
            pendingImRequest = true;
            fetchImConference();
        } else {
            ShareDialog.getInstance().buildEntity(getActivity());
            ShareDialog.getInstance().show(getActivity());
        }
    }

    private void beginLive() {
        // Below API 18 live is refused. From API 18 to 20, a failed permission check stops the
        // flow, but an exception from the check is only printed and the flow continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            showToastRes(context, R.string.version_limit);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                try {
                    if (!PermissionUtil.checkPermission()) {
                        showToastRes(context, R.string.permission_limit);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A room name is required. An empty announcement is replaced with a default welcome
            // text before saving.
            if (TextUtils.isEmpty(roomNameEdit.getText().toString())) {
                showToastRes(context, R.string.roomname_warning);
            } else {
                if (TextUtils.isEmpty(announcementEdit.getText().toString())) {
                    announcementEdit.setText("欢迎来到我的直播间，喜欢就点击关注吧");
                }
                // The loading indicator shown here is hidden in LivingCheckCallback.onSuccess.
                showLoading();
                saveRoomInfo();
            }
        }
    }

    /**
     * Requests the game tags and broadcasts "action_open_drawer". The picked tag comes back as a
     * broadcast to GameTagReceiver.
     */
    private void openDrawer() {
        ApiHub.getGameApi().requestGameTags();
        Intent intent = new Intent("action_open_drawer");
        context.sendBroadcast(intent);
    }

    /**
     * Caches each IM and RTMP field under its own preference key. shareRoom checks the "imUrl" key
     * to decide whether to fetch again.
     */
    void saveRtmpInfo(ImRoomInfo rtmpInfoEntity) {
        Logger.log("rtmpInfoEntity:" + rtmpInfoEntity);
        PrefsUtil.saveString(context, "imConference",
                rtmpInfoEntity.imConference);
        PrefsUtil.saveString(context, "imUrl", rtmpInfoEntity.imUrl);
        PrefsUtil.saveString(context, "imRoom", rtmpInfoEntity.imRoom);
        PrefsUtil.saveString(context, "imPort", rtmpInfoEntity.imPort);
        PrefsUtil.saveString(context, "rtmp", rtmpInfoEntity.rtmp);
        PrefsUtil.saveString(context, "multipleNumber",
                rtmpInfoEntity.multipleNumber);
        PrefsUtil.saveString(context, "baseNumber", rtmpInfoEntity.baseNumber);
    }

    final void fetchImConference() {
        // Shows loading with no message while getRtmpInfo runs with the current resolutionCode and
        // network type.
        showLoadingMessage(null);
        String networkType = AppUtils.getNetworkType(context);
        ApiHub
                .getGameApi().getRtmpInfo(resolutionCode, networkType, new RtmpInfoCallback(this));
    }

    final void startLivingActivity() {
        Intent intent = new Intent(context, LivingFragmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.announcementEditToggleButton) {
            if (isChecked) {
                announcementEdit
                        .setSelection(this.announcementEdit.getText().length());
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(announcementEdit, 0);
            } else {
                saveRoomAndStart();
            }
        } else {
            if (roomNameToggle.isChecked()) {
                roomNameEdit.setSelection(this.roomNameEdit.getText().length());
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(roomNameEdit, 0);
            } else {
                saveRoomAndStart();
            }
        }
    }

    private void openAgreement() {
        openActivity(AgreementActivity.class);
    }
}
