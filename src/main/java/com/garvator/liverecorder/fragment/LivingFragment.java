/*
 * Fragment shown during a live broadcast. It picks a landscape or portrait layout from a stored
 * preference, builds room connection info from preferences, connects the shared ChatManager, and
 * shows its messages, coin count and online count, which ChatEventListener callbacks keep current.
 * An optional camera preview runs through CameraManager on a SurfaceView; it is released on pause
 * and restored on resume through the cameraOpen flag. Taps on all buttons go to one xUtils @Event
 * method. A game-tag choice arrives by broadcast at LivingGameTagReceiver, which fills gameName
 * and gameId and calls sendRoomUpdate, and SetRoomInfoCallback applies the result.
 */
package com.garvator.liverecorder.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseListFragment;
import com.garvator.liverecorder.callback.ChatEventListener;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.dialog.DialogServiceStarter;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.ui.CameraManager;
import com.garvator.liverecorder.ui.ChatManager;
import com.garvator.liverecorder.ui.LivingMessageAdapter;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.LengthLimitWatcher;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.view.DrawerCloseListener;
import com.garvator.liverecorder.view.DrawerOpenListener;
import com.garvator.liverecorder.view.MultiDirectionSlidingDrawer;
import com.garvator.liverecorder.view.dialog.CustomDialog;
import com.garvator.liverecorder.view.dialog.DialogActions;
import com.garvator.liverecorder.view.dialog.DialogBuilder;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LivingFragment extends BaseListFragment implements SurfaceHolder.Callback, ChatEventListener, DrawerCloseListener, DrawerOpenListener {

    /**
     * Rotation in degrees passed to CameraManager.startPreview; getLayoutId sets 0 for the
     * landscape layout and 90 for the portrait one.
     */
    private int orientation = 0;
    private ImRoomInfo roomInfo;

    /**
     * Set when toggleCameraPreview starts a preview and cleared when it stops one. onPause
     * releases the camera without clearing it, so refreshState on resume calls toggleCameraPreview
     * again and the preview comes back.
     */
    private boolean cameraOpen = false;

    private LivingMessageAdapter messageAdapter;

    @ViewInject(R.id.gameTag)
    TextView gameTagView;

    @ViewInject(R.id.viewerNum)
    TextView viewerNumView;

    @ViewInject(R.id.xiamiNum)
    TextView xiamiNumView;

    @ViewInject(R.id.mode)
    ToggleButton modeToggle;

    @ViewInject(R.id.enterImageView)
    ToggleButton enterToggle;

    @ViewInject(R.id.chatSwitchImageView)
    ToggleButton chatSwitchToggle;

    @ViewInject(R.id.messageSwitchImageView)
    ToggleButton messageSwitchToggle;

    @ViewInject(R.id.chatFoldToggleButton)
    TextView chatFoldView;

    @ViewInject(R.id.slidingdrawer)
    MultiDirectionSlidingDrawer slidingDrawer;

    @ViewInject(R.id.cameraPreviewSurfaceView)
    SurfaceView cameraPreviewSurface;

    @ViewInject(R.id.cameraPreview)
    FrameLayout cameraPreviewLayout;

    @ViewInject(R.id.switchCameraBtn)
    ImageView switchCameraButton;

    @ViewInject(android.R.id.list)
    ListView listView;

    /**
     * Null whenever no camera is held: toggleCameraPreview and onPause release it and drop the
     * reference, and initSurfaceHolder creates a new one.
     */
    private CameraManager streamRecorder;

    private SurfaceHolder surfaceHolder;
    private List<ChatMessage> chatMessages;
    private ChatManager liveSession;
    private DialogServiceStarter liveEventListener;

    /**
     * Cleared by getLayoutId for the portrait layout; it picks the folded chat height in
     * toggleChatFold and limits the drawer's effect on modeToggle to landscape.
     */
    private boolean isLandscape = true;

    /**
     * Starts expanded; toggleChatFold flips it before it picks the list height.
     */
    private boolean chatExpanded = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the fragment's whole
     * life, not only while the fragment is visible.
     */
    private BroadcastReceiver gameTagReceiver = new LivingGameTagReceiver(this);

    /**
     * Filled by LivingGameTagReceiver just before sendRoomUpdate, then read by SetRoomInfoCallback when
     * the update succeeds.
     */
    String gameName, gameId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // liveSession stays null if initContent never ran, hence the check.
        if(liveSession != null) {
            liveSession.disconnect();
        }
        context.unregisterReceiver(gameTagReceiver);
        // The self-mode flag is reset on exit, so the next session's refreshSelfModeState starts
        // with the toggle off.
        PrefsUtil.saveBoolean(context, "selfmode", false);
    }

    /**
     * Only a value stored before loadRoomData runs reaches the chat session, because
     * initLiveSession hands it over just once; if this was never called, null is passed.
     */
    public void setRecordController(DialogServiceStarter dialogServiceStarter) {
        this.liveEventListener = dialogServiceStarter;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected int getLayoutId() {
        // Any stored value other than "horizontal" selects portrait, and a missing key defaults to
        // landscape. Besides returning the layout, this locks the activity orientation and sets
        // the preview rotation and isLandscape.
        String roomOrientation = PrefsUtil.getString2(context, "room_screen_orientation", "horizontal");
        if("horizontal".equals(roomOrientation)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientation = 0;
            return R.layout.fg_living_land;
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.isLandscape = false;
            orientation = 90;
            return R.layout.fg_living_port;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        slidingDrawer.setOnDrawerCloseListener(this);
        slidingDrawer.setOnDrawerOpenListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the game name that SetRoomInfoCallback last saved under "name"; the label is empty
        // when none was saved.
        gameTagView.setText(PrefsUtil.getString2(context, "name", ""));
    }

    /**
     * The context goes to ChatManager before its shared instance is fetched. The fragment then
     * registers for chat events, selects listener 0 (the value onStart also uses), connects with
     * roomInfo and passes the controller, so roomInfo must already be filled in.
     */
    private void initLiveSession() {
        ChatManager.setContext(context);
        liveSession = ChatManager.getInstance();
        liveSession.addListener(this);
        this.liveSession.selectListener(0);
        this.liveSession.connect(roomInfo);
        this.liveSession.setController(liveEventListener);
    }

    /**
     * Every connection field defaults to an empty string when the preference is missing.
     * initLiveSession has to run before getMessages because it is the step that assigns
     * liveSession.
     */
    private void loadRoomData() {
        roomInfo = new ImRoomInfo();
        roomInfo.imConference = PrefsUtil.getString2(context, "imConference", "");
        roomInfo.imUrl = PrefsUtil.getString2(context, "imUrl", "");
        roomInfo.imRoom = PrefsUtil.getString2(context, "imRoom", "");
        roomInfo.imPort = PrefsUtil.getString2(context, "imPort", "");
        roomInfo.rtmp = PrefsUtil.getString2(context, "rtmp", "");

        roomInfo.multipleNumber = PrefsUtil.getString2(context, "multipleNumber", "");
        roomInfo.baseNumber = PrefsUtil.getString2(context, "baseNumber", "");

        initLiveSession();
        chatMessages = this.liveSession.getMessages();
        // The adapter wraps the list the session returns; onChatMessage and onGift add to it
        // through addMessage.
        messageAdapter = new LivingMessageAdapter(context.getApplicationContext(), chatMessages);

        // ALWAYS_SCROLL keeps the list pinned to the newest row as messages are added.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setListAdapter(messageAdapter);

        xiamiNumView.setText("" + this.liveSession.getCoinCount());
        viewerNumView.setText("" + this.liveSession.getOnlineCount());
    }

    /**
     * Brings the toggle and its text colour in line with the stored "selfmode" flag that
     * toggleSelfMode writes; it runs on every resume.
     */
    private void refreshSelfModeState() {
        boolean modeSwitch = PrefsUtil.getBoolean2(this.context, "selfmode", false);
        modeToggle.setChecked(modeSwitch);
        if(modeSwitch) {
            modeToggle.setTextColor(getResources().getColor(R.color.cl_default_blue));
        } else {
            modeToggle.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
        loadRoomData();
    }

    /**
     * xUtils sends clicks from every listed view id to this method, which dispatches on the id.
     */
    @Event({ R.id.stopRecordBtn, R.id.openCameraBtn, R.id.switchCameraBtn, R.id.cameraPreview, R.id.gameTag, R.id.mode,
            R.id.enterImageView, R.id.chatSwitchImageView, R.id.messageSwitchImageView, R.id.chatFoldToggleButton, R.id.livingLayout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.stopRecordBtn:
                showStopDialog();
                break;
            case R.id.openCameraBtn:
                toggleCameraPreview();
                break;
            case R.id.switchCameraBtn:
                switchCamera();
                break;
            case R.id.livingLayout:
            case R.id.cameraPreview:
                // Tapping the background shows the drawer if it is hidden. Otherwise
                // the drawer is closed before it is hidden.
                if(slidingDrawer.getVisibility() == View.INVISIBLE) {
                    slidingDrawer.setVisibility(View.VISIBLE);
                } else {
                    slidingDrawer.close();
                    slidingDrawer.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.gameTag:
                // The game tag opens the selection drawer by broadcast; the choice comes back to
                // LivingGameTagReceiver as "action_select_game_tag".
                context.sendBroadcast(new Intent("action_open_drawer"));
                break;
            case R.id.mode:
                toggleSelfMode();
                break;
            case R.id.enterImageView:
                showSendDialog();
                break;
            case R.id.chatSwitchImageView:
                toggleChatVisibility();
                break;
            case R.id.messageSwitchImageView:
                toggleMessagePush();
                break;
            case R.id.chatFoldToggleButton:
                toggleChatFold();
                break;
        }
    }

    /**
     * ToggleButton flips its checked state before the click reaches onClick, so isChecked is
     * already the new state. The choice is stored under "selfmode" and broadcast as an on or off
     * action.
     */
    public void toggleSelfMode() {
        if(modeToggle.isChecked()) {
            modeToggle.setTextColor(getResources().getColor(R.color.cl_default_blue));
            PrefsUtil.saveBoolean(context, "selfmode", true);
            context.sendBroadcast(new Intent("ACTION_SELF_MODE_ON"));
        } else {
            modeToggle.setTextColor(getResources().getColor(R.color.white));
            PrefsUtil.saveBoolean(context, "selfmode", false);
            context.sendBroadcast(new Intent("ACTION_SELF_MODE_OFF"));
        }
    }

    /**
     * Each tap flips chatExpanded, then swaps the fold icon and label and sets the list's
     * layout-param height: 150dp when expanded in either orientation, and 270dp (landscape) or
     * 370dp (portrait) when folded.
     */
    private void toggleChatFold() {
        chatExpanded = !chatExpanded;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        if(chatExpanded) {
            Drawable drawable= getResources().getDrawable(R.mipmap.ic_living_chat_unfold);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are sized to
            // the drawable's own minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            chatFoldView.setCompoundDrawables(null, null, drawable, null);
            chatFoldView.setText(R.string.living_unfold);
            if(isLandscape) {
                params.height = AppUtils.dpToPx(context, 150.0F);
            } else {
                params.height = AppUtils.dpToPx(context, 150.0F);
            }
        } else {
            Drawable drawable= getResources().getDrawable(R.mipmap.ic_living_chat_fold);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            chatFoldView.setCompoundDrawables(null, null, drawable, null);
            chatFoldView.setText(R.string.living_fold);
            if(isLandscape) {
                params.height = AppUtils.dpToPx(context, 270.0F);
            } else {
                params.height = AppUtils.dpToPx(context, 370.0F);
            }
        }
    }

    @Override
    public void onChatMessage(ChatMessage message) {
        // Message and gift events both append to the adapter and then jump to the last row.
        messageAdapter.addMessage(message);
        scrollToLatest();
    }

    @Override
    public void onConnectionSuccess() {
        // Both the session and the counter view are checked, so a callback that arrives while
        // either is missing does nothing.
        if(liveSession != null && viewerNumView != null) {
            viewerNumView.setText("" + liveSession.getOnlineCount());
        }
    }

    @Override
    public void onGift(ChatMessage message) {
        messageAdapter.addMessage(message);
        scrollToLatest();
        if(liveSession != null) {
            // A gift can change the coin total, so the counter is refreshed from the session.
            xiamiNumView.setText("" + liveSession.getCoinCount());
        }
    }

    @Override
    public void onLeft() {
        if(liveSession != null) {
            viewerNumView.setText("" + liveSession.getOnlineCount());
        }
    }

    @Override
    public void onJoined(int userCount) {
        // userCount is ignored; the figure shown comes from the session's own online count.
        if(liveSession != null) {
            viewerNumView.setText("" + liveSession.getOnlineCount());
        }
    }

    void sendChatMessage(final String content) {
        // Does nothing if the chat session was never created.
        if(this.liveSession != null) {
            this.liveSession.sendMessage(content);
        }
    }

    private void showSendDialog() {
        // The dialog opens only when this click has just switched enterToggle on. Each way the
        // dialog closes (send button, keyboard action, any dismissal) switches the toggle back
        // off, so the next tap opens it again.
        if(enterToggle.isChecked()) {
            Dialog mDialog = new Dialog(context, R.style.Dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.dl_living_sendmessage, null);
            mDialog.setContentView(dialogView);

            final EditText content = (EditText) dialogView.findViewById(R.id.content);
            // LengthLimitWatcher is given the limit 50 and the field it watches.
            content.addTextChangedListener(new LengthLimitWatcher(50, content));
            Button sendBtn = (Button) dialogView.findViewById(R.id.sendBtn);

            sendBtn.setOnClickListener(new SendClickListener(this, content, mDialog));
            mDialog.show();
            // Set after show; it unchecks enterToggle however the dialog closes, including the
            // back key.
            mDialog.setOnDismissListener(new SendDialogDismissListener(this));
            content.setOnEditorActionListener(new SendEditorActionListener(this, content, mDialog));
        }
    }

    private void toggleChatVisibility() {
        Drawable drawable;
        // Checked means the chat is hidden. The list and the fold label become INVISIBLE, which
        // keeps their space in the layout, and the switch icon and toast change to match.
        if(chatSwitchToggle.isChecked()) {
            listView.setVisibility(View.INVISIBLE);
            chatFoldView.setVisibility(View.INVISIBLE);
            drawable = context.getResources().getDrawable(R.mipmap.ic_living_chat_off);
            showToast(context, R.string.chat_close_toast);
        } else {
            listView.setVisibility(View.VISIBLE);
            chatFoldView.setVisibility(View.VISIBLE);
            drawable = context.getResources().getDrawable(R.mipmap.ic_living_chat_on);
            showToast(context, R.string.chat_open_toast);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        chatSwitchToggle.setCompoundDrawables(drawable, null, null, null);

    }

    private void toggleMessagePush() {
        // The button's content description is the only record of the push state. Text equal to
        // R.string.close means push is off, so the tap turns it on and stores R.string.open; any
        // other text turns it off. Nothing is saved, so the state resets with the view.
        String prompts = messageSwitchToggle.getContentDescription().toString();
        if(getResources().getText(R.string.close).equals(prompts)) {
            showToast(context, R.string.push_open_toast);
            messageSwitchToggle.setContentDescription(getResources().getText(R.string.open));
        } else {
            showToast(context, R.string.push_close_toast);
            messageSwitchToggle.setContentDescription(getResources().getText(R.string.close));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // The surface can be created after toggleCameraPreview asked for a preview, so the preview
        // also starts here once a recorder exists.
        if (this.surfaceHolder != null && this.streamRecorder != null) {
            this.streamRecorder.startPreview(this.surfaceHolder, orientation);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void initSurfaceHolder() {
        this.surfaceHolder = cameraPreviewSurface.getHolder();
        // The push-buffers type is needed for camera preview on old Android releases; newer ones
        // set the surface type automatically.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.surfaceHolder.addCallback(this);
        // A recorder is created only when none exists, so streamRecorder is non-null after this
        // returns.
        if (this.streamRecorder == null) {
            this.streamRecorder = new CameraManager();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.streamRecorder != null) {
            this.streamRecorder.openCamera(this.streamRecorder.getCameraId());
        }
        refreshState();
    }

    /**
     * Runs on every resume. It hides floating views by broadcast, resyncs self mode and both
     * counters, restores the camera preview if cameraOpen survived onPause, and scrolls to the
     * newest message.
     */
    private void refreshState() {
        this.context.sendBroadcast(new Intent("action_floatview_all_hide"));
        refreshSelfModeState();
        if(liveSession != null) {
            xiamiNumView.setText("" + liveSession.getCoinCount());
            this.viewerNumView.setText("" + this.liveSession.getOnlineCount());
        }
        if (this.cameraOpen) {
            toggleCameraPreview();
        }
        this.scrollToLatest();
    }

    private void scrollToLatest() {
        if(this.listView != null && this.listView.getAdapter() != null) {
            // Selecting the last index keeps the newest message in view.
            this.listView.setSelection(listView.getAdapter().getCount() - 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.streamRecorder != null) {
            // The camera is released whenever the fragment leaves the foreground; cameraOpen is
            // left as it is, so refreshState can reopen it.
            cameraPreviewLayout.setVisibility(View.GONE);
            this.streamRecorder.releaseCamera();
            this.streamRecorder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(this.liveSession != null) {
            // onStart and onStop switch the session between listener 0 and listener 1;
            // initLiveSession also starts with 0.
            this.liveSession.selectListener(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(this.liveSession != null) {
            this.liveSession.selectListener(1);
        }
    }

    /**
     * Stops the preview if a recorder exists and starts one otherwise. Example: a first tap with
     * no recorder opens the camera, starts the preview with orientation 0 in landscape and sets
     * cameraOpen; a second tap releases the camera and clears the flag.
     */
    private void toggleCameraPreview() {
        if (this.streamRecorder != null) {
            cameraPreviewLayout.setVisibility(View.GONE);
            this.streamRecorder.releaseCamera();
            this.streamRecorder = null;
            switchCameraButton.setVisibility(View.GONE);
            cameraOpen = false;
        } else {
            cameraPreviewLayout.setVisibility(View.VISIBLE);
            initSurfaceHolder();
            // initSurfaceHolder has just created the recorder in this branch, so it is not null
            // here; the camera id comes from the recorder itself.
            this.streamRecorder.openCamera(this.streamRecorder.getCameraId());
            if (this.surfaceHolder != null) {
                // surfaceCreated starts the preview again once the surface actually exists.
                this.streamRecorder.startPreview(this.surfaceHolder, orientation);
                cameraOpen = true;
                switchCameraButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void switchCamera() {
        if (this.streamRecorder != null) {
            this.streamRecorder.switchCamera();
        }
    }


    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_set_roominfo_success");
        filter.addAction("action_select_game_tag");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 (API 33) a receiver registered at runtime is given an export flag;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            context.registerReceiver(gameTagReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(gameTagReceiver, filter);
        }
    }

    /**
     * Combines the stored announcement and room name with the gameId set by LivingGameTagReceiver. The
     * result is handled by SetRoomInfoCallback.
     */
    void sendRoomUpdate() {
        String announcement = PrefsUtil.getString2(context, "room_announcement", "");
        String name = PrefsUtil.getString2(context, "room_name", "");
        // Room name and announcement are empty strings if they were never stored, and gameId is
        // sent as is, even if the broadcast carried none.
        ApiHub.getGameApi().setRoomInfo(name, gameId, announcement, new SetRoomInfoCallback(this));
    }

    public void showStopDialog() {
        final DialogActions dialogActions = CustomDialog.create(context);
        DialogBuilder dialog = dialogActions.setContentLayout(R.layout.ly_dialog_textview).asBuilder();
        dialog.setStyle(R.style.DialogCenterSmall).setTitle(getString(R.string.stop_push_warning));

        // The button labelled cancel only dismisses the dialog; the one labelled sure goes to
        // ClickForwarder.
        dialog.setPositiveButton(getString(R.string.cancel),new DialogCancelListener(this, dialogActions));
        dialog.setNegativeButton(getString(R.string.sure), new ClickForwarder(this));

        // Touches outside the dialog are ignored, so it closes only through a button; the width is
        // 300dp converted to pixels.
        dialog.setCanceledOnTouchOutside(false).setWidth(AppUtils.dpToPx(context, 300.0F)).asShower().show();
    }

    final void finishActivity() {
        // The fragment must be attached, since getActivity() is dereferenced.
        getActivity().finish();
    }

    @Override
    public void onDrawerClosed() {
        // In landscape modeToggle is hidden while the drawer is open and shown again when it
        // closes; portrait leaves it alone.
        if(isLandscape) {
            modeToggle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDrawerOpened() {
        if(isLandscape) {
            modeToggle.setVisibility(View.INVISIBLE);
        }
    }
}
