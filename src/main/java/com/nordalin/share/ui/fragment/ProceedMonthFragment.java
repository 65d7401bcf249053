/*
 * Shows the monthly earnings ranking in a ListView, with views for no network and for empty
 * results. onCreateView inflates and loads only once and keeps mRoot, so a re-created view reuses
 * the same tree and adapter. initData posts to ApiUrls.depositMonth while the adapter is empty.
 * onSuccessResult decrypts the reply, appends the list and sets the empty view through
 * showNoMoreView. The adapter gets its image loader and time from this fragment through the
 * ListAdapterHost methods.
 */
package com.nordalin.share.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.bean.ProceedMonthBean;
import com.nordalin.share.bean.ProceedMonthListBean;
import com.nordalin.share.bean.result.ProceedMonthResult;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.ProceedMonthAdapter;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.List;

/**
 * 月收益排行
 */
public class ProceedMonthFragment extends BaseFragment implements BaseListAdapter.ListAdapterHost, ResultCallback.ResultListener {
    private static final String TAG = "ProceedTotalFragment";
    /**
     * Created on first use by getImgLoader and tied to this fragment. onDestroy shuts it down only
     * if it was created.
     */
    private RequestManager mImgLoader;
    protected View mRoot;
    private Button retryView;
    private LinearLayout noNetworkView;
    private LinearLayout noMessageView;
    ListView lv_total;
    private ProceedMonthAdapter mAdapter;

    public static ProceedMonthFragment newInstance() {
        return new ProceedMonthFragment();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept mRoot is detached from its old parent before it is returned, because a view can
        // have only one parent and the container adds it again. initView and initData run only on
        // the first inflation.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(R.layout.fragment_proceeds_list_total_layout, container, false);
            initView(mRoot);
            initData();
        }
        return mRoot;
    }


    /**
     * Loads only while the list is empty. Offline, it shows the no-network view instead. The retry
     * button calls this again, and online it hides that view.
     */
    private void initData() {
        if (mAdapter.getCount() == 0) {
            if (!NetworkUtils.isNetworkConnected(_mActivity)) {
                noNetworkView.setVisibility(View.VISIBLE);
            } else {
                noNetworkView.setVisibility(View.GONE);
                onRefreshing();
            }
        }
    }

    /**
     * Sends no parameters. The callback gets request code 1 and true as its third argument, where
     * PersonTabFragment's callers pass false.
     */
    private void onRefreshing() {
        OkHttpUtils.post().url(ApiUrls.depositMonth).build().execute(new ResultCallback(this, 1,true));
    }

    private void initView(View root) {
        lv_total = (ListView) root.findViewById(R.id.lv_total);
        mAdapter = new ProceedMonthAdapter(_mActivity, this);
        lv_total.setAdapter(mAdapter);
        noMessageView = (LinearLayout) root.findViewById(R.id.view_no_message);
        ((ImageView) root.findViewById(R.id.view_icon)).setImageResource(R.drawable.empty_icon_favorites);
        ((TextView) root.findViewById(R.id.view_text1)).setText("当前还没有排行信息");
        ((TextView) root.findViewById(R.id.view_text2)).setText("排行榜信息将会显示在此");
        noNetworkView = (LinearLayout) root.findViewById(R.id.view_no_network);
        retryView = (Button) root.findViewById(R.id.retry_view);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                initData();
            }
        });
    }


    @Override
    public RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImgLoader != null) mImgLoader.onDestroy();
    }

    /**
     * The request code is not checked, since only one request is ever sent. A null parse, a
     * success other than 1, missing data or a missing deposit_month all end in showNoMoreView(0).
     */
    @Override
    public void onSuccessResult(String response, int requestCode) {
        response = CryptoUtils.CipherHelper.getInstance().decrypt(response);
        Log.i(TAG,response );
        ProceedMonthResult result = ProceedMonthResult.parseToT(response, ProceedMonthResult.class);
        if (result != null) {
            if (result.getSuccess() == 1) {
                ProceedMonthListBean proceed_total = result.getData();
                if (proceed_total != null) {
                    List<ProceedMonthBean> list = proceed_total.getDeposit_month();
                    if (list != null) {
                        // addItem appends to the rows already present. initData loads only while
                        // the adapter is empty, so a retry never adds to an existing list.
                        mAdapter.addItem(list);
                        showNoMoreView(list.size());
                    } else {
                        showNoMoreView(0);
                    }
                } else {
                    showNoMoreView(0);
                }
            } else {
                showNoMoreView(0);
            }
        } else {
            showNoMoreView(0);
        }
    }

    /**
     * The empty view is hidden when count is positive or the adapter holds rows. The count == 0
     * check runs last and so wins: count 3 hides it, while count 0 shows it whatever the adapter
     * holds.
     */
    private void showNoMoreView(int count) {
        if (count > 0 || (mAdapter.getCount() > 0)) {
            noMessageView.setVisibility(View.GONE);
        }
        if (count == 0) {
            noMessageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every failure shows the same toast, code (1,-1), and leaves the views unchanged.
     */
    @Override
    public void onFaileResult(String response, int requestCode) {
        ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-1），请稍后再试");
    }

}
