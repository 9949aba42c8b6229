package com.nordaro.kuwanplant.activity.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that carries the index of the list row it is shown in.
 */
public class MyEditText extends EditText {
    public int index;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
