/*
 * Shows and edits a streamer's verification profile: real name, ID number, expiry date, room name,
 * game, notice and three photos. loadInfo fills the views from a StreamerProfile. Each photo click
 * records which slot is being filled, and onActivityResult then stores the chosen file path in
 * that slot and displays the image. Submit runs FormValidator over the fields and paths and, only
 * when they are valid, sends the profile through ApiHub with an AuthSubmitCallback. Cancel asks
 * FormValidator whether anything changed and then either shows a confirm dialog wired to
 * CancelClickListener or finishes the activity.
 */
package com.garvator.liverecorder.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.AnchorAuthActivity;
import com.garvator.liverecorder.base.BaseActivity;
import com.garvator.liverecorder.base.BaseFragment;
import com.garvator.liverecorder.base.BaseFragmentActivity;
import com.garvator.liverecorder.callback.TouchListeners;
import com.garvator.liverecorder.dialog.FormValidator;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.model.StreamerProfile;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.DebugLog;
import com.garvator.liverecorder.util.FileUtil;
import com.garvator.liverecorder.util.ImageOptions;
import com.garvator.liverecorder.util.ImagePicker;
import com.garvator.liverecorder.util.InputUtil;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.view.ClearEditText;
import com.garvator.liverecorder.view.RoundImageView;
import com.garvator.liverecorder.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主播认证
 */
public class AnchorAuthFragment extends BaseFragment{

    /**
     * xUtils injects these view fields from the layout ids. They are marked nullable, but the
     * methods below use them without null checks.
     */
    @ViewInject(R.id.editText1)
    protected @Nullable TextView bindText;
    @ViewInject(R.id.isAuth)
    protected @Nullable TextView authStatusText;
    @ViewInject(R.id.editText2)
    protected @Nullable ClearEditText realNameEdit;
    @ViewInject(R.id.editText7)
    protected @Nullable ClearEditText idNumberEdit;
    @ViewInject(R.id.editText6)
    protected @Nullable TextView gameNameText;
    @ViewInject(R.id.editText3)
    protected  @Nullable TextView expirationTimeText;
    @ViewInject(R.id.editText5)
    protected  @Nullable ClearEditText roomNameEdit;
    @ViewInject(R.id.editText9)
    protected  @Nullable EditText noticeEdit;
    @ViewInject(R.id.layout1)
    protected @Nullable RelativeLayout bindLayout;
    @ViewInject(R.id.iconAuth)
    protected @Nullable ImageView authIcon;
    @ViewInject(R.id.pic1)
    protected @Nullable RoundImageView frontPhotoView;
    @ViewInject(R.id.pic2)
    protected @Nullable RoundImageView backPhotoView;
    @ViewInject(R.id.pic3)
    protected @Nullable RoundImageView handPhotoView;

    /**
     * Set only by loadInfo. Submit, saveInfo and updateGame all pass or write this object, so
     * loadInfo has to run before any of them.
     */
    private StreamerProfile authInfo; //认证信息实体
    /**
     * Becomes true once loadInfo has filled the fields, and is handed to the validator on submit.
     */
    private boolean infoLoaded;
    private FormValidator validator;
    /**
     * Set when a photo is picked or taken. It makes hasChanges return true whatever the validator
     * says.
     */
    private boolean photoChanged;
    /**
     * Photo slot 0, 1 or 2 (front, back, hand) chosen by the last photo click. It stays -1 until
     * the first such click.
     */
    private int selectedPhotoIndex=-1;
    /**
     * One local file path per slot, in the same order as photoViews. A slot stays an empty string
     * until a photo is chosen for it.
     */
    private String[] photoPaths=new String[]{"","",""};
    /**
     * Filled in initData in slot order 0, 1, 2, so a single index picks both a path in photoPaths
     * and its view.
     */
    private List<RoundImageView> photoViews =new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fg_anchor;
    }

    @Override
    protected void initData() {
        super.initData();
        validator=new FormValidator(context);
        photoViews.add(frontPhotoView);
        photoViews.add(backPhotoView);
        photoViews.add(handPhotoView);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The same default touch listener is attached to all three photo views.
        frontPhotoView.setOnTouchListener(TouchListeners.getDefault());
        backPhotoView.setOnTouchListener(TouchListeners.getDefault());
        handPhotoView.setOnTouchListener(TouchListeners.getDefault());
    }

    /**
     * Click handler bound by xUtils to the ids in the annotation. The switch dispatches on the
     * clicked view's id.
     */
    @Event({2131558559, 2131558541, 2131558564, 2131558565, 2131558554, 2131558555, 2131558556, 2131558553, 2131558551})
    private @Nullable void OnClick(View view){
        switch (view.getId()){
            case R.id.toggle:
                // The keyboard is hidden before the drawer opens. The drawer only opens when the
                // host activity is AnchorAuthActivity.
                InputUtil.hideKeyboard(context, rootView);
                if (getActivity() instanceof AnchorAuthActivity) {
                    ((AnchorAuthActivity) getActivity()).openDrawer();
                }
                break;
            case R.id.editText3:
                // Hands the expiry TextView to the date picker dialog.
                DialogHelper.showDatePicker(context,expirationTimeText);
                break;
            case R.id.findUpload:
                DialogHelper.showShareDialog(context);
                break;
            case R.id.pic1:
                // Remembers the slot both in the field and in preferences under
                // "ACTION_FILE_NAME", e.g. "0" for the front photo. The picker's result comes back
                // through onActivityResult.
                selectedPhotoIndex =0;
                PrefsUtil.saveString(context,"ACTION_FILE_NAME",String.valueOf(selectedPhotoIndex));
                ImagePicker.getInstance().showPickDialog(getActivity());
                break;
            case R.id.pic2:
                selectedPhotoIndex =1;
                PrefsUtil.saveString(context,"ACTION_FILE_NAME",String.valueOf(selectedPhotoIndex));
                ImagePicker.getInstance().showPickDialog(getActivity());
                break;
            case R.id.pic3:
                selectedPhotoIndex =2;
                PrefsUtil.saveString(context, "ACTION_FILE_NAME", String.valueOf(selectedPhotoIndex));
                ImagePicker.getInstance().showPickDialog(getActivity());
                break;
            case R.id.sumbit:
                // validateProfile must run before isValid is read, because isValid reports the
                // result of this call.
                validator.validateProfile(authInfo, realNameEdit,idNumberEdit,expirationTimeText,roomNameEdit,infoLoaded,photoPaths);
                if(validator.isValid()){
                    showLoading();
                    // Passes null instead of the paths when no photo slot has ever been clicked
                    // (selectedPhotoIndex is -1). Otherwise all three paths go, including empty
                    // ones.
                    ApiHub.getLiveApi().submitAuth(authInfo,selectedPhotoIndex==-1?null:photoPaths,new AuthSubmitCallback(this));
                }
                break;
            case R.id.cancel:
                // checkChanged must run first, because isChanged reads what it computed.
                saveInfo();
                if(validator.isChanged()){
                    showExitDialog();
                }else{
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Compares the current field values with authInfo through FormValidator. The result is later
     * read with validator.isChanged().
     */
    public void saveInfo(){
        validator.checkChanged(authInfo,realNameEdit,idNumberEdit,expirationTimeText,roomNameEdit,gameNameText,noticeEdit);
    }

    public void showExitDialog(){
        DialogHelper.showCancelConfirm(context, new CancelClickListener(this));
    }

    /**
     * Shows the server remark as a message when it is non-empty. An empty telephone marks the
     * profile as unbound and unverified, hides the icon and enables the bind row. Otherwise the
     * number is shown, the status reads verified and the row is disabled. Photo URLs get a token
     * appended by AppUtils before ImageLoader loads them.
     */
    public void loadInfo(StreamerProfile profile) {
        authInfo=profile;
        if(!TextUtils.isEmpty(profile.getRemark())){
            DialogHelper.showMessage(context, profile.getRemark());
        }
        if(TextUtils.isEmpty(profile.getTelephone())){
            authIcon.setVisibility(View.INVISIBLE);
            bindText.setText("未绑定");
            authStatusText.setText("未认证");
            bindLayout.setEnabled(true);
        }else{
            authStatusText.setText("已认证");
            authIcon.setVisibility(View.VISIBLE);
            bindText.setText(profile.getTelephone());
            bindLayout.setEnabled(false);
        }
        realNameEdit.setText(profile.getRealName());
        idNumberEdit.setText(profile.getIdentityCard());
        expirationTimeText.setText(profile.getExpirationTime());
        infoLoaded =true;
        ImageLoader.getInstance().displayImage(AppUtils.appendToken(getActivity(),profile.getPic1()), frontPhotoView, ImageOptions.getInstance().getPic1Options(),null);
        ImageLoader.getInstance().displayImage(AppUtils.appendToken(getActivity(),profile.getPic2()), backPhotoView, ImageOptions.getInstance().getPic2Options(),null);
        ImageLoader.getInstance().displayImage(AppUtils.appendToken(getActivity(),profile.getPic3()), handPhotoView, ImageOptions.getInstance().getPic3Options(),null);

        roomNameEdit.setText(profile.getRoomName());
        gameNameText.setText(profile.getGameName());
        noticeEdit.setText(profile.getNotice());
    }

    /**
     * Shows the chosen game's name and writes its id into authInfo, so it relies on loadInfo
     * having set authInfo.
     */
    public void updateGame(String gameName,String gameId) {
        gameNameText.setText(gameName);
        authInfo.setGameId(gameId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                DebugLog.logDebug("path:"+ImagePicker.getInstance().getTempUri());
                if(data!=null){
                    try {
                        photoChanged=true;
                        // Writes into the slot chosen by the last photo click.
                        photoPaths[selectedPhotoIndex]=FileUtil.getPath(context,ImagePicker.getInstance().getTempUri());
                        Bitmap photo = ImagePicker.getInstance().decodeTempBitmap(context);
                        photoViews.get(selectedPhotoIndex).setImageBitmap(photo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    return;
                }

                break;
            case 1:
                if (resultCode != getActivity().RESULT_CANCELED) {
                    if (resultCode==getActivity().RESULT_OK && ImagePicker.getInstance().getCameraUri() != null) {
                        photoChanged=true;
                        photoPaths[selectedPhotoIndex]=FileUtil.getPath(context,ImagePicker.getInstance().getCameraUri());
                        ImageLoader.getInstance().displayImage("file://"+photoPaths[selectedPhotoIndex], photoViews.get(selectedPhotoIndex), ImageOptions.getInstance().getLocalImageOptions());
                    }
                } else {
                    return;
                }
                break;
        }
        // Reached after handling request 0 or 1, and for any other request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        // Delegates to whichever base activity type the context is. For any other context it does
        // nothing.
        if(context instanceof BaseFragmentActivity){
            ((BaseFragmentActivity)context).showLoading();
        }else if(context instanceof BaseActivity){
            ((BaseActivity)context).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if(context instanceof BaseFragmentActivity){
            ((BaseFragmentActivity)context).hideLoading();
        }else if(context instanceof BaseActivity){
            ((BaseActivity)context).hideLoading();
        }
    }

    /**
     * A photo change alone counts as a change. Otherwise the result is whatever the last
     * checkChanged call found.
     */
    public boolean hasChanges(){
        return photoChanged?true:validator.isChanged();
    }
}
