/*
 * Shows a list of image sources in publish_image_item rows, loading each string into the row's
 * image with Glide.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.nordaro.kuwanplant.R;

import java.util.List;

public class PublishAdapter extends SuperBaseAdapter<String> {

    private Context mContext;

    public PublishAdapter(Context context, List<String> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        ImageView select_image = holder.getView(R.id.select_image);
        // The item string is passed to Glide unchanged as the load source.
        Glide.with(mContext).load(item).into(select_image);
    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.publish_image_item;
    }
}
