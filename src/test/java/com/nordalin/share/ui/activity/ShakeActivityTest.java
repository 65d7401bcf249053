/*
 * Shakes the phone on the shake-lottery screen and checks what the server pays and records. Setup
 * signs in and adds an accelerometer to the shadow sensor manager, so the screen can listen to it.
 * shake sends one event to every listener, and lottery sets the server's win chance, daily limit
 * and a single prize of 0.5. The starting balance is 12.5, so a win ends at 13.0.
 */
package com.nordalin.share.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.ui.view.dialog.ShakeMoneyDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShakeActivityTest extends AppTestBase {
    private Sensor accelerometer;
    private ShadowSensorManager sensors;

    @Before
    public void deviceWithAccelerometer() {
        signIn();
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before any screen is built, so the screen finds it when it
        // registers its listener.
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
    }

    private void shake() {
        // One reading of 20 on the x axis, with gravity on the z axis, is the shake that every
        // test sends.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
    }

    /**
     * Chance 1 makes every draw a win and chance 0 makes every draw a loss; prizes is replaced
     * with the one prize 0.5.
     */
    private JsonObject lottery(double chance, int dailyLimit) {
        JsonObject lottery = server.db.getAsJsonObject("lottery");
        lottery.addProperty("chance", chance);
        lottery.addProperty("daily_limit", dailyLimit);
        JsonArray prizes = new JsonArray();
        prizes.add(0.5);
        lottery.add("prizes", prizes);
        return lottery;
    }

    @Test
    public void shakeWinsThePrizeTheServerPays() {
        lottery(1, 3);
        Robolectric.buildActivity(ShakeActivity.class).setup();
        shake();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShakeMoneyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0.50", ((TextView) dialog.findViewById(R.id.shake_money)).getText().toString());
        // 12.5 + 0.5 = 13.0, the prize the dialog shows as "0.50".
        assertEquals(13.0, server.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void shakeThatLosesThenOneTooManyToday() {
        // With a daily limit of 1, the first shake uses the day's only draw and loses, and the
        // second is refused.
        lottery(0, 1);
        Robolectric.buildActivity(ShakeActivity.class).setup();
        shake();
        waitFor(() -> "未中奖,谢谢参与!".equals(ShadowToast.getTextOfLatestToast()));
        shake();
        waitFor(() -> "今天的摇奖次数已用完，明天再来".equals(ShadowToast.getTextOfLatestToast()));
        // Neither a lost draw nor a refused one changes the balance.
        assertEquals(12.5, server.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
    }

    /** Lets the screen's one-second shake sequence and any request it sent run out. */
    private static void afterTheShakeSequence() {
        // 1500 ms of wall-clock time outlasts the one-second sequence, and then the test waits
        // until OkHttp has no call running, so a request sent late would still be counted.
        long until = System.currentTimeMillis() + 1500;
        waitWithDelays(() -> System.currentTimeMillis() >= until);
        waitWithDelays(() -> OkHttpUtils.client().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void shakesAreTakenOnlyWhileTheScreenIsShown() {
        lottery(1, 3);
        ActivityController<ShakeActivity> screen = Robolectric.buildActivity(ShakeActivity.class).setup();
        // A paused and stopped screen must ignore the shake: no draw is recorded.
        screen.pause().stop();
        shake();
        afterTheShakeSequence();
        assertEquals(0, server.list("lottery_records").size());

        // After restart and resume, the same shake is taken and makes exactly one record.
        screen.restart().resume();
        shake();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShakeMoneyDialog);
        assertEquals(1, server.list("lottery_records").size());
    }

    @Test
    public void closingTheScreenDuringAShakeEndsIt() {
        lottery(1, 3);
        ActivityController<ShakeActivity> screen = Robolectric.buildActivity(ShakeActivity.class).setup();
        shake();
        // Tapping back and then destroying the screen during the sequence must stop it before any
        // draw: no dialog appears and nothing is recorded.
        screen.get().findViewById(R.id.view_back).performClick();
        screen.pause().stop().destroy();
        afterTheShakeSequence();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, server.list("lottery_records").size());
    }
}
