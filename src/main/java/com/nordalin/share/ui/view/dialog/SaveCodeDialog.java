/*
 * Shows a dialog built from dialog_save_code, stretched to the full window width, with a title and
 * five clickable rows: cancel, sure, wx, wx_pyq and slide-show. The row and title views are looked
 * up only in onCreate, which Dialog runs on first create() or show(). Every setter below therefore
 * needs the dialog to be created first; before that the view fields are still null. One shared
 * listener receives the clicks of all five rows, so the caller tells them apart by the clicked
 * view's id.
 */
package com.nordalin.share.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.utils.SpanUtils;

/**
 * 保存对话框
 */
public class SaveCodeDialog extends Dialog {

    private LinearLayout cancelLayout;
    private LinearLayout sureLayout;
    private LinearLayout wxPyqLayout;
    private LinearLayout wxLayout;
    private LinearLayout slideShowLayout;
    private TextView titleView;

    /**
     * Holds the one listener handed to every row; calling setClickListener again replaces it on
     * all five.
     */
    private View.OnClickListener clickListener;


    public SaveCodeDialog(Context context) {
        super(context);
    }

    public SaveCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_code);
        // Overrides the window's default size so the dialog spans the full width while its height
        // follows the content.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        cancelLayout = findViewById(R.id.ll_save_dialog_cancel);
        titleView = findViewById(R.id.tv_title);
        sureLayout = findViewById(R.id.ll_save_dialog_sure);
        wxLayout = findViewById(R.id.ll_share_dialog_wx);
        wxPyqLayout = findViewById(R.id.ll_share_dialog_wx_pyq);
        slideShowLayout = findViewById(R.id.ll_share_dialog_slide_show);
    }

    /**
     * Must be called after the dialog is created, because it dereferences the row fields that
     * initViews fills.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        sureLayout.setOnClickListener(this.clickListener);
        cancelLayout.setOnClickListener(this.clickListener);
        slideShowLayout.setOnClickListener(this.clickListener);
        wxLayout.setOnClickListener(this.clickListener);
        wxPyqLayout.setOnClickListener(this.clickListener);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden row also gives up its space in the layout.
     */
    public void setWxVisible(boolean isVisible) {
        if (isVisible) {
            wxLayout.setVisibility(View.VISIBLE);
        } else {
            wxLayout.setVisibility(View.GONE);
        }
    }

    public void setSlideShowVisible(boolean isVisible) {
        if (isVisible) {
            slideShowLayout.setVisibility(View.VISIBLE);
        } else {
            slideShowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Like the other setters, this needs the dialog to be created first, since titleView is set in
     * initViews.
     */
    public void setDialogTitle(String title) {
        // A title that fails the isNotEmpty check leaves the current text unchanged, whether it
        // came from the layout or from an earlier call.
        if (SpanUtils.getInstance().isNotEmpty(title)) {
            titleView.setText(title);
        }
    }
}
