/*
 * Robolectric tests for the identity-verification form. The form is reached from the profile
 * screen, and each test starts signed in with storage reading granted. fill enters the name and ID
 * number, and pick answers the picture selector with a temporary file, then waits for the upload
 * flag. The tests cover a full submission stored on the fake server as under review, the
 * validation order for a non-Chinese name, a bad ID number and a missing user, and the offline
 * view giving way to the form after a retry.
 */
package com.nordalin.share.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileAuthenticateTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
        // Reading external storage is granted so that the form accepts the picked picture paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Overwrites both fields on each call, so one form can be refilled between submit attempts.
     */
    private static void fill(Activity form, String name, String id) {
        ((EditText) form.findViewById(R.id.view_username)).setText(name);
        ((EditText) form.findViewById(R.id.view_id)).setText(id);
    }

    /** Taps an ID picture and picks a file, as ImageSelector answers; waits for the upload. */
    private static void pick(final Activity form, int view, final int flag) throws Exception {
        // The tap starts the selector, whose intent is answered with RESULT_OK and a
        // "select_result" list holding one three-byte temporary file. The flag view turning
        // visible marks the upload as done, and two more seconds of idling let any follow-up work
        // run.
        form.findViewById(view).performClick();
        Intent selector = shadowOf(form).getNextStartedActivity();
        File file = File.createTempFile("idcard", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(form).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        waitFor(() -> form.findViewById(flag).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void verificationIsSubmittedFromTheProfileAndShowsUnderReview() throws Exception {
        // The profile row reads as not verified before the form is opened from it.
        UserInfoActivity profile = ProfileUserInfoTest.openProfile(null);
        assertEquals("未实名认证", ProfileUserInfoTest.row(profile, R.id.item_real_name));
        profile.findViewById(R.id.item_real_name).performClick();
        final AuthenticateActivity form = Robolectric.buildActivity(AuthenticateActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        fill(form, "张三", "11010519491231002X");
        ((EditText) form.findViewById(R.id.view_email)).setText("zhangsan@example.com");
        pick(form, R.id.view_id_front, R.id.view_id_front_flag);
        pick(form, R.id.view_id_back, R.id.view_id_back_flag);
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);

        // The submission is stored with state "0", the card number and the email. The front
        // picture is stored as a URL on the local server, which shows the upload went through it.
        JsonObject authen = server.find("authens", "user_id", "1");
        assertEquals("0", authen.get("state").getAsString());
        assertEquals("11010519491231002X", authen.get("cardno").getAsString());
        assertEquals("zhangsan@example.com", authen.get("email").getAsString());
        assertTrue(authen.get("cardpic_f").getAsString().startsWith("http://127.0.0.1:"));
        Intent result = shadowOf(form).getNextStartedActivity();
        AuthenResultActivity page = Robolectric.buildActivity(AuthenResultActivity.class, result).setup().get();
        assertEquals("正在审核", ((android.widget.TextView) page.findViewById(R.id.tv_authen_state)).getText().toString());
        // The profile row now reads as under review, and tapping it opens the result page instead
        // of the form again.
        assertEquals("正在审核", ProfileUserInfoTest.row(profile, R.id.item_real_name));
        profile.findViewById(R.id.item_real_name).performClick();
        assertEquals(AuthenResultActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void foreignNameBadIdNumberAndAMissingUserAreRefused() throws Exception {
        // The cached user is cleared first, so the third submit reaches the missing-user check.
        // Both pictures are picked before any submit.
        EQFApplication.getInstance().clearUserInfo();
        AuthenticateActivity form = Robolectric.buildActivity(AuthenticateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticateActivity.class)).setup().get();
        pick(form, R.id.view_id_front, R.id.view_id_front_flag);
        pick(form, R.id.view_id_back, R.id.view_id_back_flag);

        fill(form, "Tom", "11010519491231002X");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入有效的中文姓名", ShadowToast.getTextOfLatestToast());

        // The same ID number with its last character changed is refused. This shows the last
        // character is checked against the rest of the number.
        fill(form, "张三", "110105194912310021");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入有效的身份证号!", ShadowToast.getTextOfLatestToast());

        fill(form, "张三", "11010519491231002X");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("用户信息已失效,请重新登录!", ShadowToast.getTextOfLatestToast());
        // No verification record reaches the server when the user is missing.
        assertEquals(0, server.list("authens").size());
    }

    @Test
    public void offlineTheFormShowsWhenARetryFindsTheNetwork() {
        // The network is removed before the form opens, so it starts on the no-network view.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AuthenticateActivity form = Robolectric.buildActivity(AuthenticateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticateActivity.class)).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.view_no_network).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // After the network returns, a retry hides the no-network view and shows the form body. An
        // empty submit then fails on the name check first.
        form.findViewById(R.id.retry_view).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.view_no_network).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.body_view).getVisibility());
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("真实姓名不能为空!", ShadowToast.getTextOfLatestToast());
    }
}
