/*
 * Shows a paged list of messages of one type, which is taken from the fragment arguments or the
 * saved state. initData starts a refresh when the list is empty and the network is up.
 * onRefreshing and onLoadMore both go through requestData, which encrypts the JSON parameters and
 * posts them. ResultCallback then calls onSuccessResult or onFaileResult with the same request
 * code. A page of 15 or more items advances indexNumb and allows loading more, while a shorter
 * page ends paging. Both result paths finish in onRequestFinish, which stops the refresh or
 * load-more indicator.
 */
package com.nordalin.share.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.MessageResult;
import com.nordalin.share.bean.result.SignAwardResult;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.MessageAdapter;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment implements
        AdapterView.OnItemClickListener , BaseListAdapter.ListAdapterHost, SuperRefreshLayout.RefreshListener,ResultCallback.ResultListener {

    /** 标记加载类型 */
    public static final int TYPE_LOADING = 0x0;
    /**
     * These codes are the cases of the switch in setFooterType.
     */
    public static final int TYPE_LOADMORE = 0x1;
    public static final int TYPE_NO_MORE = 0x2;
    public static final int TYPE_ERROR = 0x3;
    public static final int TYPE_NET_ERROR = 0x4;

    /** 类型参数键 */
    private static final String ARG_TYPE = "mType";

    /**
     * 0:刷新，1：加载更多
     */
    private static final int REFRESH = 0, LOAD_MORE = 1;

    /**
     * Kept across view recreation. onCreateView reuses it instead of inflating again, so initView
     * and initData run only once per instance.
     */
    protected View mRoot;
    protected ListView mListView;
    private MessageAdapter mAdapter;
    private RequestManager mImgLoader;

    protected SuperRefreshLayout mRefreshLayout;
    private View mFooterView;
    private TextView mFooterText;
    private ProgressBar mFooterProgressBar;

    private LinearLayout noMessageView, noNetworkView;
    private Button retryView;
    /**
     * Sent as "mtype". It stays 0 when no arguments or saved state set it.
     */
    private int mType = 0x0;
    /**
     * Page index sent as "index_num". It is reset to 0 on refresh and increased only after a full
     * page. For example, a refresh that returns 15 items sets it to 1, so the next load more asks
     * for page 1. A later page of 7 leaves it at 1.
     */
    private int indexNumb = 0;

    public static MessageFragment newInstance(int type) {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt(ARG_TYPE);
        }
    }

    /**
     * Called only on the first inflation when saved state exists. The saved type then replaces the
     * value read from the arguments in onCreate.
     */
    protected void onRestartInstance(Bundle savedInstanceState) {
        mType = savedInstanceState.getInt(ARG_TYPE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(ARG_TYPE, mType);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root is removed from its old container
        // before it is returned for the new one.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(R.layout.fragment_message, container, false);
            if (savedInstanceState != null) {
                onRestartInstance(savedInstanceState);
            }
            initView(mRoot);
            initData();
        }
        return mRoot;
    }

    private void initView(View root) {
        mListView = (ListView) root.findViewById(R.id.listView);

        noMessageView = (LinearLayout) root.findViewById(R.id.view_no_message);
        noNetworkView = (LinearLayout) root.findViewById(R.id.view_no_network);
        retryView = (Button) root.findViewById(R.id.retry_view);
        // Retry runs initData again, which requests data only while the list is empty and the
        // network is connected.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        mRefreshLayout = (SuperRefreshLayout) root.findViewById(R.id.superRefreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mFooterView = LayoutInflater.from(_mActivity).inflate(
                R.layout.layout_list_view_footer, null);
        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
        mFooterProgressBar = (ProgressBar) mFooterView
                .findViewById(R.id.pb_footer);
        mListView.setOnItemClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        mListView.addFooterView(mFooterView);
        // The fragment is the adapter's host and supplies its image loader and system time.
        mAdapter = new MessageAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        // Runs only when nothing is listed. The spinner is switched on at once, but the request
        // itself starts 500 ms later.
        if (mAdapter.getCount() == 0) {
            if (!NetworkUtils.isNetworkConnected(_mActivity)) {
                noNetworkView.setVisibility(View.VISIBLE);
            }else {
                noNetworkView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setRefreshing(true);
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshing();
                    }
                }, 500);
            }
        }
    }

    /**
     * 请求数据
     */
    private void requestData(final int requestCode) {
        // If the fragment has no activity, no request is sent and the indicators are left as they
        // are.
        if (_mActivity != null) {
            UserBean userBean = EQFApplication.getInstance().getUserInfo(_mActivity);
            if (userBean != null) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userBean.getId());
                params.put("index_num", String.valueOf(indexNumb));
                params.put("mtype", String.valueOf(mType));
                // All parameters go out as one form field "c" that holds encrypted JSON.
                // onSuccessResult decrypts the response with the same helper. The request code
                // passes through the callback so a result can tell a refresh from a load more.
                OkHttpUtils
                        .post()
                        .addParams("c",CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params)))
                        .url(ApiUrls.message)
                        .build()
                        .execute(new ResultCallback(this, requestCode, false));
            }else {
                // onRequestFinish is still called so the refresh spinner stops when there is no
                // user.
                Toast.makeText(_mActivity,"用户信息已失效,请重新登录", Toast.LENGTH_SHORT).show();
                onRequestFinish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader exists only if the adapter asked for it through getImgLoader.
        if (mImgLoader != null) {
            mImgLoader.onDestroy();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //firstVisibleItem 可视列表的第一个子项的项目索引
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onIsTop(boolean isTop) {

    }

    @Override
    public void onRefreshing() {
        // Refresh always asks for the first page again.
        indexNumb = 0;
        requestData(REFRESH);
    }

    @Override
    public void onLoadMore() {
        // The footer shows loading before the request. indexNumb is not changed here, because it
        // was already advanced after the last full page.
        setFooterType(TYPE_LOADMORE);
        requestData(LOAD_MORE);
    }

    @Override
    public void onSuccessResult(String response,int requestCode) {
        // The response body is decrypted before it is parsed into a MessageResult.
        MessageResult listResult = SignAwardResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(response),MessageResult.class);
        if (listResult != null) {
            if (listResult.getSuccess() == 1) {
                if (listResult.getData() != null) {
                    // 15 is the full-page size. Fewer items means the server has nothing after
                    // this page, so load more is turned off.
                    if (listResult.getData().size() >= 15) {
                        indexNumb++;
                        mRefreshLayout.setCanLoadMore();
                    }else {
                        mRefreshLayout.setNoMoreData();
                    }
                    // Refresh replaces the list with the first page, while load more appends.
                    if (requestCode == REFRESH) {
                        mAdapter.clear();
                    }
                    mAdapter.addItem(listResult.getData());
                    // This runs after the adapter is cleared and filled, so the counts it checks
                    // are those of the list with this page.
                    showNoMoreView(listResult.getData().size());
                }else {
                    showNoMoreView(0);
                }
            }else {
                // A success flag other than 1 is handled the same way as a reply with no data.
                showNoMoreView(0);
            }
        }else {
            showNoMoreView(0);
        }

        // Every success path reaches this, so the refresh or load-more indicator always stops.
        onRequestFinish();
    }

    @Override
    public void onFaileResult(String code, int requestCode) {
        // A failed request is reported first, then the indicators are stopped.
        onRequestError();
        onRequestFinish();
    }

    /**
     * dataSize is the size of the new page. A short page after a full one shows the no-more
     * footer; an empty page with nothing listed ends with the empty view shown.
     */
    private void showNoMoreView(int dataSize){
        // If anything is listed, the list is shown and the empty view is hidden.
        if (dataSize > 0 || mAdapter.getCount() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
        }

        // For example, a load more that returns 7 after 15 are listed gives a count of 22, so the
        // footer shows no more. A refresh that returns 7 matches neither branch, and the list is
        // left as it is.
        if (dataSize < 15 && mAdapter.getCount() >= 15){
            setFooterType(TYPE_NO_MORE);
        } else if (dataSize == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据请求错误
     */
    protected void onRequestError() {
        // With 15 or more items listed the error goes in the footer; shorter lists show a toast
        // instead.
        if (mAdapter.getCount() >= 15){
            setFooterType(TYPE_NET_ERROR);
        }else {
            ToastUtils.getInstance().showToast(_mActivity,
                    "网络请求失败（1，-1），请稍后再试");
        }
    }

    /**
     * 数据请求完成
     */
    protected void onRequestFinish() {
        onComplete();
    }

    protected void onComplete() {
        mRefreshLayout.onLoadComplete();
    }

    @Override
    public RequestManager getImgLoader() {
        // The Glide RequestManager is created on first use and bound to this fragment; onDestroy
        // releases it.
        if (mImgLoader == null) {
            mImgLoader = com.bumptech.glide.Glide.with(this);
        }
        return mImgLoader;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }

    protected void setFooterType(int type) {
        // Any exception while the footer is updated is printed and not rethrown.
        try {
            mFooterView.setVisibility(View.VISIBLE);
            switch (type) {
                case TYPE_LOADING:
                    // Loading only hides the progress bar and leaves the footer text as it was.
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case TYPE_LOADMORE:
                    mFooterText.setText(_mActivity.getResources().getString(R.string.footer_type_loading));
                    mFooterProgressBar.setVisibility(View.VISIBLE);
                    break;
                case TYPE_NO_MORE:
                    mFooterText.setText(_mActivity.getResources().getString(R.string.footer_type_not_more));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case TYPE_ERROR:
                    mFooterText.setText(_mActivity.getResources().getString(R.string.footer_type_error));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case TYPE_NET_ERROR:
                    mFooterText.setText(_mActivity.getResources().getString(R.string.footer_type_net_error));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
