/*
 * Callback for an order click that carries the clicked order's InfoBean so the handler can open
 * its details.
 */
package com.nordaro.kuwanplant.activity.interfacee;

import android.view.View;

import com.nordaro.kuwanplant.bean.OrderFrom;

public interface OrderOnclickListener {
    //跳转到订单详情，传入订单信息
    void onItemClick(View view, OrderFrom.InfoBean orderDetail);
}
