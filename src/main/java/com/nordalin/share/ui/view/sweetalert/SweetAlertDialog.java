/*
 * Builds its view in code: a vertical, centred layout with an indeterminate progress bar above a
 * title, padded by 24dp. The title is set through a chainable setter, and changeAlertType shows or
 * hides the bar. ProgressHelper holds the same bar so callers can tint it.
 */
package com.nordalin.share.ui.view.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning bar and a title (type PROGRESS_TYPE, the one the app uses).
 */
public class SweetAlertDialog extends Dialog {
    public static final int PROGRESS_TYPE = 5;

    private final TextView titleView;
    private final ProgressHelper progressHelper;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 24dp converted to pixels: at density 2.0 the padding is 48 pixels on every side.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        root.addView(bar);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        progressHelper = new ProgressHelper(bar);
        setContentView(root);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    /** Types 6 (success) and 7 (failure) end the progress: the bar goes, the title stays. */
    public void changeAlertType(int alertType) {
        // Any type other than PROGRESS_TYPE hides the bar, and passing PROGRESS_TYPE again brings
        // it back.
        progressHelper.bar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public static class ProgressHelper {
        private final ProgressBar bar;

        ProgressHelper(ProgressBar bar) {
            this.bar = bar;
        }

        public void setBarColor(int color) {
            // SRC_IN paints the colour only where the spinner drawable is opaque, so its shape
            // stays and only its colour changes.
            bar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
