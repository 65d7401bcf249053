/*
 * Subclasses call super.onCreate first, so mContext and userBean are set before they use them.
 * StatusBarColor makes the status bar translucent and then pads the given strip down by the status
 * bar's height, so content starts below the bar. A single progress dialog is built lazily and
 * reused by showProgressDialog and cancelProgressDialog.
 */
package com.nordalin.share.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.ui.view.sweetalert.SweetAlertDialog;
import com.nordalin.share.utils.CommonUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every screen: the signed-in user, the status-bar strip, the toolbar's back arrow and
 * the shared progress dialog.
 */
public class BaseActivity extends SupportActivity {
    /**
     * Set to the activity itself in onCreate, for helpers that take a Context.
     */
    protected Context mContext;
    /** The saved user, or null when nobody is signed in. */
    protected UserBean userBean;
    protected LinearLayout ll_start_bar;
    private SweetAlertDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read once here, and this class never refreshes it afterwards.
        userBean = EQFApplication.getInstance().getUserInfo(this);
    }

    /** Colours the strip under the status bar and pads it by the status bar's height. */
    public void StatusBarColor(int colorRes, LinearLayout bar) {
        // With a translucent status bar the window draws under it, which is why the strip gets top
        // padding equal to the bar's height.
        setTranslucentStatus(true);
        if (bar != null) {
            bar.setBackgroundColor(getResources().getColor(colorRes));
            bar.setVisibility(View.VISIBLE);
            bar.setPadding(0, CommonUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    protected void setTranslucentStatus(boolean on) {
        // The flag exists from KitKat on, and older releases keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            if (on) {
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    protected void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes this activity rather than popping a fragment.
                finish();
            }
        });
    }

    public void showProgressDialog() {
        // Built on first use and kept, so later calls reuse the same dialog and its settings.
        if (mProgressDialog == null) {
            mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("加载中...");
            mProgressDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
            // A tap outside cancels the dialog, so callers cannot count on it staying up until
            // cancelProgressDialog.
            mProgressDialog.setCanceledOnTouchOutside(true);
        }
        // Skips a second show, and any show while the activity is finishing.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void cancelProgressDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }
}
