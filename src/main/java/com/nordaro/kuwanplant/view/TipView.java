/*
 * setTipList and setTipList2 both end in setTexts. setTexts replaces all children with one
 * single-line TextView per string and restarts the flip timer. The flip Runnable shows the next
 * child and reposts itself, so once started it keeps cycling every INTERVAL ms until setTexts
 * removes it. Each TextView keeps its own index for the click listener.
 */
package com.nordaro.kuwanplant.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.nordaro.kuwanplant.activity.interfacee.OnItemClickListener;
import com.nordaro.kuwanplant.bean.ShouYeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical ticker: shows one line at a time and scrolls to the next every 3 seconds. Tapping a
 * line reports its TextView and its index to the listener.
 */
public class TipView extends ViewAnimator {
    private static final int INTERVAL = 3000;
    private OnItemClickListener listener;
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The new line slides up from one view-height below while the old one slides up and out
        // above; each slide takes 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /** Shows the titles of the news items. */
    public void setTipList(List<ShouYeBean.InfoBean.BobaoBean> list) {
        List<String> titles = new ArrayList<>();
        // Only the titles are kept, so a click reports an index into this list, and the caller
        // must look up the item itself.
        for (ShouYeBean.InfoBean.BobaoBean bean : list) {
            titles.add(bean.getNewsTitle());
        }
        setTexts(titles);
    }

    /** Shows the given lines as they are. */
    public void setTipList2(List<String> list) {
        setTexts(list);
    }

    public void setlistener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void setTexts(List<String> texts) {
        // A pending flip is cancelled first so that repeated calls never stack two timers, which
        // would flip twice as often.
        removeCallbacks(flip);
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            // Copied into a final local because the anonymous listener cannot capture the changing
            // loop variable.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(texts.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With zero or one line there is nothing to flip to, so no timer starts. With three lines,
        // showNext wraps around: 0→1→2→0.
        if (texts.size() > 1) {
            postDelayed(flip, INTERVAL);
        }
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
