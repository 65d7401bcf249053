/* Stand-in for the Weibo SDK's WBConstants (see api.share.WeiboShareSDK): answer codes. */
package com.sina.weibo.sdk.constant;

public class WBConstants {
    public static class ErrorCode {
        public static final int ERR_OK = 0;
        public static final int ERR_CANCEL = 1;
    }
}
