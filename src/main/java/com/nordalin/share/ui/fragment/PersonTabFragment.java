/*
 * Builds the signed-in user's profile tab. onCreateView inflates and wires the views, then
 * initLazyView fills in the name and avatar from the stored user and starts the earnings,
 * authentication, sign-status and notice requests. Every request sends an encrypted JSON map
 * holding user_id. The reply comes back through onSuccessResult or onFaileResult, which branch on
 * the request flag to update a view, broadcast the earnings or open a web page. EventBus events
 * re-run requests or patch views between registration in onCreateView and unregistration in
 * onDestroyView. The user, bean and proceedsBean fields are shared across these paths, and their
 * null checks decide which requests run.
 */
package com.nordalin.share.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.event.HeadImageChangeEvent;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.event.NameChangeEvent;
import com.nordalin.share.event.ProceedsEvent;
import com.nordalin.share.event.RefreshEvent;
import com.nordalin.share.bean.AdvertisingBean;
import com.nordalin.share.bean.AuthenBean;
import com.nordalin.share.bean.BannerBean;
import com.nordalin.share.bean.BaseEntity;
import com.nordalin.share.bean.ProceedsBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.AdvertisingResult;
import com.nordalin.share.bean.result.AuthenResult;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.bean.result.NoticeResult;
import com.nordalin.share.bean.result.ProceedsResult;
import com.nordalin.share.bean.result.SignAwardResult;
import com.nordalin.share.bean.result.SignStatusResult;
import com.nordalin.share.ui.LoginActivity;
import com.nordalin.share.ui.activity.MessageCenterActivity;
import com.nordalin.share.ui.activity.SettingActivity;
import com.nordalin.share.ui.activity.ShakeActivity;
import com.nordalin.share.ui.activity.ShoutuActivity;
import com.nordalin.share.ui.activity.SignInActivity;
import com.nordalin.share.ui.activity.UserInfoActivity;
import com.nordalin.share.ui.activity.MyEBeansActivity;
import com.nordalin.share.ui.activity.WebActivity;
import com.nordalin.share.ui.view.CustomImageView;
import com.nordalin.share.ui.view.SuperTextView;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * C 用户界面
 */

public class PersonTabFragment extends BaseLazyFragment implements View.OnClickListener, ResultCallback.ResultListener {
    private final String TAG = "PersonTabFragment";
    private CustomImageView user_avatar;
    private TextView user_name;
    private TextView user_real_name;
    private TextView user_real_name_state;
    private LinearLayout ll_user_info;
    private SuperTextView signinTV;
    /**
     * Latest authentication result. It stays null until a FLAG_CHECK_AUTHENTICATE reply succeeds
     * with data, so onNetworkChangeEvent treats null as not fetched yet. The header click passes
     * it on in whatever state it has.
     */
    private AuthenBean bean;
    /**
     * Earnings from the last successful FLAG_QUERY reply. Null means none have arrived, and that
     * is the condition under which initLazyView and onNetworkChangeEvent request them.
     */
    private ProceedsBean proceedsBean;
    private TextView tv_notice;

    private LinearLayout mStart_bar;
    private TextView tv_title;

    /**
     * Request codes given to each ResultCallback and handed back to onSuccessResult and
     * onFaileResult. Dispatch is a chain of equality tests, so every code must stay distinct.
     */
    private final int FLAG_NOTICE = 1006;
    private final int FLAG_CHECK_AUTHENTICATE = 1002;
    private final int FLAG_CHECK_SIGN_STATUS = 1003;
    private final int FLAG_AD = 1004;
    private final int FLAG_PROXY = 1005;
    private final int FLAG_QUERY = 1001;

    /**
     * Attaches an empty argument Bundle; no argument is read anywhere in this class.
     */
    public static PersonTabFragment newInstance() {
        Bundle args = new Bundle();
        PersonTabFragment fragment = new PersonTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stored user from EQFApplication, loaded in initLazyView. Every request reads its id. The
     * authentication and sign-status checks send nothing while it is null, and the ad and agency
     * rows show a toast instead.
     */
    private UserBean user;

    /**
     * Re-queries the authentication state each time the tab resumes. Before initLazyView has set
     * user, the check sends nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkUserAuthentication();
        Start_Bar(mStart_bar);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On API 21 and above, the layout is drawn under a transparent status bar. mStart_bar is
        // handed to Start_Bar on every resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            _mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            _mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        final View root = inflater.inflate(R.layout.fragment_tab_person, container, false);
        // Registration pairs with the unregister in onDestroyView, so the subscriber methods write
        // only to views from this inflation.
        EventBus.getDefault().register(this);
        initView(root);
        return root;
    }

    /**
     * Looks up the views that the result handlers write to. Every menu row and the user-info
     * header are routed to onClick, which switches on the view id.
     */
    private void initView(final View root) {
        mStart_bar = (LinearLayout) root.findViewById(R.id.ll_start_bar);

        tv_title = (TextView) root.findViewById(R.id.tv_title);
        tv_title.setText("我的");
        user_avatar = (CustomImageView) root.findViewById(R.id.user_avatar);
        user_name = (TextView) root.findViewById(R.id.user_name);
        user_real_name_state = (TextView) root.findViewById(R.id.user_real_name_state);
        user_real_name = (TextView) root.findViewById(R.id.user_real_name);
        ll_user_info = (LinearLayout) root.findViewById(R.id.ll_user_info);
        tv_notice = (TextView) root.findViewById(R.id.tv_notice);
        signinTV = (SuperTextView) root.findViewById(R.id.item_signin);
        SuperTextView shakeTV = (SuperTextView) root.findViewById(R.id.item_shake);
        SuperTextView walletTV = (SuperTextView) root.findViewById(R.id.item_wallet);
        SuperTextView agentTV = (SuperTextView) root.findViewById(R.id.item_dl);
        SuperTextView advertTV = (SuperTextView) root.findViewById(R.id.item_ad);
        SuperTextView settingTV = (SuperTextView) root.findViewById(R.id.item_setting);
        SuperTextView messageTV = (SuperTextView) root.findViewById(R.id.item_message);
        SuperTextView shoutuTV = (SuperTextView) root.findViewById(R.id.item_shoutu);
        signinTV.setOnClickListener(this);
        shakeTV.setOnClickListener(this);
        walletTV.setOnClickListener(this);
        agentTV.setOnClickListener(this);
        advertTV.setOnClickListener(this);
        settingTV.setOnClickListener(this);
        messageTV.setOnClickListener(this);
        shoutuTV.setOnClickListener(this);
        ll_user_info.setOnClickListener(this);
    }

    /**
     * Lazy entry point from BaseLazyFragment. It runs only when a stored user exists, and it skips
     * the earnings request if proceedsBean already holds a result, for example one fetched after a
     * network change.
     */
    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        user = EQFApplication.getInstance().getUserInfo(_mActivity);
        if (user != null) {
            user_name.setText(user.getNickname());
            String url=user.getHeadimgurl();
            // An empty URL leaves the avatar as the layout set it. Otherwise mine_tudihead is
            // shown while loading and on error.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).load(user.getHeadimgurl()).asBitmap().placeholder(R.drawable.mine_tudihead).error(R.drawable.mine_tudihead).into(user_avatar);
            }
                if (proceedsBean == null) {
                    fetchData(user);
                }
                checkUserAuthentication();
                checkSignStatus();
                guli();
        }
    }

    /**
     * Sends the user id to ApiUrls.numRed under FLAG_NOTICE; the reply becomes the tv_notice text.
     * If the user field is unset, it is reloaded from EQFApplication first.
     */
    private void guli(){
        if (user == null) {
            user = EQFApplication.getInstance().getUserInfo(_mActivity);
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user.getId());
        post(ApiUrls.numRed, params, FLAG_NOTICE);
    }

    /**
     * Requests earnings under FLAG_QUERY. The parameter shadows the field, so the fallback reload
     * fills only the local variable and leaves the user field unchanged.
     */
    private void fetchData(UserBean user) {
        if (user == null) {
            user = EQFApplication.getInstance().getUserInfo(_mActivity);
        }
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user.getId());
        post(ApiUrls.newIncome, params, FLAG_QUERY);
    }

    /**
     * Serialises the map to JSON, encrypts it and sends it as the single form field "c".
     * ResultCallback returns the reply to this fragment with the given flag.
     */
    private void post(String url, Map<String, String> param, int flag) {
        OkHttpUtils.post().addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(param))).url(url).build().execute(new ResultCallback(this, flag, false));
    }

    /**
     * Builds the user_id map itself from the user field and sends it under the field name
     * ApiUrls.channel instead of "c". It is used only by the ad and agency clicks, which check
     * user first.
     */
    private void post(String url, int flag) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user.getId());
        OkHttpUtils.post().addParams(ApiUrls.channel, CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params))).url(url).build().execute(new ResultCallback(this, flag, false));
    }

    private void checkUserAuthentication() {
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", user.getId());
            OkHttpUtils.post().addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params))).url(ApiUrls.checkAuthe).build().execute(new ResultCallback(this, FLAG_CHECK_AUTHENTICATE, false));
        }
    }

    /**
     * Uses the same encrypted "c" form. onSuccessResult turns the reply into the sign-in row's
     * right icon and text.
     */
    private void checkSignStatus() {
        if (user != null) {
            Map<String, String> data = new HashMap<>();
            data.put("user_id", user.getId());
            OkHttpUtils.post().addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(data))).url(ApiUrls.optionSign).build().execute(new ResultCallback(this, FLAG_CHECK_SIGN_STATUS, false));
        }
    }

    /**
     * A RefreshEvent re-queries only the sign status; earnings and authentication keep their
     * current values.
     */
    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        checkSignStatus();
    }

    /**
     * On reconnect, only data that never arrived is requested again: earnings if proceedsBean is
     * null, authentication if bean is null. Sign status is always re-queried. fetchData(null)
     * falls back to the stored user, and asks nothing when none is stored.
     */
    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        if (NetworkUtils.isNetworkConnected(_mActivity)) {
            if (proceedsBean == null) {
                fetchData(null);
            }
            if (bean == null) {
                checkUserAuthentication();
            }
            checkSignStatus();
        }
    }

    /**
     * Changes only the label; the user field keeps its old nickname.
     */
    @Subscribe
    public void NickNameEvent(NameChangeEvent event) {
        user_name.setText(event.name);
    }

    /**
     * Uses the same placeholder and error drawable as initLazyView, but ties the Glide request to
     * the activity instead of the fragment.
     */
    @Subscribe
    public void ChangeHead(HeadImageChangeEvent event) {
        Glide.with(_mActivity).load(event.headImage).asBitmap().error(R.drawable.mine_tudihead).placeholder(R.drawable.mine_tudihead).into(user_avatar);
    }

    /**
     * Every reply is decrypted before the flag picks the parser and the view to update. A flag
     * with no branch is ignored.
     */
    @Override
    public void onSuccessResult(String response, int requestCode) {
        response = CryptoUtils.CipherHelper.getInstance().decrypt(response);
        if (requestCode == FLAG_QUERY) {
            // Earnings are stored in proceedsBean and posted as a ProceedsEvent with code 1 for
            // other subscribers; no view on this tab shows them.
            ProceedsResult result = SignAwardResult.parseToT(response, ProceedsResult.class);
            if (result != null && result.getSuccess() == 1) {
                proceedsBean = result.getData();
                if (proceedsBean != null) {
                    if (!TextUtils.isEmpty(proceedsBean.getProfit_balance())) {
                    }
                    EventBus.getDefault().post(new ProceedsEvent(1, proceedsBean));
                }
            }
        } else if (requestCode == FLAG_CHECK_AUTHENTICATE) {
            // Parsed first as AuthenResult. A success other than 1 shows the server's info as a
            // toast. If that parse returns null, the reply is parsed again as a plain BaseResult,
            // where success 1 means the user has not verified yet.
            AuthenResult result = SignAwardResult.parseToT(response, AuthenResult.class);
            if (result != null) {
                if (result.getSuccess() == 1) {
                    bean = result.getData();
                    if (bean != null) {
                        // States "0", "1" and "2" set pending, verified and failed-with-retry
                        // text. Any other state leaves both labels unchanged.
                        switch (bean.getState()) {
                            case "0":
                                user_real_name_state.setText("正在审核");
                                user_real_name.setText("");
                                break;
                            case "1":
                                user_real_name_state.setText("已认证");
                                user_real_name.setText("");
                                break;
                            case "2":
                                user_real_name_state.setText("认证失败");
                                user_real_name.setText("重新认证");
                                break;
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast(_mActivity, result.getInfo());
                }
            } else {
                BaseResult baseResult = BaseEntity.parseToT(response, BaseResult.class);
                if (baseResult != null && baseResult.getSuccess() == 1) {
                    user_real_name_state.setText("未实名认证");
                    user_real_name.setText("立即认证");
                } else if (baseResult != null) {
                    ToastUtils.getInstance().showToast(_mActivity, baseResult.getInfo());
                }
            }
        } else if (requestCode == FLAG_CHECK_SIGN_STATUS) {
            SignStatusResult result = SignAwardResult.parseToT(response, SignStatusResult.class);
            if (result != null && result.getSuccess() == 1) {
                if (result.getData() != null) {
                    // A today_sign of "0" shows the red dot with no text. Any other value, null
                    // included, shows the signed text with the arrow icon.
                    if ("0".equalsIgnoreCase(result.getData().getToday_sign())) {
                        signinTV.setRightIcon(ResourceUtils.getInstance().getDrawable(R.drawable.small_red_dot));
                        signinTV.setRightString("");
                    } else {
                        signinTV.setRightString("已签到");
                        signinTV.setRightIcon(ResourceUtils.getInstance().getDrawable(R.drawable.icon_right_arrow));

                    }
                }
            }
        } else if (requestCode == FLAG_AD) {
            // A parsed reply with data opens WebActivity with a BannerBean inside a Bundle under
            // "bundle_key", in the extra "intent_key". Only href comes from the reply; the title
            // and linktype "1" are fixed here. A null parse shows toast code (1,-3), and a reply
            // with no data does nothing.
            AdvertisingResult result = AdvertisingResult.parseToT(response, AdvertisingResult.class);
            if (result != null) {
                AdvertisingBean bean = result.getData();
                if (bean != null) {
                    Intent intent = new Intent(_mActivity, WebActivity.class);
                    Bundle data = new Bundle();
                    BannerBean bannerBean = new BannerBean();
                    bannerBean.setHref(bean.getHref());
                    bannerBean.setEntity_name("我要投广告");
                    bannerBean.setLinktype("1");
                    data.putSerializable("bundle_key", bannerBean);
                    intent.putExtra("intent_key", data);
                    _mActivity.startActivity(intent);
                }
            } else {
                ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-3），请稍后再试");
            }
        } else if (requestCode == FLAG_PROXY) {
            // Follows the same flow as FLAG_AD and differs only in the page title.
            AdvertisingResult result = AdvertisingResult.parseToT(response, AdvertisingResult.class);
            if (result != null) {
                AdvertisingBean bean = result.getData();
                if (bean != null) {
                    Intent intent = new Intent(_mActivity, WebActivity.class);
                    Bundle data = new Bundle();
                    BannerBean bannerBean = new BannerBean();
                    bannerBean.setHref(bean.getHref());
                    bannerBean.setEntity_name("我要代理");
                    bannerBean.setLinktype("1");
                    data.putSerializable("bundle_key", bannerBean);
                    intent.putExtra("intent_key", data);
                    _mActivity.startActivity(intent);
                }
            } else {
                ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-3），请稍后再试");
            }
        } else if (requestCode == FLAG_NOTICE) {
            Log.i(TAG, response);
            NoticeResult result = NoticeResult.parseToT(response, NoticeResult.class);
            if (result != null) {
                String notice = result.getData();
                // A value of "-1" leaves tv_notice as it was.
                if (!notice.equals("-1")) {

                    SpannableString ss = new SpannableString("你领的红包数量超越了" + notice + "%的用户");
                    // The prefix is 10 characters and the suffix "%的用户" is 4, so indexes 10 to
                    // length-3 cover the value plus its percent sign. For notice "85", the text is
                    // 16 characters, end is 13, and "85%" gets the primary colour, the
                    // no-underline span and a 60-pixel size.
                    int end = ss.length() - 3;
                    ss.setSpan(new ForegroundColorSpan(ResourceUtils.getInstance().getColor(R.color.colorPrimary)), 10, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new LoginActivity.NoUnderlineSpan(), 10, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(60), 10, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_notice.setText(ss);
                }
            }
        }
    }

    /**
     * Only earnings and authentication failures show a toast, with codes (1,-1) and (1,-2).
     * Failures of the sign-status, ad, agency and notice requests show nothing.
     */
    @Override
    public void onFaileResult(String response, int requestCode) {
        if (requestCode == FLAG_QUERY) {
            ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-1），请稍后再试");
        } else if (requestCode == FLAG_CHECK_AUTHENTICATE) {
            ToastUtils.getInstance().showToast(_mActivity, "网络请求失败（1，-2），请稍后再试");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Most rows start their activity directly. The ad and agency rows first request a URL and open
     * WebActivity from onSuccessResult.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_user_info:
                Intent userInfo = new Intent(_mActivity, UserInfoActivity.class);
                Bundle data = new Bundle();
                data.putSerializable("bundle_key", bean);
                userInfo.putExtra("intent_key", data);
                _mActivity.startActivity(userInfo);
                break;
            case R.id.item_signin:
                NoNetWorkMessage();
                _mActivity.startActivity(new Intent(_mActivity, SignInActivity.class));
                break;
            case R.id.item_shake:
                NoNetWorkMessage();
                _mActivity.startActivity(new Intent(_mActivity, ShakeActivity.class));
                break;
            case R.id.item_shoutu:
                _mActivity.startActivity(new Intent(_mActivity, ShoutuActivity.class));
                break;
            case R.id.item_wallet:
                _mActivity.startActivity(new Intent(_mActivity, MyEBeansActivity.class));
                break;
            case R.id.item_ad:
                // With no user, no request is sent. The toast codes (1,-1) and (1,-2) tell the ad
                // and agency rows apart.
                if (user != null) {
                    post(ApiUrls.touAdv, FLAG_AD);
                } else {
                    ToastUtils.getInstance().showToast(_mActivity, "用户信息已失效（1，-1），请重新登录");
                }
                break;
            case R.id.item_dl:
                if (user != null) {
                    post(ApiUrls.agency, FLAG_PROXY);
                } else {
                    ToastUtils.getInstance().showToast(_mActivity, "用户信息已失效（1，-2），请重新登录");
                }
                break;
            case R.id.item_message:
                _mActivity.startActivity(new Intent(_mActivity, MessageCenterActivity.class));
                break;
            case R.id.item_setting:
                _mActivity.startActivity(new Intent(_mActivity, SettingActivity.class));
                break;
        }
    }
}
