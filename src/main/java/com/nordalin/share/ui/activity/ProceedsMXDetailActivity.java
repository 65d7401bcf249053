/*
 * Shows the earnings breakdown for one article. onCreate reads the article id from the intent;
 * then initData, when online, waits 800 ms and posts the encrypted user id and article id.
 * onSuccessResult decrypts the reply and writes the title, the total, five earning parts and the
 * time into eight text views. The retry button and network events run initData again, and each
 * call that finds a connection schedules its own request.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.EarningsDetailBean;
import com.nordalin.share.bean.result.EarningsDetailResult;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProceedsMXDetailActivity extends BaseActivity implements ResultCallback.ResultListener {
    private TextView tv_title;
    private TextView tv_total_proceed;
    private LinearLayout ll_detail;
    private TextView tv_tudi;
    private TextView tv_tusun;
    private TextView tv_yi_ji;
    private TextView tv_er_ji;
    private TextView tv_read;
    private TextView tv_time;
    private LinearLayout noNetworkView;
    private Button retryView;
    /**
     * Holds the article id from the bundle. It stays null when the intent carries no bundle, and
     * then no request is made.
     */
    String id;

    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceeds_mx_detail);
        EventBus.getDefault().register(this);
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("intent_key");
            if (bundle != null) {
                // The id is read from "bundle_key" inside the Bundle under "intent_key", which are
                // the keys ProceedsMXActivity writes.
                id = bundle.getString("bundle_key");
            }
        }
        // Runs after initView, because initData uses noNetworkView and ll_detail.
        initData();
    }

    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("收益详情");
        initToolbarNav(mToolbar);

        noNetworkView = (LinearLayout) findViewById(R.id.view_no_network);
        retryView = (Button) findViewById(R.id.retry_view);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        ll_detail = (LinearLayout) findViewById(R.id.ll);
        tv_read = (TextView) findViewById(R.id.tv_read);
        tv_title = (TextView) findViewById(R.id.tv_title_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_yi_ji = (TextView) findViewById(R.id.tv_yi_ji);
        tv_er_ji = (TextView) findViewById(R.id.tv_er_ji);
        tv_tudi = (TextView) findViewById(R.id.tv_tudi);
        tv_tusun = (TextView) findViewById(R.id.tv_tusun);
        tv_total_proceed = (TextView) findViewById(R.id.tv_total_proceed);
    }

    private void initData() {
        // Only the no-network view is toggled here; ll_detail keeps its current visibility either
        // way.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            noNetworkView.setVisibility(View.GONE);
            // Posted on ll_detail, so the request starts 800 ms after the check, and the
            // connection is not checked again at that point.
            ll_detail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefshing();
                }
            }, 800);
        }
    }

    private void onRefshing() {
        // userBean is inherited. A null user or an empty id sends nothing and leaves the screen
        // without data or a toast.
        if (userBean != null && SpanUtils.getInstance().isNotEmpty(id)) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userBean.getId());
            map.put("article_id", id);
            // Parameter c holds the map as encrypted JSON, and the reply comes back with request
            // code 1.
            OkHttpUtils
                    .post()
                    .addParams("c", CipherHelper
                            .getInstance()
                            .encrypt(JsonUtils.getInstance().toJson(map)))
                    .url(ApiUrls.incomeDetailText)
                    .build()
                    .execute(new ResultCallback(this, 1, true));
        }
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        // Replies with any other request code are ignored.
        if (requestCode == 1) {
            String json = CipherHelper
                    .getInstance()
                    .decrypt(response);
            System.out.println(json);
            // A null result reaches the else branch below and shows a toast.
            EarningsDetailResult result = EarningsDetailResult.parseToT(json, EarningsDetailResult.class);
            if (result != null) {
                EarningsDetailBean data = result.getData();
                // ll_detail becomes visible only once data arrives. A result without data changes nothing
                // and shows no toast.
                if (data != null) {
                    ll_detail.setVisibility(View.VISIBLE);
                    // Each line puts its label in front of the value as given; the amounts get no
                    // formatting.
                    tv_title.setText("任务：" + data.getTitle());
                    tv_total_proceed.setText("总收益：" + data.getTotal_earnins());
                    tv_tudi.setText("徒弟贡献：" + data.getEarnings_prentice());
                    tv_tusun.setText("徒孙贡献：" + data.getEarnings_disciple());
                    tv_yi_ji.setText("一级分享：" + data.getEarnings_first());
                    tv_er_ji.setText("二级分享：" + data.getEarnings_second());
                    tv_read.setText("阅读收益：" + data.getEarnings_read());
                    tv_time.setText("任务时间：" + data.getCreate_time());
                }
            } else {
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
            }

        }
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        if (NetworkUtils.isNetworkConnected(mContext)) {
            //检测到状态变化
            initData();
        }
    }

    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        // Shown for any failure; the layout stays as it was.
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription that onCreate registered.
        EventBus.getDefault().unregister(this);
    }
}
