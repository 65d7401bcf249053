/*
 * Shows a paged list of withdrawal records. On start or on retry it checks connectivity and starts
 * a refresh, while pull-to-refresh and load-more events from the refresh layout call requestData,
 * which posts an encrypted request holding the user id and page index. Replies come back through
 * ResultCallback to onSuccessResult or onFaileResult, keyed by the REFRESH or LOAD_MORE code that
 * was passed in. indexNumb is the shared page cursor: a refresh resets it to 0 and each full page
 * of 15 rows advances it. The list, the empty view, the no-network view and the list footer are
 * switched together from each reply's size and the rows already listed.
 */
package com.nordalin.share.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.bean.result.TRecordResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.TRecordAdapter;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the adapter host, refresh listener and network result listener for its own screen, so
 * all these callbacks land on this one instance.
 */
public class TRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BaseListAdapter.ListAdapterHost, SuperRefreshLayout.RefreshListener, ResultCallback.ResultListener {

    private Toolbar mToolbar;
    protected ListView mListView;
    protected SuperRefreshLayout mRefreshLayout;
    private TRecordAdapter mAdapter;
    /**
     * Empty view shown in place of the refresh layout when no records are listed; initView sets
     * its icon and texts.
     */
    private LinearLayout noMessageView;
    /**
     * Shown instead of the refresh layout when there is no connection; its retry button runs the
     * connectivity check again.
     */
    private LinearLayout noNetworkView;

    private Button retryView;
    private View mFooterView;
    private TextView mFooterText;
    private ProgressBar mFooterProgressBar;

    private TextView  view_coupons_numb;
    private LinearLayout view_coupons_numb_layout;

    //默认为0，第一页，一次加载15条数据，每次加载更多+1
    private int indexNumb = 0;

    //刷新和下拉的标志位
    private static final int REFRESH = 1;
    /**
     * Request codes passed to ResultCallback and returned in the result callbacks; replies
     * carrying any other code are ignored.
     */
    private static final int LOAD_MORE = 2;

    /**
     * Footer states for setFooterType; TYPE_NET_ERROR is shown only when a failure arrives while
     * at least 15 rows are listed.
     */
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_LOADMORE = 1;
    public static final int TYPE_NO_MORE = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_NET_ERROR = 4; //上拉加载更多时用

    @Override
    protected void onCreate(   Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trecord);
        initView();
        // initView must run first, since the check uses the refresh layout and the no-network view
        // that it looks up.
        requestDataAndCheckNet();
    }

    //请求网络数据和检查网络情况
    private void requestDataAndCheckNet() {
        if (NetworkUtils.isNetworkConnected(this)) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            mRefreshLayout.setRefreshing(true);
            // The first request is posted 500 ms after the spinner is shown; it is always a
            // REFRESH, but it does not reset indexNumb.
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData(REFRESH);
                }
            },500);
        } else {
            // With no connection no request is made; only the no-network view with its retry
            // button is shown.
            mRefreshLayout.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {

        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);   //状态栏颜色
        StatusBarColor(R.color.colorPrimary,ll_start_bar);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("提现记录");
        initToolbarNav(mToolbar);
        mListView = (ListView) findViewById(R.id.listView);
        noMessageView = (LinearLayout) findViewById(R.id.view_no_message);
        noNetworkView = (LinearLayout) findViewById(R.id.view_no_network);
        retryView = (Button)findViewById(R.id.retry_view);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDataAndCheckNet();
            }
        });

        //修改显示信息和图片
        ImageView view_icon = (ImageView) findViewById(R.id.view_icon);
        view_icon.setImageResource(R.drawable.icon_trecords_empty);
        TextView view_text1 = (TextView) findViewById(R.id.view_text1);
        view_text1.setText("无提现记录");
        TextView view_text2 = (TextView) findViewById(R.id.view_text2);
        // The empty view's second line is cleared, so only the icon and one text show.
        view_text2.setText("");

        mRefreshLayout = (SuperRefreshLayout) findViewById(R.id.superRefreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//设置刷新圈的颜色
        // Pull and load-more events from the layout arrive in onRefreshing and onLoadMore.
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_list_view_footer, null);
        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pb_footer);

        mListView.setOnItemClickListener(this);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        mListView.addFooterView(mFooterView);
        mAdapter = new TRecordAdapter(this);
        mListView.setAdapter(mAdapter);



        view_coupons_numb_layout = (LinearLayout) findViewById(R.id.view_coupons_numb_layout);
        view_coupons_numb = (TextView) findViewById(R.id.view_coupons_numb);

    }


    private void requestData(int requestCode) {

        // userBean comes from the base class; when it is null no request is sent and a toast asks
        // the user to log in again.
        if (    userBean !=null ) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userBean.getId());
            // The page index is sent as a decimal string, e.g. "2" for the third page of 15.
            map.put("index_num", indexNumb+"" );
            // The JSON map is encrypted and sent as the single form field c, and onSuccessResult
            // decrypts the reply with the same cipher helper.
            OkHttpUtils.post()
                    .addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map)))
                    .url(ApiUrls.withdraw)
                    .build()
                    .execute(new ResultCallback(this, requestCode, false));
        }else{
            Toast.makeText(this, "用户信息已失效,请重新登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefreshing() {
        indexNumb=0; //重新下拉刷新时，那么需要初始化默认为0，加载第一页数据
        requestData(REFRESH);
    }

    @Override
    public void onLoadMore() {
        // The footer shows loading text and its spinner while the next page is fetched.
        setFooterType(TYPE_LOADMORE);
        requestData(LOAD_MORE);
    }

    @Override
    public RequestManager getImgLoader() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
     }

    @Override
    public void onIsTop(boolean top) {
    }

    @Override
    public void onSuccessResult(String    result, int requestCode) {
        // The reply is decrypted before any parsing.
        result = CryptoUtils.CipherHelper.getInstance().decrypt(result);
        if (REFRESH == requestCode || LOAD_MORE == requestCode) {
            TRecordResult tRecordResult = TRecordResult.parseToT(result, TRecordResult.class);
            if (tRecordResult != null) {
                // Only a success flag of 1 counts; any other value is handled like an empty page.
                if (tRecordResult.getSuccess() == 1) {
                    if (tRecordResult.getData() != null) {
                        //每次都是从网络加载中一页数据
                        if (tRecordResult.getData().size() >= 15) {//加载的更多内容 一次15条数据
                            indexNumb+=1;//下次加载依次+1
                            mRefreshLayout.setCanLoadMore(); //可以继续加载更多
                        } else {
                            mRefreshLayout.setNoMoreData(); //不能继续加载更多
                        }
                        // Only a refresh clears the rows; a load-more appends to them.
                        if (requestCode == REFRESH) mAdapter.clear();
                        mAdapter.addItem(tRecordResult.getData());//在这里添加进去
                        // Called after the rows are added, so the adapter count already includes
                        // this page.
                        showNoMoreView(tRecordResult.getData().size());
                    } else {
                        // Null data, a failure flag or an unparsable reply all go through the same
                        // empty-page path.
                        showNoMoreView(0);
                    }

                } else {
                    showNoMoreView(0);
                }
            } else {
                showNoMoreView(0);
            }
            // Runs for every reply carrying a known code, whether or not it parsed, so the
            // layout's refresh or load state always ends.
            onRequestFinish();
        }
    }

    //网络请求显示空数据无更多页面
    private void showNoMoreView(int size) { // 0 没数据
        // Any rows, whether new or already listed, bring the list back and hide the empty view.
        if (size > 0 || mAdapter.getCount() > 0) {// 有数据
            mRefreshLayout.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
        }

        // A short page after rows are listed shows the no-more text. An empty response with
        // nothing listed swaps the list for the empty view.
        if (size < 15 && mAdapter.getCount() > 0) {
            setFooterType(TYPE_NO_MORE);
        } else {
            // Reached with 15 or more rows, or with nothing listed. Only a size of 0 shows the
            // empty view; a full page of 15 changes nothing here.
            if (size == 0) {
                mRefreshLayout.setVisibility(View.GONE);
                noMessageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFaileResult(  String result, int requestCode) {
        if (REFRESH == requestCode || LOAD_MORE == requestCode) {
            // The footer is updated first, then the layout's loading state is ended.
            onRequestError();
            onRequestFinish();
        }
    }

    protected void onRequestError() {
        // With fewer than 15 rows listed, the footer is left as it was.
        if (mAdapter.getCount() >= 15) {
            setFooterType(TYPE_NET_ERROR);
        }
    }

    protected void onRequestFinish() {
        onComplete();
    }

    protected void onComplete() {
        // Tells the refresh layout that the current request is over, on success and on failure
        // alike.
        mRefreshLayout.onLoadComplete();
    }


    protected void setFooterType(int type) {
        try {
            // The footer is made visible for every type before its text and spinner are set.
            mFooterView.setVisibility(View.VISIBLE);
            switch (type) {
                case TYPE_LOADING:
                    // The loading type only hides the spinner and keeps whatever text was there
                    // before.
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case TYPE_LOADMORE:
                    mFooterText.setText(getResources().getString(R.string.footer_type_loading));
                    mFooterProgressBar.setVisibility(View.VISIBLE);
                    break;
                case TYPE_NO_MORE:
                    mFooterText.setText(getResources().getString(R.string.footer_type_not_more));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case TYPE_ERROR:
                    mFooterText.setText(getResources().getString(R.string.footer_type_error));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case TYPE_NET_ERROR:
                    mFooterText.setText(getResources().getString(R.string.footer_type_net_error));
                    mFooterProgressBar.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            // Any exception is printed and the footer stays in whatever state it reached.
            e.printStackTrace();
        }
    }



}
