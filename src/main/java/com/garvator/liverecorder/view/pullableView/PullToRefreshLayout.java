/*
 * A FrameLayout that lets its last child be dragged vertically at half the finger's distance, with
 * a header above it and a footer below it that move along. A drag is intercepted only once the
 * child can no longer scroll that way. Releasing beyond one bar height starts a refresh or a
 * load-more, marks the layout busy and calls the PullListener. While the layout is busy, touches
 * are ignored until setRefreshState shows the result and run, posted half a second later, clears
 * busy and brings everything back to rest.
 */
package com.garvator.liverecorder.view.pullableView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvator.liverecorder.util.AppUtils;

/**
 * Holds one content child. Pulling it down past the header refreshes, pulling it up past the
 * footer loads more; setRefreshState ends either. Header and footer are made here.
 */
public class PullToRefreshLayout extends FrameLayout implements Runnable {
    private final TextView header, footer;
    /**
     * barHeight is 50dp and serves as both the bar size and the release threshold; touchSlop is
     * the system's minimum drag before a move counts.
     */
    private final int barHeight, touchSlop;
    private View content;
    /**
     * downY is where the current gesture started; offset is the current shift of the content,
     * positive when pulled down.
     */
    private float downY, offset;
    /**
     * Set from the moment a refresh or load-more starts until run clears it.
     */
    private boolean busy;
    private PullListener listener;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = AppUtils.dpToPx(context, 50);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The bars are added in the constructor, before inflation appends the XML child, so that
        // child ends up last.
        header = addBar(Gravity.TOP);
        footer = addBar(Gravity.BOTTOM);
    }

    private TextView addBar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the last child, the one from XML, because the header and footer were added first.
        content = getChildAt(getChildCount() - 1);
        // At rest the header sits just above the view and the footer just below it, both out of
        // sight.
        setOffset(0);
    }

    public void setOnPullListener(PullListener listener) {
        this.listener = listener;
    }

    private void setOffset(float y) {
        offset = y;
        content.setTranslationY(y);
        header.setTranslationY(y - barHeight);
        footer.setTranslationY(y + barHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each gesture records its start on DOWN; every later event measures from it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        float dy = ev.getY() - downY;
        // Intercepts only a move beyond the slop towards an edge the child cannot scroll past, for
        // example downward only when the child is at its top.
        return !busy && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (dy > touchSlop && !content.canScrollVertically(-1) || dy < -touchSlop && !content.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance, so a 100 dp drag moves the content 50 dp and just
                // reaches the threshold.
                setOffset((ev.getY() - downY) / 2);
                header.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
                footer.setText(offset <= -barHeight ? "释放立即加载" : "上拉加载更多");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Checked on release: one bar height or more down starts a refresh, one bar height
                // or more up starts a load-more, and anything between snaps back.
                if (offset >= barHeight) {
                    autoRefresh();
                } else if (offset <= -barHeight) {
                    // Busy is set before the listener runs, so touches that arrive before its
                    // answer are ignored.
                    busy = true;
                    // Holds the content up by one bar so the footer stays in view while loading.
                    setOffset(-barHeight);
                    footer.setText("正在加载...");
                    if (listener != null) listener.onLoadMore(this);
                } else {
                    setOffset(0);
                }
                break;
        }
        return true;
    }

    /** Shows the header and calls onRefresh. */
    public void autoRefresh() {
        // Can also be called from code with no drag, showing the header at once.
        busy = true;
        setOffset(barHeight);
        header.setText("正在刷新...");
        if (listener != null) listener.onRefresh(this);
    }

    /** 0 success, 1 failure; the bar shows the result briefly, then hides. */
    public void setRefreshState(int state) {
        (offset < 0 ? footer : header).setText(state == 0 ? "刷新成功" : "刷新失败");
        // A negative offset means a load-more is showing, so its footer gets the text; run then
        // ends the busy state after 500 ms.
        postDelayed(this, 500);
    }

    @Override
    public void run() {
        // Touches pass through again from here on.
        busy = false;
        setOffset(0);
    }
}
