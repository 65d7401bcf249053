/*
 * Turns a hard shake of the phone into a prize draw. Accelerometer readings are checked at most
 * once a second, and a reading above 17 on any axis starts a background thread that posts three
 * timed messages to ShakeHandler on the main thread. The handler vibrates, plays the start sound
 * and rocks the hand image. After 500 ms it vibrates again, and after another 500 ms it plays the
 * end sound, clears isShake and sends the encrypted draw request. onSuccessResult decrypts the
 * reply, then either posts a RefreshEvent and opens the prize dialog or shows a toast.
 */
package com.nordalin.share.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.ShakeBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.bean.result.ShakeResult;
import com.nordalin.share.event.RefreshEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.view.dialog.ShakeMoneyDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 摇一摇活动页
 */
public class ShakeActivity extends BaseActivity implements SensorEventListener , ResultCallback.ResultListener {

    private static final String TAG = "ShakeActivity";
    /**
     * Message codes posted by the shake thread in this order, with START_SHAKE first and END_SHAKE
     * about 1000 ms later; ShakeHandler switches on them.
     */
    private static final int START_SHAKE = 1;
    private static final int AGAIN_SHAKE = 2;
    private static final int END_SHAKE = 3;
    /**
     * Time in ms of the last sensor reading that passed the one-second gate; it starts at 0, so
     * the first reading always passes.
     */
    private long lastTime;
    private ImageView view_shake_hand;
    SensorManager mSensorManager;
    Sensor mAccelerometerSensor;
    /**
     * Built in onCreate and released in onDestroy; the two sound ids below come from this pool and
     * are only valid for it.
     */
    SoundPool mSoundPool;
    int mShakeStartSound;
    int mShakeEndSound;

    /**
     * Public because ShakeHandler vibrates through this field.
     */
    public Vibrator mVibrator;
    /**
     * Created in onCreate, before onStart registers the sensor listener, so it is set before any
     * reading can arrive.
     */
    ShakeHandler mHandler;

    /**
     * The same object as this; it is used for the isFinishing check before the prize dialog and by
     * the home menu item.
     */
    Activity activity;
    /**
     * True from the moment a shake is accepted until END_SHAKE is handled; while it is true,
     * further strong readings start no new sequence.
     */
    boolean isShake = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        setTranslucentStatus(true);
        activity = this;
        EQFApplication.getInstance().addActivity(this);
        mHandler = new ShakeHandler(this);
        // Only API levels above LOLLIPOP take the builder path, with two streams on the music
        // stream; older devices use the constructor with one stream on the system stream.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)//版本号21   5.0
        {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(2);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            //第一个参数是同时播放的数量，第二个参数是 音频流的类型（一般用 AudioManager.STREAM_MUSIC），第三个参数是音频的质量，目前没有效果
            mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //第一个参数是Context ， 第二个参数是资源ID(自定义的音频放到res 下面的 raw 里面)，第三个参数是优先级。
        mShakeStartSound = mSoundPool.load(this, R.raw.lottery, 1);
        mShakeEndSound = mSoundPool.load(this, R.raw.lotteryed, 1);
        view_shake_hand = (ImageView) findViewById(R.id.view_shake_hand);

        // The back view closes the screen directly, and onStop then removes the sensor listener.
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The sensor is looked up on every start; on a device without an accelerometer nothing is
        // registered and no shake can ever begin.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor != null) {
                // GAME delay gives frequent readings, but onSensorChanged acts on at most one per
                // second.
                mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Registered again in onStart: no shakes are taken while the screen is not shown.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed here as well as in onStop.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Frees both loaded sounds; the two sound ids are not valid after this.
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item removes the activity through the application's activity list, then still
        // passes the item to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                EQFApplication.getInstance().finishActivity(activity);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //当传感器精度改变时回调该方法
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * 当传感器的值改变的时候回调该方法。
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        // Only accelerometer events count.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // Values are in m/s². At rest, gravity alone puts about 9.8 on one axis, so the 17
            // threshold needs a deliberate shake, not just a tilt.
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];


            long currentTime = System.currentTimeMillis();
            //降低执行频率
            if (currentTime - lastTime >= 1000) {
                lastTime = currentTime;
                //任一方向的加速度超过17时触发
                if ((Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17)) {
                    // A strong reading during a running sequence is dropped rather than queued.
                    if (!isShake) {
                        isShake = true;
                        // The thread only sleeps and posts messages; all vibration, sound and
                        // animation work runs in ShakeHandler on the main thread, about 1000 ms in
                        // total.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                Log.i(TAG, "");
                                //发送START_SHAKE消息回到主线程
                                mHandler.obtainMessage(START_SHAKE).sendToTarget();
                                try {
                                    Thread.sleep(500);
                                    mHandler.obtainMessage(AGAIN_SHAKE).sendToTarget();
                                    Thread.sleep(500);
                                    mHandler.obtainMessage(END_SHAKE).sendToTarget();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
            }
        }
    }

    /**
     * Runs the three steps of a shake sequence on the main thread, using the activity reference
     * taken when it was constructed.
     */
    class ShakeHandler extends Handler {
        private WeakReference<ShakeActivity> activityRef;
        private ShakeActivity activity;

        public ShakeHandler(ShakeActivity activity) {
            activityRef = new WeakReference<ShakeActivity>(activity);
            if (activityRef != null)
                this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A screen closed during the shake sequence takes no further step.
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case START_SHAKE:

                    // A 200 ms vibration, the start sound at full volume on both channels with no
                    // loop, and the 1200 ms rocking animation.
                    activity.mVibrator.vibrate(200);
                    activity.mSoundPool.play(activity.mShakeStartSound, 1, 1, 0, 0, 1);
                    activity.startAnimation();
                    break;
                case AGAIN_SHAKE:
                    // A second 200 ms vibration halfway through the sequence.
                    activity.mVibrator.vibrate(200);
                    break;

                case END_SHAKE:
                    // Cleared before the request is sent, so a new shake can begin while the draw
                    // request is still pending.
                    activity.isShake = false;
                    activity.mSoundPool.play(activity.mShakeEndSound, 1, 1, 0, 0, 1);
                    // Calls the outer activity's shake(), which sends the draw request.
                    shake();
                    break;
            }
        }
    }

    /**
     * 震动动画
     */
    public void startAnimation() {
        // Rotates the hand from 0 to 30 degrees about its centre. A repeat count of 3 with REVERSE
        // gives four 300 ms passes (out, back, out, back), 1200 ms in all, ending at 0 degrees.
        AnimationSet animationSet = new AnimationSet(true);

        //旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(300);//动画持续时间
        rotateAnimation.setRepeatCount(3);//重复次数
        rotateAnimation.setRepeatMode(Animation.REVERSE);//设置重复动作方式倒退
        animationSet.addAnimation(rotateAnimation);

        view_shake_hand.startAnimation(animationSet);
    }

    /**
     * 摇一摇
     */
    private void shake() {
        // No request is sent when offline or when no user info is stored. The offline case shows a
        // toast; a missing user shows nothing.
        if (NetworkUtils.isNetworkConnected(this)) {
            UserBean userBean = EQFApplication.getInstance().getUserInfo(ShakeActivity.this);
            if (userBean != null) {
                // The user id map is turned into JSON, encrypted and sent as one form parameter;
                // the reply reaches onSuccessResult or onFaileResult with request code 0.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userBean.getId());
                OkHttpUtils.post().addParams("", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map)))
                        .url(ApiUrls.lotterySave).build()
                        .execute(new ResultCallback(this, 0, false));
            }
        } else {
            ToastUtils.getInstance().showToast(mContext, "");
        }
    }

    /**
     * 摇一摇返回结果
     *
     * @param result
     * @param requestCode
     */
    @Override
    public void onSuccessResult(String result, int requestCode) {
        // The reply is decrypted once and parsed twice: first as BaseResult to check the success
        // flag, then as ShakeResult for the prize data.
        String decryptData = CryptoUtils.CipherHelper.getInstance().decrypt(result);
        BaseResult baseResult = BaseResult.parseToT(decryptData, BaseResult.class);
        // A reply that does not parse as BaseResult shows no message at all.
        if (baseResult != null) {
            if (baseResult.getSuccess() == 1) {
                ShakeResult shakeResult = ShakeResult.parseToT(decryptData, ShakeResult.class);
                if (shakeResult != null) {
                    if (shakeResult.getSuccess() == 1) {
                        ShakeBean shakeBean = shakeResult.getData();
                        if (shakeBean != null) {
                            // A win is is_bingo equal to "1" or to "true" in any letter case; any
                            // other value, including null, counts as no win.
                            if ("1".equals(shakeBean.getIs_bingo()) || "true".equalsIgnoreCase(shakeBean.getIs_bingo())) {
                                // Subscribers to RefreshEvent are notified before the dialog
                                // opens, and the price string goes to the dialog unchanged.
                                EventBus.getDefault().post(new RefreshEvent());
                                showShakeDialog(shakeBean.getPrice());
                            } else {
                                ToastUtils.getInstance().showToast(mContext,"未中奖,谢谢参与!");
                            }
                        } else {
                            showFailToast();
                        }
                    } else {
                        // The server's info text replaces the default no-win message whenever it
                        // is not empty.
                        String msg = "未中奖,谢谢参与!";
                        if (!TextUtils.isEmpty(shakeResult.getInfo())) {
                            msg = shakeResult.getInfo();
                        }
                        ToastUtils.getInstance().showToast(mContext, msg);
                    }
                } else {
                    showFailToast();
                }
            } else {
                // The same rule applies when the outer BaseResult already reports failure.
                String msg = "未中奖,谢谢参与!";
                if (!TextUtils.isEmpty(baseResult.getInfo())) {
                    msg = baseResult.getInfo();
                }
                ToastUtils.getInstance().showToast(mContext, msg);
            }
        }
    }

    /**
     * 摇一摇失败返回
     *
     * @param errorMsg
     * @param requestCode
     */
    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        // Network failures show the same toast as unparsable or empty replies.
        showFailToast();
    }

    private void showFailToast() {
        ToastUtils.getInstance().showToast(mContext, "");
    }

    /**
     * 中奖弹窗
     */
    private void showShakeDialog(String money) {
        // Both the positive and the close button only dismiss the dialog.
        ShakeMoneyDialog.ShakeMoneyDialogBuilder builder = new ShakeMoneyDialog.ShakeMoneyDialogBuilder(mContext);
        builder.setMoney(money).setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCloseListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The reply can arrive after the screen is closed, so the dialog is shown only while the
        // activity is not finishing.
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }
}
