/*
 * Shows a filtered, paged list of ad tasks for a BannerBean passed in the launching intent.
 * onCreate builds a three-tab filter bar (left content type, middle sort order, right city and
 * category) and then calls initData. initData posts two requests: searchIndex (flag 1) fills the
 * menu options, and getAdvListData (flag 2) fetches a page. Both replies come back through
 * onSuccessResult, which branches on that flag. The shared fields index_num and isRefsh decide
 * whether a page replaces the list or is appended to it. EventBus events from other screens
 * trigger refreshes, single-row updates or a reload when the network returns.
 */
package com.nordalin.share.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.event.TabReselectEvent;
import com.nordalin.share.event.TaskRefreshEvent;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.BannerBean;
import com.nordalin.share.bean.Bean;
import com.nordalin.share.bean.CategoryBean;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.bean.ContextTypeBean;
import com.nordalin.share.bean.OrderMethod;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.AdvBeanListResult;
import com.nordalin.share.bean.result.AdvBeanResult;
import com.nordalin.share.bean.result.CityResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.AdvAdapter;
import com.nordalin.share.ui.fragment.TaskTabFragment;
import com.nordalin.share.ui.view.ExpandTabView;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.ui.view.dialog.NewPersonDialog;
import com.nordalin.share.ui.view.spinermenu.MenuLeft;
import com.nordalin.share.ui.view.spinermenu.MenuMedile;
import com.nordalin.share.ui.view.spinermenu.MenuRight;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskActivity extends BaseActivity implements SuperRefreshLayout.RefreshListener, MenuLeft.MenuLeftSelectListener, ResultCallback.ResultListener {
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    public interface ActivityCallback {
        public void onClose();
        public void onOpen();
    }

    /**
     * Pull-to-refresh container: it drives onRefreshing, onLoadMore and onIsTop, and receives the
     * load-more or no-more state after each page.
     */
    protected SuperRefreshLayout mRefreshLayout;

    protected ListView mListView;
    /**
     * True means the next list reply replaces the adapter contents; false means it is appended. It
     * is static, so every instance of this activity shares the one value.
     */
    private static boolean isRefsh = true;
    private AdvAdapter mAdapter;
    private LinearLayout noMessageView;

    private MenuLeft menu_left;
    private MenuMedile menu_medile;
    private MenuRight menu_right;

    private LinearLayout view_condition_filter;
    private LinearLayout noNetworkView;
    private Button retryView;

    private TextView mFooterText;
    private ProgressBar mFooterProgressBar;
    private View mFooterView;

    BannerBean bannerBean;
    List<AdvBean> ad_all_list;

    List<OrderMethod> orderMethods;

    /**
     * Footer states read by setFooterType.
     */
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_LOADMORE = 1;
    public static final int TYPE_NO_MORE = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_NET_ERROR = 4;
    /**
     * The order of this list equals the tab order in expandTabView: getPosition uses a view's
     * index here as the tab index whose title it changes.
     */
    List<View> views = new ArrayList<View>();
    private ExpandTabView expandTabView;

    private TextView tv_title;

    private TaskTabFragment.LocationListener onStopLocationListener;

    /**
     * Paging cursor sent with every list request. It is reset to 0 on refresh and replaced by the
     * server's value after each successful page.
     */
    private int index_num = 0;
    /**
     * Categories last picked in the right menu; getAdvListData joins their ids into the category
     * parameter.
     */
    List<CategoryBean> categoryBeanList;


    @Override
    @Nullable
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task);
        // Views are built only when the intent carries a BannerBean, because initView uses the
        // banner's name as the first tab title.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("intent_key");
            if (bundle != null) {
                bannerBean = (BannerBean) bundle.getSerializable("bundle_key");
                if (bannerBean != null) {
                    initView();
                }
            }
        }
        // The banner's href becomes the left menu's text id, which getAdvListData later sends as
        // context_type.
        if (bannerBean != null) {
            menu_left.setShowText(bannerBean.getEntity_name());
            menu_left.setShowTextId(bannerBean.getHref());
            menu_left.setOnSelectListener(this);
        }
        initData();
        initEvent();
        // Registered after the views and adapter exist, because the subscriber methods use
        // mAdapter, mRefreshLayout and mListView.
        EventBus.getDefault().register(this);
        // The first list request runs only after the posted delays in initData and onRefshing, so
        // by then it sees this user and can send user_id.
        user = EQFApplication.getInstance().getUserInfo(mContext);
    }

    private void initEvent() {
        //列表点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With a footer added, the ListView wraps the adapter, so the item is read through
                // the parent's adapter. The footer row returns a null item, which the null check
                // skips.
                AdvBean bean = (AdvBean) parent.getAdapter().getItem(position);
                if (bean != null) {
                    Intent intent = new Intent(mContext, AdvDetailActivity.class);
                    intent.putExtra("intent_key", bean);
                    startActivity(intent);
                }

            }
        });

        //列表滚动的
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE: // 当不滚动时
                        // 判断滚动到底部
                        if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                        }
                        // 判断滚动到顶部
                        if (mListView.getFirstVisiblePosition() == 0) {
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //排序事件
        menu_medile.setOnSelectListener(new MenuMedile.MenuMedileSelectListener() {
            @Override
            public void onValueSelected(String str) {
                // The tag remembers the last sort text picked. An empty tag together with the
                // default-order text means nothing has changed, so only the popup closes.
                String type = (String) menu_medile.getTag();
                if (TextUtils.isEmpty(type) && "默认排序".equals(str)) {
                    expandTabView.hidePopup();
                } else {
                    if (!str.equals(type)) {
                        menu_medile.setTag(str);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout.setRefreshing(true);
                        mAdapter.clear();
                        mFooterView.setVisibility(View.GONE);
                        onRefreshing(menu_medile, str);
                    } else {
                        //否则隐藏
                        expandTabView.hidePopup();
                    }
                    onRefreshing(menu_medile, str);
                }
            }

        });

        //筛选事件
        menu_right.setOnSelectListener(new MenuRight.MenuRightSelectListener() {
            // Stores the picked categories and saves any picked city to AppPrefs, where
            // getAdvListData reads the location from. Then it resets paging and requests right
            // away, with no spinner or delay.
            public void onSelected(List<CategoryBean> categoryBeanList, CityBean cityBean) {
                TaskActivity.this.categoryBeanList = categoryBeanList;
                if (cityBean != null) {
                    expandTabView.hidePopup();
                    // The city and the category branches each tell the registered listener to stop
                    // locating.
                    if (onStopLocationListener != null) {
                        onStopLocationListener.onStopLocation();
                    }
                    AppPrefs.getInstance().setSavedCity(mContext, cityBean);
                } else {
                    expandTabView.hidePopup();
                }

                if (categoryBeanList != null && categoryBeanList.size() > 0) {
                    expandTabView.hidePopup();
                    if (onStopLocationListener != null) {
                        onStopLocationListener.onStopLocation();
                    }
                } else {
                    expandTabView.hidePopup();
                }
                index_num = 0;
                isRefsh = true;
                getAdvListData();
            }
        });
    }

    /**
     * Builds the toolbar, the empty and no-network views, the list footer, the adapter and the
     * three drop-down menus. It must run before initData, which reads mAdapter and these views.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("任务列表");

        initToolbarNav(toolbar);

        expandTabView = (ExpandTabView) findViewById(R.id.etv_view);
        mListView = (ListView) findViewById(R.id.listView);
        noMessageView = (LinearLayout) findViewById(R.id.view_no_message);
        ((ImageView) findViewById(R.id.view_icon)).setImageResource(R.drawable.empty_icon_cry);
        ((TextView) findViewById(R.id.view_text1)).setText("红包已被小伙伴们领完了");
        ((TextView) findViewById(R.id.view_text2)).setText("去其他板块看看吧");

        view_condition_filter = (LinearLayout) findViewById(R.id.view_condition_filter);
        noNetworkView = (LinearLayout) findViewById(R.id.view_no_network);
        //重新刷新的按钮
        retryView = (Button) findViewById(R.id.retry_view);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mRefreshLayout = (SuperRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        // Inflated with a null parent and added before setAdapter, as ListView requires on older
        // Android releases.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_view_footer, null);
        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pb_footer);
        mListView.addFooterView(mFooterView);
        // 隐藏listview
        mListView.setVisibility(View.GONE);

        // Backing list handed to the adapter. clear and addAll go through the adapter.
        ad_all_list = new ArrayList<>();
        mAdapter = new AdvAdapter(mContext, ad_all_list);
        mListView.setAdapter(mAdapter);
        menu_left = new MenuLeft(mContext);
        menu_left.setOnSelectListener(this);
        menu_left.setTag(R.id.tag_first, "left");

        menu_medile = new MenuMedile(mContext);
        menu_medile.setTag(R.id.tag_first, "middle");

        menu_right = new MenuRight(mContext);
        menu_right.setTag(R.id.tag_first, "right");
        views.add(menu_left);
        views.add(menu_medile);
        views.add(menu_right);

        // Tab titles in the same order as views; the first is the banner's name.
        List<String> stringList = new ArrayList<>();

        stringList.add(bannerBean.getEntity_name());
        stringList.add("排序");
        stringList.add("筛选");
        expandTabView.setData(stringList, views);
    }

    /**
     * Loads only while the adapter is empty, so the retry button and reconnect events never reload
     * a list that is shown. After 800 ms it sends the menu request and starts a refresh. The list
     * request then waits another 500 ms in onRefshing, about 1.3 s after the call.
     */
    private void initData() {
        if (mAdapter.getCount() == 0) {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                noNetworkView.setVisibility(View.VISIBLE);
            } else {
                noNetworkView.setVisibility(View.GONE);
                view_condition_filter.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setRefreshing(true);
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpUtils.post().url(ApiUrls.searchIndex).build().execute(new ResultCallback(TaskActivity.this, 1, false));
                        onRefshing();

                    }
                }, 800);
            }
        }
    }

    /**
     * Starts a full reload: cursor 0 and replace mode, then the list request after 500 ms on
     * mHandler.
     */
    private void onRefshing() {
        index_num = 0;
        isRefsh = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAdvListData();
            }
        }, 500);
    }

    /**
     * Left menu selection. It follows the same rule as the sort menu: the tag holds the last text,
     * and an empty tag with "全部" only closes the popup.
     */
    @Override
    public void getValue(String str) {
        String type = (String) menu_left.getTag();

        if (TextUtils.isEmpty(type) && "全部".equals(str)) {
            expandTabView.hidePopup();
        } else {
            if (!str.equals(type)) {
                menu_left.setTag(str);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setRefreshing(true);
                mAdapter.clear();
                mFooterView.setVisibility(View.GONE);
                onRefreshing(menu_left, str);
            } else {
                //否则隐藏
                expandTabView.hidePopup();
            }
        }

    }

    /**
     * Closes the popup and finds the menu's tab. Only when the tab title differs from str does it
     * rename the tab, hide the list and reload. Example: picking "X" in menu_medile (index 1 in
     * views) sets tab 1's title to "X".
     */
    private void onRefreshing(View v, String str) {

        expandTabView.hidePopup();
        int index = getPosition(v);

        if (index < 0) return;
        String old = expandTabView.getTitleAt(index);
        if (!old.equals(str)) {
            expandTabView.setTitleAt(str, index);
            mListView.setVisibility(View.GONE);
            onRefshing();
        }
    }

    /**
     * Matches by reference, not equals. It returns -1 for a view that is not one of the three
     * menus, and onRefreshing then stops.
     */
    private int getPosition(View tView) {
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    // 核心代码 网络请求
    private void getAdvListData() {
        // Location priority: the saved city's id as an int (Integer.parseInt throws on a
        // non-numeric id), else the located city's name, else "全国".
        CityBean cityBean = AppPrefs.getInstance().getSavedCity(mContext);
        Map<String, Object> params = new HashMap<String, Object>();
        if (SpanUtils.getInstance().isNotEmpty(cityBean.getId())) {
            params.put("location", Integer.parseInt(cityBean.getId()));
        } else {
            CityBean locationCity = AppPrefs.getInstance().getLocationCity(mContext);
            if (SpanUtils.getInstance().isNotEmpty(locationCity.getName())) {
                params.put("location", locationCity.getName());
            } else {
                params.put("location", "全国");
            }
        }

        // "不限" means no filter and is sent as an empty string, just like an empty value.
        String leftShowText = menu_left.getShowTextId();
        if (SpanUtils.getInstance().isNotEmpty(leftShowText) && !leftShowText.equals("不限")) {
            params.put("context_type", leftShowText);
        } else {
            params.put("context_type", "");
        }
        String orderShowText = menu_medile.getShowTextId();
        if (SpanUtils.getInstance().isNotEmpty(orderShowText) && !orderShowText.equals("不限")) {
            params.put("order_method", orderShowText);
        } else {
            params.put("order_method", "");
        }
        // Ids are joined with a trailing comma that is cut off afterwards. Example: ids 3 and 7
        // give "3,7," and then "3,7".
        String categoryIds = "";
        if (categoryBeanList != null && categoryBeanList.size() > 0) {
            for (int i = 0; i < categoryBeanList.size(); i++) {
                categoryIds = categoryIds + categoryBeanList.get(i).getCategory_id() + ",";
            }
        }
        if (SpanUtils.getInstance().isNotEmpty(categoryIds)) {
            params.put("category", categoryIds.substring(0, categoryIds.length() - 1));
        } else {
            params.put("category", "");
        }

        // user_id is left out entirely when no user is stored.
        if (user != null) {
            params.put("user_id", user.getId());
        }
        // The cursor is sent as it stands: 0 after a refresh, or the last server value for
        // load-more.
        params.put("index_num", index_num);
        params.put("lat", String.valueOf(Constants.latitude));
        params.put("lng", String.valueOf(Constants.longitude));
        // All parameters are turned into JSON, encrypted and sent as the single form field "c".
        // Flag 2 routes the reply to the list branch of onSuccessResult.
        OkHttpUtils.post().addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params))).url(ApiUrls.newIndexList).build().execute(
                new ResultCallback(this, 2, false)
        );
    }

    @Override
    public void onSuccessResult(String response, int flag) {
        // The flag is the one given to each ResultCallback: 1 is the menu data from searchIndex, 2
        // is a list page.
        switch (flag) {
            case 1:
                if (SpanUtils.getInstance().isNotEmpty(response)) {
                    // The response is decrypted before it is parsed.
                    CityResult cityResult = CityResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(response), CityResult.class);
                    if (cityResult != null) {
                        Bean bean = cityResult.getdata();
                        // getNowCity always returns a list, possibly empty, so the bean check
                        // decides this branch.
                        List<CityBean> nowCity = getNowCity();
                        if (bean != null && nowCity != null) {
                            List<CityBean> cityBeanList = bean.getProvince();
                            List<CategoryBean> categoryBeanList = bean.getCategory();
                            orderMethods = bean.getOrder_method();
                            List<ContextTypeBean> contextTypeBeanList = bean.getContext_type();
                            // The menus are replaced only when all four lists are non-empty;
                            // otherwise they keep their earlier contents.
                            if (cityBeanList != null && cityBeanList.size() > 0 && categoryBeanList != null && categoryBeanList.size() > 0 && orderMethods != null && orderMethods.size() > 0 && contextTypeBeanList != null && contextTypeBeanList.size() > 0) {
                                menu_right.setData(nowCity, cityBeanList, categoryBeanList);
                                menu_medile.setStringArray(orderMethods);
                                menu_left.setStringArray(contextTypeBeanList);
                            }
                        }
                    }
                }
                break;
            case 2:
                String json = CryptoUtils.CipherHelper.getInstance().decrypt(response);
                if (json != null) {
                    Log.i("ContentValues", json);
                }
                if (SpanUtils.getInstance().isNotEmpty(json)) {
                    AdvBeanResult advListResult = AdvBeanResult.parseToT(json, AdvBeanResult.class);
                    if (advListResult != null) {
                        AdvBeanListResult list_ad = advListResult.getData();
                        List<AdvBean> advList = list_ad.getList();
                        // The server's cursor is stored for the next load-more request.
                        index_num = list_ad.getIndex_num();
                        if (advList != null && advList.size() != 0) {
                            // 15 is the full-page threshold. Example: a page of 15 or more enables
                            // load-more, while a page of 12 marks the end.
                            if (advList.size() >= 15) {
                                mRefreshLayout.setCanLoadMore();
                            } else {
                                mRefreshLayout.setNoMoreData();
                            }

                            // Refresh mode replaces the rows; load-more mode appends to them.
                            if (isRefsh) {
                                mAdapter.clear();
                            }

                            if (user != null) {
                                // When the user's show_gift flag is "1", a dialog is shown with
                                // every non-empty page. Confirming sets the flag to "0" and saves
                                // the user, which stops further dialogs.
                                if (user.getShow_gift().equals("1")) {
                                    NewPersonDialog.Builder builder = new NewPersonDialog.Builder(mContext);
                                    builder.setSureListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            user.setShow_gift("0");
                                            EQFApplication.getInstance().SaveUserInfo(mContext, user);
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                }
                            }
                            mAdapter.addAll(advList);
                            // Also shows the list and, for pages under 15, the no-more footer.
                            showNoMoreView(advList.size());
                        } else {
                            // An empty refresh page clears the list and showNoMoreView(0) then
                            // shows the empty view; an empty load-more page keeps the list.
                            if (isRefsh) {
                                mAdapter.clear();
                            }
                            showNoMoreView(0);
                        }
                    } else {
                        showNoMoreView(0);
                    }
                } else {
                    showNoMoreView(0);
                }
                // Each flag-2 reply ends the refresh or load-more state, whatever the outcome of
                // parsing.
                onRequestFinish();
                break;
        }
    }

    @Override
    public void onFaileResult(String s, int flag) {
        onRequestError();
        onRequestFinish();
    }

    @Override
    public void onLoadMore() {
        isRefsh = false;
        setFooterType(TYPE_LOADMORE);
        getAdvListData();

    }

    /**
     * Chooses between the empty view and the list. Example: size 0 with an empty adapter shows the
     * empty view; size 8 with 23 rows shows the list and the no-more footer.
     */
    private void showNoMoreView(int size) {
        if (size == 0 && mAdapter.getCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            if (size < 15 && mAdapter.getCount() > 0) {
                mRefreshLayout.setNoMoreData();
                setFooterType(TYPE_NO_MORE);
            }
        }
    }

    /**
     * Each call shows the footer. TYPE_LOADING only hides the progress bar and keeps the previous
     * text.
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
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With at least 15 rows, so a page is already shown, the error goes in the footer; with fewer
     * rows a toast is shown.
     */
    protected void onRequestError() {
        if (mAdapter.getCount() >= 15) {
            setFooterType(TYPE_NET_ERROR);
        } else {
            ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
        }
    }

    protected void onRequestFinish() {
        onComplete();
    }

    /**
     * Ends the refresh layout's current refresh or load-more state.
     */
    protected void onComplete() {
        mRefreshLayout.onLoadComplete();
    }

    @Override
    public void onRefreshing() {
        onRefshing();
    }

    /**
     * Returns at most one entry: the located city's name with an empty id, or an empty list when
     * there is no located name. menu_right receives it as the current city.
     */
    public List<CityBean> getNowCity() {
        List<CityBean> cityBeanList = new ArrayList<>();
        CityBean locationCity = AppPrefs.getInstance().getLocationCity(mContext);
        if (SpanUtils.getInstance().isNotEmpty(locationCity.getName())) {
            CityBean nowCity = new CityBean();
            nowCity.setId("");
            nowCity.setName(locationCity.getName());
            cityBeanList.add(nowCity);
        }
        return cityBeanList;
    }

    /**
     * Reselecting tab 1 refreshes when the list is already at the top; otherwise it only scrolls
     * up.
     */
    @Subscribe
    public void onTabReSelectedEvent(TabReselectEvent event) {
        if (event.tab == 1) {
            if (mInAtTop) {
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            } else {
                scrollToTop();
            }
        }
    }

    /**
     * Passes the article id, award price and error text to the adapter, which updates the matching
     * row in place.
     */
    @Subscribe
    public void onTaskRefreshEvent(TaskRefreshEvent taskRefreshEvent) {
        if (taskRefreshEvent != null) {
            String articleId = taskRefreshEvent.article_id;
            String awardPrice = taskRefreshEvent.award_price;
            String redError = taskRefreshEvent.red_error;
            mAdapter.onRefshID(articleId, awardPrice, redError);
        }
    }

    /**
     * Above 30 rows it jumps at once and marks the list as at the top. Otherwise it scrolls
     * smoothly and leaves mInAtTop to onIsTop.
     */
    private void scrollToTop() {
        if (mAdapter != null) {
            if (mAdapter.getCount() > 30) {
                mListView.setSelectionFromTop(0, 0);
                mInAtTop = true;
            } else {
                mListView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        if (NetworkUtils.isNetworkConnected(mContext) && mAdapter.getCount() == 0) {
            initData();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // 筛选菜单打开时先关闭菜单
        if (expandTabView.isPopupShowing()) {
            expandTabView.hidePopup();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Kept up to date by onIsTop and set to true by scrollToTop's jump; onTabReSelectedEvent reads
     * it.
     */
    private boolean mInAtTop = true;
    /**
     * Runs the delayed list request started by onRefshing.
     */
    Handler mHandler = new Handler();
    private UserBean user;

    /**
     * The listener that onSelected tells to stop locating after a city or category is picked.
     */
    public void setonStopLocationListener(TaskTabFragment.LocationListener locationListener) {
        this.onStopLocationListener = locationListener;
    }

    @Override
    public void onIsTop(boolean isTop) {
        this.mInAtTop = isTop;
    }
}
