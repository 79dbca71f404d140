/*
 * Runs the live chat overlay: a draggable 32 dp bar that shows the online count, which the fold
 * toggle expands into a 290 dp panel with a message list and an input row. The ChatManager
 * singleton feeds messages and counts through the ChatEventListener callbacks, and each new
 * message is added to the adapter and scrolled into view. In landscape, focusing or tapping the
 * input fits the window above the keyboard and starts watching layouts. A change of KeyboardHelper
 * state to 1 restores 290 dp and stops watching. Drag positions go to preferences, and show
 * restores them.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.bluesharkrec.util.PreferenceUtil;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.callback.ChatEventListener;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.ui.ChatManager;
import com.garvator.liverecorder.ui.ChatMessageAdapter;
import com.garvator.liverecorder.ui.LiveMessageAdapter;
import com.garvator.liverecorder.util.InputUtil;
import com.garvator.liverecorder.util.KeyboardHelper;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.view.ContainsEmojiEditText;

import java.util.List;

public class ChatViewControl extends AbstractFloatViewControl implements OnClickListener, OnGlobalLayoutListener, OnItemClickListener, OnCheckedChangeListener, ChatEventListener {
	@InjectView(R.id.chatfloatViewerNum)
	TextView chatfloatViewerNum;
	@InjectView(R.id.floatchatFoldToggle)
	ToggleButton floatchatFoldToggle;
	@InjectView(R.id.floatchatListView)
	ListView floatchatListView;
	@InjectView(R.id.floatchatEnterEditText)
	ContainsEmojiEditText floatchatEnterEditText;
	@InjectView(R.id.floatchatSendBtn)
	ImageView floatchatSendBtn;
	@InjectView(R.id.floatchatEnterLayout)
	LinearLayout floatchatEnterLayout;
	private ChatManager chatManager;
	private List<ChatMessage> msgList;
	/**
	 * Height in pixels that initHeight set for the keyboard-fitted window, or 0 before that. While
	 * the window measures exactly this height, onCheckedChanged and onItemClick do nothing.
	 */
	private int height;
	/**
	 * Set only through setOrientation. The keyboard resize runs only when this is true.
	 */
	boolean isLandscape = false;
	/**
	 * Created on the first onGlobalLayout. Until then initHeight counts the keyboard as 0 px.
	 */
	KeyboardHelper keyboardState;
	int count = 0;

	public ChatViewControl(Context c, WindowManager w) {
		super(c, w);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {
		floatchatFoldToggle.setOnCheckedChangeListener(this);
		floatchatListView.setOnItemClickListener(this);
		floatchatSendBtn.setOnClickListener(this);
		chatfloatViewerNum.setOnClickListener(this);
		floatchatEnterEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Sends only for a real key event with IME_NULL that InputUtil reports as Enter.
				// Returning false leaves the key unconsumed.
				if (event != null && actionId == EditorInfo.IME_NULL && InputUtil.isEnterKey(actionId, event)) {
					send();
				}
				return false;
			}
		});
		floatchatEnterEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The listener removes itself on the first focus gain, so this check runs once.
				// Later taps go through the click listener below.
				if (hasFocus) {
					// Skips the resize when the window already measures 160 dp.
					if (layout.getHeight() != DensityUtil.dip2px(context, 160) && isLandscape) {
						changeSizeForImmIn();
					}
					floatchatEnterEditText.setOnFocusChangeListener(null);
				}
			}
		});
		floatchatEnterEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.i("onClick");
				// Resizes only from the expanded 290 dp height, so a window that is already
				// keyboard-fitted is left alone.
				if (layout.getHeight() == DensityUtil.dip2px(context, 290) && isLandscape) {
					changeSizeForImmIn();
				}
			}
		});
		initChat();
	}

	/**
	 * 显示键盘
	 */
	private void showImm() {
		InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard open only when the input method is not already active.
		if (!imm.isActive()) {
			imm.toggleSoftInputFromWindow(floatchatEnterEditText.getWindowToken(), InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void hideImm() {
		InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes the keyboard for the edit text's window. send calls this before it posts the
		// message.
		imm.hideSoftInputFromWindow(floatchatEnterEditText.getWindowToken(), 0);
	}

	private void addGlobalLayoutListener() {
		layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	private void removeGlobalLayoutListener() {
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		count = 0;
	}

	final void changeSizeForImmIn() {
		// Registers before the resize, so the layout passes it causes, and the keyboard appearing,
		// reach onGlobalLayout.
		addGlobalLayoutListener();
		LayoutParams wLayoutParams = (android.view.WindowManager.LayoutParams) layout.getLayoutParams();
		initHeight(wLayoutParams);
		windowManager.updateViewLayout(layout, wLayoutParams);
	}

	private void changeSizeForImmOut() {
		// Unregisters first, so this resize does not feed back into onGlobalLayout. The 290 dp
		// matches the expanded size set in onCheckedChanged.
		removeGlobalLayoutListener();
		LayoutParams wLayoutParams = (android.view.WindowManager.LayoutParams) layout.getLayoutParams();
		wLayoutParams.height = DensityUtil.dip2px(context, 290);
		windowManager.updateViewLayout(layout, wLayoutParams);
	}

	private void initChat() {
		chatManager = ChatManager.getInstance();
		chatManager.addListener(this);
		chatManager.selectListener(1);
		msgList = chatManager.getMessages();
		// The adapter wraps the manager's own list, and always-scroll transcript mode keeps the
		// newest row in view as the list grows.
		floatchatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		floatchatListView.setAdapter(new LiveMessageAdapter(context, msgList));
		updateViewerNum();
	}

	/**
	 * Fits the window above the keyboard. Example at density 2: minHeight 340 px, keyboard 0, y 40
	 * gives 300 px. With y 260 the result 80 is under 200 px, so the window moves to 0,0 and takes
	 * 340 px.
	 */
	private void initHeight(LayoutParams wLayoutParams) {
		int keyboardHeight;
		if (keyboardState != null) {
			keyboardHeight = keyboardState.getKeyboardHeight();
		} else {
			keyboardHeight = 0;
		}

		int minHeight = DensityUtil.dip2px(context, 170);
		Logger.i("MODEL:" + Build.MODEL);
		if (Build.MODEL.contains("MI NOTE")) {
			minHeight = DensityUtil.dip2px(context, 180);
		}
		// A negative y counts as 0, so only the keyboard is taken off minHeight. For example, y
		// -30 with a 0 px keyboard keeps the full minHeight.
		if (wLayoutParams.y < 0) {
			height = minHeight - keyboardHeight;
		} else {
			height =  minHeight - keyboardHeight - wLayoutParams.y;
		}
		if (height < DensityUtil.dip2px(context, 100)) {
			wLayoutParams.x = 0;
			wLayoutParams.y = 0;
			height = minHeight - keyboardHeight;
			wLayoutParams.height = height;
		} else {
			wLayoutParams.height = height;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.v_chat_floatview;
	}

	@Override
	public void addView() {
		// The bar starts collapsed at 320×32 dp at position 20,20, the same place show uses when
		// no position is saved. FLAG_NOT_FOCUSABLE keeps the bar from taking keys until
		// onCheckedChanged expands it.
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		wmParams.type = LayoutParams.TYPE_TOAST;
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.width = DensityUtil.dip2px(context, 320);
		wmParams.height = DensityUtil.dip2px(context, 32);
		wmParams.format = PixelFormat.TRANSPARENT;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 20;
		wmParams.y = 20;
		wmParams.windowAnimations = R.style.panel_animation_left;
		wmParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
		// The fullscreen systemUiVisibility flags are applied only on KitKat and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			wmParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		windowManager.addView(layout, wmParams);
		layout.setOnTouchListener(new OnFloatViewTouchListener(layout, wmParams, screenWidth, screenHeight, this));
		// Puts the newest message in the one-row collapsed list.
		selectLast();
	}

	@Override
	public View getView() {
		return layout;
	}

	@Override
	public void show() {
		// Restores the last dragged position, or 20,20 when none is saved, and picks the slide
		// animation by screen side. For example, with screenWidth 1080, x 600 is right of 540 and
		// uses panel_animation_right.
		int x = PreferenceUtil.getInt(context, "chatview_position_x", 20);
		int y = PreferenceUtil.getInt(context, "chatview_position_y", 20);
		LayoutParams wLayoutParams = (android.view.WindowManager.LayoutParams) layout.getLayoutParams();
		wLayoutParams.x = x;
		wLayoutParams.y = y;
		if (x < screenWidth / 2) {
			wLayoutParams.windowAnimations = R.style.panel_animation_left;
		} else {
			wLayoutParams.windowAnimations = R.style.panel_animation_right;
		}
		// Position and animation are applied before super.show makes the layout visible.
		windowManager.updateViewLayout(layout, wLayoutParams);
		selectLast();
		super.show();
	}

	private void selectLast() {
		floatchatListView.setSelection(floatchatListView.getCount() - 1);
	}

	/**
	 * Callers must keep this value current, because the class reads no configuration itself.
	 */
	public void setOrientation(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
	}

	@Override
	public void onUpdate(View layout, LayoutParams wmParams) {
		windowManager.updateViewLayout(layout, wmParams);
		updateViewerNum();
		PreferenceUtil.putInt(context, "chatview_position_x", wmParams.x);
		PreferenceUtil.putInt(context, "chatview_position_y", wmParams.y);
	}

	@Override
	public void onChatMessage(ChatMessage entity) {
		updateViewerNum();
		// The cast requires the adapter set in initChat to be a ChatMessageAdapter. The list then
		// scrolls to the new last row.
		ChatMessageAdapter adapter = (ChatMessageAdapter) floatchatListView.getAdapter();
		adapter.addMessage(entity);
		floatchatListView.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onConnectionSuccess() {
		updateViewerNum();
	}

	@Override
	public void onGift(ChatMessage entity) {
		ChatMessageAdapter adapter = (ChatMessageAdapter) floatchatListView.getAdapter();
		adapter.addMessage(entity);
		floatchatListView.setSelection(adapter.getCount() - 1);
	}

	private void updateViewerNum() {
		if (chatManager != null) {
			int viewerNum = chatManager.getOnlineCount();
			// Shows the count with a fixed suffix. Nothing changes before initChat sets
			// chatManager.
			chatfloatViewerNum.setText(viewerNum + "人");
		}
	}

	@Override
	public void onLeft() {
		updateViewerNum();
	}

	@Override
	public void onJoined(int joinedNum) {
		updateViewerNum();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Skipped while the window is at the keyboard-fitted height from initHeight.
		if (layout.getHeight() != height) {
			RelativeLayout.LayoutParams lListViewParams = (android.widget.RelativeLayout.LayoutParams) floatchatListView.getLayoutParams();
			LayoutParams wLayoutParams = (android.view.WindowManager.LayoutParams) layout.getLayoutParams();
			if (isChecked) {
				wLayoutParams.height = DensityUtil.dip2px(context, 290);
				lListViewParams.height = DensityUtil.dip2px(context, 222);
				floatchatEnterLayout.setVisibility(View.VISIBLE);
				floatchatEnterEditText.setVisibility(View.VISIBLE);
				// Replacing NOT_FOCUSABLE with NOT_TOUCH_MODAL lets the edit text take focus and
				// bring up the keyboard, while touches outside still pass through. The drag
				// listener is dropped so the list and the input get touches.
				wLayoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
				layout.setOnTouchListener(null);
			} else {
				wLayoutParams.height = DensityUtil.dip2px(context, 32);
				lListViewParams.height = DensityUtil.dip2px(context, 20);
				floatchatEnterLayout.setVisibility(View.GONE);
				floatchatEnterEditText.setVisibility(View.GONE);
				// Back to the collapsed bar: the window is not focusable, the newest row is
				// selected, and a fresh drag listener uses the same params object.
				wLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
				floatchatListView.setSelection(floatchatListView.getCount() - 1);
				layout.setOnTouchListener(new OnFloatViewTouchListener(layout, wLayoutParams, screenWidth, screenHeight, this));
			}
			floatchatListView.setLayoutParams(lListViewParams);
			windowManager.updateViewLayout(layout, wLayoutParams);
		}
	}

	final void sendMessage(String msg) {
		if (chatManager != null) {
			chatManager.sendMessage(msg);
		}
	}

	final void send() {
		// Whitespace-only text is ignored. The captured text is sent untrimmed 300 ms after the
		// keyboard is asked to close, and the field is cleared at that point. The Handler binds to
		// the calling thread's Looper, so this must run on a thread that has one.
		final String msg = floatchatEnterEditText.getText().toString();
		if (!"".equals(msg.trim())) {
			hideImm();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					sendMessage(msg);
					floatchatEnterEditText.setText("");
				}
			}, 300);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.floatchatSendBtn) {
			send();
		} else if (id == R.id.chatfloatViewerNum) {
			// Tapping the viewer count folds or unfolds the panel just like the toggle itself.
			floatchatFoldToggle.performClick();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row tap folds or unfolds the panel unless the window is keyboard-fitted.
		if (layout.getHeight() != height) {
			floatchatFoldToggle.performClick();
		}
	}

	/**
	 * Last state returned by KeyboardHelper; only a change of state triggers any action.
	 */
	int lastState = 0;

	@Override
	public void onGlobalLayout() {
		// The first pass only creates the helper and checks nothing. On a change to state 1 the
		// window returns to 290 dp and the listener is removed; other states are only recorded.
		if (keyboardState == null) {
			keyboardState = new KeyboardHelper(context);
		} else {
			int state = keyboardState.checkKeyboardState(layout);
			Rect rect = new Rect();
			layout.getWindowVisibleDisplayFrame(rect);
			Logger.d("bottom: " + rect.bottom + " top:" + rect.top);
			Logger.i("onGlobalLayout state:" + state);
			if (lastState != state) {
				if (state == 1) {
					changeSizeForImmOut();
				}
				lastState = state;
			}
		}
	}
}
