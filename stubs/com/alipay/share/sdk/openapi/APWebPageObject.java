/* Stand-in for the Alipay share SDK's APWebPageObject (see APAPIFactory). */
package com.alipay.share.sdk.openapi;

public class APWebPageObject {
    public String webpageUrl;
}
