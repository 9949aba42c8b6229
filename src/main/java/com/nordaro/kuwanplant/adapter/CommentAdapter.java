/*
 * Binds each evaluation entry of a teacher-comment response into one row of the list_teacherpinlun
 * layout for a SuperBaseAdapter list. The library asks getItemViewLayoutId for the row layout,
 * then calls convert with the holder, the item and its position. convert fills a Glide-loaded
 * avatar, the parent name, the evaluation time, the text and the star count. The type string given
 * at construction chooses the branch: "1" and "2" fill the row identically, and any other value
 * leaves the row's views as they were.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.bean.TeacherCommentBean;
import com.nordaro.kuwanplant.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends SuperBaseAdapter<TeacherCommentBean.InfoBean.EvaluateBean> {


    private Context mContext;
    private ArrayList<TeacherCommentBean.InfoBean.EvaluateBean> list;

    String type;

    public CommentAdapter(Context mContext, List<TeacherCommentBean.InfoBean.EvaluateBean> list, String type) {
        super(mContext, list);
        this.mContext = mContext;
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        this.list = (ArrayList<TeacherCommentBean.InfoBean.EvaluateBean>) list;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherCommentBean.InfoBean.EvaluateBean data, int position) {
        CircleImageView civ_piv = holder.getView(R.id.iv_pic);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_fabutime = holder.getView(R.id.tv_fabutime);
        RatingBar rb_bar = holder.getView(R.id.rb_bar);

        Log.e("yyy", type + "00");

        // type must be non-null because equals is called on it for every row bound.
        if (type.equals("1")) {
            Glide.with(mContext).load(data.getPicture()).error(R.drawable.zanweitu_1).into(civ_piv);
            tv_name.setText(data.getParentName());
            tv_fabutime.setText(data.getEvaluateTime());
            tv_content.setText(data.getEvaluateContent());
            // The good-points value goes straight from the bean to the custom RatingBar, so that
            // widget decides how it is clamped or drawn.
            rb_bar.setStar(data.getGoodPoints());
        } else if (type.equals("2")) {
            Glide.with(mContext).load(data.getPicture()).error(R.drawable.zanweitu_1).into(civ_piv);
            tv_name.setText(data.getParentName());
            tv_fabutime.setText(data.getEvaluateTime());
            tv_content.setText(data.getEvaluateContent());
            rb_bar.setStar(data.getGoodPoints());
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, TeacherCommentBean.InfoBean.EvaluateBean item) {
        // Every item uses the same row layout, whatever its position or content.
        return R.layout.list_teacherpinlun;
    }


}
