/*
 * Shows a full-width dialog with four tappable rows and passes all their clicks to one listener
 * supplied by the caller. The rows are looked up in onCreate, so setClickListener must be called
 * only after the dialog has been created, for example after show().
 */
package com.nordalin.share.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nordalin.share.R;

public class ScanCodeDialog extends Dialog {
    private LinearLayout llSaveCancel,llSaveSure,llScanWx,llScanAlipay;
    private View.OnClickListener clickListener;

    public ScanCodeDialog(Context context) {
        super(context);

    }


    public ScanCodeDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_code);
        // Makes the window span the screen width, whatever the theme's default size is, with its
        // height fitted to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //实例化dialog布局中的控件
        initViews();

    }


    private void initViews() {
        llSaveCancel = (LinearLayout) findViewById(R.id.ll_save_dialog_cancel);
        llSaveSure= (LinearLayout) findViewById(R.id.ll_save_dialog_sure);
        llScanWx= (LinearLayout) findViewById(R.id.ll_scan_dialog_wx);
        llScanAlipay= (LinearLayout) findViewById(R.id.ll_scan_dialog_Alipay);

    }
    /**
     * One listener serves all four rows, so it has to tell them apart by the id of the clicked
     * view.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        llSaveSure.setOnClickListener(this.clickListener);
        llSaveCancel.setOnClickListener(this.clickListener);
        llScanWx.setOnClickListener(this.clickListener);
        llScanAlipay.setOnClickListener(this.clickListener);

    }

}
