/* Stand-in for the Weibo SDK's WeiboShareException (see api.share.WeiboShareSDK). */
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends Exception {
}
