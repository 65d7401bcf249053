/* Stand-in for the Tencent QQ SDK's IUiListener (see com.tencent.tauth.Tencent). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
