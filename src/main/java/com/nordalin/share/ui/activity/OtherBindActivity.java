/*
 * Builds the third-party binding screen: a toolbar titled 第三方账号绑定 and two rows, QQ and Weibo, each
 * showing 未绑定 with this activity as its click listener. A tap on a row asks that app's SDK whether
 * its client is on the device and, when it is not, shows a toast saying so.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.view.SuperTextView;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.ToastUtils;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.Tencent;

/**
 * 第三方账号绑定: binding a QQ or Weibo account needs that app's sign-in.
 */
public class OtherBindActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_bind);
        // ll_start_bar is not declared in this class, so it is a field inherited from
        // BaseActivity; it is the view handed to StatusBarColor.
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("第三方账号绑定");
        initToolbarNav(toolbar);
        ((SuperTextView) findViewById(R.id.item_qq)).setRightString("未绑定").setOnClickListener(this);
        ((SuperTextView) findViewById(R.id.item_weibo)).setRightString("未绑定").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_qq:
                // A Tencent instance is built with the app's QQ id on every tap, only to ask
                // isQQInstalled.
                if (!Tencent.createInstance(Constants.QQ_APP_ID, getApplicationContext()).isQQInstalled(this)) {
                    ToastUtils.getInstance().showToast(mContext, "您还未安装QQ客户端");
                }
                break;
            case R.id.item_weibo:
                if (!WeiboShareSDK.createWeiboAPI(this, Constants.WEIBO_APP_KEY).isWeiboAppInstalled()) {
                    ToastUtils.getInstance().showToast(mContext, "您还未安装微博客户端");
                }
                break;
        }
    }
}
