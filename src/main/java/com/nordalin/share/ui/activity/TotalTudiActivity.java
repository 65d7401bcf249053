/*
 * Shows the apprentice details screen: a toolbar with back navigation over a ViewPager whose pages
 * come from TotalTudiFragmentAdapter, with a TabLayout tied to it.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.nordalin.share.R;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.TotalTudiFragmentAdapter;

/**
 * The user's apprentices and grand-apprentices, one tab each.
 */
public class TotalTudiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_tudi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.shoutu_detail);
        initToolbarNav(toolbar);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter is set before the TabLayout is tied to the pager, because setupWithViewPager
        // builds its tabs from the adapter's pages and titles.
        viewPager.setAdapter(new TotalTudiFragmentAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
