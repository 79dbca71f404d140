/*
 * Provides one shared share sheet. buildEntity reads room and user data from preferences into a
 * ShareContent, and show displays a bottom dialog whose weibo, weixin and friends buttons are
 * bound by xUtils injection to onClick. onClick dismisses the dialog and sends the stored entity,
 * either by opening WeiboActivity, which reads it back through getEntity, or through a
 * SocializeManager handler with scene 0 or 1. Results from the handler sends come back to
 * ShareDialogListener, which shows a toast and hides the host's loading indicator. buildEntity
 * must have produced an entity before a button is tapped; otherwise every button only closes the
 * dialog.
 */
package com.garvator.liverecorder.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseActivity;
import com.garvator.liverecorder.base.BaseFragmentActivity;
import com.garvator.liverecorder.socialize.model.ShareContent;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.util.ScreenUtil;
import com.garvator.liverecorder.view.dialog.CustomDialog;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class ShareDialog {
    private ShareListener listener = new ShareDialogListener(this);
    private CustomDialog dialog;
    /**
     * Built by buildEntity and read both here and by WeiboActivity; it is null before the first
     * build and after a build that found no imUrl.
     */
    private ShareContent entity;
    /**
     * The most recent host activity, replaced on every show or buildEntity call.
     */
    private Activity activity;

    /**
     * Created on first use through the holder class, so every caller shares one dialog and one
     * entity.
     */
    public static ShareDialog getInstance() {
        return ShareDialogHolder.instance;
    }

    public void show(Activity activity) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.ly_share_pop, null);
        // Injection must follow inflation so the @Event handler is bound to the buttons inside
        // this view.
        x.view().inject(this, view);
        // Setting the width to the full screen width stretches the bottom sheet across the screen.
        dialog = CustomDialog.create(activity)
                .setContentView(view)
                .asBuilder()
                .setTitle("分享到")
                .setStyle(R.style.DialogBottom)
                .setGravity(Gravity.BOTTOM)
                .setLayoutMode(-3)
                .setWidth(ScreenUtil.getScreenWidth(activity))
                .asShower()
                .show();
    }

    @Event({R.id.weibo, R.id.weixin, R.id.friends})
    private void onClick(@Nullable View view) {
        // Dismissed before any branch, so a tap always closes the sheet even when no entity was
        // built.
        if (dialog != null)
            dialog.dismiss();

        switch (view.getId()) {
            case R.id.weibo:
                if (entity != null) {
                    // Weibo sharing happens in WeiboActivity, which fetches the entity from this
                    // singleton rather than receiving it in the intent.
                    activity.startActivity(new Intent(activity, WeiboActivity.class));
                    new Handler().postDelayed(new ShareDismissTask(this), 2000);
                }
                break;
            case R.id.weixin:
                if (entity != null) {
                    // The scene value, 0 here and 1 for friends, is the only difference between
                    // the weixin and friends buttons; both use handler type 1 and report to the
                    // same listener.
                    entity.setScene(0);
                    SocializeManager.getInstance().createHandler(1, activity)
                            .send(entity, listener);
                }
                break;
            case R.id.friends:
                if (entity != null) {
                    entity.setScene(1);
                    SocializeManager.getInstance().createHandler(1, activity)
                            .send(entity, listener);
                }
                break;
        }
    }

    /**
     * Only the two base activity types have a loading indicator; any other host is left unchanged.
     */
    final void hideHostLoading() {
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).hideLoading();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    public ShareContent buildEntity(Activity activity) {
        this.activity = activity;
        // Assigned before the imUrl check and dropped again on a null return, so no empty entity
        // is shared.
        entity = new ShareContent();
        // Each value defaults to an empty string, and only imUrl decides whether an entity is
        // built.
        String id = PrefsUtil.getString2(activity, "id", "");
        String name = PrefsUtil.getString2(activity, "room_name", "");
        String imUrl = PrefsUtil.getString2(activity, "imUrl", "");
        String roomGuid = PrefsUtil.getString2(activity, "roomGuid", "");

        String nickName = PrefsUtil.getString2(activity, "nickName", "");
        if ("".equals(imUrl)) {
            Logger.debug("SocializeDialog setRoomShareEntity imUrl null");
            entity = null;
            return null;
        }
        entity.setType(id);
        entity.setTitle(name);
        entity.setShareText(activity.getString(R.string.app_name));
        entity.setImageUrl(imUrl);
        entity.setThumb(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_share_icon));
        // The description is the live_share format string filled with the stored nickname.
        entity.setDescription(String.format(activity.getString(R.string.live_share), nickName));
        entity.setTargetId("2");
        entity.setExtra(roomGuid);
        // The share URL is built last because it is derived from the entity's already-filled
        // fields.
        entity.setUrl(AppUtils.buildShareUrl(entity));

        Logger.info("ShareEntity:" + entity.toString());
        return entity;
    }

    /**
     * Uses the activity from the last show or buildEntity call.
     */
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public ShareContent getEntity() {
        return entity;
    }

}
