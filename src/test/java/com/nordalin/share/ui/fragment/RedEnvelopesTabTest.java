/*
 * Exercises the red-envelope coupon tab, which shows a ListView of coupons under a category strip
 * and above a load-more footer. openTab finds the tab by its label text, clicks it, and takes the
 * view of the attached RedEnvelopesTabFragment. rows and row translate between adapter positions
 * and coupon rows. The tests cover switching categories, the clipboard and Taobao path of a
 * coupon, detail and web pages, an empty next page, and a failed next page that is loaded on a
 * later scroll.
 */
package com.nordalin.share.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.bean.TaoShopBean;
import com.nordalin.share.ui.MainActivity;
import com.nordalin.share.ui.activity.TaoDetailActivity;
import com.nordalin.share.ui.activity.WebActivity;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.ui.view.dialog.TaoCommendDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The red-envelope coupon tab of the main screen. */
public class RedEnvelopesTabTest extends AppTestBase {
    private MainActivity activity;
    private View root;
    private ListView list;

    /**
     * Matches the tab by its label text instead of a fixed index, then looks the fragment up among
     * the attached fragments, so root is only set after the click has attached it.
     */
    private void openTab() {
        signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.ll_tab);
        for (int i = 0; i < bar.getChildCount(); i++) {
            ArrayList<View> label = new ArrayList<>();
            bar.getChildAt(i).findViewsWithText(label, activity.getString(R.string.tab_red), View.FIND_VIEWS_WITH_TEXT);
            if (!label.isEmpty()) bar.getChildAt(i).performClick();
        }
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RedEnvelopesTabFragment) root = f.getView();
        }
        list = (ListView) root.findViewById(R.id.listView);
    }

    private int rows() {
        // The adapter holds three extra entries besides the coupons. With no adapter yet the count
        // is 0, so waits can poll this before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 3; // banner, tabs, footer
    }

    private TaoShopBean row(int i) {
        // Coupon i sits at adapter position i + 2, after the banner and the tab strip.
        return (TaoShopBean) list.getAdapter().getItem(i + 2);
    }

    @Test
    public void categoriesCouponsAndTheCommendPath() {
        openTab();
        TabLayout categories = (TabLayout) root.findViewById(R.id.tab_top);
        // The first category is expected to show its two coupons once three categories have
        // loaded.
        waitWithDelays(() -> categories.getTabCount() == 3 && rows() == 2);
        assertEquals("连衣裙夏季新款", row(0).getTitle());
        finishRequests(); // both category strips ask for the first page

        categories.getTabAt(1).select(); // 数码
        waitWithDelays(() -> rows() == 2 && row(0).getTitle().equals("蓝牙耳机降噪"));

        // Adapter position 2 is the first coupon, here the 蓝牙耳机降噪 row of the second category.
        View item = list.getAdapter().getView(2, null, list);
        item.findViewById(R.id.view_tao).performClick();
        waitWithDelays(() -> activity.getSupportFragmentManager().findFragmentByTag("TaoCommend") != null);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("【蓝牙耳机降噪】"));
        TaoCommendDialog dialog = (TaoCommendDialog) activity.getSupportFragmentManager().findFragmentByTag("TaoCommend");
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals("taobao://", shadowOf(activity).getNextStartedActivity().getDataString());

        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaoDetailActivity.class.getName(), detail.getComponent().getClassName());

        activity.findViewById(R.id.action_cha).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void anEmptyNextPageKeepsTheRows() {
        openTab();
        waitWithDelays(() -> rows() == 2);
        finishRequests(); // both category strips ask for the first page
        SuperRefreshLayout refresh = (SuperRefreshLayout) root.findViewById(R.id.refresh_layout);
        // Load-more is switched on explicitly before the scroll, so the onScroll below can trigger
        // it.
        refresh.setCanLoadMore();
        int count = list.getAdapter().getCount();
        // Passing first visible 0, visible count and total count all equal to the adapter count
        // makes the layout treat the list as scrolled to its last item.
        refresh.onScroll(list, 0, count, count); // scrolled to the end: the next page is asked for
        // The footer text must be set and differ from the loading text, so the next page's request
        // has ended before the row count is checked.
        waitWithDelays(() -> ((TextView) root.findViewById(R.id.tv_footer)).getText().length() > 0
                && !((TextView) root.findViewById(R.id.tv_footer)).getText().toString().equals(activity.getString(R.string.footer_type_loading)));
        assertEquals(2, rows());
    }

    /** Scrolls the list to its end, as a user does to see the next page. */
    private void scrollToEnd() {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNextPageThatFailedIsLoadedOnTheNextPull() {
        JsonObject dress = server.find("coupons", "id", "1");
        // Adds 43 copies of coupon 1 with ids 100 to 142 and titles 连衣裙0 to 连衣裙42, so the category
        // holds 45 coupons: 40 on the first page and 5 on the next.
        for (int i = 0; i < 43; i++) {
            JsonObject more = dress.deepCopy();
            more.addProperty("id", String.valueOf(100 + i));
            more.addProperty("title", "连衣裙" + i);
            server.list("coupons").add(more);
        }
        openTab();
        waitWithDelays(() -> rows() == 40);
        finishRequests();

        // Only the index page route fails, so the first scroll to the end gets an error toast and
        // the rows stay at 40.
        failing(ApiUrls.indexPage);
        scrollToEnd();
        waitFor(() -> "网络请求失败（-1，4），请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        restoreRoutes();

        // After restoreRoutes the same scroll must ask again for the page that failed, which
        // brings the rows to 45 and puts the last copy, 连衣裙42, at row 44.
        scrollToEnd();
        TextView footer = (TextView) root.findViewById(R.id.tv_footer);
        waitFor(() -> footer.getText().toString().equals(activity.getString(R.string.footer_type_not_more)));
        assertEquals(45, rows());
        assertEquals("连衣裙42", row(44).getTitle());
    }
}
