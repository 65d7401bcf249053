/* Stand-in for X5's WebChromeClient (see WebView): the loading progress callback. */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
