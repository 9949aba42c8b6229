// Stand-in for SuperRecyclerView: a RecyclerView that asks its LoadingListener to refresh when pulled down at the top and to load more when scrolled to the end.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SuperRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /** The pull down, from the top of the list, that starts a refresh. */
    private final int refreshDistance;
    private float pullStartY = -1;

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Kept for the caller; this stand-in shows no progress footer, so the style changes nothing. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void completeLoadMore() {
        loadingMore = false;
    }

    public void completeRefresh() {
        refreshing = false;
    }

    /** Loads more once the last item is on screen and the list holds more items than it shows. */
    private void checkLoadMore() {
        LayoutManager lm = getLayoutManager();
        if (!loadMoreEnabled || loadingMore || refreshing || loadingListener == null || lm == null
                || lm.getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(lm.getChildAt(lm.getChildCount() - 1));
        if (last >= lm.getItemCount() - 1 && lm.getItemCount() > lm.getChildCount()) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (refreshEnabled && !refreshing && loadingListener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pullStartY = canScrollVertically(-1) ? -1 : e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pullStartY < 0 && !canScrollVertically(-1)) {
                        pullStartY = e.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (pullStartY >= 0 && e.getY() - pullStartY >= refreshDistance && !canScrollVertically(-1)) {
                        refreshing = true;
                        loadingListener.onRefresh();
                    }
                    pullStartY = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pullStartY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
