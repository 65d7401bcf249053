/* Stand-in for the Alipay share SDK's SendMessageToZFB (see APAPIFactory). */
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {
    public static class Req {
        public String transaction;
        public APMediaMessage message;
    }
}
