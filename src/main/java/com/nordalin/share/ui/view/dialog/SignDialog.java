/*
 * Builds a sign-in reward dialog that shows the award amount and has one positive button. The
 * builder keeps the amount and a listener. create() inflates view_dialog_sign and formats the
 * award text from a string resource. Clicking the button only forwards BUTTON_POSITIVE to the
 * listener and leaves dismissing the dialog to the caller.
 */
package com.nordalin.share.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.utils.ResourceUtils;

/**
 * 签到自定义对话框
 */
public class SignDialog extends Dialog {

    private boolean enabled;

    public SignDialog(Context context) {
        // Theme id 0 makes Dialog fall back to the dialog theme of the context.
        super(context, 0);

    }

    public SignDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class SignDialogBuilder {
        private Context context;

        /**
         * Defaults to 0, so if setAwardAmount is never called the text shows "0.0".
         */
        private float awardAmount;

        private DialogInterface.OnClickListener positiveListener;

        public SignDialogBuilder(Context context) {
            this.context = context;
        }

        public SignDialogBuilder setAwardAmount(float awardAmount) {
            this.awardAmount = awardAmount;
            return this;
        }

        public SignDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public SignDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SignDialog dialog = new SignDialog(context, R.style.Dialog);

            View layout = inflater.inflate(R.layout.view_dialog_sign, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Without a listener the positive button is left unhandled.
            if (positiveListener != null) {
                ImageButton positiveButton = layout.findViewById(R.id.positiveButton);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            TextView awardTxv = layout.findViewById(R.id.sign_award);
            // String.valueOf(float) always adds a decimal part, so 2f shows as "2.0" and 0.5f as
            // "0.5". The sign_award_tips template must accept one string argument such as %s, or
            // String.format throws.
            awardTxv.setText(String.format(ResourceUtils.getInstance().getString(R.string.sign_award_tips), String.valueOf(awardAmount)));

            // Outside touches are ignored, while back-key cancel still works by default.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

}
