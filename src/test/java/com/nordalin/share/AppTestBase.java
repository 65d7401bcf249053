package com.nordalin.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.Serializable;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import com.zhy.http.okhttp.OkHttpUtils;

import server.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server replacement once per sandbox, points ApiUrls at it and seeds it anew before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final AppServer server = new AppServer();

    static {
        try {
            server.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String host = "http://127.0.0.1:" + server.port();
        System.setProperty("share.baseUrl", host);
        System.setProperty("share.vipUrl", host);
    }

    @Before
    public void seedServer() {
        server.reset();
    }

    /**
     * One storage for the whole run, as a device has: Constants.PHOTO_DIR is fixed when first
     * read, so FileProvider must find its pictures under that same root in every test.
     */
    @Before
    public void oneStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.PHOTO_DIR).getParent().getParent());
    }

    /** The routes a test took down with failing(), put back when it ends. */
    private static final Map<String, Object> downRoutes = new HashMap<>();

    /** The server answers the url's path with an error (status 500) until the test ends: a failed request. */
    protected static void failing(String url) {
        String path = URI.create(url).getPath();
        downRoutes.putIfAbsent(path, server.routes.get(path));
        server.route(path, req -> {
            throw new IllegalStateException("down for the test");
        });
    }

    @After
    public void restoreRoutes() {
        server.routes.putAll(downRoutes);
        downRoutes.clear();
    }

    /** Lets the requests a test started finish while its screens are still there. */
    @After
    public void finishRequests() {
        okhttp3.Dispatcher dispatcher = OkHttpUtils.client().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from the network thread), for
     * up to a minute of wall time, which a busy machine still meets.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    if (condition.call()) return;
                } catch (RuntimeException notYet) {
                    // the screen is not there yet: ask again
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Like waitFor, but lets the screen's own delays (postDelayed) run out as time passes. */
    protected static void waitWithDelays(Callable<Boolean> condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** Saves the server's user 1 as the signed-in user, as signing in does. */
    /** Starts a screen as the app starts it with a bean: in a Bundle under "bundle_key", under "intent_key". */
    protected static <T extends Activity> T openWith(Class<T> screen, Serializable bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("intent_key", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void signIn() {
        signIn(new UserBean());
    }

    /** The same, with the fields the caller set on the user. */
    protected static void signIn(UserBean user) {
        user.setId("1");
        EQFApplication.getInstance().SaveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** The titles of the server's adverts that pass the test, in the server's order. */
    protected static List<String> serverTitles(Predicate<JsonObject> test) {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : server.list("adverts")) {
            if (test.test(e.getAsJsonObject())) titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /** The advert titles a list shows (its footer row left out). */
    protected static List<String> shownTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AdvBean) titles.add(((AdvBean) item).getTitle());
        }
        return titles;
    }
}
