/*
 * Account screen that shows the cached nickname, room id, fan count and coin count, and lets the
 * user rename and change the portrait. onResume refills the fields from PreferenceUtils and
 * registers receiver, which onPause unregisters. Toggling editNameImageView on makes nickname
 * editable and length-limited by textWatcher; toggling it off or pressing Done calls rename, which
 * checks the name and sends it through ApiManager. receiver handles the rename and icon result
 * actions: it saves the new name or restores originName, and decodes ImagePicker's temp bitmap
 * into the portrait.
 */
package com.garvator.bluesharkrec.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.garvator.bluesharkrec.activity.AccountLiveDataActivity;
import com.garvator.bluesharkrec.base.BaseFragment;
import com.garvator.bluesharkrec.net.ApiManager;
import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.bluesharkrec.util.PreferenceUtils;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.ui.ImageLoader;
import com.garvator.liverecorder.util.ImagePicker;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.view.RoundImageView;

public class AccountFragment extends BaseFragment{

    ImageLoader imageLoaderHelper;

    @InjectView(R.id.portrait)
    RoundImageView portrait;
    @InjectView(R.id.nickname)
    EditText nickname;
    @InjectView(R.id.roomId)
    TextView roomId;
    @InjectView(R.id.fansNum)
    TextView fansNum;
    @InjectView(R.id.coinNum)
    TextView coinNum;
    @InjectView(R.id.editNameImageView)
    ToggleButton editNameImageView;
    @InjectView(R.id.liveDataBtn)
    Button liveDataBtn;
    /**
     * Assigned in editNickName before any rename call can happen; receiver uses it to hide the
     * keyboard.
     */
    InputMethodManager imm;
    /**
     * Trimmed name from the last accepted rename; it is saved as nickName on success.
     */
    String currentName;
    /**
     * Trimmed text captured when editing starts; it is put back on failure.
     */
    String originName;

    @Override
    protected int getLayoutID() {
        return R.layout.fg_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoaderHelper = new ImageLoader(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
        // Paired with the unregister in onPause, so receiver is registered only while the fragment
        // is resumed.
        registerReceiver();
    }

    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_rename_success");
        filter.addAction("action_rename_failed");
        filter.addAction("action_set_icon_success");
        filter.addAction("action_set_icon_failed");
        context.registerReceiver(receiver,filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        context.unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("action_rename_success".equals(action)){
                Logger.i("rename sucess");
                showToast(context,"\u6635\u79f0\u4fee\u6539\u6210\u529f");
                imm.hideSoftInputFromWindow(nickname.getWindowToken(),0); //强制隐藏键盘
                nickname.setEnabled(false);
                // Saves currentName, set by the last rename call, as the cached nickname.
                PreferenceUtils.put(context,"nickName",currentName);
            }else if("action_rename_failed".equals(action)){
                Logger.i("rename failed");
                showToast(context,"\u6635\u79f0\u4fee\u6539\u5931\u8d25");
                // Restores the name captured when editing began.
                nickname.setText(originName);
                imm.hideSoftInputFromWindow(nickname.getWindowToken(),0); //强制隐藏键盘
                nickname.setEnabled(false);
            }else if("action_set_icon_success".equals(action)){
                // An empty icon string is ignored. The preference is saved even when
                // ImagePicker has no uri.
                String iconUri = intent.getStringExtra("icon");
                // A missing extra yields null, which also passes this check and is saved.
                if(!"".equals(iconUri)){
                    if (ImagePicker.getInstance().getTempUri() != null) {
                        Bitmap bitmap = ImagePicker.getInstance().decodeTempBitmap(context);
                        portrait.setImageBitmap(bitmap);
                    }else{
                        Logger.e("REQUEST_CODE_CAMERA_CROP: imageUri: null");
                    }
                    PreferenceUtils.put(context,"icon",iconUri);
                }
            }
        }
    };

    @Override
    protected void initView() {
        // An empty default means no icon was saved, so the layout's own image stays.
        String icon = PreferenceUtils.get(context,"icon","");
        if(!"".equals(icon)) {
            imageLoaderHelper.displayImage(icon, portrait);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Falls back to '**' for the name and '0' for the other fields. This runs on every resume, so
     * any unsaved text in nickname is replaced.
     */
    private void update(){
        String nickName = PreferenceUtils.get(context,"nickName", "**");
        nickname.setText(nickName);
        String roomid = PreferenceUtils.get(context,"roomId","0");
        roomId.setText(roomid);
        String relation = PreferenceUtils.get(context,"relation","0");
        fansNum.setText(relation);
        String bi = PreferenceUtils.get(context,"bi","0");
        coinNum.setText(bi);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.liveDataBtn)
    public void launchLiveDataAc(){
        next(AccountLiveDataActivity.class);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.portrait)
    public void changePortrait(){
        // Only opens the picker dialog; the portrait changes later, in receiver, on
        // action_set_icon_success.
        ImagePicker.getInstance().showPickDialog(getActivity());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.editNameImageView)
    public void editNickName(){
        // The toggle has already flipped, so checked means start editing and unchecked means
        // submit the current text.
        if(editNameImageView.isChecked()){
            nickname.setEnabled(true);
            nickname.setInputType(InputType.TYPE_CLASS_TEXT);
            nickname.setSelection(nickname.getText().length());
            nickname.addTextChangedListener(textWatcher);
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(nickname, 0);
            // Keeps the trimmed text from before this edit so the failure path can restore it.
            if(nickname.getText()!=null)
                originName = nickname.getText().toString().trim();
            // Done submits the text; returning false leaves the action unconsumed, so the IME's
            // default handling also runs.
            nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    switch(actionId)
                    {
                        case EditorInfo.IME_ACTION_DONE:
                            rename(nickname.getText().toString());
                    }
                    return false;
                }
            });
        }else{
            rename(nickname.getText().toString());
        }
    }

    /**
     * Rejects a blank name, or one containing any space, with a toast and no request; otherwise it
     * stores the trimmed name and sends the untrimmed text, encoded by DensityUtil. Example: 'ab
     * cd' is refused and 'abc' is sent. Because spaces are refused, trimming can only drop other
     * whitespace, such as a trailing tab.
     */
    final void rename(String newName){
        if("".equals(newName.trim())) {
            showToast(context,"\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
        }else if(newName.contains(" ")) {
            showToast(context,"\u6635\u79f0\u4e0d\u80fd\u6709\u7a7a\u683c");
        }else{
            currentName = newName.trim();
            ApiManager.getInstance().updateNickName(DensityUtil.encode(newName), null, "0");
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        private int editStart ;
        private int editEnd ;
        // Counted in weighted units from calculateLength: 16 fits 16 ASCII letters or 8 characters
        // that count as 2.
        private int maxLen = 16;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart = nickname.getSelectionStart();
            editEnd = nickname.getSelectionEnd();
            // Detached while this method edits the text so its own changes do not re-enter it; it
            // is re-attached at the end.
            nickname.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(nickname.getText())) {
                String textStr = nickname.getText().toString().trim();
                // Removes the character before the cursor until the weighted length fits; once the
                // cursor is at the start, the last character.
                while (calculateLength(editable.toString()) > maxLen) {
                    // Example: 15 ASCII letters plus one character weighing 2, typed at the end,
                    // give 17; editStart is 16, so delete(15, 16) removes that character and the
                    // loop stops at 15.
                    if (editStart == 0) editStart = editEnd = editable.length();
                    editable.delete(editStart - 1 , editEnd );
                    editStart--;
                    editEnd--;
                    Logger.d("editStart = " + editStart + " editEnd = " + editEnd);
                }
            }
            // Writes the result back and moves the cursor to the end after every change, whether
            // or not anything was trimmed.
            nickname.setText(editable);
            nickname.setSelection(editable.length());
            nickname.addTextChangedListener(textWatcher);
        }

        // Adds 2 for each char at or above 0x0080, which also covers the listed ranges, and 1
        // otherwise, counting per UTF-16 unit. Example: 'a' followed by one CJK character counts 1
        // + 2 = 3.
        private int calculateLength(String charSequence) {
            char[] cs = charSequence.toCharArray();
            int size = 0;
            for (int i = 0; i < cs.length; i++) {
                if ((cs[i] >= 0x2E80 && cs[i] <= 0xFE4F) || (cs[i] >= 0xA13F && cs[i] <= 0xAA40) || cs[i] >= 0x0080) {// 中文字符
                    size += 2;
                } else {
                    size += 1;
                }
            }
            return size;
        }
    };

}
