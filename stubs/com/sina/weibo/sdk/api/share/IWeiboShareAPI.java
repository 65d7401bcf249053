/* Stand-in for the Weibo SDK's IWeiboShareAPI (see WeiboShareSDK). */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();
}
