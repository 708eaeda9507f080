// Stand-in for SmartRefreshLayout: a FrameLayout around one content view; pulling down at the top refreshes, pulling up at the end loads more (again only after finishLoadmore).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean pulled;
    private float downY;
    private final float threshold = 60 * getResources().getDisplayMetrics().density;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        }, delayed);
    }

    public boolean isLoading() {
        return loading;
    }

    public void finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pull(event);
        return true;
    }

    private boolean pull(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulled = false;
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || pulled) {
            return false;
        }
        float distance = event.getY() - downY;
        View content = getChildAt(0);
        // Refreshing starts the moment a move passes 60 dp, while the finger is still down and
        // with no header drawn. SmartRefreshLayout itself moves a header with the finger and
        // starts refreshing only when the finger is lifted past the trigger point.
        if (distance > threshold && (content == null || !content.canScrollVertically(-1))) {
            pulled = true;
            autoRefresh();
        } else if (distance < -threshold && !loading && loadmoreListener != null
                && (content == null || !content.canScrollVertically(1))) {
            pulled = true;
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
        return pulled;
    }
}
