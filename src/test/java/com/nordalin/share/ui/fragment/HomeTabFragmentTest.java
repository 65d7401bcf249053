/*
 * Drives MainActivity's home tab under Robolectric against the test server, with user 1 signed in.
 * start() builds the activity, keeps HomeTabFragment's view in home and waits until the list,
 * marquee, totals and banner are filled. The helpers read views from home and intents from main,
 * so they work only after start(). The offline test sets both fields again itself. Tests seed
 * server lists before start() and then check what the tab shows. Taps are checked through next(),
 * and reloads are triggered by pull() or by re-tapping the first bottom tab. The offline case also
 * covers the cached content, the no-network bar and its page, and the reload after reconnecting.
 */
package com.nordalin.share.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.BannerBean;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.ui.MainActivity;
import com.nordalin.share.ui.activity.AdvDetailActivity;
import com.nordalin.share.ui.activity.NoNetWorkActivity;
import com.nordalin.share.ui.activity.SearchActivity;
import com.nordalin.share.ui.activity.SearchResultActivity;
import com.nordalin.share.ui.activity.ShoutuActivity;
import com.nordalin.share.ui.activity.SignInActivity;
import com.nordalin.share.ui.activity.TaskActivity;
import com.nordalin.share.ui.activity.WebActivity;
import com.nordalin.share.ui.view.MarqueeView;
import com.nordalin.share.ui.view.dialog.CityDialog;
import com.nordalin.share.ui.view.pullrefresh.PullToRefreshScrollView;
import com.nordalin.share.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabFragmentTest extends AppTestBase {
    /**
     * Set by start(); next() reads started intents from it.
     */
    private MainActivity main;
    /**
     * The home fragment's root view, found in start(); every view helper searches it.
     */
    private View home;

    @Before
    public void signedIn() {
        signIn();
    }

    /** Starts the app's main screen as the launcher does and waits for the home tab's list. */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keeps the view of the HomeTabFragment among the activity's fragments; home stays
        // unchanged if none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment) home = f.getView();
        }
        // Runs main-looper tasks due within the next second, such as delayed work started by the
        // tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list().getCount() > 0 && marquee().getChildCount() > 0 && text(R.id.tv_weiling_num).length() > 0
                && ((BGABanner) home.findViewById(R.id.banner_guide_content)).getItemCount() > 0);
    }

    private ListView list() {
        return (ListView) home.findViewById(R.id.listView);
    }

    private MarqueeView marquee() {
        return (MarqueeView) home.findViewById(R.id.marqueeView);
    }

    /**
     * List items are AdvBean, so the cast reads a row's advert title.
     */
    private String title(int position) {
        return ((AdvBean) list().getItemAtPosition(position)).getTitle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private ViewGroup group(int id) {
        return (ViewGroup) home.findViewById(id);
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /**
     * Takes the next started intent off the queue and fails unless it targets the given screen.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static BannerBean banner(Intent intent) {
        // The home tab passes its BannerBean inside a bundle under "intent_key", keyed
        // "bundle_key".
        return (BannerBean) intent.getBundleExtra("intent_key").getSerializable("bundle_key");
    }

    /** Pulls the page down from its top as a finger does and lets it go. */
    private void pull() {
        View view = home.findViewById(R.id.pull_scroll_view);
        // Sends a press at y = 100, ten moves 40 px apart 10 ms each down to y = 500, and a
        // release there at 120 ms, a 400 px drag from the top.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    @Test
    public void homeShowsTheServersBannersNewsTotalsAndAdverts() {
        CityBean city = new CityBean();
        city.setId("3");
        AppPrefs.getInstance().setSavedCity(RuntimeEnvironment.getApplication(), city);
        // One sign record of another user, with a prize, for the marquee.
        server.list("sign_records").add(json("{\"user_id\":\"2\",\"nickname\":\"小红\",\"date\":\"2030-01-01\",\"index\":\"2\",\"drawn\":true,\"prize\":\"1.00\"}"));
        server.list("red_packets").add(json("{\"user_id\":\"1\",\"advert_id\":\"1\"}"));
        // a banner for the saved city (广州) shows, one for 上海 does not
        server.list("banners").add(json("{\"advert_key\":\"1\",\"entity_id\":\"40\",\"entity_name\":\"广州专场\",\"entity_sname\":\"\",\"color\":\"#E8453C\",\"img_url\":\"\",\"href\":\"\",\"linktype\":\"1\",\"put_status\":\"1\",\"put_area\":\"广州\"}"));
        server.list("banners").add(json("{\"advert_key\":\"1\",\"entity_id\":\"41\",\"entity_name\":\"上海专场\",\"entity_sname\":\"\",\"color\":\"#E8453C\",\"img_url\":\"\",\"href\":\"\",\"linktype\":\"1\",\"put_status\":\"1\",\"put_area\":\"上海\"}"));
        start();
        // The two seeded banners plus the one for the saved city make 3.
        assertEquals(3, ((BGABanner) home.findViewById(R.id.banner_guide_content)).getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_zhu_ti).getVisibility());
        assertEquals(4, group(R.id.ll_filter).getChildCount());
        // Child 1 of each filter icon is its label.
        assertEquals("收徒赚钱", ((TextView) ((ViewGroup) group(R.id.ll_filter).getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tz_ad).getVisibility());
        // One drawn sign record yields two marquee lines, one for the sign-in and one for the
        // prize.
        assertEquals("签到  小红 完成签到", ((TextView) marquee().getChildAt(0)).getText().toString());
        assertEquals("抽奖  小红 抽中 ￥1.00", ((TextView) marquee().getChildAt(1)).getText().toString());
        assertEquals("￥0.50", text(R.id.tv_yiling_num));
        assertEquals("￥13.10", text(R.id.tv_weiling_num));
        // 15 adverts are listed, with 餐饮红包任务1 first.
        assertEquals(15, list().getCount());
        assertEquals("餐饮红包任务1", title(0));
        assertEquals("房产红包推广19", title(1));
    }

    private CityDialog cityDialog() {
        // idle lets the dialog fragment's transaction run, so the lookup sees it, or sees null
        // once it has been dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        return (CityDialog) main.getSupportFragmentManager().findFragmentByTag("CityDialog");
    }

    @Test
    public void cityLabelOffersTheLocatedCity() {
        CityBean located = new CityBean();
        located.setName("杭州市");
        AppPrefs.getInstance().setLocationCity(RuntimeEnvironment.getApplication(), located);
        CityBean saved = new CityBean();
        saved.setId("3");
        AppPrefs.getInstance().setSavedCity(RuntimeEnvironment.getApplication(), saved);
        start();
        home.findViewById(R.id.tv_city).performClick();
        View dialog = cityDialog().getView();
        assertEquals("当前定位城市为杭州市，是否切换？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancel closes the dialog and keeps the saved city.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertNull(cityDialog());
        assertEquals("3", AppPrefs.getInstance().getSavedCity(main).getId());

        home.findViewById(R.id.tv_city).performClick();
        // Submit saves the located city, which was given a name but no id, and shows a toast.
        cityDialog().getView().findViewById(R.id.btn_submit).performClick();
        assertNull(cityDialog());
        assertEquals("", AppPrefs.getInstance().getSavedCity(main).getId());
        assertEquals("杭州市", AppPrefs.getInstance().getSavedCity(main).getName());
        assertEquals("定位成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsOpenTheirScreens() {
        start();
        // Each tap is followed by next(), which takes its intent off the queue, so each check sees
        // only its own tap.
        home.findViewById(R.id.ll_search).performClick();
        next(SearchActivity.class);
        home.findViewById(R.id.tv_sign).performClick();
        next(SignInActivity.class);

        home.findViewById(R.id.iv_zhuti).performClick();
        assertEquals("家居主题周", banner(next(SearchResultActivity.class)).getEntity_name());
        ((BGABanner) home.findViewById(R.id.banner_guide_content)).getItemImageView(0).performClick();
        assertEquals("https://www.app-service.example/activity/newcomer", banner(next(WebActivity.class)).getHref());
        // Children 1 and 3 of the second child of ll_tz_ad are entries that open banners.
        ViewGroup row = (ViewGroup) group(R.id.ll_tz_ad).getChildAt(1);
        row.getChildAt(1).performClick();
        assertEquals("每日签到", banner(next(WebActivity.class)).getEntity_name());
        row.getChildAt(3).performClick();
        assertEquals("数码专区", banner(next(SearchResultActivity.class)).getEntity_name());
        group(R.id.ll_filter).getChildAt(0).performClick();
        next(ShoutuActivity.class);
        group(R.id.ll_filter).getChildAt(2).performClick();
        assertEquals("2", banner(next(TaskActivity.class)).getHref());
        group(R.id.ll_filter).getChildAt(3).performClick();
        // The fourth filter icon starts no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Position 1 opens advert 220.
        list().performItemClick(null, 1, 1);
        assertEquals("220", ((AdvBean) next(AdvDetailActivity.class).getSerializableExtra("intent_key")).getArticle_id());
    }

    @Test
    public void pullAndReselectReloadWithoutRepeatsAndStopTheSpinner() {
        // Removes banner indexes 6 down to 3 from the end so the earlier indexes do not shift.
        // Without them the filter row is hidden.
        for (int i = 6; i >= 3; i--) server.list("banners").remove(i);
        start();
        assertEquals(View.GONE, home.findViewById(R.id.ll_filter).getVisibility());
        // The marquee count before reloads; a reload must not add lines again.
        int news = marquee().getChildCount();

        server.reset();
        // A copy of advert 202 with a new id, title and later createtime, expected at position 1
        // after the reload.
        JsonObject advert = server.find("adverts", "article_id", "202").deepCopy();
        advert.addProperty("article_id", "221");
        advert.addProperty("title", "新到红包任务");
        advert.addProperty("createtime", "2026-12-21 10:00:00");
        server.list("adverts").add(advert);
        pull();
        PullToRefreshScrollView pullView = (PullToRefreshScrollView) home.findViewById(R.id.pull_scroll_view);
        // The pull starts the spinner at once, before any answer arrives.
        assertTrue(pullView.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> "新到红包任务".equals(title(1)) && !pullView.isRefreshing()
                && home.findViewById(R.id.ll_filter).getVisibility() == View.VISIBLE);
        // After the reload the filter row is back with 4 icons, since the reset server serves the
        // removed banners again.
        assertEquals(4, group(R.id.ll_filter).getChildCount());
        assertEquals(news, marquee().getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar).getVisibility());

        server.list("adverts").remove(advert);
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(0).performClick();
        assertTrue(pullView.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "汽车红包推广20".equals(title(1)) && !pullView.isRefreshing());
        assertEquals(news, marquee().getChildCount());

        pullView.getRefreshableView().scrollTo(0, 300);
        assertEquals(300, pullView.getRefreshableView().getScrollY());
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(0).performClick();
        assertFalse(pullView.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing into a bitmap runs a draw pass, which calls computeScroll, so a scroll started
        // by the tap moves on.
        home.draw(new Canvas(Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(0, pullView.getRefreshableView().getScrollY());
    }

    /** A picture the server serves, told apart by its code. */
    private static String picture(String code) {
        // Each code gives a distinct URL on the local test server.
        return "http://127.0.0.1:" + server.port() + "/invite/qrcode.png?code=" + code;
    }

    @Test
    public void aPinnedAdvertWithOnePictureShowsNoneOfAnotherAdvertsPictures() {
        server.find("adverts", "article_id", "201").addProperty("cover_picture", picture("a") + "," + picture("b") + "," + picture("c"));
        start();
        View row = list().getChildAt(0);
        // The first row has loaded all three of its pictures.
        waitFor(() -> ((ImageView) row.findViewById(R.id.iv_icon3)).getDrawable() != null);

        JsonObject advert = server.find("adverts", "article_id", "201").deepCopy();
        advert.addProperty("article_id", "221");
        advert.addProperty("title", "新到置顶任务");
        advert.addProperty("createtime", "2026-12-21 10:00:00");
        // The new pinned advert has a single picture.
        advert.addProperty("cover_picture", picture("d"));
        server.list("adverts").add(advert);
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "新到置顶任务".equals(title(0)) && "餐饮红包任务1".equals(title(1)));
        // Row 0 now shows the one-picture advert and must not keep the second and third pictures
        // drawn there before.
        View pinned = list().getChildAt(0);
        assertEquals("新到置顶任务", ((TextView) pinned.findViewById(R.id.tv_title)).getText().toString());
        assertNull(((ImageView) pinned.findViewById(R.id.iv_icon2)).getDrawable());
        assertNull(((ImageView) pinned.findViewById(R.id.iv_icon3)).getDrawable());

        // one more, without pictures, takes the row of the one with a picture
        assertTrue(((ImageView) pinned.findViewById(R.id.iv_icon1)).getDrawable() != null);
        // A later copy with no cover_picture, so it takes the first row.
        JsonObject bare = advert.deepCopy();
        bare.addProperty("article_id", "222");
        bare.addProperty("title", "无图置顶任务");
        bare.addProperty("createtime", "2026-12-22 10:00:00");
        bare.remove("cover_picture");
        server.list("adverts").add(bare);
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "无图置顶任务".equals(title(0)) && "新到置顶任务".equals(title(1)));
        assertEquals("无图置顶任务", ((TextView) list().getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The row must not keep the picture it showed for the advert before.
        assertNull(((ImageView) list().getChildAt(0).findViewById(R.id.iv_icon1)).getDrawable());
    }

    @Test
    public void offlineTheTabShowsItsCacheAndTheBarOpensTheNoNetworkPageAndReconnectingReloads() {
        start();
        // Finishes the first screen after it has loaded, so the second screen starts offline after
        // one online load.
        main.finish();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The server drops advert 201, so anything still showing 餐饮红包任务1 first comes from what the
        // tab stored.
        server.list("adverts").remove(server.find("adverts", "article_id", "201"));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment) home = f.getView();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("餐饮红包任务1", title(0));
        // The cached banner holds the two seeded items.
        assertEquals(2, ((BGABanner) home.findViewById(R.id.banner_guide_content)).getItemCount());
        assertTrue(marquee().getChildCount() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_no_network).getVisibility());
        // a reselect offline shows the cache again and stops the spinner it started
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((PullToRefreshScrollView) home.findViewById(R.id.pull_scroll_view)).isRefreshing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar).getVisibility());

        home.findViewById(R.id.view_no_network).performClick();
        NoNetWorkActivity page = Robolectric.buildActivity(NoNetWorkActivity.class, next(NoNetWorkActivity.class)).setup().get();
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
        assertEquals("网络未连接", toolbar.getTitle().toString());
        // The toolbar's ImageButton is its navigation button; clicking it finishes the page.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(page.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Back online, the broadcast hides the bar and reloads the list from the server, which no
        // longer has the old first advert.
        waitWithDelays(() -> home.findViewById(R.id.view_no_network).getVisibility() == View.GONE && !"餐饮红包任务1".equals(title(0)));
    }
}
