/*
 * Builds a dialog that shows an award amount and a positive image button. The Builder collects the
 * amount and an optional listener. create() inflates the layout, wires the button to report
 * BUTTON_POSITIVE with the dialog, and fills the award text by formatting a string resource with
 * the amount.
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

public class SignAwardDialog extends Dialog {

	private boolean cancelable;

	public SignAwardDialog(Context context) {
		super(context, 0);
	}

	public SignAwardDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		/**
		 * Defaults to 0.0 when setAwardAmount is never called, so the text then shows "0.0".
		 */
		private float awardAmount = 0.0f;
		private Context context;
		private OnClickListener clickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setAwardAmount(float amount) {
			this.awardAmount = amount;
			return this;
		}

		public Builder setPositiveListener(OnClickListener listener) {
			this.clickListener = listener;

			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public SignAwardDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final SignAwardDialog dialog = new SignAwardDialog(context,
					R.style.Dialog);
			// The amount goes through String.valueOf before it is inserted into the resource
			// string, so the resource needs a string placeholder; 2.5f appears as "2.5" and 3f as
			// "3.0".
			View layout = inflater.inflate(R.layout.view_dialog_sign_new, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the confirm button
			if (clickListener != null) {
				((ImageButton) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								clickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}
			((TextView) layout.findViewById(R.id.new_sign_award))
					.setText(String.format(
							context.getResources().getString(
									R.string.new_sign_award_tips),
							String.valueOf(awardAmount)));
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
