// Stand-in for the willchun base library's PullToRefreshBase: a header plus an inner view, refreshing on an edge drag.
package com.willchun.lib.view.library;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);
        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    private final TextView header;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2 listener;
    private boolean refreshing;
    private float downY = Float.NaN; // NaN: no drag being tracked

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setText("正在刷新…");
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // In this stub a refresh starts during the move as soon as the drag passes 60dp, while
            // the pull-to-refresh library starts it only when the finger lifts past the pull
            // distance, with the header following the finger.
            checkPull(ev.getY());
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            downY = Float.NaN;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkPull(float y) {
        float dy = refreshing ? 0 : y - downY;
        float threshold = 60 * getResources().getDisplayMetrics().density;
        if (dy > threshold && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)
                && !ViewCompat.canScrollVertically(refreshableView, -1)) {
            startRefreshing(true);
        } else if (dy < -threshold && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)
                && !ViewCompat.canScrollVertically(refreshableView, 1)) {
            startRefreshing(false);
        }
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        downY = Float.NaN;
        header.setVisibility(VISIBLE);
        if (listener != null && fromStart) {
            listener.onPullDownToRefresh(this);
        } else if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
    }
}
