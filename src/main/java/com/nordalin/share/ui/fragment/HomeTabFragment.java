/*
 * Drives the home tab: once the lazy fragment initializes, initData either renders the last cached
 * server replies when offline or, 800 ms later, has onRefreshing send four encrypted POSTs tagged
 * with request codes 1 to 4. ResultCallback hands each reply back to onSuccessResult or
 * onFaileResult with its code. There it is decrypted, parsed, cached under one of three keys and
 * rendered into the ad list, banner, promotion grid, theme image, filter row, message marquee and
 * red-packet totals. A scroll listener fades the toolbar and status bar and toggles the
 * back-to-top button. EventBus subscribers, registered from onCreateView until onDestroyView,
 * react to city, network, task and tab events.
 */
package com.nordalin.share.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.BannerBean;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.bean.EBean;
import com.nordalin.share.bean.HomeSetBean;
import com.nordalin.share.bean.RedPackNumBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.AdvBeanResult;
import com.nordalin.share.bean.result.EBeanResult;
import com.nordalin.share.bean.result.HomeSetBeanResult;
import com.nordalin.share.bean.result.RedPackNumResult;
import com.nordalin.share.event.CityChangeEvent;
import com.nordalin.share.event.CityChangedEvent;
import com.nordalin.share.event.CityPickEvent;
import com.nordalin.share.event.HomeRefreshEvent;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.event.TabReselectEvent;
import com.nordalin.share.event.TaskRefreshEvent;
import com.nordalin.share.ui.activity.AdvDetailActivity;
import com.nordalin.share.ui.activity.NoNetWorkActivity;
import com.nordalin.share.ui.activity.SearchActivity;
import com.nordalin.share.ui.activity.SearchResultActivity;
import com.nordalin.share.ui.activity.ShoutuActivity;
import com.nordalin.share.ui.activity.SignInActivity;
import com.nordalin.share.ui.activity.TaskActivity;
import com.nordalin.share.ui.activity.WebActivity;
import com.nordalin.share.ui.adapter.AdvAdapter;
import com.nordalin.share.ui.listener.OnScrollChangedListener;
import com.nordalin.share.ui.view.CommonListView;
import com.nordalin.share.ui.view.MarqueeView;
import com.nordalin.share.ui.view.pullrefresh.PullToRefreshBase;
import com.nordalin.share.ui.view.pullrefresh.PullToRefreshScrollView;
import com.nordalin.share.ui.view.wheelview.ScreenInfo;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.DataCache;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.nordalin.share.utils.statusbar.StatusBarHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * tab1
 */
public class HomeTabFragment extends BaseLazyFragment implements View.OnClickListener, BGABanner.Adapter<ImageView, BannerBean>, BGABanner.Delegate<ImageView, BannerBean>, ResultCallback.ResultListener {

    /**
     * Log tag for the decrypted response bodies written in onSuccessResult.
     */
    private final static String TAG = "HomeTabFragment";
    /**
     * 首页轮播图
     */
    BGABanner bgaBanner;
    /**
     * Starts fully transparent and gains opacity from the scroll listener in initView; the pull
     * listener and onTabReSelectedEvent change its visibility.
     */
    Toolbar mToolbar;
    private TextView tvCity;
    LinearLayout ll_search;
    CommonListView listView;
    PullToRefreshScrollView scrollView;
    /**
     * Supplies the screen width and height that CreateTZ_AD turns into font sizes and column
     * widths.
     */
    ScreenInfo screenInfo;

    /**
     * 签到轮播消息
     */
    MarqueeView marqueeView;
    /**
     * 回到顶部 FAB
     */
    FloatingActionButton FAB;
    /**
     * 主题
     */
    LinearLayout ll_zhu_ti;
    /**
     * 主题图片
     */
    ImageView iv_zhuti;
    LinearLayout ll_filter;
    LinearLayout ll_E;
    /**
     * 红包数量
     */
    LinearLayout ll_num;
    TextView tv_weiling_num;
    TextView tv_yiling_num;

    /**
     * 推广信息
     */
    LinearLayout ll_tz_ad;
    /**
     * 最新广告
     */
    LinearLayout ll_new_ad;

    /**
     * Backs listView and wraps home_ad_list; it is refilled with clear plus addAll from replies or
     * cache, and onTaskRefreshEvent passes it per-article updates.
     */
    AdvAdapter adapter;
    // 最新数据
    List<AdvBean> home_ad_list;

    LinearLayout mStart_bar;

    /**
     * Empty-state view, shown when request 1 or its cached copy holds an empty list; its icon and
     * texts are set once in initView.
     */
    View noMessageView;
    /**
     * 标题栏背景渐变初始高度
     */
    private float headerHeight;
    // 最小的透明度位置
    private float minHeaderHeight;

    /**
     * Codes 0 to 12 mirror the BGABanner TransitionEffect values one to one; onResume draws a
     * random code and its switch maps the code to the effect.
     */
    private static final int Default = 0;
    private static final int Alpha = 1;
    private static final int Rotate = 2;
    private static final int Cube = 3;
    private static final int Flip = 4;
    private static final int Accordion = 5;
    private static final int ZoomFade = 6;
    private static final int Fade = 7;
    private static final int ZoomCenter = 8;
    private static final int ZoomStack = 9;
    private static final int Stack = 10;
    private static final int Depth = 11;
    private static final int Zoom = 12;
    /**
     * Last code drawn in onResume; it is only read by the switch that follows the draw.
     */
    int mode = 0;

    /**
     * Signed-in user, read again on every initData call; onRefreshing sends its id with every
     * request and sends nothing at all when it is null.
     */
    UserBean bean;

    /**
     * True while the inner scroll offset is exactly 0; set by the scroll listener and read by
     * onTabReSelectedEvent to choose between reloading and scrolling up.
     */
    private boolean mInAtTop = true;

    /**
     * DataCache keys for the decrypted JSON of requests 1, 2 and 3; entries are written only after
     * a reply reports success, and ShowCache and onFaileResult read them back.
     */
    private static final String FLAG_AD_LIST = "list_ad";
    private static final String FLAG_SETTING_AD = "setting_ad";
    private static final String FLAG_E = "E_ad";

    // 下载图片时的Glide管理类
    RequestManager mManager;
    /**
     * Assigned in onCreateView after initView has run; holds the last successful decrypted replies
     * under the FLAG_ keys.
     */
    DataCache mCache;

    // Runtime Models
    private List<EBean> newSignRecord = new ArrayList<>();
    /**
     * Offline banner: shown by initData and onNetworkChangeEvent while disconnected, hidden again
     * on reconnect; tapping it opens NoNetWorkActivity.
     */
    RelativeLayout view_no_network;

    /**
     * Factory with no arguments; the fragment takes no bundle state.
     */
    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }

    /**
     * Sets a transparent status bar on Lollipop and later, inflates and wires the layout, then
     * creates the Glide manager and the cache before registering for events.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout draw beneath the status bar,
            // and the transparent color set next lets the toolbar's own background show through
            // there.
            _mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            _mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        initView(view);
        // 下载图片时的类
        mManager = Glide.with(this);
        // 本地缓存
        mCache = DataCache.getInstance(_mActivity);
        // Registered here and unregistered in onDestroyView, so a recreated view registers again.
        // The @Subscribe methods below depend on this registration.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Loading entry point, called from initLazyView, onNetworkChangeEvent and
     * onTabReSelectedEvent; it reads the user first so onRefreshing sees the current login.
     */
    private void initData() {
        bean = EQFApplication.getInstance().getUserInfo(_mActivity);
        // Offline: show the offline banner, render whatever the cache holds, and stop any running
        // spinner, since no request will complete it.
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            view_no_network.setVisibility(View.VISIBLE);
            ShowCache();
            scrollView.onRefreshComplete();
        } else {
            // 最新榜单以及广告
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefreshing();
                }
            }, 800);
        }
    }

    // 下拉刷新数据
    private void onRefreshing() {
        // Without a user, no request is sent at all and the refresh spinner is completed here.
        if (bean != null) {
            // Location precedence: a saved city's numeric id, else the located city's name, else
            // the fixed nationwide literal. Integer.parseInt throws NumberFormatException if a
            // saved id is not a valid integer.
            CityBean city = AppPrefs.getInstance().getSavedCity(_mActivity);
            Map<String, Object> listParams = new HashMap<>();
            if (SpanUtils.getInstance().isNotEmpty(city.getId())) {
                listParams.put("location", Integer.parseInt(city.getId()));
            } else {
                city = AppPrefs.getInstance().getLocationCity(_mActivity);
                if (SpanUtils.getInstance().isNotEmpty(city.getName())) {
                    listParams.put("location", city.getName());
                } else {
                    listParams.put("location", "全国");
                }
            }
            // lng and lat are read from static fields in Constants at the moment the request is
            // built.
            listParams.put("user_id", bean.getId());
            listParams.put("lng", Constants.longitude);
            listParams.put("lat", Constants.latitude);
            // Request 1: the newest ad list, rendered under requestCode 1 in onSuccessResult.
            post(ApiUrls.userNewIndexList, listParams, false, 1);

            Map<String, Object> banner = new HashMap<>();
            // city may already hold the location city if the first block fell back to it, so this
            // check tests whichever city the first block ended with.
            if (SpanUtils.getInstance().isNotEmpty(city.getId())) {
                banner.put("location", Integer.parseInt(city.getId()));
            } else {
                city = AppPrefs.getInstance().getLocationCity(_mActivity);
                if (SpanUtils.getInstance().isNotEmpty(city.getName())) {
                    banner.put("location", city.getName());
                } else {
                    banner.put("location", "全国");
                }
            }
            // Unlike request 1, the settings request carries no coordinates.
            banner.put("user_id", bean.getId());
            // Request 2: home settings that feed the banner, promotion grid, theme image and
            // filter row.
            post(ApiUrls.userAppIndex, banner, false, 2);

            Map<String, Object> event = new HashMap<>();
            event.put("user_id", bean.getId());
            // Request 3: messages for the marquee.
            post(ApiUrls.msg, event, false, 3);

            Map<String, Object> map = new HashMap<>();
            map.put("user_id", bean.getId());
            // Request 4: red-packet totals. The four replies arrive independently, and each one
            // completes the refresh spinner.
            post(ApiUrls.newMsg, map, false, 4);

        } else {
            ToastUtils.getInstance().showToast(_mActivity, "登录信息失效，请重新登录");
            scrollView.onRefreshComplete();
        }
    }

    /**
     * Serializes the parameter map to JSON, encrypts it with CipherHelper and sends it as one form
     * field named by ApiUrls.channel. The ResultCallback carries requestCode so this fragment can
     * tell the four replies apart. Every call shown passes false for showProgress.
     */
    private void post(String url, Map<? extends Object, ? extends Object> map, boolean showProgress, int requestCode) {
        String params = CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map));
        OkHttpUtils.post().addParams(ApiUrls.channel, params).url(url).build().execute(new ResultCallback(this, requestCode, showProgress));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks a new banner page transition each time the fragment resumes; nextInt(12) yields 0
        // through 11, and each value selects the constant with that number.
        mode = new Random().nextInt(12);
        switch (mode) {
            case Default:
                bgaBanner.setTransitionEffect(TransitionEffect.Default);
                break;
            case Alpha:
                bgaBanner.setTransitionEffect(TransitionEffect.Alpha);
                break;
            case Rotate:
                bgaBanner.setTransitionEffect(TransitionEffect.Rotate);
                break;
            case Cube:
                bgaBanner.setTransitionEffect(TransitionEffect.Cube);
                break;
            case Flip:
                bgaBanner.setTransitionEffect(TransitionEffect.Flip);
                break;
            case Accordion:
                bgaBanner.setTransitionEffect(TransitionEffect.Accordion);
                break;
            case ZoomFade:
                bgaBanner.setTransitionEffect(TransitionEffect.ZoomFade);
                break;
            case Fade:
                bgaBanner.setTransitionEffect(TransitionEffect.Fade);
                break;
            case ZoomCenter:
                bgaBanner.setTransitionEffect(TransitionEffect.ZoomCenter);
                break;
            case ZoomStack:
                bgaBanner.setTransitionEffect(TransitionEffect.ZoomStack);
                break;
            case Stack:
                bgaBanner.setTransitionEffect(TransitionEffect.Stack);
                break;
            case Depth:
                bgaBanner.setTransitionEffect(TransitionEffect.Depth);
                break;
            case Zoom:
                bgaBanner.setTransitionEffect(TransitionEffect.Zoom);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every view, installs the pull, scroll, item and click listeners, and sets initial
     * states. It runs before mManager and mCache are assigned, so nothing here may use them
     * directly.
     */
    private void initView(View view) {
        mStart_bar = (LinearLayout) view.findViewById(R.id.ll_start_bar);
        Start_Bar(mStart_bar);

        screenInfo = new ScreenInfo(_mActivity);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        bgaBanner = (BGABanner) view.findViewById(R.id.banner_guide_content);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_scroll_view);
        listView = (CommonListView) view.findViewById(R.id.listView);

        FAB = (FloatingActionButton) view.findViewById(R.id.fab);
        // The back-to-top button starts hidden; the scroll listener shows it once the offset
        // leaves 0.
        FAB.hide();

        TextView signView = (TextView) view.findViewById(R.id.tv_sign);

        ll_zhu_ti = (LinearLayout) view.findViewById(R.id.ll_zhu_ti);
        ll_new_ad = (LinearLayout) view.findViewById(R.id.ll_new_ad);
        ll_tz_ad = (LinearLayout) view.findViewById(R.id.ll_tz_ad);
        iv_zhuti = (ImageView) view.findViewById(R.id.iv_zhuti);
        ll_filter = (LinearLayout) view.findViewById(R.id.ll_filter);
        ll_E = (LinearLayout) view.findViewById(R.id.ll_E);
        ll_num = (LinearLayout) view.findViewById(R.id.ll_num);
        tv_weiling_num = (TextView) view.findViewById(R.id.tv_weiling_num);
        tv_yiling_num = (TextView) view.findViewById(R.id.tv_yiling_num);

        // The empty-state texts are fixed here once; later code only toggles the view's
        // visibility.
        noMessageView = view.findViewById(R.id.view_no_message);
        // 初始化空消息视图
        ImageView viewIcon = (ImageView) view.findViewById(R.id.view_icon);
        viewIcon.setImageResource(R.drawable.empty_icon_cry);
        TextView viewText1 = (TextView) view.findViewById(R.id.view_text1);
        viewText1.setText("红包已被小伙伴们领完了");
        TextView viewText2 = (TextView) view.findViewById(R.id.view_text2);
        viewText2.setText("去其他板块看看吧");

        view_no_network = (RelativeLayout) view.findViewById(R.id.view_no_network);

        listView.setFocusable(false);
        // The adapter is built over this list object; later refills go through adapter.clear and
        // addAll.
        home_ad_list = new ArrayList<AdvBean>();
        adapter = new AdvAdapter(_mActivity, home_ad_list);
        listView.setAdapter(adapter);
        // Two heights drive the toolbar fade: the action-bar height and the 150-unit header. Their
        // difference is the scroll distance over which the toolbar becomes opaque.
        minHeaderHeight = ResourceUtils.getInstance().getDimension(R.dimen.abc_action_bar_default_height_material);
        headerHeight = ResourceUtils.getInstance().getDimension(R.dimen.layout_150);
        // Alpha 0 matches what the scroll formula yields at offset 0, so the toolbar starts
        // invisible over the banner.
        mToolbar.setBackgroundColor(Color.argb(0, 247, 94, 70));
        // A pull waits 3000 ms before sending the requests; the spinner is stopped later by the
        // result callbacks, not here.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshing();
                    }
                }, 3000);
            }
        });
        // Hides the toolbar while the user drags in PULL_TO_REFRESH and shows it again on RESET or
        // OVERSCROLLING.
        scrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    // 显示隐藏 toolbar
                    mToolbar.setVisibility(View.INVISIBLE);
                } else if (state == PullToRefreshBase.State.RESET || state == PullToRefreshBase.State.OVERSCROLLING) {
                    mToolbar.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the item through the adapter the view reports, and opens the detail screen
                // only for a non-null item.
                AdvBean bean = (AdvBean) adapterView.getAdapter().getItem(position);
                if (bean != null) {
                    Intent intent = new Intent(_mActivity, AdvDetailActivity.class);
                    intent.putExtra("intent_key", bean);
                    startActivity(intent);
                }
            }
        });
        scrollView.setScrollViewListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView view, int l, int t, int oldL, int oldT) {
                // Only an offset of exactly 0 counts as at the top; any other value clears the
                // flag.
                if (t == 0) {
                    mInAtTop = true;
                } else {
                    mInAtTop = false;
                }
                // The toolbar fades in over the distance hh between the two header heights: with
                // hh = 200 px and a scroll of 50 px, (200 - 50) / 200 = 0.75, so alpha is 0.25 and
                // toolbarAlpha is 63. Once the scroll reaches hh, the max() clamps the ratio to 0 and
                // the bar stays fully opaque at 255.
                float hh = headerHeight - minHeaderHeight;
                float alpha = 1 - Math.max((hh - view.getScrollY()) / hh, 0f);
                int toolbarAlpha = (int) (255 * alpha);
                mToolbar.setBackgroundColor(Color.argb(toolbarAlpha, 247, 94, 70));
                // Away from the top, the status bar takes the same tint and alpha as the toolbar
                // and the back-to-top button appears; at 0 the status bar turns transparent and
                // the button hides.
                if (t != 0) {
                    StatusBarHelper.setColor(_mActivity, Color.argb(toolbarAlpha, 247, 94, 70));
                    FAB.show();
                } else {
                    StatusBarHelper.setColor(_mActivity, ResourceUtils.getInstance().getColor(android.R.color.transparent));
                    FAB.hide();
                }
            }
        });

        // The city label starts from the located city, and only when its name passes isNotNull;
        // ChangeCityEvent overwrites it later.
        CityBean cityBean = AppPrefs.getInstance().getLocationCity(_mActivity);
        if (SpanUtils.getInstance().isNotNull(cityBean.getName())) {
            tvCity.setText(cityBean.getName());
        }

        // The banner's click delegate is attached here once, while its adapter is set later in
        // CreateBannerAD.
        bgaBanner.setDelegate(this);
        ll_search.setOnClickListener(this);
        FAB.setOnClickListener(this);
        iv_zhuti.setOnClickListener(this);
        signView.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        view_no_network.setOnClickListener(this);
    }


    /**
     * Handles a city change: updates the label, then posts CityChangedEvent for other subscribers.
     * The name comes from the event, and onRefreshing still reads its cities from AppPrefs.
     */
    @Subscribe
    public void ChangeCityEvent(CityChangeEvent event) {
        tvCity.setText(event.city.getName());
        EventBus.getDefault().post(new CityChangedEvent());
        ToastUtils.getInstance().showToast(_mActivity, "定位成功");
    }

    /**
     * Lazy-load hook; it starts the first load through initData.
     */
    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        initData();
    }


    /**
     * Single callback for all four request codes. The reply is decrypted once and then routed by
     * code. Codes 1 and 3 check for an empty string before parsing, code 2 parses directly, and
     * code 4 skips parsing when empty but still shows ll_num.
     */
    @Override
    public void onSuccessResult(String result, int requestCode) {
        String decrypted = CipherHelper.getInstance().decrypt(result);

        if (requestCode == 1) {
            if (decrypted != null) {
                Log.i(TAG, decrypted);
            }
            if (SpanUtils.getInstance().isNotEmpty(decrypted)) {
                AdvBeanResult beanResult = AdvBeanResult.parseToT(decrypted, AdvBeanResult.class);
                if (beanResult != null) {
                    // success == 1 marks a good reply; any other value only shows the server's
                    // info text and leaves the current list and the cache as they were.
                    if (beanResult.getSuccess() == 1) {
                        List<AdvBean> data = beanResult.getData().getList();
                        if (data != null && data.size() != 0) {
                            adapter.clear();
                            adapter.addAll(data);
                            ll_new_ad.setVisibility(View.VISIBLE);
                            // Only a successful non-empty list is cached, so an empty reply never
                            // overwrites the last good list used offline.
                            mCache.put(FLAG_AD_LIST, decrypted);
                        } else {
                            // An empty list hides the ad section and shows the empty-state view.
                            noMessageView.setVisibility(View.VISIBLE);
                            ll_new_ad.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.getInstance().showToast(_mActivity, beanResult.getInfo());
                    }
                }
            } else {
                ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-3），请稍后再试");
            }
            scrollView.onRefreshComplete();
        } else if (requestCode == 2) {
            // 首页设置接口返回数据
            if (decrypted != null) {
                Log.i(TAG, decrypted);
                System.out.println(decrypted);
            }
            // Parsed without an empty check; if parseToT returns null, the -2 toast below is
            // shown.
            HomeSetBeanResult setBeanResult = HomeSetBeanResult.parseToT(decrypted, HomeSetBeanResult.class);
            if (setBeanResult != null) {
                if (setBeanResult.getSuccess() == 1) {
                    // Cached before rendering, so the offline path and onFaileResult can rebuild
                    // the same four sections from this JSON.
                    mCache.put(FLAG_SETTING_AD, decrypted);
                    HomeSetBean homeBean = setBeanResult.getData();
                    // 设置轮播图
                    CreateBannerAD(homeBean.getData1());
                    // 设置推广信息
                    CreateTZ_AD(homeBean.getData4());
                    // 设置主题
                    Create_ZT(homeBean.getData3());
                    // 设置筛选器
                    CreateFilter(homeBean.getData2());
                } else {
                    ToastUtils.getInstance().showToast(_mActivity, setBeanResult.getInfo());
                }
            } else {
                ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-2），请稍后再试");
            }
        } else if (requestCode == 3) {
            // 消息接口返回数据
            if (decrypted != null) {
                Log.i(TAG, decrypted);
                System.out.println(decrypted);
            }
            if (SpanUtils.getInstance().isNotEmpty(decrypted)) {
                EBeanResult eBeanResult = EBeanResult.parseToT(decrypted, EBeanResult.class);
                // Only a successful reply touches the marquee; ll_E is hidden after any successful
                // reply, even one without messages.
                if (eBeanResult != null && eBeanResult.getSuccess() == 1) {
                    List<EBean> messages = eBeanResult.getData();
                    // 刷新签到信息列表
                    if (messages != null && messages.size() > 0) {
                        mCache.put(FLAG_E, decrypted);
                        // newSignRecord is reused, so clearing it first keeps an earlier batch
                        // from mixing into the new one.
                        newSignRecord.clear();
                        for (int i = 0; i < messages.size(); i++) {
                            // Keys 0 to 4 are replaced in place by display labels, and any other
                            // key stays as sent; for example a message with key 2 gets the third
                            // label. equals is called on the key, so each message needs a non-null
                            // key.
                            if (messages.get(i).getKey().equals("0")) {
                                messages.get(i).setKey("新消息");
                            } else if (messages.get(i).getKey().equals("1")) {
                                messages.get(i).setKey("签到");
                            } else if (messages.get(i).getKey().equals("2")) {
                                messages.get(i).setKey("抽奖");
                            } else if (messages.get(i).getKey().equals("3")) {
                                messages.get(i).setKey("提现");
                            } else if (messages.get(i).getKey().equals("4")) {
                                messages.get(i).setKey("发布");
                            }
                            newSignRecord.add(messages.get(i));
                        }
                        // The marquee restarts with the rebuilt list; when the list is missing or
                        // empty it keeps showing what it had.
                        marqueeView.startWithList(newSignRecord);
                    }
                    ll_E.setVisibility(View.GONE);
                } else if (eBeanResult != null) {
                    ToastUtils.getInstance().showToast(_mActivity, eBeanResult.getInfo());
                }
            } else {
                ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-1），请稍后再试");
            }
        } else if (4 == requestCode) {
            // 红包信息接口返回数据
            if (!TextUtils.isEmpty(decrypted)) {
                Log.i(TAG, decrypted);
                // Code 4 does not check success; a parsed reply whose data is null shows the -5
                // toast instead.
                RedPackNumResult resultBean = RedPackNumResult.parseToT(decrypted, RedPackNumResult.class);
                if (resultBean != null) {
                    // 刷新抢红包总数以及剩余数
                    RedPackNumBean redBean = resultBean.getData();
                    if (redBean != null) {
                        // tv_yiling_num gets getSum and tv_weiling_num gets getNum, each shown raw
                        // behind a currency sign.
                        tv_yiling_num.setText("￥" + redBean.getSum());
                        tv_weiling_num.setText("￥" + redBean.getNum());
                    } else {
                        ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-5），请稍后再试");
                    }
                } else {
                    ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-4），请稍后再试");
                }
            }
            // The totals row is shown even when the reply was empty or failed to parse.
            ll_num.setVisibility(View.VISIBLE);
        }
        // Every request code reaches this line, so each of the four replies completes the refresh
        // spinner.
        scrollView.onRefreshComplete();
    }

    /**
     * 设置首页筛选器
     *
     * @param data
     */
    private void CreateFilter(List<BannerBean> data) {
        // Rebuilds the filter row from scratch with one equal-width column per item, icon above
        // name.
        if (data != null && data.size() > 0) {
            ll_filter.setVisibility(View.VISIBLE);
            ll_filter.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                // Width 0 with weight 1 gives each column the same share of the row; four items
                // take a quarter each.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                LinearLayout ll = new LinearLayout(_mActivity);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setGravity(Gravity.CENTER);
                ll.setLayoutParams(layoutParams);
                // 图标以及文字
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(_mActivity);
                tv.setLayoutParams(layoutParams1);
                tv.setText(data.get(i).getEntity_name());

                ImageView imageView = new ImageView(_mActivity);
                // Icons are 45 units square; the 5 top margin is in raw pixels, since setMargins
                // takes pixels.
                LinearLayout.LayoutParams parames_pic = new LinearLayout.LayoutParams((int) ResourceUtils.getInstance().getDimension(R.dimen.layout_45), (int) ResourceUtils.getInstance().getDimension(R.dimen.layout_45));
                parames_pic.setMargins(0, 5, 0, 0);
                imageView.setLayoutParams(parames_pic);
                imageView.setLayoutParams(parames_pic);
                // Glide caches both source and transformed images on disk, and the same default
                // drawable stands in while loading and on error.
                mManager.load(data.get(i).getImg_url()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_default_hot_image).error(R.drawable.icon_default_hot_image).into(imageView);

                ll.addView(imageView);
                ll.addView(tv);
                // Each column keeps its own BannerBean; BannerHrefClickListener picks the target
                // from its href.
                ll.setOnClickListener(new BannerHrefClickListener(data.get(i)));
                ll_filter.addView(ll);
            }
        } else {
            // With no filter data the row is cleared and hidden. The filled branch shows it again.
            ll_filter.removeAllViews();
            ll_filter.setVisibility(View.GONE);
        }
    }

    /**
     * 设置首页主题
     *
     * @param data
     */
    private void Create_ZT(List<BannerBean> data) {
        // With data, the theme block is shown; with null or empty data it is hidden.
        if (data != null && data.size() > 0) {
            ll_zhu_ti.setVisibility(View.VISIBLE);
            BannerBean banner = data.get(0);
            mManager.load(banner.getImg_url()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_default_bar_image).error(R.drawable.icon_default_bar_image).into(iv_zhuti);
            // Only the first entry is used, and its bean becomes the block's tag; onClick reads it
            // back when iv_zhuti is tapped.
            ll_zhu_ti.setTag(banner);
        } else {
            ll_zhu_ti.setVisibility(View.GONE);
        }
    }

    /**
     * 设置首页Banner
     *
     * @param data
     */
    private void CreateBannerAD(List<BannerBean> data) {
        // With null or empty data the banner keeps its previous adapter and pages.
        if (data != null && data.size() > 0) {
            // tips is built in the same order as data, one caption per banner item.
            List<String> tips = new ArrayList<>();
            for (BannerBean bannerBean : data) {
                tips.add(bannerBean.getEntity_name());
            }
            // The fragment itself is the banner adapter; fillBannerItem loads each page's image.
            bgaBanner.setAdapter(this);
            bgaBanner.setData(data, tips);
        }
    }

    /**
     * Scales font size with the longer screen side: max(width, height) * 2 / 320, truncated, with
     * 12 as the floor. For example, 1080 by 1920 gives 1920 * 2 / 320 = 12, and a 2560-pixel side
     * gives 16.
     */
    public int getTextSize(int width, int height) {
        int fontSize = 0;
        fontSize = (int) (Math.max(height, width) * 2 / 320f);
        fontSize = fontSize >= 12 ? fontSize : 12;
        return fontSize;
    }

    /**
     * 设置推广信息
     *
     * @param data
     */
    public void CreateTZ_AD(List<BannerBean> data) {
        // Old rows are removed first, so null or empty data leaves the section empty while its
        // visibility stays as it was.
        ll_tz_ad.removeAllViews();
        if (data != null && data.size() > 0) {
            // Titles are 3 larger than subtitles, and both come from getTextSize; on 1080 by 1920,
            // subtitles use 12 and titles 15.
            int maxFontTitleTextSize = getTextSize(screenInfo.getWidth(), screenInfo.getHeight());
            int maxFontSize = maxFontTitleTextSize + 3;
            int maxFontSubSize = getTextSize(screenInfo.getWidth(), screenInfo.getHeight());

            // Each text column is one eighth of the screen height wide; a height of 1920 gives 240
            // px.
            int iconWidth = screenInfo.getHeight() / 8;

            ll_tz_ad.setVisibility(View.VISIBLE);
            int index = 0;
            // Two items per row, with count rounded down: 5 items give count 2, so the rows use
            // indexes 0 to 3 and index 4 is not laid out.
            int count = data.size() / 2;
            for (int num = 0; num < count; num++) {
                LinearLayout linearLayout = new LinearLayout(_mActivity);
                // Each pass of this outer loop builds one horizontal row.
                LinearLayout.LayoutParams linearLayout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(linearLayout_params);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);


                // 每行放两项，奇数下标的项结束一行
                for (int i = index; i < data.size(); i++) {
                    LinearLayout ll = new LinearLayout(_mActivity);
                    LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(iconWidth, LinearLayout.LayoutParams.FILL_PARENT);
                    ll.setLayoutParams(ll_params);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                    // Each item becomes a clickable cell that holds its text column and an icon.
                    final LinearLayout cell = new LinearLayout(_mActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
                    cell.setLayoutParams(layoutParams);
                    // The weight is set after setLayoutParams but still applies, because the cell
                    // holds this same params object; the two cells split the row's free width.
                    layoutParams.weight = 1;
                    cell.setGravity(Gravity.CENTER);
                    cell.setPadding(0, 15, 0, 15);
                    cell.setOrientation(LinearLayout.HORIZONTAL);

                    // index equals i on every pass, because index is set to i + 1 just before i
                    // advances.
                    cell.setTag(data.get(index).getEntity_id());
                    cell.setOnClickListener(new BannerLinkClickListener(data.get(index)));

                    TextView tv_key = new TextView(_mActivity);
                    LinearLayout.LayoutParams tv_key_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv_key.setTextSize(maxFontSize);
                    tv_key.setLayoutParams(tv_key_params);
                    tv_key.setSingleLine(true);
                    tv_key.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                    tv_key.setText(data.get(index).getEntity_name());

                    TextView tv_value = new TextView(_mActivity);
                    LinearLayout.LayoutParams tv_value_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv_value_params.setMargins(0, 10, 0, 0);
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so each item needs a valid color string.
                    tv_value.setTextColor(Color.parseColor(data.get(index).getColor()));
                    tv_value.setLayoutParams(tv_value_params);
                    tv_value.setTextSize(maxFontSubSize);
                    tv_value.setSingleLine(true);
                    tv_value.setText(data.get(index).getEntity_sname());

                    ll.addView(tv_key);
                    ll.addView(tv_value);

                    ImageView imageView = new ImageView(_mActivity);
                    LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams((int) ResourceUtils.getInstance().getDimension(R.dimen.layout_50), (int) ResourceUtils.getInstance().getDimension(R.dimen.layout_50));
                    // This gravity replaces the one given to ll when it was created.
                    ll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    imageView.setLayoutParams(image_params);
                    mManager.load(data.get(index).getImg_url()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_default_hot_image).error(R.drawable.icon_default_hot_image).into(imageView);
                    cell.addView(ll);
                    cell.addView(imageView);

                    // A 1-unit vertical divider goes before every cell, including the first one in
                    // a row.
                    View divView = new View(_mActivity);
                    divView.setBackgroundColor(ResourceUtils.getInstance().getColor(R.color.color_EFEFEF));
                    divView.setLayoutParams(new LinearLayout.LayoutParams((int) ResourceUtils.getInstance().getDimension(R.dimen.layout_1), LinearLayout.LayoutParams.MATCH_PARENT));
                    linearLayout.addView(divView);

                    linearLayout.addView(cell);

                    // An odd index closes the row: index moves past it and the loop breaks. For
                    // example, row 0 takes items 0 and 1, and row 1 starts at 2.
                    if (i % 2 != 0) {
                        index = i + 1;
                        break;
                    }
                    index = i + 1;
                }
                // Before the first row only, a 10-unit spacer is added above the rows.
                if (num == 0) {
                    View divView = new View(_mActivity);
                    divView.setBackgroundColor(ResourceUtils.getInstance().getColor(R.color.color_EFEFEF));
                    divView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtils.getInstance().getDimension(R.dimen.layout_10)));
                    ll_tz_ad.addView(divView);
                }

                ll_tz_ad.addView(linearLayout);

                // A 1-unit horizontal divider follows every row except the last.
                if ((num + 1) != count) {
                    View divView = new View(_mActivity);
                    divView.setBackgroundColor(ResourceUtils.getInstance().getColor(R.color.color_EFEFEF));
                    divView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtils.getInstance().getDimension(R.dimen.layout_1)));
                    ll_tz_ad.addView(divView);
                }
            }
        }
    }

    /**
     * 显示缓存的数据
     */
    private void ShowCache() {
        // Replays the three cached replies in request-code order. Entries were stored only after a
        // success check, so success is not checked again here; request 4 has no cache.
        for (int i = 1; i < 4; i++) {
            if (1 == i) {
                String result = mCache.getAsString(FLAG_AD_LIST);
                if (SpanUtils.getInstance().isNotEmpty(result)) {
                    AdvBeanResult beanResult = AdvBeanResult.parseToT(result, AdvBeanResult.class);
                    if (beanResult != null) {
                        List<AdvBean> data = beanResult.getData().getList();
                        if (data != null && data.size() != 0) {
                            adapter.clear();
                            adapter.addAll(data);
                            ll_new_ad.setVisibility(View.VISIBLE);
                        } else {
                            noMessageView.setVisibility(View.VISIBLE);
                            ll_new_ad.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (2 == i) {
                String result = mCache.getAsString(FLAG_SETTING_AD);
                if (SpanUtils.getInstance().isNotEmpty(result)) {
                    HomeSetBeanResult setBeanResult = HomeSetBeanResult.parseToT(result, HomeSetBeanResult.class);
                    if (setBeanResult != null) {
                        HomeSetBean homeBean = setBeanResult.getData();
                        CreateBannerAD(homeBean.getData1());
                        CreateTZ_AD(homeBean.getData4());
                        Create_ZT(homeBean.getData3());
                        CreateFilter(homeBean.getData2());
                    }
                }
            } else if (3 == i) {
                String result = mCache.getAsString(FLAG_E);
                if (SpanUtils.getInstance().isNotEmpty(result)) {
                    EBeanResult eBeanResult = EBeanResult.parseToT(result, EBeanResult.class);
                    // Unlike the live reply, this path hides ll_E only when the cached list is
                    // non-empty.
                    if (eBeanResult != null) {
                        List<EBean> messages = eBeanResult.getData();
                        // 刷新签到信息列表
                        if (messages != null && messages.size() > 0) {
                            newSignRecord.clear();
                            for (int j = 0; j < messages.size(); j++) {
                                if (messages.get(j).getKey().equals("0")) {
                                    messages.get(j).setKey("新消息");
                                } else if (messages.get(j).getKey().equals("1")) {
                                    messages.get(j).setKey("签到");
                                } else if (messages.get(j).getKey().equals("2")) {
                                    messages.get(j).setKey("抽奖");
                                } else if (messages.get(j).getKey().equals("3")) {
                                    messages.get(j).setKey("提现");
                                } else if (messages.get(j).getKey().equals("4")) {
                                    messages.get(j).setKey("发布");
                                }
                                newSignRecord.add(messages.get(j));
                            }
                            marqueeView.startWithList(newSignRecord);
                            ll_E.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFaileResult(String error, int requestCode) {
        // The spinner is completed before any fallback, so a failed request still stops it.
        scrollView.onRefreshComplete();
        // On failure, requests 1 to 3 fall back to the cache with the same rendering as ShowCache;
        // a failed request 4 changes nothing else.
        if (1 == requestCode) {
            String result = mCache.getAsString(FLAG_AD_LIST);
            if (SpanUtils.getInstance().isNotEmpty(result)) {
                AdvBeanResult beanResult = AdvBeanResult.parseToT(result, AdvBeanResult.class);
                if (beanResult != null) {
                    List<AdvBean> data = beanResult.getData().getList();
                    if (data != null && data.size() != 0) {
                        adapter.clear();
                        adapter.addAll(data);
                        ll_new_ad.setVisibility(View.VISIBLE);
                    } else {
                        noMessageView.setVisibility(View.VISIBLE);
                        ll_new_ad.setVisibility(View.GONE);
                    }
                }
            }
        } else if (2 == requestCode) {
            String result = mCache.getAsString(FLAG_SETTING_AD);
            if (SpanUtils.getInstance().isNotEmpty(result)) {
                HomeSetBeanResult setBeanResult = HomeSetBeanResult.parseToT(result, HomeSetBeanResult.class);
                if (setBeanResult != null) {
                    HomeSetBean homeBean = setBeanResult.getData();
                    CreateBannerAD(homeBean.getData1());
                    CreateTZ_AD(homeBean.getData4());
                    Create_ZT(homeBean.getData3());
                    CreateFilter(homeBean.getData2());
                }
            }
        } else if (3 == requestCode) {
            String result = mCache.getAsString(FLAG_E);
            if (SpanUtils.getInstance().isNotEmpty(result)) {
                EBeanResult eBeanResult = EBeanResult.parseToT(result, EBeanResult.class);
                if (eBeanResult != null) {
                    List<EBean> messages = eBeanResult.getData();
                    // 刷新签到信息列表
                    if (messages != null && messages.size() > 0) {
                        newSignRecord.clear();
                        for (int j = 0; j < messages.size(); j++) {
                            if (messages.get(j).getKey().equals("0")) {
                                messages.get(j).setKey("新消息");
                            } else if (messages.get(j).getKey().equals("1")) {
                                messages.get(j).setKey("签到");
                            } else if (messages.get(j).getKey().equals("2")) {
                                messages.get(j).setKey("抽奖");
                            } else if (messages.get(j).getKey().equals("3")) {
                                messages.get(j).setKey("提现");
                            } else if (messages.get(j).getKey().equals("4")) {
                                messages.get(j).setKey("发布");
                            }
                            newSignRecord.add(messages.get(j));
                        }
                        marqueeView.startWithList(newSignRecord);
                        ll_E.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the click listeners set in initView by view id.
        switch (v.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(_mActivity, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_city:
                // No city is picked here; CityPickEvent is posted for another subscriber to
                // handle.
                EventBus.getDefault().post(new CityPickEvent());
                break;
            case R.id.tv_sign:
                startActivity(new Intent(_mActivity, SignInActivity.class));
                break;
            case R.id.iv_zhuti:
                // The tag comes from Create_ZT; it is null until a theme has been rendered, and
                // then a tap does nothing.
                BannerBean bean = (BannerBean) ll_zhu_ti.getTag();
                if (bean != null) {
                    // Linktype 0 opens search results and every other value opens the web view,
                    // whereas BannerLinkClickListener ignores values other than 0 and 1.
                    if (bean.getLinktype().equals("0")) {
                        Intent resultsIntent = new Intent(_mActivity, SearchResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_key", bean);
                        resultsIntent.putExtra("intent_key", bundle);
                        startActivity(resultsIntent);
                    } else {
                        Intent webIntent = new Intent(_mActivity, WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_key", bean);
                        webIntent.putExtra("intent_key", bundle);
                        startActivity(webIntent);
                    }
                }
                break;
            case R.id.fab:
                scrollToTop();
                break;
            case R.id.view_no_network:
                Intent intent_nd = new Intent(_mActivity, NoNetWorkActivity.class);
                startActivity(intent_nd);
                break;
            default:
                break;
        }
    }


    /**
     * Reconnecting hides the offline banner and reloads everything through initData; losing the
     * connection only shows the banner.
     */
    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        if (NetworkUtils.isNetworkConnected(_mActivity)) {
            view_no_network.setVisibility(View.GONE);
            initData();
        } else {
            view_no_network.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onTaskRefreshEvent(TaskRefreshEvent event) {
        // Passes the article id, award and error from the event to the adapter, so the list
        // changes without a new request.
        if (event != null) {
            adapter.onRefshID(event.article_id, event.award_price, event.red_error);
        }
    }


    /**
     * Scrolls to the top whenever another component posts HomeRefreshEvent.
     */
    @Subscribe
    public void HomeTopEvent(HomeRefreshEvent event) {
        scrollToTop();
    }

    /**
     * Smooth-scrolls the inner ScrollView to 0 and hides the button at once rather than waiting
     * for the scroll listener.
     */
    private void scrollToTop() {
        ScrollView refreshableView = scrollView.getRefreshableView();
        refreshableView.smoothScrollTo(0, 0);
        FAB.hide();
    }


    @Subscribe
    public void onTabReSelectedEvent(TabReselectEvent event) {
        // Reacts only to reselection of tab 0.
        if (event.tab == 0) {
            // At the top, a reselect forces a reload with the spinner showing and the toolbar
            // gone; anywhere else it only scrolls up.
            if (mInAtTop) {
                mToolbar.setVisibility(View.GONE);
                scrollView.setRefreshing(true);
                initData();
            } else {
                scrollToTop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so the destroyed view receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
        // Glide is bound to the item view's context here, not to mManager; a null model leaves the
        // page without an image.
        if (model != null) {
            Glide
                    .with(itemView.getContext()).load(model.getImg_url())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.holder)
                    .error(R.drawable.holder)
                    .centerCrop()
                    .into(itemView);
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean model, int position) {
        // Every banner tap opens the web view, whatever the bean's linktype.
        Intent intent = new Intent(banner.getContext(), WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key", model);
        intent.putExtra("intent_key", bundle);
        startActivity(intent);
    }

    /**
     * 监听事件跳转
     */
    class BannerLinkClickListener implements View.OnClickListener {
        /**
         * Bean captured when the cell is built; onClick reads its linktype at tap time.
         */
        BannerBean banner;

        public BannerLinkClickListener(BannerBean bannerBean) {
            this.banner = bannerBean;
        }

        @Override
        public void onClick(View view) {
            // Linktype 1 opens the web view, 0 opens search results, and any other value does
            // nothing.
            if (banner.getLinktype().equals("1")) {
                Intent intent = new Intent(_mActivity, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_key", banner);
                intent.putExtra("intent_key", bundle);
                startActivity(intent);
            } else if (banner.getLinktype().equals("0")) {
                Intent intent = new Intent(_mActivity, SearchResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_key", banner);
                intent.putExtra("intent_key", bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 监听事件跳转
     */
    class BannerHrefClickListener implements View.OnClickListener {
        BannerBean banner;

        public BannerHrefClickListener(BannerBean bannerBean) {
            this.banner = bannerBean;
        }

        @Override
        public void onClick(View view) {
            // href -2 does nothing, -1 opens ShoutuActivity, and any other value opens
            // TaskActivity with the bean; equals is called on getHref, so it must not be null.
            if (!banner.getHref().equals("-2")) {
                if (banner.getHref().equals("-1")) {
                    startActivity(new Intent(_mActivity, ShoutuActivity.class));
                } else {
                    Intent intent = new Intent(_mActivity, TaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_key", banner);
                    intent.putExtra("intent_key", bundle);
                    startActivity(intent);
                }
            }
        }
    }

}
