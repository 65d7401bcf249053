/*
 * A dialog with no title bar showing the item's title and two buttons, OK and cancel, both routed
 * to onClick.
 */
package com.nordalin.share.ui.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.TaoShopBean;

/**
 * Tells that the coupon's share text is on the clipboard; OK opens the shop app, cancel closes.
 * The item comes as a TaoShopBean under "bundle_key".
 */
public class TaoCommendDialog extends DialogFragment implements View.OnClickListener {
    private View.OnClickListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested here, before the dialog's content is set, which
        // requestWindowFeature needs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_tao_commend, container, false);
        Bundle bundle = getArguments();
        // With no arguments or no bean, the title keeps whatever the layout holds.
        TaoShopBean bean = bundle == null ? null : (TaoShopBean) bundle.getSerializable("bundle_key");
        if (bean != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getTitle());
        }
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    public void setOnCommendClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With a listener set, both buttons go to it, and it must tell them apart by id and
        // dismiss the dialog itself; with none, either button just closes it.
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }
}
