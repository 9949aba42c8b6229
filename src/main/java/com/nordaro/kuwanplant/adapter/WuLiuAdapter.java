/*
 * Lists tracking entries as a vertical timeline, reusing rows through the inner Viewholder stored
 * in the tag. Each row shows the entry's remark and time next to a dot and a connecting line. The
 * first row gets a highlighted dot and a line pushed down from the top. Middle rows get a
 * full-height line, and the last row gets a shorter line.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.DensityUtil;
import com.nordaro.kuwanplant.bean.WuLiuBean01;

import java.util.ArrayList;

/**
 * 物流信息界面的适配器
 */

public class WuLiuAdapter extends BaseAdapter{
    public Context mContext;
    /**
     * Entries in display order, and position 0 gets the highlighted styling.
     */
    public ArrayList<WuLiuBean01.ResultBean.ListBean> mList;

    public WuLiuAdapter(Context context, ArrayList<WuLiuBean01.ResultBean.ListBean> list) {
        mContext=context;
        mList=list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dingdan_wuliu_item, null);
            holder = new Viewholder();
            holder.tvcontent = convertView.findViewById(R.id.tv_content);
            holder.tv_time= convertView.findViewById(R.id.tv_time);
            holder.iv_huiDian= convertView.findViewById(R.id.iv_huiDian);
            holder.view= convertView.findViewById(R.id.wuliu_view);

            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();

        }

        holder.tvcontent.setText(mList.get(position).getRemark());
        holder.tv_time.setText(mList.get(position).getDatetime());

        // Only the first entry gets the wlxx_huang dot. All other rows reset to wlxx_hui, so a
        // recycled view does not keep the highlight.
        if(position==0){
            holder.iv_huiDian.setImageResource(R.mipmap.wlxx_huang);
        }else{
            holder.iv_huiDian.setImageResource(R.mipmap.wlxx_hui);
        }

        // Sizes are given in dp and converted to pixels. The first row's line is 2x48 dp, starting
        // 50 dp from the top. Other rows get 2x96 dp with no top margin. Both sit 16 dp from the
        // left.
        if(position==0){
            RelativeLayout.LayoutParams  rllp=new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext,2),DensityUtil.dip2px(mContext,48));
            rllp.topMargin=DensityUtil.dip2px(mContext,50);
            rllp.leftMargin=DensityUtil.dip2px(mContext,16);
            holder.view.setLayoutParams(rllp);
        }else{
            RelativeLayout.LayoutParams  rllp=new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext,2),DensityUtil.dip2px(mContext,96));
            rllp.leftMargin=DensityUtil.dip2px(mContext,16);
            holder.view.setLayoutParams(rllp);
        }

        // This runs after the first-row branch, so it overrides it on the last row. With a single
        // entry, position 0 is also last, so the line ends up 44 dp tall with no top margin, but
        // the dot stays highlighted.
        if(position==getCount()-1){
            RelativeLayout.LayoutParams  rllp=new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext,2),DensityUtil.dip2px(mContext,44));
            rllp.leftMargin=DensityUtil.dip2px(mContext,16);
            holder.view.setLayoutParams(rllp);
        }



        return convertView;
    }

    /**
     * Holds the four child views of a tracking row, looked up once per inflated view.
     */
    class Viewholder {
        TextView  tvcontent;
        TextView  tv_time;
        ImageView  iv_huiDian;
        View      view;
    }

}
