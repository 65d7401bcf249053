/*
 * Feeds a ViewPager from a list of fragments given up front; page i is the list's fragment i.
 */
package com.nordalin.share.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages over a fixed list of fragments. */
public class SyPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public SyPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is held as given, so getCount follows its size.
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
