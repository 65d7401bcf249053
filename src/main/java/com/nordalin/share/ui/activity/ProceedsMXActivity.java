/*
 * Lists the user's earnings records with pull-to-refresh and opens a detail screen when a record
 * is tapped. initEvent binds the adapter to the datas list, which onSuccessResult clears and
 * refills. Both initData and onRefresh lead to onRefshing, which posts the encrypted user id and
 * indexNum. Empty and no-network views take the list's place when there is nothing to show, and
 * the retry button and network events reload only while the list is empty. onCreate must run
 * initView before initEvent and initData, since they use the views it finds.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.EarningsBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.EarningsResult;
import com.nordalin.share.bean.result.SignAwardResult;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.ProceedsMXAdapter;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe: 收益明细
 */

public class ProceedsMXActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback.ResultListener {
    private RecyclerView recyclerView;
    private SuperRefreshLayout mRefreshLayout;

    /**
     * The adapter shares this list by reference, so it is changed in place and the adapter is
     * notified; the list is never replaced.
     */
    private List<EarningsBean> datas = new ArrayList<>();
    private ProceedsMXAdapter mAdapter;
    /**
     * This value is sent as index_num. Nothing in this class changes it, so every request is sent
     * with 0.
     */
    private int indexNum = 0;

    // 没有数据时
    private LinearLayout noMessageView;

    // 网络请求错误时
    private LinearLayout noNetworkView;
    private Button retryView;

    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceeds_mx);
        // The subscription is registered before the views exist, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("收益明细");
        initToolbarNav(mToolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mRefreshLayout = (SuperRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        noMessageView = (LinearLayout) findViewById(R.id.view_no_message);
        ImageView noMessageIcon = (ImageView) findViewById(R.id.view_icon);
        noMessageIcon.setImageResource(R.drawable.empty_icon_ad);
        TextView noMessageText1 = (TextView) findViewById(R.id.view_text1);
        noMessageText1.setText("没有收益信息");
        TextView noMessageText2 = (TextView) findViewById(R.id.view_text2);
        noMessageText2.setText("这里将显示所有的收益信息");

        noNetworkView = (LinearLayout) findViewById(R.id.view_no_network);
        retryView = (Button) findViewById(R.id.retry_view);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initEvent() {
        // The activity itself receives pull-to-refresh through onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new ProceedsMXAdapter(datas);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ProceedsMXAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EarningsBean bean) {
                if (bean != null) {
                    Intent intent = new Intent(mContext, ProceedsMXDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The article id travels as "bundle_key" inside a Bundle stored under
                    // "intent_key"; ProceedsMXDetailActivity reads the same two keys.
                    bundle.putString("bundle_key", bean.getArticle_id());
                    intent.putExtra("intent_key", bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // This runs only while the adapter is empty, so a retry or network event after records are
        // shown does nothing.
        if (mAdapter.getItemCount() == 0) {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                noNetworkView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            } else {
                noNetworkView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setRefreshing(true);
                // The spinner shows at once, and the request starts 800 ms later.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefshing();
                    }
                }, 800);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onRefshing() {
        // Without stored user info, no request is sent and no callback arrives.
        UserBean userInfo = EQFApplication.getInstance().getUserInfo(mContext);
        if (userInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userInfo.getId());
            map.put("index_num", String.valueOf(indexNum));

            // The map is sent as encrypted JSON under the parameter c, and the reply comes back
            // with request code 1.
            OkHttpUtils
                    .post()
                    .addParams("c", CipherHelper
                            .getInstance()
                            .encrypt(JsonUtils.getInstance().toJson(map)))
                    .url(ApiUrls.incomeDetail)
                    .build()
                    .execute(new ResultCallback(this, 1, false));
        }
    }

    @Override
    public void onRefresh() {
        // A pull sends the same request as the first load, but without the 800 ms delay.
        onRefshing();
    }

    /**
     * The spinner stops on any successful response. A non-null data list replaces the whole list
     * rather than being appended, and an empty one shows the empty view. If success is not 1 or
     * there is no data, the list stays as it was.
     */
    @Override
    public void onSuccessResult(String response, int requestCode) {
        mRefreshLayout.setRefreshing(false);
        String json = CipherHelper
                .getInstance()
                .decrypt(response);
        // The reply is parsed through SignAwardResult.parseToT, with EarningsResult as the target
        // type.
        EarningsResult result = SignAwardResult.parseToT(json, EarningsResult.class);
        if (result != null) {
            if (result.getSuccess() == 1) {
                List<EarningsBean> data = result.getData();
                if (data != null) {
                    datas.clear();
                    datas.addAll(data);
                    mAdapter.notifyDataSetChanged();
                    // Passes the size of the new list, which decides between showing the empty
                    // view and showing the list.
                    showNoMoreView(data.size());
                }
            }
        }
    }

    /**
     * A failed request stops the spinner and shows a toast; the list stays as it is.
     */
    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        mRefreshLayout.setRefreshing(false);
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        if (NetworkUtils.isNetworkConnected(mContext)) {
            //检测到状态变化
            if (datas.size() == 0) {
                initData();
            }
        }
    }

    /**
     * With a reply of 0 records and an empty adapter, the empty view is shown. With 12 records,
     * the list is shown and marked as having no more data, since fewer than 15 came. With 15 or
     * more, the list is shown without that mark.
     */
    private void showNoMoreView(int size) {
        if (size == 0 && mAdapter.getItemCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            if (size < 15 && mAdapter.getItemCount() > 0) {
                mRefreshLayout.setNoMoreData();
            }
        }
    }
}
