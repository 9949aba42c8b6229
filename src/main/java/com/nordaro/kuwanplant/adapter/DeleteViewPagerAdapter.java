package com.nordaro.kuwanplant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Pages over the pictures that may be deleted. After a fragment is removed from the list,
 * notifyDataSetChanged() rebuilds the pages, so the removed picture disappears.
 */
public class DeleteViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public DeleteViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
