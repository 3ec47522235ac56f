/*
 * Stand-in for the pull-to-refresh library's SmartRefreshLayout: wraps one scrolling view. A pull
 * down past PULL_DP while that view is at its top calls onRefresh; a pull up past PULL_DP while it
 * is at its end calls onLoadMore, until finishLoadMoreWithNoMoreData. Each stays running until
 * its finish call; a new refresh allows loading more again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int PULL_DP = 64;

    private final int pullDistance;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (PULL_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    //+1 下拉 (顶部), -1 上拉 (底部), 0 交给内容自己滚动
    private int pull(float dy) {
        View content = getChildAt(0);
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the content view moves, by half the pull. The stub adds no header or footer
                // view and plays no animation, whereas the library shows a header and footer that
                // follow the pull and animate while refreshing or loading.
                content.setTranslationY(pull(dy) == 0 ? 0 : dy / 2);
                break;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (dy >= pullDistance && pull(dy) > 0 && !refreshing && onRefreshListener != null) {
                    refreshing = true;
                    noMoreData = false;
                    onRefreshListener.onRefresh(this);
                } else if (-dy >= pullDistance && pull(dy) < 0 && !loading && !noMoreData && onLoadMoreListener != null) {
                    loading = true;
                    onLoadMoreListener.onLoadMore(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                break;
        }
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void finishRefresh() {
        // The flag is cleared at once here, whereas the library first plays its finish animation
        // before the header closes.
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }
}
