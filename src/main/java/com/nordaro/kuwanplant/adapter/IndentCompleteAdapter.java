/*
 * Shows the products of a finished order in the same row layout and IndentViewHolder as the full
 * order list. Every row carries the product image, name, size, unit price and quantity. Only the
 * last row shows the footer with the total and three buttons. The labels do not depend on the
 * order state: left is contact merchant, centre is delete order, and right is evaluate or
 * evaluated according to the shared InfoBean's evaluation flag. Any button click hands the view
 * and that InfoBean to the listener given through setListener.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.interfacee.OrderOnclickListener;
import com.nordaro.kuwanplant.bean.OrderFrom;

import java.util.ArrayList;

/**
 * 完成订单adapter
 */
public class IndentCompleteAdapter extends BaseAdapter {

    public Context mcontext;
    public ArrayList<OrderFrom.InfoBean.ProductBean> data;
    public OrderFrom.InfoBean info;
    private OrderOnclickListener listener;

    public IndentCompleteAdapter(Context mcontext, ArrayList<OrderFrom.InfoBean.ProductBean> data, OrderFrom.InfoBean info) {

        this.mcontext = mcontext;
        this.data = data;
        this.info = info;
    }

    public void setListener(OrderOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IndentViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.dingdan_head_item, null, false);
            vh = new IndentViewHolder();
            vh.rll = (RelativeLayout) convertView.findViewById(R.id.rlv_dibu);
            vh.iv_Commpic = (ImageView) convertView.findViewById(R.id.iv_Commpic);
            vh.isc_property_txt = (TextView) convertView.findViewById(R.id.isc_property_txt);
            vh.tv_Money = (TextView) convertView.findViewById(R.id.tv_Money);
            vh.tv_dingdan_money = (TextView) convertView.findViewById(R.id.tv_dingdan_money);
            vh.btn_left = (Button) convertView.findViewById(R.id.btn_left);
            vh.btn_center = (Button) convertView.findViewById(R.id.btn_center);
            vh.btn_right = (Button) convertView.findViewById(R.id.btn_right);
            vh.isc_name_txt = (TextView) convertView.findViewById(R.id.isc_name_txt);
            vh.tv_Num = (TextView) convertView.findViewById(R.id.tv_Num);
            convertView.setTag(vh);
        } else {
            vh = (IndentViewHolder) convertView.getTag();
        }


        // On the last row only the visibility change here lasts, because the evaluation block
        // below rewrites all three labels on every bind.
        if (position == getCount() - 1) {
            vh.rll.setVisibility(View.VISIBLE);
            vh.btn_right.setText("评价");
            vh.btn_left.setText("联系商家");
            vh.btn_center.setText("删除订单");
        } else {
            vh.rll.setVisibility(View.GONE);
        }

        // Runs for every row, whether the footer is shown or not: evaluation equal to 1 gives the
        // evaluated label, and any other value gives evaluate.
        if (info.getEvaluation() == 1) {
            vh.btn_right.setText("已评价");
            vh.btn_left.setText("联系商家");
            vh.btn_center.setText("删除订单");
        } else {
            vh.btn_right.setText("评价");
            vh.btn_left.setText("联系商家");
            vh.btn_center.setText("删除订单");
        }

        // The handlers read the listener and info fields when clicked, so setListener must have
        // been called first, and they report whichever order info holds at click time.
        vh.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, info);
            }
        });

        vh.btn_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, info);
            }
        });

        vh.btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, info);
            }
        });


        Glide.with(mcontext).load(data.get(position).getProductSlideshow()).error(R.drawable.zanweitu).into(vh.iv_Commpic);
        vh.isc_name_txt.setText(data.get(position).getProductName());
        vh.isc_property_txt.setText("规格：" + data.get(position).getProductSize());
        vh.tv_Money.setText("￥" + data.get(position).getMoney());
        vh.tv_Num.setText("*" + data.get(position).getNumber());
        // Example: three product rows and an order money of 99 give a footer reading 共3件商品 实付 ¥ 99
        // on whichever row shows it.
        vh.tv_dingdan_money.setText("共" + data.size() + "件商品 实付 ¥ " + info.getMoney());
        return convertView;

    }


}
