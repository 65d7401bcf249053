/*
 * Shows the user agreement by loading ApiUrls.agreement into the SDK WebView, under a toolbar and
 * a status bar tinted with the primary color.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.utils.ApiUrls;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 用户协议
 */
public class PeopleXYActivity extends BaseActivity {
    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_xy);

        initView();
    }

    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("用户协议");
        initToolbarNav(toolbar);
        webView = (WebView) findViewById(R.id.wb_xy);
        webView.loadUrl(ApiUrls.agreement);
        WebSettings settings = webView.getSettings();
        // JavaScript is turned on so that scripts on the agreement page can run.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);//不阻塞网络图片
        settings.setLoadWithOverviewMode(true);// 是否加载要缩放的网页到自适应手机屏幕
        // GBK applies only to content that declares no character set of its own.
        settings.setDefaultTextEncodingName("GBK");
    }


}
