/*
 * Forwards every scroll change of this ScrollView to a single listener set by
 * setScrollViewListener.
 */
package com.nordalin.share.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.nordalin.share.ui.listener.OnScrollChangedListener;

/** A ScrollView that reports its scrolling to one listener. */
public class MyScrollView extends ScrollView {
    private OnScrollChangedListener scrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollChangedListener listener) {
        // Setting a listener replaces the previous one; null stops the reports.
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The ScrollView's own handling runs first, then the listener hears the same offsets with
        // this view as the source.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
