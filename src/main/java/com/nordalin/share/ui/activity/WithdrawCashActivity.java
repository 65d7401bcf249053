/*
 * Lets a signed-in user withdraw one of five fixed amounts to a WeChat wallet. Each onResume runs
 * setup, which posts a FLAG_QUERY request, and onSuccessResult uses the reply to set balance,
 * isSubScribed and which radio buttons are enabled. Checking a button opens a confirm dialog whose
 * positive choice calls MoneyTX, which tests the amount against balance and isSubScribed before
 * posting a FLAG_SAVE request. Both requests go through post, and the flag given to ResultCallback
 * is what onSuccessResult and onFaileResult compare to choose the query or save handling. A
 * successful save opens WithdrawCashSuccessActivity and closes this screen.
 */
package com.nordalin.share.ui.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.DepositBean;
import com.nordalin.share.bean.DepositSuccessBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.DepositResult;
import com.nordalin.share.bean.result.DepositSuccessResult;
import com.nordalin.share.event.RefreshEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.view.MyRadioGroup;
import com.nordalin.share.ui.view.dialog.UnfollowDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现页面，提现到微信钱包
 */
public class WithdrawCashActivity extends BaseActivity implements ResultCallback.ResultListener {
    private Toolbar mToolbar;
    private TextView deposit_balance;
    private TextView can_deposit_money;
    private MyRadioGroup radioGroup;
    private RadioButton button_10, button_20, button_30, button_50, button_100;
    /**
     * Request tags given to ResultCallback in post and compared in onSuccessResult and
     * onFaileResult to tell a balance query reply from a withdrawal save reply.
     */
    private final int FLAG_QUERY = 0x00, FLAG_SAVE = 0x01;
    private UserBean user;//用户信息
    /**
     * Stays 0 until a query reply carries profit_balance, so until then MoneyTX rejects every
     * button amount, since even 10 is greater than 0.
     */
    private double balance;//用户可提现余额信息
    /**
     * Value of wechat_subscribe that counts as subscribed; any other value, including null, makes
     * isSubScribed false because the constant is the receiver of equals.
     */
    private final String SUBSCRIBED = "1";
    /**
     * Starts true so MoneyTX is not blocked before the query answers. Only the query response
     * changes it.
     */
    private boolean isSubScribed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawcash);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only at creation, so balance, rule text and
        // button states are fetched again after the user comes back, for example from the
        // subscribe step or the authentication screen.
        setup();
    }

    private void setup() {
        // With no connection the body is hidden and the retry view shown; tapping retry calls this
        // method again.
        if (NetworkUtils.isNetworkConnected(this)) {
            findViewById(R.id.body_view).setVisibility(View.VISIBLE);
            findViewById(R.id.view_no_network).setVisibility(View.GONE);
            user = EQFApplication.getInstance().getUserInfo(this);
            // If no user info is stored, no query is sent and balance, button states and
            // isSubScribed keep whatever values they already had.
            if (null != user) {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user.getId());
                post(ApiUrls.depositNewIndex, params, FLAG_QUERY);
            }
        } else {
            findViewById(R.id.view_no_network).setVisibility(View.VISIBLE);
            findViewById(R.id.body_view).setVisibility(View.GONE);
        }
    }

    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("提现");
        initToolbarNav(mToolbar);
        radioGroup = (MyRadioGroup) this.findViewById(R.id.my_rb);
        button_10 = (RadioButton) this.findViewById(R.id.rb_10);
        button_20 = (RadioButton) this.findViewById(R.id.rb_20);
        button_30 = (RadioButton) this.findViewById(R.id.rb_30);
        button_50 = (RadioButton) this.findViewById(R.id.rb_50);
        button_100 = (RadioButton) this.findViewById(R.id.rb_100);

        deposit_balance = (TextView) findViewById(R.id.deposit_balance);
        can_deposit_money = (TextView) findViewById(R.id.can_deposit_money);

        //无网络的时候的重试操作
        findViewById(R.id.retry_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setup();
            }
        });

        // All five listeners follow one pattern: checking paints the text in colorPrimary and
        // opens the confirm dialog with the button's amount and an index from 1 to 5; unchecking,
        // which the dialog itself triggers, restores black text.
        button_10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button_10.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
                    ShowWithdrawCash("10", 1);
                } else {
                    button_10.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                }
            }
        });
        button_20.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button_20.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
                    ShowWithdrawCash("20", 2);
                } else {
                    button_20.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                }
            }
        });
        button_30.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button_30.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
                    ShowWithdrawCash("30", 3);
                } else {
                    button_30.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                }
            }
        });
        button_50.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button_50.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
                    ShowWithdrawCash("50", 4);
                } else {
                    button_50.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                }
            }
        });
        button_100.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button_100.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
                    ShowWithdrawCash("100", 5);
                } else {
                    button_100.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                }
            }
        });
    }

    /**
     * 点击单选框提示提现弹框
     *
     * @param money 提现金额
     * @param type  用来区别点击的是哪个单选框
     */
    private void ShowWithdrawCash(final String money, final int type) {
        // The amounts come from the listeners above as fixed strings, so the toast branch runs
        // only if a caller passes an empty amount.
        if (SpanUtils.getInstance().isNotEmpty(money)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            dialogBuilder.setTitle("提示");
            // Not cancelable, so the dialog closes only through one of its two buttons, and both
            // of them uncheck the chosen radio button.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage("是否确认提现" + money + "元到微信钱包");
            dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // MoneyTX runs before the button is unchecked; its checks may show a toast
                    // instead of sending, but the selection is cleared either way.
                    MoneyTX(money);
                    // Unchecking matters because a RadioButton that is already checked reports no
                    // change when tapped again; clearing it lets the same amount be picked next
                    // time and returns its text to black through its listener. type 1 to 5 maps to
                    // the 10, 20, 30, 50 and 100 buttons.
                    if (type == 1) {
                        button_10.setChecked(false);
                    } else if (type == 2) {
                        button_20.setChecked(false);
                    } else if (type == 3) {
                        button_30.setChecked(false);
                    } else if (type == 4) {
                        button_50.setChecked(false);
                    } else if (type == 5) {
                        button_100.setChecked(false);
                    }
                    dialog.dismiss();
                }
            });
            dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Same index-to-button mapping as the positive button, so cancelling leaves no
                    // amount selected.
                    if (type == 1) {
                        button_10.setChecked(false);
                    } else if (type == 2) {
                        button_20.setChecked(false);
                    } else if (type == 3) {
                        button_30.setChecked(false);
                    } else if (type == 4) {
                        button_50.setChecked(false);
                    } else if (type == 5) {
                        button_100.setChecked(false);
                    }
                }
            });
            dialogBuilder.show();
        } else {
            ToastUtils.getInstance().showToast(mContext, "请选择需要提现的金额");
        }

    }

    /**
     * 提现金额,点击单选框使用
     */
    private void MoneyTX(String moneyText) {
        // Checks run in order: amount above balance, then not subscribed, then no user; only when
        // all pass is a save request posted. Example: with balance 35.5, "50" gives the
        // over-balance toast while "30" goes on to the subscription check.
        if (!TextUtils.isEmpty(moneyText)) {
            // The listeners pass whole-number strings, which parseInt accepts; the int is then
            // compared with the double balance and sent back as text in the money parameter.
            int money = Integer.parseInt(moneyText);
            if (money > balance) {
                Toast.makeText(this, "提现金额不能大于可用余额!", Toast.LENGTH_SHORT).show();
            } else if (!isSubScribed) {//未关注公众号
                Toast.makeText(this, "还未关注公众号,您不能进行提现,请关注公众号后再试!", Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (null != user) {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", user.getId());
                    params.put("money", String.valueOf(money));
                    post(ApiUrls.depositSave, params, FLAG_SAVE);
                } else {
                    Toast.makeText(this, "用户信息已失效,请重新登录后再试!", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each request is a GET whose single parameter c carries the params map serialised to JSON and
     * encrypted by CryptoUtils.CipherHelper; onSuccessResult decrypts the reply with the same
     * helper.
     */
    private void post(String url, Map<String, String> params, final int flag) {
        // Offline, nothing is sent and neither result method is called, so the state from the
        // previous reply stays in place.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "无网络连接,请检查网络后再试!", Toast.LENGTH_SHORT).show();
        } else {
            String json = JsonUtils.getInstance().toJson(params);
            String values = CryptoUtils.CipherHelper.getInstance().encrypt(json);
            OkHttpUtils
                    .get()
                    .addParams("c", values)
                    .url(url)
                    .build()
                    .execute(new ResultCallback(this, flag, false));
        }
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        // Every reply is decrypted first; the query branch parses json straight away, while the
        // save branch treats empty text as a failed commit.
        String json = CryptoUtils.CipherHelper.getInstance().decrypt(result);
        System.out.println("##### json=" + json);

        if (flag == FLAG_QUERY) {
            // A null result or a success value other than 1 shows the fetch-failure toast; a null
            // data object is passed over silently and leaves the screen as it was.
            DepositResult mDepositResult = DepositResult.parseToT(json, DepositResult.class);
            if (null != mDepositResult) {
                if (mDepositResult.getSuccess() == 1) {
                    DepositBean mDepositBean = mDepositResult.getdata();
                    if (null != mDepositBean) {
                        // balance is replaced only when profit_balance is non-empty; otherwise the
                        // earlier value is kept and drives the tiers below.
                        if (!TextUtils.isEmpty(mDepositBean.getProfit_balance())) {//更新余额
                            balance = Double.parseDouble(mDepositBean.getProfit_balance());
                            deposit_balance.setText(String.format(getResources().getString(R.string.deposit_balance),
                                    mDepositBean.getProfit_balance()));
                        }
                        if (!TextUtils.isEmpty(mDepositBean.getRule_info())) {
                            can_deposit_money.setVisibility(View.VISIBLE);
                            can_deposit_money.setText(mDepositBean.getRule_info());
                        }

                        // Tiers are tried in order, so each later branch effectively needs only
                        // its upper bound; e.g. balance 35 fails < 20 and < 30, lands in < 50 and
                        // enables the 20 and 30 buttons. In every tier from 10 up, the 10 button
                        // is enabled only when is_new is "1"; below 10 all five are disabled.
                        if (balance >= 10 && balance < 20) {
                            if (mDepositBean.getIs_new().equals("1")) {
                                button_10.setEnabled(true);
                            } else {
                                button_10.setEnabled(false);
                            }
                        } else if (balance >= 10 && balance < 30) {
                            if (mDepositBean.getIs_new().equals("1")) {
                                button_10.setEnabled(true);
                            } else {
                                button_10.setEnabled(false);
                            }
                            button_20.setEnabled(true);
                        } else if (balance >= 10 && balance < 50) {
                            if (mDepositBean.getIs_new().equals("1")) {
                                button_10.setEnabled(true);
                            } else {
                                button_10.setEnabled(false);
                            }
                            button_20.setEnabled(true);
                            button_30.setEnabled(true);
                        } else if (balance >= 10 && balance < 100) {
                            if (mDepositBean.getIs_new().equals("1")) {
                                button_10.setEnabled(true);
                            } else {
                                button_10.setEnabled(false);
                            }
                            button_20.setEnabled(true);
                            button_30.setEnabled(true);
                            button_50.setEnabled(true);
                        } else if (balance >= 100) {
                            if (mDepositBean.getIs_new().equals("1")) {
                                button_10.setEnabled(true);
                            } else {
                                button_10.setEnabled(false);
                            }
                            button_20.setEnabled(true);
                            button_30.setEnabled(true);
                            button_50.setEnabled(true);
                            button_100.setEnabled(true);
                        } else {
                            button_10.setEnabled(false);
                            button_20.setEnabled(false);
                            button_30.setEnabled(false);
                            button_50.setEnabled(false);
                            button_100.setEnabled(false);
                        }

                        //判断是否关注了公众号
                        isSubScribed = SUBSCRIBED.equals(mDepositBean.getWechat_subscribe());
                        // Not being subscribed overrides the tiers above: all five buttons are
                        // disabled and, unless the activity is finishing, a dialog offers
                        // toWeChatScan. Because setup runs again on resume, returning after
                        // subscribing triggers a new query that can enable them again.
                        if (!isSubScribed) {//没有关注
                            if (!isFinishing()) {
                                UnfollowDialog dialog = new UnfollowDialog.UnfollowDialogBuilder(this).setPositiveListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toWeChatScan();
                                        dialog.dismiss();
                                    }
                                }).create();
                                dialog.show();
                            }
                            button_10.setEnabled(false);
                            button_20.setEnabled(false);
                            button_30.setEnabled(false);
                            button_50.setEnabled(false);
                            button_100.setEnabled(false);
                        }
                    }

                } else {
                    showFeatchFail();
                }
            } else {
                showFeatchFail();
            }
        } else if (flag == FLAG_SAVE) {
            if (TextUtils.isEmpty(json)) {
                showCommitFail();
            } else {
                DepositSuccessResult mSuccessResult = DepositSuccessResult.parseToT(json, DepositSuccessResult.class);
                if (null != mSuccessResult) {
                    // On success a RefreshEvent is posted for subscribers elsewhere, the returned
                    // DepositSuccessBean goes to the success screen under ARG_DATA, and finish
                    // removes this screen so back does not return to it.
                    if (mSuccessResult.getSuccess() == 1) {
                        EventBus.getDefault().post(new RefreshEvent());
                        DepositSuccessBean mDepositSuccessBean = mSuccessResult.getdata();
                        Intent intent = new Intent(this, WithdrawCashSuccessActivity.class);
                        intent.putExtra(WithdrawCashSuccessActivity.ARG_DATA, mDepositSuccessBean);
                        startActivity(intent);
                        finish();
                    } else {
                        // The server's info text is shown when present, else the default message;
                        // both go to the same dialog.
                        if (TextUtils.isEmpty(mSuccessResult.getInfo())) {
                            showCommitFail();
                        } else {
                            showCommitFail(mSuccessResult.getInfo());
                        }
                    }
                } else {
                    showCommitFail();
                }
            }
        }
    }

    /**
     * Starts the launcher activity of the com.tencent.mm package in a new task; any exception,
     * such as the app not being installed, is caught and reported as a toast.
     */
    public void toWeChatScan() {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception ignored) {
            ToastUtils.getInstance().showToast(mContext, "无法跳转到微信，请检查您是否安装了微信！");
        }
    }

    @Override
    public void onFaileResult(String result, int flag) {
        // Failures are routed by flag: a failed query gives a toast, a failed save the commit
        // dialog.
        if (flag == FLAG_QUERY) {
            showFeatchFail();
        } else if (flag == FLAG_SAVE) {
            showCommitFail();
        }
    }

    private void showFeatchFail() {
        Toast.makeText(this, "网络请求失败（1，-1），请稍后再试", Toast.LENGTH_SHORT).show();
    }

    private void showCommitFail() {
        showCommitFail("提现申请失败（1，-1）, 请稍后再试!");
    }

    /**
     * Whatever the message, the positive button opens AuthenticateActivity, while the negative
     * button has a null listener and so only dismisses the dialog.
     */
    private void showCommitFail(String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, AuthenticateActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("晚点再说", null);
        dialogBuilder.show();
    }

}
