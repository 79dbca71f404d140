/*
 * Binds ChatViewControl's six injected views from source by id and casts each one to its field
 * type. A layout whose widget types differ fails with a ClassCastException, and findRequiredView
 * throws when an id is absent.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.view.ContainsEmojiEditText;

public class ChatViewControl$$ViewInjector {

  /**
   * ButterKnife.inject in AbstractFloatViewControl.createLayout reaches this method with the
   * inflated chat layout as source. That happens before initListener reads these fields.
   */
  public static void inject(final ButterKnife.Finder finder, final ChatViewControl target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chatfloatViewerNum, "field 'chatfloatViewerNum'");
    target.chatfloatViewerNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.floatchatFoldToggle, "field 'floatchatFoldToggle'");
    target.floatchatFoldToggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.floatchatListView, "field 'floatchatListView'");
    target.floatchatListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.floatchatEnterEditText, "field 'floatchatEnterEditText'");
    target.floatchatEnterEditText = (ContainsEmojiEditText) view;
    view = finder.findRequiredView(source, R.id.floatchatSendBtn, "field 'floatchatSendBtn'");
    target.floatchatSendBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.floatchatEnterLayout, "field 'floatchatEnterLayout'");
    target.floatchatEnterLayout = (LinearLayout) view;
  }

  /**
   * Sets the same six fields back to null, releasing the view references.
   */
  public static void reset(ChatViewControl target) {
    target.chatfloatViewerNum = null;
    target.floatchatFoldToggle = null;
    target.floatchatListView = null;
    target.floatchatEnterEditText = null;
    target.floatchatSendBtn = null;
    target.floatchatEnterLayout = null;
  }
}
