/*
 * Receives Alipay's share callback. onCreate hands the launching intent to the Alipay API with
 * this activity as handler, then calls finish. An ERR_OK response calls the listener kept in a
 * static field, so the sharing screen must set it before sharing.
 */
package com.nordalin.share.apshare;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.ShareListener;

/**
 * Alipay's answer to a share; the screen that shared hears of a completed one.
 */
public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {
    private static ShareListener shareListener;

    public static void setOnShareListener(ShareListener listener) {
        shareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APAPIFactory.createZFBApi(this, Constants.ALIPAY_APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed or cancelled responses are ignored, as is any response when no listener is set.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && shareListener != null) {
            shareListener.share();
        }
    }
}
