/*
 * Robolectric test of the four-step profile form, which saves the profile, pays an award and opens
 * the main screen. pick opens a row's wheel dialog and accepts its first option. next builds the
 * activity that the previous step started. tapCell clicks a grid cell once the grid has its
 * adapter. Each step is driven in turn, and the industry picker's result is handed back to step
 * two by hand. The test ends by checking the toast, the started main screen and the fields stored
 * for user 1 on the fake server.
 */
package com.nordalin.share.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.ui.MainActivity;
import com.nordalin.share.ui.view.dialog.InformationDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileCompleteTest extends AppTestBase {

    /** Taps a row and takes the wheel's first option. */
    private static void pick(Activity step, int row) {
        // Comparing the latest dialog before and after the tap proves the tap opened a new wheel,
        // rather than reusing an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        step.findViewById(row).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel != before);
        ((AlertDialog) wheel).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the choice reach the row's text before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The next step is built from the intent the previous step started, so any extras it
        // passes are kept.
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void tapCell(final Activity step, int grid, int position) {
        final GridView view = (GridView) step.findViewById(grid);
        // The grid's adapter may be set only after a load, so the click waits for it.
        waitFor(() -> view.getAdapter() != null);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    @Test
    public void fourStepsSaveTheProfilePayTheAwardAndOpenMain() {
        signIn();
        final UserBaseInfoOneActivity one = Robolectric.buildActivity(UserBaseInfoOneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserBaseInfoOneActivity.class)).setup().get();
        // Step one loads its bean asynchronously, and choices are made only after it is present.
        waitFor(() -> one.bean != null);
        ((RadioButton) one.findViewById(R.id.rb_man)).setChecked(true);
        one.findViewById(R.id.btn_step_one).performClick();
        // A gender alone does not pass: the age range is checked first.
        assertEquals("请选择您的年龄段", ShadowToast.getTextOfLatestToast());
        for (int row : new int[]{R.id.stv_age, R.id.stv_tall, R.id.stv_weight, R.id.stv_hk, R.id.stv_children_k, R.id.stv_jzqk, R.id.stv_cx}) {
            pick(one, row);
        }
        assertEquals("18-25岁", ProfileUserInfoTest.row(one, R.id.stv_age));
        one.findViewById(R.id.btn_step_one).performClick();

        final UserBaseInfoTwoActivity two = next(one, UserBaseInfoTwoActivity.class);
        waitFor(() -> two.bean != null);
        pick(two, R.id.stv_education);
        // Choosing on step two leaves step one's age row as it was.
        assertEquals("18-25岁", ProfileUserInfoTest.row(one, R.id.stv_age));
        pick(two, R.id.stv_post);
        pick(two, R.id.stv_income);
        two.findViewById(R.id.stv_industry).performClick();
        Intent toIndustry = shadowOf(two).getNextStartedActivity();
        IndustryActivity industry = Robolectric.buildActivity(IndustryActivity.class, toIndustry).setup().get();
        ListView list = (ListView) industry.findViewById(R.id.listView);
        // The second industry is chosen, and its result code and intent are passed to step two
        // with receiveResult, which stands in for the framework's result delivery.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(two).receiveResult(toIndustry, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
        assertEquals("制造业", ProfileUserInfoTest.row(two, R.id.stv_industry));
        two.findViewById(R.id.btn_step_one).performClick();

        UserBaseInfoThreeActivity three = next(two, UserBaseInfoThreeActivity.class);
        // Cells 0 and 2 are chosen, and the server stores hobby as "1,3", so each stored value is
        // the cell position plus one.
        tapCell(three, R.id.gv_hobby, 0);
        tapCell(three, R.id.gv_hobby, 2);
        three.findViewById(R.id.btn_step_one).performClick();

        final UserBaseInfoFourActivity four = next(three, UserBaseInfoFourActivity.class);
        tapCell(four, R.id.gv_go_shop, 0);
        four.findViewById(R.id.btn_step_one).performClick();
        // Step four refuses to finish until at least one finance cell is chosen, even with a
        // shopping cell picked.
        assertEquals("请至少选择一种理财方式", ShadowToast.getTextOfLatestToast());
        tapCell(four, R.id.gv_finance, 1);
        four.findViewById(R.id.btn_step_one).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InformationDialog);
        // Confirming the information dialog pays the award, starts the main screen and finishes
        // the earlier steps, as the asserts below require.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        assertEquals("恭喜您获取5.00元红包，红包已入账", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(four).getNextStartedActivity().getComponent().getClassName());
        assertTrue(one.isFinishing());
        JsonObject user = server.find("users", "id", "1");
        assertEquals("1", user.get("is_faceinfo").getAsString());
        // The profile flag, balance and stored choices are checked on the server. work "2" follows
        // from the second industry, and education "1" from the wheel's first option.
        assertEquals(17.5, user.get("balance").getAsDouble(), 0.001);
        assertEquals("2", user.get("work").getAsString());
        assertEquals("1,3", user.get("hobby").getAsString());
        assertEquals("1", user.get("education").getAsString());
    }
}
