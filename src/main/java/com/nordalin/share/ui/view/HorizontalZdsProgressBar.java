package com.nordalin.share.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar (the profile steps' progress; android:max is the number of fields). */
public class HorizontalZdsProgressBar extends ProgressBar {

    public HorizontalZdsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
