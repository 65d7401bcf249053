/*
 * Builds a dialog from a layout with a confirm button, using its own theme. The Builder stores an
 * optional listener. create() inflates the layout, attaches it at full width and content height,
 * and routes clicks on the confirm button to the listener. The listener receives the dialog itself
 * and BUTTON_POSITIVE, and it must dismiss the dialog, because the button does not.
 */
package com.nordalin.share.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nordalin.share.R;

public class NewPersonDialog extends Dialog {

	public NewPersonDialog(Context context, int theme) {
		super(context, theme);
	}

	public NewPersonDialog(Context context) {
		super(context, 0);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
        private Context context;
		private DialogInterface.OnClickListener clickListener;

		public Builder(Context context) {
            this.context = context;
		}

		public Builder setSureListener(DialogInterface.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }


		/**
		 * Create the custom dialog
		 */
		public NewPersonDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final NewPersonDialog dialog = new NewPersonDialog(context,R.style.New_Person_Dialog);
			View layout = inflater.inflate(R.layout.dialog_new_person_layout,
					null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the confirm button
			if (clickListener != null){
				((Button)layout.findViewById(R.id.btn_sure)).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								clickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}
			// Only outside touches are ignored; the back key still cancels, since setCancelable
			// keeps its default.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
