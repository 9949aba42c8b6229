/*
 * Renders the products of one order as rows of dingdan_head_item, with the order footer shown only
 * on the last row. The footer holds the item count, the amount paid and three action buttons. Two
 * sources feed each row: the product list drives getCount and the per-row fields, while the single
 * InfoBean supplies the total, the order state and the evaluation flag shared by all rows. The
 * button labels follow orderState 1 to 4 and, in state 4, the evaluation flag. Every button click
 * passes the pressed view and that same InfoBean to the OrderOnclickListener, which must be set
 * through setListener before any click.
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
import java.util.List;

/**
 * 全部订单adapter
 */
public class IndentAdapter extends BaseAdapter {

    public Context mcontext;
    public List<OrderFrom.InfoBean.ProductBean> data;
    public OrderFrom.InfoBean info;
    /**
     * Holds the holder of the row currently being bound; getView assigns it on each call, either
     * freshly built or taken from the recycled view's tag.
     */
    IndentViewHolder vh = null;
    private OrderOnclickListener listener;

    public void setListener(OrderOnclickListener listener) {
        this.listener = listener;
    }

    public IndentAdapter(Context mcontext, ArrayList<OrderFrom.InfoBean.ProductBean> data, OrderFrom.InfoBean info) {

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
    public View getView(final int position, View convertView, ViewGroup parent) {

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


        // The footer area rlv_dibu belongs to the last row only: with 3 products, positions 0 and
        // 1 hide it and position 2 shows it. The GONE branch is needed because a recycled
        // convertView may come from a former last row.
        if (position == getCount() - 1) {
            vh.rll.setVisibility(View.VISIBLE);
        } else {
            vh.rll.setVisibility(View.GONE);
        }

        Glide.with(mcontext).load(data.get(position).getProductSlideshow()).error(R.drawable.zanweitu).into(vh.iv_Commpic);
        vh.isc_name_txt.setText(data.get(position).getProductName());
        vh.isc_property_txt.setText("规格：" + data.get(position).getProductSize());
        vh.tv_Money.setText("￥" + data.get(position).getMoney());
        vh.tv_Num.setText("*" + data.get(position).getNumber());
        // The count is the number of product rows, not the sum of quantities; two products with
        // quantity 3 each still show 2.
        vh.tv_dingdan_money.setText("共" + data.size() + "件商品 实付 ¥ " + info.getMoney());
        // State 1 shows cancel and pay now, state 2 only contact merchant, and state 3 contact
        // merchant, view logistics and confirm receipt. State 4 shows contact merchant and delete
        // order, plus evaluated when evaluation is 1 and evaluate otherwise. Any other state
        // leaves the labels and visibility as inflated or recycled.
        if (info.getOrderState() == 1) {
            vh.btn_left.setVisibility(View.GONE);
            vh.btn_center.setText("取消订单");
            vh.btn_right.setText("立即支付");
        } else if (info.getOrderState() == 2) {
            vh.btn_left.setVisibility(View.GONE);
            vh.btn_center.setVisibility(View.GONE);
            vh.btn_right.setText("联系商家");
        } else if (info.getOrderState() == 3) {
            vh.btn_left.setText("联系商家");
            vh.btn_center.setText("查看物流");
            vh.btn_right.setText("确认收货");
        } else if (info.getOrderState() == 4) {
            if (info.getEvaluation() == 1) {
                vh.btn_left.setText("联系商家");
                vh.btn_center.setText("删除订单");
                vh.btn_right.setText("已评价");
            } else {
                vh.btn_left.setText("联系商家");
                vh.btn_center.setText("删除订单");
                vh.btn_right.setText("评价");
            }
        }

        // The three handlers make the same call, so the view v is the only thing telling the
        // listener which button was pressed; info is sent instead of the product because the
        // actions concern the whole order.
        vh.btn_left.setOnClickListener(new View.OnClickListener() {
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

        vh.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, info);
            }
        });


        return convertView;

    }

}
