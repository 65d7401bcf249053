package com.nordalin.share.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordalin.share.ui.fragment.SharePhotoFragment;

import java.util.List;

public class PhotoFragmentAdapter extends FragmentPagerAdapter{
    /**
     * The list is kept by reference. Its size is the page count, and each entry is the picture url
     * for its page.
     */
    List<String> mUrls;
    public PhotoFragmentAdapter(FragmentManager fm, List<String> urls) {
        super(fm);
        this.mUrls=urls;
    }

    @Override
    public Fragment getItem(int position) {
        return SharePhotoFragment.newInstance(position,mUrls.get(position));
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }
}
