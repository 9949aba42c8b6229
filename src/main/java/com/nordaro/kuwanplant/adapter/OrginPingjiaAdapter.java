/*
 * Binds institution review entries into list rows through SuperBaseAdapter, all using the
 * list_teacherpinlun layout. Each row shows the reviewer's picture in a circular image, the parent
 * name, the review text, the review time and the star score.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.bean.OrginPingjiaBean;
import com.nordaro.kuwanplant.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构评价的界面
 */

public class OrginPingjiaAdapter extends SuperBaseAdapter<OrginPingjiaBean.InfoBean.EvalSchoBean>{

    private Context   mContext;
    /**
     * Same list the base adapter received, cast to ArrayList. Callers must pass an ArrayList,
     * otherwise the cast in the constructor throws ClassCastException.
     */
    private ArrayList<OrginPingjiaBean.InfoBean.EvalSchoBean> list;

    public OrginPingjiaAdapter(Context context, List<OrginPingjiaBean.InfoBean.EvalSchoBean> data) {
        super(context, data);
        list = (ArrayList<OrginPingjiaBean.InfoBean.EvalSchoBean>) data;
        mContext= context;
    }
    @Override
    protected void convert(BaseViewHolder holder, OrginPingjiaBean.InfoBean.EvalSchoBean item, int position) {
        CircleImageView civ_piv = holder.getView(R.id.iv_pic);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_fabutime = holder.getView(R.id.tv_fabutime);
        RatingBar rb_bar = holder.getView(R.id.rb_bar);



        // Glide shows zanweitu_1 when the picture cannot be loaded.
        Glide.with(mContext).load(item.getPicture()).error(R.drawable.zanweitu_1).into(civ_piv);
        tv_name.setText(item.getParentName());
        tv_content.setText(item.getEvaluateContent());
        tv_fabutime.setText(item.getEvaluateTime());
        // The star bar is set straight from getGoodPoints with no scaling.
        rb_bar.setStar(item.getGoodPoints());

    }

    @Override
    protected int getItemViewLayoutId(int position, OrginPingjiaBean.InfoBean.EvalSchoBean item) {
        return R.layout.list_teacherpinlun;
    }
}
