/*
 * Stand-in for the Sina Weibo SDK's SsoHandler (com.sina.weibo.sdk, not served by any registry).
 * It answers as a device without Weibo does: authorizing reports that Weibo is not installed.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("未安装微博"));
    }
}
