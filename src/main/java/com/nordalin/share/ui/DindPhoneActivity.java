/*
 * Each button press reads both fields again, stores the trimmed phone in a field and builds a map
 * with the user's id and that phone. The code button sends the map as is, and the confirm button
 * adds the code first. The map is turned into JSON, encrypted and posted as parameter "c", and
 * each reply is decrypted before parsing. The request flag chosen when sending decides which
 * success branch runs.
 */
package com.nordalin.share.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.databinding.ActivityBindingPhoneBinding;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号: sends a code to the phone (mobileVerify), then binds the phone with that code
 * (bindMobile) and keeps the new number in the saved user.
 */
public class DindPhoneActivity extends BaseActivity implements View.OnClickListener, ResultCallback.ResultListener {
    /**
     * Request codes passed to ResultCallback and handed back in onSuccessResult, so the two
     * replies can be told apart.
     */
    private static final int FLAG_CODE = 1, FLAG_BIND = 2;
    private ActivityBindingPhoneBinding binding;
    /**
     * Kept from the last press so the bind reply can save the number that was actually sent.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_binding_phone);
        binding.btnYzm.setOnClickListener(this);
        binding.btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        phone = binding.edtPhone.getText().toString().trim();
        String code = binding.edtYanzhengma.getText().toString().trim();
        // Checked first, so an empty phone blocks both buttons.
        if (phone.isEmpty()) {
            ToastUtils.getInstance().showToast(mContext, "请输入手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Assumes a signed-in user, since userBean comes from the saved profile.
        map.put("user_id", userBean.getId());
        map.put("phone", phone);
        if (v.getId() == R.id.btn_yzm) {
            post(ApiUrls.mobileVerify, map, FLAG_CODE);
        } else if (code.isEmpty()) {
            ToastUtils.getInstance().showToast(mContext, "请输入验证码");
        } else {
            map.put("code", code);
            post(ApiUrls.bindMobile, map, FLAG_BIND);
        }
    }

    private void post(String url, Map<String, String> map, int flag) {
        OkHttpUtils.post()
                .addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map)))
                .url(url)
                .build()
                .execute(new ResultCallback(this, flag, true));
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        // A null result is treated as a failed request and shows a fixed message. Success is the
        // value 1, and any other value shows the server's info.
        BaseResult result = BaseResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(response), BaseResult.class);
        if (result == null || result.getSuccess() != 1) {
            ToastUtils.getInstance().showToast(mContext, result == null ? "网络请求失败（1，-2），请稍后再试" : result.getInfo());
        } else if (requestCode == FLAG_CODE) {
            ToastUtils.getInstance().showToast(mContext, "验证码已发送");
        } else {
            // Updates the in-memory user and saves it, so screens that read the saved user get the
            // new phone.
            userBean.setPhoneno(phone);
            EQFApplication.getInstance().SaveUserInfo(mContext, userBean);
            ToastUtils.getInstance().showToast(mContext, "绑定成功");
            finish();
        }
    }

    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        // Transport failures show the callback's message and change nothing else, so the user can
        // press again.
        ToastUtils.getInstance().showToast(mContext, errorMsg);
    }
}
