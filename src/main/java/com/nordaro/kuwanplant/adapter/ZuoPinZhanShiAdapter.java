/*
 * Supplies rows for a ListView of posted works. Each row shows the author name and avatar, post
 * time, school name, text, share, like and comment counts, and a grid of pictures. getView
 * inflates the row layout only for a fresh view and caches its child views in a holder stored in
 * the view's tag. It then rebinds every field from the item at that position. The picture grid
 * gets a new list, built by splitting the item's comma-separated picture field.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.interfacee.MultiImageListener;
import com.nordaro.kuwanplant.activity.utils.MultiImageViewLayout;
import com.nordaro.kuwanplant.bean.ZuoPinShowBean;
import com.nordaro.kuwanplant.view.CircleImageView;

import java.util.ArrayList;

public class ZuoPinZhanShiAdapter extends BaseAdapter {

    /**
     * getCount and getItem read this list directly, so its size sets the row count. The adapter
     * keeps the caller's list reference rather than a copy, so changes made through that reference
     * show once the list redraws.
     */
    public ArrayList<ZuoPinShowBean.InfoBean.WorksBean> mList;
    private ArrayList<String> pictureList;
    public Context context;
    private MultiImageListener listener;

    public ZuoPinZhanShiAdapter(ArrayList<ZuoPinShowBean.InfoBean.WorksBean> list, Context context) {
        this.mList = list;
        this.context = context;
    }
    public void setListener( MultiImageListener listener) {
        this.listener=listener;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and findViewById; a recycled row takes its holder
        // back from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.zuopinzhanshi_list_item, null,
                    false);
            viewHolder.ablum_title = (TextView) convertView.findViewById(R.id.ablum_title);
            viewHolder.send_time = (TextView) convertView.findViewById(R.id.send_time);
            viewHolder.tv_FromJiGouName = (TextView) convertView.findViewById(R.id.tv_FromJiGouName);
            viewHolder.detail_content = (TextView) convertView.findViewById(R.id.detail_content);
            viewHolder.dianzanNum = (TextView) convertView.findViewById(R.id.dianzanNum);
            viewHolder.fenxiangNum = (TextView) convertView.findViewById(R.id.fenxiangNum);
            viewHolder.pinglunNum = (TextView) convertView.findViewById(R.id.pinglunNum);
            viewHolder.touxiang = (CircleImageView) convertView.findViewById(R.id.touxiang);
            viewHolder.lldianzan= (LinearLayout) convertView.findViewById(R.id.lldianzan);
            viewHolder.dianzan= (ImageView) convertView.findViewById(R.id.dianzan);
            viewHolder.ll_fx= (LinearLayout) convertView.findViewById(R.id.ll_fx);
            viewHolder.llpinglun= (LinearLayout) convertView.findViewById(R.id.llpinglun);
            viewHolder.mivl_img= (MultiImageViewLayout) convertView.findViewById(R.id.mivl_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.ablum_title.setText(mList.get(position).getUsername());
        Glide.with(context).load(mList.get(position).getUserPicture()).error(R.drawable.zanweitu_1).into(viewHolder.touxiang);
        viewHolder.detail_content.setText(mList.get(position).getWorksContent());
        viewHolder.send_time.setText(mList.get(position).getWorksTime());
        // The school line is a string resource prefix joined directly to the school name, with no
        // separator added here.
        viewHolder.tv_FromJiGouName.setText(context.getResources().getString(R.string.jigou) + mList.get(position).getSchoolName());
        // Counts are wrapped in parentheses, so a share count of 7 shows as (7).
        viewHolder.fenxiangNum.setText("(" + mList.get(position).getTranspond() + ")");
        viewHolder.dianzanNum.setText("(" + mList.get(position).getGiveLike() + ")");
        viewHolder.pinglunNum.setText("(" + mList.get(position).getEvalWorkCount() + ")");
        // String.split drops trailing empty parts, so a value of a.jpg,b.jpg, yields two entries.
        String[] pictures= mList.get(position).getWorksPicture().split(",");
        // Each call builds a new list, so each row's picture layout gets its own list instance
        // rather than one shared list.
        pictureList=new ArrayList<String>();
        for (int i=0;i<pictures.length;i++)
        {
            pictureList.add(pictures[i]);
        }
        viewHolder.mivl_img.setList(pictureList);
        viewHolder.mivl_img.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int PressImagePosition, float PressX, float PressY) {
            }

            @Override
            public void onItemLongClick(View view, int PressImagePosition, float PressX, float PressY) {

            }
        });
        return convertView;
    }

}
