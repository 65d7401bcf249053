/*
 * Answers the two-question condition quiz of advert 4 against the test server and checks what each
 * outcome does to the balance and to the advert. open waits until both questions are laid out,
 * pick taps one radio option, and submit fires the toolbar action. The balance starts at 12.5, so
 * a pass ends at 12.7 (+0.20) and a fail at 12.55 (+0.05).
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionConditionActivityTest extends AppTestBase {

    @Before
    public void signedInUser() {
        signIn();
    }

    /** Started as AdvDetailActivity starts it for the advert with a condition quiz. */
    private static QuestionConditionActivity open() {
        // The ids go into a Bundle stored under "intent_key", which is the shape the screen reads
        // when AdvDetailActivity starts it.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", "1");
        bundle.putString("advert_id", "4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionConditionActivity.class).putExtra("intent_key", bundle);
        QuestionConditionActivity a = Robolectric.buildActivity(QuestionConditionActivity.class, intent).setup().get();
        // Two children in ll_question mean both questions have loaded; picking earlier would hit
        // missing views.
        waitFor(() -> ((LinearLayout) a.findViewById(R.id.ll_question)).getChildCount() == 2);
        return a;
    }

    /** Taps option (0-3) of question (0-based). */
    private static void pick(QuestionConditionActivity a, int question, int option) {
        // Inside each question block, child 1 holds the options, so an option index outside 0 to 3
        // fails before any tap.
        ViewGroup block = (ViewGroup) ((LinearLayout) a.findViewById(R.id.ll_question)).getChildAt(question);
        ((RadioButton) ((ViewGroup) block.getChildAt(1)).getChildAt(option)).performClick();
    }

    private static void submit(QuestionConditionActivity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_tijiao, 0);
    }

    private static double balance() {
        return server.find("users", "id", "1").get("balance").getAsDouble();
    }

    @Test
    public void rightAnswersInAnyTapOrderPassTheQuiz() {
        QuestionConditionActivity a = open();
        // Question 1 gets option 0 and then option 2, so the last tap counts. Answering question 1
        // before question 0 still passes.
        pick(a, 1, 0);
        pick(a, 0, 1);
        pick(a, 1, 2);
        submit(a);
        waitFor(a::isFinishing);
        assertEquals(QuestionConditionActivity.FLAG_SUCCESS, shadowOf(a).getResultCode());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("0.20"));
        // 12.5 + 0.20 = 12.7, the same amount the toast reports.
        assertEquals(12.7, balance(), 1e-9);
    }

    @Test
    public void aWrongAnswerEndsTheAdvertsPacket() {
        QuestionConditionActivity a = open();
        pick(a, 0, 0);
        pick(a, 1, 0);
        submit(a);
        waitFor(a::isFinishing);
        assertEquals(QuestionConditionActivity.FLAG_FAIL, shadowOf(a).getResultCode());
        // A wrong answer still pays 0.05: 12.5 + 0.05 = 12.55.
        assertEquals(12.55, balance(), 1e-9);

        AdvBean adv = new AdvBean();
        adv.setArticle_id("4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvDetailActivity.class).putExtra("intent_key", adv);
        // Reopening the detail screen for the same advert shows that the failed quiz ended its
        // packet: the claim button reads as claimed and is disabled.
        final AdvDetailActivity reopened = Robolectric.buildActivity(AdvDetailActivity.class, intent).setup().get();
        waitFor(() -> "已领取".equals(reopened.binding.btnSureLq.getText().toString()));
        assertFalse(reopened.binding.btnSureLq.isEnabled());
    }

    @Test
    public void anUnansweredQuestionIsRefused() {
        QuestionConditionActivity a = open();
        pick(a, 0, 1);
        submit(a);
        // finishRequests lets any sent request complete, so the screen staying open is a refusal
        // and not a reply that is still pending.
        finishRequests();
        assertFalse(a.isFinishing());
        assertEquals(12.5, balance(), 1e-9);
    }
}
