/*
 * Loads a ranking list from the deposit-total endpoint and shows it in a ListView, with separate
 * views for an empty list and for no network. The root view is inflated once and reused when the
 * fragment's view is recreated, and initData runs only on that first inflation or when the retry
 * button is pressed. A request is sent only while the adapter is still empty, so a filled list is
 * never fetched again. The encrypted reply is decrypted and parsed in onSuccessResult, and its
 * rows go to the adapter before showNoMoreView updates the empty view.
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
import com.nordalin.share.bean.ProceedTotalBean;
import com.nordalin.share.bean.ProceedTotalListBean;
import com.nordalin.share.bean.result.ProceedTotalResult;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.ProceedTotalAdapter;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.List;

public class ProceedTotalFragment extends BaseFragment implements BaseListAdapter.ListAdapterHost,ResultCallback.ResultListener {
    private static final String TAG="ProceedTotalFragment";
    protected View mRoot;
    private static int mType = 0;
    private LinearLayout noMessageView;
    private RequestManager mImgLoader;


    ListView lv_total;
    private ProceedTotalAdapter mAdapter;
    /**
     * 网络异常显示
     */
    private LinearLayout noNetworkView;
    private Button retryView;

    public static ProceedTotalFragment newInstance() {
        return new ProceedTotalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built once and kept in mRoot. On later calls it must first be detached from
        // its old parent, because Android throws IllegalStateException when a view that still has
        // a parent is added to a container.
        if(mRoot == null){
            mRoot = inflater.inflate(R.layout.fragment_proceeds_list_total_layout, container, false);
            initView(mRoot);
            initData();
        }else{
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if(parent != null){
                parent.removeView(mRoot);
            }
        }
        return mRoot;
    }

    private void initData() {
        // This guard makes retry and repeated calls do nothing once rows are loaded. Without a
        // connection, only the no-network view is shown and nothing is sent.
        if(mAdapter.getCount() == 0){
            if(NetworkUtils.isNetworkConnected(_mActivity)){
                noNetworkView.setVisibility(View.GONE);
                onRefreshing();
            }else{
                noNetworkView.setVisibility(View.VISIBLE);
            }
        }
    }
    private void onRefreshing(){
        // This post carries no parameters. The request code 1 reaches onSuccessResult and
        // onFaileResult, and neither of them reads it.
        OkHttpUtils.post()
                .url(ApiUrls.depositTotal)
                .build()
                .execute(new ResultCallback(this,1,true));
    }

    private void initView(View view) {
        lv_total = (ListView) view.findViewById(R.id.lv_total);
        mAdapter = new ProceedTotalAdapter(_mActivity, this);
        lv_total.setAdapter(mAdapter);

        //空数据展示
        noMessageView = (LinearLayout) view.findViewById(R.id.view_no_message);
        ImageView view_icon = (ImageView) view.findViewById(R.id.view_icon);
        view_icon.setImageResource(R.drawable.empty_icon_favorites);

        TextView view_text1 = (TextView) view.findViewById(R.id.view_text1);
        view_text1.setText("当前还没有排行信息");

        TextView view_text2 = (TextView) view.findViewById(R.id.view_text2);
        view_text2.setText("排行榜信息将会显示在此");

        //没有网络展示
        noNetworkView = (LinearLayout) view.findViewById(R.id.view_no_network);
        retryView = (Button) view.findViewById(R.id.retry_view);

        // Retry goes back through initData, so the connection and the empty adapter are checked
        // again before any new request.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    @Override
    public RequestManager getImgLoader() {
        // The Glide RequestManager is created lazily, bound to this fragment, and shared through
        // the adapter host interface. It is released in onDestroy.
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
        if (mImgLoader != null) {
            mImgLoader.onDestroy();
        }
    }
    @Override
    public void onSuccessResult(String response, int requestCode) {
        // The reply body is encrypted and must be decrypted before JSON parsing. A null parse
        // result, success other than 1, missing data or a null list all end in showNoMoreView(0).
        String jsonStr = CipherHelper.getInstance().decrypt(response);
        Log.i(TAG,jsonStr);
        ProceedTotalResult result = ProceedTotalResult.parseToT(jsonStr, ProceedTotalResult.class);
        if (result != null) {
            if (result.getSuccess() == 1) {
                ProceedTotalListBean data = result.getData();
                if(data!=null){
                    List<ProceedTotalBean> list = data.getDeposit_list();
                    if(list!=null){
                        mAdapter.addItem(list);
                        showNoMoreView(list.size());
                    }else{
                        showNoMoreView(0);
                    }

                }else{
                    showNoMoreView(0);
                }
            } else {
                showNoMoreView(0);
            }
        }else{
            showNoMoreView(0);
        }

    }
    private void showNoMoreView(int size) {
        // For size 3 the first check hides the empty view. For size 0 the second check runs last
        // and shows the empty view, even when the adapter already holds rows (for example size 0
        // with count 5 ends visible).
        if(size>0||mAdapter.getCount()>0){
            noMessageView.setVisibility(View.GONE);
        }
        if (size == 0 ) {
            noMessageView.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onFaileResult(String response, int requestCode) {
        ToastUtils.getInstance().showToast(_mActivity,"网络请求失败（1，-1），请稍后再试");
    }
}
