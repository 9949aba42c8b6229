// Stand-in for SmartRefreshLayout's ClassicsFooter: a one-line text footer telling the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final TextView text;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int height = (int) (60 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        addView(text);
        onStateChanged(STATE_PULLING);
    }

    /** Translate, the only style, is how the layout moves this footer: with the content. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        // This stub ignores the style and always returns itself. The library's footer stores the
        // style, and its layout moves the footer according to it; Translate is one of several
        // styles there.
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_RELEASE_TO_LOAD:
                text.setText("释放立即加载");
                break;
            case STATE_LOADING:
                text.setText("正在加载...");
                break;
            case STATE_FINISHED:
                text.setText("加载完成");
                break;
            default:
                text.setText("上拉加载更多");
        }
    }
}
