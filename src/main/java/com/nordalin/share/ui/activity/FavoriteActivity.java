/*
 * Hosts the favorites screen: it colors the status bar area, titles the toolbar, and links a tab
 * strip to a pager whose pages come from FavoritesFragmentAdapter. The body or a no-network panel
 * is then shown depending on connectivity, checked once at creation and again from the retry
 * button.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.FavoritesFragmentAdapter;
import com.nordalin.share.utils.NetworkUtils;

//我的收藏页
public class FavoriteActivity extends BaseActivity {
    private TabLayout mTab;
    private Toolbar mToolbar;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        initView();
        setup();
    }

    private void initView() {
        // ll_start_bar is inherited from BaseActivity; it is looked up before StatusBarColor so
        // that call has a view to act on.
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_statr_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("我的收藏");
        initToolbarNav(mToolbar);
        mTab = (TabLayout) findViewById(R.id.tab);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new FavoritesFragmentAdapter(getSupportFragmentManager()));
        // The adapter is set first so setupWithViewPager can build one tab per page, titled from
        // getPageTitle.
        mTab.setupWithViewPager(mViewPager);
        //点击重试
        findViewById(R.id.retry_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Retry only repeats the connectivity check and the view toggle; it does not
                // recreate the pager's fragments.
                setup();
            }
        });

    }


    private void setup() {
        if(NetworkUtils.isNetworkAvailable(this)){
            findViewById(R.id.body_view).setVisibility(View.VISIBLE);
            findViewById(R.id.view_no_network).setVisibility(View.GONE);
        }else{
            findViewById(R.id.view_no_network).setVisibility(View.VISIBLE);
            findViewById(R.id.body_view).setVisibility(View.GONE);
        }
    }
}
