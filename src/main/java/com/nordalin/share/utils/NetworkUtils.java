/*
 * Connectivity checks built on ConnectivityManager. isNetworkAvailable accepts the active network,
 * Wi-Fi or mobile, while isNetworkConnected looks only at the active network and tolerates a null
 * context. ResultCallback reaches the first check through the lazily created instance, although
 * both checks are static.
 */
package com.nordalin.share.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {


    private static NetworkUtils instance;

    public static NetworkUtils getInstance() {
        if(instance == null) instance = new NetworkUtils();
        return instance;
    }

    /**
     * Checks the active network first, then Wi-Fi, then mobile, each of which must be both
     * available and connected. The context must not be null, because it is used without a check.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        NetworkInfo mMobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeInfo != null && activeInfo.isConnected() && activeInfo.isAvailable()) {
            return true;
        } else if ((mWifi != null) && mWifi.isAvailable() && mWifi.isConnected()) {
            return true;
        } else if ((mMobile != null) && mMobile.isAvailable() && mMobile.isConnected()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 获取当前激活的网络类型
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * 判断当前的网络是否可用
     * @param context
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing manager or no active network all give false.
        NetworkInfo network = getActiveNetworkInfo(context);
        return network != null && network.isConnected();
    }
}
