/*
 * Collects the first page of profile answers: gender from a radio group and seven more values
 * picked through popups, all kept in params. initData loads the option lists into bean as request
 * id 1. A tap on a row passes that row's options to getWheel and calls initPop with the row's
 * FLAG_ value. The choice comes back over EventBus into UserInfoEvent, which shows it on the row,
 * stores it in params and moves the progress bar. Once every key is present, the button hands
 * params and the bar's progress to UserBaseInfoTwoActivity.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.InformationPerfectBean;
import com.nordalin.share.bean.InformationPerfect_One_ListBean;
import com.nordalin.share.bean.result.InformationPerfectList_One_Result;
import com.nordalin.share.event.InformationPerfectEvent;
import com.nordalin.share.ui.BaseLazyActivity;
import com.nordalin.share.ui.view.HorizontalZdsProgressBar;
import com.nordalin.share.ui.view.SuperTextView;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserBaseInfoOneActivity extends BaseLazyActivity {
    /**
     * Answers keyed by the names sent to the server (user_id, gender, age, tall, weight, is_marry,
     * child, home, travel). Putting a key again replaces its value, so the size counts answered
     * fields, not taps.
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * Seven distinct codes, 1002 to 1008, one for each picker row from age to travel.
     */
    public static final int FLAG_AGE = 1002;
    public static final int FLAG_TALL = 1003;
    public static final int FLAG_WEIGHT = 1004;
    public static final int FLAG_HK = 1005;
    public static final int FLAG_CHILDREN = 1006;
    public static final int FLAG_JZQK = 1007;
    public static final int FLAG_CX = 1008;

    private Toolbar toolbar;
    private LinearLayout ll_start_bar;

    private RadioGroup rg_sex;
    private SuperTextView stv_age, stv_tall, stv_weight, stv_hk, stv_children_k, stv_jzqk, stv_cx;
    private HorizontalZdsProgressBar pb_one;
    private Button btn_step_one;

    /**
     * 0 until a radio button is checked, then 1 for rb_man and 2 for rb_woman. A check on any
     * other id keeps the last value.
     */
    private int sex = 0;

    /**
     * Option lists from request id 1. The field stays null until that reply arrives, so picker
     * taps before then do nothing.
     */
    InformationPerfect_One_ListBean bean;

    @Override
    public void initView() {
        EQFApplication.getInstance().addActivity(this);
        // Paired with the unregister in onDestroy. Without it, the InformationPerfectEvent choices
        // never reach UserInfoEvent.
        EventBus.getDefault().register(this);
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("完善信息，领红包");
        initToolbarNav(toolbar);

        pb_one = (HorizontalZdsProgressBar) findViewById(R.id.pb_one);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        stv_age = (SuperTextView) findViewById(R.id.stv_age);
        stv_tall = (SuperTextView) findViewById(R.id.stv_tall);
        stv_weight = (SuperTextView) findViewById(R.id.stv_weight);
        stv_hk = (SuperTextView) findViewById(R.id.stv_hk);
        stv_children_k = (SuperTextView) findViewById(R.id.stv_children_k);
        stv_jzqk = (SuperTextView) findViewById(R.id.stv_jzqk);
        stv_cx = (SuperTextView) findViewById(R.id.stv_cx);
        btn_step_one = (Button) findViewById(R.id.btn_step_one);

        stv_age.setOnClickListener(this);
        stv_tall.setOnClickListener(this);
        stv_weight.setOnClickListener(this);
        stv_hk.setOnClickListener(this);
        stv_children_k.setOnClickListener(this);
        stv_jzqk.setOnClickListener(this);
        stv_cx.setOnClickListener(this);
        btn_step_one.setOnClickListener(this);

        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_man) {
                    sex = 1;
                } else if (checkedId == R.id.rb_woman) {
                    sex = 2;
                }

                params.put("gender", sex);
                // Minus one leaves out the user_id entry added in initData. Worked example: with
                // user_id and gender stored the size is 2, so 1 is passed; switching from man to
                // woman keeps the size at 2 and passes 1 again.
                upDataProgress(params.size() - 1, pb_one);
            }
        });
    }

    @Override
    public void initData() {
        // user_id is the only key added before any answer, which is what the minus one in the
        // progress calls offsets. Without a userBean it is never added.
        if (userBean != null)
            params.put("user_id", userBean.getId());

        // Request id 1 carries no params. onSuccessResult stores its data in bean for the pickers.
        post(ApiUrls.infoFirst, false, 1);
    }

    @Override
    public int layout_view() {
        return R.layout.activity_userinfo_base_one;
    }

    @Override
    public void onSuccessResult(String result, int request_id) {
        // The reply is decrypted before parsing. A null result or null data only shows a toast,
        // and a null data object sets bean to null, so the pickers stay closed.
        String result_msg = CryptoUtils.CipherHelper.getInstance().decrypt(result);
        if (request_id == 1) {
            InformationPerfectList_One_Result ent = InformationPerfectList_One_Result.parseToT(result_msg, InformationPerfectList_One_Result.class);
            if (ent == null) {
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
            } else {
                bean = ent.getData();
                if (bean == null)
                    ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-3），请稍后再试");
            }
        }
    }

    @Override
    public void onFaileResult(String result, int request_id) {
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
    }

    /**
     * event.step is matched against the FLAG_ constants that onClick passes to initPop. An event
     * with a null bean or an unknown flag changes nothing.
     */
    @Subscribe
    public void UserInfoEvent(InformationPerfectEvent event) {
        if (event != null) {
            InformationPerfectBean beanData = event.info;
            if (beanData != null) {
                switch (event.step) {
                    case FLAG_AGE:
                        stv_age.setRightString(beanData.getManage());
                        // Age stores the option's display text (getManage), while every other row
                        // below stores getManage_id.
                        params.put("age", beanData.getManage());
                        // Every case refreshes the row text, stores the value under its key and
                        // recomputes progress from the map size. Picking the same row again
                        // replaces the key, so progress does not climb.
                        upDataProgress(params.size() - 1, pb_one);
                        break;
                    case FLAG_TALL:
                        stv_tall.setRightString(beanData.getManage());
                        params.put("tall", beanData.getManage_id());
                        upDataProgress(params.size() - 1, pb_one);
                        break;
                    case FLAG_WEIGHT:
                        stv_weight.setRightString(beanData.getManage());
                        params.put("weight", beanData.getManage_id());
                        upDataProgress(params.size() - 1, pb_one);
                        break;
                    case FLAG_HK:
                        stv_hk.setRightString(beanData.getManage());
                        params.put("is_marry", beanData.getManage_id());
                        upDataProgress(params.size() - 1, pb_one);
                        break;
                    case FLAG_CHILDREN:
                        stv_children_k.setRightString(beanData.getManage());
                        params.put("child", beanData.getManage_id());
                        upDataProgress(params.size() - 1, pb_one);
                        break;
                    case FLAG_JZQK:
                        stv_jzqk.setRightString(beanData.getManage());
                        params.put("home", beanData.getManage_id());
                        upDataProgress(params.size() - 1, pb_one);
                        break;
                    case FLAG_CX:
                        stv_cx.setRightString(beanData.getManage());
                        params.put("travel", beanData.getManage_id());
                        upDataProgress(params.size() - 1, pb_one);
                        break;

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_age:
                // Each row copies its option list into an array for getWheel, then calls initPop
                // with its flag. If the row's list is null, or bean has not loaded yet, the tap is
                // ignored.
                if (bean != null && bean.getAge() != null) {
                    List<InformationPerfectBean> lists = bean.getAge();
                    InformationPerfectBean[] items = new InformationPerfectBean[lists.size()];
                    for (int i = 0; i < lists.size(); i++) {
                        items[i] = lists.get(i);
                    }

                    getWheel(items);
                    initPop(FLAG_AGE);
                }
                break;
            case R.id.stv_tall:
                if (bean != null && bean.getTall() != null) {
                    List<InformationPerfectBean> lists = bean.getTall();
                    InformationPerfectBean[] items = new InformationPerfectBean[lists.size()];
                    for (int i = 0; i < lists.size(); i++) {
                        items[i] = lists.get(i);
                    }

                    getWheel(items);
                    initPop(FLAG_TALL);
                }
                break;
            case R.id.stv_weight:
                if (bean != null && bean.getWeight() != null) {
                    List<InformationPerfectBean> lists = bean.getWeight();
                    InformationPerfectBean[] items = new InformationPerfectBean[lists.size()];
                    for (int i = 0; i < lists.size(); i++) {
                        items[i] = lists.get(i);
                    }

                    getWheel(items);
                    initPop(FLAG_WEIGHT);
                }
                break;
            case R.id.stv_hk:
                // stv_hk reads bean.getMarry() and its choice is stored under is_marry. In the
                // same way, stv_children_k, stv_jzqk and stv_cx map to child, home and travel.
                if (bean != null && bean.getMarry() != null) {
                    List<InformationPerfectBean> lists = bean.getMarry();
                    InformationPerfectBean[] items = new InformationPerfectBean[lists.size()];
                    for (int i = 0; i < lists.size(); i++) {
                        items[i] = lists.get(i);
                    }

                    getWheel(items);
                    initPop(FLAG_HK);
                }
                break;
            case R.id.stv_children_k:
                if (bean != null && bean.getChild() != null) {
                    List<InformationPerfectBean> lists = bean.getChild();
                    InformationPerfectBean[] items = new InformationPerfectBean[lists.size()];
                    for (int i = 0; i < lists.size(); i++) {
                        items[i] = lists.get(i);
                    }

                    getWheel(items);
                    initPop(FLAG_CHILDREN);
                }
                break;
            case R.id.stv_jzqk:
                if (bean != null && bean.getHome() != null) {
                    List<InformationPerfectBean> lists = bean.getHome();
                    InformationPerfectBean[] items = new InformationPerfectBean[lists.size()];
                    for (int i = 0; i < lists.size(); i++) {
                        items[i] = lists.get(i);
                    }

                    getWheel(items);
                    initPop(FLAG_JZQK);
                }
                break;
            case R.id.stv_cx:
                if (bean != null && bean.getTravel() != null) {
                    List<InformationPerfectBean> lists = bean.getTravel();
                    InformationPerfectBean[] items = new InformationPerfectBean[lists.size()];
                    for (int i = 0; i < lists.size(); i++) {
                        items[i] = lists.get(i);
                    }

                    getWheel(items);
                    initPop(FLAG_CX);
                }
                break;
            case R.id.btn_step_one:
                // Keys are checked in screen order, gender first and travel last, and only the
                // toast for the first missing key is shown.
                if (!params.containsKey("gender"))
                    ToastUtils.getInstance().showToast(mContext, "请选择您的性别");
                else if (!params.containsKey("age"))
                    ToastUtils.getInstance().showToast(mContext, "请选择您的年龄段");
                else if (!params.containsKey("tall"))
                    ToastUtils.getInstance().showToast(mContext, "请选择您的身高");
                else if (!params.containsKey("weight"))
                    ToastUtils.getInstance().showToast(mContext, "请选择您的体重");
                else if (!params.containsKey("is_marry"))
                    ToastUtils.getInstance().showToast(mContext, "请选择您的婚姻状况");
                else if (!params.containsKey("child"))
                    ToastUtils.getInstance().showToast(mContext, "请选择您的子女状况");
                else if (!params.containsKey("home"))
                    ToastUtils.getInstance().showToast(mContext, "请选择您的居住情况");
                else if (!params.containsKey("travel"))
                    ToastUtils.getInstance().showToast(mContext, "请选择您的出行方式");
                else {
                    Intent intent = new Intent(UserBaseInfoOneActivity.this, UserBaseInfoTwoActivity.class);
                    // A HashMap is Serializable, so the whole map travels in the "intent_key"
                    // extra. That extra and TYPE_KEY are the same keys UserBaseInfoFourActivity
                    // reads in initView.
                    intent.putExtra("intent_key", (Serializable) params);
                    intent.putExtra(Constants.TYPE_KEY, pb_one.getProgress());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in initView, so this activity stops receiving events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
