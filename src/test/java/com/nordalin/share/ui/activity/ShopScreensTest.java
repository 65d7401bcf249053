/*
 * Drives the shop screens under Robolectric against the test server's seeded coupons, with a user
 * signed in before each test. A search typed on SearchShopActivity is recorded in the shop
 * history, and the started intent is used to build SearchShopResultActivity, whose list, second
 * search and coupon tap are checked. TaoDetailActivity's buy button and TaoBaoActivity's category
 * tabs and rows are exercised next. The paging tests add coupon copies with addPhones before the
 * screen is built, so the first request already sees them. They then select the row past the last
 * coupon to ask for the next page, and check the rows stay when that page is empty or fails once.
 * Routes made failing with failing(...) are put back with restoreRoutes() before the retry.
 */
package com.nordalin.share.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.TaoShopBean;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.ui.view.dialog.TaoCommendDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zhy.http.okhttp.OkHttpUtils;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop search, its results, the coupon detail and the coupon screen. */
public class ShopScreensTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
    }

    /**
     * Casts adapter row i to TaoShopBean, so it throws ClassCastException for any row holding
     * something else, such as the footer; callers pass only coupon positions.
     */
    private static TaoShopBean item(ListView list, int i) {
        return (TaoShopBean) list.getAdapter().getItem(i);
    }

    /** The coupons a list shows (its footer row left out). */
    private static int coupons(ListView list) {
        int n = 0;
        // Counts by instanceof rather than using getCount, so any other row is skipped: with 20
        // coupons plus one footer row, getCount is 21 and this returns 20.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TaoShopBean) n++;
        }
        return n;
    }

    /** Adds coupons "耳机 0" ... like the seeded 数码 coupon of that name, each with its own item. */
    private static void addPhones(int count) {
        // Each copy of entry 2 gets a fresh id from nextId, the title "耳机 i" and an item_url of
        // its own, so every copy matches a search for 耳机 and stays distinct. For example,
        // addPhones(23) adds 耳机 0 to 耳机 22.
        JsonArray coupons = server.list("coupons");
        for (int i = 0; i < count; i++) {
            // deepCopy keeps the seeded coupon unchanged; editing the shared object would give the
            // seed and every copy the same id and title.
            JsonObject c = coupons.get(2).getAsJsonObject().deepCopy();
            c.addProperty("id", server.nextId("coupons"));
            c.addProperty("title", "耳机 " + i);
            c.addProperty("item_url", "https://item.example/phones" + i);
            coupons.add(c);
        }
    }

    private static void search(TextView field, String key) {
        // TextView.onEditorAction hands IME_ACTION_SEARCH to the field's editor-action listener,
        // as the keyboard's search key would, so the screen's own search path runs.
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void shopSearchKeepsItsOwnHistoryAndListsMatchingCoupons() {
        SearchShopActivity search = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
        search((TextView) search.findViewById(R.id.search_src_text), "耳机");
        // Each key is stored followed by a comma, so one search leaves "耳机,".
        assertEquals("耳机,", AppPrefs.getInstance().getShopHistory(search));
        // getNextStartedActivity removes the intent from the queue; the results screen is then
        // built from that same intent, with whatever extras the search put in it.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchShopResultActivity.class.getName(), intent.getComponent().getClassName());

        SearchShopResultActivity results = Robolectric.buildActivity(SearchShopResultActivity.class, intent).setup().get();
        ListView list = (ListView) results.findViewById(R.id.lv_search_ad_list);
        // The seeded data give two coupons for 耳机, with 蓝牙耳机降噪 first.
        waitWithDelays(() -> list.getAdapter().getCount() == 2 && "蓝牙耳机降噪".equals(item(list, 0).getTitle()));

        search((TextView) results.findViewById(R.id.search_src_text), "牛肉");
        waitWithDelays(() -> "手工牛肉干".equals(item(list, 0).getTitle()));
        // A second search from the results screen appends to the same shop history, while the
        // general search history read by getHistory stays empty, so the two are kept apart.
        assertEquals("耳机,牛肉,", AppPrefs.getInstance().getShopHistory(results));
        assertEquals("", AppPrefs.getInstance().getHistory(results));

        // getView builds a new row for position 0; clicking its view_tao should show the
        // TaoCommendDialog under the tag "TaoCommend".
        list.getAdapter().getView(0, null, list).findViewById(R.id.view_tao).performClick();
        waitWithDelays(() -> results.getSupportFragmentManager().findFragmentByTag("TaoCommend") instanceof TaoCommendDialog);
    }

    @Test
    public void couponDetailCopiesTheCommendAndOpensTheShopApp() {
        // Parses seeded coupon 2 with Gson into the same bean the list rows hold, so the detail
        // screen gets the server's JSON shape.
        TaoShopBean bean = new Gson().fromJson(server.list("coupons").get(2), TaoShopBean.class);
        TaoDetailActivity detail = openWith(TaoDetailActivity.class, bean);
        detail.findViewById(R.id.btn_buy).performClick();
        // peekNextStartedActivity leaves the intent queued, so the assertion below still reads it.
        waitWithDelays(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("taobao://", shadowOf(detail).getNextStartedActivity().getDataString());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text opens with the coupon title in 【】.
        assertTrue(clip.getText().toString().startsWith("【蓝牙耳机降噪】"));
    }

    @Test
    public void couponScreenListsTheCategoriesAndTheirCoupons() {
        TaoBaoActivity screen = Robolectric.buildActivity(TaoBaoActivity.class).setup().get();
        TabLayout categories = (TabLayout) screen.findViewById(R.id.tab_top);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The screen is ready once all 3 category tabs exist and the first tab's 5 rows are in.
        waitWithDelays(() -> categories.getTabCount() == 3 && list.getAdapter().getCount() == 5);
        assertEquals("连衣裙夏季新款", item(list, 2).getTitle());
        list.getAdapter().getView(2, null, list).findViewById(R.id.view_tao).performClick();
        waitWithDelays(() -> screen.getSupportFragmentManager().findFragmentByTag("TaoCommend") instanceof TaoCommendDialog);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("【连衣裙夏季新款】"));
        finishRequests(); // both category strips ask for the first page
        categories.getTabAt(2).select(); // 美食
        // Selecting tab 2 replaces the rows, and 坚果礼盒 then sits at position 2.
        waitWithDelays(() -> "坚果礼盒".equals(item(list, 2).getTitle()));
    }

    @Test
    public void emptyNextCouponPageKeepsTheCouponsShown() {
        // 数码 gets a full page of 20 coupons, so the page after it is empty
        addPhones(18);
        // Built after addPhones(18): with the two seeded 数码 coupons that makes the full page of
        // 20.
        TaoBaoActivity screen = Robolectric.buildActivity(TaoBaoActivity.class).setup().get();
        TabLayout categories = (TabLayout) screen.findViewById(R.id.tab_top);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        TextView footer = (TextView) screen.findViewById(R.id.tv_footer);
        waitWithDelays(() -> categories.getTabCount() == 3 && list.getAdapter().getCount() == 5);
        finishRequests(); // both category strips ask for the first page
        categories.getTabAt(1).select(); // 数码
        // Positions 2 to 21 hold the 20 coupons (蓝牙耳机降噪 first, 耳机 17 last), and one more row
        // brings the count to 23.
        waitWithDelays(() -> list.getAdapter().getCount() == 23);
        // Selecting the last row asks for the next page, which is empty here.
        list.setSelection(22);
        waitWithDelays(() -> screen.getString(R.string.footer_type_not_more).equals(footer.getText().toString()));
        // An empty page adds nothing and removes nothing: the count and both ends stay as they
        // were.
        assertEquals(23, list.getAdapter().getCount());
        assertEquals("蓝牙耳机降噪", item(list, 2).getTitle());
        assertEquals("耳机 17", item(list, 21).getTitle());
    }

    @Test
    public void failedNextResultPageIsAskedForAgain() throws Exception {
        // 24 coupons hold "耳机": a full page of 20, then a page of 4
        addPhones(23);
        // Builds the results screen straight from an intent carrying the key, without the search
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopResultActivity.class).putExtra("intent_key", "耳机");
        SearchShopResultActivity results = Robolectric.buildActivity(SearchShopResultActivity.class, intent).setup().get();
        ListView list = (ListView) results.findViewById(R.id.lv_search_ad_list);
        // the first page arrives; the request for the next page fails
        okhttp3.Dispatcher dispatcher = OkHttpUtils.client().dispatcher();
        // idleFor runs main-looper tasks due within the next 800 ms, including any delayed work
        // after the screen is set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Polls OkHttp's dispatcher for up to 60 s until no call is running, so the first page's
        // request has finished before the route is made to fail. Otherwise the first page itself
        // could be the request that fails. The loop stops at the deadline without failing the
        // test.
        long end = System.currentTimeMillis() + 60000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        failing(ApiUrls.taobaoSearch);
        // Page one holds the seeded coupon plus 耳机 0 to 耳机 18, at positions 0 to 19.
        waitWithDelays(() -> coupons(list) == 20);
        // Position 20 is the row after the last coupon; selecting it asks for page two, which
        // fails.
        list.setSelection(20);
        waitWithDelays(() -> "网络请求失败（1，-1），请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        restoreRoutes();
        // After the failure the refresh spinner must not be left running.
        assertEquals(false, ((SuperRefreshLayout) results.findViewById(R.id.refresh_layout)).isRefreshing());
        // Scrolling to the top and back asks for the same page again, now that the route answers,
        // so a failed page is not taken as the end of the list.
        list.setSelection(0);
        list.setSelection(20);
        // Page two holds 耳机 19 to 耳机 22, so they take positions 20 to 23 after the 20 rows already
        // shown.
        waitWithDelays(() -> coupons(list) == 24);
        assertEquals("蓝牙耳机降噪", item(list, 0).getTitle());
        assertEquals("耳机 19", item(list, 20).getTitle());
        assertEquals("耳机 22", item(list, 23).getTitle());
    }

    @Test
    public void emptyNextResultPageKeepsTheCouponsShown() {
        // 20 coupons hold "耳机": a full page, so the page after it is empty
        addPhones(19);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopResultActivity.class).putExtra("intent_key", "耳机");
        SearchShopResultActivity results = Robolectric.buildActivity(SearchShopResultActivity.class, intent).setup().get();
        ListView list = (ListView) results.findViewById(R.id.lv_search_ad_list);
        TextView footer = (TextView) results.findViewById(R.id.tv_footer);
        // addPhones(19) plus the seeded coupon makes exactly 20, one full page.
        waitWithDelays(() -> coupons(list) == 20);
        list.setSelection(20);
        waitWithDelays(() -> results.getString(R.string.footer_type_not_more).equals(footer.getText().toString()));
        assertEquals(20, coupons(list));
        // 耳机 18 is the last coupon, at position 19; the empty page adds nothing after it.
        assertEquals("耳机 18", item(list, 19).getTitle());
    }
}
