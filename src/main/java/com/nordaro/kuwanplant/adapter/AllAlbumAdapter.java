/*
 * Shows a grid of image paths loaded with Glide. Tapping an image toggles its checkbox and adds
 * the path to selectList or removes it. getSelectList returns that same live list, so callers see
 * selections as they are made. Selection is keyed by the path string.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.nordaro.kuwanplant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片 Adapter
 */

public class AllAlbumAdapter extends SuperBaseAdapter<String> {

    private Context mContext;
    /**
     * Public and returned directly by getSelectList, so outside changes affect which boxes appear
     * checked on the next bind.
     */
    public List<String> selectList = new ArrayList<>();

    public AllAlbumAdapter(Context context, List<String> data) {
        super(context, data);
        mContext = context;
    }

    public List<String> getSelectList() {
        return selectList;
    }

    @Override
    protected void convert(BaseViewHolder holder, final String item, int position) {
        // Glide loads the image at 200 by 300 pixels instead of its full size.
        Glide.with(mContext).load(item).override(200, 300).into((ImageView) holder.getView(R.id.image));

        final CheckBox checkBox = holder.getView(R.id.check);
        // A reused row shows the selection of the item it is bound to now.
        checkBox.setChecked(selectList.contains(item));
        final ImageView imageView = holder.getView(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox state decides the direction: checked means deselect and remove the
                // matching path, unchecked means select and append it.
                if (checkBox.isChecked()){
                    checkBox.setChecked(false);
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).equals(item)){
                            selectList.remove(i);
                        }
                    }
                } else {
                    checkBox.setChecked(true);
                    selectList.add(item);
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.all_album_item;
    }
}
