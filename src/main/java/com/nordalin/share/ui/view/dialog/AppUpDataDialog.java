/*
 * Update-prompt dialog fragment: newInstance stores the version and notes text in the arguments,
 * and onCreateView inflates the layout, applies the cancel-button visibility and outside-touch
 * flag, then fills in the texts. setBtnCancelVisible and setCanceledOnTouchOutside only store
 * flags, so they take effect only when called before the view is created. The confirm button calls
 * the UpdateListener without dismissing, the cancel button dismisses, and the back key is consumed
 * so it never closes the dialog.
 */
package com.nordalin.share.ui.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nordalin.share.R;

public class AppUpDataDialog extends DialogFragment {
    private TextView tv_content;
    private TextView tv_vision;
    private Button btn_cancel;
    private UpdateListener mListener;
    private Button btn_ok;
    /**
     * Read in onCreateView; the default lets the dialog close on an outside touch.
     */
    private boolean CanceledOnTouchOutside=true;
    /**
     * Decides whether the cancel button is shown; read once in initView.
     */
    private boolean visible=true;

    public static AppUpDataDialog newInstance(String vision,String content){
        AppUpDataDialog mdialog=new AppUpDataDialog();
        Bundle mbundle=new Bundle();
        mbundle.putString("vision",vision);
        mbundle.putString("content",content);
        mdialog.setArguments(mbundle);
        return mdialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window background lets the layout's own background show; the no-title
        // feature is requested here, before the fragment attaches the returned view as the dialog
        // content.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView=inflater.inflate(R.layout.dialog_app_updata_layout,container,false);
        getDialog().setCanceledOnTouchOutside(CanceledOnTouchOutside);
        initView(mView);
        initData();
        return mView;

    }

    private void initData() {
        Bundle bundle=getArguments();
        String version=bundle.getString("vision");
        String content=bundle.getString("content");
        // The texts are set when either value is non-empty; the version text is followed by a
        // fixed prompt.
        if(!TextUtils.isEmpty(version)||!TextUtils.isEmpty(content)){
            tv_vision.setText(version+"已备好，来升级体验吧~");
            tv_content.setText(content);
        }
    }

    public void setOnClickListener(UpdateListener listener){
        mListener=listener;
    }


    private void initView(View view) {
        tv_content = view.findViewById(R.id.tv_content);
        tv_vision = view.findViewById(R.id.tv_vision);
        btn_cancel=view.findViewById(R.id.btn_cancel);
        btn_ok = view.findViewById(R.id.btn_ok);
        if(visible){
            btn_cancel.setVisibility(View.VISIBLE);
        }else {
            btn_cancel.setVisibility(View.GONE);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm leaves the dialog open, so dismissing is up to the listener.
                if(mListener!=null){
                    mListener.onConfirm();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes back-key events, so back never cancels the dialog; any
                // other key falls through to the default handling.
                if(keyCode== KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });

    }

    public void setBtnCancelVisible(boolean visible){
        this.visible=visible;
    }


    public void setCanceledOnTouchOutside(boolean outside){
        CanceledOnTouchOutside=outside;
    }

    public interface UpdateListener{
        public void onConfirm();
    }
}
