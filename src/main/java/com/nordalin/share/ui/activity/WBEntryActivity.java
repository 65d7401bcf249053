/*
 * Receives the result of a Weibo share and turns it into an EventBus event. The Weibo API object
 * held by EQFApplication parses the intent and calls back onResponse, which maps the error code to
 * a small number, posts it and closes this activity.
 */
package com.nordalin.share.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.event.ShareResultEvent;
import com.nordalin.share.event.WeiboShareResultEvent;
import com.nordalin.share.utils.Constants;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

import org.greenrobot.eventbus.EventBus;

/**
 * Weibo's answer to a share: 0 done, 1 cancelled, 2 failed, told to the screen the share came from
 * (Constants.weiboShareFrom).
 */
public class WBEntryActivity extends Activity implements IWeiboHandler.Response {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EQFApplication.getInstance().mIWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused for a new result, the new intent is parsed the same way.
        EQFApplication.getInstance().mIWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Example: ERR_OK gives 0, ERR_CANCEL gives 1, and every other code gives 2.
        int result = baseResponse.errCode == WBConstants.ErrorCode.ERR_OK ? 0 : baseResponse.errCode == WBConstants.ErrorCode.ERR_CANCEL ? 1 : 2;
        // The static Constants.weiboShareFrom picks the event type: report shares get
        // ShareResultEvent, all others WeiboShareResultEvent.
        if (Constants.weiboShareFrom == Constants.weiboShareFromReport) {
            EventBus.getDefault().post(new ShareResultEvent(result));
        } else {
            EventBus.getDefault().post(new WeiboShareResultEvent(result));
        }
        finish();
    }
}
