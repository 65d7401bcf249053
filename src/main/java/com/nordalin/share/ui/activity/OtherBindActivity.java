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
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 第三方账号绑定: signs in to QQ or Weibo to bind that account.
 */
public class OtherBindActivity extends BaseActivity implements View.OnClickListener {
    private SuperTextView qqTV;
    private SuperTextView weiboTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_bind);
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("第三方账号绑定");
        initToolbarNav(toolbar);
        qqTV = (SuperTextView) findViewById(R.id.item_qq);
        weiboTV = (SuperTextView) findViewById(R.id.item_weibo);
        qqTV.setRightString("未绑定").setOnClickListener(this);
        weiboTV.setRightString("未绑定").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_qq:
                Tencent.createInstance(Constants.QQ_APP_ID, getApplicationContext()).login(this, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        qqTV.setRightString("已绑定");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        ToastUtils.getInstance().showToast(mContext, uiError.errorMessage);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.getInstance().showToast(mContext, "已取消绑定");
                    }
                });
                break;
            case R.id.item_weibo:
                AuthInfo authInfo = new AuthInfo(this, Constants.WEIBO_APP_KEY, Constants.WEIBO_REDIRECT_URL, Constants.WEIBO_SCOPE);
                new SsoHandler(this, authInfo).authorize(new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle values) {
                        weiboTV.setRightString("已绑定");
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        ToastUtils.getInstance().showToast(mContext, e.getMessage());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.getInstance().showToast(mContext, "已取消绑定");
                    }
                });
                break;
        }
    }
}
