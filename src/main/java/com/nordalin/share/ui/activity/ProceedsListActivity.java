/*
 * Hosts two ranking pages, total and monthly, in a ViewPager and keeps a RadioGroup in step with
 * it in both directions. onCreate must call initView before initToolbar and initData, because both
 * use the views it finds. Swiping to a page checks the matching button, and checking a button
 * moves the pager to its page.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import com.nordalin.share.R;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.SyPagerAdapter;
import com.nordalin.share.ui.fragment.ProceedMonthFragment;
import com.nordalin.share.ui.fragment.ProceedTotalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:收益排行榜
 */

public class ProceedsListActivity extends BaseActivity implements View.OnClickListener {
    Toolbar mToolbar;
    RadioGroup rg_menu;//切换总榜/月榜
    ViewPager viewPager;
    /**
     * Total and Month are page indices, and they match the order in which initData adds the
     * fragments to the list.
     */
    private static final int Total = 0;//总榜
    private static final int Month = 1;//月榜
    List<Fragment> fragments;
    FragmentManager fragmentManager;
    ProceedTotalFragment proceedTotalFragment;
    ProceedMonthFragment proceedMonthFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceeds_list);
        initView();
        initToolbar();
        initData();
    }

    private void initData() {
        fragments = new ArrayList<>();
        proceedTotalFragment = ProceedTotalFragment.newInstance();
        proceedMonthFragment = ProceedMonthFragment.newInstance();
        fragments.add(proceedTotalFragment);
        fragments.add(proceedMonthFragment);
        fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new SyPagerAdapter(fragments,fragmentManager));
        viewPager.setCurrentItem(Total);
        // Positions other than 0 and 1 are ignored; with two fragments, no other position occurs.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // Checking the button fires the RadioGroup listener below, which then sets the
                    // pager to the page it is already on.
                    rg_menu.check(R.id.rb_total);
                } else if (position == 1) {
                    rg_menu.check(R.id.rb_month);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Maps the checked button id back to a page index; any id other than the two buttons
        // leaves the pager unchanged.
        rg_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_total) {
                    viewPager.setCurrentItem(Total);
                } else if (checkedId == R.id.rb_month) {
                    viewPager.setCurrentItem(Month);
                }
            }
        });
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rg_menu = (RadioGroup) findViewById(R.id.rg_menu);
    }

    private void initToolbar() {
        mToolbar.setTitle("收益排行");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onClick(View view) {

    }
}
