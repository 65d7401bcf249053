package com.nordalin.share.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.ShareListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen; a screen that shares through WeChat registers to hear of the result.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static ShareListener shareListener;

    public static void setOnShareListener(ShareListener listener) {
        shareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && shareListener != null) {
            shareListener.share();
        }
    }
}
