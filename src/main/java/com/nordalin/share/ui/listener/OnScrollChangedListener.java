/*
 * Callback with a ScrollView's new and old horizontal and vertical scroll offsets.
 */
package com.nordalin.share.ui.listener;

import android.widget.ScrollView;

public interface OnScrollChangedListener {
    void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
}
