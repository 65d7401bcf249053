/*
 * Exercises the advert detail screen for adverts 1 to 4 on the seeded server: detail and content,
 * praise and favourite, comments and replies, the red packet paid after reading and answering, the
 * survey and condition screens, and sharing. Every test is signed in as user 1 and opens the
 * advert from a bean that holds only the article id, then waits until the server's detail has
 * arrived. What the screen shows is flattened by screen() into visible texts each followed by "|",
 * so an expectation such as "评论|2|" matches neighbouring texts in layout order. Payments are
 * checked both in tvMoney and in user 1's balance stored on the server.
 */
package com.nordalin.share.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdvDetailActivityTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
    }

    /** Opens the advert as the lists do, with its AdvBean under "intent_key". */
    private static AdvDetailActivity open(String articleId) {
        // Only the article id is set; everything the screen shows has to come from the server.
        AdvBean adv = new AdvBean();
        adv.setArticle_id(articleId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvDetailActivity.class).putExtra("intent_key", adv);
        final AdvDetailActivity activity = Robolectric.buildActivity(AdvDetailActivity.class, intent).setup().get();
        // bean is filled when the detail answer arrives, so after this wait each test starts from
        // a loaded screen.
        waitFor(() -> activity.bean != null);
        return activity;
    }

    /** The reader stays on the page until the reading progress is full. */
    private static void read() {
        // Advances the main looper's clock by ten seconds so the screen's delayed reading steps
        // run out; before that the claim button stays disabled. It moves the one shared looper, so
        // every open screen reads at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** The trimmed texts of all visible TextViews under the view, joined by "|". */
    private static String screen(View view) {
        // A view that is not VISIBLE drops out with all its children; a TextView stops the walk,
        // and EditText and Button count too since they extend it. A label "评论" followed by a count
        // "2" gives "评论|2|".
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString().trim() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Depth first, returns the first visible view of the type whose text contains text, or the
     * first of that type when text is null. With text given the view is cast to TextView, so only
     * TextView types may be searched by text.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().contains(text))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String screen(AdvDetailActivity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    private static String balance() {
        // Trailing zeros are stripped so a stored 13.00 compares as "13" and 12.50 as "12.5".
        return server.find("users", "id", "1").get("balance").getAsBigDecimal().stripTrailingZeros().toPlainString();
    }

    /** Answers the advert's question in QustionDialog with the option numbered answerId. */
    private static void answer(AdvDetailActivity activity, String answerId, int button) {
        // The claim button opens QustionDialog; the looper has to run so the fragment commits and
        // its view exists.
        activity.binding.btnSureLq.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QustionDialog")).getView();
        for (int id : new int[]{R.id.rb_question_one, R.id.rb_question_two, R.id.rb_question_three, R.id.rb_question_four}) {
            RadioButton rb = dialog.findViewById(id);
            // Each option's tag is a Map whose "value" is the answer id; the matching option is
            // clicked, then the given button, submit or cancel.
            if (answerId.equals(((Map<?, ?>) rb.getTag()).get("value"))) rb.performClick();
        }
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a comment in the dialog that the view ("我来说两句", or a comment's reply icon) opens. */
    private static void comment(View opener, String text) {
        opener.performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Types into the first visible EditText of the latest dialog and confirms with its
        // positive button.
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText(text);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingAnAdvertShowsItsDetailAndContent() {
        final AdvDetailActivity activity = open("1");
        // Title, time, read count 11, praise 0, share 0 and a packet of 0.50 appear in this order.
        waitFor(() -> screen(activity).contains("春季新品上市|2026-12-01 09:00|阅读|11|赞|0|分享|0|0.50|"));
        assertTrue(screen(activity).contains("评论|2|"));
        android.webkit.WebView web = (android.webkit.WebView) activity.binding.webView.getChildAt(0);
        // The content is loaded as data with a base URL into the WebView inside the webView
        // container.
        assertEquals("<p>春季新品上市：正文</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void praiseAndFavouriteChangeTheScreenAndAreKept() {
        final AdvDetailActivity activity = open("1");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Menu actions are triggered by id as a tap would; praise raises the count to 1, favourite
        // sets the bean's flag to "1" and changes the icon.
        toolbar.getMenu().performIdentifierAction(R.id.action_praise, 0);
        waitFor(() -> screen(activity).contains("赞|1|"));
        toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        waitFor(() -> "1".equals(activity.bean.getWhetherFavorite()));
        assertEquals(R.drawable.icon_adv_favorite_on, shadowOf(toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId());

        // A second screen reads both flags back from the server, so the change was stored there
        // and not only shown.
        final AdvDetailActivity again = open("1");
        waitFor(() -> screen(again).contains("赞|1|"));
        assertEquals("1", again.bean.getWhetherPraise());
        assertEquals("1", again.bean.getWhetherFavorite());
    }

    @Test
    public void commentsListRepliesAreWrittenAndPraised() {
        final AdvDetailActivity activity = open("1");
        // Only the first replies are listed at first, reply 8 missing; the link containing
        // "查看更多回复" loads the rest.
        waitFor(() -> screen(activity).contains("小刚|"));
        assertTrue(screen(activity).contains("网友7：回复7|"));
        assertFalse(screen(activity).contains("回复8"));
        find(activity.binding.lvComment, TextView.class, "查看更多回复").performClick();
        waitFor(() -> screen(activity).contains("网友8：回复8|"));

        // A comment of a single space is refused with the empty-content toast, so blank text
        // counts as empty.
        comment(activity.binding.tvIHaveComment, " ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        comment(activity.binding.tvIHaveComment, "说得好");
        // The new comment shows user 1's nickname, the count goes from 2 to 3, and the server
        // stores it as comment 9.
        waitFor(() -> screen(activity).contains("小明|") && screen(activity).contains("说得好|"));
        assertTrue(screen(activity).contains("评论|3|"));
        assertEquals("说得好", server.find("comments", "id", "9").get("comment_text").getAsString());

        // The new comment is the first row; praising it shows 1 and the server records a praise
        // for comment 9.
        final TextView praise = activity.binding.lvComment.getChildAt(0).findViewById(R.id.tv_give_up);
        praise.performClick();
        waitFor(() -> "1".equals(praise.getText().toString()));
        assertEquals("9", server.list("comment_praises").get(0).getAsJsonObject().get("com_id").getAsString());

        // A reply through the row's icon shows as "小明：同意" while the count stays at 3, so replies
        // are not counted as comments.
        comment(activity.binding.lvComment.getChildAt(0).findViewById(R.id.iv_comment), "同意");
        waitFor(() -> screen(activity).contains("小明：同意|"));
        assertTrue(screen(activity).contains("评论|3|"));
    }

    @Test
    public void aCommentWithFewRepliesShowsNoMoreRepliesLinkAfterANewCommentMovesItDown() {
        final AdvDetailActivity activity = open("1");
        waitFor(() -> screen(activity).contains("学习了|"));
        // A reply goes to the top comment first; the new comment then pushes "学习了" to row 1, whose
        // more-replies link must stay GONE while row 2's link is shown, so the link has to follow
        // the comment now in each row.
        comment(activity.binding.lvComment.getChildAt(0).findViewById(R.id.iv_comment), "同意");
        waitFor(() -> screen(activity).contains("小明：同意|"));
        comment(activity.binding.tvIHaveComment, "说得好");
        waitFor(() -> screen(activity).contains("说得好|"));
        View row = activity.binding.lvComment.getChildAt(1);
        assertEquals("学习了", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_second_comment).getVisibility());
        assertEquals(View.VISIBLE, activity.binding.lvComment.getChildAt(2).findViewById(R.id.tv_second_comment).getVisibility());
    }

    @Test
    public void aReadAdvertPaysItsRedPacketAfterTheRightAnswer() {
        // Advert 1 pays 0.50 once read: 12.5 becomes 13. Advert 2 asks a question, and the right
        // answer "2" pays 1.00: 13 becomes 14, after which its button is disabled.
        AdvDetailActivity plain = open("1");
        assertFalse(plain.binding.btnSureLq.isEnabled());
        read();
        plain.binding.btnSureLq.performClick();
        waitFor(() -> "0.50".equals(plain.binding.tvMoney.getText().toString()));
        assertEquals("13", balance());

        AdvDetailActivity question = open("2");
        read();
        answer(question, "2", R.id.btn_submit);
        waitFor(() -> "1.00".equals(question.binding.tvMoney.getText().toString()));
        assertEquals("14", balance());
        assertFalse(question.binding.btnSureLq.isEnabled());
    }

    @Test
    public void aWrongAnswerPaysNothingAndReadingAgainStartsOver() {
        AdvDetailActivity activity = open("2");
        read();
        // The wrong answer "3" gets a toast and the balance stays 12.5; cancelling the dialog
        // resets the progress to 0 and disables the button again.
        answer(activity, "3", R.id.btn_submit);
        waitFor(() -> "回答错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.5", balance());
        answer(activity, "3", R.id.btn_cancel);
        assertEquals(0, activity.binding.donutProgress.getProgress());
        assertFalse(activity.binding.btnSureLq.isEnabled());
    }

    @Test
    public void aPacketIsPaidOnceOnly() {
        // Both screens of advert 1 are read together since read() moves the shared looper; only
        // the first claim pays, the second gets the already-claimed toast, the balance ends at 13
        // and a fresh screen shows the button disabled.
        AdvDetailActivity first = open("1");
        AdvDetailActivity second = open("1");
        read();
        first.binding.btnSureLq.performClick();
        waitFor(() -> "0.50".equals(first.binding.tvMoney.getText().toString()));
        second.binding.btnSureLq.performClick();
        waitFor(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13", balance());
        assertFalse(open("1").binding.btnSureLq.isEnabled());
    }

    @Test
    public void aSurveyOrConditionAdvertOpensItsScreenFirst() {
        // Advert 3's claim starts ResearchReportActivity with the detail bean under "bundle_key"
        // inside "intent_key"; advert 4's starts QuestionConditionActivity with its advert_id.
        // Returning result code 1001 then pays advert 4's 0.30.
        AdvDetailActivity survey = open("3");
        read();
        survey.binding.btnSureLq.performClick();
        Intent started = shadowOf(survey).getNextStartedActivity();
        assertEquals("com.nordalin.share.ui.activity.ResearchReportActivity", started.getComponent().getClassName());
        assertEquals("3", ((com.nordalin.share.bean.AdvDetailBean) started.getBundleExtra("intent_key").getSerializable("bundle_key")).getArticle_id());

        AdvDetailActivity condition = open("4");
        read();
        condition.binding.btnSureLq.performClick();
        started = shadowOf(condition).getNextStartedActivity();
        assertEquals("com.nordalin.share.ui.activity.QuestionConditionActivity", started.getComponent().getClassName());
        assertEquals("4", started.getBundleExtra("intent_key").getString("advert_id"));
        shadowOf(condition).receiveResult(started, 1001, null);
        waitFor(() -> "0.30".equals(condition.binding.tvMoney.getText().toString()));
    }

    @Test
    public void shareCopiesTheLinkAndAWeChatShareIsCounted() {
        final AdvDetailActivity activity = open("1");
        activity.binding.tvShare.performClick();
        // The fragment exists before its view is created, so the wait checks both.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null
                && activity.getSupportFragmentManager().findFragmentByTag("ShareDialog").getView() != null);
        GridView grid = activity.getSupportFragmentManager().findFragmentByTag("ShareDialog").getView().findViewById(R.id.my_share_menu_gv);
        assertEquals(8, grid.getAdapter().getCount());
        // Of the eight share entries, position 6 copies the link with the advert and share ids to
        // the clipboard.
        grid.performItemClick(null, 6, 6);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.app-service.example/advert/share?id=1&share_id=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The first share raises the count to 1 and pays 0.10, from 12.5 to 12.6. With the daily
        // limit set to 1, the second share gets the limit toast, and both the count and the
        // balance stay unchanged.
        ResearchReportActivityTest.weChatShare(activity, () -> activity.binding.ivWxHy.performClick());
        waitFor(() -> screen(activity).contains("分享|1|"));
        assertEquals("12.6", balance());

        server.db.getAsJsonObject("advert_share").addProperty("daily_limit", 1);
        ResearchReportActivityTest.weChatShare(activity, () -> activity.binding.ivWxHy.performClick());
        waitFor(() -> "今日分享奖励已达上限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.find("adverts", "article_id", "1").get("shareCount").getAsString());
        assertEquals("12.6", balance());
    }
}
