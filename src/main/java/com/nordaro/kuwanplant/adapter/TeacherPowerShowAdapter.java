/*
 * Lists teachers in item_power_youxiuteacher rows through SuperBaseAdapter. The first three
 * positions get rank badges and later positions hide the badge. Each row loads the teacher's
 * picture into a circular image and shows the school, the name and the score, both as stars and as
 * text.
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
import com.nordaro.kuwanplant.bean.YouXiuTeacherBean;
import com.nordaro.kuwanplant.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherPowerShowAdapter extends SuperBaseAdapter<YouXiuTeacherBean.InfoBean.TeacherBean> {

    private Context mContext;
    /**
     * Same list passed to the base adapter. Callers must pass an ArrayList, otherwise the
     * constructor's cast throws ClassCastException.
     */
    private ArrayList<YouXiuTeacherBean.InfoBean.TeacherBean> mLsit;

    public TeacherPowerShowAdapter(Context context, List<YouXiuTeacherBean.InfoBean.TeacherBean> data) {
        super(context, data);
        mContext = context;
        mLsit = (ArrayList<YouXiuTeacherBean.InfoBean.TeacherBean>) data;
    }
    @Override
    protected void convert(BaseViewHolder holder, YouXiuTeacherBean.InfoBean.TeacherBean item, int position) {
        ImageView iv = holder.getView(R.id.ivMingCi);
        CircleImageView cir = holder.getView(R.id.civJiGou);
        TextView tv_grade = holder.getView(R.id.tv_grade);
        TextView tv_teacherName = holder.getView(R.id.tv_teacherName);
        RatingBar ratingbar = holder.getView(R.id.ratingbar);
        TextView tv_jigou = holder.getView(R.id.tv_jigou);

        // recycled holders may have been hidden for a lower rank
        iv.setVisibility(View.VISIBLE);
        // The badge depends on position only, so the list is expected to be sorted best first.
        // Position 0 gets the champion badge, 1 the runner-up badge, 2 the third badge, and 3 or
        // higher gets no badge.
        if (position==0){
            iv.setImageResource(R.drawable.strength_champion);
        }else if(position==1){
            iv.setImageResource(R.drawable.strength_runner);
        }else if(position==2){
            iv.setImageResource(R.drawable.strength_third);
        }else {
            iv.setVisibility(View.GONE);
        }


        // zanweitu_1 is shown when the teacher picture cannot be loaded.
        Glide.with(mContext).load(item.getTeacherPicture()).error(R.drawable.zanweitu_1).into(cir);
        ratingbar.setStar((float) item.getTeacherGoodPoints());
        tv_jigou.setText(item.getSchoolName());
        tv_teacherName.setText(item.getTeacherName());
        // The score goes through float before concatenation, so a score of 4 shows as "4.0分".
        tv_grade.setText((float) item.getTeacherGoodPoints() + "分");

    }


    @Override
    protected int getItemViewLayoutId(int position, YouXiuTeacherBean.InfoBean.TeacherBean item) {
        return R.layout.item_power_youxiuteacher;
    }
}
