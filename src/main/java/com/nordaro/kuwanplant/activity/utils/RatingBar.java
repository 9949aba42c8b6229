/*
 * Keeps the score in star and draws from it: onDraw paints every empty star, then clips the filled
 * drawable to the fraction owed to that star. Touches and direct calls both go through setStar,
 * which clamps the value and redraws. starSize starts at 20 dp, but an exact height spec replaces
 * it in onMeasure, and both drawing and touch read the result.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordaro.kuwanplant.R;

/**
 * Five stars showing a score from 0 to 5 (fractions fill part of a star), 5 until set. While
 * clickable, a tap or drag picks a whole number of stars. It is clickable unless the layout says
 * android:clickable="false" or setClickable(false) is called. Every change of the score, by touch
 * or by setStar, is reported to the listener. index is free for callers (the row it shows).
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public int index;

    private Drawable starFill;
    private Drawable starEmpty;
    /** Starts full, as the rating screens start their kept value at 5. */
    private float star = STAR_COUNT;
    private int starSize;
    private int starPadding;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starFill = getResources().getDrawable(R.drawable.syllabus_star);
        starEmpty = getResources().getDrawable(R.drawable.xypj_star);
        float density = getResources().getDisplayMetrics().density;
        // Truncated to whole pixels: at density 1.5 the stars are 30 px with 6 px between them.
        starSize = (int) (20 * density);
        starPadding = (int) (4 * density);
        // A plain View starts unclickable, and onTouchEvent refuses touches unless isClickable().
        // This line therefore turns rating on unless the layout sets clickable to false.
        setClickable(attrs == null || attrs.getAttributeBooleanValue(ANDROID_NS, "clickable", true));
    }

    public void setStar(float star) {
        // setStar(7) stores 5 and setStar(-1) stores 0; the listener receives the clamped value.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this.star);
        }
    }

    public void setStarFillDrawable(Drawable starFill) {
        this.starFill = starFill;
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 40 px exact height with 4 px top and bottom padding makes 32 px stars. Other measure
        // modes keep the current size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            if (height > 0) {
                starSize = height;
            }
        }
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (starSize + starPadding);
            starEmpty.setBounds(left, top, left + starSize, top + starSize);
            starEmpty.draw(canvas);
            // With star at 3.5, stars 0 to 2 get 1, star 3 gets 0.5, and star 4 gets -0.5, so star
            // 4 stays empty.
            float fill = Math.min(1f, star - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                starFill.setBounds(left, top, left + starSize, top + starSize);
                starFill.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star is counted together with the gap after it: 30 px stars, 6 px gaps and x =
            // 40 give ceil(40 / 36) = 2.
            int count = (int) Math.ceil(x / (starSize + starPadding));
            // A touch left of the first star still gives one star, so a touch never sets the score
            // to 0.
            count = Math.max(1, Math.min(STAR_COUNT, count));
            // Skips setStar, and with it the listener, while a drag stays on the same star.
            if (count != star) {
                setStar(count);
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }
}
