/*
 * Collects feedback text and posts it with the user's id as encrypted JSON to ApiUrls.feedback. A
 * reply with success 1 thanks the user and closes the screen; any other reply, or a request
 * failure, shows a message and leaves the text in place for another try.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: sends the user's text to the server.
 */
public class FeedbackActivity extends BaseActivity implements ResultCallback.ResultListener {
    private EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("意见反馈");
        initToolbarNav(toolbar);
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Text is trimmed first, so input made only of spaces counts as empty and is rejected before
     * any request is sent.
     */
    private void submit() {
        String content = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getInstance().showToast(mContext, "请输入反馈内容");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userBean.getId());
        params.put("content", content);
        // The request code 1 is never checked, because this screen sends only this one request.
        OkHttpUtils.post()
                .addParams(ApiUrls.channel, CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params)))
                .url(ApiUrls.feedback)
                .build()
                .execute(new ResultCallback(this, 1, true));
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        // The reply is decrypted and parsed as a BaseResult; a reply that cannot be parsed gives
        // null.
        BaseResult result = BaseResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(response), BaseResult.class);
        if (result != null && result.getSuccess() == 1) {
            ToastUtils.getInstance().showToast(mContext, "感谢您的反馈");
            finish();
        } else {
            // The server's info is shown when it could be parsed, otherwise a fixed
            // network-failure message.
            ToastUtils.getInstance().showToast(mContext, result != null ? result.getInfo() : "网络请求失败（1，-2），请稍后再试");
        }
    }

    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        // The screen stays open, so the user can submit again.
        ToastUtils.getInstance().showToast(mContext, errorMsg);
    }
}
