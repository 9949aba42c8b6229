package com.nordaro.kuwanplant.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list, with one row layout; subclasses fill a row, given its position,
 * in bindView(). Rows are recycled, and each keeps a ViewHolder that caches its views.
 */
public abstract class CustomBaseAdapter2<T> extends BaseAdapter {
    private List<T> mData;
    private int mLayoutRes;

    public CustomBaseAdapter2(List<T> data, int layoutRes) {
        this.mData = data;
        this.mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.bind(parent, convertView, mLayoutRes);
        bindView(holder, getItem(position), position);
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, T obj, int position);

    /**
     * Holder of one row: keeps itself in the row's tag and caches the views looked up by id.
     */
    public static class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        private final View item;

        private ViewHolder(View item) {
            this.item = item;
            item.setTag(this);
        }

        static ViewHolder bind(ViewGroup parent, View convertView, int layoutRes) {
            if (convertView == null) {
                View item = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
                return new ViewHolder(item);
            }
            return (ViewHolder) convertView.getTag();
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = item.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public View getItemView() {
            return item;
        }
    }
}
