package com.nordalin.share.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable settings row: its android:text on the left, a value on the right and, where set,
 * an icon after the value.
 */
public class SuperTextView extends LinearLayout {
    private final TextView rightText;
    private final ImageView rightIcon;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        TextView leftText = new TextView(context);
        leftText.setText(label);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightIcon = new ImageView(context);
        addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SuperTextView setRightString(String text) {
        rightText.setText(text);
        return this;
    }

    /** The id of the row's part number part (4: the value on the right), given one when it has none. */
    public int getChildViewId(int part) {
        android.view.View view = part == 4 ? rightText : getChildAt(part);
        if (view.getId() == NO_ID) {
            view.setId(ViewCompat.generateViewId());
        }
        return view.getId();
    }

    public SuperTextView setRightIcon(Drawable icon) {
        rightIcon.setImageDrawable(icon);
        return this;
    }
}
