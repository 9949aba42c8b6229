/*
 * The clear icon lives in the right compound drawable slot. updateDelIcon puts it there or removes
 * it, and it runs on creation, after every text change and on each focus change. Touch handling
 * checks that same slot, so a tap only clears the field while the icon is showing. The other three
 * compound drawables are kept each time.
 */
package com.nordaro.kuwanplant.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text. Tapping the
 * icon empties the field. The change listener hears every text change.
 */
public class EditTextWithDel extends EditText {
    private Drawable delDrawable;
    private OnChangeListener onChangeListener;

    public interface OnChangeListener {
        void afterTextChanged(Editable s);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        delDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is 1.2 times the text size: 40px text gives a 48px square. setBounds is needed
        // because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws using the
        // drawable's own bounds.
        int size = (int) (getTextSize() * 1.2f);
        delDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelIcon();
                if (onChangeListener != null) {
                    onChangeListener.afterTextChanged(s);
                }
            }
        });
        updateDelIcon();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift clears when x > width − paddingRight − iconWidth, and y is ignored. For example,
        // width 500, right padding 20 and icon 48 clear for any x beyond 432, including the
        // padding strip.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - delDrawable.getBounds().width()) {
            // setText("") fires the watcher, so the icon hides and the change listener hears the
            // empty text.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateDelIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = isFocused() && length() > 0 ? delDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}
