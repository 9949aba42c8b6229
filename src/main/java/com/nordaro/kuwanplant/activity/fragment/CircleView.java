/*
 * Callbacks a view implements to receive a failure or course data.
 */
package com.nordaro.kuwanplant.activity.fragment;

public interface CircleView {
    //显示异常
    void showError(Exception e);

    //获得数据
    void getCircleData(CircleBean circleBean);
}
