/*
 * Feeds a ViewPager from a list of fragments supplied by the caller: page i is fragments.get(i),
 * and the page count is the list's size.
 */
package com.nordaro.kuwanplant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over the fragments of the full-screen picture viewer.
 */
public class PhotoViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's list is kept rather than copied, so later changes to it show after
     * notifyDataSetChanged().
     */
    private List<Fragment> fragments;

    public PhotoViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
}
