/*
 * Shows one favorites category as a pull-to-refresh list that pages ten rows at a time. The type
 * chosen in newInstance travels through the arguments into mType. The view is inflated once and
 * cached in mRoot, and initData starts a refresh only when the list is empty and the network is
 * up. requestData posts the user id, page index and type as one encrypted field, and the reply
 * returns through onSuccessResult or onFaileResult via ResultCallback. Success replaces or appends
 * rows, advances indexNumb on full pages and chooses between the list, the footer text and the
 * empty view; both outcomes end by stopping the loading state.
 */
package com.nordalin.share.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.ArticleBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.ArticleResult;
import com.nordalin.share.bean.result.SignAwardResult;
import com.nordalin.share.ui.activity.AdvDetailActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.FavoritesAdapter;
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
 * 收藏页面.
 */
public class FavoritesFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        BaseListAdapter.ListAdapterHost, SuperRefreshLayout.RefreshListener, ResultCallback.ResultListener {
    /**
     * The same key serves the arguments set in newInstance and the saved state written in
     * onSaveInstanceState.
     */
    private static final String ARG_TYPE = "mType"; //请求类型
    /**
     * Passed through ResultCallback and handed back as requestType, which tells a refresh (replace
     * rows) from a load-more (append).
     */
    private static final int LOAD_MORE = 1;
    private static final int REFRESH = 0;

    /**
     * Footer states accepted by setFooterType.
     */
    public static final int TYPE_LOADING = 0;//正在加载
    public static final int TYPE_LOADMORE = 1;//加载更多
    public static final int TYPE_NO_MORE = 2;//没有更多
    public static final int TYPE_ERROR = 3;//加载出错
    public static final int TYPE_NET_ERROR = 4;//网络不好
    protected ListView mListView;
    protected SuperRefreshLayout mRefreshLayout;
    protected View mRoot;
    private LinearLayout noMessageView;
    private LinearLayout noNetworkView;
    private Button retryView;
    private FavoritesAdapter mAdapter;
    private RequestManager mImgLoader;
    /**
     * Page index sent as index_num. A refresh resets it to 0, and each successful response with 10
     * or more rows adds 1, so after two full pages the next load-more asks for page 2.
     */
    private int indexNumb = 0;
    /**
     * Sent as content_type; the values come from the FavoritesFragmentAdapter constants, where 0
     * means all.
     */
    private int mType = 0; //初始为 收藏类型;
    private View mFooterView; //listview 的底部VIEW
    private TextView mFooterText; // 加载底部文字显示
    private ProgressBar mFooterProgressBar;//加载底部图形显示

    //获取实例
    public static FavoritesFragment newInstance(int type) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The parameter is reused for the arguments; state saved by onSaveInstanceState is read
        // later, in onCreateView through onRestartInstance.
        bundle = getArguments();
        if (bundle != null) {
            this.mType = bundle.getInt(ARG_TYPE);
        }
    }


    protected void onRestartInstance(Bundle bundle) {
        this.mType = bundle.getInt(ARG_TYPE);
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putInt(ARG_TYPE, this.mType);
        super.onSaveInstanceState(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call the cached root is detached from its old parent, since a view can belong
        // to only one parent. The existing list and rows are then reused without reloading.
        if (this.mRoot != null) {
            ViewGroup parent = (ViewGroup) this.mRoot.getParent();
            if (parent != null) {
                parent.removeView(this.mRoot);
            }
        } else {
            this.mRoot = inflater.inflate(R.layout.fragment_message, container, false);
            if (savedInstanceState != null) {
                // Restores mType before initView and initData run, so the first request uses the
                // saved type.
                onRestartInstance(savedInstanceState);
            }
            initView(this.mRoot);  //初始化控件
            initData(); //加载首次信息
        }

        return this.mRoot; //返回收藏页面
    }


    //控件初始化
    private void initView(View view) {
        this.mListView = (ListView) view.findViewById(R.id.listView);
        //无信息
        this.noMessageView = ((LinearLayout) view.findViewById(R.id.view_no_message));
        ((ImageView) view.findViewById(R.id.view_icon)).setImageResource(R.drawable.empty_icon_favorites);
        ((TextView) view.findViewById(R.id.view_text1)).setText("无收藏内容");
        ((TextView) view.findViewById(R.id.view_text2)).setText("用户收藏的信息将会显示在此");
        //无网络
        this.noNetworkView = ((LinearLayout) view.findViewById(R.id.view_no_network));
        //重试
        this.retryView = ((Button) view.findViewById(R.id.retry_view));
        this.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        this.mRefreshLayout = ((SuperRefreshLayout) view.findViewById(R.id.superRefreshLayout));
        this.mRefreshLayout.setColorSchemeResources(new int[]{R.color.colorPrimary});
        this.mRefreshLayout.setSuperRefreshLayoutListener(this);
        // The footer is added before setAdapter below, which older ListView versions require for
        // footers.
        this.mFooterView = LayoutInflater.from(this._mActivity).inflate(R.layout.layout_list_view_footer, null);
        this.mFooterText = ((TextView) this.mFooterView.findViewById(R.id.tv_footer));
        this.mFooterProgressBar = ((ProgressBar) this.mFooterView.findViewById(R.id.pb_footer));
        this.mListView.setOnItemClickListener(this);
        this.mListView.addFooterView(this.mFooterView);
        // The fragment is the adapter's ListAdapterHost, which supplies getImgLoader and
        // getSystemTime.
        this.mAdapter = new FavoritesAdapter(this._mActivity, this);
        this.mListView.setAdapter(this.mAdapter);
    }


    private void initData() {
        // Loading starts only for an empty list; the retry button also calls here, so once rows
        // exist it has no effect.
        if (this.mAdapter.getCount() == 0) {
            if (!NetworkUtils.isNetworkAvailable(this._mActivity)) {
                this.noNetworkView.setVisibility(View.VISIBLE);
                // Without network the no-network view is shown and no request is made.
                return;
            }
            this.noNetworkView.setVisibility(View.GONE);
            this.mRefreshLayout.setVisibility(View.VISIBLE);
            this.mRefreshLayout.setRefreshing(true);
            // The spinner turns on at once, and the request starts 500 ms later through
            // onRefreshing, which resets the page to 0.
            this.mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefreshing();
                }
            }, 500L);
        }
    }

    private void requestData(final int requestType) {
        UserBean userBean = EQFApplication.getInstance().getUserInfo(this._mActivity);
        // With no stored user nothing is sent; the toast explains why, and onRequestFinish still
        // stops the loading state.
        if (userBean != null) {
            Map params = new HashMap();
            params.put("user_id", userBean.getId());
            params.put("index_num", String.valueOf(this.indexNumb));
            params.put("content_type", String.valueOf(this.mType));
            // The params are turned into JSON, then encrypted and posted as the single field "c"; the
            // response is decrypted in onSuccessResult.
            OkHttpUtils.post().addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params))).url(ApiUrls.favorite).build().execute(new ResultCallback(this, requestType, false));
            // Returning here keeps the expired-login toast for the no-user path only.
            return;
        }
        Toast.makeText(this._mActivity, "用户信息已失效,请重新登录", Toast.LENGTH_SHORT).show();
        onRequestFinish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader exists only if getImgLoader was called, hence the null check.
        if (this.mImgLoader != null) {
            this.mImgLoader.onDestroy();
        }
    }


    //点击打开详情
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the ListView's own adapter, whose positions also cover the footer
        // row; the null check skips any position that yields no article.
        ArticleBean article = (ArticleBean) adapterView.getAdapter().getItem(position);
        if (article != null) {
            AdvBean advBean = new AdvBean();
            advBean.setArticle_id(article.getArticle_id());
            advBean.setTitle(article.getTitle());
            advBean.setContent_type(article.getContent_type());
            advBean.setIndex_stick(article.getTop());
            advBean.setIs_special_recommend(article.getIs_special_recommend());
            // Only the first cover goes to the detail screen; with a null or empty array an empty
            // string is sent instead.
            if (article.getCover_picture() != null && article.getCover_picture().length > 0) {
                advBean.setCover_picture(article.getCover_picture()[0]);
            } else { //无首图时赋予空字符串
                advBean.setCover_picture("");
            }
            Intent intent = new Intent(this._mActivity, AdvDetailActivity.class);
            // AdvDetailActivity must read the extra under the same key, intent_key.
            intent.putExtra("intent_key", advBean);
            startActivity(intent);

        }
    }


    @Override
    public void onRefreshing() {
        // Resetting to 0 before the request makes a refresh always fetch the first page.
        this.indexNumb = 0;
        requestData(REFRESH);
    }


    @Override
    public void onLoadMore() {
        // The page index is not changed here; it was already advanced by the last full response,
        // so this request asks for the next page.
        setFooterType(TYPE_LOADMORE);
        requestData(LOAD_MORE);
    }


    @Override
    public void onSuccessResult(String response, int requestType) {
        // The response is decrypted first and then parsed into ArticleResult; a null result is
        // handled as an empty reply.
        ArticleResult result = SignAwardResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(response), ArticleResult.class);
        if (result != null) {
            if (result.getSuccess() == 1) {
                if (result.getData() != null) {
                    // Ten rows count as a full page. Example: 10 rows move indexNumb from 0 to 1
                    // and keep load-more on; 7 rows mark the end of the list.
                    if (result.getData().size() >= 10) {
                        this.indexNumb += 1;
                        this.mRefreshLayout.setCanLoadMore();
                    } else {
                        this.mRefreshLayout.setNoMoreData();
                    }
                    // A refresh replaces the rows and a load-more appends them.
                    if (requestType == REFRESH) {
                        this.mAdapter.clear();
                    }
                    this.mAdapter.addItem(result.getData());
                    // Runs after clear and addItem, so the adapter count seen inside is the row
                    // count with this response.
                    showNoMoreView(result.getData().size());
                } else {
                    // Null data, a success flag other than 1 and an unparsable reply are all
                    // handled as zero new rows.
                    showNoMoreView(0);
                }
            } else {
                showNoMoreView(0);
            }
        } else {
            showNoMoreView(0);
        }
        // Reached on every success path, so the refresh or load-more indicator always stops.
        onRequestFinish();
    }

    @Override
    public void onFaileResult(String response, int requestType) {
        // Shows a footer error only when paging is in use; the loading state is stopped either
        // way.
        onRequestError();
        onRequestFinish();
    }

    //无更多数据处理
    private void showNoMoreView(int size) {
        // Example: with 0 rows and an empty response the no-message view shows; with 10 or more
        // rows a short response only changes the footer text.
        if ((size > 0) || (this.mAdapter.getCount() > 0)) {
            this.mRefreshLayout.setVisibility(View.VISIBLE);
            this.noMessageView.setVisibility(View.GONE);
        }
        if (size < 10 && this.mAdapter.getCount() >= 10) {
            setFooterType(TYPE_NO_MORE);  //到底的类型
        } else if (size == 0) {
            this.mRefreshLayout.setVisibility(View.GONE);
            this.noMessageView.setVisibility(View.VISIBLE);  //无信息界面
        }
    }

    //请求失败
    protected void onRequestError() {
        // Below 10 rows the footer is not used for paging, so a failed request changes nothing on
        // screen besides ending the load.
        if (this.mAdapter.getCount() >= 10) {
            setFooterType(TYPE_NET_ERROR);
        }
    }

    protected void onRequestFinish() {
        onComplete();  //结束加载状态
    }

    protected void onComplete() {
        this.mRefreshLayout.onLoadComplete();
    }

    @Override
    public RequestManager getImgLoader() {
        // Created on first use and bound to this fragment's lifecycle through Glide.with(this),
        // then released in onDestroy.
        if (this.mImgLoader == null) {
            this.mImgLoader = Glide.with(this);
        }
        return this.mImgLoader;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }

    protected void setFooterType(int type) {
        try {
            // getResources throws when the fragment is not attached to an activity; the catch
            // keeps a late callback from crashing and only logs the error.
            this.mFooterView.setVisibility(View.VISIBLE);
            switch (type) {
                // Any other value only makes the footer visible.
                default:
                    break;
                // Loading hides the progress bar and leaves the current text in place.
                case TYPE_LOADING:
                    this.mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case TYPE_LOADMORE:
                    this.mFooterText.setText(getResources().getString(R.string.footer_type_loading));
                    this.mFooterProgressBar.setVisibility(View.VISIBLE);
                    break;
                case TYPE_NO_MORE:
                    this.mFooterText.setText(getResources().getString(R.string.footer_type_not_more));
                    this.mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case TYPE_ERROR:
                    this.mFooterText.setText(getResources().getString(R.string.footer_type_error));
                    this.mFooterProgressBar.setVisibility(View.GONE);
                    break;
                case TYPE_NET_ERROR:
                    this.mFooterText.setText(getResources().getString(R.string.footer_type_net_error));
                    this.mFooterProgressBar.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIsTop(boolean isTop) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
