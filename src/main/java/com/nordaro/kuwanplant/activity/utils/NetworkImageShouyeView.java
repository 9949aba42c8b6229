/*
 * Supplies home-banner pages for slideshow entries. createView makes one FIT_XY ImageView per
 * page, and UpdateUI loads the entry's slideshow picture URL into it through Glide.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.bean.ShouYeBean;

/**
 * One page of the home banner: the slideshow picture.
 */
public class NetworkImageShouyeView implements Holder<ShouYeBean.InfoBean.SlideshowBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ShouYeBean.InfoBean.SlideshowBean data) {
        // The same drawable serves as the placeholder during the load and as the image when the
        // load fails.
        Glide.with(context).load(data.getSlideshowPicture()).placeholder(R.drawable.zanweitu)
                .error(R.drawable.zanweitu).into(imageView);
    }
}
