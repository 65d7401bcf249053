package com.nordalin.share.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nordalin.share.bean.EBean;

import java.util.List;

/**
 * One line at a time from a list of notices (texts or home-page EBeans), flipping to the next
 * every few seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithList(List<?> notices) {
        stopFlipping();
        removeAllViews();
        for (Object notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setText(notice instanceof EBean ? ((EBean) notice).getKey() + "  " + ((EBean) notice).getValue() : String.valueOf(notice));
            addView(textView);
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
