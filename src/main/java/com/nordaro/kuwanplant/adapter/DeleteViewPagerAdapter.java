package com.nordaro.kuwanplant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Pages over the pictures that may be deleted. After a fragment is removed from the list,
 * notifyDataSetChanged() rebuilds the pages, so the removed picture disappears.
 */
public class DeleteViewPagerAdapter extends PhotoViewPagerAdapter {

    public DeleteViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
