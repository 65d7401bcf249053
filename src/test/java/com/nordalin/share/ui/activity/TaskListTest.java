/*
 * Opens TaskActivity with a BannerBean built as the home tab's 视频 filter builds it, with entity
 * name 视频 and href "2". It checks the list against the server's adverts whose content_type is "2".
 * serverTitles gives the expected titles and shownTitles the ones on screen. One test taps a row
 * and checks the AdvBean sent to AdvDetailActivity. The other fills that type to a full page of 15
 * and checks that the empty page after it leaves the list unchanged.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.BannerBean;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A banner's task list (TaskActivity), as the home tab's filter icons open it. */
public class TaskListTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
    }

    /** Opens the task list as the home tab's 视频 banner opens it. */
    private static TaskActivity openVideoBanner() {
        BannerBean banner = new BannerBean();
        banner.setEntity_name("视频");
        // href "2" is the content_type the list is expected to keep.
        banner.setHref("2");
        return openWith(TaskActivity.class, banner);
    }

    @Test
    public void bannerListShowsItsContentTypeOnly() {
        TaskActivity activity = openVideoBanner();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        List<String> videos = serverTitles(a -> a.get("content_type").getAsString().equals("2"));
        waitWithDelays(() -> shownTitles(list).size() == videos.size());
        assertEquals(videos, shownTitles(list));

        // Position 1 must open the second expected title, so rows keep the server's order.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(videos.get(1), ((AdvBean) next.getSerializableExtra("intent_key")).getTitle());
    }

    @Test
    public void emptyNextPageKeepsTheTasksShown() {
        // 视频 gets a full page of 15 tasks, so the page after it is empty
        JsonArray adverts = server.list("adverts");
        JsonObject video = null;
        for (JsonElement e : adverts) {
            // The loop does not break, so the last type-2 advert is the template.
            if (e.getAsJsonObject().get("content_type").getAsString().equals("2")) video = e.getAsJsonObject();
        }
        // Starts at the current type-2 count so that exactly 15 exist: with 3 seeded, i runs from
        // 3 to 14 and adds 12. Each copy gets article_id 100 + i, a numbered title and location_id
        // "0".
        for (int i = serverTitles(a -> a.get("content_type").getAsString().equals("2")).size(); i < 15; i++) {
            JsonObject a = video.deepCopy();
            a.addProperty("article_id", String.valueOf(100 + i));
            a.addProperty("title", "视频任务 " + i);
            a.addProperty("location_id", "0");
            adverts.add(a);
        }
        List<String> videos = serverTitles(a -> a.get("content_type").getAsString().equals("2"));
        TaskActivity activity = openVideoBanner();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        TextView footer = (TextView) activity.findViewById(R.id.tv_footer);
        waitWithDelays(() -> shownTitles(list).size() == 15);
        // Position 15 is past the 15 tasks; selecting it asks for the next page, which is empty.
        list.setSelection(15);
        waitWithDelays(() -> activity.getString(R.string.footer_type_not_more).equals(footer.getText().toString()));
        assertEquals(videos, shownTitles(list));
    }
}
