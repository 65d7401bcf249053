/*
 * Supplies a view pager with five message pages. Each page is a MessageFragment built from its own
 * position, and its tab title is the entry at that position in mTab, so the array length sets the
 * page count.
 */
package com.nordalin.share.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordalin.share.ui.fragment.MessageFragment;

public class MessageFragmentAdapter extends FragmentPagerAdapter{
    public static final int MESSAGE_ALL=0;
    public static final int MESSAGE_ADV=1;
    public static final int MESSAGE_SIGN=2;
    public static final int MESSAGE_AWARD=3;
    public static final int MESSAGE_OTHER=4;
    /**
     * Index order matches the MESSAGE_ constants, so position 0 is MESSAGE_ALL and position 4 is
     * MESSAGE_OTHER.
     */
    private String mTab[]={"全部","广告","签到","摇奖","其它"};
    public MessageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return MessageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
