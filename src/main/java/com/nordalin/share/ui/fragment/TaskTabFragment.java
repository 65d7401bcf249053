/*
 * Shows the task hall: a pull-to-refresh list of paged ad items, with three drop-down filter menus
 * for type, order and region/category. Loading starts from the lazy-load hook: it requests the
 * menu data (request code 1) and the first list page (code 2), and both replies come back through
 * onSuccessResult or onFaileResult. Every filter change, pull-down or tab reselect resets the
 * paging cursor index_num and IS_REFRESH, so the next reply replaces the list. Scrolling to the
 * end with a full page of 15 shown sends the same request with the cursor the server returned, and
 * that reply is appended. When a request fails, the last good reply cached in DataCache is shown
 * instead.
 */
package com.nordalin.share.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.event.TabReselectEvent;
import com.nordalin.share.event.TaskRefreshEvent;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.Bean;
import com.nordalin.share.bean.CategoryBean;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.bean.ContextTypeBean;
import com.nordalin.share.bean.OrderMethod;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.AdvBeanListResult;
import com.nordalin.share.bean.result.AdvBeanResult;
import com.nordalin.share.bean.result.CityResult;
import com.nordalin.share.ui.activity.AdvDetailActivity;
import com.nordalin.share.ui.adapter.TaskAdapter;
import android.support.v7.widget.DividerItemDecoration;
import com.nordalin.share.ui.view.ExpandTabView;
import com.nordalin.share.ui.view.dialog.NewPersonDialog;
import com.nordalin.share.ui.view.spinermenu.MenuLeft;
import com.nordalin.share.ui.view.spinermenu.MenuMedile;
import com.nordalin.share.ui.view.spinermenu.MenuRight;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.DataCache;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 任务大厅
 */
public class TaskTabFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, MenuLeft.MenuLeftSelectListener, ResultCallback.ResultListener {

    protected SwipeRefreshLayout mRefreshLayout;
    protected View mRoot;
    protected RecyclerView mRecyclerView;
    private TaskAdapter mAdapter;
    /**
     * Static, so one value is shared by every instance of this class; true makes the next list
     * reply clear the adapter before adding, false makes it append.
     */
    private static boolean IS_REFRESH = true;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the last visible row, updated on each scroll and compared with the item
     * count to trigger load-more.
     */
    private int lastVisibleItem;
    /**
     * Starts true and is set true again by scrollToTop; a tab reselect refreshes when it is true
     * and scrolls when it is false.
     */
    private boolean mInAtTop = true;
    private LinearLayout mStart_bar;
    private TextView tv_title;
    /**
     * Holds the three menu views in tab order (left, middle, right), so an index here matches the
     * title index in expandTabView.
     */
    List<View> views = new ArrayList<>();
    private ExpandTabView expandTabView;
    private MenuLeft menu_left;
    private MenuMedile menu_medile;
    private MenuRight menu_right;
    private LinearLayout view_condition_filter;
    DataCache mCache;
    /**
     * Paging cursor sent as index_num; it is reset to 0 for a fresh load and otherwise taken from
     * each list reply.
     */
    private int index_num = 0;
    /**
     * Cache keys for the last decrypted menu reply and list reply, read back by onRequestError.
     */
    public static final String FLAG_MENU = "menu";
    public static final String FLAG_AD = "ad";
    /**
     * Categories picked in the right menu, joined into the category parameter by getAdvListData.
     */
    List<CategoryBean> categoryBeanList;
    List<OrderMethod> orderMethods;
    private LinearLayout noNetworkView;
    private LinearLayout noMessageView;
    private Button retryView;
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_LOADMORE = 1;
    public static final int TYPE_NO_MORE = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_NET_ERROR = 4;
    public static final int TYPE_NO_MESSAGE = 5;
    /**
     * Static flag set from the last non-empty page: true only when it held at least 15 items, and
     * onLoadMore does nothing while it is false.
     */
    private static boolean IS_LOAD_MORE = false;
    /**
     * Set to the host activity in onAttach, or replaced through setonStopLocationListener; told to
     * stop locating when the right menu picks a city or categories.
     */
    private TaskTabFragment.LocationListener onStopLocationListener;
    private UserBean user;

    public TaskTabFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle; no arguments are read in this class.
     */
    public static TaskTabFragment newInstance() {
        Bundle args = new Bundle();
        TaskTabFragment fragment = new TaskTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On Lollipop and later the window is drawn behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            _mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            _mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The root view is kept across view recreation; it is detached from its old parent because
        // a view with a parent cannot be added to a new container, and initView runs only on first
        // inflation.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(R.layout.fragment_tab_task, container, false);
            initView(mRoot);
        }
        // The first load starts in initLazyView, when the tab is first shown; loading here as
        // well sent the first page twice and showed the new-user gift once per reply.
        mCache = DataCache.getInstance(_mActivity);
        // Registered on each onCreateView and unregistered in onDestroyView; the pairing matters
        // because EventBus throws when an already registered subscriber is registered again.
        EventBus.getDefault().register(this);
        // The user is read once per view creation; getAdvListData and the gift dialog use this
        // copy.
        user = EQFApplication.getInstance().getUserInfo(_mActivity);
        return mRoot;
    }

    private void initView(View mRoot) {
        mStart_bar = (LinearLayout) mRoot.findViewById(R.id.ll_start_bar);
        Start_Bar(mStart_bar);
        tv_title = (TextView) mRoot.findViewById(R.id.tv_title);
        tv_title.setText("任务大厅");
        expandTabView = (ExpandTabView) mRoot.findViewById(R.id.etv_view);
        mRecyclerView = (RecyclerView) mRoot.findViewById(R.id.recyclerView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        noMessageView = (LinearLayout) mRoot.findViewById(R.id.view_no_message);
        ImageView iconView = (ImageView) mRoot.findViewById(R.id.view_icon);
        iconView.setImageResource(R.drawable.empty_icon_cry);
        TextView text1View = (TextView) mRoot.findViewById(R.id.view_text1);
        text1View.setText("红包已被小伙伴们领完了");
        TextView text2View = (TextView) mRoot.findViewById(R.id.view_text2);
        text2View.setText("去其他板块看看吧");
        view_condition_filter = (LinearLayout) mRoot.findViewById(R.id.view_condition_filter);
        noNetworkView = (LinearLayout) mRoot.findViewById(R.id.view_no_network);
        retryView = (Button) mRoot.findViewById(R.id.retry_view);
        // Retry calls initData, which does nothing unless the list is still empty.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mRefreshLayout = (SwipeRefreshLayout) mRoot.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(this);
        // The same layout manager is read in onScrolled to find the last visible row.
        linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new TaskAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);
        menu_left = new MenuLeft(_mActivity);
        menu_left.setOnSelectListener(this);
        // Keyed tags under R.id.tag_first are a separate slot from the plain tag that getValue and
        // the middle menu use to remember the last chosen value.
        menu_left.setTag(R.id.tag_first, "left");
        menu_medile = new MenuMedile(_mActivity);
        menu_medile.setTag(R.id.tag_first, "middle");
        menu_right = new MenuRight(_mActivity);
        menu_right.setTag(R.id.tag_first, "right");
        views.add(menu_left);
        views.add(menu_medile);
        views.add(menu_right);
        List<String> mTextArray = new ArrayList<>();
        mTextArray.add("类型");
        mTextArray.add("排序");
        mTextArray.add("筛选");
        expandTabView.setData(mTextArray, views);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滑动且最后一个可见item为列表末尾时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    // Handler() binds to the calling thread's looper; scroll callbacks arrive on
                    // the main thread, so onLoadMore runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLoadMore();
                        }
                    }, 500);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mAdapter.setOnItemClickListener(new TaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // Items handed to this listener are cast to AdvBean; a non-null item is passed to
                // the detail screen as the intent_key extra.
                AdvBean advBean = (AdvBean) item;
                if (advBean != null) {
                    Intent intent = new Intent(_mActivity, AdvDetailActivity.class);
                    intent.putExtra("intent_key", advBean);
                    startActivity(intent);
                }
            }
        });
        menu_medile.setOnSelectListener(new MenuMedile.MenuMedileSelectListener() {
            @Override
            public void onValueSelected(String value) {
                // The plain tag holds the last order value chosen here and is empty until the
                // first pick, so picking the default order first only closes the popup.
                String showText = (String) menu_medile.getTag();
                if (TextUtils.isEmpty(showText) && "默认排序".equals(value)) {
                    expandTabView.hidePopup();
                } else {
                    if (!value.equals(showText)) {
                        menu_medile.setTag(value);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout.setRefreshing(true);
                        mAdapter.clear();// 清除适配器内容
                        onRefreshing(menu_medile, value);
                    } else {
                        expandTabView.hidePopup();
                    }
                    onRefreshing(menu_medile, value);
                }
            }
        });
        menu_right.setOnSelectListener(new MenuRight.MenuRightSelectListener() {
            @Override
            public void onSelected(List<CategoryBean> mcategoryBeanList, CityBean cityBean) {
                // The picked categories are stored before the request so getAdvListData includes
                // them; a non-null city is persisted, and getAdvListData reads it back as the
                // location.
                categoryBeanList = mcategoryBeanList;
                if (cityBean != null) {
                    expandTabView.hidePopup();
                    if (onStopLocationListener != null) {
                        onStopLocationListener.onStopLocation();
                    }
                    AppPrefs.getInstance().setSavedCity(_mActivity, cityBean);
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
                // Resetting the cursor and IS_REFRESH makes the reply replace the current list
                // rather than append to it.
                index_num = 0;
                IS_REFRESH = true;
                getAdvListData();
            }
        });
    }

    private void initData() {
        // Runs only while the list is empty, so reconnect and retry events don't reload a list
        // already shown.
        if (mAdapter.getItemCount() == 0) {
            if (!NetworkUtils.isNetworkConnected(_mActivity)) {
                noNetworkView.setVisibility(View.VISIBLE);
            } else {
                noNetworkView.setVisibility(View.GONE);
                view_condition_filter.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setRefreshing(true);
                // After an 800 ms delay the menu data request (code 1) goes out, and onRefresh
                // sends the first list page (code 2); the two replies can arrive in either order.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpUtils.post().url(ApiUrls.searchIndex).build().execute(new ResultCallback(TaskTabFragment.this, 1, false));
                        onRefresh();
                    }
                }, 800);

            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement LocationListener; any other activity makes
            // attaching fail with a ClassCastException.
            onStopLocationListener = (TaskTabFragment.LocationListener) getActivity();// 跟activity通信
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + "must implement OnGridViewSelectedListener");
        }
    }

    /**
     * 懒加载时加载数据
     */
    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        initData();
    }

    @Override
    public void getValue(String showText) {
        // The plain tag of the left menu stores the last chosen type; "全部" with no earlier pick
        // just closes the popup, a new value clears the list and refreshes, and the same value
        // only closes the popup.
        String showChooseText = (String) menu_left.getTag();
        if (TextUtils.isEmpty(showChooseText) && "全部".equals(showText)) {
            expandTabView.hidePopup();
        } else if (!showText.equals(showChooseText)) {
            menu_left.setTag(showText);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(true);
            mAdapter.clear();// 清除适配器内容
            onRefreshing(menu_left, showText);
        } else {
            expandTabView.hidePopup();
        }
    }

    /**
     * Refreshes only when the tab title actually changes; the list is hidden until showNoMoreView
     * makes it visible again.
     */
    private void onRefreshing(View view, String showText) {
        expandTabView.hidePopup();
        // The filter parameters themselves come from the menus' getShowTextId in getAdvListData,
        // not from showText.
        int position = getPosition(view);
        if (position >= 0 && !expandTabView.getTitleAt(position).equals(showText)) {
            expandTabView.setTitleAt(showText, position);
            mRecyclerView.setVisibility(View.GONE);
            onRefresh();
        }
    }

    /**
     * Matches by identity against the three menu views and returns -1 for any other view, which
     * onRefreshing treats as no tab.
     */
    private int getPosition(View tView) {
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    private void getAdvListData() {
        CityBean cityBean = AppPrefs.getInstance().getSavedCity(_mActivity);
        Map<String, Object> map = new HashMap<>();
        // Location comes from the saved city id parsed as an int, else from the located city's
        // name, else the literal "全国".
        if (SpanUtils.getInstance().isNotEmpty(cityBean.getId())) {
            map.put("location", Integer.parseInt(cityBean.getId()));
        } else {
            CityBean location = AppPrefs.getInstance().getLocationCity(_mActivity);
            if (SpanUtils.getInstance().isNotEmpty(location.getName())) {
                map.put("location", location.getName());
            } else {
                map.put("location", "全国");
            }
        }

        String show_type_id = menu_left.getShowTextId();
        // A type or order id equal to "不限", or an empty one, is sent as an empty string, so the
        // server applies no such filter.
        if (SpanUtils.getInstance().isNotEmpty(show_type_id) && !show_type_id.equals("不限")) {
            map.put("context_type", show_type_id);
        } else {
            map.put("context_type", "");
        }
        String show_Mediale_id = menu_medile.getShowTextId();
        if (SpanUtils.getInstance().isNotEmpty(show_Mediale_id) && !show_Mediale_id.equals("不限")) {
            map.put("order_method", show_Mediale_id);
        } else {
            map.put("order_method", "");
        }
        // Example: categories with ids 3 and 7 build "3,7,", and the trailing comma is cut to send
        // "3,7"; no categories send "".
        String categoryId = "";
        if (categoryBeanList != null && categoryBeanList.size() > 0) {
            for (int i = 0; i < categoryBeanList.size(); i++) {
                categoryId += categoryBeanList.get(i).getCategory_id() + ",";
            }
        }
        if (SpanUtils.getInstance().isNotEmpty(categoryId)) {
            map.put("category", categoryId.substring(0, categoryId.length() - 1));
        } else {
            map.put("category", "");
        }
        // user_id is only sent when a user was loaded in onCreateView.
        if (user != null) {
            map.put("user_id", user.getId());
        }
        map.put("index_num", index_num);
        // Coordinates come from the static Constants fields and are sent as strings.
        map.put("lat", String.valueOf(Constants.latitude));
        map.put("lng", String.valueOf(Constants.longitude));

        // The whole parameter map is serialized to JSON and encrypted, then sent as one value
        // under ApiUrls.channel with request code 2, so every filter field travels inside that
        // single string.
        String param = CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map));

        OkHttpUtils.post().addParams(ApiUrls.channel, param).url(ApiUrls.newIndexList).build().execute(new ResultCallback(this, 2, false));
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        switch (requestCode) {
            case 1:
                // The menu reply is decrypted first; the menus are filled and the decrypted text
                // is cached only when province, category, order and type lists are all non-empty,
                // so a partial reply leaves the menus as they were.
                if (SpanUtils.getInstance().isNotEmpty(response)) {
                    String decrypt = CryptoUtils.CipherHelper.getInstance().decrypt(response);
                    CityResult cityResult = CityResult.parseToT(decrypt, CityResult.class);
                    if (cityResult != null) {
                        Bean bean = cityResult.getdata();
                        // getNowCity puts the located city, if any, ahead of the province list in
                        // the right menu.
                        List<CityBean> cities = getNowCity();
                        if (bean != null && cities != null) {
                            List<CityBean> province = bean.getProvince();
                            List<CategoryBean> category = bean.getCategory();
                            orderMethods = bean.getOrder_method();
                            List<ContextTypeBean> context_type = bean.getContext_type();
                            if (province != null && province.size() > 0 && category != null && category.size() > 0 && orderMethods != null && orderMethods.size() > 0 && context_type != null && context_type.size() > 0) {
                                menu_right.setData(cities, province, category);
                                menu_medile.setStringArray(orderMethods);
                                menu_left.setStringArray(context_type);
                                mCache.put(FLAG_MENU, decrypt);
                            }
                        }
                    }
                }
                break;
            case 2:
                // The list reply is decrypted before the emptiness check; an empty or unparsable
                // reply falls to showNoMoreView(0).
                String decrypt = CryptoUtils.CipherHelper.getInstance().decrypt(response);
                if (decrypt != null) {
                    Log.i("ContentValues", decrypt);
                }
                if (SpanUtils.getInstance().isNotEmpty(decrypt)) {

                    AdvBeanResult result = AdvBeanResult.parseToT(decrypt, AdvBeanResult.class);
                    if (result != null) {
                        AdvBeanListResult advBeanListResult = result.getData();
                        List<AdvBean> list = advBeanListResult.getList();
                        // The cursor returned here is what the next load-more request sends.
                        index_num = advBeanListResult.getIndex_num();
                        if (list != null && list.size() != 0) {
                            // 15 is the full page size: a page of 15 or more allows another
                            // load-more, and a shorter page ends paging.
                            if (list.size() >= 15) {
                                IS_LOAD_MORE = true;
                            } else {
                                IS_LOAD_MORE = false;
                            }
                            // Clearing only on refresh lets load-more pages append below the items
                            // already shown.
                            if (IS_REFRESH) {
                                mAdapter.clear();
                            }
                            // The gift dialog appears for a user whose show_gift is "1";
                            // confirming sets it to "0" and saves the user, and later replies then
                            // skip the dialog.
                            if (user != null && user.getShow_gift().equals("1")) {
                                NewPersonDialog.Builder builder = new NewPersonDialog.Builder(_mActivity);
                                builder.setSureListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        user.setShow_gift("0");
                                        EQFApplication.getInstance().SaveUserInfo(_mActivity, user);
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                            mAdapter.addAll(list);
                            // The decrypted page is cached as the fallback for a failed list
                            // request.
                            mCache.put(FLAG_AD, decrypt);
                            showNoMoreView(list.size());
                        } else {
                            // An empty load-more page keeps the pages already shown.
                            if (IS_REFRESH) {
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
                // Always stops the refresh spinner once a list reply has been handled.
                onRequestFinish();
                break;
        }
    }

    /**
     * Clearing IS_REFRESH before the request makes its reply append rather than replace.
     */
    private void onLoadMore() {
        if (IS_LOAD_MORE) {
            IS_REFRESH = false;
            getAdvListData();
        }
    }

    /**
     * An empty page with an empty adapter shows the empty-state view in place of the list;
     * otherwise the list is shown again.
     */
    private void showNoMoreView(int listSize) {
        if (listSize == 0 && mAdapter.getItemCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            // Example: an empty load-more page (0) on top of 20 shown items, or a refresh that
            // returns 9, shows the no-more-data toast.
            if (listSize < 15) {
                if (mAdapter.getItemCount() > 0) {
                    setFooterType("亲，没有更多数据了~");
                }

            }
        }

    }

    /**
     * Despite the name, the text is shown as a toast, not as a list footer.
     */
    private void setFooterType(String text) {
        ToastUtils.getInstance().showToast(_mActivity, text);
    }

    @Override
    public void onFaileResult(String response, int requestCode) {
        // Fallback content is applied first, then the spinner is stopped.
        onRequestError(requestCode);
        onRequestFinish();
    }

    protected void onRequestError(int requestCode) {
        // With a full page or more already shown the cached data is not reapplied; only a toast
        // about the unstable network appears.
        if (mAdapter.getItemCount() >= 15) {
            setFooterType("您的网络不是很稳定，请稍后再试试~");
        } else {
            if (requestCode == 1) {
                // The cached menu text was stored already decrypted, so it is parsed directly,
                // with the same all-lists-non-empty check as a live reply.
                String menu = mCache.getAsString(FLAG_MENU);
                if (SpanUtils.getInstance().isNotEmpty(menu)) {
                    CityResult cityResult = CityResult.parseToT(menu, CityResult.class);
                    if (cityResult != null) {
                        Bean bean = cityResult.getdata();
                        List<CityBean> cities = getNowCity();
                        if (bean != null && cities != null) {
                            List<CityBean> province = bean.getProvince();
                            List<CategoryBean> category = bean.getCategory();
                            orderMethods = bean.getOrder_method();
                            List<ContextTypeBean> context_type = bean.getContext_type();
                            if (province != null && province.size() > 0 && category != null && category.size() > 0 && orderMethods != null && orderMethods.size() > 0 && context_type != null && context_type.size() > 0) {
                                menu_right.setData(cities, province, category);
                                menu_medile.setStringArray(orderMethods);
                                menu_left.setStringArray(context_type);
                            }
                        }
                    }
                }
            } else if (requestCode == 2) {
                // The cached list page is replayed like a live reply, including the cursor and
                // load-more flag; an empty cached page leaves the adapter untouched before
                // showNoMoreView(0).
                String cacheAd = mCache.getAsString(FLAG_AD);
                if (SpanUtils.getInstance().isNotEmpty(cacheAd)) {
                    AdvBeanResult result = AdvBeanResult.parseToT(cacheAd, AdvBeanResult.class);
                    if (result != null) {
                        AdvBeanListResult advBeanListResult = result.getData();
                        List<AdvBean> list = advBeanListResult.getList();
                        index_num = advBeanListResult.getIndex_num();
                        if (list != null && list.size() != 0) {
                            if (list.size() >= 15) {
                                IS_LOAD_MORE = true;
                            } else {
                                IS_LOAD_MORE = false;
                            }
                            if (IS_REFRESH) {
                                mAdapter.clear();
                            }
                            if (user != null && user.getShow_gift().equals("1")) {
                                NewPersonDialog.Builder builder = new NewPersonDialog.Builder(_mActivity);
                                builder.setSureListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        user.setShow_gift("0");
                                        EQFApplication.getInstance().SaveUserInfo(_mActivity, user);
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                            mAdapter.addAll(list);
                            showNoMoreView(list.size());
                        } else {
                            showNoMoreView(0);
                        }
                    } else {
                        showNoMoreView(0);
                    }

                }
            }
        }
    }

    /**
     * Both the success and failure paths end here, so any extra cleanup after a request belongs in
     * this method.
     */
    protected void onRequestFinish() {
        onComplete();
    }

    protected void onComplete() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Returns an empty list when no located city name is stored, otherwise one entry with an empty
     * id and the located city's name.
     */
    public List<CityBean> getNowCity() {
        List<CityBean> mList = new ArrayList<>();
        CityBean savedCity = AppPrefs.getInstance().getLocationCity(_mActivity);
        if (SpanUtils.getInstance().isNotEmpty(savedCity.getName())) {
            CityBean cityBean = new CityBean();
            cityBean.setId("");
            cityBean.setName(savedCity.getName());
            mList.add(cityBean);
            return mList;
        } else {
            return mList;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting the cursor and IS_REFRESH makes the reply replace the list; pull-down, tab
        // reselect and filter changes all pass through here.
        index_num = 0;
        IS_REFRESH = true;
        getAdvListData();
    }

    @Subscribe
    public void onTabReSelectedEvent(TabReselectEvent event) {
        // Only reselecting tab 1 is handled here.
        if (event.tab == 1) {
            if (mInAtTop) {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            } else {
                scrollToTop();
            }
        }
    }

    @Subscribe
    public void onTaskRefreshEvent(TaskRefreshEvent event) {
        if (event != null) {
            // Passes the article id, award price and red-packet error to the adapter so it can
            // update the matching item in place.
            mAdapter.onRefshID(event.article_id, event.award_price, event.red_error);
        }

    }

    private void scrollToTop() {
        if (mAdapter != null) {
            // With more than 30 items the list is not scrolled to position 0; smoothScrollBy(0, 0)
            // is called and mInAtTop is set, while shorter lists scroll smoothly to the first row.
            if (mAdapter.getItemCount() > 30) {
                mRecyclerView.smoothScrollBy(0, 0);
                mInAtTop = true;
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register in onCreateView, since the retained root view
        // comes back through onCreateView and registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the listener taken from the host activity in onAttach.
     */
    public void setonStopLocationListener(TaskTabFragment.LocationListener onStopLocationListener) {
        this.onStopLocationListener = onStopLocationListener;
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        // Reloads on reconnect only when nothing is shown yet; a list already shown is left as is.
        if (NetworkUtils.isNetworkConnected(_mActivity)) {
            if (mAdapter.getItemCount() == 0) {
                initData();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open filter popup and consumes the press; otherwise the base class
        // handles it.
        if (expandTabView.isPopupShowing()) {
            expandTabView.hidePopup();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    /**
     * Implemented by the host activity; the right menu's city or category selection calls
     * onStopLocation.
     */
    public interface LocationListener {
        void onStopLocation();

        void onStartLocation();
    }
}
