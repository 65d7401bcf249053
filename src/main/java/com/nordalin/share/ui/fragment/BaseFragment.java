/*
 * Gives fragments shared helpers: one progress dialog that is created once and can be shown and
 * cancelled again, a toast when there is no network, and status-bar padding for a header layout.
 */
package com.nordalin.share.ui.fragment;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.ui.view.sweetalert.SweetAlertDialog;
import com.nordalin.share.utils.CommonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 初始化dialog
 */

public class BaseFragment extends SupportFragment {
    private SweetAlertDialog mProgressDialog = null;
    /**
     * 显示进度条[ 可设置进度条颜色 ]
     */
    public void showProgressDialog() {
        // The dialog is built only once and then reused. The first call already shows it, so the
        // isShowing check below only shows it again after a cancel.
        if (null == mProgressDialog) {
            mProgressDialog = new SweetAlertDialog(this.getActivity(), 5).setTitleText("加载中...");
            mProgressDialog.getProgressHelper().setBarColor(this.getResources().getColor(R.color.colorPrimary));
            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 取消显示进度条
     */
    public void cancelProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (null != mProgressDialog && mProgressDialog.isShowing()){
            mProgressDialog.cancel();
        }
    }
    /**
     * 监测网络
     */
    public void NoNetWorkMessage() {
        // 监测网络
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            // Only tells the user. Nothing is returned, so callers cannot learn from this call
            // whether a network is present.
            ToastUtils.getInstance().showToast(_mActivity, "当前无网络连接，请稍后再试");
        }
    }

    /**
     * 沉浸式状态栏
     */

    public void Start_Bar(LinearLayout con) {
        // On API 21 and above the layout is shown and given top padding equal to the status bar
        // height; on older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            con.setVisibility(View.VISIBLE);
            con.setPadding(0,  CommonUtils.getStatusBarHeight(_mActivity), 0, 0);
        } else {
            con.setVisibility(View.GONE);
        }
    }
}
