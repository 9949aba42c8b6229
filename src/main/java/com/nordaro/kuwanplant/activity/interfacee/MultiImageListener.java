/*
 * Callback for clicks on comment images, either by image position or by a pair of views.
 */
package com.nordaro.kuwanplant.activity.interfacee;

import android.view.View;

/**
 * 评论图片点击事件
 */
public interface MultiImageListener {
    void click(View view, int position);//点击图片
    void click(View view, View view1);
}
