/*
 * Shows a list of TudiBean rows with a people count and a money total, taking either the Tu_di or
 * the Tu_Sun fields of the same server reply according to mType. The type arrives in the
 * newInstance arguments, is read in onCreate, and is saved and restored across state changes.
 * fetchData sends the user id as encrypted JSON to ApiUrls.acceptInfo, and ResultCallback hands
 * the reply to onSuccessResult, which decrypts and parses it and passes the data to loadData. The
 * first fetch comes from initLazyView, and EventBus network and refresh events fetch again.
 * Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.nordalin.share.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.event.RefreshEvent;
import com.nordalin.share.bean.TudiBean;
import com.nordalin.share.bean.TudiDetailBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.ShoutuDetailBeanResult;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.TudiDetailAdapter;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TotalTudiFragment extends BaseLazyFragment implements BaseListAdapter.ListAdapterHost, ResultCallback.ResultListener {

    private static final String TAG = "TotalTudiFragment";
    private View mRoot;
    ListView lv_detail;
    TextView tv_money_count,tv_people_count;
    RequestManager mImgLoader;
    TudiDetailAdapter mAdapter;
    /**
     * Defaults to Tu_di when neither the arguments nor a saved state give a type.
     */
    private int mType = 0;
    //0：徒弟
    private static final int Tu_di = 0;
    //1：徒孙
    private static final int Tu_Sun = 1;

    /**
     * The type is stored under "bundle_key", the key that onCreate, onSaveInstanceState and
     * onRestartInstance also use, so a type set here survives recreation.
     */
    public static TotalTudiFragment newInstance(int type) {
        Bundle args = new Bundle();
        TotalTudiFragment fragment = new TotalTudiFragment();
        args.putInt("bundle_key",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so it is detached from its old parent
        // before being returned again, since a view that has a parent can't be added to another.
        // Views and the adapter are set up only on the first inflate.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(R.layout.fragment_total_tudi, container, false);
            if (savedInstanceState != null) {
                // onCreate has already read mType from the arguments, and a saved state, when
                // present, overrides it here.
                onRestartInstance(savedInstanceState);
            }
            initView(mRoot);
        }
        return mRoot;
    }

    protected void onRestartInstance(Bundle savedInstanceState) {
        mType = savedInstanceState.getInt("bundle_key");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("bundle_key");
        }
        EventBus.getDefault().register(this);
    }

    private void initView(View root) {
        lv_detail = (ListView) root.findViewById(R.id.lv_tudi_detail);
        tv_money_count = (TextView) root.findViewById(R.id.tv_money);
        tv_people_count = (TextView) root.findViewById(R.id.tv_people_num);
        mAdapter = new TudiDetailAdapter(_mActivity,this);
        lv_detail.setAdapter(mAdapter);
    }

    @Override
    protected boolean onBackPressedIntercepte() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("bundle_key", mType);
        super.onSaveInstanceState(outState);
    }

    private final int FLAG_QUERY = 1;
    private void fetchData(){
        // Without a user nothing is sent, and the views keep whatever they showed before.
        UserBean user = EQFApplication.getInstance().getUserInfo(_mActivity);
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id",user.getId());
            post(ApiUrls.acceptInfo,params,FLAG_QUERY);
        }
    }

    private void post(String url, Map<String, String> params, int flag){
        // The params map is turned into JSON, encrypted, and sent as the single form field "c";
        // onSuccessResult decrypts the reply with the same CipherHelper.
        String encrypted = CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params));
        OkHttpUtils.post()
                .addParams("c",encrypted)
                .url(url)
                .build()
                .execute(new ResultCallback(this, flag, false));
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        fetchData();
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        String decrypted = CryptoUtils.CipherHelper.getInstance().decrypt(response);
        Log.i(TAG,decrypted);
        // requestCode carries the flag given to ResultCallback. Only FLAG_QUERY is handled, and
        // other flags are ignored.
        switch (requestCode){
            case FLAG_QUERY:
                ShoutuDetailBeanResult result = ShoutuDetailBeanResult.parseToT(decrypted, ShoutuDetailBeanResult.class);
                if (result != null) {
                    // Only success equal to 1 counts; any other value gets the same server error
                    // toast as a reply that fails to parse.
                    if (result.getSuccess() == 1) {
                        TudiDetailBean tudiDetailBean = result.getData();
                        if (tudiDetailBean != null) {
                            loadData(tudiDetailBean);
                        }else {
                            ToastUtils.getInstance().showToast(_mActivity,"数据解析失败");
                        }
                    }else {
                        ToastUtils.getInstance().showToast(_mActivity,"服务器连接失败，请稍后再试");
                    }
                }else {
                    ToastUtils.getInstance().showToast(_mActivity,"服务器连接失败，请稍后再试");
                }
                break;
        }
    }

    /**
     * Runs after every successful fetch, including those triggered by network and refresh events.
     * Each fetch brings the whole list, so it replaces the rows shown.
     */
    private void loadData(TudiDetailBean tudiDetailBean) {
        mAdapter.clear();
        // When mType is neither Tu_di nor Tu_Sun, the list is left empty and both labels keep
        // their old text.
        if (mType == Tu_di) {
            tv_people_count.setText(String.valueOf(tudiDetailBean.getPrentice_count()));
            // The total is appended as returned, after a currency sign.
            tv_money_count.setText("￥" + tudiDetailBean.getPrentice_total());
            List<TudiBean> prentice_list = tudiDetailBean.getPrentice_list();
            mAdapter.addItem(prentice_list);
        } else if (mType == Tu_Sun) {
            tv_people_count.setText(String.valueOf(tudiDetailBean.getDisciple_count()));
            tv_money_count.setText("￥" + tudiDetailBean.getDisciple_total());
            List<TudiBean> disciple_list = tudiDetailBean.getDisciple_list();
            mAdapter.addItem(disciple_list);
        }
    }

    @Override
    public void onFaileResult(String response, int requestCode) {
        // Every failure, whatever its requestCode, shows the same toast and leaves the list as it
        // was.
        ToastUtils.getInstance().showToast(_mActivity,"网络请求失败（1，-1），请稍后再试");
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event){
        // Only a change that leaves a connection up triggers a refetch; losing the network does
        // nothing.
        if (NetworkUtils.isNetworkConnected(_mActivity)) {
            fetchData();
        }
    }

    @Subscribe
    public void onRefreshEvent(RefreshEvent event){
        fetchData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public RequestManager getImgLoader() {
        // Created on first use and then reused; binding Glide to this fragment makes its loads
        // follow the fragment's lifecycle.
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }
}
