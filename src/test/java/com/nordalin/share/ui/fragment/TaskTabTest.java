package com.nordalin.share.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.activity.AdvDetailActivity;
import com.nordalin.share.utils.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.nordalin.share.ui.activity.TaskListTest.waitWithDelays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task hall tab: filter menus, the paged advert list and the new-user gift. */
public class TaskTabTest extends AppTestBase {

    public static class Host extends BaseActivity implements TaskTabFragment.LocationListener {
        boolean stopped;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, TaskTabFragment.newInstance()).commitNow();
        }

        public void onStopLocation() {
            stopped = true;
        }

        public void onStartLocation() {
        }
    }

    private Host activity;
    private RecyclerView list;

    private void openTab(String showGift) {
        UserBean user = new UserBean();
        user.setId("1");
        user.setShow_gift(showGift);
        EQFApplication.getInstance().SaveUserInfo(RuntimeEnvironment.getApplication(), user);
        activity = Robolectric.buildActivity(Host.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitWithDelays(() -> list.getAdapter().getItemCount() == 15 && list.getChildCount() > 0);
    }

    /** Opens the filter menu at index and returns its content (the menu view). */
    private ViewGroup openMenu(int index) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.etv_view);
        bar.getChildAt(index * 2).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitWithDelays(() -> popup.isShowing() && popup.getContentView().getHeight() > 0);
        return (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
    }

    private String title(int position) {
        return ((AdvBean) list.findViewHolderForAdapterPosition(position).itemView.getTag()).getTitle();
    }

    @Test
    public void filtersReloadTheListAndCityChoiceIsSaved() {
        openTab("0");
        ListView types = (ListView) openMenu(0).findViewById(R.id.listView);
        types.getChildAt(2).performClick(); // 视频
        waitWithDelays(() -> list.getAdapter().getItemCount() == 3);

        ViewGroup right = openMenu(2);
        ((GridView) right.findViewById(R.id.gv_diqu)).getChildAt(1).performClick(); // 上海
        right.findViewById(R.id.btn_sure).performClick();
        assertTrue(activity.stopped);
        assertEquals("2", AppPrefs.getInstance().getSavedCity(activity).getId());
        // 深圳's video advert is gone; the nationwide ones stay
        waitWithDelays(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("汽车红包任务16", title(0));
        assertEquals("教育红包任务18", title(1));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("18", ((AdvBean) next.getSerializableExtra("intent_key")).getArticle_id());
    }

    @Test
    public void newUserGiftShowsUntilConfirmed() {
        openTab("1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("0", AppPrefs.getInstance().getUser(activity).getShow_gift());
    }
}
