/*
 * Builds a confirmation dialog for unfollowing, inflated from view_dialog_unfollow. The builder
 * holds an optional positive listener, which receives the dialog and BUTTON_POSITIVE. The close
 * button is always wired to dismiss the dialog, so callers only have to handle the confirm path.
 */
package com.nordalin.share.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordalin.share.R;

/**
 * 取消关注
 */
public class UnfollowDialog extends Dialog {

    private boolean enabled;

    public UnfollowDialog(Context context) {
        // Theme id 0 selects the context's default dialog theme; create() passes R.style.Dialog
        // instead.
        super(context, 0);

    }

    public UnfollowDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class UnfollowDialogBuilder {
        private Context context;

        private OnClickListener positiveListener;

        public UnfollowDialogBuilder(Context context) {
            this.context = context;
        }

        public UnfollowDialogBuilder setPositiveListener(OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public UnfollowDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UnfollowDialog dialog = new UnfollowDialog(context, R.style.Dialog);

            View layout = inflater.inflate(R.layout.view_dialog_unfollow, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With no listener the positive button has no handler, and the close button becomes
            // the only way out besides back.
            if (positiveListener != null) {
                layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            // Wired without any condition, unlike the positive button, so the dialog can always be
            // closed even when no listener is set.
            ImageView closeView = layout.findViewById(R.id.closeButton);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Only touches outside the dialog are blocked; the back key can still cancel it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

}
