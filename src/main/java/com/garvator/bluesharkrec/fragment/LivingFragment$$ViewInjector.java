/*
 * Binds the views of a LivingFragment layout to the fragment's package-private fields and routes
 * their clicks to fragment methods, using ButterKnife's Finder to look each view up by id in the
 * given source. The inject method fills the fields and attaches a forwarding click listener to
 * every view that has a click method. The reset method is its counterpart and clears the same
 * fields. The field types cast here must match both the element types in the inflated layout and
 * the field declarations in LivingFragment.
 */
package com.garvator.bluesharkrec.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.garvator.liverecorder.view.MultiDirectionSlidingDrawer;
import com.garvator.liverecorder.R;

public class LivingFragment$$ViewInjector
{
    /**
     * Each view is found with findRequiredView, cast to its field's type and stored on target. A
     * mismatch between the layout element and the cast type fails with a ClassCastException at
     * this point. target is final so that the anonymous listeners can capture it and call back
     * into the fragment later.
     */
    public static void inject(ButterKnife.Finder finder, final LivingFragment target, Object source)
    {
        View view;
        // The description string names the field and the method bound to this id, and ButterKnife
        // puts it into the error it raises when the id is absent from source.
        view = finder.findRequiredView(source, R.id.livingLayout, "field 'livingLayout' and method 'onClick'");
        target.livingLayout = (RelativeLayout) view;
        // The clicked view is passed through so that the fragment's onClick can switch on its id,
        // because livingLayout, gameTag and cameraPreview all share that one handler.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.gameTag, "field 'gameTag' and method 'onClick'");
        target.gameTag = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
        // These views have no bound click method, so the found view is cast and assigned straight
        // away without keeping it in the local variable.
        target.viewerNum = (TextView) finder.findRequiredView(source, R.id.viewerNum, "field 'viewerNum'");
        target.xiamiNum = (TextView) finder.findRequiredView(source, R.id.xiamiNum, "field 'xiamiNum'");
        // mode() takes no argument and reads the toggle's checked state itself. A ToggleButton has
        // already flipped that state when its click listener runs, so mode() sees the new value.
        view = finder.findRequiredView(source, R.id.mode, "field 'mode' and method 'mode'");
        target.mode = (ToggleButton) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.mode();
            }
        });
        view = finder.findRequiredView(source, R.id.enterImageView, "field 'enterImageView' and method 'showEnterDialog'");
        // Despite its name, enterImageView is bound as a ToggleButton; showEnterDialog relies on
        // its checked state.
        target.enterImageView = (ToggleButton) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.showEnterDialog();
            }
        });
        view = finder.findRequiredView(source, R.id.chatSwitchImageView, "field 'chatSwitchImageView' and method 'showChatList'");
        target.chatSwitchImageView = (ToggleButton) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.showChatList();
            }
        });
        view = finder.findRequiredView(source, R.id.messageSwitchImageView, "field 'messageSwitchImageView' and method 'switchPushMessage'");
        target.messageSwitchImageView = (ToggleButton) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.switchPushMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.chatFoldToggleButton, "field 'chatFoldToggleButton' and method 'chatFold'");
        // Although its name ends in ToggleButton, this view is bound as a plain TextView, and
        // chatFold keeps the fold state in a separate boolean instead.
        target.chatFoldToggleButton = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.chatFold();
            }
        });
        target.handle = (ImageButton) finder.findRequiredView(source, R.id.handle, "field 'handle'");
        target.slidingdrawer = (MultiDirectionSlidingDrawer) finder.findRequiredView(source, R.id.slidingdrawer, "field 'slidingdrawer'");
        target.cameraPreviewSurfaceView = (SurfaceView) finder.findRequiredView(source, R.id.cameraPreviewSurfaceView, "field 'cameraPreviewSurfaceView'");
        view = finder.findRequiredView(source, R.id.cameraPreview, "field 'cameraPreview' and method 'onClick'");
        target.cameraPreview = (FrameLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.stopRecordBtn, "field 'stopRecordBtn' and method 'stopRecord'");
        target.stopRecordBtn = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.stopRecord();
            }
        });
        view = finder.findRequiredView(source, R.id.openCameraBtn, "field 'openCameraBtn' and method 'switchCameraPreview'");
        target.openCameraBtn = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.switchCameraPreview();
            }
        });
        view = finder.findRequiredView(source, R.id.switchCameraBtn, "field 'switchCameraBtn' and method 'switchCamera'");
        target.switchCameraBtn = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.switchCamera();
            }
        });
        // The chat list is looked up by the framework id android.R.id.list, not by an id from the
        // app's own R class.
        target.chatListView = (ListView) finder.findRequiredView(source, android.R.id.list, "field 'chatListView'");
        target.content = (LinearLayout) finder.findRequiredView(source, R.id.content, "field 'content'");
    }

    /**
     * Nulls every field that inject set, so the fragment stops holding references to its views.
     * The click listeners already attached to those views are not removed here.
     */
    public static void reset(LivingFragment target)
    {
        target.livingLayout = null;
        target.gameTag = null;
        target.viewerNum = null;
        target.xiamiNum = null;
        target.mode = null;
        target.enterImageView = null;
        target.chatSwitchImageView = null;
        target.messageSwitchImageView = null;
        target.chatFoldToggleButton = null;
        target.handle = null;
        target.slidingdrawer = null;
        target.cameraPreviewSurfaceView = null;
        target.cameraPreview = null;
        target.stopRecordBtn = null;
        target.openCameraBtn = null;
        target.switchCameraBtn = null;
        target.chatListView = null;
        target.content = null;
    }
}
