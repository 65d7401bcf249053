/*
 * Tests the app's encryption helper and ResultCallback end to end. A Host activity implements
 * ResultListener and keeps whatever the callback delivers. send posts an encrypted phone-number
 * form through OkHttpUtils with request code 7. Each test waits for a reply or an error, then
 * decrypts the reply and checks it against the test server's stored data.
 */
package com.nordalin.share.utils;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.ui.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResultCallbackTest extends AppTestBase {

    /**
     * Keeps the last reply, error text and request code handed to it, so the tests can wait on
     * them and inspect them afterwards.
     */
    public static class Host extends BaseActivity implements ResultCallback.ResultListener {
        String success;
        String failure;
        int code;

        @Override
        public void onSuccessResult(String response, int requestCode) {
            success = response;
            code = requestCode;
        }

        @Override
        public void onFaileResult(String errorMsg, int requestCode) {
            failure = errorMsg;
            code = requestCode;
        }
    }

    /**
     * The phone number goes into a map that is turned to JSON and encrypted, so the server
     * receives the same kind of form the app sends.
     */
    private void send(Host host, String url, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The whole form is a single field keyed by ApiUrls.channel, and its value is the cipher
        // text of the parameter JSON.
        OkHttpUtils.post().addParams(ApiUrls.channel, CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params)))
                .url(url).build().execute(new ResultCallback(host, 7, false));
    }

    @Test
    public void cipherRoundTripsAndRejectsForeignText() {
        CryptoUtils.CipherHelper cipher = CryptoUtils.CipherHelper.getInstance();
        String text = cipher.encrypt("{\"user_id\":\"1\",\"名\":\"小明\"}");
        assertEquals("{\"user_id\":\"1\",\"名\":\"小明\"}", cipher.decrypt(text));
        // For text it did not produce, decrypt gives null instead of throwing.
        assertNull(cipher.decrypt("not a cipher text"));
    }

    @Test
    public void requestReachesServerAndReplyComesBackDecryptable() {
        final Host host = Robolectric.setupActivity(Host.class);
        send(host, ApiUrls.mobileVerify, "13800000002");
        // The reply arrives asynchronously, so the test polls until onSuccessResult has stored it.
        // The stored reply is still encrypted, which is why it is decrypted below.
        waitFor(() -> host.success != null);
        assertEquals(7, host.code);
        BaseResult ok = BaseResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(host.success), BaseResult.class);
        assertEquals(1, ok.getSuccess());
        // An accepted number leaves an entry under that number in the server's "codes" data.
        assertTrue(server.db.getAsJsonObject("codes").has("13800000002"));

        // Clears the earlier reply, so the next wait ends only on the answer to the second
        // request.
        host.success = null;
        // A malformed number is refused inside the reply body with success 0, and it still arrives
        // through onSuccessResult rather than onFaileResult.
        send(host, ApiUrls.mobileVerify, "12");
        waitFor(() -> host.success != null);
        BaseResult refused = BaseResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(host.success), BaseResult.class);
        assertEquals(0, refused.getSuccess());
    }

    @Test
    public void unreachableServerReportsFailure() {
        final Host host = Robolectric.setupActivity(Host.class);
        // Nothing answers on loopback port 1, so the connection fails and ResultCallback takes its
        // error path.
        send(host, "http://127.0.0.1:1/sdk/verific/mobile", "13800000002");
        waitFor(() -> host.failure != null);
        // The listener gets ResultCallback's fixed message for a failed connection, not the
        // exception's own text.
        assertEquals("服务器连接失败，请稍后再试", host.failure);
        assertNull(host.success);
    }
}
