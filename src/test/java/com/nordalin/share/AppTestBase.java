package com.nordalin.share;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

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

    /** Lets the requests a test started finish while its screens are still there. */
    @After
    public void finishRequests() {
        okhttp3.Dispatcher dispatcher = OkHttpUtils.client().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive from the network thread). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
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
}
