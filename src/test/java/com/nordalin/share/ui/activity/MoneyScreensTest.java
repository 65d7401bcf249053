/*
 * Robolectric tests for the money screens: withdrawal records, earnings and their detail,
 * statistics, rankings, the bean wallet, phone binding and app tasks. All of them run against the
 * fake server from AppTestBase. Each test seeds server records when it needs to, builds the
 * activity, calls later() so delayed first requests go out, then uses waitFor until adapters reach
 * the expected counts. Helpers read a row's text through the adapter, and scrollToEnd drives
 * paging. Setup signs in and puts the instrumentation in touch mode before every test.
 */
package com.nordalin.share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.ProceedsBean;
import com.nordalin.share.ui.DindPhoneActivity;
import com.nordalin.share.ui.activity.cpa.CPAAppActivity;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.utils.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyScreensTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
        // A finger on the screen, as on a phone: lists keep no selected row.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Lets the screens' delayed first requests go out. */
    private static void later() {
        // Advances the main looper's clock by one second, which runs every task posted with a
        // delay up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a fresh view at the position, so rows outside the visible area can be
     * read as well.
     */
    private static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /**
     * The JSON is parsed again on every pass, so each stored record is a separate object. The
     * create_time seconds run from 10 upwards, and stay valid two-digit seconds only for counts up
     * to 50.
     */
    private static void addRecords(String list, int count, String json) {
        for (int i = 0; i < count; i++) {
            JsonObject o = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
            o.addProperty("create_time", "2017-01-01 00:00:" + (10 + i));
            server.list(list).add(o);
        }
    }

    /** Scrolls the list to its end, as a user does to see the next page. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last item is how these lists notice the end and request the next page.
        // later() then lets that request go out.
        list.setSelection(list.getCount() - 1);
        later();
    }

    @Test
    public void withdrawalRecordsArePagedWithTheirStates() {
        // All 29 added withdrawals have status 1. The first three rows still show three different
        // states, so at least two of them come from records the server already held.
        addRecords("withdrawals", 29, "{\"withdraw_id\":\"9\",\"user_id\":\"1\",\"money\":\"50\",\"withdraw_status\":\"1\"}");
        TRecordActivity a = Robolectric.buildActivity(TRecordActivity.class, new Intent()).setup().get();
        later();
        final ListView list = a.findViewById(R.id.listView);
        // The counts 16, 31 and 32 trace the paging. The footer must not yet say there is nothing
        // more after the second page; it says so only after the third, short page.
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

    @Test
    public void earningsListOpensTheDetailOfARow() {
        ProceedsMXActivity a = Robolectric.buildActivity(ProceedsMXActivity.class, new Intent()).setup().get();
        later();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        // The earnings list is a RecyclerView, so rows are checked as laid-out children rather
        // than through an adapter view.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("家电以旧换新", text(list.getChildAt(0), R.id.title_view));
        assertEquals("+1.50元", text(list.getChildAt(0), R.id.income_view));

        // Clicking the first row records an intent, and the detail activity is built from that
        // intent to check it carries enough to load the detail.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ProceedsMXDetailActivity detail = Robolectric.buildActivity(ProceedsMXDetailActivity.class, next).setup().get();
        later();
        final View ll = detail.findViewById(R.id.ll);
        waitFor(() -> ll.getVisibility() == View.VISIBLE);
        assertEquals("总收益：1.50", text(ll, R.id.tv_total_proceed));
        assertEquals("阅读收益：0.50", text(ll, R.id.tv_read));
    }

    @Test
    public void failedListRequestsStopTheSpinner() {
        // With the earnings request made to fail, the screen must show the error toast and leave
        // its refresh layout not refreshing. The bean-detail screen is then checked the same way,
        // with its own request and a different code inside the toast.
        failing(ApiUrls.incomeDetail);
        ProceedsMXActivity earnings = Robolectric.buildActivity(ProceedsMXActivity.class, new Intent()).setup().get();
        later();
        waitFor(() -> "网络请求失败（1，-1），请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SuperRefreshLayout) earnings.findViewById(R.id.refresh_layout)).isRefreshing());

        failing(ApiUrls.edouTitle);
        MyEDetailActivity beans = Robolectric.buildActivity(MyEDetailActivity.class, new Intent()).setup().get();
        later();
        waitFor(() -> "网络请求失败（1，-2），请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SuperRefreshLayout) beans.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void statisticsDrawTheProceedsTheTabPasses() {
        // The four proportions 0.5, 0.25, 0.25 and 0 become four pie slices, with the first slice
        // holding 0.5. The read earnings are shown with a currency sign in front.
        ProceedsBean bean = new ProceedsBean();
        bean.setEarnings_read_prop("0.5");
        bean.setShare_earnings_prop("0.25");
        bean.setAccept_earnings_prop("0.25");
        bean.setEarnings_other_prop("0");
        bean.setEarnings_read("3.50");
        ProceedsStatisticActivity a = openWith(ProceedsStatisticActivity.class, bean);

        PieChartView chart = a.findViewById(R.id.pcv_chart);
        assertEquals(4, chart.getPieChartData().getValues().size());
        assertEquals(0.5f, chart.getPieChartData().getValues().get(0).getValue(), 0.001f);
        assertEquals("￥3.50", text(a.getWindow().getDecorView(), R.id.earnings_read));
    }

    @Test
    public void rankingsShowTotalAndMonthTabs() {
        // The new earning is stamped with the current time, so it falls inside the last 30 days.
        // The month tab therefore shows it alone at 0.70, while the total tab's 4.70 also counts
        // older earnings.
        JsonObject recent = new com.google.gson.JsonParser().parse("{\"article_id\":\"103\",\"user_id\":\"1\",\"title\":\"新\","
                + "\"earnings_first\":\"0.70\",\"earnings_second\":\"0\",\"earnings_prentice\":\"0\",\"earnings_disciple\":\"0\",\"earnings_read\":\"0\"}").getAsJsonObject();
        recent.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.list("earnings").add(recent);
        ProceedsListActivity a = Robolectric.buildActivity(ProceedsListActivity.class, new Intent()).setup().get();
        later();
        final ListView total = a.findViewById(R.id.lv_total);
        waitFor(() -> total.getAdapter().getCount() == 1);
        assertTrue(row(total, 0, R.id.tv_content).endsWith("天，共收益4.70元"));

        a.findViewById(R.id.rb_month).performClick();
        later();
        // The month tab is the second fragment in the manager, and its list reuses the lv_total id
        // inside its own view.
        final ListView month = ((View) a.getSupportFragmentManager().getFragments().get(1).getView()).findViewById(R.id.lv_total);
        waitFor(() -> month.getAdapter().getCount() == 1);
        assertEquals("来自广东深圳最近30天，共收益0.70元", row(month, 0, R.id.tv_content));
    }

    @Test
    public void rankingsOpenedOfflineLoadOnRetryAndHideTheNoNetworkView() {
        // The network is removed before the screen opens and restored before any retry. Each pass
        // of the loop, one per tab, expects the no-network view to be shown and then hidden once
        // the retry has loaded rows.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ProceedsListActivity a = Robolectric.buildActivity(ProceedsListActivity.class, new Intent()).setup().get();
        later();
        shadowOf(cm).setActiveNetworkInfo(online);
        for (int page = 0; page < 2; page++) {
            // The month tab is opened only on the second pass, so its fragment exists when the
            // loop looks it up.
            if (page == 1) a.findViewById(R.id.rb_month).performClick();
            later();
            View root = a.getSupportFragmentManager().getFragments().get(page).getView();
            assertEquals(View.VISIBLE, root.findViewById(R.id.view_no_network).getVisibility());
            root.findViewById(R.id.retry_view).performClick();
            final ListView list = root.findViewById(R.id.lv_total);
            waitFor(() -> list.getAdapter().getCount() > 0);
            assertEquals(View.GONE, root.findViewById(R.id.view_no_network).getVisibility());
        }
    }

    @Test
    public void walletShowsBeansAndItsDetailPages() {
        MyEBeansActivity wallet = Robolectric.buildActivity(MyEBeansActivity.class, new Intent()).setup().get();
        final TextView balance = wallet.findViewById(R.id.profitBalance);
        waitFor(() -> balance.length() > 0);
        assertEquals("15", balance.getText().toString());
        assertEquals("+10", row((ListView) wallet.findViewById(R.id.lv), 0, R.id.tv_jf));
        // After the connectivity broadcast the records are reloaded. The count must stay the same,
        // so a reload replaces the rows instead of appending a second copy.
        int records = ((ListView) wallet.findViewById(R.id.lv)).getAdapter().getCount();
        // the connection comes back: the records are fetched again and shown once
        wallet.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        finishRequests();
        assertEquals(records, ((ListView) wallet.findViewById(R.id.lv)).getAdapter().getCount());

        wallet.findViewById(R.id.stv_e_detail).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyEDetailActivity.class.getName(), next.getComponent().getClassName());

        // Fifteen bean records are added before the detail opens. The counts 16 and 18 follow the
        // first page and the scroll that loads the rest, and the first row stays a record other
        // than the added ones.
        addRecords("edou_records", 15, "{\"user_id\":\"1\",\"intro\":\"阅读文章\",\"edou\":\"1\"}");
        MyEDetailActivity detail = Robolectric.buildActivity(MyEDetailActivity.class, next).setup().get();
        later();
        final ListView list = detail.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter().getCount() == 16);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 18);
        assertEquals("分享文章", row(list, 0, R.id.tv_title));
    }

    @Test
    public void bindingAPhoneNeedsPhoneAndCodeAndUpdatesTheUser() {
        DindPhoneActivity a = Robolectric.buildActivity(DindPhoneActivity.class, new Intent()).setup().get();
        EditText phone = a.findViewById(R.id.edt_phone);
        EditText code = a.findViewById(R.id.edt_yanzhengma);
        // Validation runs in order: an empty phone is refused first, then a missing code, each
        // with its own toast.
        a.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000009");
        a.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Requesting a code makes the fake server store it under the phone number. The test reads
        // it back from there and types it in, as a user would from the message.
        a.findViewById(R.id.btn_yzm).performClick();
        waitFor(() -> server.db.getAsJsonObject("codes").has("13900000009"));
        code.setText(server.db.getAsJsonObject("codes").get("13900000009").getAsString());
        a.findViewById(R.id.btn_sure).performClick();
        // The screen finishes once binding succeeds, and the new number must then be both on the
        // server user and in the locally cached user info.
        waitFor(a::isFinishing);
        assertEquals("13900000009", server.find("users", "id", "1").get("phoneno").getAsString());
        assertEquals("13900000009", EQFApplication.getInstance().getUserInfo(a).getPhoneno());
    }

    @Test
    public void appTasksSendTheDeviceRecordAndListTheTasks() {
        // Opening the screen posts a device record with the user id and Build.MODEL, and lists the
        // server's two tasks.
        CPAAppActivity a = Robolectric.buildActivity(CPAAppActivity.class, new Intent()).setup().get();
        final ListView list = a.findViewById(R.id.lv_app);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("下载体验：天气助手", row(list, 0, R.id.tv_title));
        JsonObject device = server.list("devices").get(0).getAsJsonObject();
        assertEquals("1", device.get("user_id").getAsString());
        assertEquals(Build.MODEL, device.get("phoneModel").getAsString());

        server.list("cpa_tasks").add(new JsonParser().parse("{\"name\":\"下载体验：日历\"}"));
        // Opening the screen again shows a third task that was added meanwhile. The devices list
        // still holds a single record, so the device is not recorded twice.
        CPAAppActivity again = Robolectric.buildActivity(CPAAppActivity.class, new Intent()).setup().get();
        final ListView next = again.findViewById(R.id.lv_app);
        waitFor(() -> next.getAdapter().getCount() == 3);
        assertEquals(1, server.list("devices").size());
    }
}
