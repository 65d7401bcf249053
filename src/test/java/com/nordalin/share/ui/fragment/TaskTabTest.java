/*
 * Drives the task hall tab of the main screen: filter menus, the paged advert RecyclerView,
 * claiming an advert and the new-user gift dialog. openTab signs in a user whose show_gift decides
 * the gift dialog, taps the tab by its label and waits for a first page of 15 adverts. Rows are
 * found by the AdvBean each child view carries as its tag, so checks see only laid-out children.
 * Filter menus open as popup windows whose choices reload the list, and the chosen city is saved
 * to AppPrefs.
 */
package com.nordalin.share.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.ui.MainActivity;
import com.nordalin.share.ui.activity.AdvDetailActivity;
import com.nordalin.share.utils.AppPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task hall tab: filter menus, the paged advert list and the new-user gift. */
public class TaskTabTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView list;

    /** Starts the main screen as the launcher does for a signed-in user and opens the task hall. */
    private void openTab(String showGift) {
        UserBean user = new UserBean();
        user.setShow_gift(showGift);
        signIn(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTaskTab();
        list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The first page holds 15 adverts, and the wait also needs laid-out children because the
        // row helpers read the tags of child views.
        waitWithDelays(() -> list.getAdapter().getItemCount() == 15 && list.getChildCount() > 0);
    }

    private void tapTaskTab() {
        // Reused at a later point to tap the tab again while it is already selected.
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.ll_tab);
        for (int i = 0; i < bar.getChildCount(); i++) {
            ArrayList<View> label = new ArrayList<>();
            bar.getChildAt(i).findViewsWithText(label, activity.getString(R.string.tab_task), View.FIND_VIEWS_WITH_TEXT);
            if (!label.isEmpty()) bar.getChildAt(i).performClick();
        }
    }

    /** The list row of the advert. */
    private View row(String articleId) {
        // Only attached children are searched, so an advert scrolled out of view throws
        // AssertionError like a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((AdvBean) list.getChildAt(i).getTag()).getArticle_id().equals(articleId)) return list.getChildAt(i);
        }
        throw new AssertionError("no row for advert " + articleId);
    }

    private boolean greyed(String articleId) {
        ArrayList<View> title = new ArrayList<>();
        // Finds the row's title view by the advert title and compares its current text color with
        // colorGray.
        row(articleId).findViewsWithText(title, ((AdvBean) row(articleId).getTag()).getTitle(), View.FIND_VIEWS_WITH_TEXT);
        return ((TextView) title.get(0)).getCurrentTextColor() == activity.getResources().getColor(R.color.colorGray);
    }

    /** Opens the filter menu at index and returns its content (the menu view). */
    private ViewGroup openMenu(int index) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.etv_view);
        // Menu headers sit at even child positions of the bar, so menu 2 is child 4.
        bar.getChildAt(index * 2).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is taken from the application right after the click and counts as open only
        // once it shows and its content has a height.
        waitWithDelays(() -> popup.isShowing() && popup.getContentView().getHeight() > 0);
        return (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((AdvBean) list.getChildAt(i).getTag()).getTitle());
        }
        return titles;
    }

    /** Flicks the list upward at its end, as a finger does to see the next page. */
    private void flickAtTheEnd() {
        // Scrolls to the last item and idles so it is laid out before the gesture starts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 300 and moves up 50 pixels every 10 ms for five steps to y 50,
        // then lifts at 60 ms. Idling one second lets the resulting fling and load request run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 - i * 50, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void anEmptyNextPageAfterAFullOneKeepsTheList() {
        while (server.list("adverts").size() > 15) server.list("adverts").remove(15);
        openTab("0");
        flickAtTheEnd();
        waitFor(() -> "亲，没有更多数据了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15, list.getAdapter().getItemCount());
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // An empty next page must neither clear the list nor show the no-message view.
            if (f instanceof TaskTabFragment) assertEquals(View.GONE, f.getView().findViewById(R.id.view_no_message).getVisibility());
        }
    }

    @Test
    public void filtersReloadTheListAndCityChoiceIsSaved() {
        openTab("0");
        ListView types = (ListView) openMenu(0).findViewById(R.id.listView);
        types.getChildAt(2).performClick(); // 视频
        // serverTitles gives the titles of the server's adverts that match the predicate, here
        // those with content_type "2".
        List<String> videos = serverTitles(a -> a.get("content_type").getAsString().equals("2"));
        waitWithDelays(() -> list.getAdapter().getItemCount() == videos.size());

        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Location updates are being listened for until a city is chosen by hand.
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        ViewGroup right = openMenu(2);
        ((GridView) right.findViewById(R.id.gv_diqu)).getChildAt(1).performClick(); // 上海
        right.findViewById(R.id.btn_sure).performClick();
        // Confirming a city removes the location listeners and saves city id "2" as the chosen
        // city.
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
        assertEquals("2", AppPrefs.getInstance().getSavedCity(activity).getId());
        // the videos of 上海 and the nationwide ones
        List<String> shanghai = serverTitles(a -> a.get("content_type").getAsString().equals("2")
                && (a.get("location_id").getAsString().equals("0") || a.get("location_id").getAsString().equals("2")));
        // The city filter must remove some videos, or the wait below could pass on the earlier
        // list.
        assertTrue(shanghai.size() < videos.size());
        waitWithDelays(() -> shownTitles().equals(shanghai));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvDetailActivity.class.getName(), next.getComponent().getClassName());
        // The second row opens AdvDetailActivity with its AdvBean under intent_key, so the title
        // must match the second filtered title.
        assertEquals(shanghai.get(1), ((AdvBean) next.getSerializableExtra("intent_key")).getTitle());
    }

    @Test
    public void aClaimedAdvertIsGreyedInTheListAndAfterAReload() {
        openTab("0");
        assertFalse(greyed("1"));
        row("1").performClick();
        // The detail activity is built from the intent that the row click queued, and its claim
        // button is enabled only after loading.
        AdvDetailActivity detail = Robolectric.buildActivity(AdvDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View claim = detail.findViewById(R.id.btn_sure_lq);
        waitWithDelays(claim::isEnabled);
        claim.performClick();
        waitWithDelays(() -> greyed("1"));

        tapTaskTab(); // a reselect at the top reloads the list
        // After the reload, the server's copy marks advert 1 finished with if_finish "1", and the
        // row must stay grey.
        waitWithDelays(() -> "1".equals(((AdvBean) row("1").getTag()).getIf_finish()));
        assertTrue(greyed("1"));
    }

    @Test
    public void newUserGiftShowsUntilConfirmed() {
        openTab("1");
        // Exactly one dialog is shown at start for a user with show_gift "1".
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());
        // Confirming hides the dialog and saves the stored user with show_gift "0".
        assertEquals("0", AppPrefs.getInstance().getUser(activity).getShow_gift());
    }
}
