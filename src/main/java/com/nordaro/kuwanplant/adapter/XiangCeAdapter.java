/*
 * Inflates adapter_xiang_ce for each BaseBean item through SuperBaseAdapter. convert binds
 * nothing, so every row shows the layout exactly as it is defined.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.bean.BaseBean;

import java.util.List;

public class XiangCeAdapter extends SuperBaseAdapter<BaseBean> {
    private Context mContext;

    public XiangCeAdapter(Context context, List<BaseBean> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseBean item, int position) {

    }

    @Override
    protected int getItemViewLayoutId(int position, BaseBean item) {
        return R.layout.adapter_xiang_ce;
    }
}
