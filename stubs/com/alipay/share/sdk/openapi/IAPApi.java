/* Stand-in for the Alipay share SDK's IAPApi (see APAPIFactory). */
package com.alipay.share.sdk.openapi;

public interface IAPApi {
    boolean isZFBAppInstalled();
}
