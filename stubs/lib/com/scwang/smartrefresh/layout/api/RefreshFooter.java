// Stand-in for SmartRefreshLayout's RefreshFooter: the view shown under the content while pulling up to load more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    int STATE_PULLING = 0;
    int STATE_RELEASE_TO_LOAD = 1;
    int STATE_LOADING = 2;
    int STATE_FINISHED = 3;

    View getView();

    /** Called by the layout with one of the STATE_ constants. */
    void onStateChanged(int state);
}
