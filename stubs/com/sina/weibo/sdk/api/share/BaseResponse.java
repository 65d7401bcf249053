/* Stand-in for the Weibo SDK's BaseResponse (see WeiboShareSDK). */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
