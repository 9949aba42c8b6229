/*
 * Lists the products of one order awaiting payment, using the same row layout and IndentViewHolder
 * as the other order adapters. Each row's product fields come from its ProductBean, while the
 * total and the InfoBean passed to clicks are shared by all rows. Only the last row shows the
 * footer; its left button is hidden there, leaving cancel order in the centre and pay now on the
 * right. Both clicks go to the OrderOnclickListener from setListener, with the view and the
 * InfoBean.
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
 * 待付款adapter
 */
public class IndentPayAdapter extends BaseAdapter {

    public Context mcontext;
    public ArrayList<OrderFrom.InfoBean.ProductBean> data;
    public OrderFrom.InfoBean info;
    private OrderOnclickListener listener;

    public void setListener(OrderOnclickListener listener) {
        this.listener = listener;
    }

    public IndentPayAdapter(Context mcontext, ArrayList<OrderFrom.InfoBean.ProductBean> data, OrderFrom.InfoBean info) {

        this.mcontext = mcontext;
        this.data = data;
        this.info = info;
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


        // With a single product, position 0 is both the first and the last row, so that one row
        // shows the footer.
        if (position == getCount() - 1) {
            vh.rll.setVisibility(View.VISIBLE);
            vh.btn_left.setVisibility(View.GONE);
        } else {
            vh.rll.setVisibility(View.GONE);
        }

        // The labels are written on every row, but they are seen only where rlv_dibu is visible,
        // so only the last row shows them.
        vh.btn_center.setText("取消订单");
        vh.btn_right.setText("立即支付");

        Glide.with(mcontext).load(data.get(position).getProductSlideshow()).error(R.drawable.zanweitu).into(vh.iv_Commpic);
        vh.isc_name_txt.setText(data.get(position).getProductName());
        vh.isc_property_txt.setText("规格：" + data.get(position).getProductSize());
        vh.tv_Money.setText("￥" + data.get(position).getMoney());
        vh.tv_Num.setText("*" + data.get(position).getNumber());
        // The count shown is data.size(), the number of product rows, next to the order-level
        // money from info rather than a sum over rows.
        vh.tv_dingdan_money.setText("共" + data.size() + "件商品 实付 ¥ " + info.getMoney());

        // btn_left gets no handler, since it is hidden on the last row, the only row that shows
        // the buttons.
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

        return convertView;

    }


}
