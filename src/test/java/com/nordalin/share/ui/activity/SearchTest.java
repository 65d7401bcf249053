package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.nordalin.share.ui.activity.TaskListTest.titleAt;
import static com.nordalin.share.ui.activity.TaskListTest.waitWithDelays;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search: the history screen and the keyword's result list. */
public class SearchTest extends AppTestBase {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.setId("1");
        user.setShow_gift("0");
        EQFApplication.getInstance().SaveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    private SearchResultActivity results(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("intent_key", key);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void searchSavesHistoryAndListsTheMatchingAdverts() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView field = (TextView) search.findViewById(R.id.search_src_text);
        field.setText("汽车");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("汽车,", AppPrefs.getInstance().getHistory(search));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());

        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_search_ad_list);
        waitWithDelays(() -> list.getAdapter().getCount() == 6);
        assertEquals("汽车红包任务4", titleAt(list, 0));
        assertEquals("汽车红包任务20", titleAt(list, 4));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        SearchResultActivity activity = results("红包");
        ListView list = (ListView) activity.findViewById(R.id.lv_search_ad_list);
        waitWithDelays(() -> list.getAdapter().getCount() == 16);
        list.setSelection(15);
        waitWithDelays(() -> list.getAdapter().getCount() == 21);
        assertEquals("餐饮红包任务1", titleAt(list, 0));
        assertEquals("汽车红包任务20", titleAt(list, 19));
        assertEquals(activity.getString(R.string.footer_type_not_more), ((TextView) activity.findViewById(R.id.tv_footer)).getText().toString());
    }

    @Test
    public void deletingAHistoryRowRemovesOnlyThatRow() {
        AppPrefs.getInstance().setHistory("汽车,房产,餐饮,", RuntimeEnvironment.getApplication());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = (ListView) search.findViewById(R.id.lv);
        waitWithDelays(() -> list.getChildCount() == 3);
        list.getChildAt(1).findViewById(R.id.iv_close).performClick();
        assertEquals("汽车,餐饮,", AppPrefs.getInstance().getHistory(search));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("餐饮", list.getAdapter().getItem(1));
    }
}
