/*
 * Callback for clicks and long clicks on list items, passing the container, the item view, the
 * data item and its position.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 条目点击事件接口
 */
public interface OnItemClickListener<T>
{
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
