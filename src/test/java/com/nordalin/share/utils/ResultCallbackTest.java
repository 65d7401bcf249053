package com.nordalin.share.utils;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.ui.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ResultCallbackTest extends AppTestBase {

    public static class Host extends BaseActivity implements ResultCallback.ResultListener {
        String success;
        String failure;

        @Override
        public void onSuccessResult(String response, int requestCode) {
            success = response;
        }

        @Override
        public void onFaileResult(String errorMsg, int requestCode) {
            failure = errorMsg;
        }
    }

    @Test
    public void unreachableServerReportsFailure() {
        final Host host = Robolectric.setupActivity(Host.class);
        OkHttpUtils.post().addParams(ApiUrls.channel, CryptoUtils.CipherHelper.getInstance().encrypt("{\"phone\":\"13800000002\"}"))
                .url("http://127.0.0.1:1/sdk/verific/mobile").build().execute(new ResultCallback(host, 7, false));
        waitFor(() -> host.failure != null);
        assertEquals("服务器连接失败，请稍后再试", host.failure);
        assertNull(host.success);
    }
}
