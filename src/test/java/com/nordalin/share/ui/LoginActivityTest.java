/*
 * Drives the sign-in screen, the agreement page and the WeChat entry screen against the seeded
 * AppServer that AppTestBase resets before each test. Each test clicks the real views, then either
 * checks a toast at once, when the screen refuses input itself, or uses waitFor for answers that
 * arrive from the network thread. The phone sign-in reads its code from the server's "codes"
 * object, so that step has to wait until the server has stored the code. Results are checked
 * through the next started activity, the toast text and the user the application saved.
 */
package com.nordalin.share.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.ui.activity.PeopleXYActivity;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and are laid
     * out before a test clicks them.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Reads back what SaveUserInfo stored; it stays null when no sign-in has succeeded, which the
     * refused-code test relies on.
     */
    private static UserBean saved() {
        return EQFApplication.getInstance().getUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logInWithTheCodeSentToThePhone() {
        final LoginActivity login = open();
        type(login, R.id.edt_phone, "13800000001");
        login.findViewById(R.id.btn_yzm).performClick();
        // The code request is answered on another thread, so the test polls until the server has
        // an entry for this number before it reads the code.
        waitFor(() -> server.db.getAsJsonObject("codes").has("13800000001"));
        type(login, R.id.edt_code, server.db.getAsJsonObject("codes").get("13800000001").getAsString());
        login.findViewById(R.id.btn_login).performClick();
        // The activity finishes only after the login answer has arrived and it has handed on, so
        // the started intent is read after this wait.
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The id and nickname come from the server's answer for this number, not from anything the
        // test typed.
        assertEquals("1", saved().getId());
        assertEquals("小明", saved().getNickname());
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() {
        final LoginActivity login = open();
        login.findViewById(R.id.btn_yzm).performClick();
        // This toast is checked right after the click with no wait, so the empty phone number is
        // refused before any request is made.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, "13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A code the server did not issue: unlike the empty fields this goes to the server, so the
        // toast is awaited.
        type(login, R.id.edt_code, "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(saved());
    }

    @Test
    public void agreementOpensTheAgreementPage() {
        LoginActivity login = open();
        // Robolectric records the started intent but does not start the activity, so the test
        // builds the agreement page from that intent itself.
        login.findViewById(R.id.tv_xy).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(PeopleXYActivity.class.getName(), intent.getComponent().getClassName());
        PeopleXYActivity page = Robolectric.buildActivity(PeopleXYActivity.class, intent).setup().get();
        // wb_xy is a container whose first child is the WebView that actually loads the page.
        ViewGroup x5 = (ViewGroup) page.findViewById(R.id.wb_xy);
        assertEquals(ApiUrls.agreement, shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void signInServicesAnswerAsNotInstalled() {
        LoginActivity login = open();
        // Icons and expected toasts are paired by index; each click only toasts, and no activity
        // is started by any of the four.
        int[] icons = {R.id.iv_login_wx, R.id.iv_login_qq, R.id.iv_login_wb, R.id.iv_login_zfb};
        String[] toasts = {"您还未安装微信客户端", "您还未安装QQ客户端", "您还未安装微博客户端", "您还未安装支付宝客户端"};
        for (int i = 0; i < icons.length; i++) {
            login.findViewById(icons[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatReplySignsInWithItsCode() {
        // Builds the reply WeChat would send: a SendAuth response carrying code "wx-code-1",
        // packed into a Bundle and sent through the SDK channel to this app's package.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // WeChat sends its reply through the SDK's channel and marks it with its token.
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The entry screen signs in with the reply's code and finishes once the server has
        // answered.
        final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        waitFor(() -> entry.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // The code is kept as the user's openid, and the server has stored a user under that same
        // openid.
        assertEquals("wx-code-1", saved().getOpenid());
        assertTrue(server.find("users", "openid", "wx-code-1") != null);
    }
}
