/*
 * Shows the result of the real-name verification under the toolbar title "实名认证". A missing
 * AuthenBean extra counts as state "0", under review. States "1" and "2" read verified and failed,
 * and any other state, a null state included, reads not verified.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.AuthenBean;
import com.nordalin.share.ui.BaseActivity;

/**
 * Shows the state of the user's real-name verification: the AuthenBean's under "authenbean", or,
 * straight after a submission (no extra), under review.
 */
public class AuthenResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen_result);
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("实名认证");
        initToolbarNav(toolbar);

        AuthenBean bean = (AuthenBean) getIntent().getSerializableExtra(AuthenticateActivity.EXTRA_BEAN);
        // Example: opened with no extra, state becomes "0" and the screen reads "正在审核".
        String state = bean == null ? "0" : bean.getState();
        TextView stateView = (TextView) findViewById(R.id.tv_authen_state);
        if ("0".equals(state)) {
            stateView.setText("正在审核");
        } else if ("1".equals(state)) {
            stateView.setText("已认证");
        } else if ("2".equals(state)) {
            stateView.setText("认证失败");
        } else {
            stateView.setText("未实名认证");
        }
    }
}
