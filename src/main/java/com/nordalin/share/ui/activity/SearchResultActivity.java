/*
 * Shows a paged list of ad items from the search endpoint, either for a typed keyword or for a
 * banner category passed in the launch intent. initData picks the mode: a plain string extra
 * starts a keyword search, and a bundled banner starts a category listing with an image header.
 * Both modes put their parameters in a map, turn it into JSON, encrypt it and post it as the
 * single field "c", and the encrypted reply returns through onSuccessResult as request 1.
 * Pull-to-refresh and new searches reset index_num and set isSearsh so the reply replaces the
 * rows, while load-more clears isSearsh so the reply is appended. showNoMoreView then chooses
 * between the list, the empty view and the no-more footer.
 */
package com.nordalin.share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.BannerBean;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.bean.result.AdvBeanListResult;
import com.nordalin.share.bean.result.AdvBeanResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.AdvAdapter;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果列表
 */
public class SearchResultActivity extends BaseActivity implements BaseListAdapter.ListAdapterHost,
        SuperRefreshLayout.RefreshListener, ResultCallback.ResultListener {

    /**
     * Tag for the Log calls in this screen.
     */
    private static final String TAG = SearchResultActivity.class.getSimpleName();

    /**
     * SEARCH is keyword mode and OTHER is banner category mode; initData sets it, and onRefreshing
     * and onLoadMore read it to choose which request to send.
     */
    enum Type {SEARCH, OTHER}

    protected SuperRefreshLayout mRefreshLayout;
    private View mFooterView;
    private TextView mFooterText;
    private ProgressBar mFooterProgressBar;
    /**
     * Footer states for setFooterType.
     */
    public static final int TYPE_LOADING = 0, TYPE_LOADMORE = 1, TYPE_NO_MORE = 2, TYPE_ERROR = 3, TYPE_NET_ERROR = 4;

    SearchView searchView;
    /**
     * Text field inside searchView; initData writes the incoming keyword into it, and its IME
     * action starts new searches.
     */
    SearchView.SearchAutoComplete tv;
    /**
     * Created lazily by getImgLoader and released in onDestroy.
     */
    RequestManager mManager;
    Toolbar mToolbar;
    private LinearLayout noMessageView;
    private LinearLayout noNetworkView;
    private Button retryView;
    /**
     * Paging cursor sent as index_num. A refresh or a new search resets it to 0, and every parsed response
     * replaces it with the server's value. SetData sends whatever value it currently holds.
     */
    private int index_num = 0;
    /**
     * When true, the next successful response replaces the list; when false, it is appended.
     * A refresh or a new search sets it and onLoadMore clears it.
     */
    private boolean isSearsh = false;
    private ImageView imageView;

    ListView listView;
    AdvAdapter adapter;
    /**
     * Backing list handed to the adapter; the adapter's clear and addAll change what is shown.
     */
    List<AdvBean> list;
    /**
     * Current keyword, sent as "key"; it comes from the intent in SEARCH mode or from the text
     * field on an IME search.
     */
    String msg;
    /**
     * Comma-joined saved search terms, reloaded from prefs on each IME search.
     */
    String history;
    /**
     * Banner from the intent in OTHER mode, supplying the title, header image, category id (href)
     * and the header's link; it stays null in SEARCH mode.
     */
    BannerBean bean;
    Type type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initView();
        initData();
    }

    /**
     * "intent_key" is first read as a bundle; only when no bundle is present is the same key read
     * as a keyword string.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("intent_key");
            if (bundle == null) {
                type = Type.SEARCH;
                msg = intent.getStringExtra("intent_key");
                tv.setText(msg);
                SetSearchData();
            } else {
                type = Type.OTHER;
                bean = (BannerBean) bundle.getSerializable("bundle_key");
                mToolbar.setTitle(bean.getEntity_name());
                searchView.setVisibility(View.GONE);
                if (bean != null) {
                    // Inflated with listView as parent only for layout params; it isn't attached
                    // here but by the delayed runnable below.
                    final View header = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_header, listView, false);
                    imageView = (ImageView) header.findViewById(R.id.iv_header);
                    // The header is loaded and added only when the banner URL is non-empty, so a
                    // banner with no image gets no header row.
                    if (SpanUtils.getInstance().isNotEmpty(bean.getBanner())) {
                        Glide.with(mContext).load(bean.getBanner()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.holder)).
                                error(ResourceUtils.getInstance().getDrawable(R.drawable.holder)).
                                into(imageView);
                        // Adds the header 800 ms later on the main thread, while SetData below
                        // starts its own 800 ms delayed request.
                        mHandle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.addHeaderView(header);
                            }
                        },800);
                    }
                    // Runs whether or not a header was added.
                    SetData();
                }
            }
        }
    }

    /**
     * Created on the main thread with the activity, so its posted runnables run on the main
     * thread.
     */
    Handler mHandle = new Handler();

    /**
     * Category listing: empty key, category_id taken from the banner's href, for the page index_num
     * names.
     */
    private void SetData() {
        // Offline, the no-network view replaces the list and nothing is sent, and the refresh
        // spinner isn't started.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            noNetworkView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setRefreshing(true);
            noNetworkView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            // The request goes out 800 ms after the spinner starts, posted through the view onto
            // the main thread.
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bean != null) {
                        Map<String, Object> map = new HashMap<>();
                        // Location falls back in order: saved city id as an Integer, then the
                        // located city's name, then a fixed nationwide string. For example, saved
                        // id "21" sends 21, while an empty id with located name "Hangzhou" sends
                        // "Hangzhou".
                        CityBean cityBean = AppPrefs.getInstance().getSavedCity(mContext);
                        if (SpanUtils.getInstance().isNotEmpty(cityBean.getId()))
                            map.put("location", Integer.parseInt(cityBean.getId()));
                        else {
                            CityBean locationBean = AppPrefs.getInstance().getLocationCity(mContext);
                            if (SpanUtils.getInstance().isNotEmpty(locationBean.getName()))
                                map.put("location", locationBean.getName());
                            else
                                map.put("location", "全国");
                        }
                        map.put("key", "");
                        map.put("index_num", index_num);
                        map.put("user_id", userBean.getId());
                        map.put("lng", Constants.longitude);
                        map.put("lat", Constants.latitude);
                        map.put("category_id", bean.getHref());
                        // ResultCallback with id 1 routes the reply to this activity's
                        // onSuccessResult or onFaileResult.
                        OkHttpUtils.post().addParams("c", CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map))).url(ApiUrls.searchIndexTask).
                                build().execute(new ResultCallback(SearchResultActivity.this, 1, false));
                    }
                }
            }, 800);
        }
    }

    /**
     * Keyword-mode counterpart of SetData: same network check and spinner, then onRefshing runs
     * after 800 ms.
     */
    private void SetSearchData() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            noNetworkView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            noNetworkView.setVisibility(View.GONE);
            mRefreshLayout.setRefreshing(true);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefshing();
                }
            }, 800);
        }
    }

    /**
     * Sends the keyword query for the page index_num names; isSearsh decides whether the result
     * replaces or extends the list. Without a user, it only shows a toast and sends nothing.
     */
    private void onRefshing() {
        if (userBean != null) {
            Map<String, Object> map = new HashMap<>();
            // Same three-step location fallback as SetData.
            CityBean cityBean = AppPrefs.getInstance().getSavedCity(mContext);
            if (SpanUtils.getInstance().isNotEmpty(cityBean.getId()))
                map.put("location", Integer.parseInt(cityBean.getId()));
            else {
                CityBean locationBean = AppPrefs.getInstance().getLocationCity(mContext);
                if (SpanUtils.getInstance().isNotEmpty(locationBean.getName()))
                    map.put("location", locationBean.getName());
                else
                    map.put("location", "全国");
            }
            map.put("key", msg);
            map.put("index_num", index_num);
            map.put("user_id", userBean.getId());
            map.put("lng", Constants.longitude);
            map.put("lat", Constants.latitude);
            OkHttpUtils.post().addParams("c", CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map))).url(ApiUrls.searchIndexTask).
                    build().execute(new ResultCallback(SearchResultActivity.this, 1, false));
        } else {
            ToastUtils.getInstance().showToast(mContext, "用户信息已失效，请重新登录");
        }
    }

    /**
     * Binds views, the adapter, the empty and no-network views, the refresh layout, the footer,
     * the search field and the row click handling.
     */
    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbarNav(mToolbar);
        listView = (ListView) findViewById(R.id.lv_search_ad_list);
        list = new ArrayList<>();
        adapter = new AdvAdapter(mContext, list);
        listView.setAdapter(adapter);

        // The empty view gets its icon and two fixed lines here; showNoMoreView shows it when
        // there are no rows.
        noMessageView = (LinearLayout) findViewById(R.id.view_no_message);
        ((ImageView) findViewById(R.id.view_icon)).setImageResource(R.drawable.empty_icon_cry);
        ((TextView) findViewById(R.id.view_text1)).setText("红包已被小伙伴们领完了");
        ((TextView) findViewById(R.id.view_text2)).setText("搜索其他板块试试吧");
        noNetworkView = (LinearLayout) findViewById(R.id.view_no_network);
        retryView = (Button) findViewById(R.id.retry_view);
        // The no-network view is shown without its retry button.
        retryView.setVisibility(View.GONE);

        mRefreshLayout = (SuperRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // This activity receives the layout's onRefreshing and onLoadMore calls.
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_view_footer, null);
        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pb_footer);
        // The footer is present before any data loads; setFooterType only changes its text and
        // spinner.
        listView.addFooterView(mFooterView);

        searchView = (SearchView) findViewById(R.id.searchView);
        // 设置searchView
        searchView.setVisibility(View.VISIBLE);
        // Keeps the search field expanded instead of showing just the search icon.
        searchView.onActionViewExpanded();
        tv = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);

        searchView.requestFocus();
        searchView.setQueryHint("请输入你感兴趣的内容");
        // Returns true only for an empty query; after a search it returns false, leaving the
        // action unconsumed.
        tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    msg = v.getText().toString();
                    if (!SpanUtils.getInstance().isNotEmpty(msg)) {
                        ToastUtils.getInstance().showToast(mContext, "搜索内容不能为空");
                        return true;
                    }
                    Log.i(TAG, msg);
                    history = AppPrefs.getInstance().getHistory(mContext);
                    // History is one comma-joined string, compared term by term. With "apple,"
                    // saved, searching "app" is added.
                    if (!Arrays.asList(history.split(",")).contains(msg)) {
                        history += msg + ",";
                        AppPrefs.getInstance().setHistory(history, mContext);
                    }
                    // A new search starts at page 0 in replace mode, then calls onRefshing
                    // directly, so unlike SetSearchData it skips the network check, spinner and
                    // delay.
                    index_num = 0;
                    isSearsh = true;
                    onRefshing();
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows added with addHeaderView or addFooterView report id -1; in banner mode this
                // opens the banner's link in WebActivity.
                if (id == -1) {
                    if (bean != null) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.setHref(bean.getBanner_href());
                        bannerBean.setLinktype("1");
                        bannerBean.setEntity_name(bean.getEntity_name());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_key", bannerBean);
                        intent.putExtra("intent_key", bundle);
                        startActivity(intent);
                    }
                } else {
                    // This local shadows the banner field; position is passed to the list's own
                    // adapter, which accounts for the header row.
                    AdvBean bean = (AdvBean) parent.getAdapter().getItem(position);
                    if (bean != null) {
                        Intent intent = new Intent(mContext, AdvDetailActivity.class);
                        intent.putExtra("intent_key", bean);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Shared Glide manager for the adapter host, created on first use.
     */
    @Override
    public RequestManager getImgLoader() {
        if (mManager == null) {
            mManager = Glide.with(mContext);
        }
        return mManager;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The adapter host gets no system time from this screen.
     */
    @Override
    public Date getSystemTime() {
        return null;
    }

    /**
     * Only request 1 is parsed, but onRequestFinish runs for every id.
     */
    @Override
    public void onSuccessResult(String data, int whichRequest) {
        if (whichRequest == 1) {
            String json = CipherHelper.getInstance().decrypt(data);
            System.out.println("==========>>>>>" + json);
            if (json != null)
                Log.i(TAG, json);
            if (SpanUtils.getInstance().isNotEmpty(json)) {
                AdvBeanResult result = AdvBeanResult.parseToT(json, AdvBeanResult.class);
                if (result != null) {
                    AdvBeanListResult resultBean = result.getData();
                    List<AdvBean> listBean = resultBean.getList();
                    // The server's cursor is kept before the page is checked, so the next
                    // load-more asks for it even after an empty page.
                    index_num = resultBean.getIndex_num();
                    if (listBean == null || listBean.size() == 0) {
                        // An empty first page clears the list, so showNoMoreView(0) then finds no
                        // rows and shows the empty view; an empty load-more page keeps the list.
                        if (isSearsh) {
                            adapter.clear();
                        }
                        showNoMoreView(0);
                    } else {
                        // 15 rows is the page-size threshold: a page of 15 enables load-more, and
                        // a page of 9 marks no more data.
                        if (listBean.size() >= 15) {
                            mRefreshLayout.setCanLoadMore();
                        } else {
                            mRefreshLayout.setNoMoreData();
                        }
                        if (isSearsh) {
                            adapter.clear();
                        }
                        adapter.addAll(listBean);
                        showNoMoreView(listBean.size());
                    }
                } else {
                    // A reply that can't be parsed or decrypts to empty text counts as an empty
                    // page; rows already shown stay.
                    showNoMoreView(0);
                }
            } else {
                showNoMoreView(0);
            }
        }
        onRequestFinish();
    }

    /**
     * size is the row count of the latest page. The empty view appears only when that page and the
     * adapter are both empty; for example, size 0 with 20 rows keeps the list and shows the
     * no-more footer. With size 15, the footer keeps whatever text it had.
     */
    private void showNoMoreView(int size) {
        if (size == 0 && adapter.getCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            if (size < 15 && adapter.getCount() > 0) {
                mRefreshLayout.setNoMoreData();
                setFooterType(TYPE_NO_MORE);
            }
        }
    }

    /**
     * TYPE_LOADING hides only the spinner and keeps the current text; an unknown type just makes
     * the footer visible. Exceptions are printed, not rethrown.
     */
    protected void setFooterType(int type) {
        try {
            mFooterView.setVisibility(View.VISIBLE);
            switch (type) {
                case TYPE_LOADING:
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;

                case TYPE_LOADMORE:
                    mFooterText.setText(getResources().getString(R.string.footer_type_loading));
                    mFooterProgressBar.setVisibility(View.VISIBLE);
                    break;

                case TYPE_NO_MORE:
                    mFooterText.setText(getResources().getString(R.string.footer_type_not_more));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;

                case TYPE_ERROR:
                    mFooterText.setText(getResources().getString(R.string.footer_type_error));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;

                case TYPE_NET_ERROR:
                    mFooterText.setText(getResources().getString(R.string.footer_type_net_error));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one fixed toast whatever request failed and whatever the failure text.
     */
    @Override
    public void onFaileResult(String defeat, int whichRequest) {
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Glide manager only if getImgLoader created one.
        if (mManager != null) {
            mManager.onDestroy();
        }
    }

    /**
     * Ends the layout's refresh or load-more state after each successful reply.
     */
    protected void onRequestFinish() {
        onComplete();
    }

    protected void onComplete() {
        mRefreshLayout.onLoadComplete();
    }

    /**
     * Pull-to-refresh: page 0 and replace mode, then the request for the current mode; OTHER mode
     * without a banner sends nothing.
     */
    @Override
    public void onRefreshing() {
        index_num = 0;
        isSearsh = true;
        switch (type) {
            case SEARCH:
                SetSearchData();
                break;
            case OTHER:
                if (bean != null) {
                    SetData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps index_num from the last reply so the next page is asked for, sets append mode and
     * shows the loading footer.
     */
    @Override
    public void onLoadMore() {
        isSearsh = false;
        setFooterType(TYPE_LOADMORE);
        switch (type) {
            case SEARCH:
                SetSearchData();
                break;
            case OTHER:
                if (bean != null) {
                    SetData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The layout's top-state and scroll callbacks need no handling here.
     */
    @Override
    public void onIsTop(boolean istop) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
