/*
 * Shows the user's e-bean balance and their bean records. onCreate builds the views and sends one
 * encrypted POST to ApiUrls.edou carrying the user id. onSuccessResult decrypts the reply, sets
 * the balance text, and either fills the record list or swaps it for the empty-state view. The
 * screen registers with EventBus in onCreate and unregisters in onDestroy; each NetworkChangeEvent
 * received while connected sends the request again. Tapping the detail row opens
 * MyEDetailActivity, and the shop row shows a not-yet-open toast.
 */
package com.nordalin.share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.bean.EBeansBean;
import com.nordalin.share.bean.MyEBeansBean;
import com.nordalin.share.bean.result.MyEBeansResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.EBeansAdapter;
import com.nordalin.share.ui.view.CommonListView;
import com.nordalin.share.ui.view.MyScrollView;
import com.nordalin.share.ui.view.SuperTextView;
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
 * 我的 e豆
 */
public class MyEBeansActivity extends BaseActivity implements View.OnClickListener, BaseListAdapter.ListAdapterHost, ResultCallback.ResultListener {
    Toolbar mToolbar;
    TextView profitBalance;
    EBeansAdapter mAdapter;
    CommonListView mListView;

    //查看e豆明细
    SuperTextView stv_detail;
    //商城
    RelativeLayout rl_jf_shop;
    //赚取e豆
    RelativeLayout rl_jf_make;

    MyScrollView mScrollView;
    private LinearLayout noMessageView;// 没有消息
    /**
     * Created only on the first call to getImgLoader; onDestroy releases it only if that call
     * happened.
     */
    RequestManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_e_beans);
        initView();
        initData();
        // This is paired with the unregister in onDestroy; from here on, connectivity events reach
        // onNetworkChangeEvent.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // When offline, the only feedback is a toast. The request is sent again only when a
        // network change event later reports a connection.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            // The map is serialized to JSON and encrypted with CipherHelper before sending.
            // Request code 1 routes the reply to the requestCode == 1 branch of onSuccessResult.
            Map<String, Object> map = new HashMap<>();
            map.put("user_id", userBean.getId());
            OkHttpUtils
                    .post()
                    .url(ApiUrls.edou)
                    .addParams(ApiUrls.channel, CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map)))
                    .build()
                    .execute(new ResultCallback(this, 1, false));
        } else {
            ToastUtils.getInstance().showToast(mContext, "当前无网络连接，请稍后再试");
        }
    }


    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("e豆");
        initToolbarNav(mToolbar);

        // The shared empty-state layout is given this screen's icon and texts here. It is shown
        // only when a reply carries no records.
        noMessageView = (LinearLayout) findViewById(R.id.view_no_message);
        ((ImageView) findViewById(R.id.view_icon)).setImageResource(R.drawable.empty_icon_cry);
        ((TextView) findViewById(R.id.view_text1)).setText("您还没有任何e豆");
        ((TextView) findViewById(R.id.view_text2)).setText("快去阅读文章获取吧");


        stv_detail = (SuperTextView) findViewById(R.id.stv_e_detail);
        mListView = (CommonListView) findViewById(R.id.lv);
        mScrollView = (MyScrollView) findViewById(R.id.scrollview);
        // Keeping the list unfocusable stops it from taking focus as it fills, which could
        // otherwise scroll the enclosing MyScrollView to the list.
        mListView.setFocusable(false);


        rl_jf_shop = (RelativeLayout) findViewById(R.id.rl_jf_shop);
        rl_jf_make = (RelativeLayout) findViewById(R.id.rl_jf_make);
        profitBalance = (TextView) findViewById(R.id.profitBalance);
        mAdapter = new EBeansAdapter(this);
        mListView.setAdapter(mAdapter);

        stv_detail.setOnClickListener(this);
        rl_jf_make.setOnClickListener(this);
        rl_jf_shop.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // The switch is on the clicked view's id, so only ids with a case here react.
        switch (v.getId()) {
            case R.id.rl_jf_shop:
                ToastUtils.getInstance().showToast(mContext, "暂未开放，敬请期待");
                break;
            case R.id.stv_e_detail:
                startActivity(new Intent(this, MyEDetailActivity.class));
                break;

        }
    }

    @Override
    public RequestManager getImgLoader() {
        // The Glide manager is bound to mContext and reused for every later call, including calls
        // from the adapter as its host.
        if (manager == null)
            manager = Glide.with(mContext);
        return manager;
    }

    @Override
    public Context getContext() {
        // Falls back to the activity itself if mContext has not been set, so the adapter always
        // gets a non-null context.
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
        // Glide's manager is released only if it was ever created.
        if (manager != null)
            manager.onDestroy();
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        // The whole reply is decrypted before the request code is checked. Code 1 is the only code
        // this screen sends.
        String json = CipherHelper.getInstance().decrypt(response);
        if (requestCode == 1) {
            // A reply that parses to null shows the "(1,-2)" toast. A transport failure shows
            // "(1,-1)" from onFaileResult, so the two codes tell the cases apart.
            MyEBeansResult result = MyEBeansBean.parseToT(json, MyEBeansResult.class);
            if (result != null) {
                MyEBeansBean datas = result.getData();
                if (datas != null) {
                    profitBalance.setText(datas.getEdou());
                    List<EBeansBean> beansBeans = datas.getRecord();
                    // A non-empty record list replaces the adapter contents. A null or empty list
                    // hides the list and shows the empty-state view instead, while the balance
                    // above is still updated.
                    if (beansBeans != null && beansBeans.size() > 0) {
                        mAdapter.clear();
                        mAdapter.addItem(beansBeans);
                    } else {
                        mListView.setVisibility(View.GONE);
                        noMessageView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
            }
        }
    }

    @Override
    public void onFaileResult(String response, int requestCode) {
        // Every failure shows the same toast, whatever the request code.
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // Each connectivity event while connected sends the request again, even if data is already
        // shown, and a success replaces both the balance and the records.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            initData();
        }
    }


}
