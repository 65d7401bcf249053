/*
 * Drives the profile screen under Robolectric against the test server. The tests read its rows,
 * follow the verification screen and the nickname editor, and walk an avatar pick from the
 * selector through the device picker to the upload. Each test first signs in a user who has a
 * nickname. Helper screens are built from the intents the profile starts. Their results are handed
 * back by hand with receiveResult, because activities built separately do not pass results to each
 * other on their own.
 */
package com.nordalin.share.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AuthenBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.ui.view.SuperTextView;
import com.nordalin.share.ui.view.imageselector.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileUserInfoTest extends AppTestBase {

    /**
     * Reads the value of a SuperTextView row by casting its child at index 1 to a TextView; a row
     * laid out in any other way fails with a ClassCastException.
     */
    static String row(Activity activity, int id) {
        return ((TextView) ((SuperTextView) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /** The intent the Person tab sends. */
    static UserInfoActivity openProfile(String authenState) {
        // A null state passes no AuthenBean at all, rather than a bean whose state is null.
        AuthenBean bean = null;
        if (authenState != null) {
            bean = new AuthenBean();
            bean.setState(authenState);
        }
        final UserInfoActivity activity = openWith(UserInfoActivity.class, bean);
        // The helper treats a non-empty phone row as the sign that the profile has been filled in,
        // so callers only read rows after that.
        waitFor(() -> !row(activity, R.id.item_phone).isEmpty());
        return activity;
    }

    @Before
    public void signedIn() {
        // This nickname is the value that the nickname row and the nickname editor are expected to
        // show.
        UserBean user = new UserBean();
        user.setNickname("小明");
        signIn(user);
    }

    @Test
    public void profileShowsRowsOpensVerificationByStateAndRenames() {
        // State "0" picks the label shown in the real-name row, and the same state is expected to
        // reach the verification result screen unchanged.
        final UserInfoActivity profile = openProfile("0");
        assertEquals("13800000001", row(profile, R.id.item_phone));
        assertEquals("小明", row(profile, R.id.item_nickname));
        assertEquals("正在审核", row(profile, R.id.item_real_name));

        profile.findViewById(R.id.item_real_name).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read
        // exactly once and in order.
        Intent result = shadowOf(profile).getNextStartedActivity();
        assertEquals(AuthenResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", ((AuthenBean) result.getSerializableExtra("authenbean")).getState());

        profile.findViewById(R.id.item_nickname).performClick();
        Intent nameIntent = shadowOf(profile).getNextStartedActivity();
        // The editor is built from the profile's own intent, which is why it starts out holding
        // the current nickname.
        final RealNameChangeActivity editor = Robolectric.buildActivity(RealNameChangeActivity.class, nameIntent).setup().get();
        TextView field = (TextView) editor.findViewById(R.id.edt_userinfo);
        assertEquals("小明", field.getText().toString());
        field.setText("小红");
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        // Saving is asynchronous, so the server record is checked only after the editor finishes.
        waitFor(editor::isFinishing);
        // User "1" is the signed-in user in the server data, so its stored nickname must now be
        // the edited one.
        assertEquals("小红", server.find("users", "id", "1").get("nickname").getAsString());

        // The editor's result intent is delivered to the profile as the answer to the intent it
        // was started from.
        shadowOf(profile).receiveResult(nameIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("小红", row(profile, R.id.item_nickname));
        // The saved name must reach both the row on screen and the user cached by the application.
        assertEquals("小红", EQFApplication.getInstance().getUserInfo(profile).getNickname());
    }

    /**
     * Fixed bytes served as the picked picture; the upload test compares the stored file with them
     * byte for byte.
     */
    private static final byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};

    /** Picks a picture for the avatar as the user does, which starts its upload. */
    private static UserInfoActivity pickAvatar() {
        // Storage read is granted before the screen opens, so the avatar tap is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        final UserInfoActivity profile = openProfile(null);
        profile.findViewById(R.id.rl_icon).performClick();
        Intent pickIntent = shadowOf(profile).getNextStartedActivity();

        // The selector asks the device's picker, which answers with a picture of the gallery.
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pickIntent).setup().get();
        Intent gallery = shadowOf(selector).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream lets the selector's content resolver read the picture bytes from
        // this URI.
        shadowOf(selector.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        // The gallery's answer goes to the selector first, and then the selector's own result goes
        // to the profile, in that order.
        shadowOf(selector).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(profile).receiveResult(pickIntent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        return profile;
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        final UserInfoActivity profile = pickAvatar();

        // The avatar URL is empty until the upload is saved, so waiting for a non-empty value
        // marks the end of the whole chain.
        waitFor(() -> !server.find("users", "id", "1").get("headimgurl").getAsString().isEmpty());
        String url = server.find("users", "id", "1").get("headimgurl").getAsString();
        assertEquals(url, EQFApplication.getInstance().getUserInfo(profile).getHeadimgurl());
        // Reading the stored URL back and comparing it with the picked bytes shows that the upload
        // kept the file intact.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void uploadDialogClosesWhenSavingTheAvatarFails() {
        // the picture is uploaded; saving it as the new avatar fails
        failing(ApiUrls.headImage);
        pickAvatar();
        // Right after the pick, the newest dialog is the upload dialog, and it has to be showing
        // before the failure arrives.
        Dialog upload = ShadowDialog.getLatestDialog();
        assertTrue(upload.isShowing());
        // The toast with the network failure text shows that the avatar save request failed as
        // configured above.
        waitWithDelays(() -> "网络请求失败（1，-1），请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        waitWithDelays(() -> !upload.isShowing());
        // The avatar field keeps its empty value, so the failed save changed nothing on the
        // server.
        assertEquals("", server.find("users", "id", "1").get("headimgurl").getAsString());
    }
}
