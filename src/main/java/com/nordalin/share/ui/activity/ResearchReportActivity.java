/*
 * Runs a paged survey for one article and then lets the user share it. The article bean comes from
 * the launching intent. One question at a time is built into a shared container, and each answer
 * is checked and stored before the cursor advances. All answers are then posted encrypted to the
 * server. The four encrypted server requests each pass ResultCallback a request code (1 submit
 * answers, 2 fetch share data, 3 claim red packet, 4 report a share), and onSuccessResult routes
 * each decrypted reply by that code. A successful submit swaps to the report pane and chains the
 * red-packet request. The field position is the shared cursor: it picks the question to build,
 * sets the confirm button's tag and decides whether leaving asks for confirmation.
 */
package com.nordalin.share.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.apshare.ShareEntryActivity;
import com.nordalin.share.event.RefreshEvent;
import com.nordalin.share.event.ShareResultEvent;
import com.nordalin.share.event.TaskRefreshEvent;
import com.nordalin.share.bean.AdvDetailBean;
import com.nordalin.share.bean.AdvShareBean;
import com.nordalin.share.bean.BaseEntity;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.bean.DialogShareMenuBean;
import com.nordalin.share.bean.RedPackBean;
import com.nordalin.share.bean.ReportBean;
import com.nordalin.share.bean.result.AdvShareBeanResult;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.bean.result.RedPackBeanResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.listener.OnScrollChangedListener;
import com.nordalin.share.ui.view.MyRadioGroup;
import com.nordalin.share.ui.view.MyScrollView;
import com.nordalin.share.ui.view.dialog.QCodeDialog;
import com.nordalin.share.ui.view.dialog.ShareDialog;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.nordalin.share.utils.ShareListener;
import com.nordalin.share.utils.ShareUtils;
import com.nordalin.share.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.social.UMPlatformData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问答调研
 */
public class ResearchReportActivity extends BaseActivity implements View.OnClickListener, ShareDialog.ItemClickListener, ShareListener, ResultCallback.ResultListener {

    private static final String TAG = "ResearchReportActivity";
    /**
     * Question type codes, compared against the parsed value of each ReportBean's vote option type
     * in CreateSubject and onClick.
     */
    private static final int Radio = 1;
    private static final int MultiSelect = 2;
    /**
     * Share channel codes compared with the target passed to onItemClick. They line up with the
     * order of entries added to share_menu_list in onCreate, 0 through 7. Alipay sharing the value
     * 2 with MultiSelect is harmless because the two sets are never compared with each other.
     */
    private static final int Alipay = 2;
    private static final int Input = 3;
    private static final int QQ_Zone = 4;
    private static final int QQ = 3;
    /**
     * Naming this constant System shadows java.lang.System inside the class, which is why the
     * picture download below spells out java.lang.System.currentTimeMillis().
     */
    private static final int System = 7;
    private static final int Code = 5;
    private static final int Copy = 6;
    private static final int Sina_WB = 1;
    private static final int WX_PYQ = 0;


    /**
     * Holds only the views generated for the current question; onClick clears it with
     * removeAllViews before the next question is built.
     */
    private LinearLayout ll_answer;
    /**
     * The question pane is visible while answering; onSuccessResult hides it and shows sv_report
     * once the server accepts the answers.
     */
    private MyScrollView sv_question;
    private ScrollView sv_report;
    private TextView tv_num;
    private TextView tv_title;
    private TextView tv_money;
    private Button btn_sure;
    private Button btn_submit;
    private Button btn_share;
    /**
     * Created anew by CreateInputSubject for each input question and read back by onClick when
     * that question is confirmed.
     */
    EditText edt_answer;
    /**
     * Prompt chosen per question type in CreateSubject and reused as the toast when the user
     * confirms without an answer.
     */
    String msg;
    QCodeDialog qCodeDialog;
    /**
     * Survey questions taken from the article bean; position indexes into this list.
     */
    List<ReportBean> list;
    /**
     * 用于存放答案
     */
    Map<Integer, Object> answer = new HashMap<>();
    /**
     * Share menu entries handed to ShareDialog through its arguments bundle; their order must
     * match the channel constants.
     */
    List<DialogShareMenuBean> share_menu_list;
    /**
     * Receives QQ and QQ-zone share outcomes, both from the share calls in onItemClick and from
     * onActivityResult.
     */
    IUiListener mIUiListener;
    /**
     * 选中checkbox答案
     */
    String string_check;
    /**
     * 选中RadioBox答案
     */
    String string_radio;
    /**
     * 文章数据
     */
    AdvDetailBean bean;
    /**
     * Filled from the request-code-2 reply. Every share channel in onItemClick and share() read
     * it, and the dialog is only shown once it is non-null.
     */
    AdvShareBean advShareBean;
    private Toolbar mToolbar;


    /**
     * Obtained only when the copy-link channel is chosen.
     */
    ClipboardManager manager;
    /**
     * 当前题目位置
     */
    private int position = 0;
    /**
     * Result codes passed to setResult: Report_Cancel when the user backs out, Report_Finish when
     * the report pane's submit button closes the screen.
     */
    public static final int Report_Cancel = 12;
    public static final int Report_Finish = 13;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research_report);
        // Entry order here fixes the index of each channel, e.g. the fourth entry (index 3) is QQ,
        // matching the constant QQ = 3.
        share_menu_list = new ArrayList<>();
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_pengyouquan));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_sinaweibo));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_alipay));
        share_menu_list.add(new DialogShareMenuBean("QQ", R.drawable.share_qq));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_qzone));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_qcode));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_copy));
        share_menu_list.add(new DialogShareMenuBean("", R.drawable.share_more));
        // initView runs before initData because initData may call CreateSubject, which writes into
        // the views looked up here.
        initView();
        // Registration is needed for onWBShareReportEvent to receive Weibo results; it is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        // A completed QQ share is reported to the server through share(); errors and cancellations
        // only show a toast.
        mIUiListener = new IUiListener() {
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
    }

    /**
     * 初始化文章数据
     */
    private void initData() {
        // Reads the AdvDetailBean stored under "bundle_key" inside the "intent_key" bundle. With
        // no bean, or a bean with no survey questions, a toast is shown and no question is built.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("intent_key");
            if (bundle != null) {
                bean = (AdvDetailBean) bundle.getSerializable("bundle_key");

                if (bean!=null){
                    list = bean.getSurvey_list();
                    if (list != null && list.size() > 0) {
                        CreateSubject();
                    } else {
                        ToastUtils.getInstance().showToast(mContext, "当前没有调研题目");
                    }
                }else {
                    ToastUtils.getInstance().showToast(mContext, "文章信息获取失败，请稍后再试");
                }

            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.icon_arrow_back_white);
        // Behaves like onBackPressedSupport: once position has advanced past the first question
        // the user must confirm before the screen closes with Report_Cancel.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setCancelable(false);
                    builder.setTitle("");
                    builder.setMessage("还没有完成问答，要退出吗？");
                    builder.setNegativeButton("", null);
                    builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(Report_Cancel);
                            finish();
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                } else {
                    setResult(Report_Cancel);
                    finish();
                }
            }
        });
        sv_question = (MyScrollView) findViewById(R.id.sv_question);
        sv_report = (ScrollView) findViewById(R.id.sv_report);
        ll_answer = (LinearLayout) findViewById(R.id.ll);
        ll_answer.setBackgroundColor(0xffffffff);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_title = (TextView) findViewById(R.id.tv_title_name);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_sure.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // While the question pane is scrolled less than 20 pixels the toolbar keeps its initial
        // title. Further down it mirrors the counter text, e.g. "2/5", so the counter stays
        // visible after it scrolls away.
        sv_question.setScrollViewListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (scrollView.getScrollY() < 20) {
                    mToolbar.setTitle("");
                } else {
                    mToolbar.setTitle(tv_num.getText());

                }
            }
        });
    }

    /**
     * Tags the confirm button by stage: 0 for the first of several questions, 1 for a middle one
     * and -1 for the last. With 3 questions, positions 0, 1, 2 give tags 0, 1, -1. With a single
     * question the first test fails because the size is not above 1, and 0 + 1 == 1 gives -1.
     * onClick treats only -1 specially.
     */
    private void CreateSubject() {
        if (position == 0 && list.size() > 1) {
            btn_sure.setTag(0);
            btn_sure.setText("");
        } else {
            if (position + 1 < list.size()) {
                btn_sure.setText("");
                btn_sure.setTag(1);
            } else if (position + 1 == list.size()) {
                btn_sure.setText("");
                btn_sure.setTag(-1);
            }
        }
        if (list != null && list.size() > 0) {
            // Shows a one-based counter, e.g. position 1 of 5 questions displays "2/5".
            tv_num.setText((position + 1) + "/" + list.size());
            tv_title.setText(list.get(position).getVote_question());
            // The type code arrives as text and is parsed here. A non-numeric value makes parseInt
            // throw NumberFormatException. An unknown number falls to default, which builds
            // nothing and leaves msg from the previous question.
            switch (Integer.parseInt((list.get(position).getVote_option_type()))) {
                case Radio:
                    msg = "请选择您的答案";
                    CreateRadioSubject(list.get(position));
                    break;
                case MultiSelect:
                    msg = "请选择您的答案";
                    CreateMultiSelectSubject(list.get(position));
                    break;
                case Input:
                    msg = "请输入您的答案";
                    CreateInputSubject();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 多选
     */
    private void CreateMultiSelectSubject(ReportBean reportBean) {
        // Clears the previous multi-select answer before building. The six option slots a to f are
        // always gathered. Slots whose text SpanUtils reports as empty are skipped, but the loop
        // index still counts them, so each box's tag stays equal to its slot.
        string_check = "";
        List<String> list_multi = new ArrayList<>();
        list_multi.add(reportBean.getVote_option_a());
        list_multi.add(reportBean.getVote_option_b());
        list_multi.add(reportBean.getVote_option_c());
        list_multi.add(reportBean.getVote_option_d());
        list_multi.add(reportBean.getVote_option_e());
        list_multi.add(reportBean.getVote_option_f());
        if (list_multi.size() > 0) {
            for (int i = 0; i < list_multi.size(); i++) {
                if (SpanUtils.getInstance().isNotEmpty(list_multi.get(i))) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.layout_45));
                    params.setMargins(20, 0, 20, 0);
                    CheckBox checkBox = new CheckBox(mContext);
                    checkBox.setOnCheckedChangeListener(new CheckBoxListener());
                    // The slot index stored as tag is what CheckBoxListener switches on to decide
                    // which marker to add or remove.
                    checkBox.setTag(i);
                    checkBox.setText(list_multi.get(i));
                    checkBox.setLayoutParams(params);
                    ll_answer.addView(checkBox);
                    // A divider follows every shown option except the one in the sixth slot. If
                    // slot f is blank, the last visible option is still followed by a divider.
                    if ((i + 1) != list_multi.size()) {
                        View v = new View(mContext);
                        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.layout_0_5)));
                        v.setBackgroundColor(ResourceUtils.getInstance().getColor(R.color.colorGray));
                        ll_answer.addView(v);
                    }
                }
            }
        }
    }


    /**
     * checkedId equals the option's slot because CreateRadioSubject sets each RadioButton's id to
     * its loop index. Resetting string_radio first means it holds only the marker for the latest
     * choice.
     */
    class RadioCheckListener implements MyRadioGroup.CheckedChangeListener {

        @Override
        public void onCheckedChanged(MyRadioGroup group, int checkedId) {
            string_radio = "";
            switch (checkedId) {
                case 0:
                    string_radio += "";
                    break;
                case 1:
                    string_radio += "";
                    break;
                case 2:
                    string_radio += "";
                    break;
                case 3:
                    string_radio += "";
                    break;
                case 4:
                    string_radio += "";
                    break;
                case 5:
                    string_radio += "";
                    break;
            }

        }
    }

    /**
     * Every branch first decrypts the reply with CipherHelper before parsing it. A null parse
     * result in branches 1 to 3 is silently ignored.
     */
    @Override
    public void onSuccessResult(String result, int requestCode) {
        if (requestCode == 1) {
            String res = CipherHelper.getInstance().decrypt(result);
            Log.i(TAG, res);
            BaseResult baseResult = BaseEntity.parseToT(res, BaseResult.class);
            if (baseResult != null) {
                // On acceptance the panes swap and redPack fires request 3, so the reward is
                // claimed only after the answers are stored server-side.
                if (baseResult.getSuccess() == 1) {
                    sv_question.setVisibility(View.GONE);
                    sv_report.setVisibility(View.VISIBLE);
                    redPack();
                    ToastUtils.getInstance().showToast(mContext, baseResult.getInfo());
                } else {
                    ToastUtils.getInstance().showToast(mContext, "");
                }
            }
        } else if (requestCode == 2) {
            String res = CipherHelper.getInstance().decrypt(result);
            Log.i(TAG, res);
            AdvShareBeanResult baseResult = AdvShareBeanResult.parseToT(res, AdvShareBeanResult.class);
            if (baseResult != null) {
                advShareBean = baseResult.getData();
                if (advShareBean!=null){
                    // The dialog is kept in a field because onItemClick dismisses it when a
                    // channel is picked.
                    dialog = new ShareDialog();
                    Bundle bundle = new Bundle();
                    dialog.setOnItemClickListener(this);
                    bundle.putSerializable("bundle_key", (Serializable) share_menu_list);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "ShareDialog");
                }
            }
        } else if (requestCode == 3) {
            String res = CipherHelper.getInstance().decrypt(result);
            Log.i(TAG, res);
            RedPackBeanResult baseResult = RedPackBeanResult.parseToT(res, RedPackBeanResult.class);
            if (baseResult != null && baseResult.getSuccess() == 1) {
                RedPackBean data = baseResult.getData();
                tv_money.setText("" + data.getAward_price() + "");
                //发送红包数据刷新事件
                EventBus.getDefault().post(new RefreshEvent());
                // Other screens are told to refresh: a general RefreshEvent, and a
                // TaskRefreshEvent carrying the article id, the awarded amount and the bean's red
                // error value.
                EventBus.getDefault().post(new TaskRefreshEvent(bean.getArticle_id(), data.getAward_price(), bean.getRed_error()));
                // Resetting the cursor makes back and toolbar navigation on the report pane close
                // at once, without the unfinished-survey prompt.
                position = 0;
            } else {
                ToastUtils.getInstance().showToast(mContext, "");
            }
        } else if (requestCode == 4) {
            // Reply to share(): only a toast reports whether the server recorded the share.
            String res = CipherHelper.getInstance().decrypt(result);
            Log.i(TAG, res);
            BaseResult baseResult = BaseResult.parseToT(res, BaseResult.class);
            if (baseResult.getSuccess() == 1) {
                ToastUtils.getInstance().showToast(mContext, "");
            } else {
                ToastUtils.getInstance().showToast(mContext, "");
            }
        }

    }

    @Override
    public void onFaileResult(String error, int requestCode) {
        ToastUtils.getInstance().showToast(mContext, "");
    }

    /**
     * 领取红包
     */
    private void redPack() {

        // The parameters are serialized to JSON, encrypted as a whole and sent as one form field;
        // the reply comes back as request code 3. The stored city's name is used for location when
        // one exists.
        CityBean cityBean = AppPrefs.getInstance().getLocationCity(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userBean.getId());
        params.put("location", cityBean != null ? cityBean.getName() : "");
        params.put("advert_id", bean.getArticle_id());
        OkHttpUtils.post()
                .addParams("", CipherHelper.getInstance()
                        .encrypt(JsonUtils.getInstance().toJson(params)))
                .url(ApiUrls.redPacked)
                .build().execute(new ResultCallback(ResearchReportActivity.this, 3, false));
    }

    ShareDialog dialog;

    /**
     * 分享渠道监听
     */
    @Override
    public void onItemClick(int target) {
        // The dialog is dismissed first so the channel's own UI is not covered by it.
        dialog.getDialog().dismiss();
        // This activity registers itself as the share listener of both entry activities, so their
        // share callbacks can reach share().
        WXEntryActivity.setOnShareListener(ResearchReportActivity.this);
        ShareEntryActivity.setOnShareListener(ResearchReportActivity.this);
        if (target == QQ) {   //QQ
            ShareUtils.shareToQQ(ResearchReportActivity.this, advShareBean, mIUiListener);

        } else if (target == QQ_Zone) {     //空间
            ShareUtils.shareToQZone(ResearchReportActivity.this, advShareBean, mIUiListener);

        } else if (target == Sina_WB) {   //微博
            // Records in a shared static that the Weibo share starts from this report screen
            // before launching WBEntryActivity. The result arrives later as a ShareResultEvent.
            Constants.weiboShareFrom = Constants.weiboShareFromReport;
            startActivity(new Intent(mContext, WBEntryActivity.class));
            try {
                // Registration and sharing run only when the Weibo app is installed; a
                // WeiboShareException is printed and otherwise ignored.
                if (EQFApplication.getInstance().mIWeiboShareAPI.isWeiboAppInstalled()) {
                    EQFApplication.getInstance().mIWeiboShareAPI.registerApp();
                    ShareUtils.shareToWeibo(ResearchReportActivity.this, advShareBean);

                } else {
                    ToastUtils.getInstance().showToast(mContext, "");
                }
            } catch (WeiboShareException e) {
                e.printStackTrace();
            }
        } else if (target == Alipay) {         //支付宝

            ShareUtils.shareToAlipay(mContext, advShareBean);

        } else if (target == Copy) {         //复制链接

            manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies only the share URL, as plain text labelled "url".
            ClipData clipData = ClipData.newPlainText("url", advShareBean.getShare_url());
            manager.setPrimaryClip(clipData);
            ToastUtils.getInstance().showToast(mContext, "");

        } else if (target == Code) {        //二维码

            qCodeDialog = QCodeDialog.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", advShareBean.getShare_url());
            qCodeDialog.setArguments(bundle);
            qCodeDialog.show(getSupportFragmentManager(), "QCodeDialog");

        } else if (target == System) {       //系统

            // The title and URL are concatenated directly, with no separator between them.
            ShareUtils.Browser.shareText(mContext, advShareBean.getTitle() + advShareBean.getShare_url());

        } else if (target == WX_PYQ) {   //微信朋友圈

            // The share picture is first downloaded into Constants.PHOTO_DIR under a file named by
            // the current time in milliseconds. The image is then shared from onResponse together
            // with the description and share URL.
            OkHttpUtils.get()
                    .url(advShareBean.getShare_pic())
                    .build()
                    .execute(new FileCallBack(Constants.PHOTO_DIR, String.valueOf(java.lang.System.currentTimeMillis())) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.getInstance().showToast(mContext, call.toString());
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            Log.i(TAG, response.getPath());
                            ShareUtils.shareImage(mContext, advShareBean.getDescribe() + "" + advShareBean.getShare_url(), response);

                        }
                    });

        }
    }

    @Override
    public void share() {
        Map<String, Object> params = new HashMap<>();
        params.put("share_id", advShareBean.getShare_id());
        OkHttpUtils.post()
                .addParams("", CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params)))
                .url(ApiUrls.shareStatus)
                .build().execute(new ResultCallback(ResearchReportActivity.this, 4, false));
    }

    /**
     * 单选题
     */
    private void CreateRadioSubject(ReportBean reportBean) {
        // Builds the same six-slot option list as the multi-select case. Here the buttons and
        // dividers go inside one MyRadioGroup, so choices are mutually exclusive, and the group is
        // added to the container once after the loop.
        string_radio = "";
        List<String> options = new ArrayList<>();
        options.add(reportBean.getVote_option_a());
        options.add(reportBean.getVote_option_b());
        options.add(reportBean.getVote_option_c());
        options.add(reportBean.getVote_option_d());
        options.add(reportBean.getVote_option_e());
        options.add(reportBean.getVote_option_f());

        MyRadioGroup radioGroup = new MyRadioGroup(mContext);
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener());
        if (options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                if (SpanUtils.getInstance().isNotEmpty(options.get(i))) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.layout_45));
                    params.setMargins(20, 0, 20, 0);
                    RadioButton rb = new RadioButton(mContext);
                    rb.setText(options.get(i));
                    // Using the slot index as the view id is what lets RadioCheckListener map
                    // checkedId back to an option slot.
                    rb.setId(i);
                    rb.setLayoutParams(params);
                    radioGroup.addView(rb);
                    if ((i + 1) != options.size()) {
                        View v = new View(mContext);
                        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.layout_0_5)));
                        v.setBackgroundColor(ResourceUtils.getInstance().getColor(R.color.colorGray));
                        radioGroup.addView(v);
                    }
                }
            }
            ll_answer.addView(radioGroup);
        }
    }

    private void CreateInputSubject() {
        // Each input question gets a new EditText, replacing the field, so onClick always reads
        // the box for the question on screen.
        edt_answer = new EditText(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.layout_180));
        edt_answer.setHint("请输入您的答案");
        edt_answer.setGravity(Gravity.START);
        edt_answer.setLayoutParams(params);
        ll_answer.addView(edt_answer);
    }

    /**
     * 多选题
     */
    class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the option slot set in CreateMultiSelectSubject. Checking a box appends
            // that slot's marker and unchecking removes it with replace, so the resulting string
            // follows the order in which boxes were checked.
            switch ((int) buttonView.getTag()) {
                case 0:
                    if (isChecked) {
                        string_check += "";
                    } else {
                        string_check = string_check.replace("", "");
                    }
                    break;
                case 1:
                    if (isChecked) {
                        string_check += "";
                    } else {
                        string_check = string_check.replace("", "");
                    }
                    break;
                case 2:
                    if (isChecked) {
                        string_check += "";
                    } else {
                        string_check = string_check.replace("", "");
                    }
                    break;
                case 3:
                    if (isChecked) {
                        string_check += "";
                    } else {
                        string_check = string_check.replace("", "");
                    }
                    break;
                case 4:
                    if (isChecked) {
                        string_check += "";
                    } else {
                        string_check = string_check.replace("", "");
                    }
                    break;
                case 5:
                    if (isChecked) {
                        string_check += "";
                    } else {
                        string_check = string_check.replace("", "");
                    }
                    break;
            }

        }
    }

    /**
     * 上传答案
     */
    @Override
    public void onClick(View view) {
        // btn_submit and btn_share belong to the report pane shown after submission; btn_sure
        // drives the question pages.
        switch (view.getId()) {
            case R.id.btn_submit:
                //继续逛逛
                setResult(Report_Finish);
                finish();
                break;
            case R.id.btn_share:
                //分享
                showShareDialog();

                break;
            case R.id.btn_sure:
                // Tag -1, set by CreateSubject, marks the last question: its answer is validated,
                // stored and the whole map is submitted, without advancing position.
                if ((int) view.getTag() == -1) {
                    //当前位置等于最大位置 提交
                    if (Integer.parseInt((list.get(position).getVote_option_type())) == Radio) {
                        if (SpanUtils.getInstance().isNotEmpty(string_radio)) {
                            answer.put(position + 1, string_radio);
                        } else {
                            ToastUtils.getInstance().showToast(mContext, msg);
                            return;
                        }
                    } else if (Integer.parseInt((list.get(position).getVote_option_type())) == MultiSelect) {
                        if (SpanUtils.getInstance().isNotEmpty(string_check)) {
                            answer.put(position + 1, string_check);
                        } else {
                            ToastUtils.getInstance().showToast(mContext, msg);
                            return;
                        }
                    } else if (Integer.parseInt((list.get(position).getVote_option_type())) == Input) {
                        // Input is trimmed, so whitespace-only text counts as no answer and the
                        // user is prompted with msg.
                        if (!edt_answer.getText().toString().trim().equals("")) {
                            //记录答案
                            answer.put(position + 1, edt_answer.getText().toString().trim());
                        } else {
                            ToastUtils.getInstance().showToast(mContext, msg);
                            return;
                        }
                    }
                    //检查答案记录是否存在
                    if (answer.containsKey(position + 1)) {
                        //上传答案
                        Map<String, Object> params = new HashMap<>();
                        params.put("user_id", userBean.getId());
                        params.put("advert_id", bean.getArticle_id());
                        params.put("survey_result", answer);
                        // The JSON holds user_id, advert_id and survey_result, the full answer map
                        // keyed by one-based question number, e.g. three answers under keys 1, 2
                        // and 3.
                        String json = JsonUtils.getInstance().toJson(params);
                        Log.i(TAG, json);
                        // Request code 1 routes the reply to the submission branch of
                        // onSuccessResult.
                        OkHttpUtils.post().url(ApiUrls.advertSurvey).
                                addParams("",
                                        CipherHelper.getInstance()
                                                .encrypt(json))
                                .build().execute(new ResultCallback(ResearchReportActivity.this, 1, true));
                    } else {
                        ToastUtils.getInstance().showToast(mContext, msg);
                    }
                    // Returning here keeps the last question on screen until the server replies.
                    return;
                }

                //当前答题位置小于最大值
                if (Integer.parseInt((list.get(position).getVote_option_type())) == Radio) {
                    if (SpanUtils.getInstance().isNotEmpty(string_radio)) {
                        answer.put(position + 1, string_radio);
                    } else {
                        ToastUtils.getInstance().showToast(mContext, msg);
                        return;
                    }
                } else if (Integer.parseInt((list.get(position).getVote_option_type())) == MultiSelect) {
                    if (SpanUtils.getInstance().isNotEmpty(string_check)) {
                        answer.put(position + 1, string_check);
                    } else {
                        ToastUtils.getInstance().showToast(mContext, msg);
                        return;
                    }
                } else if (Integer.parseInt((list.get(position).getVote_option_type())) == Input) {
                    if (!edt_answer.getText().toString().trim().equals("")) {
                        //记录答案
                        answer.put(position + 1, edt_answer.getText().toString().trim());
                    } else {
                        ToastUtils.getInstance().showToast(mContext, msg);
                        return;
                    }
                }
                if (position < list.size()) {
                    // The cursor advances before the old views are removed and the next question
                    // is built. For example, with 3 questions and position 1, position becomes 2
                    // and CreateSubject builds the third question with tag -1.
                    position++;
                    ll_answer.removeAllViews();
                    //如果长度小于最大值则创建题目
                    if (position < list.size()) {
                        CreateSubject();
                    } else {
                        ToastUtils.getInstance().showToast(mContext, "已经没有题目了");
                    }
                } else {
                    ToastUtils.getInstance().showToast(mContext, "已经是最后一题了");
                }
                break;
        }
    }

    private void showShareDialog() {
        // Requires both the article and the logged-in user. The reply, request code 2, opens the
        // share dialog; without either one, the button does nothing.
        if (bean != null && userBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("advert_id", bean.getArticle_id());
            params.put("user_id", userBean.getId());
            OkHttpUtils.post()
                    .addParams("", CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params)))
                    .url(ApiUrls.advertShare)
                    .build().execute(new ResultCallback(this, 2, false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Tencent SDK so QQ share outcomes reach mIUiListener
        // and, on success, share().
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        Tencent.handleResultData(data, mIUiListener);

    }

    /**
     * 微博分享回调
     */
    @Subscribe
    public void onWBShareReportEvent(ShareResultEvent event) {
        // Result 0 means the Weibo share completed: it is reported to the server and to Umeng
        // analytics as a Sina Weibo share. Result 1 and any other value only show their own
        // toasts.
        if (event.result == 0) {
            share();
            ShareUtils.reportShare(userBean, UMPlatformData.UMedia.SINA_WEIBO);
        } else if (event.result == 1) {
            ToastUtils.getInstance().showToast(mContext, "");
        } else {
            ToastUtils.getInstance().showToast(mContext, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressedSupport() {
        // position above 0 means the user has moved past the first question and the red-packet
        // reply has not reset the cursor, so a non-cancelable dialog asks before closing with
        // Report_Cancel. Otherwise the screen closes at once with the same result.
        if (position > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            builder.setTitle("");
            builder.setMessage("还没有完成问答，要退出吗？");
            builder.setNegativeButton("", null);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(Report_Cancel);
                    finish();
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } else {
            setResult(Report_Cancel);
            finish();
        }

    }
}
