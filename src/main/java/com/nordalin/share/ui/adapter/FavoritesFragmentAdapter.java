/*
 * Feeds the favorites pager five pages, each a FavoritesFragment created for one content type,
 * with tab titles taken from mTab in the same order.
 */
package com.nordalin.share.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordalin.share.ui.fragment.FavoritesFragment;

/**
 * 收藏
 */
public class FavoritesFragmentAdapter extends FragmentPagerAdapter {
    public static final int FAVORITES_ALL = 0;  //全部
    public static final int FAVORITES_COMMON = 1;  //普通
    public static final int FAVORITES_LINK =2;  //跳转链接
    public static final int FAVORITES_REPORT =4;  //报告
    public static final int FAVORITES_VOTE = 5;  //投票
    private String[] mTab = {"全部", "跳转", "报告", "投票", "普通"};

    public FavoritesFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    // 标签位置与收藏类型的对应
    @Override
    public Fragment getItem(int position) {
        // Tab positions and type codes differ, so each tab is mapped explicitly: position 3 asks
        // for type 5 and position 4 for type 1. Only position 0 falls through, yielding type 0,
        // the all tab.
        if (position == 3) return FavoritesFragment.newInstance(FAVORITES_VOTE);
        if (position == 4) return FavoritesFragment.newInstance(FAVORITES_COMMON);
        if (position == 1) return FavoritesFragment.newInstance(FAVORITES_LINK);
        if (position == 2) return FavoritesFragment.newInstance(FAVORITES_REPORT);
        return FavoritesFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count follows the title array, so adding a tab needs both a title and a case in
        // getItem.
        return this.mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.mTab[position];
    }
}
