/*
 * Shows the user's e-bean detail records as a paged list with pull-to-refresh and load-more.
 * onRefreshing resets the page to 0, and onLoadMore asks for the current index_num. Both send an
 * encrypted POST to ApiUrls.edouTitle through requestData. onSuccessResult decrypts the reply and
 * either replaces or appends the rows, depending on isRefresh. It moves index_num forward only
 * when a full page of 15 arrives, then lets showNoMoreView choose between the list, the empty view
 * and the "no more" footer. isRefresh and index_num are state shared between sending a request and
 * handling its reply. The first load, retry taps and network events all go through initData, which
 * acts only while the list is empty.
 */
package com.nordalin.share.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.bean.EBeansBean;
import com.nordalin.share.bean.result.EBeansResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.EBeansAdapter;
import com.nordalin.share.ui.view.CommonListView;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的e 豆 明细
 */
public class MyEDetailActivity extends BaseActivity
        implements BaseListAdapter.ListAdapterHost,
        SuperRefreshLayout.RefreshListener, ResultCallback.ResultListener {
    RequestManager manager;
    EBeansAdapter mAdapter;
    List<EBeansBean> beansBeans;
    private Toolbar mToolbar;
    private String TAG = MyEDetailActivity.class.getName();
    private SuperRefreshLayout mRefreshLayout;
    private CommonListView mListView;

    private LinearLayout noMessageView;// 没有消息
    private LinearLayout noNetworkView;//没有网络
    private Button retryView;//重试
    private TextView mFooterText;
    private ProgressBar mFooterProgressBar;
    private View mFooterView;

    private boolean mInAtTop = true;
    /**
     * This flag is set just before each request and read when its reply arrives. A true value
     * makes the reply clear the adapter before adding rows.
     */
    private boolean isRefresh = true;//true 刷新状态;false 加载更多
    /**
     * The page number sent to the server. It resets to 0 on refresh and increases only when a
     * reply brings at least 15 rows. For example, a refresh that returns 15 rows sets it to 1, so
     * the next load-more asks for page 1.
     */
    private int index_num = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_detail);
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("e豆明细");
        initToolbarNav(mToolbar);

        mListView = (CommonListView) findViewById(R.id.lv);
        mAdapter = new EBeansAdapter(this);
        mListView.setAdapter(mAdapter);

        // The shared empty-state layout is given this screen's icon and texts. showNoMoreView
        // shows it when no records exist at all.
        noMessageView = (LinearLayout) findViewById(R.id.view_no_message);
        ((ImageView) findViewById(R.id.view_icon)).setImageResource(R.drawable.empty_icon_cry);
        ((TextView) findViewById(R.id.view_text1)).setText("您还没有任何e豆");
        ((TextView) findViewById(R.id.view_text2)).setText("快去阅读文章获取吧");
        noNetworkView = (LinearLayout) findViewById(R.id.view_no_network);
        retryView = (Button) findViewById(R.id.retry_view);
        // Retry goes through initData, so it does nothing once the list has rows.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });


        mRefreshLayout = (SuperRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        // 设置加载更多时的底部
        mFooterView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_list_view_footer, null);
        // 设置底部文字提示
        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
        mFooterProgressBar = (ProgressBar) mFooterView
                .findViewById(R.id.pb_footer);
        LinearLayout foot_view = new LinearLayout(mContext);
        // 设置宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置属性居中
        foot_view.setGravity(Gravity.CENTER);
        foot_view.setLayoutParams(params);
        foot_view.addView(mFooterView);
        // listview 添加底部布局
        mListView.addFooterView(foot_view);


    }

    private void initData() {
        // Loading happens only when the adapter is empty. Retry taps and network events therefore
        // never reload a list that already has rows.
        if (mAdapter.getCount() == 0) {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                // When offline, the no-network view is shown. It is hidden again on the next call
                // that finds a connection.
                noNetworkView.setVisibility(View.VISIBLE);
            } else {
                noNetworkView.setVisibility(View.GONE);
                // The spinner is shown at once. onRefreshing then runs 800 ms later on the refresh
                // layout's message queue.
                mRefreshLayout.setRefreshing(true);
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshing();
                    }
                }, 800);
            }
        }
    }

    /**
     * Pull-to-refresh asks for page 0 again; onLoadMore asks for the next page. The user id and
     * index_num are sent as encrypted JSON, and request code 1 routes the reply to onSuccessResult.
     */
    @Override
    public void onRefreshing() {
        isRefresh = true;
        index_num = 0;
        requestData();
    }

    /**
     * index_num is read when this method is called, so a load-more sends whatever page the
     * previous full reply advanced it to. The map is turned into JSON, and that JSON is encrypted
     * into a single parameter.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userBean.getId());
        map.put("index_num", index_num);
        OkHttpUtils
                .post()
                .addParams(ApiUrls.channel, CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map)))
                .url(ApiUrls.edouTitle)
                .build()
                .execute(new ResultCallback(this, 1, false));
    }

    /**
     * size is the number of rows in the latest reply. With 0 rows and an empty adapter, the
     * refresh layout is hidden and the empty view appears. Otherwise the list is shown, and a
     * short page (fewer than 15) with rows present switches the footer to "no more". For example,
     * a load-more returning 7 rows, or returning none over 30 existing rows, both end in footer
     * type 2.
     */
    private void showNoMoreView(int size) {
        if (size == 0 && mAdapter.getCount()==0) {
            mRefreshLayout.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            if (size < 15 && mAdapter.getCount() > 0) {
                mRefreshLayout.setNoMoreData();
                setFooterType(2);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Clearing isRefresh makes the reply append rather than replace. index_num is not touched
        // here, because it already names the next page.
        isRefresh = false;
        setFooterType(1);
        requestData();
    }


    // 0 普通, 1 加载中, 2 没有更多, 3 出错, 4 网络错误
    protected void setFooterType(int type) {
        // Each case sets the footer text from a string resource and the progress bar's visibility.
        // Type 0 keeps whatever text was there and only hides the bar, and any other number just
        // makes the footer visible. An exception thrown inside is caught and printed, so it never
        // escapes.
        try {
            mFooterView.setVisibility(View.VISIBLE);
            switch (type) {
                case 0:
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    mFooterText.setText(getResources().getString(
                            R.string.footer_type_loading));
                    mFooterProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mFooterText.setText(getResources().getString(
                            R.string.footer_type_not_more));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case 3:
                    mFooterText.setText(getResources().getString(
                            R.string.footer_type_error));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case 4:
                    mFooterText.setText(getResources().getString(
                            R.string.footer_type_net_error));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onIsTop(boolean isTop) {
        // Records whether the list is scrolled to the top, as reported by the refresh layout.
        mInAtTop = isTop;
    }



    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public RequestManager getImgLoader() {
        // The Glide manager is bound to mContext on first use and reused afterwards; onDestroy
        // releases it only if it exists.
        if (manager == null)
            manager = Glide.with(mContext);
        return manager;
    }

    @Override
    public Context getContext() {
        // Falls back to the activity itself when mContext is null.
        if (mContext == null)
            mContext = this;
        return mContext;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (manager != null)
            manager.onDestroy();
    }


    @Override
    public void onSuccessResult(String response, int requestCode) {
        // The reply is decrypted before the request code is checked. Code 1 is the only code this
        // screen sends.
        String json = CipherHelper.getInstance().decrypt(response);
        if (requestCode == 1) {
            Log.i(TAG, json);
            EBeansResult result = EBeansResult.parseToT(json, EBeansResult.class);
            if (result != null) {
                List<EBeansBean> datas = result.getData();
                if (datas != null && datas.size() > 0) {
                    // Exactly 15 or more rows counts as a full page: the page index advances and
                    // load-more stays allowed. A shorter page marks that there is no more data.
                    if (datas.size() >= 15) {
                        index_num++;
                        mRefreshLayout.setCanLoadMore();
                    } else {
                        mRefreshLayout.setNoMoreData();
                    }
                    // Only a refresh clears the old rows, so a load-more reply appends after them.
                    if (isRefresh)
                        mAdapter.clear();
                    mAdapter.addItem(datas);
                    showNoMoreView(datas.size());
                } else {
                    // Here the adapter is left as it is. With existing rows the footer turns to
                    // "no more"; with none, the empty view appears.
                    showNoMoreView(0);
                }
            } else {
                // A reply that parses to null shows the "(1,-1)" toast. A transport failure shows
                // "(1,-2)", so the two codes tell the cases apart.
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
            }
        }
        // This runs after every successful reply, including unparseable ones, so the refresh or
        // load-more indicator always stops.
        mRefreshLayout.onLoadComplete();
    }

    @Override
    public void onFaileResult(String response, int requestCode) {
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
        // Ending the load lets the user pull again to retry after a failure.
        mRefreshLayout.onLoadComplete();
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        if (NetworkUtils.isNetworkConnected(mContext)) {
            // Reconnecting reloads only when nothing has been shown yet, which keeps existing rows
            // and their page position.
            if (mAdapter.getCount() == 0)
                initData();
        }
    }

}
