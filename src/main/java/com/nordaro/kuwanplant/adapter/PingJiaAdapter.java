/*
 * Builds rows of pingjia_footview, each holding one image. Whether that image shows the add icon
 * or is hidden depends only on how many strings are in the list. Tapping a shown icon opens an
 * AlbumDialog2.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.AlbumDialog2;

import java.util.ArrayList;
import java.util.List;

public class PingJiaAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Replaced by a new AlbumDialog2 on every tap of the add icon.
     */
    private AlbumDialog2  dialog;

    public PingJiaAdapter(Context context, List<String> datas) {
        mContext = context;
        // Callers must pass an ArrayList, otherwise this cast throws ClassCastException.
        mList = (ArrayList<String>) datas;
    }

    private ArrayList<String> mList;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so every call inflates a new view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pingjia_footview, null, false);
        ImageView footView = (ImageView) view.findViewById(R.id.select_image);
        // The test uses the list size, not the position. With 2 entries, 2-1=1 is less than 2, so
        // every row shows the add icon. With 3 or more entries, every row hides it.
        if ((getCount() - 1)<2){
            footView.setImageResource(R.drawable.tianjia);

            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new AlbumDialog2(mContext);
                    dialog.show();
                }
            });

        }else {
            footView.setVisibility(View.GONE);
        }


        return view;
    }
}
