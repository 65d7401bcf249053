/*
 * Shows a grid of hobby categories fetched from the server and lets the user toggle up to five of
 * them. It then forwards the answer map from earlier steps, plus the chosen category ids under
 * "hobby", to UserBaseInfoFourActivity. initView takes the map and progress from the launching
 * intent and wires the grid and button. initData sends request 1, whose decrypted reply
 * onSuccessResult turns into the grid adapter. Taps change hobbyBeanList and mirror it into the
 * adapter. The first tap also advances the progress bar once.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.HobbyBean;
import com.nordalin.share.bean.InformationPerfect_Four_ListBean;
import com.nordalin.share.bean.result.HobbyBeanResult;
import com.nordalin.share.ui.BaseLazyActivity;
import com.nordalin.share.ui.adapter.HobbyGridViewAdapter;
import com.nordalin.share.ui.view.HorizontalZdsProgressBar;
import com.nordalin.share.ui.view.MyGridView;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善兴趣爱好
 */

public class UserBaseInfoThreeActivity extends BaseLazyActivity {
    private static final String TAG = UserBaseInfoThreeActivity.class.getName();

    private LinearLayout ll_start_bar;

    private Toolbar toolbar;

    private MyGridView gv_hobby;

    private Button btn_step_one;

    private HorizontalZdsProgressBar pb_three;
    /**
     * Selected hobbies in tap order, never more than five. Toggling relies on HobbyBean's equality
     * for contains and remove.
     */
    List<HobbyBean> hobbyBeanList = new ArrayList<>();
    HobbyGridViewAdapter mAdapter;

    InformationPerfect_Four_ListBean bean;
    /**
     * Replaced in initView by the map from the previous step. Only "hobby" is added here, just
     * before moving on.
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * Progress value handed over by the previous step and shown on pb_three.
     */
    int progress;

    @Override
    public void initData() {
        // Request code 1 is the only code onSuccessResult handles.
        post(ApiUrls.aiHao, true, 1);
    }

    @Override
    public void initView() {
        EQFApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast of the serialized extra; it replaces the empty default map.
            params = (Map<String, Object>) intent.getSerializableExtra("intent_key");
            progress = intent.getIntExtra(Constants.TYPE_KEY, 0);
        }

        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("兴趣爱好");
        initToolbarNav(toolbar);

        gv_hobby = (MyGridView) findViewById(R.id.gv_hobby);
        btn_step_one = (Button) findViewById(R.id.btn_step_one);
        pb_three = (HorizontalZdsProgressBar) findViewById(R.id.pb_three);
        pb_three.setProgress(progress);
        btn_step_one.setOnClickListener(this);

        gv_hobby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HobbyBean hobbyBean = (HobbyBean) parent.getAdapter().getItem(position);
                if (hobbyBean != null) {
                    if (hobbyBeanList.contains(hobbyBean)) {
                        hobbyBeanList.remove(hobbyBean);
                    } else {
                        // With four selected, tapping a new fifth gives 5, which is not over 5, so
                        // it is added. With five selected, a sixth gives 6 and only the toast
                        // shows. Tapping an already selected item always removes it, even at the
                        // limit.
                        if (hobbyBeanList.size() + 1 > 5) {
                            ToastUtils.getInstance().showToast(mContext, "最多只能选五个兴趣爱好");
                        } else {
                            hobbyBeanList.add(hobbyBean);
                        }
                    }
                }
                //更新数据
                mAdapter.setSelection(hobbyBeanList);
                // The adapter is refreshed after every tap, including a refused one, so the
                // highlighted cells always match hobbyBeanList.
                mAdapter.notifyDataSetChanged();
                // The flag turns false on the first tap, so upDataProgress runs at most once per
                // activity instance. It is given the number of entries carried in params.
                if (is_progress) {
                    is_progress = false;
                    upDataProgress( params.size(), pb_three);
                }
            }
        });
    }

    boolean is_progress = true;

    @Override
    public int layout_view() {
        return R.layout.activity_userinfo_base_three;
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        // The response is decrypted before any parsing.
        String result = CipherHelper.getInstance().decrypt(response);
        if (1 == requestCode) {
            Log.i(TAG, result);
            HobbyBeanResult hobbyResult = HobbyBeanResult.parseToT(result, HobbyBeanResult.class);
            if (hobbyResult != null) {
                List<HobbyBean> list = hobbyResult.getData();
                // The adapter is created only for a non-empty list, so until then the grid has no
                // items to tap.
                if (list != null && list.size() > 0) {
                    mAdapter = new HobbyGridViewAdapter(list, mContext);
                    gv_hobby.setAdapter(mAdapter);
                } else {
                    ToastUtils.getInstance().showToast(mContext, "没有可供选择的兴趣");
                }
            } else {
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
            }
        }
    }

    @Override
    public void onFaileResult(String response, int requestCode) {
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_step_one:
                if (hobbyBeanList != null) {
                    // Category ids keep the order in which the hobbies were tapped.
                    String[] hobby = new String[hobbyBeanList.size()];
                    for (int i = 0; i < hobbyBeanList.size(); i++) {
                        hobby[i] = hobbyBeanList.get(i).getCategory_id();
                    }
                    // An empty selection blocks moving on.
                    if (hobby.length <= 0) {
                        ToastUtils.getInstance().showToast(mContext, "请至少选择一个兴趣爱好");
                        return;
                    }

                    if (hobby.length > 5) {
                        ToastUtils.getInstance().showToast(mContext, "最多只能选三个兴趣爱好");
                        return;
                    }

                    // Stored as a String[] inside the map that travels to the next step as a
                    // Serializable extra.
                    params.put("hobby", hobby);

                    Intent intent = new Intent(this, UserBaseInfoFourActivity.class);
                    intent.putExtra("intent_key", (Serializable) params);
                    // The bar's current value is passed forward as the next step's starting
                    // progress.
                    intent.putExtra(Constants.TYPE_KEY, pb_three.getProgress());
                    startActivity(intent);
                }
                break;
        }
    }
}
