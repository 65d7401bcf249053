/*
 * Shows a product list with a banner, category tabs and sort tabs, loaded page by page over the
 * network. On first creation it posts an encrypted request with the user id (request code 3), and
 * the reply fills the banner and the category tabs. Choosing a category or sort tab, pulling to
 * refresh, or loading more sends a GET with the current type, page and order (code 1), and that
 * reply fills the adapter. An item passed to setTaoCommend triggers an encrypted share request
 * (code 2), whose reply is copied to the clipboard and shown in a dialog. The fields index_num,
 * IS_REFRESH, type and order are shared by all these paths.
 */
package com.nordalin.share.ui.fragment;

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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.BannerBean;
import com.nordalin.share.bean.TaoCommendBean;
import com.nordalin.share.bean.TaoShopBean;
import com.nordalin.share.bean.TaoTypeBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.TaoCommendResult;
import com.nordalin.share.bean.result.TaoShopResult;
import com.nordalin.share.bean.result.TaoTypeResult;
import com.nordalin.share.ui.activity.SearchShopActivity;
import com.nordalin.share.ui.activity.TaoDetailActivity;
import com.nordalin.share.ui.activity.WebActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.TaoShopAdapter;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.ui.view.dialog.TaoCommendDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every network reply comes back through onSuccessResult or onFaileResult, and the request code
 * handed to ResultCallback arrives there as flag.
 */
public class RedEnvelopesTabFragment extends BaseLazyFragment implements BGABanner.Adapter<ImageView, BannerBean>, BGABanner.Delegate<ImageView, BannerBean>,BaseListAdapter.ListAdapterHost, TaoShopAdapter.OnTaoCommendListener, SuperRefreshLayout.RefreshListener, ResultCallback.ResultListener {
    private static final String TAG = "RedEnvelopesTabFragment";
    private LinearLayout mStart_bar;
    private Toolbar mToolbar;
    private TextView tv_title;
    /**
     * Page number starting at 1: refreshes and tab changes reset it to 1, onLoadMore raises it,
     * and a failed load-more lowers it again.
     */
    private int index_num=1;
    private BGABanner view_banner;
    private TabLayout view_tabs;
    private TabLayout view_tabs_top;
    /**
     * When true, the next list reply replaces the adapter rows; when false, the reply is appended
     * after the rows already shown.
     */
    private boolean IS_REFRESH = true;
    /**
     * Together with load_num, this makes the first non-empty list reply scroll the list to the top
     * exactly once.
     */
    private boolean FIRST_IS_REFRESH = true;
    /**
     * Counts list replies that were not empty; the scroll rules in onSuccessResult read it.
     */
    private int load_num=0;
    private TabLayout tab_top_child_menu,tab_child_menu;
    private UserBean userBean;

    /**
     * These values are sent as the sort parameter of get(), chosen in OrderTabListener from the
     * label of the selected sort tab.
     */
    private static final String FLAG_DEFAULT = "default";
    private static final String FLAG_NEW = "new";
    private static final String FLAG_PRICE = "price";
    private static final String FLAG_HOT = "hot";
    private static final String FLAG_QUAN = "quan";
    private static final String FLAG_RATE = "rate";
    protected SuperRefreshLayout mRefreshLayout;
    private TaoShopAdapter mAdapter;
    private ListView mListView;
    private ProgressBar mFooterProgressBar;
    private TextView mFooterText;
    private ImageView mFooterImage;
    private View mFooterView;
    private RequestManager mManager;
    /**
     * Category id sent as cid; it stays "0" until a category tab is selected.
     */
    private String type = "0";
    private String order = "default";
    /**
     * Filled from the code-3 reply; titles[i] matches tab i in both view_tabs and view_tabs_top.
     */
    private TaoTypeBean.FirstListBean[] titles;
    /**
     * OrderTabListener matches tab text against these literal labels, so a renamed label must also
     * be renamed in its string comparisons.
     */
    private String[] child_menu = {"默认","最新", "销量", "价格", "红包券", "折扣"};

    public static RedEnvelopesTabFragment newInstance() {
        return new RedEnvelopesTabFragment();
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }
    /**
     * Kept across view recreation, so a recreated view reuses the same tree and state instead of
     * inflating again.
     */
    View mRoot;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is detached before it is returned
        // again; initView and initData run only on the first inflate.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(R.layout.fragment_tab_red, container, false);
            userBean = EQFApplication.getInstance().getUserInfo(_mActivity);
            initView(mRoot);
            initData();
        }
        return mRoot;
    }
    private void initData(){
        // Loads only into an empty adapter; the 800 ms delay lets the refresh indicator show
        // before setData sends the category request.
        if(mAdapter.getCount()==0) {
            if (!NetworkUtils.isNetworkConnected(_mActivity)) {
                ToastUtils.getInstance().showToast(_mActivity, "网络连接失败，请稍后再试");
            } else {
                mRefreshLayout.setRefreshing(true);
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                },800);
            }
        }
    }

    private void setData() {
        // Without a user, nothing is requested and the list stays hidden.
        if(userBean!=null) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userBean.getId());
            if (map != null && map.size() > 0)
                post(map, ApiUrls.listName, 3, false);
        }else{
            ToastUtils.getInstance().showToast(_mActivity,"用户信息已失效，请重新登录");
        }
    }

    private void post(Map<String, String> map, String url, int requestCode, boolean isProgressShow) {
        // The map is turned into JSON, encrypted, and sent as one form parameter named
        // ApiUrls.channel; the reply goes to ResultCallback with requestCode as its flag.
        OkHttpUtils.post().addParams(ApiUrls.channel,CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map))).url(url).build()
                .execute(new ResultCallback(this, requestCode, isProgressShow));
    }
    private void get(String cid,int page_num,String sort) {
        // Always uses request code 1, so every list page lands in the flag 1 branch; for example
        // cid "0", page_num 2, sort "new" fetches the second page of the newest items in category
        // 0.
        OkHttpUtils.get()
                .url(ApiUrls.indexPage)
                .addParams("m", "index")
                .addParams("a", "cate")
                .addParams("sort", sort)
                .addParams("cid", cid)
                .addParams("page_num", String.valueOf(page_num))
                .build()
                .execute(new ResultCallback(this, 1, false));
    }
    private Toolbar.OnMenuItemClickListener mListener = new Toolbar.OnMenuItemClickListener() {
        // Every menu item opens WebActivity with a BannerBean for ApiUrls.chaPage, packed under
        // "bundle_key" inside a bundle under "intent_key".
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(_mActivity, WebActivity.class);
            Bundle bundle = new Bundle();
            BannerBean bean = new BannerBean();
            bean.setHref(ApiUrls.chaPage);
            bean.setEntity_name("查红包券");
            bean.setLinktype("1");
            bundle.putSerializable("bundle_key", bean);
            intent.putExtra("intent_key", bundle);
            _mActivity.startActivity(intent);
            return true;
        }
    };
    private void initView(View view){
        // Two copies of each tab row exist: view_tabs and tab_child_menu sit in a list header and
        // scroll away, while view_tabs_top and tab_top_child_menu are pinned in the layout and
        // shown by onScroll.
        mStart_bar = (LinearLayout) view.findViewById(R.id.ll_start_bar);
        Start_Bar(mStart_bar);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("抵扣红包");
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.search_logo);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_mActivity, SearchShopActivity.class);
                startActivity(intent);
            }
        });
        mToolbar.inflateMenu(R.menu.red_pack_menu);
        mToolbar.setOnMenuItemClickListener(mListener);

        mRefreshLayout = (SuperRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        // The banner is inflated separately and added as the first list header, so position 0 is
        // the banner, 1 is the tab header and products start at 2.
        View view_ban = LayoutInflater.from(_mActivity).inflate(R.layout.tao_banner_layout, null);
        view_banner = (BGABanner) view_ban.findViewById(R.id.banner_guide_content);
        view_banner.setTransitionEffect(TransitionEffect.Alpha);

        view_tabs_top = (TabLayout) view.findViewById(R.id.tab_top);
        tab_top_child_menu = (TabLayout) view.findViewById(R.id.tab_top_child_menu);

        View view_tab = LayoutInflater.from(_mActivity).inflate(R.layout.tab_banner_layout_menu, null);
        view_tabs = (TabLayout) view_tab.findViewById(R.id.tab);
        tab_child_menu = (TabLayout) view_tab.findViewById(R.id.tab_child_menu);

        if(child_menu!=null){
            // Labels are added to both sort rows in the same order, so index i names the same sort
            // in each row.
            for(int i = 0;i<child_menu.length;i++){
                tab_child_menu.addTab(tab_child_menu.newTab().setText(child_menu[i]));
                tab_top_child_menu.addTab(tab_top_child_menu.newTab().setText(child_menu[i]));
            }
        }
        mListView = (ListView) view.findViewById(R.id.listView);
        // Header order matters: setSelection(1) in onSuccessResult relies on the tab header being
        // at position 1.
        mListView.addHeaderView(view_ban);
        mListView.addHeaderView(view_tab);
        mAdapter = new TaoShopAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setTaoCommendListener(this);
        mFooterView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_list_view_footer, null);
        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pb_footer);
        mFooterImage = (ImageView) mFooterView.findViewById(R.id.tv_footer_image);
        // The list stays hidden until showNoMoreView first makes it visible.
        mListView.addFooterView(mFooterView,null,true);
        mListView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter here wraps headers and footer, and these were added without data
                // objects, so their positions give null and the check skips them.
                TaoShopBean item = (TaoShopBean)parent.getAdapter().getItem(position);
                if(item!=null) {
                    Intent intent = new Intent(_mActivity, TaoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_key",item);
                    intent.putExtra("intent_key",bundle);
                    startActivity(intent);
                }
            }
        });
        // Both category rows share the same listener class, which keeps them on the same index.
        view_tabs_top.addOnTabSelectedListener(new TypeTabListener());
        view_tabs.addOnTabSelectedListener(new TypeTabListener());

        tab_top_child_menu.addOnTabSelectedListener(new OrderTabListener());
        tab_child_menu.addOnTabSelectedListener(new OrderTabListener());

        // Banner clicks go to onBannerItemClick, which only shows a toast.
        view_banner.setDelegate(this);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean model, int position) {
        ToastUtils.getInstance().showToast(_mActivity,"已点击");
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
        // A failed or pending image shows R.drawable.holder.
        Glide.with(this)
                .load(model.getImg_url())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.holder)
                .error(R.drawable.holder)
                .into(itemView);
    }
    /**
     * The item last passed to setTaoCommend; the code-2 reply reads it to fill the dialog, so a
     * newer request replaces the item the dialog will show.
     */
    private TaoShopBean bean;

    @Override
    public void onSuccessResult(String result, int flag) {
        // List replies are parsed as plain JSON, while code-2 and code-3 replies are decrypted
        // first.
        if (flag == 1) {
            Log.i(TAG, result);
            TaoShopResult shopResult = TaoShopResult.parseToT(result, TaoShopResult.class);
            if (shopResult != null) {
                List<TaoShopBean> datas = shopResult.getData();
                if(datas!=null) {
                    if (datas.size() == 0) {
                        // An empty load-more page keeps the rows already shown.
                        if (IS_REFRESH)
                            mAdapter.clear();
                        showNoMoreView(0);
                    } else {
                        // 40 rows count as a full page: 40 or more keeps load-more enabled, while
                        // 25 marks the end of the data.
                        if (datas.size() >= 40) {
                            mRefreshLayout.setCanLoadMore();
                        } else {
                            mRefreshLayout.setNoMoreData();
                        }
                        if (IS_REFRESH)
                            mAdapter.clear();

                        mAdapter.addItem(datas);
                        // On a later refresh with the pinned tabs visible, jumps to position 1 so
                        // the tab header sits at the top of the new rows.
                        if(view_tabs_top.getVisibility()==View.VISIBLE&&IS_REFRESH&&!FIRST_IS_REFRESH) {
                            if(load_num>1) {
                                mListView.setSelection(1);
                            }
                        }
                        load_num++;
                        // load_num is 1 after the first successful load, so only that load scrolls
                        // to the top and clears the flag.
                        if(FIRST_IS_REFRESH&&load_num<=1) {
                            mListView.setSelection(0);
                            FIRST_IS_REFRESH = false;
                        }
                        showNoMoreView(datas.size());
                    }
                }else{
                    if (IS_REFRESH)
                        mAdapter.clear();
                    showNoMoreView(0);
                }

                // Stops the refresh or load-more indicator for any reply that parsed.
                mRefreshLayout.onLoadComplete();
            }else {
                showNoMoreView(0);
            }
        } else if (flag == 2) {//淘宝口令
            // Share reply: decrypted, then its model text is copied to the clipboard before the
            // dialog opens.
            result = CryptoUtils.CipherHelper.getInstance().decrypt(result);
            Log.i(TAG, result);
            TaoCommendResult commendResult = TaoCommendResult.parseToT(result, TaoCommendResult.class);
            if (commendResult != null) {
                TaoCommendBean item = commendResult.getData();
                if (item != null) {
                    ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(item.getModel());
                    final TaoCommendDialog dialog = new TaoCommendDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_key",bean);
                    dialog.setArguments(bundle);
                    dialog.show(_mActivity.getSupportFragmentManager(), "TaoCommend");
                    // The click listener is set after show(); the cancel and ok ids come from the
                    // dialog's layout.
                    dialog.setOnCommendClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_cancel:
                                    dialog.dismiss();
                                    break;
                                case R.id.btn_ok:
                                    try {
                                        Uri uri = Uri.parse("taobao://");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtils.getInstance().showToast(_mActivity, "无法打开淘宝，请检查您是否安装淘宝客户端");
                                    } finally {
                                        dialog.dismiss();
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（-1，2），请稍后再试");
                }
            } else {
                ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（-1，1），请稍后再试");
            }
        } else if (flag == 3) {
            // Category reply: fills the banner and rebuilds both category tab rows.
            result = CryptoUtils.CipherHelper.getInstance().decrypt(result);
            Log.i(TAG, result);
            Log.i(TAG, result);
            TaoTypeResult typeResult = TaoTypeResult.parseToT(result, TaoTypeResult.class);
            if (typeResult != null) {
                TaoTypeBean bean = typeResult.getData();
                if(bean!=null) {
                    // An empty image URL hides the banner; otherwise the banner gets one item,
                    // with its entity name as the tip text.
                    if(TextUtils.isEmpty(bean.getImg_url())){
                        view_banner.setVisibility(View.GONE);
                    }else {
                        view_banner.setVisibility(View.VISIBLE);
                        List<BannerBean> mData = new ArrayList<>();
                        BannerBean banner = new BannerBean();
                        banner.setImg_url(bean.getImg_url());
                        banner.setEntity_name(bean.getEntity_name());
                        mData.add(banner);
                        if (mData != null && mData.size() > 0) {
                            List<String> tips = new ArrayList<>();
                            for (BannerBean banner1 : mData) {
                                tips.add(banner1.getEntity_name());
                            }
                            view_banner.setAdapter(this);
                            view_banner.setData(mData, tips);
                        }
                    }
                    // Copied into an array so that tab index i maps to titles[i] in both
                    // listeners.
                    titles = new TaoTypeBean.FirstListBean[bean.getFirstList().size()];
                    for(int i = 0;i<titles.length;i++){
                        titles[i] = bean.getFirstList().get(i);
                    }
                    // Old tabs are removed first so a repeated load does not duplicate them;
                    // adding the first tab to an empty TabLayout selects it, which fires
                    // TypeTabListener and starts the first list request for titles[0].
                    if(titles.length>0) {
                        if(view_tabs.getTabCount()>0)
                            view_tabs.removeAllTabs();
                        if(view_tabs_top.getTabCount()>0)
                            view_tabs_top.removeAllTabs();
                        for (int i = 0; i < titles.length; i++) {
                            view_tabs.addTab(view_tabs.newTab().setText(titles[i].getList_name()));
                            view_tabs_top.addTab(view_tabs_top.newTab().setText(titles[i].getList_name()));
                        }
                    }
                }
            }
        }
    }


    // footer types: 1 loading, 2 no more data, 5 no data at all
    private void showNoMoreView(int data_length){
        // With no new rows and an empty adapter, shows the empty-state footer (5); with fewer than
        // 40 new rows and some rows present, shows "no more" (2). For example, 12 rows from a
        // load-more give footer 2, while 40 rows leave the footer unchanged.
        if(data_length==0&&mAdapter.getCount()==0) {
            mListView.setVisibility(View.VISIBLE);
            setFooterType(5);
        }else{
            mListView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            if (data_length < 40&&mAdapter.getCount()>0) {
                mRefreshLayout.setNoMoreData();
                setFooterType(2);
            }
        }
    }

    protected void setFooterType(int type) {
        // Type 1 shows the progress bar, 2 shows text only, and 5 shows the image and text; any
        // other value only makes the footer visible.
        try {
            mFooterView.setVisibility(View.VISIBLE);
            switch (type) {
                case 1:
                    mFooterImage.setVisibility(View.GONE);
                    mFooterText.setText(_mActivity.getResources().getString(R.string.footer_type_loading));
                    mFooterProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mFooterImage.setVisibility(View.GONE);
                    mFooterText.setText(_mActivity.getResources().getString(R.string.footer_type_not_more));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case 5:
                    mFooterImage.setVisibility(View.VISIBLE);
                    mFooterText.setText(_mActivity.getResources().getString(R.string.footer_type_not_message));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFaileResult(String message, int flag) {
        // Each request code maps to its own toast code; the indicator is stopped for every
        // failure.
        if (flag == 1) {
            // A failed next page is asked for again on the next pull.
            if (!IS_REFRESH)
                index_num--;
            ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（-1，4），请稍后再试");
        } else if (flag == 2) {
            ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（-1，5），请稍后再试");
        } else if (flag == 3) {
            ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（-1，6），请稍后再试");
        }
        mRefreshLayout.onLoadComplete();
    }

    @Override
    public RequestManager getImgLoader() {
        if (mManager == null)
            mManager = Glide.with(this);
        return mManager;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so adapter callbacks get an activity context.
        return _mActivity;
    }

    @Override
    public Date getSystemTime() {
        return new Date();
    }
    @Override
    public void onDestroyView() {
        // Ends the Glide requests started through the shared manager when the view is torn down.
        super.onDestroyView();
        if (mManager != null) {
            mManager.onDestroy();
        }
    }
    /**
     * Keeps the two category rows on the same index and loads only when both agree. For example, a
     * tap on header tab 2 selects pinned tab 2; that fires this listener again, finds both rows
     * selected, resets to page 1 and requests titles[2]; the second select() then only counts as a
     * reselect.
     */
    class TypeTabListener implements TabLayout.OnTabSelectedListener{

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if(titles!=null){
                for(int i = 0;i<titles.length;i++){
                    // Matching is by tab text, so every title that matches the tapped text is
                    // handled.
                    if(tab.getText().equals(titles[i].getList_name())){
                        TabLayout.Tab tab_top = view_tabs_top.getTabAt(i);
                        TabLayout.Tab tab_child = view_tabs.getTabAt(i);
                        if(tab_top!=null&&!tab_top.isSelected()){
                            tab_top.select();
                            tab_child.select();
                        }else if(tab_child!=null&&!tab_child.isSelected()){
                            tab_top.select();
                            tab_child.select();
                        } else {
                            index_num = 1;
                            IS_REFRESH = true;
                            mRefreshLayout.setRefreshing(true);
                            type = titles[i].getType_id();
                            get(type,index_num,order);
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
    /**
     * Works like TypeTabListener for the sort rows: it syncs both rows first, then maps the label
     * to a sort flag and reloads page 1 of the current type.
     */
    class OrderTabListener implements TabLayout.OnTabSelectedListener{

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if(child_menu!=null) {
                for(int i = 0;i<child_menu.length;i++){
                    if(child_menu[i].equals(tab.getText())){
                        TabLayout.Tab tab_top = tab_top_child_menu.getTabAt(i);
                        TabLayout.Tab tab_child = tab_child_menu.getTabAt(i);
                        if(tab_top!=null&&!tab_top.isSelected()){
                            tab_top.select();
                            tab_child.select();
                        }else if(tab_child!=null&&!tab_child.isSelected()){
                            tab_top.select();
                            tab_child.select();
                        }else {
                            index_num = 1;
                            IS_REFRESH = true;
                            if (tab.getText().equals("最新")) {
                                order = FLAG_NEW;
                            } else if (tab.getText().equals("价格")) {
                                order = FLAG_PRICE;
                            } else if (tab.getText().equals("销量")) {
                                order = FLAG_HOT;
                            } else if (tab.getText().equals("红包券")) {
                                order = FLAG_QUAN;
                            } else if (tab.getText().equals("折扣")) {
                                order = FLAG_RATE;
                            } else if (tab.getText().equals("默认")) {
                                order = FLAG_DEFAULT;
                            }
                            get(type,index_num,order);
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
    public void onRefreshing() {
        index_num = 1;
        IS_REFRESH = true;
        order = FLAG_DEFAULT;
        get(type,index_num,order);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request goes out; onFaileResult lowers it again if the
        // request fails.
        IS_REFRESH = false;
        index_num++;
        setFooterType(1);
        get(type,index_num,order);
    }

    @Override
    public void onIsTop(boolean isTop) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once the banner at position 0 has scrolled out of view, the pinned tab rows are shown in
        // place of the header copies.
        if (firstVisibleItem >= 1) {
            view_tabs_top.setVisibility(View.VISIBLE);
            tab_top_child_menu.setVisibility(View.VISIBLE);
        } else {
            view_tabs_top.setVisibility(View.GONE);
            tab_top_child_menu.setVisibility(View.GONE);

        }
    }

    @Override
    public void setTaoCommend(TaoShopBean item) {
        if(item!=null){
            bean = item;
            Map<String,String> map = new HashMap<>();
            map.put("item_url",item.getQuan_url());
            map.put("pic_url",item.getPic_url());
            map.put("title",item.getTitle());
            post(map,ApiUrls.taobaoShare,2,false);
        }
    }
}
