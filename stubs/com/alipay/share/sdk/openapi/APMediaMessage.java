/* Stand-in for the Alipay share SDK's APMediaMessage (see APAPIFactory). */
package com.alipay.share.sdk.openapi;

public class APMediaMessage {
    public String title;
    public String description;
    public APWebPageObject mediaObject;
}
