/*
 * Holds the child views of one order product row, so the order adapters look them up once per
 * inflated view and reuse them through the view tag.
 */
package com.nordaro.kuwanplant.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 商家购物订单列表的viewholder
 */

public class IndentViewHolder {
    public TextView  tvnum_money;
    public RelativeLayout    rll;  //底部整个布局
    public ImageView iv_Commpic; //商品图片
    public TextView  isc_name_txt;  //商品名称
    public TextView  isc_property_txt;  //商品规格属性
    public TextView  tv_Money;   //商品单价
    public TextView  tv_Num;  //商品数量

    public TextView tv_dingdan_money;  //订单总价格
    public Button btn_left;  //左边的按钮
    public Button btn_right; //右边的按钮
    public Button btn_center; //中间的按钮

}
