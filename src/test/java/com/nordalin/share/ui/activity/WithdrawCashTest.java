/*
 * Tests WithdrawCashActivity for signed-in user 1 against the test server. open() builds the
 * screen and waits for the balance label, and confirmTen picks the 10 option and presses the
 * confirmation's positive button. The cases cover a withdrawal that lowers the server balance and
 * opens the success screen, a refusal when the server balance was lowered after the screen loaded,
 * and an unfollowed user whose options are enabled after a pause and resume.
 */
package com.nordalin.share.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.DepositSuccessBean;
import com.nordalin.share.ui.view.dialog.UnfollowDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawCashTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
    }

    private WithdrawCashActivity open() {
        final WithdrawCashActivity a = Robolectric.buildActivity(WithdrawCashActivity.class, new Intent()).setup().get();
        // Visibility 0 is View.VISIBLE; the label must be shown and have text before the options
        // are read.
        waitFor(() -> a.findViewById(R.id.deposit_balance).getVisibility() == 0 && ((TextView) a.findViewById(R.id.deposit_balance)).length() > 0);
        return a;
    }

    private AlertDialog confirmTen(WithdrawCashActivity a) {
        // Choosing 10 opens a confirmation AlertDialog. The dialog returned may still be that
        // confirmation, which is why the refusal test waits for a different one.
        a.findViewById(R.id.rb_10).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void withdrawingTenLowersBalanceAndShowsSuccessPage() {
        final WithdrawCashActivity a = open();
        assertEquals("可提现余额：12.50元", ((TextView) a.findViewById(R.id.deposit_balance)).getText().toString());
        assertTrue(a.findViewById(R.id.rb_10).isEnabled());
        // For this balance the 10 option is enabled and the 20 option is not.
        assertFalse(a.findViewById(R.id.rb_20).isEnabled());

        confirmTen(a);
        // The screen finishes once the withdrawal succeeds.
        waitFor(a::isFinishing);
        // 12.50 − 10 leaves 2.5 on the server.
        assertEquals(2.5, server.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
        // One record is added to the two seeded withdrawals.
        assertEquals(3, server.list("withdrawals").size());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("10", ((DepositSuccessBean) next.getSerializableExtra(WithdrawCashSuccessActivity.ARG_DATA)).getMoney());

        WithdrawCashSuccessActivity done = Robolectric.buildActivity(WithdrawCashSuccessActivity.class, next).setup().get();
        assertEquals("￥10", ((TextView) done.findViewById(R.id.deposit_money)).getText().toString());
    }

    @Test
    public void amountAboveBalanceIsRefusedWithReasonAndAuthenticationPath() {
        final WithdrawCashActivity a = open();
        // The balance drops on the server after the screen has shown 12.50, so the screen still
        // offers 10 and the server must refuse it.
        server.find("users", "id", "1").addProperty("balance", 5);

        final AlertDialog confirm = confirmTen(a);
        // Waits for a dialog other than the confirmation: the refusal.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("可提现余额不足", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // A refusal changes neither the balance nor the withdrawal count.
        assertEquals(5, server.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
        assertEquals(2, server.list("withdrawals").size());

        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work posted by the button before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.nordalin.share.ui.activity.AuthenticateActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unfollowedUserGetsDialogAndCanWithdrawAfterFollowing() {
        // "0" marks the user as not subscribed, so the screen shows an UnfollowDialog and leaves
        // the options disabled.
        server.find("users", "id", "1").addProperty("wechat_subscribe", "0");
        ActivityController<WithdrawCashActivity> c = Robolectric.buildActivity(WithdrawCashActivity.class, new Intent()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UnfollowDialog);
        assertFalse(c.get().findViewById(R.id.rb_10).isEnabled());

        // The user follows the account in WeChat and comes back.
        server.find("users", "id", "1").addProperty("wechat_subscribe", "1");
        // Pausing and resuming runs onResume again, and the screen then sees the new subscription
        // state and enables the options.
        c.pause().resume();
        waitFor(() -> c.get().findViewById(R.id.rb_10).isEnabled());
        confirmTen(c.get());
        waitFor(c.get()::isFinishing);
        assertEquals(2.5, server.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
    }
}
