package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.BannerBean;
import com.nordalin.share.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A banner's task list (TaskActivity), as the home tab's filter icons open it. */
public class TaskListTest extends AppTestBase {

    @Before
    public void signIn() {
        signIn("0");
    }

    public static void signIn(String showGift) {
        UserBean user = new UserBean();
        user.setId("1");
        user.setShow_gift(showGift);
        EQFApplication.getInstance().SaveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** Like waitFor, but lets the screen's own delays (postDelayed) run out as time passes. */
    public static void waitWithDelays(Callable<Boolean> condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** The titles of the server's adverts that pass the test, in the server's order. */
    public static List<String> serverTitles(Predicate<JsonObject> test) {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : server.list("adverts")) {
            if (test.test(e.getAsJsonObject())) titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /** The titles the list shows (its footer row left out). */
    public static List<String> shownTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AdvBean) titles.add(((AdvBean) item).getTitle());
        }
        return titles;
    }

    @Test
    public void bannerListShowsItsContentTypeOnly() {
        BannerBean banner = new BannerBean();
        banner.setEntity_name("视频");
        banner.setHref("2");
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key", banner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("intent_key", bundle);
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        List<String> videos = serverTitles(a -> a.get("content_type").getAsString().equals("2"));
        waitWithDelays(() -> shownTitles(list).size() == videos.size());
        assertEquals(videos, shownTitles(list));

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(videos.get(1), ((AdvBean) next.getSerializableExtra("intent_key")).getTitle());
    }
}
