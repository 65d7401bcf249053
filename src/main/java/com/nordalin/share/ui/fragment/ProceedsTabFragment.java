/*
 * Shows the signed-in user's earnings summary: the balance, the total earnings and today's
 * earnings. It also offers entries that open withdrawal, records, statistics, details, phone
 * binding and app-task screens. Data is fetched when the lazy view initialises, on each
 * RefreshEvent, and on a NetworkChangeEvent only while nothing has loaded yet. A ProceedsEvent of
 * type 1 can also push the data in directly. Each path stores the result in proceedsBean and then
 * calls showInfo. EventBus registration is tied to the view: it is registered in onCreateView and
 * unregistered in onDestroyView, and that pairing keeps each view lifecycle to one registration.
 */
package com.nordalin.share.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.ProceedsBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.ProceedsResult;
import com.nordalin.share.bean.result.SignAwardResult;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.event.ProceedsEvent;
import com.nordalin.share.event.RefreshEvent;
import com.nordalin.share.ui.DindPhoneActivity;
import com.nordalin.share.ui.activity.ProceedsMXActivity;
import com.nordalin.share.ui.activity.ProceedsStatisticActivity;
import com.nordalin.share.ui.activity.TRecordActivity;
import com.nordalin.share.ui.activity.WithdrawCashActivity;
import com.nordalin.share.ui.activity.cpa.CPAAppActivity;
import com.nordalin.share.ui.view.SuperTextView;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProceedsTabFragment extends BaseLazyFragment implements View.OnClickListener , ResultCallback.ResultListener{
    private TextView tv_title;
    private TextView profitBalance;
    private SuperTextView stv_proceed_detail;

    private SuperTextView stv_tixian_dtail;
    private SuperTextView stv_tx;
    private SuperTextView stv_proceed_statistic;
    private SuperTextView stv_e;
    private SuperTextView stv_app;
    private TextView earnings_sign_today;//今日收益
    private TextView earnings_total;//总收益

    private LinearLayout mStart_bar;
    /**
     * This value is passed as the request code for the earnings query. onSuccessResult does not
     * branch on it.
     */
    private final int FLAG_QUERY=0;//查询个人收益
    private ProceedsBean proceedsBean;

    public static ProceedsTabFragment newInstance() {

        Bundle args = new Bundle();

        ProceedsTabFragment fragment = new ProceedsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On Lollipop and above, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = _mActivity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            _mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        View view= inflater.inflate(R.layout.fragment_tab_proceeds,container,false);
        // EventBus throws if the same subscriber registers twice, so this depends on the matching
        // unregister in onDestroyView running before the view is created again.
        EventBus.getDefault().register(this);
        initView(view);
        return  view;
    }

    private void initView(View view) {
        mStart_bar= (LinearLayout) view.findViewById(R.id.ll_start_bar);
        Start_Bar(mStart_bar);
        tv_title= (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("收益明细");
        profitBalance= (TextView) view.findViewById(R.id.profitBalance);
        stv_proceed_detail= (SuperTextView) view.findViewById(R.id.stv_sy_mx);
        stv_tixian_dtail= (SuperTextView) view.findViewById(R.id.stv_txjl);
        stv_tx= (SuperTextView) view.findViewById(R.id.stv_tx);
        stv_proceed_statistic= (SuperTextView) view.findViewById(R.id.stv_sy_total);
        stv_e = (SuperTextView) view.findViewById(R.id.stv_e);
        stv_app= (SuperTextView) view.findViewById(R.id.stv_app);
        earnings_sign_today= (TextView) view.findViewById(R.id.earnings_sign);
        earnings_total= (TextView) view.findViewById(R.id.earnings_total);

        stv_tixian_dtail.setOnClickListener(this);
        stv_proceed_detail.setOnClickListener(this);
        stv_tx.setOnClickListener(this);
        stv_proceed_statistic.setOnClickListener(this);
        stv_e.setOnClickListener(this);
        stv_app.setOnClickListener(this);



    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        fetchData();
    }

    private void fetchData() {

        // With no stored user, no request is sent and no message is shown, so the view keeps
        // whatever it showed before.
        UserBean userBean = EQFApplication.getInstance().getUserInfo(_mActivity);


        if (userBean != null) {
            Map<String, String> parmas = new HashMap<>();
            parmas.put("user_id", userBean.getId());//用户信息
            post(ApiUrls.newIncome,parmas,FLAG_QUERY);
        }

    }

    private void post(String url, Map<String, String> params, int flag) {
        // The params map is serialized to JSON, encrypted, and sent under the single key "c". The
        // flag comes back as requestCode in both callbacks.
        String encrypt = CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params));
        OkHttpUtils.post()
                .addParams("c",encrypt)
                .url(url)
                .build()
                .execute(new ResultCallback(this,flag,false));
    }

    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        fetchData();
    }
    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // After a reconnect, data is fetched again only if no earnings have been loaded yet. Once
        // proceedsBean is set, network changes are ignored.
        if(NetworkUtils.isNetworkConnected(_mActivity)&& proceedsBean==null){
            fetchData();
        }
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        String decrypted= CipherHelper.getInstance().decrypt(response);
        // The body is decrypted first and then parsed into a ProceedsResult. Only a null parse
        // result shows the toast. A reply with success other than 1, or with no data, leaves the
        // screen and proceedsBean unchanged.
        ProceedsResult result = SignAwardResult.parseToT(decrypted, ProceedsResult.class);
        if(result!=null){
            if(result.getSuccess()==1){
                proceedsBean = result.getData();
                if(proceedsBean!=null){
                    showInfo();
                }
            }

        }else{
            ToastUtils.getInstance().showToast(_mActivity,"服务器连接失败，请稍后再试");
        }

    }
    @Subscribe
    public void onProceedsEvent(ProceedsEvent event) {
        // A type 1 event replaces proceedsBean with the object it carries and redraws without any
        // request. Other types are ignored.
        if(event!=null && event.type==1){
            proceedsBean = event.proceeds;
            showInfo();
        }
    }

    /**
     * proceedsBean must be non-null here. An empty field keeps the text from before. For example,
     * a total of "12.50" is shown as "累计收益 ￥12.50".
     */
    private void showInfo() {
        if (!TextUtils.isEmpty(proceedsBean.getProfit_balance())) {
            profitBalance.setText(proceedsBean.getProfit_balance());
        }

        if (!TextUtils.isEmpty(proceedsBean.getEarings_total())) {
            earnings_total.setText("累计收益"+" ￥"+proceedsBean.getEarings_total());
        }

        if (!TextUtils.isEmpty(proceedsBean.getEarings_total_today())) {
            earnings_sign_today.setText("今日收益"+" ￥"+proceedsBean.getEarings_total_today());
        }

    }

    @Override
    public void onFaileResult(String response, int requestCode) {
        ToastUtils.getInstance().showToast(_mActivity,"网络请求失败（1，-1），请稍后再试");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps it paired with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()) {
            case R.id.stv_e:
                //绑定手机号
                startActivity(new Intent(_mActivity, DindPhoneActivity.class));
                break;
            case R.id.stv_app:
                //APP任务
                startActivity(new Intent(_mActivity, CPAAppActivity.class));
                break;
            case R.id.stv_tx:
                //我要提现
                startActivity(new Intent(_mActivity, WithdrawCashActivity.class));
                break;
            case R.id.stv_txjl:
                //提现记录
                startActivity(new Intent(_mActivity, TRecordActivity.class));
                break;
            // The statistics screen receives the last loaded proceedsBean, which is still null
            // before any load. The bean is nested in a Bundle under "bundle_key", and that Bundle
            // is stored under "intent_key", so the receiving screen has to unwrap both keys.
            case R.id.stv_sy_total:
                //收益统计
                intent=new Intent(_mActivity, ProceedsStatisticActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("bundle_key",proceedsBean);
                intent.putExtra("intent_key",bundle);
                startActivity(intent);
                break;
            case R.id.stv_sy_mx:
                //收益明细
                startActivity(new Intent(_mActivity, ProceedsMXActivity.class));
                break;

            default:break;
        }

    }
}
