/* Stand-in for the Weibo SDK's TextObject (see share.WeiboShareSDK). */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
