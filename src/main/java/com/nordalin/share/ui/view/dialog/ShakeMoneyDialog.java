/*
 * Builds a shake dialog that shows a money string and has two buttons. The builder stores the
 * money text and two DialogInterface listeners. create() inflates view_dialog_shake, attaches it
 * at full width and wires the buttons, so everything must be set before create() runs. Later
 * changes to the builder do not reach a dialog that is already built. Neither button dismisses the
 * dialog by itself, so each listener has to call dismiss when it wants the dialog closed.
 */
package com.nordalin.share.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordalin.share.R;

/**
 * 摇钱树
 */
public class ShakeMoneyDialog extends Dialog {

    public ShakeMoneyDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class ShakeMoneyDialogBuilder {
        private Context context;
        private String money;

        private OnClickListener positiveListener;
        private OnClickListener closeListener;

        public ShakeMoneyDialogBuilder(Context context) {
            this.context = context;
        }

        public ShakeMoneyDialogBuilder setMoney(String money) {
            this.money = money;
            return this;
        }

        public ShakeMoneyDialogBuilder setPositiveListener(OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot be chained and has to be called
         * as a separate statement.
         */
        public void setCloseListener(OnClickListener closeListener) {
            this.closeListener = closeListener;
        }

        public ShakeMoneyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ShakeMoneyDialog dialog = new ShakeMoneyDialog(context, R.style.Dialog);

            // Inflated with a null parent, so the root's own layout params are dropped;
            // addContentView supplies match-width and wrap-height params instead.
            View layout = inflater.inflate(R.layout.view_dialog_shake, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // If no listener is set, the button gets no click handler and tapping it does nothing.
            if (positiveListener != null) {
                layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The final dialog is captured, so the callback receives this exact
                        // instance together with the BUTTON_POSITIVE constant.
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if (closeListener != null) {
                layout.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button reports BUTTON_NEGATIVE, so one listener could serve
                        // both buttons and branch on the `which` value.
                        closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            TextView moneyTxv = layout.findViewById(R.id.shake_money);
            moneyTxv.setText(money);

            // Only touches outside the dialog are ignored; the dialog stays cancelable, so the
            // back key still cancels it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

}
