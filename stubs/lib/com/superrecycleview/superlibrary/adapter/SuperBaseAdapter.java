// Stand-in for SuperRecyclerView's SuperBaseAdapter: one row per data item, each from its own layout, followed by the added footer views.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Item clicks; the position is the item's index in the data list. Footers do not report. */
    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    private final Context context;
    private final List<T> data;
    private final List<View> footers = new ArrayList<>();
    /** View type of each footer: negative, so apart from the layout ids used for items. */
    private final List<Integer> footerTypes = new ArrayList<>();
    private int lastFooterType;
    private OnItemClickListener onItemClickListener;

    public SuperBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    protected abstract int getItemViewLayoutId(int position, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void addFooterView(View view) {
        footers.add(view);
        footerTypes.add(--lastFooterType);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            footerTypes.remove(index);
            notifyDataSetChanged();
        }
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        return data.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < data.size()) {
            return getItemViewLayoutId(position, data.get(position));
        }
        return footerTypes.get(position - data.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int footer = footerTypes.indexOf(viewType);
        if (footer >= 0) {
            View view = footers.get(footer);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new BaseViewHolder(view);
        }
        return new BaseViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (position >= data.size()) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (onItemClickListener != null && index >= 0 && index < data.size()) {
                    onItemClickListener.onItemClick(v, data.get(index), index);
                }
            }
        });
        convert(holder, data.get(position), position);
    }
}
