/* Stand-in for X5's WebViewClient (see WebView): the page callback the app overrides. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
}
