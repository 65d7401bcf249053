/*
 * Collects the user's education, industry, post and income and adds them to the answer map carried
 * over from the previous step, then forwards the map to the hobby step. initData requests the
 * option lists (request 1), kept in bean. Education, post and income are picked from a wheel
 * popup; the choice arrives back as an InformationPerfectEvent over EventBus tagged with the flag.
 * Industry is chosen in IndustryActivity and returned through onActivityResult. The subscription
 * is opened in initView and closed in onDestroy. The button checks that all four keys exist before
 * starting UserBaseInfoThreeActivity.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.InformationPerfectBean;
import com.nordalin.share.bean.InformationPerfect_Two_ListBean;
import com.nordalin.share.bean.result.InformationPerfectList_Two_Result;
import com.nordalin.share.event.InformationPerfectEvent;
import com.nordalin.share.ui.BaseLazyActivity;
import com.nordalin.share.ui.view.HorizontalZdsProgressBar;
import com.nordalin.share.ui.view.SuperTextView;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 完善职业相关信息
 */

public class UserBaseInfoTwoActivity extends BaseLazyActivity {
    private LinearLayout ll_start_bar;

    private Toolbar toolbar;

    private SuperTextView stv_education;

    private SuperTextView stv_industry;

    private SuperTextView stv_post;

    private SuperTextView stv_income;

    private Button btn_step_one;

    private HorizontalZdsProgressBar pb_two;

    InformationPerfect_Two_ListBean bean;
    /**
     * Keys added here are "education", "work", "worker" and "salary"; the button checks for all
     * four.
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * Last industry id returned by IndustryActivity; it is also stored under "work".
     */
    String industryId;
    int progress;
    //教育水平 (the flags differ from step one's, which still listens while this step is on top)
    public static final int FLAG_EDUCATION = 2002;
    //所在行业
    public static final int FLAG_INDUSTRY = 1003;
    //职务
    public static final int FLAG_POST = 2004;
    //收入
    public static final int FLAG_INCOME = 2005;

    @Override
    public void initData() {
        // Request code 1 matches the branch in onSuccessResult.
        post(ApiUrls.infoSecond, false, 1);
    }

    @Override
    public void initView() {
        EQFApplication.getInstance().addActivity(this);
        // Must stay paired with unregister in onDestroy. While registered, events reach
        // UserInfoEvent.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast; the map from the previous step replaces the empty default.
            params = (Map<String, Object>) intent.getSerializableExtra("intent_key");
            progress = intent.getIntExtra(Constants.TYPE_KEY, 0);
        }

        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("完善信息，领红包");
        initToolbarNav(toolbar);

        stv_education = (SuperTextView) findViewById(R.id.stv_education);
        stv_industry = (SuperTextView) findViewById(R.id.stv_industry);
        stv_post = (SuperTextView) findViewById(R.id.stv_post);
        stv_income = (SuperTextView) findViewById(R.id.stv_income);
        btn_step_one = (Button) findViewById(R.id.btn_step_one);
        pb_two = (HorizontalZdsProgressBar) findViewById(R.id.pb_two);
        pb_two.setProgress(progress);
        stv_education.setOnClickListener(this);
        stv_income.setOnClickListener(this);
        stv_post.setOnClickListener(this);
        stv_industry.setOnClickListener(this);
        btn_step_one.setOnClickListener(this);
    }

    @Override
    public int layout_view() {
        return R.layout.activity_userinfo_base_tow;
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        String result = CipherHelper.getInstance().decrypt(response);
        if (requestCode == 1) {
            InformationPerfectList_Two_Result resultInfo = InformationPerfectList_Two_Result.parseToT(result, InformationPerfectList_Two_Result.class);
            if (resultInfo == null) {
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
            } else {
                // bean stays null when parsing fails. Every chooser in onClick then does nothing,
                // since each checks bean first.
                bean = resultInfo.getData();
                if (bean == null) {
                    ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-3），请稍后再试");
                }
            }
        }
    }

    @Override
    public void onFaileResult(String response, int requestCode) {
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-4），请稍后再试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 200 result for the industry request is used. Any other result leaves the field
        // and params unchanged.
        if (requestCode == FLAG_INDUSTRY && resultCode == 200) {
            industryId = data.getStringExtra("industry_id");
            stv_industry.setRightString(data.getStringExtra("industry"));
            params.put("work", industryId);
            // Passes one less than the map size. With five entries after the put, 4 is passed.
            // Picking an industry again overwrites "work" without growing the map, so the same
            // value is passed.
            upDataProgress(params.size() - 1, pb_two);
        }
    }

    @Subscribe
    public void UserInfoEvent(InformationPerfectEvent event) {
        // Events without info are ignored.
        if (event == null || event.info == null) {
            return;
        }

        // Only the education, post and income flags are handled here, because industry comes back
        // through onActivityResult. Events with any other step value fall through without effect.
        switch (event.step) {
            case FLAG_EDUCATION:
                stv_education.setRightString(event.info.getManage());
                params.put("education", event.info.getManage_id());
                // As with industry, a repeated choice replaces the key, so the map size and the
                // value passed do not grow.
                upDataProgress(params.size() - 1, pb_two);
                break;
            case FLAG_POST:
                stv_post.setRightString(event.info.getManage());
                params.put("worker", event.info.getManage_id());
                upDataProgress(params.size() - 1, pb_two);
                break;
            case FLAG_INCOME:
                stv_income.setRightString(event.info.getManage());
                params.put("salary", event.info.getManage_id());
                upDataProgress(params.size() - 1, pb_two);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_education:
                // the option lists are only there once the request has returned
                if (bean != null && bean.getEducation() != null) {
                    // The list is copied into an array for getWheel. The flag given to initPop is
                    // one of the cases UserInfoEvent switches on.
                    List<InformationPerfectBean> educations = bean.getEducation();
                    InformationPerfectBean[] arr = new InformationPerfectBean[educations.size()];
                    for (int i = 0; i < educations.size(); i++) {
                        arr[i] = educations.get(i);
                    }
                    getWheel(arr);
                    initPop(FLAG_EDUCATION);
                }

                break;
            case R.id.stv_industry:

                // The industry chooser opens once bean is loaded, even when its work list is null.
                if (bean != null) {
                    Intent intent = new Intent(this, IndustryActivity.class);
                    // The industry list from bean is passed under the key "industry_id". The
                    // request code FLAG_INDUSTRY is what onActivityResult checks.
                    intent.putExtra("industry_id", (Serializable) bean.getWork());
                    startActivityForResult(intent, FLAG_INDUSTRY);
                }
                break;
            case R.id.stv_post:

                if (bean != null && bean.getWorker() != null) {
                    List<InformationPerfectBean> posts = bean.getWorker();
                    InformationPerfectBean[] arr = new InformationPerfectBean[posts.size()];
                    for (int i = 0; i < posts.size(); i++) {
                        arr[i] = posts.get(i);
                    }
                    getWheel(arr);
                    initPop(FLAG_POST);
                }
                break;
            case R.id.stv_income:
                if (bean != null && bean.getSalary() != null) {
                    List<InformationPerfectBean> incomes = bean.getSalary();
                    InformationPerfectBean[] arr = new InformationPerfectBean[incomes.size()];
                    for (int i = 0; i < incomes.size(); i++) {
                        arr[i] = incomes.get(i);
                    }
                    getWheel(arr);
                    initPop(FLAG_INCOME);
                }
                break;
            case R.id.btn_step_one:
                // The checks run in order and return at the first missing key, so only one toast
                // shows per tap.
                if (!params.containsKey("education")) {
                    ToastUtils.getInstance().showToast(mContext, "请选择您的教育状况");
                    return;
                }

                if (!params.containsKey("work")) {
                    ToastUtils.getInstance().showToast(mContext, "请选择您所在的行业");
                    return;
                }

                if (!params.containsKey("worker")) {
                    ToastUtils.getInstance().showToast(mContext, "请选择您的职务");
                    return;
                }

                if (!params.containsKey("salary")) {
                    ToastUtils.getInstance().showToast(mContext, "请选择您的收入情况");
                    return;
                }
                Intent intent = new Intent(this, UserBaseInfoThreeActivity.class);
                intent.putExtra("intent_key", (Serializable) params);
                // Carries the bar's current value forward as the next step's starting progress.
                intent.putExtra(Constants.TYPE_KEY, pb_two.getProgress());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
