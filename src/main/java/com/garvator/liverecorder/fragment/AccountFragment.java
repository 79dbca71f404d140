/*
 * Shows the signed-in account's profile from saved preferences and lets the user rename it and,
 * for anchors, change the portrait. Turning the edit toggle on enables the nickname field,
 * attaches NicknameLengthWatcher and AccountEditorActionListener, and records the old name.
 * Turning the toggle off or pressing Done goes through submitNickname, whose RenameCallback
 * reports back to onRenameSuccess or onRenameFailed. The toggle-on step must run first, because it
 * sets the input method manager and the old name that those two methods use. IconReceiver is
 * registered in onResume and unregistered in onPause, so portrait broadcasts arrive only while the
 * fragment is resumed.
 */
package com.garvator.liverecorder.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.AccountLiveDataActivity;
import com.garvator.liverecorder.activity.AnchorAuthActivity;
import com.garvator.liverecorder.activity.MainActivity;
import com.garvator.liverecorder.base.BaseFragment;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.ui.ImageLoader;
import com.garvator.liverecorder.util.AppConstants;
import com.garvator.liverecorder.util.ImagePicker;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PrefsUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AccountFragment extends BaseFragment {

    @ViewInject(R.id.portrait)
    com.garvator.liverecorder.view.RoundImageView portrait;

    @ViewInject(R.id.nickname)
    EditText nicknameEdit;

    @ViewInject(R.id.roomId)
    TextView roomIdText;

    @ViewInject(R.id.fansNum)
    TextView fansNumText;

    @ViewInject(R.id.flowerNum)
    TextView flowerNumText;

    @ViewInject(R.id.xiawanNum)
    TextView xiawanNumText;

    @ViewInject(R.id.lanzuanNum)
    TextView lanzuanNumText;

    @ViewInject(R.id.editNameImageView)
    ToggleButton editNameToggle;

    /**
     * Nickname captured when editing starts; onRenameFailed puts it back into the field.
     */
    private String originalNickname;
    /**
     * Trimmed name from the last submit; it is saved to preferences only after the server accepts
     * it.
     */
    private String newNickname;

    /**
     * Set only when the edit toggle is turned on; both rename outcomes use it to hide the
     * keyboard.
     */
    private InputMethodManager inputMethodManager;
    ImageLoader imageLoader;


    /**
     * Created with the fragment and registered again on every resume. IconReceiver acts only on
     * the icon-success action; the other three actions in the filter are received and ignored.
     */
    private BroadcastReceiver renameReceiver = new IconReceiver(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fg_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the fields show the preference values as they are at that
        // moment.
        loadUserInfo();
        registerRenameReceiver();
    }

    private void registerRenameReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_rename_success");
        filter.addAction("action_rename_failed");
        filter.addAction("action_set_icon_success");
        filter.addAction("action_set_icon_failed");
        context.registerReceiver(renameReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so each resume and pause pair adds the receiver
        // once and removes it once.
        context.unregisterReceiver(renameReceiver);
    }
    @Override
    protected void initData() {
        // An empty stored icon leaves the layout's default portrait in place.
        String icon = PrefsUtil.getString2(context, "icon", "");

        if(!"".equals(icon)) {
            imageLoader.displayImage(icon, portrait);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    private void loadUserInfo() {
        String nickName = PrefsUtil.getString2(context, "nickName", "**");
        nicknameEdit.setText(nickName);
        String roomId = PrefsUtil.getString2(context, "roomId", "0");
        // A null result, or the literal text "null", is shown as an empty room id.
        if(roomId == null || "null".equals(roomId)) roomId="";
        roomIdText.setText(roomId);
        String fansNum = PrefsUtil.getString2(context, "relation", "0");
        fansNumText.setText(fansNum);
        String flowerNum = PrefsUtil.getString2(context, "flowers", "0");
        flowerNumText.setText(flowerNum);
        String xiawanNum = PrefsUtil.getString2(context, "xiawan", "0");
        xiawanNumText.setText(xiawanNum);
        String lanzuanNum = PrefsUtil.getString2(context, "lanzhuan", "0");
        lanzuanNumText.setText(lanzuanNum);
    }

    private void openLiveDataPage() {
        openActivity(AccountLiveDataActivity.class);
    }


    /**
     * A single shared instance, so toggleNicknameEdit and the watcher itself can remove and re-add
     * exactly this listener.
     */
    TextWatcher lengthWatcher = new NicknameLengthWatcher(this);

    private void toggleNicknameEdit() {
        if(editNameToggle.isChecked()) {
            nicknameEdit.setEnabled(true);
            nicknameEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            Editable etext = nicknameEdit.getText();
            int position = etext.length();
            // Puts the cursor after the last character, for example at position 6 for a
            // six-character name.
            nicknameEdit.setSelection(position);
            // Removing before adding keeps one copy of the watcher attached even when the toggle
            // is switched on repeatedly; otherwise each toggle would stack another copy.
            nicknameEdit.removeTextChangedListener(lengthWatcher);
            nicknameEdit.addTextChangedListener(lengthWatcher);
            inputMethodManager = (InputMethodManager) this.context.getSystemService(this.context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(nicknameEdit, 0);
            if(nicknameEdit.getText() != null){
                originalNickname = nicknameEdit.getText().toString().trim();
            }
            // Replaces any earlier editor-action listener, so Done submits the same way as
            // switching the toggle off.
            nicknameEdit.setOnEditorActionListener(new AccountEditorActionListener(this));
        } else {
            // Switching the toggle off submits whatever the field holds; submitNickname does the
            // checking.
            submitNickname(nicknameEdit.getText().toString());
        }
    }

    final void submitNickname(String nickName) {
        // The trimmed name must not be empty, and the raw text may contain no space at all. So "
        // " is refused as empty, and " a" is refused for its space.
        if("".equals(nickName.trim())) {
            showToast(context, "昵称不能为空");
        } else if(nickName.contains(" ")) {
            showToast(context, "昵称不能有空格");
        } else {
            newNickname = nickName.trim();
            // The raw text goes to the server, while the trimmed copy is kept in newNickname for
            // saving on success.
            ApiHub.getLiveApi().updateNickname(nickName, null, "0", new RenameCallback(this));
        }
    }


    @Event({R.id.portrait, R.id.liveDataBtn, R.id.editNameImageView})
    private void onClick(View view) {
        // Clicks come from the xUtils @Event binding on the three listed ids.
        switch (view.getId()) {
            case R.id.portrait:
                // Only accounts flagged as anchors may change the portrait; others get a toast.
                if(PrefsUtil.getBoolean2(context, "IS_ANCHOR", false)){
                    changePortrait();
                } else {
                    showToast(context, "还不是主播，不能设置头像！");
                }
                break;
            case R.id.editNameImageView:
                toggleNicknameEdit();
                break;
            case R.id.liveDataBtn:
                if(PrefsUtil.getBoolean2(context, "IS_ANCHOR", false)){
                    // When the anchor-applied flag is set, both anchors and non-anchors go to
                    // MainActivity's auth check. Otherwise anchors see the live-data page and
                    // non-anchors the authentication screen.
                    if(PrefsUtil.getBoolean2(context,AppConstants.actionAnchorApplied, false)){
                        openMainActivity();
                    } else {
                        openLiveDataPage();
                    }

                } else {
                    if(PrefsUtil.getBoolean2(context,AppConstants.actionAnchorApplied, false)){
                        openMainActivity();
                    } else {
                        openActivity(AnchorAuthActivity.class);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void openMainActivity() {
        FragmentActivity activity = getActivity();
        // Does nothing when the fragment is hosted by any other activity.
        if(activity instanceof MainActivity){
            ((MainActivity) activity).checkAuthStatus();
        }
    }

    final void onRenameSuccess() {
        Logger.d("rename sucess");
        showToast(context, "昵称修改成功");
        // Disables the field but leaves the toggle's checked state as it is.
        inputMethodManager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
        nicknameEdit.setEnabled(false);
        // Saving only after success keeps the stored name in step with the server, and the next
        // loadUserInfo shows it.
        PrefsUtil.saveString(context,"nickName", newNickname);
    }

    final void onRenameFailed() {
        Logger.d("rename failed");
        showToast(context, "昵称修改失败");
        // Restores the name captured when editing began, discarding the rejected text.
        nicknameEdit.setText(originalNickname);
        inputMethodManager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
        nicknameEdit.setEnabled(false);
    }
    private void changePortrait() {
        // Writes the file-name suffix to preferences before the picker dialog opens; IconReceiver
        // later shows the chosen image.
        PrefsUtil.saveString(context, "ACTION_FILE_NAME", "_portrait");
        ImagePicker.getInstance().showPickDialog(getActivity());
    }
}
