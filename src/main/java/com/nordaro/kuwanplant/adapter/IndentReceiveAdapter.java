/*
 * Turns the product lines of one order into list rows, one row per product, reusing views through
 * an IndentViewHolder kept in each row's tag. Each row shows its product's image, name, size, unit
 * price and quantity, plus the order's line count and paid total taken from the shared order info.
 * Only the last row shows the bottom bar. Its three buttons pass the clicked view and the whole
 * order info to the listener given through setListener.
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

/**
 * 商家购物订单列表的适配器
 */

public class IndentReceiveAdapter extends BaseAdapter{

    public Context mcontext;
    /**
     * Product lines, read by position in getCount and getView.
     */
    public ArrayList<OrderFrom.InfoBean.ProductBean> data;
    /**
     * Order that owns the products. It supplies the paid total and is handed to the listener on
     * every button click.
     */
    public OrderFrom.InfoBean info;

    /**
     * Receives clicks from all three buttons. It must be set before any button on the last row is
     * pressed, because the click handlers call it directly.
     */
    private OrderOnclickListener listener;
    public void setListener(OrderOnclickListener listener) {
        this.listener = listener;
    }

    public IndentReceiveAdapter(Context context, ArrayList<OrderFrom.InfoBean.ProductBean> list, OrderFrom.InfoBean info) {
        mcontext = context;
        data = list;
        this.info = info;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the product, so callers needing the bean must
        // index data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IndentViewHolder holder = null;
        // Views are inflated and looked up only for a new row; a recycled row takes the holder
        // back from its tag.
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


            convertView.setTag(holder); //数据保存到converView上

        } else {
            holder = (IndentViewHolder) convertView.getTag();  //取到保存到converView上面的数据
        }

        // Shows the bar under the final product only. With 3 products, position 2 shows it and
        // positions 0 and 1 set it to GONE, so a recycled view that was once the last row does not
        // keep the bar.
        if (position == getCount() - 1) {
            holder.rll.setVisibility(View.VISIBLE);
            holder.btn_right.setText("确认收货");
            holder.btn_left.setText("联系商家");
            holder.btn_center.setText("查看物流");
        } else {
            holder.rll.setVisibility(View.GONE);
        }


        Glide.with(mcontext).load(data.get(position).getProductSlideshow()).error(R.drawable.zanweitu).into(holder.iv_Commpic);
        holder.isc_name_txt.setText(data.get(position).getProductName());
        holder.isc_property_txt.setText("规格：" + data.get(position).getProductSize());
        holder.tv_Money.setText("￥" + data.get(position).getMoney());
        holder.tv_Num.setText("*" + data.get(position).getNumber());
        // The count is the number of product lines, not the sum of quantities. Two lines with
        // quantities 3 and 1 read "共2件商品".
        holder.tv_dingdan_money.setText("共" + data.size() + "件商品 实付 ¥ " + info.getMoney());


        //设置监听
        holder.btn_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, info);
            }
        });
        holder.btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, info);
            }
        });
        holder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, info);
            }
        });

        return convertView;
    }
}
