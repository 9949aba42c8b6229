/*
 * Supplies banner pages that hold picture URLs. createView builds one ImageView stretched to the
 * page with FIT_XY, and UpdateUI fills that same view, so createView must run first.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;

/**
 * One banner page showing a picture URL. The data "1" stands for "no picture" and shows the
 * placeholder.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        if ("1".equals(data)) {
            imageView.setImageResource(R.drawable.zanweitu);
        } else {
            // Glide shows the placeholder while the picture loads, and the same drawable if the
            // load fails.
            Glide.with(context).load(data).placeholder(R.drawable.zanweitu).error(R.drawable.zanweitu).into(imageView);
        }
    }
}
