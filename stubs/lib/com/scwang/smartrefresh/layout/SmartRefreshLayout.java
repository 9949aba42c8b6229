// Stand-in for SmartRefreshLayout: a ViewGroup hosting one content view; pulling the content down past the header starts a refresh, pulling it up past the footer loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private static DefaultRefreshFooterCreater footerCreater;

    private final TextView header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean scrollContentWhenLoaded = true;
    private int state = IDLE;
    private final int touchSlop;
    /** Height of the header and footer: the pull needed to start a refresh or a load-more. */
    private final int triggerDistance;
    private float downY;
    private float offset;

    /**
     * Only the inflation constructor exists in this stub; the library's SmartRefreshLayout can
     * also be built from a Context alone.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        // This stub's header is a bare TextView with fixed texts and no arrow or progress. In the
        // library the header is a RefreshHeader view that can be replaced or supplied by a default
        // header creator.
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.DKGRAY);
        header.setText("下拉刷新");
        addView(header);
    }

    /** Sets the maker of the footer used by layouts that have none. */
    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Whether the content scrolls up by the footer's height after a load-more, to show the new rows. */
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enable) {
        scrollContentWhenLoaded = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    state = IDLE;
                    header.setText("下拉刷新");
                    setOffset(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    state = IDLE;
                    footer.onStateChanged(RefreshFooter.STATE_FINISHED);
                    setOffset(0);
                    View content = getContent();
                    if (scrollContentWhenLoaded && content != null && content.canScrollVertically(1)) {
                        if (content instanceof AbsListView) {
                            ((AbsListView) content).scrollListBy(triggerDistance);
                        } else {
                            content.scrollBy(0, triggerDistance);
                        }
                    }
                }
            }
        }, delayed);
        return this;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private void ensureFooter() {
        if (footer != null) {
            return;
        }
        footer = footerCreater != null ? footerCreater.createRefreshFooter(getContext(), this)
                : new ClassicsFooter(getContext());
        addView(footer.getView());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureFooter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getContent();
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int edgeWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(triggerDistance, MeasureSpec.EXACTLY);
        header.measure(edgeWidth, edgeHeight);
        if (footer != null) {
            footer.getView().measure(edgeWidth, edgeHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = getContent();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        if (footer != null) {
            View f = footer.getView();
            f.layout(left, bottom, left + f.getMeasuredWidth(), bottom + f.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startPull(ev.getY());
                }
                return state == PULLING_DOWN || state == PULLING_UP;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startPull(ev.getY());
                }
                if (state == PULLING_DOWN || state == PULLING_UP) {
                    pullTo(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Starts a pull once the finger has moved past the slop while the content is at its edge. */
    private void startPull(float y) {
        View content = getContent();
        float dy = y - downY;
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            state = PULLING_DOWN;
            downY = y;
        } else if (dy < -touchSlop && enableLoadmore && (content == null || !content.canScrollVertically(1))) {
            ensureFooter();
            state = PULLING_UP;
            downY = y;
        }
    }

    private void pullTo(float dy) {
        if (state == PULLING_DOWN) {
            setOffset(Math.max(0, dy / 2));
            header.setText(offset >= triggerDistance ? "释放立即刷新" : "下拉刷新");
        } else {
            setOffset(Math.min(0, dy / 2));
            footer.onStateChanged(-offset >= triggerDistance
                    ? RefreshFooter.STATE_RELEASE_TO_LOAD : RefreshFooter.STATE_PULLING);
        }
    }

    private void release() {
        if (state == PULLING_DOWN && offset >= triggerDistance && refreshListener != null) {
            state = REFRESHING;
            setOffset(triggerDistance);
            header.setText("正在刷新...");
            refreshListener.onRefresh(this);
        } else if (state == PULLING_UP && -offset >= triggerDistance && loadmoreListener != null) {
            state = LOADING;
            setOffset(-triggerDistance);
            footer.onStateChanged(RefreshFooter.STATE_LOADING);
            loadmoreListener.onLoadmore(this);
        } else if (state == PULLING_DOWN || state == PULLING_UP) {
            state = IDLE;
            setOffset(0);
        }
    }

    /**
     * This stub moves the views to the new offset at once, so release and finish snap back. The
     * library animates its spinner to the target offset.
     */
    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
