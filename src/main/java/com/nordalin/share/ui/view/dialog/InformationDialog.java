/*
 * Builds a non-cancelable dialog whose content comes from a layout holding a positive button.
 * Callers configure a Builder with an optional listener and call create(). create() inflates the
 * layout, attaches it at full width and content height, and wires the button to the listener with
 * BUTTON_POSITIVE. The button does not close the dialog itself, so the listener has to dismiss it
 * through the DialogInterface it receives.
 */
package com.nordalin.share.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordalin.share.R;

//完善信息对话框
public class InformationDialog extends Dialog {

    private boolean cancelable;

    public InformationDialog(Context context) {
        super(context, 0);
    }

    public InformationDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveListener(OnClickListener listener) {
            this.clickListener = listener;

            return this;
        }

        /**
         * Create the custom dialog
         */
        public InformationDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final InformationDialog dialog = new InformationDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.view_dialog_information_perfect, null);
            // The layout is inflated without a parent, so these params set its size: full width,
            // and the height of its content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            if (clickListener != null) {
                layout.findViewById(R.id.positiveButton)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                clickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            }
            // Blocks both the back key and outside touches, so only code can close the dialog;
            // with no listener set, nothing on screen closes it.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
