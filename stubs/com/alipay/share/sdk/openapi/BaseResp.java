/* Stand-in for the Alipay share SDK's BaseResp (see APAPIFactory). */
package com.alipay.share.sdk.openapi;

public class BaseResp {
    public static class ErrCode {
        public static final int ERR_OK = 0;
    }

    public int errCode;
}
