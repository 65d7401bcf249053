/*
 * Robolectric tests of the person tab on the main screen, the fifth tab-bar entry. Each test signs
 * in a user with a nickname, seeds the server's lists for users, identity checks and sign-in
 * records where needed, and opens the tab through openPersonTab. The tests then wait until
 * asynchronously loaded labels and icons settle and check them. One test also follows the wallet
 * and advert entries to the activities they start.
 */
package com.nordalin.share.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.ui.MainActivity;
import com.nordalin.share.ui.activity.MyEBeansActivity;
import com.nordalin.share.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonTabFragmentTest extends AppTestBase {

    /**
     * Builds and sets up MainActivity only after signIn, so the screen starts with a signed-in
     * user. It then clicks tab-bar child 4 and idles the main looper so the tab's fragment is
     * attached before any view lookup.
     */
    private MainActivity openPersonTab() {
        UserBean user = new UserBean();
        user.setNickname("小明");
        signIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(4).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    private static JsonObject record(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    @Test
    public void showsTheUserWithTheStatesTheServerHolds() {
        // A sign-in record dated today should yield the label 已签到, and an identity record with
        // state "1" should yield 已认证, both for user_id "1".
        server.list("users").add(record("id", "2"));
        server.list("authens").add(record("user_id", "1", "state", "1"));
        server.list("sign_records").add(record("user_id", "1", "date", LocalDate.now().toString()));
        final MainActivity main = openPersonTab();
        final ViewGroup signin = (ViewGroup) main.findViewById(R.id.item_signin);
        final TextView notice = (TextView) main.findViewById(R.id.tv_notice);
        // The wait covers all three asynchronous results at once, so the assertions below cannot
        // run against the tab's first, unfilled state.
        waitFor(() -> "已签到".equals(((TextView) signin.getChildAt(1)).getText().toString()) && notice.length() > 0
                && "已认证".equals(((TextView) main.findViewById(R.id.user_real_name_state)).getText().toString()));
        assertEquals("小明", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("你领的红包数量超越了100%的用户", notice.getText().toString());
    }

    @Test
    public void withoutRecordsOffersVerificationAndSignIn() {
        final MainActivity main = openPersonTab();
        // Child 2 of the sign-in item is its icon, and it starts with no drawable until the tab
        // has checked the sign-in state.
        final ImageView signinIcon = (ImageView) ((ViewGroup) main.findViewById(R.id.item_signin)).getChildAt(2);
        waitFor(() -> signinIcon.getDrawable() != null);
        assertEquals("未实名认证", ((TextView) main.findViewById(R.id.user_real_name_state)).getText().toString());
        assertEquals("立即认证", ((TextView) main.findViewById(R.id.user_real_name)).getText().toString());
        // With no sign-in record for today, the icon is built from the small red dot resource.
        assertEquals(R.drawable.small_red_dot, shadowOf(signinIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void advertEntryOpensItsPageAndWalletOpensTheEBeans() {
        final MainActivity main = openPersonTab();
        main.findViewById(R.id.item_wallet).performClick();
        // The wallet entry starts its activity at once, so it can be read without waiting.
        assertEquals(MyEBeansActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.item_ad).performClick();
        // The advert entry starts its page only later, so the test polls with peek, which leaves
        // the intent queued for getNextStartedActivity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("我要投广告", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        // The WebView is child 0 of the web_view container, and its last loaded URL carries the
        // signed-in user's id as user_id=1.
        String url = shadowOf((android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.web_view)).getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/page/touadv?user_id=1"));
    }
}
