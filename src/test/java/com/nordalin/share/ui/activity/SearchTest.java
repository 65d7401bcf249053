/*
 * Covers search from typing a keyword through to the paged result list. SearchActivity stores the
 * keyword in the AppPrefs history and starts SearchResultActivity with it. The result list loads
 * pages of 15 adverts each time it is scrolled to its end. Expected titles come from the server's
 * adverts filtered in the same way, so the tests follow the seeded data and not fixed lists. A
 * banner opens the same result screen for a category instead of a keyword.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.BannerBean;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: the history screen and the keyword's result list with its pages. */
public class SearchTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
    }

    private ListView results(String key) {
        // The keyword travels as the "intent_key" string extra, the same extra SearchActivity is
        // checked to send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("intent_key", key);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        return (ListView) activity.findViewById(R.id.lv_search_ad_list);
    }

    private static String footer(ListView list) {
        // The footer is found from the root view, not from the list, so it is read wherever it
        // sits in the screen.
        return ((TextView) list.getRootView().findViewById(R.id.tv_footer)).getText().toString();
    }

    @Test
    public void searchSavesHistoryAndListsTheMatchingAdverts() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView field = (TextView) search.findViewById(R.id.search_src_text);
        field.setText("汽车");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // History is stored as one string in which every keyword is followed by a comma, so a
        // single search gives "汽车,".
        assertEquals("汽车,", AppPrefs.getInstance().getHistory(search));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());

        ListView list = results(intent.getStringExtra("intent_key"));
        List<String> cars = serverTitles(a -> a.get("title").getAsString().contains("汽车"));
        waitWithDelays(() -> shownTitles(list).size() == cars.size());
        assertEquals(cars, shownTitles(list));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        List<String> all = serverTitles(a -> a.get("title").getAsString().contains("红包"));
        // With 16 to 29 matches, the list needs exactly two pages: 15 first, then the rest.
        assertTrue(all.size() > 15 && all.size() < 30);
        ListView list = results("红包");
        waitWithDelays(() -> shownTitles(list).size() == 15);
        // Selecting row 15, just past the first page, scrolls to the end, and that triggers the
        // next page.
        list.setSelection(15);
        waitWithDelays(() -> shownTitles(list).size() == all.size());
        assertEquals(all, shownTitles(list));
        assertEquals(list.getContext().getString(R.string.footer_type_not_more), footer(list));
    }

    @Test
    public void emptyLoadMorePageKeepsTheList() {
        List<String> tasks = serverTitles(a -> a.get("title").getAsString().contains("红包任务"));
        // Exactly 15 matches fill the first page, so the second request returns nothing.
        assertEquals(15, tasks.size());
        ListView list = results("红包任务");
        waitWithDelays(() -> shownTitles(list).size() == 15);
        // a full page: scrolling to its end asks for the next page, which is empty
        list.setSelection(15);
        waitWithDelays(() -> footer(list).equals(list.getContext().getString(R.string.footer_type_not_more)));
        // An empty page must change the footer only and leave the 15 rows as they were.
        assertEquals(tasks, shownTitles(list));
    }

    @Test
    public void deletingAHistoryRowRemovesOnlyThatRow() {
        AppPrefs.getInstance().setHistory("汽车,房产,餐饮,", RuntimeEnvironment.getApplication());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = (ListView) search.findViewById(R.id.lv);
        waitWithDelays(() -> list.getChildCount() == 3);
        // The close icon of the middle row removes "房产" only; its neighbours and their order stay.
        list.getChildAt(1).findViewById(R.id.iv_close).performClick();
        assertEquals("汽车,餐饮,", AppPrefs.getInstance().getHistory(search));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("餐饮", list.getAdapter().getItem(1));
    }

    @Test
    public void categoryRefreshAfterLoadMoreShowsTheFirstPageAgain() {
        // category 1 gets 18 adverts: a page of 15 and one of 3
        JsonArray adverts = server.list("adverts");
        // Each copy keeps the first advert's category and gets a new id from 100 to 111. The 18
        // asserted below are therefore 6 seeded adverts plus these 12.
        JsonObject first = adverts.get(0).getAsJsonObject();
        for (int i = 0; i < 12; i++) {
            JsonObject a = first.deepCopy();
            a.addProperty("article_id", String.valueOf(100 + i));
            a.addProperty("title", "新品 " + i);
            adverts.add(a);
        }
        List<String> all = serverTitles(a -> a.get("category_id").getAsString().equals("1"));
        assertEquals(18, all.size());
        BannerBean banner = new BannerBean();
        banner.setEntity_name("新品");
        // The banner's href carries the category id "1" that the result screen lists.
        banner.setHref("1");
        SearchResultActivity activity = openWith(SearchResultActivity.class, banner);
        ListView list = (ListView) activity.findViewById(R.id.lv_search_ad_list);
        waitWithDelays(() -> shownTitles(list).size() == 15);
        list.setSelection(15);
        waitWithDelays(() -> shownTitles(list).size() == 18);
        assertEquals(all, shownTitles(list));

        // pulling the list down loads it anew from its first page
        ((SuperRefreshLayout) activity.findViewById(R.id.refresh_layout)).onRefresh();
        // A refresh must replace the 18 loaded rows with the first 15, not add to them.
        waitWithDelays(() -> shownTitles(list).equals(all.subList(0, 15)));
    }
}
