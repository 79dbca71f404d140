/*
 * Floating live chat panel. It starts as a 32 dp strip showing the viewer count, and the fold
 * toggle opens it to 290 dp with the message list and input and makes the window focusable. Focus
 * or a tap on the input calls expand, which sizes the window above the keyboard and watches layout
 * changes until the keyboard hides; collapse then returns the window to 290 dp. ChatManager events
 * append messages and refresh the count, and each drag saves the position that show restores.
 */
package com.garvator.liverecorder.view.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.callback.ChatEventListener;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.ui.ChatManager;
import com.garvator.liverecorder.ui.LiveMessageAdapter;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.KeyboardHelper;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.view.ContainsEmojiEditText;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ChatFloatView extends BaseFloatView implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ChatEventListener {
    @ViewInject(R.id.floatchatListView)
    ListView messageList;
    @ViewInject(R.id.chatfloatViewerNum)
    TextView viewerCount;
    @ViewInject(R.id.floatchatFoldToggle)
    ToggleButton foldToggle;
    @ViewInject(R.id.floatchatEnterEditText)
    ContainsEmojiEditText inputEdit;
    @ViewInject(R.id.floatchatSendBtn)
    ImageView sendButton;

    @ViewInject(R.id.floatchatEnterLayout)
    LinearLayout enterLayout;
    private ChatManager chatManager;

    private List<ChatMessage> messages;
    /**
     * Height from the last adjustHeight, 0 until the first expand. A window exactly this tall
     * counts as sized for the keyboard, and toggle and item taps are then ignored.
     */
    private int expandedHeight;
    /**
     * The input's click and focus listeners call expand only while this is true; setExpanded sets
     * it.
     */
    boolean expanded = false;
    /**
     * Created on the first onGlobalLayout after expand; until then adjustHeight treats the
     * keyboard height as 0.
     */
    KeyboardHelper keyboardHelper;
    /**
     * 1 means the keyboard is hidden; onGlobalLayout acts only when the state changes from
     * lastKeyboardState.
     */
    int keyboardState = 0;
    /**
     * Not reset by unregisterLayoutListener, so it keeps the last reading across a collapse and
     * the next expand.
     */
    int lastKeyboardState = 0;

    public ChatFloatView(Context context, WindowManager windowManager) {
        super(context, windowManager);

    }


    @Override
    protected void onInit() {
    }

    @Override
    protected void onBindViews() {
        foldToggle.setOnCheckedChangeListener(this);
        messageList.setOnItemClickListener(this);
        sendButton.setOnClickListener(this);
        viewerCount.setOnClickListener(this);
        inputEdit.setOnEditorActionListener(new ChatEditorActionListener(this));
        inputEdit.setOnFocusChangeListener(new ChatFocusChangeListener(this));
        inputEdit.setOnClickListener(new ChatClickListener(this));
        // initChat needs the injected list. addToWindow, which scrolls that list, runs after
        // onBindViews in the base constructor.
        initChat();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input's window token; flag 0 puts no restriction on hiding.
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                0);
    }

    private void registerLayoutListener() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void unregisterLayoutListener() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        keyboardState = 0;
    }

    final void expand() {
        // The listener goes on first, so the keyboard closing after this resize is seen and
        // collapses the window.
        registerLayoutListener();
        WindowManager.LayoutParams layoutSizeParams = (WindowManager.LayoutParams) view.getLayoutParams();
        adjustHeight(layoutSizeParams);
        windowManager.updateViewLayout(view, layoutSizeParams);
    }

    private void collapse() {
        unregisterLayoutListener();
        WindowManager.LayoutParams layoutSizeParams = (WindowManager.LayoutParams) view.getLayoutParams();
        // 290 dp matches the open height that onCheckedChanged sets.
        layoutSizeParams.height = AppUtils.dpToPx(context, 290f);
        windowManager.updateViewLayout(view, layoutSizeParams);
    }

    private void initChat() {
        // ChatManager is a shared instance. This view registers as its listener and displays its
        // message list directly, so messages already held appear at once.
        chatManager = ChatManager.getInstance();
        chatManager.addListener(this);
        chatManager.selectListener(1);
        messages = chatManager.getMessages();
        // Always-scroll transcript mode keeps the newest message in view as the adapter grows.
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        LiveMessageAdapter messageAdapter = new LiveMessageAdapter(context, messages);
        messageList.setAdapter(messageAdapter);
        refreshViewerCount();
    }

    /**
     * Example at density 2 with no keyboard: 340 - 100 (y) = 240 px, at least 200 px (100 dp), so
     * the height becomes 240. With y 200 it is 140, under 200, so the window moves to 0,0 and
     * expandedHeight is recomputed without the offset and becomes the height. A null
     * keyboardHelper counts as a 0 keyboard height.
     */
    private void adjustHeight(WindowManager.LayoutParams layoutSizeParams) {
        int keyboardHeight = keyboardHelper==null?0:keyboardHelper.getKeyboardHeight();
        int defaultHeight = AppUtils.dpToPx(context,170f);
        Logger.debug("MODEL:"+Build.MODEL);
        // Devices whose model contains MI NOTE get 180 dp instead of 170 dp.
        if(Build.MODEL.contains("MI NOTE")){
            defaultHeight = AppUtils.dpToPx(context,180f);
        }
        // A negative y is ignored, so an offset above the screen never adds height beyond the
        // default.
        if(layoutSizeParams.y<0){
            expandedHeight = defaultHeight -keyboardHeight;
        }else{
            expandedHeight = defaultHeight -keyboardHeight - layoutSizeParams.y;
        }
        if(expandedHeight<AppUtils.dpToPx(context,100f)){
            layoutSizeParams.x = 0;
            layoutSizeParams.y = 0;
            expandedHeight = defaultHeight-keyboardHeight;
            layoutSizeParams.height = expandedHeight;
        }else{
            layoutSizeParams.height = expandedHeight;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v_chat_floatview;
    }

    @Override
    public void addToWindow() {
        WindowManager.LayoutParams layoutSizeParams = new WindowManager.LayoutParams();
        // Starts collapsed at 320×32 dp, placed at 20,20, and not focusable, so it takes no key
        // input until the toggle opens it.
        layoutSizeParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutSizeParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutSizeParams.width = AppUtils.dpToPx(context, 320f);
        layoutSizeParams.height = AppUtils.dpToPx(context, 32f);
        layoutSizeParams.format = PixelFormat.TRANSLUCENT;
        layoutSizeParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutSizeParams.x = 20;
        layoutSizeParams.y = 20;
        layoutSizeParams.windowAnimations = R.style.panel_animation_left;
        // Pan mode moves the window instead of resizing it when the keyboard opens.
        layoutSizeParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        if (Build.VERSION.SDK_INT >= 19) {
            // API 19 and later also request a full-screen layout with the status bar hidden.
            layoutSizeParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        windowManager.addView(view, layoutSizeParams);
        // This listener gets this view as its updater, so each drag step is applied and saved to
        // preferences.
        view.setOnTouchListener(new DragTouchListener(view, layoutSizeParams, screenWidth, screenHeight, this));
        scrollToBottom();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void show() {
        // Restores the last dragged position. With nothing saved it uses 20,20, the same origin
        // that addToWindow uses.
        int floatViewX = PrefsUtil.getInt(context, "chatview_position_x", 20);
        int floatViewY = PrefsUtil.getInt(context, "chatview_position_y", 20);
        WindowManager.LayoutParams layoutSizeParams = (WindowManager.LayoutParams) view.getLayoutParams();
        layoutSizeParams.x = floatViewX;
        layoutSizeParams.y = floatViewY;
        // The slide animation follows the side of the screen: on a screen 1080 px wide, an x of
        // 300 is under 540 and slides from the left.
        if (floatViewX < screenWidth / 2) {
            layoutSizeParams.windowAnimations = R.style.panel_animation_left;
        } else {
            layoutSizeParams.windowAnimations = R.style.panel_animation_right;
        }
        // The params are applied before super.show makes the view visible, so the panel appears at
        // the restored position.
        windowManager.updateViewLayout(view, layoutSizeParams);
        scrollToBottom();
        super.show();
    }

    private void scrollToBottom() {
        messageList.setSelection(messageList.getCount() - 1);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    @Override
    public void hide() {
        super.hide();
    }


    @Override
    public void updateViewLayout(View view, WindowManager.LayoutParams layoutParams) {
        // Called for every drag step, so preferences are written on each move; show reads these
        // keys back.
        windowManager.updateViewLayout(view, layoutParams);
        refreshViewerCount();
        PrefsUtil.saveInt(context, "chatview_position_x", layoutParams.x);
        PrefsUtil.saveInt(context, "chatview_position_y", layoutParams.y);
    }


    @Override
    public void onChatMessage(ChatMessage message) {
        refreshViewerCount();
        LiveMessageAdapter messageAdapter = (LiveMessageAdapter) messageList.getAdapter();
        messageAdapter.addMessage(message);
        messageList.setSelection(messageAdapter.getCount() - 1);
    }

    @Override
    public void onConnectionSuccess() {
        refreshViewerCount();
    }

    @Override
    public void onGift(ChatMessage chatMessage) {
        // Adds the gift to the adapter and jumps to the last row; unlike onChatMessage, it does
        // not refresh the viewer count.
        LiveMessageAdapter messageAdapter = (LiveMessageAdapter) messageList.getAdapter();
        messageAdapter.addMessage(chatMessage);
        messageList.setSelection(messageAdapter.getCount() - 1);
    }

    private void refreshViewerCount() {
        if (chatManager != null) {
            int onlineCount = chatManager.getOnlineCount();
            // Shows the online count followed by a fixed suffix; nothing happens before initChat
            // sets chatManager.
            viewerCount.setText(onlineCount + "人");
        }
    }

    @Override
    public void onLeft() {
        refreshViewerCount();
    }

    @Override
    public void onJoined(int onlineCount) {
        refreshViewerCount();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles are ignored while the window is sized for the keyboard, because its height then
        // equals expandedHeight.
        if (view.getHeight() == expandedHeight) {
            return;
        }
        RelativeLayout.LayoutParams listLayoutParams = (RelativeLayout.LayoutParams) messageList
                .getLayoutParams();
        WindowManager.LayoutParams layoutSizeParams = (WindowManager.LayoutParams) view
                .getLayoutParams();
        if (isChecked) {
            // 展开状态
            layoutSizeParams.height = AppUtils.dpToPx(context, 290f);
            listLayoutParams.height = AppUtils.dpToPx(context, 222f);
            enterLayout.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.VISIBLE);
            // Replacing NOT_FOCUSABLE with NOT_TOUCH_MODAL lets the open window take keyboard
            // focus while touches outside it still reach the windows behind. Dragging is switched
            // off while the panel is open.
            layoutSizeParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            view.setOnTouchListener(null);
        } else {
            // 折叠状态
            layoutSizeParams.height = AppUtils.dpToPx(context, 32f);
            listLayoutParams.height = AppUtils.dpToPx(context, 20f);
            enterLayout.setVisibility(View.GONE);
            inputEdit.setVisibility(View.GONE);
            layoutSizeParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            messageList.setSelection(messageList.getCount()-1);
            // A new drag listener is bound to the same params object, so dragging resumes from the
            // current position.
            view.setOnTouchListener(new DragTouchListener(view, layoutSizeParams, screenWidth, screenHeight, this));
        }
        messageList.setLayoutParams(listLayoutParams);
        windowManager.updateViewLayout(view, layoutSizeParams);
    }


    void sendText(String inputText) {
        if (chatManager != null) {
            chatManager.sendMessage(inputText);
        }
    }

    final void sendInput() {
        String inputText = inputEdit.getText().toString();
        // Whitespace-only input is not sent. The keyboard is hidden first, and the send runs 300
        // ms later through a Handler on the current thread using SendMessageTask, which also
        // clears the field.
        if (!"".equals(inputText.trim())) {
            hideKeyboard();
            new Handler().postDelayed(new SendMessageTask(this, inputText), 300l);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.floatchatSendBtn) {
            sendInput();
        } else if (id == R.id.chatfloatViewerNum) {
            // Tapping the viewer count toggles the fold state, which goes through
            // onCheckedChanged.
            foldToggle.performClick();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parameter named view shadows the field, hence this.view. A tap on a message toggles
        // folding unless the window is sized for the keyboard.
        if (this.view.getHeight() == expandedHeight) {
            return;
        }
        foldToggle.performClick();
    }

    @Override
    public void onGlobalLayout() {
        // The first layout pass after expand only creates the helper, so keyboard state is read
        // from the second pass on.
        if (keyboardHelper == null) {
            keyboardHelper = new KeyboardHelper(context);
            return;
        }
        int state = keyboardHelper.checkKeyboardState(ChatFloatView.this.view);
        Rect r = new Rect();
        // The visible frame is read only for logging.
        ChatFloatView.this.view.getWindowVisibleDisplayFrame(r);
        Logger.info("bottom: "+r.bottom+" top:"+r.top);
        Logger.debug("onGlobalLayout state:" + state);
        // Only a change into the hidden state acts, collapsing back to 290 dp.
        if (lastKeyboardState != state) {
            // state 1: keyboard hidden
            if (state == 1) {
                collapse();
            }
            lastKeyboardState = state;
        }
    }

}
