package com.nordaro.kuwanplant.adapter;

import java.util.List;

/**
 * Like CustomBaseAdapter2, but bindView() is not given the row's position.
 */
public abstract class CustomBaseAdapter<T> extends CustomBaseAdapter2<T> {

    public CustomBaseAdapter(List<T> data, int layoutRes) {
        super(data, layoutRes);
    }

    @Override
    public void bindView(ViewHolder holder, T obj, int position) {
        bindView(holder, obj);
    }

    public abstract void bindView(ViewHolder holder, T obj);
}
