/*
 * Tests the invite screens under Robolectric with user 1 signed in. On ShoutuActivity they check
 * the counts, the QR that replaces the default picture, and each share-dialog option through the
 * intent the activity starts. They also check TotalTudiActivity's list and PhotoShareActivity's
 * pictures when a connectivity broadcast triggers a refetch, and the save-code flow when a
 * permission result comes back empty. Shared images are read out of the chooser intent by
 * sharedImage.
 */
package com.nordalin.share.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.ui.view.dialog.SaveCodeDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoutuActivityTest extends AppTestBase {

    @Before
    public void signedInUser() {
        signIn();
    }

    /**
     * Each call clicks btn_shoutu to open a fresh dialog and returns the latest dialog Robolectric
     * recorded, cast to SaveCodeDialog.
     */
    private static SaveCodeDialog openShareDialog(ShoutuActivity a) {
        a.findViewById(R.id.btn_shoutu).performClick();
        return (SaveCodeDialog) ShadowDialog.getLatestDialog();
    }

    /** The picture of an image share that the activity started, once it has started one. */
    private static Uri sharedImage(Activity a) {
        // Returns null while nothing has been started, so waitFor can poll it. A started intent is
        // removed from the queue, so later checks see the next one. The picture is the
        // EXTRA_STREAM of the intent wrapped in the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        return chooser == null ? null : (Uri) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void recruitShowsCountsAndSharesTheInvite() {
        final ShoutuActivity a = Robolectric.buildActivity(ShoutuActivity.class).setup().get();
        // The screen is loaded once the people count shows the server's 2.
        waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tv_people)).getText().toString()));
        assertEquals("5.50", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
        // the server's invite QR replaces the default picture
        final ImageView code = a.findViewById(R.id.iv_code);
        // getCreatedFromResId tells whether the drawable still comes from the default QR resource;
        // once the server's picture is set it no longer does.
        waitFor(() -> shadowOf(code.getDrawable()).getCreatedFromResId() != R.drawable.shoutu_defult_qcode);

        // The moments option shares an image, which may arrive only after a delay, so it is
        // polled.
        openShareDialog(a).findViewById(R.id.ll_share_dialog_wx_pyq).performClick();
        waitFor(() -> sharedImage(a) != null);

        openShareDialog(a).findViewById(R.id.ll_share_dialog_wx).performClick();
        // The text share starts its chooser within the click, so it is read without waiting.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Passing text as the message shows the whole share text if the link is missing.
        assertTrue(text, text.contains("invite?code=1"));

        openShareDialog(a).findViewById(R.id.ll_share_dialog_slide_show).performClick();
        assertEquals(PhotoShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The detail link opens the apprentice list screen.
        a.findViewById(R.id.tv_shoutu_detail).performClick();
        assertEquals(TotalTudiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void apprenticeListAndSharePictures() {
        final TotalTudiActivity tudi = Robolectric.buildActivity(TotalTudiActivity.class).setup().get();
        waitFor(() -> "2".equals(((TextView) tudi.findViewById(R.id.tv_people_num)).getText().toString()));
        // The total is shown with the ￥ sign and two decimals.
        assertEquals("￥4.70", ((TextView) tudi.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(2, ((ListView) tudi.findViewById(R.id.lv_tudi_detail)).getAdapter().getCount());

        // offline and back: the list is fetched again and replaces the rows
        ConnectivityManager cm = (ConnectivityManager) tudi.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the broadcast tells the screen it is offline; idle runs the main
        // looper so receivers get it before the network is switched back.
        shadowOf(cm).setActiveNetworkInfo(null);
        tudi.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        tudi.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        finishRequests();
        // The refetch replaces the rows, so there are still 2, not 4.
        assertEquals(2, ((ListView) tudi.findViewById(R.id.lv_tudi_detail)).getAdapter().getCount());

        final PhotoShareActivity photos = Robolectric.buildActivity(PhotoShareActivity.class).setup().get();
        // One dot per picture: 3 pictures give 3 dots and 3 pager pages.
        waitFor(() -> ((LinearLayout) photos.findViewById(R.id.ll_dot)).getChildCount() == 3);
        assertEquals(3, ((ViewPager) photos.findViewById(R.id.view_pager)).getAdapter().getCount());
        // the connection comes back: the pictures are fetched again, with one dot each and one
        // page listener
        photos.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        finishRequests();
        assertEquals(3, ((LinearLayout) photos.findViewById(R.id.ll_dot)).getChildCount());
        // Reads ViewPager's private listener list by reflection; a size of 1 shows the refetch did
        // not add a second page listener.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(photos.findViewById(R.id.view_pager), "mOnPageChangeListeners")).size());
        // choosing a picture shares it
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the picture starts an image share, checked through sharedImage.
        photos.findViewById(R.id.iv_photo).performClick();
        waitFor(() -> sharedImage(photos) != null);
    }

    @Test
    public void savingTheCodeSurvivesAnInterruptedPermissionRequest() {
        final ShoutuActivity a = Robolectric.buildActivity(ShoutuActivity.class).setup().get();
        // the invite QR is shown; the user holds a finger on it
        final ImageView code = a.findViewById(R.id.iv_code);
        waitFor(() -> shadowOf(code.getDrawable()).getCreatedFromResId() != R.drawable.shoutu_defult_qcode);
        // A long press on the QR opens the save dialog, and confirming it asks for storage
        // permission.
        code.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_save_dialog_sure).performClick();
        int requestCode = shadowOf(a).getLastRequestedPermission().requestCode;
        // the request was interrupted: the system answers with no results
        a.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        // Empty results are handled as a refusal, and the user is told to grant storage access by
        // hand.
        assertEquals("您已拒绝该权限，请手动进行开启手机存储访问权限", ShadowToast.getTextOfLatestToast());
    }
}
