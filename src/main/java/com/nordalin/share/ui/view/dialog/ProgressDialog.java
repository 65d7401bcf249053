/*
 * Shows a titled progress bar with a total-size line and a progress line. Builder.create()
 * inflates the layout, looks up the bar and the two text views, and hands them to the dialog
 * through its setters. After that, callers push updates through setProgress, setTotalSizeText and
 * setProgressText. Each update method checks its view for null, so on a dialog built with the
 * plain constructors instead of the builder, those calls do nothing rather than fail.
 */
package com.nordalin.share.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalin.share.R;

/**
 * 自定义进度条对话框
 */
public class ProgressDialog extends Dialog {

    private ProgressBar progressBar;

    private TextView totalSizeView;

    private TextView progressView;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setTotalSizeView(TextView totalSizeView) {
        this.totalSizeView = totalSizeView;
    }

    public void setProgressView(TextView progressView) {
        this.progressView = progressView;
    }

    /**
     * The value goes straight to the bar, on the bar's own scale; its maximum comes from the
     * layout, and ProgressBar clamps values outside 0..max.
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setTotalSizeText(String sizeText) {
        if (totalSizeView != null) {
            totalSizeView.setText(sizeText);
        }
    }

    public void setProgressText(String val) {
        if (progressView != null) {
            progressView.setText(val);
        }
    }

    public ProgressDialog(Context context) {
        super(context, 0);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private String title;
        private ProgressBar progressBar;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitleText(String text) {
            this.title = text;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public ProgressDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ProgressDialog dialog = new ProgressDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.view_dialog_file_ux, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The builder keeps its own reference to the bar too, but updates go only through the
            // dialog's copy set on the next line.
            progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
            dialog.setProgressBar(progressBar);
            ((TextView) layout.findViewById(R.id.view_title)).setText(title);
            TextView totalSizeView = (TextView) layout
                    .findViewById(R.id.view_total_size);
            TextView progressView = (TextView) layout
                    .findViewById(R.id.view_progress);
            dialog.setTotalSizeView(totalSizeView);
            dialog.setProgressView(progressView);
            // Outside touches are ignored, while the back key can still cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
