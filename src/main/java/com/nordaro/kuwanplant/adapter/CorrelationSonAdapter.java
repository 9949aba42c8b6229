/*
 * Lays out child entries as a grid of cards, each with a round student picture and a name. On
 * every bind, convert recomputes the cell and avatar sizes from the current display width, so the
 * card size follows the screen rather than the layout file. Left margins alternate with the parity
 * of position to space the two cells on a line, and Glide loads the picture with a fallback
 * drawable on error.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.bean.CorrelationBean;
import com.nordaro.kuwanplant.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CorrelationSonAdapter extends SuperBaseAdapter<CorrelationBean.InfoBean.BabyBean> {


    private Context mContext;
    private ArrayList<CorrelationBean.InfoBean.BabyBean> mlist;

    public CorrelationSonAdapter(Context mContext, List<CorrelationBean.InfoBean.BabyBean> list) {
        super(mContext, list);
        this.mContext = mContext;
        this.mlist = (ArrayList<CorrelationBean.InfoBean.BabyBean>) list;

    }

    @Override
    protected void convert(BaseViewHolder holder, CorrelationBean.InfoBean.BabyBean data, int position) {


        // 设置控件的大小
        int screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // 60 px is taken off before dividing: a 1080 px wide display gives 1020, so each cell is
        // 510 by 510 and the avatar side is 1020 / 4 - 10 = 245.
        screenWidth -= 60;
        // 设置图片容器所占的大小
        int cellWidth = screenWidth / 2;
        int cellHeight = screenWidth / 2;
        int avatarWidth = screenWidth / 4;
        int avatarHeight = screenWidth / 4 - 10;
        RelativeLayout rll = holder.getView(R.id.rll1);
        int height = rll.getHeight();
        CircleImageView iv_sonpic = holder.getView(R.id.iv_sonpic);

        // 设置图片容器
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        // The avatar is square, using avatarHeight for both width and height.
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout
                .LayoutParams(avatarHeight, avatarHeight);


        // Even positions get a 20 px left margin and odd positions 10 px, so with two half-width
        // cells per line the outer edge gets more space than the gap between the two cells.
        if (position % 2 == 1) {
            layoutParams.leftMargin = 10;
        } else {
            layoutParams.leftMargin = 20;
        }
        layoutParams.topMargin = 20;
        // These are LinearLayout params, so rll's margins and size take effect only inside a
        // LinearLayout parent.
        rll.setLayoutParams(layoutParams);

        // The avatar is centred horizontally in rll and pushed 40 px down from its top.
        avatarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        avatarParams.topMargin = 40;
        iv_sonpic.setLayoutParams(avatarParams);

        TextView tv_sonname = holder.getView(R.id.tv_sonname);
        Glide.with(mContext).load(data.getStudentPicture()).error(R.drawable.zanweitu_1).into(iv_sonpic);
        tv_sonname.setText(data.getStudentName());


    }

    @Override
    protected int getItemViewLayoutId(int position, CorrelationBean.InfoBean.BabyBean item) {
        return R.layout.correlationson;
    }


}
