/*
 * Binds the views of a LiveRoomFragment found through a ButterKnife Finder to the fragment's
 * fields, and routes focus and click events on some of those views to the fragment's handler
 * methods. inject must run before the fragment touches any of these fields. reset clears the same
 * eleven fields afterwards.
 */
package com.garvator.bluesharkrec.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife.Finder;

import com.garvator.liverecorder.R;

public class LiveRoomFragment$$ViewInjector {
    /**
     * The target parameter is final so the anonymous listeners can capture it. Each
     * findRequiredView call takes a description string naming the field, and the handler method
     * where there is one, for the error the finder reports when the id is absent from source.
     */
    public static void inject(Finder finder, final LiveRoomFragment target, Object source) {
        target.editAnnouncementToggleButton = (ToggleButton) finder.findRequiredView(source, R.id.announcementEditToggleButton, "field 'editAnnouncementToggleButton'");
        // One local view variable is reused for every binding that needs both a field assignment
        // and a listener, so each listener goes on the view just cast into its field.
        View view;
        view = finder.findRequiredView(source, R.id.annoucementEditText, "field 'annoucementEditText' and method 'onInputFocusChange'");
        target.annoucementEditText = (EditText) view;
        // Both edit texts get a focus listener that ignores v and hasFocus and just calls
        // onInputFocusChange. That method then reads the current focus of both fields itself.
        view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(
                    android.view.View v,
                    boolean hasFocus) {
                // Focus gained and focus lost both reach the same call, so the toggle can be
                // checked or unchecked to match.
                target.onInputFocusChange();
            }
        });
        view = finder.findRequiredView(source, R.id.roomnameEditText, "field 'roomnameEditText' and method 'onInputFocusChange'");
        target.roomnameEditText = (EditText) view;
        view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(
                    android.view.View v,
                    boolean hasFocus) {
                target.onInputFocusChange();
            }
        });
        target.roomnameEditToggleButton = (ToggleButton) finder.findRequiredView(source, R.id.roomnameEditToggleButton, "field 'roomnameEditToggleButton'");
        // roomtagEditText is bound and cast as a plain TextView. A tap on it opens tag selection
        // through editRoomtagFromEdit rather than letting the user type.
        view = finder.findRequiredView(source, R.id.roomtagEditText, "field 'roomtagEditText' and method 'editRoomtagFromEdit'");
        target.roomtagEditText = (TextView) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(
                    android.view.View v) {
                target.editRoomtagFromEdit();
            }
        });
        // The layout ids radioGroup and radioGroup2 hold the orientation and resolution choices.
        // The fragment tells them apart by comparing object identity with these two fields.
        target.orientationRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radioGroup, "field 'orientationRadioGroup'");
        target.resolutionRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radioGroup2, "field 'resolutionRadioGroup'");
        view = finder.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'share'");
        target.shareBtn = (Button) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(
                    android.view.View v) {
                target.share();
            }
        });
        view = finder.findRequiredView(source, R.id.beginLiveBtn, "field 'beginLiveBtn' and method 'beginLive'");
        target.beginLiveBtn = (Button) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(
                    android.view.View v) {
                target.beginLive();
            }
        });
        view = finder.findRequiredView(source, R.id.liveContract, "field 'liveContract' and method 'openAgreeMentActivity'");
        target.liveContract = (TextView) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(
                    android.view.View v) {
                target.openAgreeMentActivity();
            }
        });
        // The tag image and the tag text call separate handlers that both end up in showTags.
        view = finder.findRequiredView(source, R.id.roomtagEditImageView, "field 'roomtagEditImageView' and method 'editRoomTag'");
        target.roomtagEditImageView = (ImageView) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(
                    android.view.View v) {
                target.editRoomTag();
            }
        });
    }

    /**
     * Only the field references are nulled. Listeners already set on the views stay attached, and
     * onInputFocusChange guards against the two edit text fields being null.
     */
    public static void reset(LiveRoomFragment target) {
        target.editAnnouncementToggleButton = null;
        target.annoucementEditText = null;
        target.roomnameEditText = null;
        target.roomnameEditToggleButton = null;
        target.roomtagEditText = null;
        target.orientationRadioGroup = null;
        target.resolutionRadioGroup = null;
        target.shareBtn = null;
        target.beginLiveBtn = null;
        target.liveContract = null;
        target.roomtagEditImageView = null;
    }
}
