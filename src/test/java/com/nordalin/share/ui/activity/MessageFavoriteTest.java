/*
 * Robolectric tests for the message-centre and favourites screens, run against the shared fake
 * server that AppTestBase exposes as server. Each test seeds server lists such as messages,
 * adverts and favorites. It then builds the activity, and showPage selects a pager tab and waits
 * until that tab's list holds the expected rows. Assertions read row text through the adapter,
 * inspect the intent a click starts, or check which view is visible after a reload. The pull
 * helper replays a real drag and draws frames so the refresh spinner's animation can run to its
 * end. refreshFindsNothing builds on pull to check the empty state.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.ui.view.SuperRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessageFavoriteTest extends AppTestBase {

    /**
     * Runs before every test, so each activity is built with a signed-in user already in place.
     */
    @Before
    public void signedIn() {
        signIn();
    }

    /** Selects the tab, lets the page's delayed first load run and waits for its rows. */
    private ListView showPage(FragmentActivity activity, int pagerId, int position, int rows) {
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(position).select();
        // The 600 ms idle lets the page's delayed first load fire. The fragment is then found by
        // the tag that FragmentPagerAdapter gives its pages,
        // "android:switcher:<pagerId>:<position>", so this helper only works for pagers backed by
        // that adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        final ListView list = (ListView) page.getView().findViewById(R.id.listView);
        // The adapter holds one item beyond the data rows, so rows = 2 waits for a count of 3.
        // waitFor keeps checking until the load has been delivered.
        waitFor(() -> list.getAdapter().getCount() - 1 == rows);
        return list;
    }

    /**
     * Builds a fresh row view through getView with no view to reuse, so the text is read for any
     * position even if that row is not laid out on screen.
     */
    private String rowText(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    /** Stores the adverts as favourites of user 1. */
    private static void favourites(String... ids) {
        // Each id becomes one favorites record for user "1". Passing an id twice stores two
        // records, which the lists would show as two rows.
        for (String id : ids) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", "1");
            f.addProperty("advert_id", id);
            server.list("favorites").add(f);
        }
    }

    @Test
    public void messageTabsListTheUsersMessagesOfEachKind() {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        // The first tab waits for four rows and the third tab for one. The expected titles are
        // those of the first row of each tab.
        ListView all = showPage(activity, R.id.view_pager, 0, 4);
        assertEquals("您分享的广告获得了0.5元收益", rowText(all, 0, R.id.message_title));
        ListView sign = showPage(activity, R.id.view_pager, 2, 1);
        assertEquals("今日签到成功，获得0.1元", rowText(sign, 0, R.id.message_title));
    }

    @Test
    public void favouritesAreListedPerTypeAndOpenTheAdvert() {
        // Advert 901 has content_type 4 and advert 902 has content_type 1. The first tab expects
        // both favourites, while the third tab expects only 901, so tabs after the first filter by
        // content type.
        server.list("adverts").add(new JsonParser().parse("{\"article_id\":\"901\",\"title\":\"夏日调查报告\",\"content_type\":\"4\",\"index_stick\":\"0\",\"is_special_recommend\":\"0\"}"));
        server.list("adverts").add(new JsonParser().parse("{\"article_id\":\"902\",\"title\":\"新店开业\",\"content_type\":\"1\",\"index_stick\":\"0\",\"is_special_recommend\":\"0\"}"));
        favourites("901", "902");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class)).setup().get();
        showPage(activity, R.id.viewPager, 0, 2);
        ListView reports = showPage(activity, R.id.viewPager, 2, 1);
        assertEquals("夏日调查报告", rowText(reports, 0, R.id.favorites_title));

        // The click passes no view, position 0 and id 0. The listener is expected to start
        // AdvDetailActivity, carrying the row's AdvBean under the "intent_key" extra.
        reports.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", ((AdvBean) next.getSerializableExtra("intent_key")).getArticle_id());
    }

    /** Pulls the list down from its top as a finger does and lets it go. */
    private void pull(ListView list) throws Exception {
        // The list is scrolled to its top first, because the drag below must start from the top to
        // count as a pull. Idling lets the new selection settle before any touch arrives.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = (View) list.getParent();
        // the spinner's animation runs as the screen draws its frames; its end starts the refresh
        ShadowView.setUseRealViewAnimations(true);
        try {
            // Every event shares the down time t. Ten moves of 60 px each, 10 ms apart, carry the
            // finger from y 100 to y 700, and the release at t + 120 happens at that same y.
            long t = SystemClock.uptimeMillis();
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            for (int i = 1; i <= 10; i++) {
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + i * 60, 0));
            }
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 700, 0));
            // ShadowView's private setDrawingTime is reached by reflection so that each draw
            // reports the current clock. The real animations read their progress from that time.
            Method frameTime = ShadowView.class.getDeclaredMethod("setDrawingTime", long.class);
            frameTime.setAccessible(true);
            // The spinner is whichever of the layout's first two children is not the list itself.
            View spinner = ((ViewGroup) layout).getChildAt(0) == list ? ((ViewGroup) layout).getChildAt(1) : ((ViewGroup) layout).getChildAt(0);
            // The offscreen canvas is sized to the layout, so the layout must already be measured.
            // Bitmap.createBitmap rejects a width or height of zero.
            Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
            // At most ten rounds run, each advancing the clock by 100 ms, setting the drawing time
            // and drawing once, so the wait is capped at about one second. The loop stops early
            // once the spinner's animation has been cleared.
            for (int i = 0; i < 10 && spinner.getAnimation() != null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                frameTime.invoke(shadowOf(layout), SystemClock.uptimeMillis());
                layout.draw(canvas);
            }
        } finally {
            // Real animations are switched back off in finally, so a failure here still leaves
            // later tests with the default behaviour.
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /** The list's page shows its empty view once a refresh finds nothing left. */
    private void refreshFindsNothing(ListView list) throws Exception {
        pull(list);
        // A count of 1 means only the extra adapter item is left, so no data rows remain.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The empty view lives on the page two levels up from the list: list, then refresh layout,
        // then page.
        View page = (View) list.getParent().getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_no_message).getVisibility());
    }

    @Test
    public void aRefreshThatFindsNothingShowsTheEmptyViewAfterFullPages() throws Exception {
        // Adds twelve messages of mtype 1, with create_time minutes 10 to 21, so each message has
        // a distinct time.
        for (int i = 0; i < 12; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("user_id", "1");
            m.addProperty("mtype", "1");
            m.addProperty("content", "收益通知" + i);
            m.addProperty("create_time", "2018-06-01 10:" + (10 + i));
            server.list("messages").add(m);
        }
        MessageCenterActivity messages = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        ListView all = showPage(messages, R.id.view_pager, 0, 16); // a full page and one more
        // every message and then every favourite removed: a refresh empties the list and says so
        while (server.list("messages").size() > 0) server.list("messages").remove(0);
        refreshFindsNothing(all);

        // One favourite is stored for each advert the server holds. The favourites page is then
        // expected to show exactly that many rows.
        for (JsonElement a : server.list("adverts")) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", "1");
            f.addProperty("advert_id", a.getAsJsonObject().get("article_id").getAsString());
            server.list("favorites").add(f);
        }
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class)).setup().get();
        ListView every = showPage(favourites, R.id.viewPager, 0, server.list("favorites").size());
        while (server.list("favorites").size() > 0) server.list("favorites").remove(0);
        refreshFindsNothing(every);
    }

    @Test
    public void aFavouriteWithOnePictureShowsNoneOfAnotherFavouritesPictures() {
        // The picture URLs point at the local fake server's port. Advert 903 lists three
        // comma-separated pictures and advert 904 lists one, and both are stuck to the top by
        // index_stick.
        String picture = "http://127.0.0.1:" + server.port() + "/invite/qrcode.png?code=";
        server.list("adverts").add(new JsonParser().parse("{\"article_id\":\"903\",\"title\":\"三图置顶\",\"content_type\":\"1\",\"index_stick\":\"1\",\"is_special_recommend\":\"0\",\"cover_picture\":\""
                + picture + "a," + picture + "b," + picture + "c\"}"));
        server.list("adverts").add(new JsonParser().parse("{\"article_id\":\"904\",\"title\":\"一图置顶\",\"content_type\":\"1\",\"index_stick\":\"1\",\"is_special_recommend\":\"0\",\"cover_picture\":\""
                + picture + "d\"}"));
        favourites("903", "904");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class)).setup().get();
        final ListView all = showPage(activity, R.id.viewPager, 0, 2);
        // The first row's third image getting a drawable shows that the three-picture advert has
        // been bound and its pictures loaded.
        waitFor(() -> ((ImageView) all.getChildAt(0).findViewById(R.id.favorites_img3)).getDrawable() != null);

        // the first advert is taken out of the favourites on its page, and the list is pulled down
        // (the host draws no frames, so the spinner's animation that ends a pull is stood in for
        // by the call it ends in)
        server.list("favorites").remove(0);
        ((SuperRefreshLayout) all.getParent()).onRefresh();
        // The reload is awaited until a single row remains and its title is that of advert 904.
        // Because 903 was shown first, the row view can carry its earlier bindings. Both extra
        // image slots must therefore be empty, with none of 903's pictures left behind.
        waitFor(() -> all.getAdapter().getCount() - 1 == 1
                && "一图置顶".equals(((TextView) all.getChildAt(0).findViewById(R.id.favorites_title)).getText().toString()));
        View row = all.getChildAt(0);
        assertNull(((ImageView) row.findViewById(R.id.favorites_img2)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.favorites_img3)).getDrawable());
    }
}
