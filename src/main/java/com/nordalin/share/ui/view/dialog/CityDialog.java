/*
 * Dialog fragment that asks the user to accept a city: onCreateView reads "city" and "content"
 * from the arguments and shows the content. Both buttons build a CityBean with an empty id and the
 * stored city name and pass it to the listener, false for cancel and true for submit. Only submit
 * dismisses the dialog itself. The listener and the last created instance are kept in static
 * fields, so every instance shares them.
 */
package com.nordalin.share.ui.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.utils.SpanUtils;

public class CityDialog extends DialogFragment implements View.OnClickListener {
    TextView tv_content;
    Button btn_cancel;
    Button btn_submit;
    String content;
    String city;
    /**
     * Static: a listener set on one instance is seen by every instance and outlives the dialog.
     */
    static CitySelectListener mlistener;
    /**
     * Holds the instance most recently returned by getInstance.
     */
    static CityDialog cityDialog;

    public static CityDialog getInstance(){
        cityDialog=new CityDialog();
        return cityDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_dialog_city, container, false);
        tv_content=view.findViewById(R.id.tv_content);
        btn_cancel=view.findViewById(R.id.btn_cancel);
        btn_submit=view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // The caller must set arguments holding "city" and "content" before showing, since
        // getInstance sets none.
        city=getArguments().getString("city");
        content=getArguments().getString("content");
        initData();
        return view;
    }

    private void initData(){
        if(tv_content!=null){
            tv_content.setText(content);
        }
    }

    public void setShowCityListener(CitySelectListener listener){
        mlistener=listener;
    }

    /**
     * Updates the city and text only when text passes SpanUtils' isNotNull check; any exception,
     * such as tv_content not existing yet, is printed and ignored.
     */
    public void setContent(String text, String city){
        try {
            if (SpanUtils.getInstance().isNotNull(text)) {
                this.city=city;
                tv_content.setText(text);
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Cancel reports false but does not dismiss, so closing is left to the listener.
            case R.id.btn_cancel:
                if(mlistener!=null){
                    CityBean bean=new CityBean();
                    bean.setId("");
                    bean.setName(city);
                    mlistener.showcity(false, bean);
                }
                break;
            case R.id.btn_submit:
                if(mlistener!=null){
                    CityBean bean=new CityBean();
                    bean.setId("");
                    bean.setName(city);
                    mlistener.showcity(true, bean);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface CitySelectListener{
        void showcity(boolean accepted, CityBean bean);
    }

}
