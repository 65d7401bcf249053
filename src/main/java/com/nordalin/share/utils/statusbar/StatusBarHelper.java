package com.nordalin.share.utils.statusbar;

import android.app.Activity;
import android.os.Build;

/**
 * Tints the status bar of an activity whose content is laid out under it.
 */
public class StatusBarHelper {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
