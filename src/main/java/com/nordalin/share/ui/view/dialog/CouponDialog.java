/*
 * Coupon popup built on the framework android.app.DialogFragment rather than the support one:
 * onCreateView inflates the coupon layout and looks up its text views and use button. Only the
 * close image gets a click handler, and it dismisses the dialog.
 */
package com.nordalin.share.ui.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalin.share.R;

public class CouponDialog extends DialogFragment implements View.OnClickListener {

    TextView tvData;
    TextView tvTitle;
    TextView tvMoney;
    TextView tvNum;
    TextView tvNotice;
    Button   btnUse;
    ImageView ivClose;

    /**
     * Sets no arguments; the fields are filled only by the view lookups in initView.
     */
    public static CouponDialog newInstance() {
        return new CouponDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the XML root are not applied.
        View contentView = inflater.inflate(R.layout.dialog_coupon_layout, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View view){
        tvData = view.findViewById(R.id.tv_coupon_data);
        tvTitle = view.findViewById(R.id.tv_coupon_title);
        tvMoney = view.findViewById(R.id.tv_coupon_money);
        tvNum = view.findViewById(R.id.tv_coupon_num);
        tvNotice = view.findViewById(R.id.tv_coupon_notice);
        btnUse = view.findViewById(R.id.btn_received_use);
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only iv_close is registered, and any other id falls to default and does nothing.
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
                default:
                    break;
        }
    }
}
