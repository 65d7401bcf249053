/*
 * Feeds a two-page ViewPager: each page is a TotalTudiFragment created with its page index, and
 * the tab titles come from mTab.
 */
package com.nordalin.share.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordalin.share.ui.fragment.TotalTudiFragment;

public class TotalTudiFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTab = {"徒弟", "徒孙"};

    public TotalTudiFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Both cases and the fallback return TotalTudiFragment.newInstance(position), so the index
        // passed in is all that differs between pages.
        switch (position) {
            case 0:
                return TotalTudiFragment.newInstance(position);
            case 1:
                return TotalTudiFragment.newInstance(position);
        }
        return TotalTudiFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count follows mTab, so adding a title adds a page.
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
