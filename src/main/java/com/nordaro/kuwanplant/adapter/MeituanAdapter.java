/*
 * Renders each MeiTuanBean as a city name row through CommonAdapter, and reports a tap on the name
 * with the view and the city string.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.CommonAdapter;
import com.nordaro.kuwanplant.bean.MeiTuanBean;
import com.nordaro.kuwanplant.view.OnItemClickListener1;

import java.util.List;

/**
 * 首页城市列表的适配器
 */

public class MeituanAdapter extends CommonAdapter<MeiTuanBean> {

    /**
     * Gets the tapped view and the city name. It must be set before any city is tapped, because
     * the handler calls it directly.
     */
    private OnItemClickListener1 listener;

    public void setListener(OnItemClickListener1 listener) {
        this.listener = listener;
    }

    public MeituanAdapter(Context context, int layoutId, List<MeiTuanBean> datas) {
        super(context,layoutId, datas);
    }

    @Override
    public void convert(com.nordaro.kuwanplant.activity.utils.ViewHolder holder, final MeiTuanBean cityBean) {
        holder.setText(R.id.tvCity, cityBean.getCity());
        // The click handler is set on the city text itself, so only taps on that text are
        // reported.
        TextView  tvcity = holder.getView(R.id.tvCity);
        tvcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, cityBean.getCity());
            }
        });

    }
}
