/*
 * Runs a daily sign-in screen: a centre button surrounded by a ring of eight prize cells that a
 * timer-driven highlight runs around after the user signs in. onCreate binds the views, then
 * setup() sends the sign-status and recent-sign-ins requests. Every reply comes back through
 * onSuccessResult or onFaileResult, which pick their branch by the request code given to each
 * ResultCallback. A tap on the centre cell sends either the sign-save request or the award
 * request, and a successful award reply calls play(). play() starts a fast Timer that hands over
 * to a slow Timer, and both post messages to mHandler so the highlight moves on the main thread.
 * The flags isSigned and isPlay, winBean and currentCellIndex are shared by the click listener,
 * the network callbacks and the timer threads.
 */
package com.nordalin.share.ui.activity;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AwardBean;
import com.nordalin.share.bean.SignAwardBean;
import com.nordalin.share.bean.SignBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.SignAwardResult;
import com.nordalin.share.bean.result.SignRecordResult;
import com.nordalin.share.bean.result.SignResult;
import com.nordalin.share.bean.result.WinResult;
import com.nordalin.share.event.RefreshEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.view.dialog.SignDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.nordalin.share.ui.view.MarqueeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ResultListener so that each ResultCallback built with this activity and a request
 * code reports back here. The code is the only thing that tells the callbacks which request a
 * reply belongs to.
 */
public class SignInActivity extends BaseActivity implements ResultCallback.ResultListener {

    /**
     * Views of ring cell 1. Ring cells 1 to 8 match award index strings "0" to "7" in
     * onSuccessResult and highlight indexes 0 to 7 in changeCellBackground. Cell n is index n-1.
     */
    private LinearLayout view_cell_1_image_and_text;
    private ImageView view_cell_1_bg;
    private ImageView view_cell_1_coin_image;
    private ImageView view_cell_1_it_image;
    private TextView view_cell_1_it_text;
    private TextView view_cell_1_price;

    private LinearLayout view_cell_2_image_and_text;
    private ImageView view_cell_2_bg;
    private ImageView view_cell_2_coin_image;
    private ImageView view_cell_2_it_image;
    private TextView view_cell_2_it_text;
    private TextView view_cell_2_price;

    private LinearLayout view_cell_3_image_and_text;
    private ImageView view_cell_3_bg;
    private ImageView view_cell_3_coin_image;
    private ImageView view_cell_3_it_image;
    private TextView view_cell_3_it_text;
    private TextView view_cell_3_price;

    private LinearLayout view_cell_4_image_and_text;
    private ImageView view_cell_4_bg;
    private ImageView view_cell_4_coin_image;
    private ImageView view_cell_4_it_image;
    private TextView view_cell_4_it_text;
    private TextView view_cell_4_price;

    private LinearLayout view_cell_5_image_and_text;
    private ImageView view_cell_5_bg;
    private ImageView view_cell_5_coin_image;
    private ImageView view_cell_5_it_image;
    private TextView view_cell_5_it_text;
    private TextView view_cell_5_price;

    private LinearLayout view_cell_6_image_and_text;
    private ImageView view_cell_6_bg;
    private ImageView view_cell_6_coin_image;
    private ImageView view_cell_6_it_image;
    private TextView view_cell_6_it_text;
    private TextView view_cell_6_price;

    private LinearLayout view_cell_7_image_and_text;
    private ImageView view_cell_7_bg;
    private ImageView view_cell_7_coin_image;
    private ImageView view_cell_7_it_image;
    private TextView view_cell_7_it_text;
    private TextView view_cell_7_price;

    private LinearLayout view_cell_8_image_and_text;
    private ImageView view_cell_8_bg;
    private ImageView view_cell_8_coin_image;
    private ImageView view_cell_8_it_image;
    private TextView view_cell_8_it_text;
    private TextView view_cell_8_price;

    /**
     * Cell 9 is the centre button. It is the only cell whose container is bound, because it is the
     * only one given a click listener.
     */
    private LinearLayout view_cell_9_image_and_text;
    private FrameLayout view_cell_9;
    private ImageView view_cell_9_bg;
    private ImageView view_cell_9_coin_image;
    private ImageView view_cell_9_it_image;
    private TextView view_cell_9_it_text;
    private TextView view_cell_9_price;

    /**
     * Holds the lines shown in the marquee. It is cleared and refilled on each successful
     * REQUEST_SIGN_NEW reply.
     */
    private List<String> newSignRecord = new ArrayList<>();
    /**
     * Set only from server replies: the today_sign field of REQUEST_SIGN, or a successful
     * REQUEST_SIGN_SAVE. The centre click listener branches on it.
     */
    private boolean isSigned = false;            //签到是否成功
    /**
     * Cleared to false after a successful sign-save, or when the status reply says today is not
     * yet signed. Set to true when the status says signed, or when the draw animation ends. A tap
     * on a signed centre cell re-requests the award only while this is false.
     */
    private boolean isPlay = true;//false可以开始player,true玩过了

    private ImageView icon_win_dot1;
    private ImageView icon_win_dot2;
    /**
     * Both casts need the layout to give the two dot ImageViews an AnimationDrawable, or initView
     * fails with ClassCastException.
     */
    private AnimationDrawable animationDrawable1;
    private AnimationDrawable animationDrawable2;
    private TextView totalCash;
    private TextView signDays;

    private MarqueeView marqueeView;
    private TextView cashpoolMoney;
    private Toolbar mToolbar;
    /**
     * Award returned by the server. play() reads its index to pick the stopping cell, and
     * TIMER_STOP reads its type, name and prize to show the result.
     */
    private AwardBean winBean;     //中奖单元
    private Timer fastTimer;       //快旋转timer
    private Timer slowTimer;       //慢旋转timer
    /**
     * -1 means no cell has been reached yet. The first timer tick increments to 0, so the
     * highlight starts on cell 1.
     */
    private int initCellIndex = -1;      //初始的单元索引
    /**
     * Written by the timer threads and reset to initCellIndex by slowTimerCancel, so each new
     * play() starts from cell 1 again.
     */
    private int currentCellIndex = initCellIndex;    //动画将要开始的时候单元索引
    /**
     * Worked example: with award index "3", totalCellNum is 48 + 3 = 51. The run ends when
     * currentCellIndex reaches 51, and 51 % 8 = 3 lights cell 4.
     */
    private int totalCellNum = 0;        //总共的单元个数 = （预旋冠冕圈 * 单元总个数）+ 中奖单元索引
    /**
     * Used as the modulus that turns the running step count into a cell index 0 to 7, so it must
     * equal the number of ring cells.
     */
    private int roundSize = 8;           //一冕最多8个单元
    /**
     * The fast timer hands over when totalCellNum - currentCellIndex equals this. With total 51
     * that happens at step 46, leaving five slow steps: 47 to 51.
     */
    private int lastCellNumToSlow = 5;    //剩下多少个单元开始减速
    private int preRoundRun = 6;         //在随机开始减速前，先预旋6冕圈
    /**
     * Computed once at construction from the two fields above it: 6 * 8 = 48 steps before the
     * award index is added.
     */
    private int fixCellNum = preRoundRun * roundSize;      //预旋单元个数
    /**
     * Delay and period of the fast timer, in milliseconds. In the index-3 example, steps 0 to 46
     * take 47 ticks, about 3.8 seconds.
     */
    private int fastTimerSpeed = 80;      //timer频率
    /**
     * Delay and period of the slow timer, in milliseconds. Five slow steps take about 2 seconds
     * before TIMER_STOP is posted.
     */
    private int slowTimerSpeed = 400;     //timer频率
    /**
     * Glide request manager tied to this activity. It loads the image of physical prizes into the
     * ring cells and is released in onDestroy.
     */
    private RequestManager mImgLoader;
    //--------------------------网络请求--------------------------------
    private static final int REQUEST_SIGN = 0;       //签到展示
    /**
     * Each code is passed to a ResultCallback and compared in onSuccessResult and onFaileResult,
     * so the values must stay distinct.
     */
    private static final int REQUEST_SIGN_NEW = 1;       //最新签到信息
    private static final int REQUEST_SIGN_SAVE = 2;           //签到
    private static final int REQUEST_GET_AWARD_INIT = 3;          //查询初始奖金,不正在领取
    private static final int REQUEST_GET_AWARD_LOAD = 4;          //领取奖品flag
    private static final int REQUEST_SIGN_REREASH = 5;    //刷新现金值

    /**
     * Message codes for mHandler. TIMER_HANDLE carries the cell to highlight in arg1, and
     * TIMER_STOP ends a run.
     */
    private static final int TIMER_HANDLE = 10001;
    private static final int TIMER_STOP = 10002;

    //--------------------------用户信息--------------------------------
    private UserBean user = null;

    /**
     * Order matters here. The layout must be set before any findViewById, and mImgLoader and the
     * cell views must exist before setup() sends requests whose replies write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        setTranslucentStatus(true);
        mImgLoader = Glide.with(this);
        initView();
        initCellView();
        setup();
    }

    /**
     * Sends nothing without a network connection or a stored user, and only shows a toast. The
     * zero placeholders written by initView then stay on screen.
     */
    private void setup() {
        //判断是否网络连接
        if (NetworkUtils.isNetworkConnected(this)) {
            //1、获取用户信息
            user = EQFApplication.getInstance().getUserInfo(this);
            if (user != null) {
                Map<String, String> dataMap;
                String requestData;
                //网络请求1、获取签到信息
                dataMap = new HashMap<String, String>();
                // Writes the user id to standard output on each setup call.
                System.out.println("####### userId=" + user.getId());
                dataMap.put("user_id", user.getId());
                // The payload is a one-entry map {user_id} turned into JSON, encrypted, and sent
                // as query parameter "c". Every user-specific request in this class is encoded the
                // same way.
                requestData = CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(dataMap));
                OkHttpUtils.get().addParams("c", requestData).url(ApiUrls.signIndex).build().execute(new ResultCallback(this, REQUEST_SIGN, false));
                //网络请求2、获取最新签到信息
                OkHttpUtils.get().url(ApiUrls.signNew).build().execute(new ResultCallback(this, REQUEST_SIGN_NEW, false));
            } else {
                Toast.makeText(this, "用户信息已失效,请重新登录", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "无网络连接,请检查网络后再试!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Binds the header views and fills them with zero through their format string resources, so
     * the texts are readable before the status reply arrives.
     */
    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        initToolbarNav(mToolbar);
        icon_win_dot1 = (ImageView) findViewById(R.id.icon_win_dot1);
        icon_win_dot2 = (ImageView) findViewById(R.id.icon_win_dot2);
        animationDrawable1 = (AnimationDrawable) icon_win_dot1.getDrawable();
        animationDrawable2 = (AnimationDrawable) icon_win_dot2.getDrawable();
        // Only the first dot animation starts here. The second one starts in play() and stops on
        // TIMER_STOP, so it runs only during a draw.
        animationDrawable1.start();
        cashpoolMoney = (TextView) findViewById(R.id.cashpool_money);
        // The pool amount goes through the locale number format even for zero, matching how
        // onSuccessResult formats the real amount later. Days and cash are formatted as plain
        // strings.
        cashpoolMoney.setText(String.format(getResources().getString(R.string.sign_cashpool_money), DecimalFormat.getNumberInstance().format(0)));
        signDays = (TextView) findViewById(R.id.sign_days);
        signDays.setText(String.format(getResources().getString(R.string.sign_days), String.valueOf(0)));
        totalCash = (TextView) findViewById(R.id.total_cash);
        totalCash.setText(String.format(getResources().getString(R.string.sign_cash), String.valueOf(0)));
        // Stays empty until a REQUEST_SIGN_NEW reply calls startWithList.
        marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
    }

    /**
     * Binds the six views of each ring cell and the centre cell, then attaches the only click
     * listener on the screen.
     */
    private void initCellView() {
        view_cell_1_bg = (ImageView) findViewById(R.id.view_cell_1_bg);
        view_cell_1_coin_image = (ImageView) findViewById(R.id.view_cell_1_coin_image);
        view_cell_1_image_and_text = (LinearLayout) findViewById(R.id.view_cell_1_image_and_text);
        view_cell_1_it_image = (ImageView) findViewById(R.id.view_cell_1_it_image);
        view_cell_1_it_text = (TextView) findViewById(R.id.view_cell_1_it_text);
        view_cell_1_price = (TextView) findViewById(R.id.view_cell_1_price);

        view_cell_2_bg = (ImageView) findViewById(R.id.view_cell_2_bg);
        view_cell_2_coin_image = (ImageView) findViewById(R.id.view_cell_2_coin_image);
        view_cell_2_image_and_text = (LinearLayout) findViewById(R.id.view_cell_2_image_and_text);
        view_cell_2_it_image = (ImageView) findViewById(R.id.view_cell_2_it_image);
        view_cell_2_it_text = (TextView) findViewById(R.id.view_cell_2_it_text);
        view_cell_2_price = (TextView) findViewById(R.id.view_cell_2_price);

        view_cell_3_bg = (ImageView) findViewById(R.id.view_cell_3_bg);
        view_cell_3_coin_image = (ImageView) findViewById(R.id.view_cell_3_coin_image);
        view_cell_3_image_and_text = (LinearLayout) findViewById(R.id.view_cell_3_image_and_text);
        view_cell_3_it_image = (ImageView) findViewById(R.id.view_cell_3_it_image);
        view_cell_3_it_text = (TextView) findViewById(R.id.view_cell_3_it_text);
        view_cell_3_price = (TextView) findViewById(R.id.view_cell_3_price);

        view_cell_4_bg = (ImageView) findViewById(R.id.view_cell_4_bg);
        view_cell_4_coin_image = (ImageView) findViewById(R.id.view_cell_4_coin_image);
        view_cell_4_image_and_text = (LinearLayout) findViewById(R.id.view_cell_4_image_and_text);
        view_cell_4_it_image = (ImageView) findViewById(R.id.view_cell_4_it_image);
        view_cell_4_it_text = (TextView) findViewById(R.id.view_cell_4_it_text);
        view_cell_4_price = (TextView) findViewById(R.id.view_cell_4_price);

        view_cell_5_bg = (ImageView) findViewById(R.id.view_cell_5_bg);
        view_cell_5_coin_image = (ImageView) findViewById(R.id.view_cell_5_coin_image);
        view_cell_5_image_and_text = (LinearLayout) findViewById(R.id.view_cell_5_image_and_text);
        view_cell_5_it_image = (ImageView) findViewById(R.id.view_cell_5_it_image);
        view_cell_5_it_text = (TextView) findViewById(R.id.view_cell_5_it_text);
        view_cell_5_price = (TextView) findViewById(R.id.view_cell_5_price);

        view_cell_6_bg = (ImageView) findViewById(R.id.view_cell_6_bg);
        view_cell_6_coin_image = (ImageView) findViewById(R.id.view_cell_6_coin_image);
        view_cell_6_image_and_text = (LinearLayout) findViewById(R.id.view_cell_6_image_and_text);
        view_cell_6_it_image = (ImageView) findViewById(R.id.view_cell_6_it_image);
        view_cell_6_it_text = (TextView) findViewById(R.id.view_cell_6_it_text);
        view_cell_6_price = (TextView) findViewById(R.id.view_cell_6_price);

        view_cell_7_bg = (ImageView) findViewById(R.id.view_cell_7_bg);
        view_cell_7_coin_image = (ImageView) findViewById(R.id.view_cell_7_coin_image);
        view_cell_7_image_and_text = (LinearLayout) findViewById(R.id.view_cell_7_image_and_text);
        view_cell_7_it_image = (ImageView) findViewById(R.id.view_cell_7_it_image);
        view_cell_7_it_text = (TextView) findViewById(R.id.view_cell_7_it_text);
        view_cell_7_price = (TextView) findViewById(R.id.view_cell_7_price);

        view_cell_8_bg = (ImageView) findViewById(R.id.view_cell_8_bg);
        view_cell_8_coin_image = (ImageView) findViewById(R.id.view_cell_8_coin_image);
        view_cell_8_image_and_text = (LinearLayout) findViewById(R.id.view_cell_8_image_and_text);
        view_cell_8_it_image = (ImageView) findViewById(R.id.view_cell_8_it_image);
        view_cell_8_it_text = (TextView) findViewById(R.id.view_cell_8_it_text);
        view_cell_8_price = (TextView) findViewById(R.id.view_cell_8_price);

        // Only the centre cell's FrameLayout is bound, because taps, enabling and disabling all
        // apply to it.
        view_cell_9 = (FrameLayout) findViewById(R.id.view_cell_9);
        view_cell_9_bg = (ImageView) findViewById(R.id.view_cell_9_bg);
        view_cell_9_coin_image = (ImageView) findViewById(R.id.view_cell_9_coin_image);
        view_cell_9_image_and_text = (LinearLayout) findViewById(R.id.view_cell_9_image_and_text);
        view_cell_9_it_image = (ImageView) findViewById(R.id.view_cell_9_it_image);
        view_cell_9_it_text = (TextView) findViewById(R.id.view_cell_9_it_text);
        view_cell_9_price = (TextView) findViewById(R.id.view_cell_9_price);

        // Only the centre cell takes taps. While not signed, a tap sends the sign-save request.
        // Once signed, a tap asks for the award again while the draw is still due.
        view_cell_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user is non-null in this branch: isSigned is set only from replies to requests
                // that are sent only when user was non-null.
                if (isSigned) {             //已签到
                    if (!isPlay) {              //签到成功但奖品未领取，再次领取
                        // Clicks are turned off before the request so repeated taps cannot send
                        // duplicates. The no-parse path and the failure callback for
                        // REQUEST_GET_AWARD_LOAD make the cell clickable again.
                        view_cell_9.setClickable(false);
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("user_id", user.getId());
                        String requestData = CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(dataMap));
                        OkHttpUtils.get().addParams("c", requestData).url(ApiUrls.signAwards).build().execute(new ResultCallback(SignInActivity.this, REQUEST_GET_AWARD_LOAD, false));
                    }
                } else {                    //未签到
                    // Network and user are checked again at tap time, because setup may have run
                    // without either one.
                    if (NetworkUtils.isNetworkConnected(SignInActivity.this)) {
                        if (user != null) {
                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("user_id", user.getId());
                            String requestData = CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(dataMap));
                            OkHttpUtils.get().addParams("c", requestData).url(ApiUrls.signSave).build().execute(new ResultCallback(SignInActivity.this, REQUEST_SIGN_SAVE, false));

                        } else {
                            Toast.makeText(SignInActivity.this, "用户信息已失效,请稍后再试!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SignInActivity.this, "无网络连接,请检查网络后再试!", Toast.LENGTH_SHORT).show();
                    }
                }


            }

        });

    }


    /**
     * Resets all eight ring backgrounds, then marks one. An index outside 0 to 7 leaves none
     * marked, and the centre cell is never touched here.
     */
    private void changeCellBackground(int index) {
        view_cell_1_bg.setImageResource(R.drawable.icon_win_item_bg1);
        view_cell_2_bg.setImageResource(R.drawable.icon_win_item_bg1);
        view_cell_3_bg.setImageResource(R.drawable.icon_win_item_bg1);
        view_cell_4_bg.setImageResource(R.drawable.icon_win_item_bg1);
        view_cell_5_bg.setImageResource(R.drawable.icon_win_item_bg1);
        view_cell_6_bg.setImageResource(R.drawable.icon_win_item_bg1);
        view_cell_7_bg.setImageResource(R.drawable.icon_win_item_bg1);
        view_cell_8_bg.setImageResource(R.drawable.icon_win_item_bg1);

        switch (index) {
            case 0:
                view_cell_1_bg.setImageResource(R.drawable.icon_win_item_bg2);
                break;
            case 1:
                view_cell_2_bg.setImageResource(R.drawable.icon_win_item_bg2);
                break;
            case 2:
                view_cell_3_bg.setImageResource(R.drawable.icon_win_item_bg2);
                break;
            case 3:
                view_cell_4_bg.setImageResource(R.drawable.icon_win_item_bg2);
                break;
            case 4:
                view_cell_5_bg.setImageResource(R.drawable.icon_win_item_bg2);
                break;
            case 5:
                view_cell_6_bg.setImageResource(R.drawable.icon_win_item_bg2);

                break;
            case 6:
                view_cell_7_bg.setImageResource(R.drawable.icon_win_item_bg2);
                break;
            case 7:
                view_cell_8_bg.setImageResource(R.drawable.icon_win_item_bg2);
                break;
        }
    }

    /**
     * The index must parse as an integer, or parseInt throws NumberFormatException. Example: index
     * "5" gives 48 + 5 = 53 steps, ending on cell 6.
     */
    private void play(AwardBean bean) {
        totalCellNum = fixCellNum + Integer.parseInt(bean.getIndex());

        // totalCellNum is at least 48 after a successful parse of an index of 0 or more, so this
        // passes in that case.
        if (totalCellNum >= 0) {
            animationDrawable2.start();
            fastTimerStart();
        }

    }

    /**
     * 开始启动快速定时器
     */
    private void fastTimerStart() {
        // Creates a new Timer on every call. The task runs on the Timer's own thread, so it
        // touches no views and only posts messages to mHandler, which runs on the main thread.
        fastTimer = new Timer();
        fastTimer.schedule(new TimerTask() {
            public void run() {
                // currentCellIndex is incremented before the message is built. The first tick
                // moves from -1 to 0 and lights cell 1.
                currentCellIndex++;
                Message message = mHandler.obtainMessage();
                message.what = TIMER_HANDLE;
                message.arg1 = currentCellIndex % roundSize;
                mHandler.sendMessage(message);
                //快速旋转时，如果剩下多少个单元开始减速
                if ((totalCellNum - currentCellIndex) == lastCellNumToSlow) {
                    //快速定时器取消
                    fastTimerCancel();
                    //慢速定时器开始
                    slowTimerStart();
                }
            }
        }, fastTimerSpeed, fastTimerSpeed);
    }

    /**
     * 慢速定时器开始执行
     */
    private void slowTimerStart() {
        // Same stepping as the fast timer, but every 400 ms. It continues from the
        // currentCellIndex the fast timer left behind.
        slowTimer = new Timer();
        slowTimer.schedule(new TimerTask() {
            public void run() {
                currentCellIndex++;

                Message message = mHandler.obtainMessage();
                message.what = TIMER_HANDLE;
                message.arg1 = currentCellIndex % roundSize;
                mHandler.sendMessage(message);

                // On the last step the TIMER_HANDLE for the final cell is sent before TIMER_STOP.
                // The handler processes them in that order, so the highlight lands before the
                // result appears.
                if (currentCellIndex >= totalCellNum) {
                    // Cancelling here also resets currentCellIndex to -1, ready for another
                    // play().
                    slowTimerCancel();
                    //定时器停止
                    Message stopMessage = mHandler.obtainMessage();
                    stopMessage.what = TIMER_STOP;
                    mHandler.sendMessage(stopMessage);
                }
            }
        }, slowTimerSpeed, slowTimerSpeed);
    }


    /**
     * 快速定时器取消
     */
    private void fastTimerCancel() {
        // Nulling the field makes a second call a no-op. The index is not reset, because the slow
        // timer continues from it.
        if (fastTimer != null) {
            fastTimer.cancel();
            fastTimer = null;
        }
    }

    /**
     * 定时器取消
     */
    private void slowTimerCancel() {
        // The index is reset only when a slow timer exists, so cancelling during the fast phase
        // leaves the index where it stopped.
        if (slowTimer != null) {
            currentCellIndex = initCellIndex;
            slowTimer.cancel();
            slowTimer = null;
        }
    }

    /**
     * 定时器停止
     */
    private void timerStop() {
        // Stops whichever timer is running so no ticks continue after the activity is destroyed.
        fastTimerCancel();
        slowTimerCancel();
    }


    /**
     * Built during field initialisation on the main thread, so its messages are handled on the
     * main thread. That is where the view changes requested by the timer threads must happen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_HANDLE: {
                    changeCellBackground(msg.arg1);
                    break;
                }
                // Marks the draw as done and disables the centre cell. It then acts on winBean's
                // type: "2" is a cash prize, "0" shows a no-prize toast, and "1" shows a toast
                // with the prize name. Any other type shows nothing.
                case TIMER_STOP: {
                    animationDrawable2.stop();

                    isPlay = true;

                    view_cell_9.setEnabled(false);
                    view_cell_9.setClickable(false);
                    view_cell_9_coin_image.setImageResource(R.drawable.icon_win_played);
                    if ("2".equalsIgnoreCase(winBean.getType())) {//红包
                        // Posts a RefreshEvent on the default EventBus for any subscribers
                        // elsewhere in the app.
                        EventBus.getDefault().post(new RefreshEvent());
                        // A cash award with an empty prize only shows a toast with the award name.
                        // Otherwise the prize must parse as a float for the dialog amount.
                        if (TextUtils.isEmpty(winBean.getPrize())) {
                            Toast.makeText(SignInActivity.this, "您中了" + winBean.getName(), Toast.LENGTH_SHORT).show();
                        } else {

                            SignDialog.SignDialogBuilder builder = new SignDialog.SignDialogBuilder(SignInActivity.this);
                            builder.setAwardAmount(Float.parseFloat(winBean.getPrize()))
                                    .setPositiveListener(new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The centre cell turns grey only when the dialog's
                                            // positive button is pressed.
                                            view_cell_9_bg.setImageResource(R.drawable.icon_win_item_bg_gray);
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();

                            //刷新总现金值
                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("user_id", user.getId());
                            String requestData = CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(dataMap));
                            OkHttpUtils.get().addParams("c", requestData).url(ApiUrls.signIndex).build().execute(new ResultCallback(SignInActivity.this, REQUEST_SIGN_REREASH, false));
                        }
                    } else if ("0".equalsIgnoreCase(winBean.getType())) {//谢谢参与
                        Toast.makeText(SignInActivity.this, "谢谢参与!", Toast.LENGTH_SHORT).show();
                    } else if ("1".equalsIgnoreCase(winBean.getType())) {//实物抽奖
                        Toast.makeText(SignInActivity.this, "恭喜您,你抽中了!" + winBean.getName(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onSuccessResult(String result, int resultCode) {
        String resultJson = CryptoUtils.CipherHelper.getInstance().decrypt(result);
        if (resultCode == REQUEST_SIGN) {        //1、获取签到信息,处理页面展示
            //解析json
            SignAwardResult signAwardResult = SignAwardResult.parseToT(resultJson, SignAwardResult.class);
            if (signAwardResult != null) {
                // Only success == 1 updates the screen. Any other value leaves the page as it was,
                // with no message.
                if (signAwardResult.getSuccess() == 1) {
                    SignAwardBean signAwardBean = signAwardResult.getData();
                    if (signAwardBean != null) {
                        // The pool amount must parse as a double. It is shown with the locale's
                        // grouping, e.g. 12345.5 appears as 12,345.5 in an English locale.
                        if (!TextUtils.isEmpty(signAwardBean.getSign_pond())) {
                            double amount = Double.parseDouble(signAwardBean.getSign_pond());
                            cashpoolMoney.setText(String.format(getResources().getString(R.string.sign_cashpool_money), DecimalFormat.getNumberInstance().format(amount)));
                        }
                        if (!TextUtils.isEmpty(signAwardBean.getSign_day())) {
                            signDays.setText(String.format(getResources().getString(R.string.sign_days), signAwardBean.getSign_day()));
                        }
                        if (!TextUtils.isEmpty(signAwardBean.getMoney())) {
                            totalCash.setText(String.format(getResources().getString(R.string.sign_cash), signAwardBean.getMoney()));
                        }
                        view_cell_9_coin_image.setVisibility(View.VISIBLE);
                        // Only "0" means not signed today. Any other value, including a missing
                        // field, takes the signed branch and disables the centre cell.
                        if ("0".equalsIgnoreCase(signAwardBean.getToday_sign())) {//今日未签到
                            isSigned = false;
                            isPlay = false;
                            view_cell_9_coin_image.setImageResource(R.drawable.icon_win_sign);
                        } else {//已签到
                            isPlay = true;
                            isSigned = true;
                            view_cell_9_bg.setImageResource(R.drawable.icon_win_item_bg_gray);
                            view_cell_9_coin_image.setImageResource(R.drawable.icon_win_signed);
                            view_cell_9.setEnabled(false);
                        }
                        // Each award's index "0" to "7" picks ring cell 1 to 8. Type "0" shows the
                        // thanks icon, "2" shows a coin with the ￥-prefixed prize, and "1" shows
                        // the name plus an image loaded by Glide when the URL is not empty. Other
                        // index or type values are skipped, and a repeated index overwrites the
                        // earlier cell.
                        List<AwardBean> awardBeanList = signAwardBean.getAwards();
                        if (awardBeanList != null) {
                            for (AwardBean bean : awardBeanList) {
                                if ("0".equalsIgnoreCase(bean.getIndex())) {
                                    if ("0".equalsIgnoreCase(bean.getType())) {
                                        view_cell_1_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_1_coin_image.setImageResource(R.drawable.icon_win_thx);
                                        view_cell_1_image_and_text.setVisibility(View.GONE);
                                        view_cell_1_price.setVisibility(View.GONE);
                                    } else if ("2".equalsIgnoreCase(bean.getType())) {
                                        view_cell_1_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_1_price.setVisibility(View.VISIBLE);
                                        view_cell_1_coin_image.setImageResource(R.drawable.icon_award_coin);
                                        view_cell_1_image_and_text.setVisibility(View.GONE);
                                        view_cell_1_price.setText("￥" + bean.getPrize());
                                    } else if ("1".equalsIgnoreCase(bean.getType())) {
                                        view_cell_1_coin_image.setVisibility(View.GONE);
                                        view_cell_1_image_and_text.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(bean.getImage())) {
                                            mImgLoader.load(bean.getImage()).asBitmap().into(view_cell_1_it_image);
                                        }
                                        view_cell_1_it_text.setText(bean.getName());
                                        view_cell_1_price.setVisibility(View.GONE);
                                    }
                                } else if ("1".equalsIgnoreCase(bean.getIndex())) {
                                    if ("0".equalsIgnoreCase(bean.getType())) {
                                        view_cell_2_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_2_coin_image.setImageResource(R.drawable.icon_win_thx);
                                        view_cell_2_image_and_text.setVisibility(View.GONE);
                                        view_cell_2_price.setVisibility(View.GONE);
                                    } else if ("2".equalsIgnoreCase(bean.getType())) {
                                        view_cell_2_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_2_price.setVisibility(View.VISIBLE);
                                        view_cell_2_coin_image.setImageResource(R.drawable.icon_award_coin);
                                        view_cell_2_image_and_text.setVisibility(View.GONE);
                                        view_cell_2_price.setText("￥" + bean.getPrize());
                                    } else if ("1".equalsIgnoreCase(bean.getType())) {
                                        view_cell_2_coin_image.setVisibility(View.GONE);
                                        view_cell_2_image_and_text.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(bean.getImage())) {
                                            mImgLoader.load(bean.getImage()).asBitmap().into(view_cell_2_it_image);
                                        }
                                        view_cell_2_it_text.setText(bean.getName());
                                        view_cell_2_price.setVisibility(View.GONE);
                                    }
                                } else if ("2".equalsIgnoreCase(bean.getIndex())) {
                                    if ("0".equalsIgnoreCase(bean.getType())) {
                                        view_cell_3_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_3_coin_image.setImageResource(R.drawable.icon_win_thx);
                                        view_cell_3_image_and_text.setVisibility(View.GONE);
                                        view_cell_3_price.setVisibility(View.GONE);
                                    } else if ("2".equalsIgnoreCase(bean.getType())) {
                                        view_cell_3_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_3_price.setVisibility(View.VISIBLE);
                                        view_cell_3_coin_image.setImageResource(R.drawable.icon_award_coin);
                                        view_cell_3_image_and_text.setVisibility(View.GONE);
                                        view_cell_3_price.setText("￥" + bean.getPrize());
                                    } else if ("1".equalsIgnoreCase(bean.getType())) {
                                        view_cell_3_coin_image.setVisibility(View.GONE);
                                        view_cell_3_image_and_text.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(bean.getImage())) {
                                            mImgLoader.load(bean.getImage()).asBitmap().into(view_cell_3_it_image);
                                        }
                                        view_cell_3_it_text.setText(bean.getName());
                                        view_cell_3_price.setVisibility(View.GONE);
                                    }
                                } else if ("3".equalsIgnoreCase(bean.getIndex())) {
                                    if ("0".equalsIgnoreCase(bean.getType())) {
                                        view_cell_4_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_4_coin_image.setImageResource(R.drawable.icon_win_thx);
                                        view_cell_4_image_and_text.setVisibility(View.GONE);
                                        view_cell_4_price.setVisibility(View.GONE);
                                    } else if ("2".equalsIgnoreCase(bean.getType())) {
                                        view_cell_4_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_4_price.setVisibility(View.VISIBLE);
                                        view_cell_4_coin_image.setImageResource(R.drawable.icon_award_coin);
                                        view_cell_4_image_and_text.setVisibility(View.GONE);
                                        view_cell_4_price.setText("￥" + bean.getPrize());
                                    } else if ("1".equalsIgnoreCase(bean.getType())) {
                                        view_cell_4_coin_image.setVisibility(View.GONE);
                                        view_cell_4_image_and_text.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(bean.getImage())) {
                                            mImgLoader.load(bean.getImage()).asBitmap().into(view_cell_4_it_image);
                                        }
                                        view_cell_4_it_text.setText(bean.getName());
                                        view_cell_4_price.setVisibility(View.GONE);
                                    }
                                } else if ("4".equalsIgnoreCase(bean.getIndex())) {
                                    if ("0".equalsIgnoreCase(bean.getType())) {
                                        view_cell_5_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_5_coin_image.setImageResource(R.drawable.icon_win_thx);
                                        view_cell_5_image_and_text.setVisibility(View.GONE);
                                        view_cell_5_price.setVisibility(View.GONE);
                                    } else if ("2".equalsIgnoreCase(bean.getType())) {
                                        view_cell_5_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_5_price.setVisibility(View.VISIBLE);
                                        view_cell_5_coin_image.setImageResource(R.drawable.icon_award_coin);
                                        view_cell_5_image_and_text.setVisibility(View.GONE);
                                        view_cell_5_price.setText("￥" + bean.getPrize());
                                    } else if ("1".equalsIgnoreCase(bean.getType())) {
                                        view_cell_5_coin_image.setVisibility(View.GONE);
                                        view_cell_5_image_and_text.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(bean.getImage())) {
                                            mImgLoader.load(bean.getImage()).asBitmap().into(view_cell_5_it_image);
                                        }
                                        view_cell_5_it_text.setText(bean.getName());
                                        view_cell_5_price.setVisibility(View.GONE);
                                    }
                                } else if ("5".equalsIgnoreCase(bean.getIndex())) {
                                    if ("0".equalsIgnoreCase(bean.getType())) {
                                        view_cell_6_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_6_coin_image.setImageResource(R.drawable.icon_win_thx);
                                        view_cell_6_image_and_text.setVisibility(View.GONE);
                                        view_cell_6_price.setVisibility(View.GONE);
                                    } else if ("2".equalsIgnoreCase(bean.getType())) {
                                        view_cell_6_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_6_price.setVisibility(View.VISIBLE);
                                        view_cell_6_coin_image.setImageResource(R.drawable.icon_award_coin);
                                        view_cell_6_image_and_text.setVisibility(View.GONE);
                                        view_cell_6_price.setText("￥" + bean.getPrize());
                                    } else if ("1".equalsIgnoreCase(bean.getType())) {
                                        view_cell_6_coin_image.setVisibility(View.GONE);
                                        view_cell_6_image_and_text.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(bean.getImage())) {
                                            mImgLoader.load(bean.getImage()).asBitmap().into(view_cell_6_it_image);
                                        }
                                        view_cell_6_it_text.setText(bean.getName());
                                        view_cell_6_price.setVisibility(View.GONE);
                                    }
                                } else if ("6".equalsIgnoreCase(bean.getIndex())) {
                                    if ("0".equalsIgnoreCase(bean.getType())) {
                                        view_cell_7_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_7_coin_image.setImageResource(R.drawable.icon_win_thx);
                                        view_cell_7_image_and_text.setVisibility(View.GONE);
                                        view_cell_7_price.setVisibility(View.GONE);
                                    } else if ("2".equalsIgnoreCase(bean.getType())) {
                                        view_cell_7_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_7_price.setVisibility(View.VISIBLE);
                                        view_cell_7_coin_image.setImageResource(R.drawable.icon_award_coin);
                                        view_cell_7_image_and_text.setVisibility(View.GONE);
                                        view_cell_7_price.setText("￥" + bean.getPrize());
                                    } else if ("1".equalsIgnoreCase(bean.getType())) {
                                        view_cell_7_coin_image.setVisibility(View.GONE);
                                        view_cell_7_image_and_text.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(bean.getImage())) {
                                            mImgLoader.load(bean.getImage()).asBitmap().into(view_cell_7_it_image);
                                        }
                                        view_cell_7_it_text.setText(bean.getName());
                                        view_cell_7_price.setVisibility(View.GONE);
                                    }
                                } else if ("7".equalsIgnoreCase(bean.getIndex())) {
                                    if ("0".equalsIgnoreCase(bean.getType())) {
                                        view_cell_8_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_8_coin_image.setImageResource(R.drawable.icon_win_thx);
                                        view_cell_8_image_and_text.setVisibility(View.GONE);
                                        view_cell_8_price.setVisibility(View.GONE);
                                    } else if ("2".equalsIgnoreCase(bean.getType())) {
                                        view_cell_8_coin_image.setVisibility(View.VISIBLE);
                                        view_cell_8_price.setVisibility(View.VISIBLE);
                                        view_cell_8_coin_image.setImageResource(R.drawable.icon_award_coin);
                                        view_cell_8_image_and_text.setVisibility(View.GONE);
                                        view_cell_8_price.setText("￥" + bean.getPrize());
                                    } else if ("1".equalsIgnoreCase(bean.getType())) {
                                        view_cell_8_coin_image.setVisibility(View.GONE);
                                        view_cell_8_image_and_text.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(bean.getImage())) {
                                            mImgLoader.load(bean.getImage()).asBitmap().into(view_cell_8_it_image);
                                        }
                                        view_cell_8_it_text.setText(bean.getName());
                                        view_cell_8_price.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // A missing awards list leaves the cells as laid out and only prints a
                            // line to standard output.
                            System.out.println("##### 没有设置奖项");
                        }
                    }
                }
            } else {
                // Shown only when the reply could not be parsed. A parsed reply with success other
                // than 1 shows nothing.
                Toast.makeText(this, "获取数据失败, 请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == REQUEST_SIGN_NEW) {
            //解析json
            SignRecordResult signRecordResult = SignRecordResult.parseToT(resultJson, SignRecordResult.class);
            if (signRecordResult != null) {
                if (signRecordResult.getSuccess() == 1) {
                    newSignRecord.clear();
                    newSignRecord.addAll(signRecordResult.getData());
                    //滚动的消息
                    marqueeView.startWithList(newSignRecord);
                }
            }
        } else if (resultCode == REQUEST_SIGN_SAVE) {
            //解析json
            SignResult signResult = SignResult.parseToT(resultJson, SignResult.class);
            if (signResult != null) {
                // Success unlocks the draw by setting isSigned and clearing isPlay. The draw
                // starts at once only when the data carries a non-empty price. Otherwise the user
                // must tap the centre again, which takes the signed branch of the click listener.
                if (signResult.getSuccess() == 1) {//服务器返回签到成功
                    isSigned = true;
                    isPlay = false;
                    view_cell_9_coin_image.setImageResource(R.drawable.icon_win_play);
                    //增加服务器返回的现金值和提示信息
                    SignBean signBean = signResult.getData();
                    if (signBean != null && !TextUtils.isEmpty(signBean.getPrice())) {
                        //签到领取的现金不为空
                        EventBus.getDefault().post(new RefreshEvent());

                        //判断是否网络连接
                        if (!NetworkUtils.isNetworkConnected(this)) {
                            Toast.makeText(this, "无网络连接, 请检查网络后再试!", Toast.LENGTH_SHORT).show();
                        } else {
                            //不可点击（防止重复点击）
                            view_cell_9.setClickable(false);
                            // An award already fetched into winBean is replayed directly instead
                            // of being requested again.
                            if (winBean == null) {
                                Map<String, String> dataMap = new HashMap<String, String>();
                                dataMap.put("user_id", user.getId());
                                String requestData = CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(dataMap));
                                OkHttpUtils.get().addParams("c", requestData).url(ApiUrls.signAwards).build().execute(new ResultCallback(this, REQUEST_GET_AWARD_LOAD, false));
                            } else {
                                play(winBean);
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "签到失败, 请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "签到失败, 请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == REQUEST_GET_AWARD_INIT) {
            //查寻初始奖金，不启动动画
            WinResult winResult = WinResult.parseToT(resultJson, WinResult.class);
            if (winResult != null && winResult.getSuccess() == 1) {
                // Stores the award without starting the animation, so a later sign-save can play
                // it directly.
                winBean = winResult.getData();
            }
        } else if (resultCode == REQUEST_GET_AWARD_LOAD) {
            //领取奖金，启动动画
            WinResult winResult = WinResult.parseToT(resultJson, WinResult.class);
            if (winResult != null) {
                // On success the award is stored and the draw starts. A parsed reply without
                // success only shows a toast, and the centre cell stays unclickable.
                if (winResult.getSuccess() == 1) {
                    winBean = winResult.getData();
                    play(winBean);
                } else {
                    Toast.makeText(this, "您已经抽过奖!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // An unparseable reply makes the centre clickable again so the user can retry the
                // award request.
                view_cell_9.setClickable(true);
                Toast.makeText(this, "连接服务器失败, 请稍后再试!", Toast.LENGTH_SHORT).show();
            }

        } else if (resultCode == REQUEST_SIGN_REREASH) {//刷新总现金，重置页面数字
            //解析json
            SignAwardResult signAwardResult = SignAwardResult.parseToT(resultJson, SignAwardResult.class);
            if (signAwardResult != null) {
                if (signAwardResult.getSuccess() == 1) {
                    SignAwardBean signAwardBean = signAwardResult.getData();
                    if (signAwardBean != null) {
                        if (!TextUtils.isEmpty(signAwardBean.getSign_pond())) {
                            double amount = Double.parseDouble(signAwardBean.getSign_pond());
                            cashpoolMoney.setText(String.format(getResources().getString(R.string.sign_cashpool_money), DecimalFormat.getNumberInstance().format(amount)));
                        }
                        if (!TextUtils.isEmpty(signAwardBean.getSign_day())) {
                            signDays.setText(String.format(getResources().getString(R.string.sign_days), signAwardBean.getSign_day()));
                        }
                        if (!TextUtils.isEmpty(signAwardBean.getMoney())) {
                            totalCash.setText(String.format(getResources().getString(R.string.sign_cash), signAwardBean.getMoney()));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFaileResult(String result, int resultCode) {
        if (resultCode == REQUEST_SIGN) {        //1、获取签到信息,处理页面展示
            Toast.makeText(this, "网络请求失败（1，-1），请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (resultCode == REQUEST_SIGN_SAVE) {
            Toast.makeText(this, "网络请求失败（1，-2），请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (resultCode == REQUEST_GET_AWARD_LOAD) {
            //领取奖金，启动动画
            view_cell_9.setClickable(true);
            Toast.makeText(this, "网络请求失败（1，-3），请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImgLoader != null) {
            mImgLoader.onDestroy();
        }
        timerStop();
    }
}
