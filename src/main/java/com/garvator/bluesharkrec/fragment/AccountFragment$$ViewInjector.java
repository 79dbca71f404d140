/*
 * Binds AccountFragment's seven view fields by id through ButterKnife's Finder, casting each view
 * to its field type. It also wires click listeners on three of them to changePortrait,
 * editNickName and launchLiveDataAc. reset nulls those same seven fields.
 */
package com.garvator.bluesharkrec.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.garvator.liverecorder.view.RoundImageView;
import com.garvator.liverecorder.R;

/** Injector for com.garvator.bluesharkrec.fragment.AccountFragment */
public class AccountFragment$$ViewInjector {

    /**
     * findRequiredView fails with the given description when source has no view with that id, so
     * the layout must hold every one of these ids. target is final so that the anonymous listeners
     * can call it.
     */
    public static void inject(ButterKnife.Finder finder, final AccountFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.portrait, "field 'portrait' and method 'changePortrait'");
            target.portrait = (RoundImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
                @Override
        public void onClick(View v) {
                    target.changePortrait();
                }
            });
        view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
            target.nickname = (EditText) view;
            view = finder.findRequiredView(source, R.id.roomId, "field 'roomId'");
            target.roomId = (TextView) view;
            view = finder.findRequiredView(source, R.id.fansNum, "field 'fansNum'");
            target.fansNum = (TextView) view;
            view = finder.findRequiredView(source, R.id.coinNum, "field 'coinNum'");
            target.coinNum = (TextView) view;
            // editNameImageView is a ToggleButton, whose checked state flips before its click
            // listener runs, so editNickName reads the new state.
            view = finder.findRequiredView(source, R.id.editNameImageView, "field 'editNameImageView' and method 'editNickName'");
            target.editNameImageView = (ToggleButton) view;
        view.setOnClickListener(new View.OnClickListener() {
                @Override
        public void onClick(View v) {
                    target.editNickName();
                }
            });
        view = finder.findRequiredView(source, R.id.liveDataBtn, "field 'liveDataBtn' and method 'launchLiveDataAc'");
            target.liveDataBtn = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
                @Override
        public void onClick(View v) {
                    target.launchLiveDataAc();
                }
            });
    }

    /**
     * Only the fields are cleared; the listeners stay attached to the views.
     */
    public static void reset(AccountFragment target) {
        target.portrait = null;
        target.nickname = null;
        target.roomId = null;
        target.fansNum = null;
        target.coinNum = null;
        target.editNameImageView = null;
        target.liveDataBtn = null;
    }
}
