/*
 * Drives the live-broadcast screen: it picks a landscape or portrait layout from a stored
 * preference, shows chat and gift messages from the shared ChatManager with viewer and coin
 * counts, and lets the user send chat messages. A camera preview overlay can be toggled; whether
 * cameraManager is null is the live on/off state, and isCameraOn carries that state across a pause
 * so that sync can reopen the camera on resume. A BroadcastReceiver, registered in onCreate and
 * unregistered in onDestroy, handles game-tag selection by pushing the chosen game to the server
 * and applying it once a room-info success broadcast arrives. A bottom sliding drawer, the chat
 * fold and visibility toggles, and a confirmation dialog that finishes the activity round out the
 * controls.
 */
package com.garvator.bluesharkrec.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.garvator.bluesharkrec.net.ApiManager;
import com.garvator.bluesharkrec.base.BaseFragment;
import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.bluesharkrec.util.PreferenceUtils;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.callback.ChatEventListener;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.dialog.DialogServiceStarter;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.ui.CameraManager;
import com.garvator.liverecorder.ui.ChatManager;
import com.garvator.liverecorder.ui.LivingMessageAdapter;
import com.garvator.liverecorder.util.LengthLimitWatcher;
import com.garvator.liverecorder.view.DrawerCloseListener;
import com.garvator.liverecorder.view.DrawerOpenListener;
import com.garvator.liverecorder.view.MultiDirectionSlidingDrawer;
import com.garvator.liverecorder.view.dialog.CustomDialog;
import com.garvator.liverecorder.view.dialog.DialogActions;
import com.garvator.liverecorder.view.dialog.DialogBuilder;

import java.util.List;

public class LivingFragment extends BaseFragment implements SurfaceHolder.Callback, ChatEventListener,
		DrawerCloseListener, DrawerOpenListener {
	@InjectView(R.id.livingLayout)
	RelativeLayout livingLayout;
	@InjectView(R.id.gameTag)
	TextView gameTag;
	@InjectView(R.id.viewerNum)
	TextView viewerNum;
	@InjectView(R.id.xiamiNum)
	TextView xiamiNum;
	@InjectView(R.id.mode)
	ToggleButton mode;
	@InjectView(R.id.enterImageView)
	ToggleButton enterImageView;
	@InjectView(R.id.chatSwitchImageView)
	ToggleButton chatSwitchImageView;
	@InjectView(R.id.messageSwitchImageView)
	ToggleButton messageSwitchImageView;
	@InjectView(R.id.chatFoldToggleButton)
	TextView chatFoldToggleButton;
	@InjectView(R.id.handle)
	ImageButton handle;
	@InjectView(R.id.slidingdrawer)
	MultiDirectionSlidingDrawer slidingdrawer;
	@InjectView(R.id.cameraPreviewSurfaceView)
	SurfaceView cameraPreviewSurfaceView;
	@InjectView(R.id.cameraPreview)
	FrameLayout cameraPreview;
	@InjectView(R.id.stopRecordBtn)
	Button stopRecordBtn;
	@InjectView(R.id.openCameraBtn)
	ImageView openCameraBtn;
	@InjectView(R.id.switchCameraBtn)
	ImageView switchCameraBtn;

	@InjectView(android.R.id.list)
	ListView chatListView;

	private SurfaceHolder sh;
	private CameraManager cameraManager;
	/**
	 * Rotation passed to CameraManager.startPreview: 0 for the landscape layout and 90 for
	 * portrait, as set in getLayoutID.
	 */
	private int angle = 0;
	@InjectView(R.id.content)
	LinearLayout content;
	/**
	 * Remembers whether the preview was on when the camera was released, so that sync can turn it
	 * back on after onPause has nulled cameraManager.
	 */
	private boolean isCameraOn = false;

	private DialogServiceStarter liveDialogControl;

	private List<ChatMessage> msgList;
	private ChatManager chatManager;

	private LivingMessageAdapter adapter;

	private ImRoomInfo rtmpInfoEntity;

	/**
	 * Starts true and is set to false only in getLayoutID's portrait branch.
	 */
	private boolean isLandscape = true;
	/**
	 * Starts true, so the first tap on the fold button unfolds the chat list.
	 */
	private boolean isChatFold = true;
	String gameName;
	String gameId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered here and unregistered in onDestroy, so it stays active for
		// the fragment's whole lifetime, including while it is paused or stopped.
		registerReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (chatManager != null) {
			chatManager.disconnect();
		}
		context.unregisterReceiver(receiver);
		// Self mode is always cleared when the fragment is destroyed, so the next screen starts
		// with the mode toggle unchecked, since initToggleText reads this preference.
		PreferenceUtils.savePreference(context,"selfmode",false);
	}

	public void setDialogControl(DialogServiceStarter control) {
		liveDialogControl = control;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected int getLayoutID() {
		int layoutId;
		// When the preference is unset it defaults to "horizontal", so landscape is the default.
		// Besides choosing the layout, this also locks the activity's orientation and sets the
		// preview angle.
		if ("horizontal".equals(PreferenceUtils.getPreference(context, "room_screen_orientation", "horizontal"))) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			angle = 0;
			layoutId = R.layout.fg_living_land;
		} else {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isLandscape = false;
			angle = 90;
			layoutId = R.layout.fg_living_port;
		}
		return layoutId;
	}

	@Override
	protected void initListener() {
		super.initListener();
		slidingdrawer.setOnDrawerCloseListener(this);
		slidingdrawer.setOnDrawerOpenListener(this);
	}

	@Override
	protected void initView() {
		super.initView();
		gameTag.setText(PreferenceUtils.getPreference(context,"name",""));
	}

	private void initChatManager() {
		// The context is set before getInstance is called. connect uses rtmpInfoEntity, so
		// initChat must fill that object before calling this method.
		ChatManager.setContext(context);
		chatManager = ChatManager.getInstance();
		chatManager.addListener(this);
		// Index 0 is selected at start, and again in onStart; onStop switches to index 1.
		chatManager.selectListener(0);
		chatManager.connect(rtmpInfoEntity);
		chatManager.setController(liveDialogControl);
	}

	private void initChat() {
		// Each room field is read from preferences, and a missing key becomes an empty string
		// rather than null.
		rtmpInfoEntity = new ImRoomInfo();
		rtmpInfoEntity.imConference = PreferenceUtils.getPreference(context, "imConference", "");
		rtmpInfoEntity.imUrl = PreferenceUtils.getPreference(context, "imUrl", "");
		rtmpInfoEntity.imRoom = PreferenceUtils.getPreference(context, "imRoom", "");
		rtmpInfoEntity.imPort = PreferenceUtils.getPreference(context, "imPort", "");
		rtmpInfoEntity.rtmp = PreferenceUtils.getPreference(context, "rtmp", "");
		rtmpInfoEntity.multipleNumber = PreferenceUtils.getPreference(context, "multipleNumber", "");
		rtmpInfoEntity.baseNumber = PreferenceUtils.getPreference(context, "baseNumber", "");

		initChatManager();
		// The adapter is given the manager's own message list rather than a copy, and new messages
		// are then added through adapter.addMessage.
		msgList = chatManager.getMessages();

		adapter = new LivingMessageAdapter(context.getApplicationContext(), msgList);
		// ALWAYS_SCROLL keeps the list scrolled to the newest message whenever the adapter's data
		// changes.
		chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		chatListView.setAdapter(adapter);
		xiamiNum.setText(chatManager.getCoinCount() + "");
		viewerNum.setText(chatManager.getOnlineCount() + "");
	}

	private void initToggleText() {
		// Restores the mode toggle's checked state and text colour from the stored preference,
		// because onDestroy resets the preference and mode() saves it on every tap.
		boolean selfmode = PreferenceUtils.getPreference(context, "selfmode", false);
		mode.setChecked(selfmode);
		if(selfmode){
			mode.setTextColor(getResources().getColor(R.color.cl_default_blue));
		}
		else{
			mode.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	protected void initData() {
		super.initData();
		initChat();
	}

	@OnClick(R.id.mode)
	public void mode() {
		// The checked state has already flipped by the time the click reaches this method. The new
		// state is saved, and "ACTION_SELF_MODE_ON" or "ACTION_SELF_MODE_OFF" is broadcast for
		// listeners elsewhere in the app.
		if (mode.isChecked()) {
			mode.setTextColor(getResources().getColor(R.color.cl_default_blue));
			PreferenceUtils.savePreference(context, "selfmode", true);
			context.sendBroadcast(new Intent("ACTION_SELF_MODE_ON"));
		} else {
			mode.setTextColor(getResources().getColor(R.color.white));
			PreferenceUtils.savePreference(context, "selfmode", false);
			context.sendBroadcast(new Intent("ACTION_SELF_MODE_OFF"));
		}
	}

	@OnClick(R.id.chatFoldToggleButton)
	public void chatFold() {
		// The flag is flipped first and the new state is then drawn. For example, on the first tap
		// isChatFold goes from true to false, so the fold icon and the living_fold text are shown
		// and the list grows to 270dp in landscape or 370dp in portrait.
		isChatFold = !isChatFold;
		Drawable drawable;
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) chatListView
				.getLayoutParams();
		if (isChatFold) {
			drawable = getResources().getDrawable(
					R.mipmap.ic_living_chat_unfold);
			// Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
			// variant, draws the drawable using its existing bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			chatFoldToggleButton.setCompoundDrawables(null, null, drawable,
					null);
			chatFoldToggleButton.setText(R.string.living_unfold);
			// In the folded state the height is 150dp in both orientations, so the two branches
			// are the same.
			if (isLandscape) {
				// 150
				params.height = DensityUtil.dip2px(context,
						150);
			} else {
				params.height = DensityUtil.dip2px(context,
						150);
			}
		} else {
			drawable = getResources().getDrawable(R.mipmap.ic_living_chat_fold);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			chatFoldToggleButton.setCompoundDrawables(null, null, drawable,
					null);
			chatFoldToggleButton.setText(R.string.living_fold);
			if (isLandscape) {
				// 270
				params.height = DensityUtil.dip2px(context,
						270);
			} else {
				// 370
				params.height = DensityUtil
						.dip2px(context, 370);
			}
		}
	}

	@Override
	public void onChatMessage(ChatMessage msg) {
		// The message is added through the adapter rather than the list directly, and the view
		// then jumps to the last row so that the newest message stays in sight.
		adapter.addMessage(msg);
		setSelectLast();
	}

	@Override
	public void onConnectionSuccess() {
		// viewerNum is null-checked here because reset can clear the field while the chat
		// connection is still alive.
		if (chatManager != null && viewerNum != null) {
			viewerNum.setText(chatManager.getOnlineCount() + "");
		}
	}

	@Override
	public void onGift(ChatMessage msg) {
		adapter.addMessage(msg);
		setSelectLast();
		if (chatManager != null) {
			xiamiNum.setText(chatManager.getCoinCount() + "");
		}
	}

	@Override
	public void onLeft() {
		if (chatManager != null) {
			viewerNum.setText(chatManager.getOnlineCount() + "");
		}
	}

	@Override
	public void onJoined(int count) {
		// The count argument is ignored, and the online count is read from the manager instead.
		if (chatManager != null) {
			viewerNum.setText(chatManager.getOnlineCount() + "");
		}
	}

	final void sendMessage(String content) {
		// Nothing is sent until initChat has created chatManager.
		if (chatManager != null) {
			chatManager.sendMessage(content);
		}
	}

	@OnClick(R.id.enterImageView)
	public void showEnterDialog() {
		// The dialog opens only on the click that checks the toggle; every way of closing it
		// unchecks the toggle again. setChecked does not fire the click listener, so unchecking it
		// cannot reopen the dialog.
		if (enterImageView.isChecked()) {
			final Dialog dialog = new Dialog(context, R.style.Dialog);
			View dlgView = LayoutInflater.from(context).inflate(
					R.layout.dialog_living_sendmessage, null);
			dialog.setContentView(dlgView);

			final EditText messageEditText = (EditText) dlgView
					.findViewById(R.id.content);
			// A LengthLimitWatcher constructed with 50 is attached to the input text.
			messageEditText.addTextChangedListener(new LengthLimitWatcher(50,
					messageEditText));
			Button sendBtn = (Button) dlgView.findViewById(R.id.sendBtn);
			sendBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String content = messageEditText.getText().toString();
					// Empty input is not sent, but the dialog still closes.
					if (!TextUtils.isEmpty(content)) {
						sendMessage(content);
					}
					dialog.dismiss();
					enterImageView.setChecked(false);
				}
			});
			dialog.show();
			// The dismiss listener also covers closing by back key or outside touch, so that the
			// toggle never stays checked without a dialog on screen.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					enterImageView.setChecked(false);
				}
			});

			messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					boolean handled = false;
					// Done, Send, Next and IME_NULL, which the platform reports for a hardware
					// Enter key, all send the text. Returning true consumes the action so that the
					// keyboard does not handle it as well.
					if (actionId == EditorInfo.IME_ACTION_DONE
							|| actionId == EditorInfo.IME_ACTION_SEND
							|| actionId == EditorInfo.IME_NULL
							|| actionId == EditorInfo.IME_ACTION_NEXT) {
						String content = messageEditText.getText().toString();
						if (!TextUtils.isEmpty(content)) {
							sendMessage(content);
						}
						dialog.dismiss();
						enterImageView.setChecked(false);
						handled = true;
					}
					return handled;
				}
			});
		}
	}

	/**
	 * 显示聊天列表与否
	 */
	@OnClick(R.id.chatSwitchImageView)
	public void showChatList() {
		Drawable drawable;
		// Checked means the chat is off. INVISIBLE hides the list and the fold button while
		// keeping their layout space.
		if (chatSwitchImageView.isChecked()) {
			chatListView.setVisibility(View.INVISIBLE);
			chatFoldToggleButton.setVisibility(View.INVISIBLE);
			drawable = context.getResources().getDrawable(
					R.mipmap.ic_living_chat_off);
			showToast(context, R.string.chat_close_toast);
		} else {
			chatListView.setVisibility(View.VISIBLE);
			chatFoldToggleButton.setVisibility(View.VISIBLE);
			drawable = context.getResources().getDrawable(
					R.mipmap.ic_living_chat_on);
			showToast(context, R.string.chat_open_toast);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		chatSwitchImageView.setCompoundDrawables(drawable, null, null, null);
	}

	@OnClick(R.id.messageSwitchImageView)
	public void switchPushMessage() {
		// The content description holds the on/off state. When it equals the "close" string, the
		// push-open toast is shown and the description becomes "open"; any other value does the
		// reverse.
		String text = messageSwitchImageView.getContentDescription()
				.toString();
		if (getResources().getText(R.string.close).equals(text)) {
			showToast(context, R.string.push_open_toast);
			messageSwitchImageView.setContentDescription(getResources()
					.getText(R.string.open));
		} else {
			showToast(context, R.string.push_close_toast);
			messageSwitchImageView.setContentDescription(getResources()
					.getText(R.string.close));
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is always stored, but the preview starts only when a camera manager exists,
		// that is, when the preview was switched on before the surface became ready.
		sh = holder;
		if (sh != null && cameraManager != null) {
			cameraManager.startPreview(sh, angle);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	private void initCamera() {
		sh = cameraPreviewSurfaceView.getHolder();
		sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Registering the callback lets surfaceCreated start the preview once the surface exists.
		// An existing manager is reused rather than replaced.
		sh.addCallback(this);
		if (cameraManager == null){
			cameraManager = new CameraManager();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// After onPause, cameraManager is null, so this branch is skipped and the camera is
		// restored by sync instead.
		if (cameraManager != null) {
			cameraManager.openCamera(cameraManager.getCameraId());
		}
		sync();
	}

	private void sync() {
		context.sendBroadcast(new Intent("action_floatview_all_hide"));
		initToggleText();
		if (chatManager != null) {
			xiamiNum
					.setText(chatManager.getCoinCount() + "");
			viewerNum.setText(chatManager.getOnlineCount()
					+ "");
		}
		// Worked trace: the preview was on, then onPause released the camera and nulled the
		// manager, but isCameraOn stayed true. Here switchCameraPreview therefore takes its else
		// branch and reopens the preview.
		if (isCameraOn) {
			switchCameraPreview();
		}
		setSelectLast();
	}

	private void setSelectLast() {
		// Selects the last row, at position count minus one, so that the newest message is in
		// view. Nothing happens before the adapter is set in initChat.
		if (chatListView != null && chatListView.getAdapter() != null)
			chatListView.setSelection(chatListView.getAdapter().getCount() - 1);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (cameraManager != null) {
			// isCameraOn is deliberately left unchanged here so that sync can restore the preview
			// when the fragment resumes.
			cameraPreview.setVisibility(View.GONE);
			cameraManager.releaseCamera();
			cameraManager = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (chatManager != null) {
			chatManager.selectListener(0);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (chatManager != null) {
			chatManager.selectListener(1);
		}
	}

	@OnClick(R.id.openCameraBtn)
	public void switchCameraPreview() {
		// A non-null manager means the preview is on, so this tap turns it off: the camera is
		// released, the manager is dropped, and the switch button is hidden.
		if (cameraManager != null) {
			cameraPreview.setVisibility(View.GONE);
			cameraManager.releaseCamera();
			cameraManager = null;
			switchCameraBtn.setVisibility(View.GONE);
			isCameraOn = false;
		} else {
			cameraPreview.setVisibility(View.VISIBLE);
			initCamera();
			cameraManager.openCamera(cameraManager.getCameraId());
			// isCameraOn and the switch button change only when a holder is available and the
			// preview has actually been started.
			if (sh != null) {
				cameraManager.startPreview(sh, angle);
				isCameraOn = true;
				switchCameraBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	@OnClick(R.id.switchCameraBtn)
	public void switchCamera() {
		if (cameraManager != null) {
			cameraManager.switchCamera();
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_set_roominfo_success");
		filter.addAction("action_select_game_tag");
		context.registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Selecting a game only stores its name and id, opens the drawer, and sends the update
			// to the server. The tag text and preferences change only when the room-info success
			// broadcast arrives later.
			if ("action_select_game_tag".equals(action)) {
				gameName = intent.getStringExtra("name");
				gameId = intent.getStringExtra("id");
				context.sendBroadcast(new Intent("action_open_drawer"));
				saveGame();
			}else if("action_set_roominfo_success".equals(action) && gameName != null){
				gameTag.setText(gameName);
				PreferenceUtils.savePreference(context,"name",gameName);
				PreferenceUtils.savePreference(context,"gameId",gameId);
				showToast(context,"设置游戏成功");
			}
		}
	};

	final void saveGame(){
		// The stored room name and announcement are sent unchanged, with only the game id being
		// new.
		String announcement = PreferenceUtils.getPreference(context,"room_announcement","");
		String name = PreferenceUtils.getPreference(context,"room_name","");
		ApiManager.getInstance().updateRoomInfo(name,gameId,announcement);
	}

	@OnClick({ R.id.gameTag, R.id.cameraPreview, R.id.livingLayout })
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.gameTag:
			context.sendBroadcast(new Intent("action_open_drawer"));
			break;
		case R.id.cameraPreview:
		case R.id.livingLayout:
			// Taps on the preview or on the background toggle the drawer. If it is hidden it is
			// shown; otherwise it is closed first and then hidden.
			if (slidingdrawer.getVisibility() == View.INVISIBLE) {
				slidingdrawer.setVisibility(View.VISIBLE);
			} else {
				slidingdrawer.close();
				slidingdrawer.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.stopRecordBtn)
	public void stopRecord() {
		final DialogActions builder = CustomDialog.create(context);
		DialogBuilder config = builder.setContentLayout(R.layout.layout_dialog_textview)
				.asBuilder();
		config.setStyle(R.style.DialogCenterSmall).setTitle(
				getString(R.string.stop_push_warning));

		// The positive button carries the "cancel" label and only dismisses the dialog; the
		// negative button, labelled "sure", stops the push.
		config.setPositiveButton(getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				builder.dismiss();
			}
		});
		config.setNegativeButton(getString(R.string.sure), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doStopPush();
			}
		});
		// The dialog cannot be dismissed by touching outside it, so stopping requires an explicit
		// choice. It is 300dp wide.
		config.setCanceledOnTouchOutside(false)
				.setWidth(DensityUtil.dip2px(context, 300)).asShower()
				.show();
	}

	final void doStopPush(){
		// Finishing the activity leads to this fragment's onDestroy, which disconnects the chat
		// and unregisters the receiver.
		getActivity().finish();
	}

	@Override
	public void onDrawerClosed() {
		// In landscape the mode toggle is hidden while the drawer is open and shown again once it
		// closes; in portrait it is left unchanged.
		if (isLandscape) {
			mode.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDrawerOpened() {
		if (isLandscape) {
			mode.setVisibility(View.INVISIBLE);
		}
	}
}
