/*
 * Holds process-wide state: a static handle to the Application object, the Weibo share API, and a
 * list of open activities that can be finished singly, by class, or all at once. onCreate sets the
 * handle, creates the API and saves device info. It also turns each connectivity broadcast into an
 * EventBus event. The signed-in user is read and written through AppPrefs. getInstance returns
 * null until onCreate has run.
 */
package com.nordalin.share.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.nordalin.share.bean.IndustryBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.Constants;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.nordalin.share.utils.DeviceInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EQFApplication extends Application {
    /** Name of the app's main preferences file. */
    public static String SPN = "share_prefs";

    /** The industries last shown by IndustryActivity. */
    public static List<IndustryBean> beans = new ArrayList<>();

    private static EQFApplication instance;
    /**
     * Only addActivity adds here and only finishActivity removes. An activity finished any other
     * way stays listed.
     */
    private final List<Activity> activities = new ArrayList<>();
    public IWeiboShareAPI mIWeiboShareAPI;

    public static EQFApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Public field, so other code shares this one instance rather than creating its own.
        mIWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, Constants.WEIBO_APP_KEY);
        DeviceInfoHelper.getInstance().saveDeviceInfo(this);
        // The screens that wait for the network reload on NetworkChangeEvent.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new NetworkChangeEvent());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The saved user, or null when nobody is signed in. */
    public UserBean getUserInfo(Context context) {
        UserBean user = AppPrefs.getInstance().getUser(context);
        // TextUtils.isEmpty counts both a null id and "" as signed out, so a saved user without an
        // id still yields null.
        return TextUtils.isEmpty(user.getId()) ? null : user;
    }

    public void SaveUserInfo(Context context, UserBean userBean) {
        AppPrefs.getInstance().saveUser(context, userBean);
    }

    public void clearUserInfo() {
        AppPrefs.getInstance().clearUser(this);
    }

    public void addActivity(Activity activity) {
        // The contains check keeps each activity listed once, so a single remove in finishActivity
        // takes it out completely.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes from activities, and removing from the
        // list being looped would throw ConcurrentModificationException. The class must match
        // exactly; subclasses are not finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        // Works on a copy for the same reason; afterwards the list is empty.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
