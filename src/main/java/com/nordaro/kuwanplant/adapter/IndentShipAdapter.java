/*
 * Binds one order's products into rows that use the same layout and holder as the receive-side
 * order list. Rows show the product image, name, size, price and quantity, plus the order's line
 * count and paid total. On the last row the bottom bar appears with only the right button left
 * visible, labelled to contact the seller. A tap on that button sends the view and the order info
 * to the listener.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.interfacee.OrderOnclickListener;
import com.nordaro.kuwanplant.bean.OrderFrom;

import java.util.ArrayList;

public class IndentShipAdapter extends BaseAdapter{

    public Context mcontext;
    /**
     * Product lines for this order, indexed by position.
     */
    public ArrayList<OrderFrom.InfoBean.ProductBean> data;
    /**
     * Order info used for the paid total and sent with the button click.
     */
    public OrderFrom.InfoBean info;



    public IndentShipAdapter(Context context, ArrayList<OrderFrom.InfoBean.ProductBean> list, OrderFrom.InfoBean info) {
        mcontext = context;
        data = list;
        this.info = info;

    }

    //监听
    private OrderOnclickListener listener;

    /**
     * Must be called before the right button on the last row is tapped, because the click handler
     * uses the listener without checking it.
     */
    public void setListener(OrderOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null here and id 0 in getItemId, so rows can be reached only
        // through data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndentViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.dingdan_head_item, null);
            holder = new IndentViewHolder();

            holder.rll = convertView.findViewById(R.id.rlv_dibu);
            holder.iv_Commpic = convertView.findViewById(R.id.iv_Commpic);
            holder.isc_property_txt = convertView.findViewById(R.id.isc_property_txt);
            holder.tv_Money = convertView.findViewById(R.id.tv_Money);
            holder.tv_dingdan_money = convertView.findViewById(R.id.tv_dingdan_money);
            holder.btn_left = convertView.findViewById(R.id.btn_left);
            holder.btn_center = convertView.findViewById(R.id.btn_center);
            holder.btn_right = convertView.findViewById(R.id.btn_right);
            holder.isc_name_txt = convertView.findViewById(R.id.isc_name_txt);
            holder.tv_Num = convertView.findViewById(R.id.tv_Num);


            convertView.setTag(holder);
        } else {
            holder = (IndentViewHolder) convertView.getTag();
        }

        // With n products only position n-1 gets the bar. The left and center buttons are hidden
        // there, while other rows hide the whole bar.
        if (position == getCount() - 1) {
            holder.rll.setVisibility(View.VISIBLE);
            holder.btn_right.setText("联系商家");
            holder.btn_left.setVisibility(View.GONE);
            holder.btn_center.setVisibility(View.GONE);
        } else {
            holder.rll.setVisibility(View.GONE);
        }

        Glide.with(mcontext).load(data.get(position).getProductSlideshow()).error(R.drawable.zanweitu).into(holder.iv_Commpic);
        holder.isc_name_txt.setText(data.get(position).getProductName());
        holder.isc_property_txt.setText("规格：" + data.get(position).getProductSize());
        holder.tv_Money.setText("￥" + data.get(position).getMoney());
        holder.tv_Num.setText("*" + data.get(position).getNumber());
        // The count is data.size(), the number of product lines, not their total quantity.
        holder.tv_dingdan_money.setText("共" + data.size() + "件商品 实付 ¥ " + info.getMoney());



        // Only the right button gets a click handler in this adapter.
        holder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, info);
            }
        });
        return convertView;
    }


}
