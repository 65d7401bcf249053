/*
 * Shows the result of a completed withdrawal: the DepositSuccessBean passed under ARG_DATA
 * supplies the amount, shown with a ￥ prefix. Both the submit button and the toolbar back arrow
 * post a RefreshEvent and then finish, so leaving by either route notifies subscribers.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.DepositSuccessBean;
import com.nordalin.share.event.RefreshEvent;
import com.nordalin.share.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:提现成功页面
 */
public class WithdrawCashSuccessActivity extends BaseActivity {
    private Toolbar mToolbar;
    private Button doBtn;
    private TextView arrived_time;
    private TextView deposit_money;
    /**
     * Extra key shared with WithdrawCashActivity, which puts the bean under it before starting
     * this screen.
     */
    public static final String ARG_DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawcash_success);
        // The bean is read before initView but applied after it, because deposit_money is only
        // looked up there; a missing extra leaves the layout's own text.
        DepositSuccessBean depositSuccessBean = (DepositSuccessBean) getIntent().getSerializableExtra(ARG_DATA);
        initView();
        if (null != depositSuccessBean) {
            deposit_money.setText("￥" + depositSuccessBean.getMoney());
        }
    }

    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("提现");
        initToolbarNav(mToolbar);

        doBtn = (Button) findViewById(R.id.btn_submit);
        doBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshEvent());
                WithdrawCashSuccessActivity.this.finish();
            }
        });
        arrived_time = (TextView) findViewById(R.id.arrived_time);
        deposit_money = (TextView) findViewById(R.id.deposit_money);
    }

    /**
     * 初始化bar
     */
    @Override
    protected void initToolbarNav(Toolbar toolbar) {
        // Replaces the base navigation setup so that the back arrow also posts a RefreshEvent
        // before closing, matching the submit button.
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshEvent());
                WithdrawCashSuccessActivity.this.finish();
            }
        });
    }
}
