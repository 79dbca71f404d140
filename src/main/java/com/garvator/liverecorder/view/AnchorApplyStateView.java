/*
 * Layout that shows an anchor application's audit state. The base constructor inflates it and
 * injects the @ViewInject fields, then calls initView, which runs refreshView. setAnchorApplyState
 * stores a new state and redraws. refreshView fills date, name and id from the state's audit info,
 * then sets title, info text, colour and button for the state. A click on the apply button passes
 * the state's int value to the child-view click listener.
 */
package com.garvator.liverecorder.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.AuditStatus;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AnchorApplyStateView extends BaseLinearLayout {

    @ViewInject(R.id.liveApplyDate)
    TextView dateView;
    @ViewInject(R.id.liveApplyName)
    TextView nameView;
    @ViewInject(R.id.liveApplyId)
    TextView idView;
    @ViewInject(R.id.liveApplyInfo)
    TextView infoView;
    @ViewInject(R.id.liveApplyCSQQ)
    TextView csQqView;
    @ViewInject(R.id.liveApplyBtn)
    TextView applyButton;
    /**
     * This initializer runs only after the base constructor returns. refreshView, called from init
     * inside that constructor, therefore still sees null and draws nothing, so the views are first
     * filled by setAnchorApplyState. The injected view fields have no initializers, so the values
     * injected during that constructor are kept.
     */
    AuditStatus state = AuditStatus.CHECKING;
    @ViewInject(R.id.liveApplyTitle)
    TextView titleView;

    public AnchorApplyStateView(Context context) {
        super(context);
    }

    public AnchorApplyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v_anchor_apply_state;
    }

    @Override
    protected void initView() {
        // Runs during the base constructor, after injection, so the views exist but state is still
        // null.
        refreshView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setupDefaults();
    }

    private void setupDefaults() {

    }

    public void setAnchorApplyState(AuditStatus state) {
        this.state = state;
        refreshView();
    }

    private void refreshView() {
        // When the state or its audit info is null, every view keeps what it showed before.
        if (state!= null && state.getAuditInfo() != null) {
            dateView.setText(String.format(getContext().getString(R.string.live_apply_date), state.getAuditInfo().getDate()));
            nameView.setText(String.format(getContext().getString(R.string.live_apply_name), state.getAuditInfo().getName()));
            idView.setText(String.format(getContext().getString(R.string.live_apply_id), state.getAuditInfo().getId()));
            // Each branch sets only the views it names; PASS, REJECT and CHECKING all set the info
            // colour and the button. Other settings left by an earlier state, such as INVISIBLE,
            // carry over.
            switch (state) {
                case UNKNOWN:
                    // Only the whole layout is hidden; the child views keep their last values, and
                    // no branch here makes the layout visible again.
                    this.setVisibility(INVISIBLE);
                    break;
                case PASS:
                    titleView.setText(R.string.live_apply_title_success);
                    // csQqView is hidden here and in REJECT but shown by no branch, so it stays
                    // hidden if CHECKING comes later.
                    csQqView.setVisibility(INVISIBLE);
                    infoView.setTextColor(Color.WHITE);
                    infoView.setText(R.string.live_apply_info_success);
                    applyButton.setText("马上开播");
                    applyButton.setVisibility(VISIBLE);
                    break;
                case REJECT:
                    titleView.setText(R.string.live_apply_title_failed);
                    csQqView.setVisibility(INVISIBLE);
                    infoView.setTextColor(Color.RED);
                    // The rejection reason from the audit info fills the failed-info format
                    // string.
                    infoView.setText(String.format(getContext().getString(R.string.live_apply_info_failed), state.getAuditInfo().getReason()));
                    applyButton.setText("修改申请资料");
                    applyButton.setVisibility(VISIBLE);
                    break;
                case CHECKING:
                    titleView.setText(R.string.live_apply_title);
                    infoView.setTextColor(Color.WHITE);
                    infoView.setText(R.string.live_apply_info);
                    // GONE removes the button from layout; PASS and REJECT make it visible again.
                    applyButton.setVisibility(GONE);
                    break;
            }
        }
    }
    @Event(R.id.liveApplyBtn)
    private void onClick(View view) {
        // Reports this view with the state's int value as the id argument and null data; state is
        // dereferenced, so it must be non-null when the button is clicked.
        notifyChildViewClickDefault(AnchorApplyStateView.this, state.getIntValue());
    }
}
