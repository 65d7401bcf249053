/*
 * Tests the settings screen and the screens it opens: cache size and clearing, the upgrade check,
 * feedback, about, binding to other apps, and logout. Each test signs in and builds a fresh
 * SettingActivity. The open helper checks which screen a row starts and builds that screen from
 * the same intent. confirm taps the positive button of the newest alert and then runs pending work
 * on the main looper, so its effects can be checked at once.
 */
package com.nordalin.share.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.ui.LoginActivity;
import com.nordalin.share.ui.MainActivity;
import com.nordalin.share.ui.view.SuperTextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {
    private SettingActivity settings;

    @Before
    public void openSettings() {
        signIn();
        settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    private String rowValue(int id) {
        // Reads child 1 of a SuperTextView row as its value text, in the same way as the profile
        // test helper.
        return ((TextView) ((SuperTextView) settings.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /** Taps the row and returns the screen it opens, launched with that intent. */
    private <T extends android.app.Activity> T open(int row, Class<T> screen) {
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the real intent means the screen gets whatever extras the settings row put
        // on it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button's click, such as clearing the
        // cache or logging out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File cached = new File(settings.getCacheDir(), "page.tmp");
        // 2048 zero bytes in the cache directory; settings is built again because the row's size
        // is read when the screen is set up.
        Files.write(cached.toPath(), new byte[2048]);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 2048 bytes / 1024 = 2.00, shown with the KB unit.
        assertEquals("2.00KB", rowValue(R.id.item_clean_cache));
        settings.findViewById(R.id.item_clean_cache).performClick();
        confirm();
        assertFalse(cached.exists());
        // An empty cache shows its size in the byte unit, "0.00Byte".
        assertEquals("0.00Byte", rowValue(R.id.item_clean_cache));
    }

    @Test
    public void upgradeCheckOffersNewerVersionOnly() {
        settings.findViewById(R.id.item_checkupgrade).performClick();
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("upgrade") != null);
        Dialog dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("upgrade")).getDialog();
        // The server's version is newer than the installed one, so the upgrade dialog opens with
        // its version text.
        assertEquals("V2.4.0已备好，来升级体验吧~", ((TextView) dialog.findViewById(R.id.tv_vision)).getText().toString());

        // With version_code 22 on the server, the check must show the up-to-date toast and add no
        // upgrade fragment.
        server.db.getAsJsonObject("app_version").addProperty("version_code", 22);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_checkupgrade).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("upgrade"));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        FeedbackActivity feedback = open(R.id.item_feedback, FeedbackActivity.class);
        feedback.findViewById(R.id.btn_submit).performClick();
        // Empty text is refused with a toast, and nothing is sent.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望多一些本地广告");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        // The feedback is stored on the server only after the screen finishes.
        assertEquals("希望多一些本地广告", server.list("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aboutShowsTheVersion() {
        // The installed version is shown both in the settings row and on the about screen.
        assertEquals("V2.3.0", rowValue(R.id.item_about));
        AboutActivity about = open(R.id.item_about, AboutActivity.class);
        assertEquals("V2.3.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void bindingQqWithoutTheAppSaysSo() {
        OtherBindActivity bind = open(R.id.item_dsf, OtherBindActivity.class);
        bind.findViewById(R.id.item_qq).performClick();
        // The test device has no QQ app installed, so binding stops with a toast.
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheUserClosesMainAndOpensLogin() {
        // MainActivity is built first so the test can check that logout also finishes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings.findViewById(R.id.item_logout).performClick();
        confirm();
        // Logout clears the cached user, starts the login screen and finishes both the settings
        // and main screens.
        assertNull(EQFApplication.getInstance().getUserInfo(settings));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }
}
