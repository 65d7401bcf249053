package com.nordalin.share.wxapi;

import android.app.Activity;

import com.nordalin.share.utils.ShareListener;

/**
 * WeChat's callback screen; a screen that shares through WeChat registers to hear of the result.
 */
public class WXEntryActivity extends Activity {
    private static ShareListener shareListener;

    public static void setOnShareListener(ShareListener listener) {
        shareListener = listener;
    }
}
