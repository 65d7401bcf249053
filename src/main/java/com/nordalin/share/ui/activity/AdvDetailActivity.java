/*
 * Shows one advert article fetched from the server and handles what a reader does with it: praise,
 * favourite, comment, reply, page through comments, share, and claim a red packet after a timed
 * reading. Every request goes through post(), which encrypts the parameter map as JSON under
 * ApiUrls.channel and tags the call with a request code. onSuccessResult decrypts each reply and
 * dispatches on that code. The DETAIL reply sets bean, and the menu and every tap do nothing until
 * it has arrived. Claiming can pass through ResearchReportActivity, QuestionConditionActivity or
 * QustionDialog, whose results come back through onActivityResult, submitAnswer and AgainRead.
 */
package com.nordalin.share.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.databinding.DataBindingUtil;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.AdvDetailBean;
import com.nordalin.share.bean.AdvDetailCommentBean;
import com.nordalin.share.bean.AdvShareBean;
import com.nordalin.share.bean.DialogShareMenuBean;
import com.nordalin.share.bean.result.AdvDetailCommentBeanResult;
import com.nordalin.share.bean.result.AdvDetailDataBeanResult;
import com.nordalin.share.bean.result.AdvShareBeanResult;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.bean.result.RedPackBeanResult;
import com.nordalin.share.databinding.ActivityAdvDetailBinding;
import com.nordalin.share.event.RefreshEvent;
import com.nordalin.share.event.TaskRefreshEvent;
import com.nordalin.share.event.WeiboShareResultEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.AdvDetailCommentAdapter;
import com.nordalin.share.ui.view.dialog.QCodeDialog;
import com.nordalin.share.ui.view.dialog.QustionDialog;
import com.nordalin.share.ui.view.dialog.ShareDialog;
import com.nordalin.share.apshare.ShareEntryActivity;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.wxapi.WXEntryActivity;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.LoadComment;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ShareListener;
import com.nordalin.share.utils.ShareUtils;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.social.UMPlatformData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告详情: the article, its praise and favourite, its comments and, once read, its red packet.
 */
public class AdvDetailActivity extends BaseActivity implements ResultCallback.ResultListener,
        QustionDialog.AnswerCallback, AdvDetailCommentAdapter.OnCommentListener, View.OnClickListener,
        ShareDialog.ItemClickListener, ShareListener {

    /**
     * Request codes passed to post() and returned to onSuccessResult, where each one picks the
     * parser and the handling. They must stay distinct.
     */
    private static final int DETAIL = 1, PRAISE = 2, FAVORITE = 3, COMMENT = 4, COMMENT_FIRST = 5,
            COMMENT_MORE = 6, COMMENT_PRAISE = 7, CHECK_ANSWER = 8, RED_PACKED = 9, SHARE = 10, SHARE_STATUS = 11, REPLY = 12;
    /** ShareDialog's targets (as in ResearchReportActivity), and WeChat friends, which only its icon offers. */
    private static final int WX_PYQ = 0, Sina_WB = 1, Alipay = 2, QQ = 3, QQ_Zone = 4, Code = 5, Copy = 6, System = 7, WX_HY = 8;
    /**
     * Used as request codes for startActivityForResult, but onActivityResult branches on the
     * result code alone.
     */
    private static final int REQUEST_REPORT = 1, REQUEST_CONDITION = 2;
    /** 每页评论条数 */
    private static final int PAGE_SIZE = 10;

    /**
     * Bound to activity_adv_detail; setAdvDetail ties its views to bean, and bean.notifyChange
     * refreshes them.
     */
    ActivityAdvDetailBinding binding;
    private Toolbar toolbar;
    /**
     * Read from the "intent_key" extra before the first request; params() takes only its article
     * id from it.
     */
    AdvBean advBean;
    /**
     * Stays null until the DETAIL reply has been parsed.
     */
    AdvDetailBean bean;
    private AdvDetailCommentAdapter adapter;
    /**
     * The list the adapter was built with; showComments checks whether it is empty after passing
     * new rows to the adapter.
     */
    private List<AdvDetailCommentBean> comments = new ArrayList<>();
    /**
     * The comment whose praise request is in flight. A later setGiveUp replaces it, and the
     * COMMENT_PRAISE reply increments whichever comment is held then.
     */
    private AdvDetailCommentBean praiseComment;
    /**
     * Index of the last comment page loaded: 0 after the first page, then one more for each
     * appended page.
     */
    private int commentPage = 0;
    /**
     * Its order must match WX_PYQ..System, because ShareDialog reports the tapped position and
     * onItemClick compares it with those constants.
     */
    private List<DialogShareMenuBean> share_menu_list = new ArrayList<>();
    /**
     * Set by each SHARE reply, which may leave it null. onItemClick and share() read it.
     */
    private AdvShareBean advShareBean;
    /**
     * Set only when tvShare opens the ShareDialog; onItemClick dismisses it if one exists.
     */
    private ShareDialog dialog;
    /** The target of the icon tapped, or -1 for tvShare's ShareDialog. */
    private int shareTarget;
    /**
     * QQ and QZone share callbacks. A completed share is reported through share(), and
     * onActivityResult passes this listener to the Tencent SDK.
     */
    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            share();
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.getInstance().showToast(mContext, "");
        }

        @Override
        public void onCancel() {
            ToastUtils.getInstance().showToast(mContext, "");
        }
    };
    /**
     * Created together with the activity, so the runnables it posts run on the UI thread.
     */
    private Handler handler = new Handler();
    /** 阅读进度: ten steps of a second each, then the red packet can be claimed. */
    private Runnable reading = new Runnable() {
        @Override
        public void run() {
            // Each tick adds 10 and reposts itself one second later until the maximum is reached.
            // With a maximum of 100 the progress runs 10, 20 … 100, and the tenth tick enables the
            // claim button.
            binding.donutProgress.setProgress(binding.donutProgress.getProgress() + 10);
            if (binding.donutProgress.getProgress() < binding.donutProgress.getMax()) {
                handler.postDelayed(this, 1000);
            } else {
                binding.btnSureLq.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout and returns its binding in one call.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_adv_detail);
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        initToolbarNav(toolbar);
        // The menu holds the praise and favourite items, whose icons showStates sets.
        toolbar.inflateMenu(R.menu.adv_detail_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (bean != null) {
                    // The item id picks both the URL and the request code, and both requests use
                    // the same params. Any item other than praise is sent as a favourite.
                    post(item.getItemId() == R.id.action_praise ? ApiUrls.advertPraise : ApiUrls.advertFavorite,
                            params(), item.getItemId() == R.id.action_praise ? PRAISE : FAVORITE);
                }
                return true;
            }
        });
        // The adapter calls setGiveUp and setOnComment back on this activity.
        adapter = new AdvDetailCommentAdapter(mContext, comments);
        adapter.setOnCommentListener(this);
        binding.lvComment.setAdapter(adapter);
        binding.btnSureLq.setOnClickListener(this);
        binding.tvIHaveComment.setOnClickListener(this);
        binding.tvMoreComment.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        binding.ivWxPyq.setOnClickListener(this);
        binding.ivWxHy.setOnClickListener(this);
        binding.ivWb.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        // One entry per ShareDialog position, from WX_PYQ (0) to System (7); only the QQ entry has
        // a label.
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_pengyouquan));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_sinaweibo));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_alipay));
        share_menu_list.add(new DialogShareMenuBean("QQ", R.drawable.share_qq));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_qzone));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_qcode));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_copy));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_more));
        // Needed for onWBShareEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must be set before params() is first called on the next line.
        advBean = (AdvBean) getIntent().getSerializableExtra("intent_key");
        post(ApiUrls.advertDetail, params(), DETAIL);
    }

    /**
     * Builds a new map on each call so that callers can add their own keys without affecting other
     * requests.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userBean.getId());
        params.put("advert_id", advBean.getArticle_id());
        return params;
    }

    /**
     * The third ResultCallback argument is false here, whereas FeedbackActivity passes true.
     */
    private void post(String url, Map<String, Object> params, int requestCode) {
        OkHttpUtils.post()
                .addParams(ApiUrls.channel, CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params)))
                .url(url)
                .build().execute(new ResultCallback(this, requestCode, false));
    }

    @Override
    public void onClick(View v) {
        // Ignores every tap until the DETAIL reply has set bean.
        if (bean == null) {
            return;
        }
        if (v == binding.btnSureLq) {
            claim();
        } else if (v == binding.tvIHaveComment) {
            showCommentDialog("");
        } else if (v == binding.tvMoreComment) {
            // The spinner is hidden again by showComments, or by onFaileResult if the request
            // fails.
            binding.pbMoreCommentLoading.setVisibility(View.VISIBLE);
            Map<String, Object> params = params();
            // Asks for the page after the last one loaded: after the first page commentPage is 0,
            // so index_num is 1, and a successful reply sets commentPage to 1.
            params.put("index_num", commentPage + 1);
            post(ApiUrls.firstCommentIndex, params, COMMENT_MORE);
        } else {
            // 分享: tvShare opens ShareDialog, each icon goes straight to its target.
            shareTarget = v == binding.ivWxPyq ? WX_PYQ : v == binding.ivWxHy ? WX_HY : v == binding.ivWb ? Sina_WB
                    : v == binding.ivMore ? System : -1;
            // The share data is fetched again on each tap, before any target is used.
            post(ApiUrls.advertShare, params(), SHARE);
        }
    }

    /** 分享渠道: a tap in ShareDialog, or an icon's target. */
    @Override
    public void onItemClick(int position) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Both entry activities then report a finished share back through share().
        WXEntryActivity.setOnShareListener(this);
        ShareEntryActivity.setOnShareListener(this);
        if (position == QQ) {
            // The QQ result arrives in mIUiListener, through the Tencent.onActivityResultData call
            // in onActivityResult.
            ShareUtils.shareToQQ(this, advShareBean, mIUiListener);
        } else if (position == QQ_Zone) {
            ShareUtils.shareToQZone(this, advShareBean, mIUiListener);
        } else if (position == Sina_WB) {
            Constants.weiboShareFrom = 0;
            startActivity(new Intent(mContext, WBEntryActivity.class));
            // Shares only if the Weibo app is installed; a WeiboShareException is printed and
            // dropped.
            try {
                if (EQFApplication.getInstance().mIWeiboShareAPI.isWeiboAppInstalled()) {
                    EQFApplication.getInstance().mIWeiboShareAPI.registerApp();
                    ShareUtils.shareToWeibo(this, advShareBean);
                } else {
                    ToastUtils.getInstance().showToast(mContext, "");
                }
            } catch (WeiboShareException e) {
                e.printStackTrace();
            }
        } else if (position == Alipay) {
            ShareUtils.shareToAlipay(mContext, advShareBean);
        } else if (position == Copy) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", advShareBean.getShare_url()));
            ToastUtils.getInstance().showToast(mContext, "");
        } else if (position == Code) {
            // The QR code dialog receives the share URL under "bundle_key".
            QCodeDialog qCodeDialog = QCodeDialog.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", advShareBean.getShare_url());
            qCodeDialog.setArguments(bundle);
            qCodeDialog.show(getSupportFragmentManager(), "QCodeDialog");
        } else if (position == System) {
            ShareUtils.Browser.shareText(mContext, advShareBean.getTitle() + advShareBean.getShare_url());
        } else {
            // Covers WX_PYQ and WX_HY. WX_HY goes to a chat session and any other position goes to
            // the timeline. The share picture is downloaded first, and the image is shared with
            // the description and URL as its text.
            final int scene = position == WX_HY ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            OkHttpUtils.get().url(advShareBean.getShare_pic()).build()
                    .execute(new FileCallBack(Constants.PHOTO_DIR, String.valueOf(java.lang.System.currentTimeMillis())) {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            ToastUtils.getInstance().showToast(mContext, call.toString());
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            ShareUtils.shareImage(mContext, advShareBean.getDescribe() + "" + advShareBean.getShare_url(), response, scene);
                        }
                    });
        }
    }

    /** A share was completed: the server counts it. */
    @Override
    public void share() {
        // share_id comes from the latest SHARE reply. A successful SHARE_STATUS reply adds one to
        // the share count shown.
        Map<String, Object> params = new HashMap<>();
        params.put("share_id", advShareBean.getShare_id());
        post(ApiUrls.shareStatus, params, SHARE_STATUS);
    }

    /** 微博分享回调 */
    @Subscribe
    public void onWBShareEvent(WeiboShareResultEvent event) {
        // A result of 0 counts as success: the share is reported to the server and to analytics as
        // a Weibo share.
        if (event.result == 0) {
            share();
            ShareUtils.reportShare(userBean, UMPlatformData.UMedia.SINA_WEIBO);
        } else {
            ToastUtils.getInstance().showToast(mContext, "");
        }
    }

    /**
     * 领取红包: a survey or a condition quiz comes first where the advert has one, then its
     * question, then the packet itself.
     */
    private void claim() {
        // The gates are checked in this order, and each flag counts as set only when it is the
        // string "1".
        if ("1".equals(bean.getSurvey_option())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key", bean);
            startActivityForResult(new Intent(mContext, ResearchReportActivity.class)
                    .putExtra("intent_key", bundle), REQUEST_REPORT);
        } else if ("1".equals(bean.getIs_condition())) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userBean.getId());
            bundle.putString("advert_id", bean.getArticle_id());
            startActivityForResult(new Intent(mContext, QuestionConditionActivity.class)
                    .putExtra("intent_key", bundle), REQUEST_CONDITION);
        } else if (SpanUtils.getInstance().isNotEmpty(bean.getArticle_question())) {
            // The dialog answers through submitAnswer, or through AgainRead to read the article
            // again.
            QustionDialog questionDialog = QustionDialog.newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key", bean);
            questionDialog.setArguments(bundle);
            questionDialog.show(getSupportFragmentManager(), "QustionDialog");
        } else {
            // With no gate left, the packet is requested directly.
            post(ApiUrls.redPacked, params(), RED_PACKED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Tencent SDK so that QQ share results reach
        // mIUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        // FLAG_SUCCESS re-runs claim without the condition step. Report_Finish and FLAG_FAIL mark
        // the advert finished without a RED_PACKED request. Any other result code leaves the state
        // unchanged.
        if (resultCode == QuestionConditionActivity.FLAG_SUCCESS) {
            bean.setIs_condition("0");
            claim();
        } else if (resultCode == ResearchReportActivity.Report_Finish || resultCode == QuestionConditionActivity.FLAG_FAIL) {
            finished();
        }
    }

    /**
     * Marks the advert as done locally. It is called when the DETAIL reply is already finished,
     * after a packet is paid, and after a report or a failed condition.
     */
    private void finished() {
        bean.setIf_finish("1");
        binding.btnSureLq.setEnabled(false);
        binding.btnSureLq.setText("已领取");
    }

    @Override
    public void submitAnswer(String AnswerId, String answer) {
        // A successful CHECK_ANSWER reply goes straight on to the RED_PACKED request; a failed one
        // shows the server's message.
        Map<String, Object> params = params();
        params.put("answer", AnswerId);
        post(ApiUrls.checkAnswer, params, CHECK_ANSWER);
    }

    /** 再读一遍: back to the top, and the reading starts over. */
    @Override
    public void AgainRead() {
        binding.scrollView.scrollTo(0, 0);
        binding.btnSureLq.setEnabled(false);
        binding.donutProgress.setProgress(0);
        // The pending tick is removed first so that two runnables never tick at once, which would
        // double the speed.
        handler.removeCallbacks(reading);
        handler.postDelayed(reading, 1000);
    }

    @Override
    public void setGiveUp(AdvDetailCommentBean comment) {
        // Kept so that the COMMENT_PRAISE reply knows which comment's count to increase.
        praiseComment = comment;
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userBean.getId());
        params.put("com_id", comment.getCom_id());
        post(ApiUrls.commentPraise, params, COMMENT_PRAISE);
    }

    @Override
    public void setOnComment(AdvDetailCommentBean comment) {
        // The comment's id becomes parentId, so the post is sent as a REPLY.
        showCommentDialog(comment.getCom_id());
    }

    /** 写评论; parentId is the comment replied to, or empty for a comment on the advert. */
    private void showCommentDialog(final String parentId) {
        final EditText edt = new EditText(mContext);
        new AlertDialog.Builder(mContext)
                .setView(edt)
                .setNegativeButton("取消", null)
                .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text is trimmed, so a comment made only of spaces is rejected as empty.
                        String text = edt.getText().toString().trim();
                        if (text.isEmpty()) {
                            ToastUtils.getInstance().showToast(mContext, "评论内容不能为空");
                            return;
                        }
                        Map<String, Object> params = params();
                        params.put("comment_text", text);
                        params.put("parent_id", parentId);
                        // An empty parentId sends COMMENT, whose success also adds one to the
                        // advert's comment count; REPLY does not.
                        post(ApiUrls.advertComment, params, parentId.isEmpty() ? COMMENT : REPLY);
                    }
                }).show();
    }

    private void showComments(List<AdvDetailCommentBean> list, LoadComment loadComment) {
        // A missing list is treated as an empty page.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Example: the first page sets this to 0 and each appended page adds one, so two "more"
        // loads leave it at 2.
        commentPage = loadComment == LoadComment.First ? 0 : commentPage + 1;
        adapter.onRefsh(list, loadComment);
        binding.pbMoreCommentLoading.setVisibility(View.GONE);
        binding.tvNoComment.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        // "More" appears only after a full page: 10 rows show it, while 4 rows show "no more"
        // instead, unless there are no comments at all, in which case only "no comment" shows.
        binding.tvMoreComment.setVisibility(list.size() >= PAGE_SIZE ? View.VISIBLE : View.GONE);
        binding.tvNoMoreComment.setVisibility(list.size() >= PAGE_SIZE || comments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showStates() {
        // Each icon is chosen by whether its flag is "1"; notifyChange then refreshes the views
        // bound to bean.
        toolbar.getMenu().findItem(R.id.action_praise).setIcon("1".equals(bean.getWhetherPraise())
                ? R.drawable.icon_adv_praise_on : R.drawable.icon_adv_praise);
        toolbar.getMenu().findItem(R.id.action_favorite).setIcon("1".equals(bean.getWhetherFavorite())
                ? R.drawable.icon_adv_favorite_on : R.drawable.icon_adv_favorite);
        bean.notifyChange();
    }

    /**
     * Parses a decimal count and adds one, so "7" becomes "8". A null or non-numeric string makes
     * Integer.parseInt throw NumberFormatException.
     */
    private static String plusOne(String count) {
        return String.valueOf(Integer.parseInt(count) + 1);
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        // Every reply is decrypted before it is parsed.
        String json = CipherHelper.getInstance().decrypt(response);
        if (requestCode == DETAIL) {
            AdvDetailDataBeanResult result = AdvDetailDataBeanResult.parseToT(json, AdvDetailDataBeanResult.class);
            if (result == null || result.getData() == null) {
                // If the reply cannot be parsed, a fixed message is shown; otherwise the server's
                // info is shown.
                ToastUtils.getInstance().showToast(mContext, result == null ? "（1，-2）" : result.getInfo());
                return;
            }
            bean = result.getData().getAdvert();
            binding.setAdvDetail(bean);
            // The article body is HTML and is loaded with no base URL.
            binding.webView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
            binding.rlImage.setVisibility(View.GONE);
            binding.stvLq.setRightString(bean.getCommission());
            binding.ivQuestion.setVisibility(SpanUtils.getInstance().isNotEmpty(bean.getArticle_question()) ? View.VISIBLE : View.GONE);
            showComments(result.getData().getComment(), LoadComment.First);
            showStates();
            // An advert that is already finished gets the disabled "已领取" button; otherwise the
            // reading timer starts after one second.
            if ("1".equals(bean.getIf_finish())) {
                finished();
            } else {
                handler.postDelayed(reading, 1000);
            }
            return;
        }
        if (requestCode == COMMENT_FIRST || requestCode == COMMENT_MORE) {
            AdvDetailCommentBeanResult result = AdvDetailCommentBeanResult.parseToT(json, AdvDetailCommentBeanResult.class);
            // An unparsable comment reply is dropped without a message.
            if (result != null) {
                showComments(result.getData(), requestCode == COMMENT_FIRST ? LoadComment.First : LoadComment.Second);
            }
            return;
        }
        if (requestCode == SHARE) {
            AdvShareBeanResult result = AdvShareBeanResult.parseToT(json, AdvShareBeanResult.class);
            advShareBean = result == null ? null : result.getData();
            if (advShareBean == null) {
                ToastUtils.getInstance().showToast(mContext, result == null ? "（1，-2）" : result.getInfo());
            } else if (shareTarget >= 0) {
                onItemClick(shareTarget);
            } else {
                dialog = new ShareDialog();
                Bundle bundle = new Bundle();
                dialog.setOnItemClickListener(this);
                // The cast holds because share_menu_list is an ArrayList, which is Serializable.
                bundle.putSerializable("bundle_key", (Serializable) share_menu_list);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "ShareDialog");
            }
            return;
        }
        if (requestCode == RED_PACKED) {
            RedPackBeanResult result = RedPackBeanResult.parseToT(json, RedPackBeanResult.class);
            // A payment needs success 1 and data. The award is shown, the button disabled, and
            // both refresh events are posted to the EventBus for other screens.
            if (result != null && result.getSuccess() == 1 && result.getData() != null) {
                binding.tvMoney.setText(result.getData().getAward_price());
                finished();
                EventBus.getDefault().post(new RefreshEvent());
                EventBus.getDefault().post(new TaskRefreshEvent(bean.getArticle_id(), result.getData().getAward_price(), bean.getRed_error()));
            } else {
                ToastUtils.getInstance().showToast(mContext, result == null ? "（1，-2）" : result.getInfo());
            }
            return;
        }
        // Each remaining code is parsed as a BaseResult. On any failure a toast is shown and
        // nothing is changed.
        BaseResult result = BaseResult.parseToT(json, BaseResult.class);
        if (result == null || result.getSuccess() != 1) {
            ToastUtils.getInstance().showToast(mContext, result == null ? "（1，-2）" : result.getInfo());
            return;
        }
        if (requestCode == PRAISE) {
            // Praise is only ever switched on, so a count of "3" becomes "4". Favourite below
            // flips between "0" and "1" and leaves the counts alone.
            bean.setWhetherPraise("1");
            bean.setPraiseCount(plusOne(bean.getPraiseCount()));
            showStates();
        } else if (requestCode == FAVORITE) {
            bean.setWhetherFavorite("1".equals(bean.getWhetherFavorite()) ? "0" : "1");
            showStates();
        } else if (requestCode == COMMENT || requestCode == REPLY) {
            if (requestCode == COMMENT) bean.setCommentCount(plusOne(bean.getCommentCount()));
            bean.notifyChange();
            // The first comment page is fetched again so the new entry appears; this also resets
            // commentPage to 0.
            post(ApiUrls.firstCommentIndex, params(), COMMENT_FIRST);
        } else if (requestCode == COMMENT_PRAISE) {
            praiseComment.setCom_praise_count(plusOne(praiseComment.getCom_praise_count()));
            adapter.notifyDataSetChanged();
        } else if (requestCode == CHECK_ANSWER) {
            post(ApiUrls.redPacked, params(), RED_PACKED);
        } else if (requestCode == SHARE_STATUS) {
            bean.setShareCount(plusOne(bean.getShareCount()));
            bean.notifyChange();
        }
    }

    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        // Hides the spinner whichever request failed, since only the "more" request shows it.
        binding.pbMoreCommentLoading.setVisibility(View.GONE);
        ToastUtils.getInstance().showToast(mContext, errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so that it cannot run after the activity has been destroyed.
        handler.removeCallbacks(reading);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
