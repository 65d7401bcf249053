/* Stand-in for the Alipay share SDK's IAPApi (see APAPIFactory). */
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {
    boolean isZFBAppInstalled();

    boolean sendReq(SendMessageToZFB.Req req);

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
