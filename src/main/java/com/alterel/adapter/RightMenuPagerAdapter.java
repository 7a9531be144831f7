/*
 * Feeds a ViewPager from a list of fragments. setFragments swaps the list in and announces it with
 * notifyDataSetChanged, and getItem and getCount read it by position.
 */
package com.alterel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面各页的 Fragment 适配器
 */
public class RightMenuPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<Fragment>();

    public RightMenuPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // Keeps the caller's list itself, not a copy, so later edits to it change getCount.
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
