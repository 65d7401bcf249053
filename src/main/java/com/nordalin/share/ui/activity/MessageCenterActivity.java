/*
 * Shows the message center as tabs: a ViewPager backed by MessageFragmentAdapter, with a TabLayout
 * linked to it. setup checks connectivity and shows either the message body or the no-network
 * view. It runs only at creation and when the retry button is tapped.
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
import com.nordalin.share.ui.adapter.MessageFragmentAdapter;
import com.nordalin.share.utils.NetworkUtils;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TabLayout mTab;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        initView();
        setup();
    }

    private void initView() {

        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("消息");
        initToolbarNav(mToolbar);

        mTab = (TabLayout) findViewById(R.id.tab);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        MessageFragmentAdapter adapter = new MessageFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        // This must follow setAdapter, because TabLayout builds its tabs from the pager's adapter
        // and its page titles.
        mTab.setupWithViewPager(mViewPager);

        //点击重试
        findViewById(R.id.retry_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setup();
            }
        });
    }

    /**
     * The pager is wired up in initView whatever the network state is. This method only swaps
     * which of the two containers is visible, so tapping retry after reconnecting reveals the body
     * without rebuilding it.
     */
    private void setup() {
        if (NetworkUtils.isNetworkConnected(this)) {
            findViewById(R.id.body_view).setVisibility(View.VISIBLE);
            findViewById(R.id.view_no_network).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_no_network).setVisibility(View.VISIBLE);
            findViewById(R.id.body_view).setVisibility(View.GONE);
        }
    }

}
