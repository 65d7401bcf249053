/*
 * Small factories for dialogs. Some return an AlertDialog builder for the caller to finish and
 * show, while others create and configure the app's update dialog.
 */
package com.nordalin.share.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nordalin.share.ui.view.dialog.AppUpDataDialog;

public class DialogUtils {

	public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}
	
	public static AppUpDataDialog createUpdateDialog(String title, String content){
		return AppUpDataDialog.newInstance(title, content);
	}
	
	/**
	 * One flag drives both settings, so an update dialog without a cancel button also cannot be
	 * dismissed by touching outside it.
	 */
	public static AppUpDataDialog createUpdateDialogWithCancel(String title, String content, boolean btnCancel)
	{
		AppUpDataDialog upDataDialog = createUpdateDialog(title, content);
		upDataDialog.setBtnCancelVisible(btnCancel);
		upDataDialog.setCanceledOnTouchOutside(btnCancel);
		return upDataDialog;
	}
	
	/**
	 * Returns the builder unshown. The caller still has to create and show the dialog.
	 */
	public static AlertDialog.Builder buildConfirmDialog(Context context, String message, String positiveButtonText,
																	DialogInterface.OnClickListener onPositiveButtonClickListener
			, String negativeButtonText, DialogInterface.OnClickListener onNegativeButtonClickListener){
		AlertDialog.Builder dialogBuilder = createAlertDialogBuilder(context);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(positiveButtonText, onPositiveButtonClickListener);
		dialogBuilder.setNegativeButton(negativeButtonText, onNegativeButtonClickListener);
		return dialogBuilder;
	}
}
