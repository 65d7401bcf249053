/* Stand-in for the Weibo SDK's WeiboMultiMessage (see share.WeiboShareSDK). */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
