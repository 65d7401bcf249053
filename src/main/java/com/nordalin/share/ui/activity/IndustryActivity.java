/*
 * Lets the user pick one industry from a list the caller supplies and hands that choice back. The
 * caller passes a serialized list of InformationPerfectBean, and each entry becomes an
 * IndustryBean: manage turns into the name and manage_id into the id. The list view is first
 * filled from the shared EQFApplication.beans cache. Only when that cache is empty does setup call
 * featchData, which loads the intent list into the view and copies it into the cache. Tapping a
 * row returns its name and id to the caller with result code 200 and closes the screen.
 */
package com.nordalin.share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.IndustryBean;
import com.nordalin.share.bean.InformationPerfectBean;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.IndustryAdapter;
import com.nordalin.share.ui.view.SuperRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择行业
 */
public class IndustryActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, BaseListAdapter.ListAdapterHost, SuperRefreshLayout.RefreshListener {

    private ListView listView;
    private IndustryAdapter adapter;
    private Toolbar mToolbar;
    /**
     * Built in onCreate from the intent extra; it stays null when the extra is absent.
     */
    private List<IndustryBean> list;

    public final static String FLAG_INDUSTRY = "industry";
    /**
     * The same key is read on input as a whole list and written on output as one chosen id, so
     * callers must read the result extra as a single value.
     */
    public final static String FLAG_INDUSTRY_ID = "industry_id";

    protected SuperRefreshLayout mRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);

        // The unchecked cast means that an extra of any other serializable type fails here with a
        // ClassCastException.
        @SuppressWarnings("unchecked")
        List<InformationPerfectBean> inlist = (List<InformationPerfectBean>) getIntent().getSerializableExtra(FLAG_INDUSTRY_ID);
        // With no extra, neither initView nor setup runs, so the layout shows with no adapter, no
        // refresh listener and no retry handler.
        if (inlist != null) {
            list = new ArrayList<IndustryBean>();
            for (int i = 0; i < inlist.size(); i++) {
                IndustryBean bean = new IndustryBean();
                bean.setName(inlist.get(i).getManage());
                bean.setId(inlist.get(i).getManage_id());
                list.add(bean);
            }

            // initView has to come first, because setup reads the adapter that initView creates.
            initView();
            setup();
        }

    }


    private void initView() {

        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("选择从事行业");
        initToolbarNav(mToolbar);


        mRefreshLayout = (SuperRefreshLayout) findViewById(R.id.superRefreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new IndustryAdapter(this);
        // The cache is loaded before setup checks the count. For example, if the cache still holds
        // 5 entries from an earlier visit, those 5 are shown and this intent's list is ignored
        // until the user pulls to refresh.
        adapter.clear();
        adapter.addItem(EQFApplication.beans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        Button retryView = (Button) findViewById(R.id.retry_view);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setup();
            }
        });
    }

    private void setup() {
        // A count of zero occurs only when the cache was empty, so this is the one path where the
        // intent list reaches the screen on first open.
        if (adapter.getCount() <= 0)
            featchData();
    }


    private void featchData() {
        adapter.clear();
        adapter.addItem(list);
        // Clearing the cache and then adding everything makes it mirror the list exactly, which
        // later openings of this screen then show first.
        EQFApplication.beans.clear();
        EQFApplication.beans.addAll(list);

    }

    @Override
    public RequestManager getImgLoader() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent();
        // The position is looked up in the adapter's data list, which is the list featchData or
        // the cache put there.
        intent.putExtra(FLAG_INDUSTRY, adapter.getDatas().get(position).getName());
        intent.putExtra(FLAG_INDUSTRY_ID, adapter.getDatas().get(position).getId());

        // The result code is 200, not RESULT_OK, so callers must compare against 200 to accept the
        // choice.
        setResult(200, intent);
        finish();

    }

    /**
     * Pull-to-refresh rebuilds the list from the intent data and stops the spinner; nothing is
     * fetched from the network.
     */
    @Override
    public void onRefreshing() {
        // Each refresh also overwrites EQFApplication.beans with this intent's list, so it
        // replaces whatever an earlier screen left in the cache.
        featchData();
        mRefreshLayout.onLoadComplete();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onIsTop(boolean isTop) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
