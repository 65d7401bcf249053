package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A banner's task list (TaskActivity), as the home tab's filter icons open it. */
public class TaskListTest extends AppTestBase {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.setId("1");
        user.setShow_gift("0");
        EQFApplication.getInstance().SaveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** Like waitFor, but lets the screen's own delays (postDelayed) run out as time passes. */
    public static void waitWithDelays(Callable<Boolean> condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private TaskActivity open(String name, String href) {
        BannerBean banner = new BannerBean();
        banner.setEntity_name(name);
        banner.setHref(href);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key", banner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("intent_key", bundle);
        return Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
    }

    public static String titleAt(ListView list, int position) {
        return ((AdvBean) list.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void bannerListShowsItsContentTypeOnly() {
        TaskActivity activity = open("视频", "2");
        ListView list = (ListView) activity.findViewById(R.id.listView);
        waitWithDelays(() -> list.getAdapter().getCount() == 4);
        // three video adverts and the footer
        assertEquals("教育红包任务18", titleAt(list, 1));
        assertEquals("汽车红包任务16", titleAt(list, 0));
        assertEquals("汽车红包任务20", titleAt(list, 2));

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("18", ((AdvBean) next.getSerializableExtra("intent_key")).getArticle_id());
    }

    @Test
    public void emptyLoadMorePageKeepsTheList() {
        TaskActivity activity = open("图文", "1");
        ListView list = (ListView) activity.findViewById(R.id.listView);
        waitWithDelays(() -> list.getAdapter().getCount() == 16);
        // a full page of 15: scrolling to its end asks for the next page, which is empty
        list.setSelection(15);
        waitWithDelays(() -> ((TextView) activity.findViewById(R.id.tv_footer)).getText().toString().equals(activity.getString(R.string.footer_type_not_more)));
        assertEquals(16, list.getAdapter().getCount());
    }
}
