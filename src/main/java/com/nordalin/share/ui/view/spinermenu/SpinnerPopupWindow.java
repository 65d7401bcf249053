package com.nordalin.share.ui.view.spinermenu;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The drop-down under ExpandTabView that shows one menu at a time.
 */
public class SpinnerPopupWindow extends PopupWindow {
    public SpinnerPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
