/*
 * Shows a shop item's page in a WebView and, when the buy button is tapped, asks the server for a
 * share text for that item. The item arrives as a serializable bean inside a nested bundle;
 * initData titles the toolbar, loads the item page by id and links page progress to a progress
 * bar. The buy request is encrypted and posted with request code 1. On success the reply's model
 * text is copied to the clipboard and an app registered for a custom URI scheme is opened. Back
 * presses walk the page history first, and the WebView is destroyed together with the activity.
 */
package com.nordalin.share.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.TaoCommendBean;
import com.nordalin.share.bean.TaoShopBean;
import com.nordalin.share.bean.result.TaoCommendResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class TaoDetailActivity extends BaseActivity implements ResultCallback.ResultListener {

    private WebView web_view;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    /**
     * Item passed in by the caller; it stays null until initData reads it, and the buy button does
     * nothing while it is null.
     */
    private TaoShopBean bean;
    private TextView btn_buy;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_detail_layout);
        initView();
        // initView must run first, because initData uses the toolbar, the WebView and the progress
        // bar that it looks up.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The caller must put a Bundle under intent_key holding the bean under bundle_key; if
            // any level is missing, the page stays blank and untitled.
            Bundle intentBundle = intent.getBundleExtra("intent_key");
            if (intentBundle != null) {
                bean = (TaoShopBean) intentBundle.getSerializable("bundle_key");
                if (bean != null) {
                    toolbar.setTitle(bean.getTitle());
                    // The item id is appended to a fixed page address.
                    web_view.loadUrl("http://vip.store.example/m/item/index/id/" + bean.getId());
                    // Setting a WebViewClient keeps link navigation inside this view instead of
                    // handing it to a browser.
                    web_view.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                            super.onPageStarted(webView, url, bitmap);
                        }
                    });

                    web_view.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // At 100 the bar is hidden; any lower value shows it again, so a later
                            // load, such as a tapped link at 30, brings the bar back.
                            if (newProgress == 100) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                if (View.GONE == progressBar.getVisibility()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                progressBar.setProgress(newProgress);
                            }
                            super.onProgressChanged(view, newProgress);
                        }
                    });
                }
            }
        }
    }


    private void initView() {

        btn_buy = (TextView) findViewById(R.id.btn_buy);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = web_view.getSettings();
        // Scripts and DOM storage are on for the page, and the app cache is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        // A wide viewport with overview mode fits the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);



        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);   //状态栏颜色
        StatusBarColor(R.color.colorPrimary,ll_start_bar);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbarNav(toolbar);

        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Map<String, String> map = new HashMap();
                    // Sends the item's quan_url, picture URL and title; request code 1 routes the
                    // reply to the share-text branch of onSuccessResult.
                    map.put("item_url", bean.getQuan_url());
                    map.put("pic_url", bean.getPic_url());
                    map.put("title", bean.getTitle());
                    post(map, ApiUrls.taobaoShare, 1, false);
                }
            }
        });

        // Registering a listener makes this view clickable, so taps on it are taken here and
        // nothing happens.
        findViewById(R.id.ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

    }

    private void post(Map<String, String> map, String href, int requestCode, boolean showProgress) {
        // The map is serialized to JSON, encrypted, and posted as one field named by
        // ApiUrls.channel; ResultCallback delivers the reply to this activity with the given code.
        String data = JsonUtils.getInstance().toJson(map);
        data = CryptoUtils.CipherHelper.getInstance().encrypt(data);
        OkHttpUtils.post().addParams(ApiUrls.channel, data).url(href).build().execute(new ResultCallback(this, requestCode, showProgress));
    }

    //响应返回键
    @Override
    public void onBackPressedSupport() {
        // Back steps through the page history first and leaves the screen only when there is none.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        web_view.destroy();
        super.onDestroy();
    }

    @Override
    public void onSuccessResult(String result, int requestCode) {
        result = CryptoUtils.CipherHelper.getInstance().decrypt(result);
        if (requestCode == 1) {
            // An empty reply shows nothing at all.
            if (!TextUtils.isEmpty(result)) {
                TaoCommendResult taoCommendResult = TaoCommendResult.parseToT(result, TaoCommendResult.class);
                if (taoCommendResult != null) {
                    TaoCommendBean taoCommendBean = taoCommendResult.getData();
                    if (taoCommendBean != null) {
                        if (taoCommendBean != null) {
                            try {
                                //这里使用口令
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // The text goes to the clipboard first, so it stays there even if
                                // opening the app then fails.
                                cmb.setText(taoCommendBean.getModel());

                                //这里采用直接打开手机淘宝方法使用通用跳转协议进行跳转
                                Uri uriView = Uri.parse("taobao://");
                                // If no app handles the scheme, startActivity throws and the catch
                                // shows the install hint.
                                Intent taobao_intent = new Intent(Intent.ACTION_VIEW, uriView);
                                startActivity(taobao_intent);
                            } catch (Exception e) {
                                ToastUtils.getInstance().showToast(mContext, "无法打开淘宝，请检查您是否安装淘宝客户端");
                            }
                        }
                    } else {
                        // Toast codes tell the failure points apart: 1 when the reply does not
                        // parse, 2 when it has no data, 3 when the request itself fails.
                        ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，2），请稍后再试");
                    }
                } else {
                    ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，1），请稍后再试");
                }
            }
        }
    }

    @Override
    public void onFaileResult(String result, int requestCode) {
        // Shown for any failed request, whatever its request code.
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，3），请稍后再试");
    }

}
