/*
 * Tests the screen for survey advert 3. It answers the survey one question at a time, checks the
 * payout and the stored answers, and uses the share dialog's copy-link, QR-code and WeChat
 * entries. The screen is opened with the detail parsed from the server's own advert record, so
 * editing that record before open changes what the screen shows. weChatShare plays WeChat's part:
 * it makes the package look installed, waits for the outgoing intent, and then sends a success
 * reply to the app's WXEntryActivity.
 */
package com.nordalin.share.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvDetailBean;
import com.nordalin.share.ui.view.dialog.QCodeDialog;
import com.nordalin.share.ui.view.dialog.ShareDialog;
import com.nordalin.share.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ResearchReportActivityTest extends AppTestBase {

    @Before
    public void signedInUser() {
        signIn();
    }

    /** Started as AdvDetailActivity starts it, with the detail it read for the survey advert. */
    private static ResearchReportActivity open() {
        // The server record for advert 3 is parsed with Gson into the bean the screen expects, so
        // tests that change the record must do it before this call.
        AdvDetailBean bean = new Gson().fromJson(server.find("adverts", "article_id", "3"), AdvDetailBean.class);
        return openWith(ResearchReportActivity.class, bean);
    }

    /**
     * Only the first child of ll is filled, so each step is taken to show one text field for its
     * question.
     */
    private static void answer(Activity a, String text) {
        ((EditText) ((LinearLayout) a.findViewById(R.id.ll)).getChildAt(0)).setText(text);
        a.findViewById(R.id.btn_sure).performClick();
    }

    /** Taps share and returns the grid of the share dialog that opens. */
    private static GridView shareGrid(ResearchReportActivity a) {
        a.findViewById(R.id.btn_share).performClick();
        // Both the fragment and its dialog must exist before the grid can be read; the fragment
        // can be found before its dialog is created.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null
                && ((ShareDialog) a.getSupportFragmentManager().findFragmentByTag("ShareDialog")).getDialog() != null);
        GridView grid = a.getSupportFragmentManager().findFragmentByTag("ShareDialog").getView().findViewById(R.id.my_share_menu_gv);
        // Eight entries are expected; the positions used below (0, 5 and 6) depend on this order.
        assertEquals(8, grid.getAdapter().getCount());
        return grid;
    }

    private static double balance() {
        return server.find("users", "id", "1").get("balance").getAsDouble();
    }

    @Test
    public void surveyStepsThroughQuestionsAndPaysThePacket() {
        ResearchReportActivity a = open();
        // The counter reads current/total, so "1/2" means the seeded survey has two questions.
        assertEquals("1/2", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());
        answer(a, "朋友推荐");
        assertEquals("2/2", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());
        answer(a, "更多优惠");
        // The payout label shows 0.80 once the answers are accepted, and the balance check below
        // follows from it: 12.5 + 0.80 = 13.3.
        waitFor(() -> "0.80".equals(((TextView) a.findViewById(R.id.tv_money)).getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sv_report).getVisibility());
        JsonObject survey = server.list("surveys").get(0).getAsJsonObject();
        // Answers are stored keyed by question number as a string, so the second answer sits under
        // "2".
        assertEquals("更多优惠", survey.getAsJsonObject("result").get("2").getAsString());
        assertEquals(13.3, balance(), 1e-9);
    }

    @Test
    public void aOneQuestionSurveyIsSubmittedAtItsFirstAnswer() {
        // Removing the second question before open makes a one-question survey, and its first
        // answer must submit it.
        server.find("adverts", "article_id", "3").getAsJsonArray("survey_list").remove(1);
        ResearchReportActivity a = open();
        assertEquals("1/1", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());
        answer(a, "朋友推荐");
        waitFor(() -> "0.80".equals(((TextView) a.findViewById(R.id.tv_money)).getText().toString()));
        assertEquals("朋友推荐", server.list("surveys").get(0).getAsJsonObject().getAsJsonObject("result").get("1").getAsString());
    }

    @Test
    public void shareCopiesTheLinkShowsItsQrCodeAndReportsAWeChatShare() {
        ResearchReportActivity a = open();
        // Position 6 copies the share link to the clipboard.
        shareGrid(a).performItemClick(null, 6, 6);
        String url = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The link carries the advert id (3) and the sharing user's id (1) as share_id.
        assertEquals("https://www.app-service.example/advert/share?id=3&share_id=1", url);

        // Position 5 opens the QR-code dialog, whose image must be set.
        shareGrid(a).performItemClick(null, 5, 5);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("QCodeDialog") != null);
        QCodeDialog qr = (QCodeDialog) a.getSupportFragmentManager().findFragmentByTag("QCodeDialog");
        assertNotNull(((ImageView) qr.getView().findViewById(R.id.iv_code)).getDrawable());

        // With WeChat on the phone, Moments gets the advert's picture; WeChat then answers the app.
        weChatShare(a, () -> shareGrid(a).performItemClick(null, 0, 0));
        // The share is counted only after WeChat's reply is handled, so shareCount turning "1"
        // marks the end of the round trip; the sharer earns 0.10, giving 12.6.
        waitFor(() -> "1".equals(server.find("adverts", "article_id", "3").get("shareCount").getAsString()));
        assertEquals(12.6, balance(), 1e-9);
    }

    /** With WeChat on the phone, the tap shares to WeChat; WeChat then answers the app that it is done. */
    static void weChatShare(Activity a, Runnable tap) {
        // A PackageInfo with WeChat's package name is enough for the package manager to report
        // WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(weChat);
        tap.run();
        // Each call to getNextStartedActivity removes one intent, so earlier intents are dropped
        // until the one addressed to WeChat's package appears.
        waitFor(() -> {
            Intent sent = shadowOf(a).getNextStartedActivity();
            return sent != null && "com.tencent.mm".equals(sent.getComponent().getPackageName());
        });
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // errCode 0 is the SDK's success code for the reply.
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key goes both into the bundle and into args.token so that the two values match
        // when the app checks the reply.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = a.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // MMessageActV2.send starts the app's entry activity with the reply, the way WeChat would.
        MMessageActV2.send(a, args);
        // That started intent is then built into a WXEntryActivity, which handles the reply.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup();
    }
}
