/*
 * Checks the proceeds tab, tab-bar child 3, against one seeded earnings record dated today that
 * has 2 in earnings_first and 0 in the other four parts. The balance label must first show 12.50,
 * together with the total and today's earnings. After the server's user 1 gets balance 30,
 * switching to the person tab must update that same label to 30.00.
 */
package com.nordalin.share.ui.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

public class ProceedsTabFragmentTest extends AppTestBase {

    @Test
    public void showsTheWalletAndFollowsTheEarningsThePersonTabPosts() {
        JsonObject earning = new JsonObject();
        earning.addProperty("user_id", "1");
        earning.addProperty("create_time", LocalDate.now() + " 08:00:00");
        // Only earnings_first is non-zero, so today's earnings come to 2 and show as ￥2.00.
        for (String part : new String[]{"earnings_first", "earnings_second", "earnings_prentice", "earnings_disciple", "earnings_read"}) {
            earning.addProperty(part, "earnings_first".equals(part) ? "2" : "0");
        }
        server.list("earnings").add(earning);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(3).performClick();
        final TextView balance = (TextView) main.findViewById(R.id.profitBalance);
        waitFor(() -> "12.50".equals(balance.getText().toString()));
        assertEquals("累计收益 ￥6.00", ((TextView) main.findViewById(R.id.earnings_total)).getText().toString());
        assertEquals("今日收益 ￥2.00", ((TextView) main.findViewById(R.id.earnings_sign)).getText().toString());

        // Only the server record changes here, so the new value can reach the proceeds tab's label
        // only through the reload that opening the person tab triggers.
        server.find("users", "id", "1").addProperty("balance", 30);
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(4).performClick();
        waitFor(() -> "30.00".equals(balance.getText().toString()));
    }
}
