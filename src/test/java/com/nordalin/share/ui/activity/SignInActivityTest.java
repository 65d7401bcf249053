/*
 * Tests the daily sign-in draw on SignInActivity for signed-in user 1. Each test first rewrites
 * the award weights in server.db so that only one cell can be drawn. It then taps view_cell_9 and
 * checks the cell images, the SignDialog text, the toasts and the server's records and balance.
 * The three cases are a first sign-in paying cash, a same-day sign-in refused on a second screen,
 * and an award request that fails and is retried by tapping again. Results arrive asynchronously,
 * so every check after a tap is polled with waitFor.
 */
package com.nordalin.share.ui.activity;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.ui.view.MarqueeView;
import com.nordalin.share.ui.view.dialog.SignDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivityTest extends AppTestBase {

    @Before
    public void signedInUser() {
        signIn();
    }

    private static String text(SignInActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource the ImageView's picture was created from, as Robolectric
     * records it, so cell states can be compared with R.drawable ids.
     */
    private static int image(SignInActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** True when the dialog shows on this screen, not on one left over from another test. */
    private static boolean shownOn(Dialog dialog, SignInActivity a) {
        // Walks down the ContextWrapper chain until it meets this activity or a context that is
        // not a wrapper. Dialog wraps the context it is given, so a direct comparison would miss
        // the activity.
        for (android.content.Context c = dialog.getContext(); c instanceof android.content.ContextWrapper; c = ((android.content.ContextWrapper) c).getBaseContext()) {
            if (c == a) return true;
        }
        return false;
    }

    @Test
    public void signInDrawsTheServersCellAndPaysTheCash() {
        // Only the third cell (index 2, ￥1.00 cash) can be drawn.
        for (JsonElement e : server.db.getAsJsonObject("sign").getAsJsonArray("awards")) {
            // Indexes are compared as strings as the server stores them. Index "2" gets weight 1
            // and all others 0, so only that award can be drawn.
            e.getAsJsonObject().addProperty("weight", "2".equals(e.getAsJsonObject().get("index").getAsString()) ? 1 : 0);
        }
        final SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The screen is loaded once the cash pool shows 8,888 and the marquee holds its 2 lines.
        waitFor(() -> text(a, R.id.cashpool_money).contains("8,888") && ((MarqueeView) a.findViewById(R.id.marqueeView)).getChildCount() == 2);
        assertEquals("累计签到 0 天", text(a, R.id.sign_days));
        assertEquals("￥1.00", text(a, R.id.view_cell_3_price));

        a.findViewById(R.id.view_cell_9).performClick();
        // The icon changes to icon_win_play once the sign-in is accepted and the draw is under
        // way.
        waitFor(() -> image(a, R.id.view_cell_9_coin_image) == R.drawable.icon_win_play);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog && shownOn(ShadowDialog.getLatestDialog(), a));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您抽中 1.0 元现金", ((TextView) dialog.findViewById(R.id.sign_award)).getText().toString());
        // Award index 2 is the third cell, so it is view_cell_3 whose background is switched.
        assertEquals(R.drawable.icon_win_item_bg2, image(a, R.id.view_cell_3_bg));
        waitFor(() -> text(a, R.id.total_cash).equals("签到累计获得 1.00 元"));
        assertEquals("累计签到 1 天", text(a, R.id.sign_days));
        // 13.5 is the stored balance after the ￥1.00 award is paid.
        assertEquals(13.5, server.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void secondSignInTheSameDayIsRefusedAndANonCashAwardIsDrawn() {
        // Only the second cell (index 1, 谢谢参与) can be drawn.
        for (JsonElement e : server.db.getAsJsonObject("sign").getAsJsonArray("awards")) {
            e.getAsJsonObject().addProperty("weight", "1".equals(e.getAsJsonObject().get("index").getAsString()) ? 1 : 0);
        }
        // The controller is kept so this first screen can be destroyed at the end.
        ActivityController<SignInActivity> firstScreen = Robolectric.buildActivity(SignInActivity.class).setup();
        final SignInActivity first = firstScreen.get();
        final SignInActivity second = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Both screens must show the sign icon before either is tapped, so both loaded the
        // not-yet-signed state.
        waitFor(() -> image(first, R.id.view_cell_9_coin_image) == R.drawable.icon_win_sign
                && image(second, R.id.view_cell_9_coin_image) == R.drawable.icon_win_sign);
        first.findViewById(R.id.view_cell_9).performClick();
        waitFor(() -> image(first, R.id.view_cell_9_coin_image) == R.drawable.icon_win_play);

        second.findViewById(R.id.view_cell_9).performClick();
        // The second screen's sign-in is refused the same day, and its icon stays on
        // icon_win_sign.
        waitFor(() -> "签到失败, 请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_win_sign, image(second, R.id.view_cell_9_coin_image));
        // Exactly one sign record for user 1 shows that the refused attempt stored nothing.
        int mine = 0;
        for (JsonElement e : server.list("sign_records")) {
            if ("1".equals(e.getAsJsonObject().get("user_id").getAsString())) mine++;
        }
        assertEquals(1, mine);
        // The first screen still finishes its draw: the non-cash award shows 谢谢参与 as a toast and
        // marks cell 2 rather than opening a SignDialog.
        waitFor(() -> image(first, R.id.view_cell_9_coin_image) == R.drawable.icon_win_played);
        assertEquals("谢谢参与!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_win_item_bg2, image(first, R.id.view_cell_2_bg));
        // The newest sign record is marked as drawn.
        assertEquals(true, server.list("sign_records").get(server.list("sign_records").size() - 1).getAsJsonObject().get("drawn").getAsBoolean());
        firstScreen.destroy();
    }

    @Test
    public void drawLostToAFailedAwardRequestIsTakenByTappingAgain() {
        // Only the third cell (index 2, ￥1.00 cash) can be drawn.
        for (JsonElement e : server.db.getAsJsonObject("sign").getAsJsonArray("awards")) {
            e.getAsJsonObject().addProperty("weight", "2".equals(e.getAsJsonObject().get("index").getAsString()) ? 1 : 0);
        }
        final SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitFor(() -> image(a, R.id.view_cell_9_coin_image) == R.drawable.icon_win_sign);
        // the sign-in's answer arrives; the award request after it fails
        failing(ApiUrls.signAwards);
        a.findViewById(R.id.view_cell_9).performClick();
        waitFor(() -> "网络请求失败（1，-3），请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        restoreRoutes();
        // The sign-in itself went through, so the play icon shows and the draw is still owed.
        assertEquals(R.drawable.icon_win_play, image(a, R.id.view_cell_9_coin_image));

        // The second tap only draws; the award is then shown and paid.
        a.findViewById(R.id.view_cell_9).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog && shownOn(ShadowDialog.getLatestDialog(), a));
        assertEquals("恭喜您抽中 1.0 元现金", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sign_award)).getText().toString());
        assertEquals(R.drawable.icon_win_played, image(a, R.id.view_cell_9_coin_image));
        // The balance matches the one-award case, so the ￥1.00 was paid once.
        assertEquals(13.5, server.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
    }
}
