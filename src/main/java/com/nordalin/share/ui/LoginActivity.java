/*
 * Phone login takes two requests: btn_yzm sends only the phone to mobileVerify, and btn_login
 * sends the phone and code to mobileCheck. Each map is turned into JSON, encrypted and posted
 * under ApiUrls.channel. The FLAG value sent with a request picks the branch in onSuccessResult. A
 * successful mobileCheck saves the returned user and opens MainActivity. The WeChat icon sends an
 * auth request through the WeChat SDK, while the QQ, Weibo and Alipay icons only check whether
 * that client is installed. The agreement text is tinted from its first 《 to the end and opens
 * PeopleXYActivity.
 */
package com.nordalin.share.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.bean.result.UserBeanResult;
import com.nordalin.share.databinding.ActivityLoginBinding;
import com.nordalin.share.ui.activity.PeopleXYActivity;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: by phone and SMS code, or by WeChat. It is the launcher, so with a saved user it goes on
 * to MainActivity at once.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ResultCallback.ResultListener {
    /**
     * Request codes handed to ResultCallback and returned with the reply.
     */
    private final int FLAG_CODE = 1;
    private final int FLAG_LOGIN = 2;
    private ActivityLoginBinding binding;
    /**
     * WeChat SDK handle, created in onCreate and used by the WeChat button.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips the form when a user is saved. The return stops the rest of onCreate from building
        // a view for an activity that is finishing.
        if (userBean != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        EQFApplication.getInstance().addActivity(this);
        api = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, false);
        SpannableString xy = new SpannableString(binding.tvXy.getText());
        // The layout text must contain 《, since start would otherwise be -1, which setSpan does
        // not accept. Example: for 我已阅读《用户协议》, start is 4 and the spans cover 《用户协议》 to the end.
        int start = xy.toString().indexOf("《");
        xy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, xy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // NoUnderlineSpan makes the same stretch draw without an underline, so only the colour
        // marks it.
        xy.setSpan(new NoUnderlineSpan(), start, xy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvXy.setText(xy);
        binding.btnYzm.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.tvXy.setOnClickListener(this);
        binding.ivLoginWx.setOnClickListener(this);
        binding.ivLoginQq.setOnClickListener(this);
        binding.ivLoginWb.setOnClickListener(this);
        binding.ivLoginZfb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, even for buttons that ignore these values.
        String phone = binding.edtPhone.getText().toString().trim();
        String code = binding.edtCode.getText().toString().trim();
        // Holds String values only. No user id is sent, since nobody is signed in yet.
        Map<String, String> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.btn_yzm:
                // Each branch checks its own fields and returns with a toast before any request is
                // sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().showToast(this, "请输入手机号码");
                    return;
                }
                params.put("phone", phone);
                post(ApiUrls.mobileVerify, params, FLAG_CODE);
                break;
            case R.id.btn_login:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().showToast(this, "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.getInstance().showToast(this, "请输入验证码");
                    return;
                }
                params.put("phone", phone);
                params.put("code", code);
                post(ApiUrls.mobileCheck, params, FLAG_LOGIN);
                break;
            case R.id.tv_xy:
                startActivity(new Intent(this, PeopleXYActivity.class));
                break;
            case R.id.iv_login_wx:
                // The answer comes back to wxapi.WXEntryActivity.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.getInstance().showToast(this, "您还未安装微信客户端");
                    return;
                }
                // Registers the app id with WeChat before sending the request.
                api.registerApp(Constants.WECHAT_APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = Constants.WECHAT_SCOPE;
                // state is sent back with the answer, so the receiver can match the answer to this
                // request.
                req.state = Constants.WECHAT_SDK_DEMO_KEY;
                api.sendReq(req);
                break;
            case R.id.iv_login_qq:
                if (!Tencent.createInstance(Constants.QQ_APP_ID, getApplicationContext()).isQQInstalled(this)) {
                    ToastUtils.getInstance().showToast(this, "您还未安装QQ客户端");
                }
                break;
            case R.id.iv_login_wb:
                if (!WeiboShareSDK.createWeiboAPI(this, Constants.WEIBO_APP_KEY).isWeiboAppInstalled()) {
                    ToastUtils.getInstance().showToast(this, "您还未安装微博客户端");
                }
                break;
            case R.id.iv_login_zfb:
                if (!APAPIFactory.createZFBApi(getApplicationContext(), Constants.ALIPAY_APP_ID, false).isZFBAppInstalled()) {
                    ToastUtils.getInstance().showToast(this, "您还未安装支付宝客户端");
                }
                break;
        }
    }

    private void post(String url, Map<String, String> params, int flag) {
        // The true argument asks ResultCallback to show progress while the request runs.
        OkHttpUtils.post().addParams(ApiUrls.channel, CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params))).url(url).build().execute(new ResultCallback(this, flag, true));
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        // Every reply is decrypted first, and both branches parse the same JSON.
        String json = CryptoUtils.CipherHelper.getInstance().decrypt(response);
        if (requestCode == FLAG_CODE) {
            // If parsing gives null, nothing is shown at all.
            BaseResult result = BaseResult.parseToT(json, BaseResult.class);
            if (result != null) {
                // A success value of 1 means the code was sent; any other value shows the server's
                // info text.
                ToastUtils.getInstance().showToast(this, result.getSuccess() == 1 ? "验证码已发送" : result.getInfo());
            }
        } else if (requestCode == FLAG_LOGIN) {
            UserBeanResult result = UserBeanResult.parseToT(json, UserBeanResult.class);
            // Login needs success 1 and a user object. A reply with success but no data falls to
            // the next branch and shows its info.
            if (result != null && result.getSuccess() == 1 && result.getData() != null) {
                EQFApplication.getInstance().SaveUserInfo(this, result.getData());
                // finish removes the login screen from the back stack, so Back from the main
                // screen does not return here.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (result != null) {
                ToastUtils.getInstance().showToast(this, result.getInfo());
            }
        }
    }

    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        // Network failures only show a toast, and the fields keep their input.
        ToastUtils.getInstance().showToast(this, errorMsg);
    }

    /**
     * Marks a stretch of text (a link, a figure) that is drawn without an underline.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the parent's underline-on setting with off and changes nothing else about
            // the drawing.
            ds.setUnderlineText(false);
        }
    }
}
