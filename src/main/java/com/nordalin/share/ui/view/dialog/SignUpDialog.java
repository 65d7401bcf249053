/*
 * Asks the user for a chosen subset of name, phone, company and address and returns the entries to
 * the host activity. The subset arrives as a comma-separated string under "bundle_key" in the
 * arguments. initView hides all four rows; initData then shows each listed row, prefilling name
 * and phone from the stored user and the address from saved preferences. Submit checks that every
 * requested field is filled, then passes all four texts to the activity's SignUpCallback and
 * closes. The host activity must implement SignUpCallback, and the arguments must carry the type
 * string, since initData and the submit check use it directly.
 */
package com.nordalin.share.ui.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;

@Deprecated
public class SignUpDialog extends DialogFragment {

    private ImageView iv_close;
    private Button btn_submit;
    private LinearLayout ll_name,ll_phone,ll_company,ll_address;
    private EditText edit_name,edit_phone,edit_company,edit_address;
    UserBean userBean;

    /**
     * Comma-separated field names such as "phone,address"; in initData only the exact names
     * username, phone, company and address change which rows show.
     */
    String sign_up_type;

    public interface SignUpCallback{
        void submitSignUp(String userName, String phone, String company, String address);
    }

    public static SignUpDialog newInstance() {
        return new SignUpDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_sign_up_layout, null);
        // Read before initData, which copies the nickname and phone number from it into the
        // fields.
        userBean = EQFApplication.getInstance().getUserInfo(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null){
            sign_up_type = bundle.getString("bundle_key");
        }
        // initView must run first: it hides every row, and initData then reveals only the
        // requested ones.
        initView(view);
        initData();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpDialog.this.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpCallback signUpCallback = (SignUpCallback) getActivity();
                // The checks run in row order with contains on the raw string, so the first empty
                // requested field gets a toast and nothing is sent. Example: with
                // "username,company", a filled name box and an empty company box, the name check
                // passes and the company toast shows.
                if (sign_up_type.contains("username") && !SpanUtils.getInstance().isNotEmpty(edit_name.getText().toString().trim())){
                    ToastUtils.getInstance().showToast(getActivity(),"请输入用户名");
                }else if ((sign_up_type.contains("phone")) && !SpanUtils.getInstance().isNotEmpty(edit_phone.getText().toString().trim())){
                    ToastUtils.getInstance().showToast(getActivity(),"请输入手机号");
                }else if ((sign_up_type.contains("company")) && !SpanUtils.getInstance().isNotEmpty(edit_company.getText().toString().trim())){
                    ToastUtils.getInstance().showToast(getActivity(),"请输入公司名称");
                }else if ((sign_up_type.contains("address")) && !SpanUtils.getInstance().isNotEmpty(edit_address.getText().toString().trim())){
                    ToastUtils.getInstance().showToast(getActivity(), "请输入地址");
                }else {
                    // All four fields are sent even when their rows are hidden; initData never
                    // fills a hidden field, so each one holds only what the layout gave it.
                    signUpCallback.submitSignUp(edit_name.getText().toString(),edit_phone.getText().toString(),edit_company.getText().toString(),
                            edit_address.getText().toString());
                    SignUpDialog.this.dismiss();
                }
            }
        });
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    private void initData() {
        String[] signUpTypes = sign_up_type.split(",");
        if (signUpTypes != null){
            for (int i = 0; i < signUpTypes.length; i++) {
                if (signUpTypes[i].equals("username")){
                    ll_name.setVisibility(View.VISIBLE);
                    edit_name.setText(userBean.getNickname());
                }else if (signUpTypes[i].equals("phone")){
                    edit_phone.setText(userBean.getPhoneno());
                    ll_phone.setVisibility(View.VISIBLE);
                }else if (signUpTypes[i].equals("company")){
                    ll_company.setVisibility(View.VISIBLE);
                }else if (signUpTypes[i].equals("address")){
                    // The saved location address prefills the box only when it is non-empty;
                    // otherwise the box keeps its layout text.
                    String address = AppPrefs.getInstance().getLocationAddress(getActivity());
                    if (!TextUtils.isEmpty(address)){
                        edit_address.setText(address);
                    }
                    ll_address.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initView(View view) {
        ll_name = (LinearLayout) view.findViewById(R.id.ll_name);
        ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
        ll_company = (LinearLayout) view.findViewById(R.id.ll_company);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        edit_name = (EditText) view.findViewById(R.id.edt_name);
        edit_phone = (EditText) view.findViewById(R.id.edt_phone);
        edit_company = (EditText) view.findViewById(R.id.edt_company);
        edit_address = (EditText) view.findViewById(R.id.edt_address);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ll_address.setVisibility(View.GONE);
        ll_company.setVisibility(View.GONE);
        ll_phone.setVisibility(View.GONE);
        ll_name.setVisibility(View.GONE);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
