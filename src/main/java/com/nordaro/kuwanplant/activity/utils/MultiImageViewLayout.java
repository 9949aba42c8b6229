/*
 * Shows a list of picture URLs as a grid of square cells, three per row. setList replaces all
 * children with one ImageView per URL; each image loads through Glide and reports clicks to the
 * listener with its own index. onMeasure and onLayout share cellSize, so measured cells and placed
 * cells agree. A touch listener on each image stores the raw screen point of the last press in
 * fields shared by all images, and the click and long-click callbacks pass that point along.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of pictures, three to a row, each loaded from its URL with Glide. An empty list shows
 * nothing. A tap or long press on a picture reports its index and where it was touched.
 */
public class MultiImageViewLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private final int gap;
    private List<String> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN on any image, read by the click
     * callbacks.
     */
    private float pressX;
    private float pressY;

    public interface OnItemClickListener {
        void onItemClick(View view, int PressImagePosition, float PressX, float PressY);

        void onItemLongClick(View view, int PressImagePosition, float PressX, float PressY);
    }

    public MultiImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four dp between cells, both across and down; at density 2 that is 8 px.
        gap = DensityUtil.dip2px(context, 4);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<String> list) {
        this.list = list;
        removeAllViews();
        // An empty list hides the view with GONE, so it takes no space.
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            addView(createImage(i));
        }
    }

    private ImageView createImage(final int position) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressX = event.getRawX();
                    pressY = event.getRawY();
                }
                // Returning false leaves the event to the click and long-click listeners below;
                // this listener only records where the press began.
                return false;
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position, pressX, pressY);
                }
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(view, position, pressX, pressY);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        Glide.with(getContext()).load(list.get(position)).centerCrop().into(image);
        return image;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rounds the row count up: 4 pictures give (4 + 2) / 3 = 2 rows, and 0 pictures give 0.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int height = rows == 0 ? 0 : getPaddingTop() + getPaddingBottom() + rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    private int cellSize(int width) {
        // Width left after padding and the two inner gaps, split over three columns. For example,
        // a width of 320 px with no padding and 8 px gaps gives (320 - 16) / 3 = 101 px cells. A
        // negative result clamps to 0.
        int inner = width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gap;
        return Math.max(inner / COLUMNS, 0);
    }
}
