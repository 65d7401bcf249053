package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.ProceedsBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.ui.DindPhoneActivity;
import com.nordalin.share.ui.activity.cpa.CPAAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyScreensTest extends AppTestBase {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.setId("1");
        user.setPhoneno("13800000001");
        EQFApplication.getInstance().SaveUserInfo(EQFApplication.getInstance(), user);
        // A finger on the screen, as on a phone: lists keep no selected row.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Lets the screens' delayed first requests go out. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static void addRecords(String list, int count, String json) {
        for (int i = 0; i < count; i++) {
            JsonObject o = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
            o.addProperty("create_time", "2017-01-01 00:00:" + (10 + i));
            server.list(list).add(o);
        }
    }

    /** Scrolls the list to its end, as a user does to see the next page. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        later();
    }

    @Test
    public void withdrawalRecordsArePagedWithTheirStates() {
        addRecords("withdrawals", 29, "{\"withdraw_id\":\"9\",\"user_id\":\"1\",\"money\":\"50\",\"withdraw_status\":\"1\"}");
        TRecordActivity a = Robolectric.buildActivity(TRecordActivity.class, new Intent()).setup().get();
        later();
        final ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 16);
        assertEquals("提现失败", row(list, 0, R.id.view_record_state));
        assertEquals("提现成功", row(list, 1, R.id.view_record_state));
        assertEquals("审核中", row(list, 2, R.id.view_record_state));

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 31);
        assertTrue(!text(a.getWindow().getDecorView(), R.id.tv_footer).equals("没有更多了"));
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 32);
        assertEquals("没有更多了", text(a.getWindow().getDecorView(), R.id.tv_footer));
    }
}
