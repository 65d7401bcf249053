/*
 * Shows a category-tabbed, paged list of coupon items with a banner, fetching everything through
 * encrypted POSTs whose request id (1 list page, 2 share text, 3 categories) routes the reply in
 * onSuccessResult or onFaileResult. Start-up runs initView, then initData, which waits 800 ms
 * before asking for categories; the category reply fills the banner and both tab rows, and a tab
 * selection then asks for page 0 of that category. Pull-to-refresh, load-more and tab changes all
 * share type, index_num and isRefresh, which decide what the next list reply replaces or appends.
 * Tapping an item's share action stores that item in bean and asks for text that the reply copies
 * to the clipboard before showing a dialog.
 */
package com.nordalin.share.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.bean.TaoCommendBean;
import com.nordalin.share.bean.TaoShopBean;
import com.nordalin.share.bean.TaoTypeBean;
import com.nordalin.share.bean.result.TaoCommendResult;
import com.nordalin.share.bean.result.TaoShopResult;
import com.nordalin.share.bean.result.TaoTypeResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.TaoShopAdapter;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.ui.view.dialog.TaoCommendDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaoBaoActivity extends BaseActivity implements BaseListAdapter.ListAdapterHost, TaoShopAdapter.OnTaoCommendListener,SuperRefreshLayout.RefreshListener, ResultCallback.ResultListener {
    private final static String TAG = TaoBaoActivity.class.getName();
    private Toolbar mToolbar;
    protected SuperRefreshLayout mRefreshLayout;
    private ListView mListView;
    private View mFooterView;
    private TextView mFooterText;
    private ProgressBar mFooterProgressBar;
    private ImageView mFooterImage;
    private TaoShopAdapter mAdapter;
    private RequestManager mManager;
    private RelativeLayout view_layout;
    private View noNetworkView;
    private Button retryView;
    private ImageView view_banner;
    private TabLayout view_tabs;
    private TabLayout view_tabs_top;
    /**
     * Categories in tab order; index i matches tab i in both view_tabs and view_tabs_top, which is
     * how the two tab listeners find each other's tab.
     */
    private TaoTypeBean.FirstListBean[] titles;
    /**
     * list_id of the selected category, sent as "type" with every list request, including refresh
     * and load-more.
     */
    private String type;
    /**
     * Zero-based page number sent as "index_num"; reset to 0 on refresh or tab change and raised
     * by one on each load-more.
     */
    private int index_num = 0;
    /**
     * True when the next list reply should replace the adapter's items, false when it should
     * append them.
     */
    private boolean isRefresh = true;
    /**
     * Item whose share text was last requested; the share-text reply puts it in the dialog, so the
     * dialog shows whichever item was tapped most recently.
     */
    private TaoShopBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao);
        initView();
        initData();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Only an empty list triggers loading, so the retry button does nothing once items are
        // shown.
        if (mAdapter.getCount() == 0) {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                noNetworkView.setVisibility(View.VISIBLE);
                view_layout.setVisibility(View.GONE);
            } else {
                noNetworkView.setVisibility(View.GONE);
                view_layout.setVisibility(View.VISIBLE);
                // The spinner is stopped by a list response (id 1), any failure, or a category
                // response (id 3) without categories; one with categories leaves it running.
                mRefreshLayout.setRefreshing(true);
                // The category request is sent 800 ms after the spinner starts.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                }, 800);
            }

        }


    }

    /**
     * 获取数据
     */
    private void setData() {
        // userBean comes from BaseActivity; without it no request is sent and the spinner started
        // in initData keeps running.
        if (null == userBean) {
            ToastUtils.getInstance().showToast(mContext, "用户信息已失效，请重新登录");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", userBean.getId());

            if (params != null && params.size() > 0) {
                post(params, ApiUrls.listName, 3, false);
            }
        }
    }

    /**
     * Params are turned into JSON, encrypted and sent in the single ApiUrls.channel field; the id
     * comes back to onSuccessResult/onFaileResult to pick the handler.
     */
    private void post(Map<String, String> params, String url, int requestId, boolean showProgress) {
        // Every caller in this class passes false for showProgress.
        OkHttpUtils.post()
                .addParams(ApiUrls.channel, CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params)))
                .url(url)
                .build()
                .execute(new ResultCallback(this, requestId, showProgress));
    }

    private void initView() {
        // ll_start_bar is a BaseActivity field; it is given the primary colour as a status-bar
        // strip.
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("淘宝好券");
        mToolbar.inflateMenu(R.menu.search_shop_menu);
        initToolbarNav(mToolbar);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_search:
                        Intent intent = new Intent(TaoBaoActivity.this, SearchShopActivity.class);
                        startActivity(intent);
                        break;

                }
                // Returns false even after starting the search screen, so the click is not
                // reported as consumed.
                return false;
            }
        });
        mRefreshLayout = (SuperRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        view_layout = (RelativeLayout) findViewById(R.id.view_layout);
        noNetworkView = findViewById(R.id.view_no_network);
        retryView = (Button) findViewById(R.id.retry_view);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // The banner and the in-list tab row become list headers at positions 0 and 1; onScroll
        // and the setSelection(1) call depend on that order.
        View header_view = LayoutInflater.from(mContext).inflate(R.layout.tao_banner_layout, null);
        view_banner = (ImageView) header_view.findViewById(R.id.view_banner);
        view_tabs_top = (TabLayout) findViewById(R.id.tab_top);
        View tab_layout = LayoutInflater.from(mContext).inflate(R.layout.tab_banner_layout_menu, null);
        view_tabs = (TabLayout) tab_layout.findViewById(R.id.tab);

        mListView = (ListView) findViewById(R.id.listView);
        mListView.addHeaderView(header_view);
        mListView.addHeaderView(tab_layout);

        mAdapter = new TaoShopAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setTaoCommendListener(this);


        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_view_footer, null);
        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pb_footer);
        mFooterImage = (ImageView) mFooterView.findViewById(R.id.tv_footer_image);
        // Added with null data, so a tap on the footer yields a null item and is ignored by the
        // click listener below.
        mListView.addFooterView(mFooterView, null, true);
        // Kept hidden until showNoMoreView makes it visible after the first reply.
        mListView.setVisibility(View.GONE);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Headers and footer were added, so parent's adapter is a wrapping
                // HeaderViewListAdapter; header and footer positions return their null data object
                // rather than a TaoShopBean.
                TaoShopBean bean = (TaoShopBean) parent.getAdapter().getItem(position);
                if (bean != null) {
                    Intent intent = new Intent(TaoBaoActivity.this, TaoDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bundle_key", bean);
                    intent.putExtra("intent_key", mBundle);
                    startActivity(intent);
                }
            }
        });


        // Both tab rows mirror each other: tapping tab 2 here selects header tab 2, whose listener
        // finds this tab already selected and sends the request, so one tap sends one list request
        // instead of two.
        view_tabs_top.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (titles != null) {
                    for (int i = 0; i < titles.length; i++) {
                        // Tabs are matched to categories by their displayed name, not by position.
                        if (tab.getText().equals(titles[i].getList_name())) {
                            //先同步选中列表头部的标签，两组标签一致后再加载该分类数据
                            TabLayout.Tab headerTab = view_tabs.getTabAt(i);
                            if (headerTab != null && !headerTab.isSelected()) {
                                headerTab.select();
                            } else {
                                // Resets paging to page 0 in replace mode before requesting the
                                // newly chosen category.
                                type = titles[i].getList_id();
                                index_num = 0;
                                isRefresh = true;
                                mRefreshLayout.setRefreshing(true);
                                Map<String, String> params = new HashMap<>();
                                params.put("type", titles[i].getList_id());
                                params.put("index_num", String.valueOf(index_num));
                                if (params != null && params.size() > 0) {
                                    post(params, ApiUrls.taobaoList, 1, false);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        view_tabs.addOnTabSelectedListener(new HeaderTabListener());
    }

    /**
     * Attached to view_tabs (the list-header tabs); mirrors the listener on
     * view_tabs_top with the two layouts swapped.
     */
    class HeaderTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (titles != null) {
                for (int i = 0; i < titles.length; i++) {
                    if (tab.getText().equals(titles[i].getList_name())) {
                        //先同步选中顶部悬浮的标签，两组标签一致后再加载该分类数据
                        TabLayout.Tab top = view_tabs_top.getTabAt(i);
                        if (top != null && !top.isSelected()) {
                            top.select();
                        } else {
                            type = titles[i].getList_id();
                            index_num = 0;
                            isRefresh = true;
                            mRefreshLayout.setRefreshing(true);
                            Map<String, String> params = new HashMap<>();
                            params.put("type", titles[i].getList_id());
                            params.put("index_num", String.valueOf(index_num));
                            if (params != null && params.size() > 0) {
                                post(params, ApiUrls.taobaoList, 1, false);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    @Override
    public void onSuccessResult(String result, int requestId) {
        // Every reply is decrypted before the request id is checked, mirroring the encryption done
        // in post.
        String json = CryptoUtils.CipherHelper.getInstance().decrypt(result);
        if (requestId == 1) {
            //获取数据成功
            Log.i(TAG, json);
            // A list reply parsed to null shows only the empty footer and leaves the spinner state
            // unchanged.
            TaoShopResult mResult = TaoShopResult.parseToT(json, TaoShopResult.class);
            if (mResult != null) {
                List<TaoShopBean> mList = mResult.getData();
                if (mList != null) {
                    if (mList.size() == 0) {
                        // An empty refresh page clears the list; an empty load-more page keeps
                        // the items already shown.
                        if (isRefresh) {
                            mAdapter.clear();
                        }
                        showNoMoreView(0);
                    } else {
                        // A full page of 20 items means another page may exist; e.g. 20 items
                        // keeps load-more on, while 12 items turns it off and showNoMoreView(12)
                        // shows the "no more" footer.
                        if (mList.size() >= 20) {
                            mRefreshLayout.setCanLoadMore();
                        } else {
                            //加载数据完毕
                            mRefreshLayout.setNoMoreData();
                        }
                        // A refresh or tab change replaces the list; load-more (isRefresh false)
                        // appends.
                        if (isRefresh) {
                            mAdapter.clear();
                        }
                        mAdapter.addItem(mList);

                        // When the floating tab row is visible the user had scrolled past the
                        // banner; position 1 is the in-list tab row, so the new results start just
                        // under the tabs instead of under the banner.
                        if (view_tabs_top.getVisibility() == View.VISIBLE && isRefresh) {
                            mListView.setSelection(1);
                        }
                        showNoMoreView(mList.size());

                    }
                } else {
                    //获取数据为空
                    mAdapter.clear();
                    showNoMoreView(0);
                }
                mRefreshLayout.onLoadComplete();
            } else {
                showNoMoreView(0);
            }

        } else if (2 == requestId) {
            Log.i(TAG, json);
            TaoCommendResult mResult = TaoCommendResult.parseToT(json, TaoCommendResult.class);
            if (mResult != null) {
                TaoCommendBean mBean = mResult.getData();
                if (mBean != null) {
                    // The returned text is placed on the clipboard before the dialog opens, so it
                    // is already copied whichever dialog button is pressed.
                    ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(mBean.getModel());
                    final TaoCommendDialog dialog = new TaoCommendDialog();
                    Bundle mBundle = new Bundle();
                    // Uses the bean stored by setTaoCommend, not anything from this reply.
                    mBundle.putSerializable("bundle_key", bean);
                    dialog.setArguments(mBundle);
                    dialog.show(getSupportFragmentManager(), "TaoCommend");
                    // The listener is set after show(); the dialog's buttons route their clicks
                    // through it by view id.
                    dialog.setOnCommendClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.btn_cancel:
                                    dialog.dismiss();
                                    break;
                                case R.id.btn_ok:
                                    // Opens the URI scheme parsed below; if no app handles it,
                                    // startActivity throws, the catch shows a toast, and finally
                                    // dismisses the dialog in both cases.
                                    try {
                                        Uri uri = Uri.parse("taobao://");
                                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(i);
                                    } catch (Exception e) {
                                        ToastUtils.getInstance().showToast(mContext, "无法打开淘宝，请检查您是否安装淘宝客户端");
                                    } finally {
                                        dialog.dismiss();
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，2），请稍后再试");
                }
            } else {
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，1），请稍后再试");
            }

        } else if (requestId == 3) {
            Log.i(TAG, json);
            Log.i(TAG, json);
            TaoTypeResult mResult = TaoTypeResult.parseToT(json, TaoTypeResult.class);
            if (mResult != null) {
                TaoTypeBean mBean = mResult.getData();
                if (mBean != null) {
                    // An empty image URL hides the banner instead of showing the placeholder.
                    if (TextUtils.isEmpty(mBean.getImg_url())) {
                        view_banner.setVisibility(View.GONE);
                    } else {
                        view_banner.setVisibility(View.VISIBLE);
                        // The placeholder drawable shows while loading and also replaces a failed
                        // download.
                        Glide.with(this).load(mBean.getImg_url()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.holder).error(R.drawable.holder).into(view_banner);
                    }

                    // Categories are copied into an array so that index i lines up with the tab
                    // added at index i below.
                    titles = new TaoTypeBean.FirstListBean[mBean.getFirstList().size()];
                    for (int i = 0; i < titles.length; i++) {
                        titles[i] = mBean.getFirstList().get(i);
                    }
                    if (titles.length > 0) {
                        // Both rows are emptied first so a repeated category reply does not add
                        // tabs twice.
                        if (view_tabs.getTabCount() > 0) {
                            view_tabs.removeAllTabs();
                        }
                        if (view_tabs_top.getTabCount() > 0) {
                            view_tabs_top.removeAllTabs();
                        }
                        for (int i = 0; i < titles.length; i++) {
                            // Adding the first tab to an empty TabLayout selects it, which fires
                            // the listeners above and sends the first list request.
                            view_tabs.addTab(view_tabs.newTab().setText(titles[i].getList_name()));
                            view_tabs_top.addTab(view_tabs_top.newTab().setText(titles[i].getList_name()));
                        }
                    }
                }
            }
            // Without a category no list request follows: the spinner stops and the empty state
            // shows.
            if (titles == null || titles.length == 0) {
                mRefreshLayout.onLoadComplete();
                showNoMoreView(0);
            }
        }


    }

    /**
     * 显示footer
     */
    private void showNoMoreView(int count) {
        // With count 0 and no items the "no message" footer (type 5) shows; with count 0 but items
        // already shown, the else branch marks the list as having no more data.
        if (count == 0 && mAdapter.getCount() == 0) {
            mListView.setVisibility(View.VISIBLE);
            setFooterType(5);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            // A page shorter than 20 with items shown ends paging and shows the "no more" footer
            // (type 2); a full page leaves the footer unchanged.
            if (count < 20 && mAdapter.getCount() > 0) {
                mRefreshLayout.setNoMoreData();
                setFooterType(2);
            }
        }
    }

    /**
     * Type 1 shows loading, 2 "no more", 5 the empty-state image and text; any other value only
     * makes the footer visible.
     */
    protected void setFooterType(int type) {
        try {
            mFooterView.setVisibility(View.VISIBLE);
            switch (type) {
                case 2:
                    mFooterImage.setVisibility(View.GONE);
                    mFooterText.setText(mContext.getResources().getString(R.string.footer_type_not_more));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    mFooterImage.setVisibility(View.GONE);
                    mFooterText.setText(mContext.getResources().getString(R.string.footer_type_loading));
                    mFooterProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mFooterImage.setVisibility(View.VISIBLE);
                    mFooterText.setText(mContext.getResources().getString(R.string.footer_type_not_message));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFaileResult(String result, int requestId) {
        // Each request id gets its own failure toast code, 4, 5 or 6, so the code shows which
        // request failed.
        if (requestId == 1) {
            ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，4），请稍后再试");
        } else if (requestId == 2) {
            ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，5），请稍后再试");

        } else if (requestId == 3) {
            ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，6），请稍后再试");

        }
        // Stops the spinner after a failure of any request id, including an unknown one.
        mRefreshLayout.onLoadComplete();
    }

    @Override
    public RequestManager getImgLoader() {
        // One Glide RequestManager is created on first use and reused by the adapter; onDestroy
        // releases it.
        if (mManager == null) {
            mManager = Glide.with(this);
        }
        return mManager;
    }

    @Override
    public Context getContext() {
        // Falls back to this activity when BaseActivity has not set mContext.
        if (mContext == null) {
            mContext = this;
        }
        return mContext;
    }

    @Override
    public Date getSystemTime() {
        return new Date();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mManager != null) {
            mManager.onDestroy();
        }
    }

    @Override
    public void onRefreshing() {
        //刷新数据
        index_num = 0;
        isRefresh = true;
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("index_num", String.valueOf(index_num));
        if (params != null && params.size() > 0) {
            post(params, ApiUrls.taobaoList, 1, false);
        }
    }

    @Override
    public void onLoadMore() {
        //加载更多
        isRefresh = false;
        // The page number is raised before the request is sent; a failed load-more does not lower
        // it again.
        index_num++;
        // Shows the loading footer until the reply calls showNoMoreView or the footer is left as
        // is.
        setFooterType(1);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("index_num", String.valueOf(index_num));
        if (params != null && params.size() > 0) {
            post(params, ApiUrls.taobaoList, 1, false);
        }
    }

    @Override
    public void onIsTop(boolean isTop) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //列表滚过头部后显示顶部悬浮标签
        if (firstVisibleItem >= 1) {
            view_tabs_top.setVisibility(View.VISIBLE);
        } else {
            view_tabs_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTaoCommend(TaoShopBean bean) {
        // A null item sends nothing and leaves the previously stored bean in place.
        if (bean != null) {
            this.bean = bean;
            Map<String, String> params = new HashMap<>();
            // Only the item URL is sent; the reply (id 2) supplies the text that is copied to the
            // clipboard.
            params.put("item_url", bean.getItem_url());
            post(params, ApiUrls.taobaoShare, 2, false);
        }
    }
}
