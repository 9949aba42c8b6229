package com.nordaro.kuwanplant.activity.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView that carries the index of the list row it belongs to.
 */
public class MyImageView extends ImageView {
    public int index;

    public MyImageView(Context context, int index) {
        super(context);
        this.index = index;
    }
}
