/*
 * Posts this build's version code, as JSON encrypted by CipherHelper, to the appVersion endpoint,
 * then decrypts and parses the reply. A newer version code opens an update dialog whose confirm
 * button opens the download link. In every other case, including a network error, the user hears
 * of it only when manual is true, so background checks stay silent.
 */
package com.nordalin.share.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.nordalin.share.BuildConfig;
import com.nordalin.share.bean.result.AppVersionResult;
import com.nordalin.share.ui.view.dialog.AppUpDataDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Asks the server for the newest version; when it is newer than this build, offers it in
 * AppUpDataDialog. A manual check also says when the app is up to date.
 */
public class UpgradeDialog {
    private Context mContext;
    /**
     * True for a check the user started; false keeps the up-to-date and error toasts hidden.
     */
    private boolean manual;
    private FragmentActivity mActivity;

    public UpgradeDialog(Context context, boolean manual, FragmentActivity activity) {
        this.mContext = context;
        this.manual = manual;
        this.mActivity = activity;
    }

    public void checkUpgrade() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version_code", String.valueOf(BuildConfig.VERSION_CODE));
        // The whole parameter map travels as one encrypted value under the key ApiUrls.channel.
        OkHttpUtils.post()
                .addParams(ApiUrls.channel, CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params)))
                .url(ApiUrls.appVersion)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (manual) {
                            ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AppVersionResult result = AppVersionResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(response), AppVersionResult.class);
                        // Only a success flag of 1, present data and a larger version code count:
                        // build 12 with server 13 offers the update, while with server 12 it does
                        // not.
                        if (result != null && result.getSuccess() == 1 && result.getData() != null
                                && result.getData().getVersion_code() > BuildConfig.VERSION_CODE) {
                            showUpdate(result.getData().getVersion_name(), result.getData().getContent(), result.getData().getUrl());
                        } else if (manual) {
                            ToastUtils.getInstance().showToast(mContext, "已是最新版本");
                        }
                    }
                });
    }

    private void showUpdate(String version, String content, final String url) {
        // The reply comes back asynchronously, so the activity may be closing by then, and the
        // dialog is then not shown.
        if (mActivity.isFinishing()) {
            return;
        }
        final AppUpDataDialog dialog = DialogUtils.createUpdateDialogWithCancel("V" + version, content, true);
        dialog.setOnClickListener(new AppUpDataDialog.UpdateListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The url opens in whatever app handles ACTION_VIEW for it.
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), "upgrade");
    }
}
