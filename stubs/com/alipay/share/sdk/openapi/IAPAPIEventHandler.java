/* Stand-in for the Alipay share SDK's IAPAPIEventHandler (see APAPIFactory): Alipay's answer. */
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onResp(BaseResp resp);
}
