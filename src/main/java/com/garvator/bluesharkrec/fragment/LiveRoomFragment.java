/*
 * Configures a live room before broadcasting: it loads room info through ApiManager, shows the
 * announcement, name and game tag, saves edits back and then either starts the living screen or
 * shares. Every server reply comes in as a broadcast to one receiver, which is registered in
 * onResume and unregistered in onPause, so replies are only handled while the fragment is resumed.
 * Closing an edit toggle or picking a tag saves with isSingleSave true, and the success reply then
 * triggers a fresh room info load. beginLive saves with isSingleSave false, and the same success
 * reply then moves on to fetch stream info or finish, depending on isOnline. Orientation and
 * resolution choices are written to preferences as soon as they change.
 */
package com.garvator.bluesharkrec.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.garvator.bluesharkrec.activity.LivingFragmentActivity;
import com.garvator.bluesharkrec.activity.LoginActivity;
import com.garvator.bluesharkrec.base.BaseFragment;
import com.garvator.bluesharkrec.net.ApiManager;
import com.garvator.bluesharkrec.util.PreferenceUtils;
import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.AgreementActivity;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.server.model.RoomDetail;
import com.garvator.liverecorder.socialize.ShareDialog;
import com.garvator.liverecorder.util.LengthLimitWatcher;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PermissionUtil;
import com.garvator.liverecorder.util.ScreenUtil;

/**
 * The class acts as listener for both toggle buttons and radio groups, so the two onCheckedChanged
 * overloads split the handling by parameter type.
 */
public class LiveRoomFragment extends BaseFragment implements  CompoundButton.OnCheckedChangeListener , RadioGroup.OnCheckedChangeListener {
    @InjectView(R.id.announcementEditToggleButton) ToggleButton editAnnouncementToggleButton;
    @InjectView(R.id.annoucementEditText) EditText annoucementEditText;
    @InjectView(R.id.roomnameEditText) EditText roomnameEditText;
    @InjectView(R.id.roomnameEditToggleButton) ToggleButton roomnameEditToggleButton;
    @InjectView(R.id.roomtagEditText) TextView roomtagEditText;
    @InjectView(R.id.radioGroup) RadioGroup orientationRadioGroup;
    @InjectView(R.id.radioGroup2) RadioGroup resolutionRadioGroup;
    @InjectView(R.id.shareBtn) Button shareBtn;
    @InjectView(R.id.beginLiveBtn) Button beginLiveBtn;
    @InjectView(R.id.liveContract) TextView liveContract;
    @InjectView(R.id.roomtagEditImageView) ImageView roomtagEditImageView;

    /**
     * gameId and gameName are set from room info, a tag-pick broadcast or cached preferences.
     * gameId is sent with every save and is null until one of those sources sets it.
     */
    String gameId = null;
    String gameName = null;

    /**
     * Comes from the online field of room info and is read only when a save succeeds.
     */
    int isOnline = 0;//是否开播，0未开播，1开播，非1，禁播

    /**
     * Fetched lazily in initListener or onCheckedChanged, whichever runs first. closeInput does
     * nothing while it is still null.
     */
    InputMethodManager imm;

    /**
     * saveSingleInfo sets this true and beginLive sets it false. The save-success branch uses it
     * to choose between refreshing room info and going live.
     */
    boolean isSingleSave = false;//是否单项修改，true是单项，false不是单项余，与开播有关

    /**
     * share sets this true when stream info has to be fetched first. The living-info reply then
     * shares instead of opening the living screen.
     */
    boolean isShare = false;//是否是分享

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_get_roominfo_success".equals(action)) {
                closeLoader();
                // Each room field is shown and also cached in preferences. The name key is what
                // initGameName reads back on resume.
                RoomDetail roomInfo = (RoomDetail) intent.getSerializableExtra("entity");
                String announcement = roomInfo.notice;
                annoucementEditText.setText(announcement);
                PreferenceUtils.putString(context, "room_announcement", announcement);
                String roomName = roomInfo.roomName;
                roomnameEditText.setText(roomName);
                PreferenceUtils.putString(context, "room_name", roomName);
                gameName = roomInfo.gameName;
                roomtagEditText.setText(gameName);
                PreferenceUtils.putString(context, "name", gameName);
                gameId = roomInfo.gameId;
                PreferenceUtils.putString(context, "gameId", gameId);
                String online = roomInfo.online;
                // A null or non-numeric online value throws NumberFormatException and is treated
                // as 0, meaning not live.
                try {
                    isOnline = Integer.parseInt(online);
                } catch (NumberFormatException e) {
                    isOnline = 0;
                }
            } else if ("ACTION_GET_ROOMINFO_FAILED".equals(action) || "ACTION_SET_ROOMINFO_FAILED".equals(action)) {
                closeLoader();
                // The status defaults to -99 when the extra is missing, so only an explicit -2
                // clears the token and opens login. A failed get also finishes the host activity,
                // while a failed set keeps it open and tags the login intent with id -99.
                int status = intent.getIntExtra("status", -99);
                if (status == -2) {
                    PreferenceUtils.putString(context, "token", null);
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    if ("ACTION_SET_ROOMINFO_FAILED".equals(action)) loginIntent.putExtra("id", -99);
                    startActivity(loginIntent);
                    if ("ACTION_GET_ROOMINFO_FAILED".equals(action)) getActivity().finish();
                }
            } else if ("action_select_game_tag".equals(action)) {
                // The chosen tag is saved right away through saveSingleInfo. roomtagEditText is
                // not set here; it updates when the follow-up room info reply arrives.
                gameName = intent.getStringExtra("name");
                gameId = intent.getStringExtra("id");
                context.sendBroadcast(new Intent("action_open_drawer"));
                saveSingleInfo();
            } else if ("action_set_roominfo_success".equals(action)) {
                closeLoader();
                // For example, with isSingleSave false and isOnline 0, stream info is fetched.
                // With isSingleSave false and isOnline 1, the activity finishes. With isSingleSave
                // false and isOnline 2, the forbidden toast is shown. With isSingleSave true, room
                // info is reloaded whatever isOnline is.
                if (isOnline == 0 || isSingleSave) {
                    if (!isSingleSave) getLivingRoomInfo();
                    else getRoomInfo();
                } else if (isOnline == 1) {
                    Logger.log("已经开播");
                    getActivity().finish();
                } else {
                    showToast(getActivity(), R.string.living_fobidden_warning);
                }
            } else if ("action_get_living_roominfo_success".equals(action)) {
                closeLoader();
                ImRoomInfo rtmpInfo = (ImRoomInfo) intent.getSerializableExtra("entity");
                // Stream values are cached before either branch runs, so a share reached here
                // finds imUrl already stored.
                initLivingRoom(rtmpInfo);
                if (!isShare) {
                    startLivingActivity();
                } else {
                    // The flag is cleared before calling share, so a later living-info reply
                    // started by beginLive opens the living screen.
                    isShare = false;
                    share();
                }
            }
        }
    };


    @Override
    protected int getLayoutID() {
        return R.layout.fg_liveroom_config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so each resume adds exactly one registration for
        // these six actions.
        IntentFilter filter = new IntentFilter("action_select_game_tag");
        filter.addAction("action_get_roominfo_success");
        filter.addAction("ACTION_GET_ROOMINFO_FAILED");
        filter.addAction("action_set_roominfo_success");
        filter.addAction("ACTION_SET_ROOMINFO_FAILED");
        filter.addAction("action_get_living_roominfo_success");
        context.registerReceiver(receiver, filter);

        // Reloads the cached tag name on every resume, which is before any fresh room info reply
        // arrives.
        initGameName();
    }

    private void initGameName() {
        gameName = PreferenceUtils.getString(context, "name", "");
        roomtagEditText.setText(gameName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        context.unregisterReceiver(receiver);
    }

    @Override
    protected void initView() {
        // Makes the announcement a wrapping multi-line field and passes 140 as the limit to
        // LengthLimitWatcher.
        annoucementEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        annoucementEditText.setSingleLine(false);
        annoucementEditText.setHorizontallyScrolling(false);
        annoucementEditText.addTextChangedListener(new LengthLimitWatcher(140, annoucementEditText));
    }

    @Override
    protected void initListener() {
        orientationRadioGroup.setOnCheckedChangeListener(this);
        resolutionRadioGroup.setOnCheckedChangeListener(this);
        editAnnouncementToggleButton.setOnCheckedChangeListener(this);
        roomnameEditToggleButton.setOnCheckedChangeListener(this);

        // Only fetched if onCheckedChanged has not already created it.
        if (imm == null) imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        annoucementEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Hiding the keyboard and unchecking the toggle triggers onCheckedChanged, which
                // saves the announcement. Unhandled actions return false so the default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                    imm.hideSoftInputFromWindow(annoucementEditText.getWindowToken(), 0);
                    editAnnouncementToggleButton.setChecked(false);
                    return true;
                }
                return false;
            }
        });
        roomnameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // The room name field also treats the NEXT action as finishing the edit.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT) {
                    imm.hideSoftInputFromWindow(roomnameEditText.getWindowToken(), 0);
                    roomnameEditToggleButton.setChecked(false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The reply comes back asynchronously as action_get_roominfo_success or
     * ACTION_GET_ROOMINFO_FAILED to the receiver.
     */
    final void getRoomInfo() {
        ApiManager.getInstance().getRoomInfo();
    }

    @Override
    protected void initData() {
        // The loader shown here is closed by the receiver on either the success or the failure
        // reply.
        showLoader();
        getRoomInfo();
        // Defaults are horizontal and high. A stored value that is not horizontal checks vertical,
        // and a resolution other than standard or high checks su.
        String orientation = PreferenceUtils.getString(context, "room_screen_orientation", "horizontal");
        String resolution = PreferenceUtils.getString(context, "room_resolution_radio", "high");
        // Calling check fires onCheckedChanged only if the checked item actually changes, and when
        // it does the stored value is written back.
        if ("horizontal".equals(orientation)) orientationRadioGroup.check(R.id.horizontal);
        else orientationRadioGroup.check(R.id.vertical);
        if ("standard".equals(resolution)) resolutionRadioGroup.check(R.id.standard);
        else if ("high".equals(resolution)) resolutionRadioGroup.check(R.id.high);
        else resolutionRadioGroup.check(R.id.su);
    }


    @OnFocusChange(value = {R.id.annoucementEditText, R.id.roomnameEditText})
    public void onInputFocusChange() {
        // Each toggle mirrors the focus of its own field, and a focus change on either field
        // updates both. setChecked notifies listeners only when the state actually changes, so
        // when a field loses focus with its toggle checked, the resulting uncheck triggers a save.
        if (annoucementEditText != null) {
            if (annoucementEditText.hasFocus()) {
                editAnnouncementToggleButton.setChecked(true);
            } else {
                editAnnouncementToggleButton.setChecked(false);
            }
        }
        if (roomnameEditText != null) {
            if (roomnameEditText != null && roomnameEditText.hasFocus()) {
                roomnameEditToggleButton.setChecked(true);
            } else {
                roomnameEditToggleButton.setChecked(false);
            }
        }
    }

    //单项修改
    final void saveSingleInfo() {
        // Sends the trimmed name and announcement, both passed through DensityUtil.encode,
        // together with the current gameId. The reply arrives as action_set_roominfo_success or
        // ACTION_SET_ROOMINFO_FAILED.
        isSingleSave = true;
        String announcement = annoucementEditText.getText().toString().trim();
        String roomName = roomnameEditText.getText().toString().trim();
        ApiManager.getInstance().saveRoomInfo(DensityUtil.encode(roomName), gameId, DensityUtil.encode(announcement));
    }

    @OnClick(R.id.roomtagEditText)
    public void editRoomtagFromEdit() {
        showTags();
    }

    @OnClick(R.id.roomtagEditImageView)
    public void editRoomTag() {
        showTags();
    }

    /**
     * Returns true when the event's position falls inside either of the two edit texts.
     */
    public boolean touchInView(MotionEvent event) {
        return ScreenUtil.isTouchInView(annoucementEditText, event) || ScreenUtil.isTouchInView(roomnameEditText, event);
    }

    public void closeInput() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(annoucementEditText.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(roomnameEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        String value = null;
        // An id matching none of the five cases leaves value null.
        switch (checkId) {
            case R.id.horizontal:
                value = "horizontal";
                break;
            case R.id.vertical:
                value = "vertical";
                break;
            case R.id.standard:
                value = "standard";
                break;
            case R.id.high:
                value = "high";
                break;
            case R.id.su:
                value = "super";
                break;
        }

        // The group is identified by object identity. Any group other than the orientation group
        // writes the resolution key.
        if (this.orientationRadioGroup == radioGroup) {
            PreferenceUtils.putString(context, "room_screen_orientation", value);
        } else {
            PreferenceUtils.putString(context, "room_resolution_radio", value);
        }
    }


    @OnClick(R.id.shareBtn)
    public void share() {
        // An empty cached imUrl means stream info has not been stored yet. The fragment fetches
        // it, and the receiver calls share again once initLivingRoom has cached it.
        if ("".equals(PreferenceUtils.getString(context, "imUrl", ""))) {
            isShare = true;
            getLivingRoomInfo();
        } else {
            ShareDialog.getInstance().buildEntity(getActivity());
            ShareDialog.getInstance().show(getActivity());
        }
    }


    @OnClick(R.id.beginLiveBtn)
    public void beginLive() {
        // Below API 18 live streaming is refused. From API 18 to 20,
        // PermissionUtil.checkPermission must return true. An exception from that check is printed
        // and the flow continues.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            showToast(context, R.string.version_limit);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                try {
                    boolean rootWork = PermissionUtil.checkPermission();
                    if (!rootWork) {
                        showToast(context, R.string.permission_limit);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

                // An empty trimmed name blocks the save. An empty announcement is replaced with a
                // default welcome text before saving.
                if (TextUtils.isEmpty(roomnameEditText.getText().toString().trim())) {
                    showToast(context, R.string.roomname_warning);
                } else {
                    if (TextUtils.isEmpty(annoucementEditText.getText().toString()))
                        annoucementEditText.setText("欢迎来到我的直播间，喜欢就点击关注吧");
                    showLoader();
                    // Marks this as a full save, so the success reply leads to the stream-info or
                    // finish branch instead of a room info reload.
                    isSingleSave = false;

                    String announcement = annoucementEditText.getText().toString().trim();
                    String roomName = roomnameEditText.getText().toString().trim();
                    ApiManager.getInstance().saveRoomInfo(DensityUtil.encode(roomName), gameId, DensityUtil.encode(announcement));
                }
        }
    }


    private void showTags() {
        // Requests the tag list from the server and asks for the drawer to open with a separate
        // broadcast. The chosen tag comes back later as action_select_game_tag.
        ApiManager.getInstance().getTags();

        context.sendBroadcast(new Intent("action_open_drawer"));
    }


    /**
     * Caches every stream field in preferences. Among these, imUrl is the key share checks to
     * decide whether a fetch is needed.
     */
    final void initLivingRoom(ImRoomInfo rtmpInfoEntity) {
        Logger.log("rtmpInfoEntity:" + rtmpInfoEntity);
        PreferenceUtils.putString(context, "imConference", rtmpInfoEntity.imConference);
        PreferenceUtils.putString(context, "imUrl", rtmpInfoEntity.imUrl);
        PreferenceUtils.putString(context, "imRoom", rtmpInfoEntity.imRoom);
        PreferenceUtils.putString(context, "imPort", rtmpInfoEntity.imPort);
        PreferenceUtils.putString(context, "rtmp", rtmpInfoEntity.rtmp);
        PreferenceUtils.putString(context, "multipleNumber", rtmpInfoEntity.multipleNumber);
        PreferenceUtils.putString(context, "baseNumber", rtmpInfoEntity.baseNumber);
    }

    final void getLivingRoomInfo() {
        // The loader is closed by the action_get_living_roominfo_success branch of the receiver.
        showLoader(null);
        ApiManager.getInstance().getLivingRoomInfo();
    }

    final void startLivingActivity() {
        Intent intent = new Intent(context, LivingFragmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Any button other than the announcement toggle is handled as the room name toggle.
        // Checking a toggle moves the cursor to the end of its field and shows the keyboard, and
        // unchecking it saves.
        if (compoundButton.getId() == R.id.announcementEditToggleButton) {
            if (checked) {
                annoucementEditText.setSelection(annoucementEditText.getText().length());
                if (imm == null)
                    imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(annoucementEditText, 0);
            } else {
                saveSingleInfo();
            }
        } else {
            if (roomnameEditToggleButton.isChecked()) {
                roomnameEditText.setSelection(roomnameEditText.getText().length());
                if (imm == null)
                    imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(roomnameEditText, 0);
            } else {
                saveSingleInfo();
            }
        }
    }

    @OnClick(R.id.liveContract)
    public void openAgreeMentActivity() {
        next(AgreementActivity.class);
    }

}
