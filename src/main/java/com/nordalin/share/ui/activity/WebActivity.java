/*
 * Opens a web page inside the app, titling the toolbar from a BannerBean and loading its href in a
 * WebView with JavaScript on.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.bean.BannerBean;
import com.nordalin.share.ui.BaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page: the BannerBean in the "intent_key" bundle under "bundle_key" gives the toolbar's
 * title (entity_name) and the address (href).
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The intent must carry a bundle under intent_key; without it getBundleExtra returns null
        // and this line throws.
        BannerBean bean = (BannerBean) getIntent().getBundleExtra("intent_key").getSerializable("bundle_key");
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(bean.getEntity_name());
        initToolbarNav(toolbar);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps pages the user opens from links loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bean.getHref());
    }
}
