package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageFavoriteTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
    }

    /** Selects the tab, lets the page's delayed first load run and waits for its rows. */
    private ListView showPage(FragmentActivity activity, int pagerId, int position, int rows) {
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        final ListView list = (ListView) page.getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() - 1 == rows);
        return list;
    }

    private String rowText(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    @Test
    public void messageTabsListTheUsersMessagesOfEachKind() {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        ListView all = showPage(activity, R.id.view_pager, 0, 4);
        assertEquals("您分享的广告获得了0.5元收益", rowText(all, 0, R.id.message_title));
        ListView sign = showPage(activity, R.id.view_pager, 2, 1);
        assertEquals("今日签到成功，获得0.1元", rowText(sign, 0, R.id.message_title));
    }

    @Test
    public void favouritesAreListedPerTypeAndOpenTheAdvert() {
        server.list("adverts").add(new JsonParser().parse("{\"article_id\":\"901\",\"title\":\"夏日调查报告\",\"content_type\":\"4\",\"index_stick\":\"0\",\"is_special_recommend\":\"0\"}"));
        server.list("adverts").add(new JsonParser().parse("{\"article_id\":\"902\",\"title\":\"新店开业\",\"content_type\":\"1\",\"index_stick\":\"0\",\"is_special_recommend\":\"0\"}"));
        for (String id : new String[]{"901", "902"}) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", "1");
            f.addProperty("advert_id", id);
            server.list("favorites").add(f);
        }
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class)).setup().get();
        showPage(activity, R.id.viewPager, 0, 2);
        ListView reports = showPage(activity, R.id.viewPager, 2, 1);
        assertEquals("夏日调查报告", rowText(reports, 0, R.id.favorites_title));

        reports.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", ((AdvBean) next.getSerializableExtra("intent_key")).getArticle_id());
    }
}
