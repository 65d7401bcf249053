/*
 * Keeps radio buttons mutually exclusive across nested layouts. Each added child is walked, and
 * every RadioButton in it gets the same click listener; a click unchecks all other RadioButtons
 * under the group and reports the clicked button's id.
 */
package com.nordalin.share.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit inside nested layouts (rows): a tapped button unchecks
 * every other button of the group and the listener hears the checked id.
 */
public class MyRadioGroup extends LinearLayout {

    public interface CheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private CheckedChangeListener listener;

    private final OnClickListener onButtonClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // By the time this listener runs, the RadioButton has already checked itself on the
            // click, so only the others need unchecking.
            uncheckOthers(MyRadioGroup.this, v);
            if (listener != null) {
                // The id is reported on every click, including a tap on a button that was already
                // checked.
                listener.onCheckedChanged(MyRadioGroup.this, v.getId());
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Buttons are wired as their top-level child is added; a button put into a nested layout
        // after that layout was added gets no listener.
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            view.setOnClickListener(onButtonClick);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watch(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void uncheckOthers(View view, View checked) {
        if (view instanceof RadioButton && view != checked) {
            ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                uncheckOthers(((ViewGroup) view).getChildAt(i), checked);
            }
        }
    }
}
