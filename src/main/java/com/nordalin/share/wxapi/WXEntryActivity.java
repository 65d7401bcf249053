/*
 * Receives WeChat's callbacks through IWXAPIEventHandler. A successful sign-in's code is encrypted
 * and posted to wechatLogin, and the activity waits for the reply. On success it saves the
 * returned user, closes LoginActivity and opens MainActivity. Any other response closes the
 * activity at once, first telling the registered ShareListener when a WeChat share succeeded. A
 * failed request or an unsuccessful parsed reply shows a toast before finishing.
 */
package com.nordalin.share.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.result.UserBeanResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.LoginActivity;
import com.nordalin.share.ui.MainActivity;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ShareListener;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's answer to the app: an authorised sign-in sends its code to wechatLogin and keeps the
 * user it returns. A screen that shares through WeChat registers to hear of a completed share.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, ResultCallback.ResultListener {
    /**
     * Static, so it outlives any one instance and stays set until another listener replaces it.
     */
    private static ShareListener shareListener;
    private IWXAPI api;

    public static void setOnShareListener(ShareListener listener) {
        shareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, false);
        // An intent WeChat does not recognise leaves nothing to wait for, so the activity closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful authorisation goes on to the server; the activity stays open until its
        // reply arrives.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, String> params = new HashMap<>();
            params.put("code", ((SendAuth.Resp) resp).code);
            OkHttpUtils.post().addParams(ApiUrls.channel, CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params))).url(ApiUrls.wechatLogin).build().execute(new ResultCallback(this, 1, true));
        } else {
            // Cancelled or failed sign-ins and shares land here too, and only a successful share
            // reaches the listener.
            if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && shareListener != null) {
                shareListener.share();
            }
            finish();
        }
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        UserBeanResult result = UserBeanResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(response), UserBeanResult.class);
        if (result != null && result.getSuccess() == 1 && result.getData() != null) {
            EQFApplication.getInstance().SaveUserInfo(this, result.getData());
            EQFApplication.getInstance().finishActivity(LoginActivity.class);
            startActivity(new Intent(this, MainActivity.class));
        } else if (result != null) {
            ToastUtils.getInstance().showToast(this, result.getInfo());
        }
        finish();
    }

    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        ToastUtils.getInstance().showToast(this, errorMsg);
        finish();
    }
}
