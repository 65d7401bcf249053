/*
 * Stand-in for the Tencent QQ SDK's Tencent (com.tencent.tauth, not served by any registry). It
 * answers as a device without QQ does: a sign-in reports the error that QQ is not installed.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "未安装QQ", null));
        return -1;
    }
}
