/*
 * Binds a list of school records to rows of one layout for a SuperBaseAdapter list, and marks the
 * first three positions with rank badges. The base adapter holds the data. It calls
 * getItemViewLayoutId to choose the row layout, then convert to fill each row. This adapter only
 * maps one SchoolBean onto the row's badge, picture, name, summary, star bar and score text.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.bean.YouXiuOrginBean;
import com.nordaro.kuwanplant.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class YouXiuOrginAdapter extends SuperBaseAdapter<YouXiuOrginBean.InfoBean.SchoolBean> {
    private ArrayList<YouXiuOrginBean.InfoBean.SchoolBean> mList;
    private Context mContext;

    public YouXiuOrginAdapter(Context context, List<YouXiuOrginBean.InfoBean.SchoolBean> data) {
        super(context, data);
        // The cast requires callers to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        this.mList = (ArrayList<YouXiuOrginBean.InfoBean.SchoolBean>) data;
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, YouXiuOrginBean.InfoBean.SchoolBean item, int position) {
        ImageView iv = holder.getView(R.id.ivMingCi);
        CircleImageView cir = holder.getView(R.id.civJiGou);
        TextView tv_JiGouName = holder.getView(R.id.tv_JiGouName);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_pingfen = holder.getView(R.id.tv_pingfen);
        RatingBar rbXingXing = holder.getView(R.id.rbXingXing);
        // the rank badge may have been hidden on a recycled view
        iv.setVisibility(View.VISIBLE);
        // Badges follow list position, not the score: positions 0, 1 and 2 get the champion,
        // runner and third images, and position 3 onward hides the badge.
        if (position == 0) {
            iv.setImageResource(R.drawable.strength_champion);
        } else if (position == 1) {
            iv.setImageResource(R.drawable.strength_runner);
        } else if (position == 2) {
            iv.setImageResource(R.drawable.strength_third);
        } else {
            iv.setVisibility(View.GONE);
        }
        // If the picture fails to load, the placeholder drawable is shown instead.
        Glide.with(mContext).load(item.getSchoolPicture()).error(R.drawable.zanweitu_1).into(cir);
        rbXingXing.setStar((float) item.getSchoolPoints());
        tv_content.setText(item.getSchoolAbstra());
        tv_JiGouName.setText(item.getSchoolName());
        tv_pingfen.setText(item.getSchoolPoints() + "分");
    }

    @Override
    protected int getItemViewLayoutId(int position, YouXiuOrginBean.InfoBean.SchoolBean item) {
        return R.layout.item_jigou;
    }
}
