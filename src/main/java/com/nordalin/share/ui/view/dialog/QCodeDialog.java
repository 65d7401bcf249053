/*
 * Shows a QR code for the string passed under "bundle_key": onCreateView reads it, looks up the
 * two images, and initData renders the code, after which the close image dismisses. The code is
 * drawn at 800×800 with the launcher icon passed in, written to a JPEG under PHOTO_DIR and decoded
 * back into a Bitmap. A toast reports success or failure. Outside touches do not close the dialog.
 */
package com.nordalin.share.ui.view.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nordalin.share.R;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.ImageFileUtils;
import com.nordalin.share.utils.QrCodeUtils;
import com.nordalin.share.utils.ToastUtils;

import java.io.File;

public class QCodeDialog extends DialogFragment {
    private ImageView iv_close;
    private ImageView iv_code;
    private String code_string;
    /**
     * Static: holds the instance last made by newInstance.
     */
    private static QCodeDialog dialog;

    public static QCodeDialog newInstance(){
        dialog=new QCodeDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Null parent, so the layout params on the XML root are not applied.
        View view=inflater.inflate(R.layout.dialog_qcode_layout,null);
        Bundle mBundle=getArguments();
        if(mBundle!=null){
            code_string=mBundle.getString("bundle_key");
        }
        initView(view);
        initData();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only outside touches are blocked; no key listener is set, so back still cancels.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    private void initData() {
        // The millisecond timestamp gives each opening its own file, qr_<millis>.jpg, deleted once
        // it is read back.
        ImageFileUtils.getInstance().createDirectory(Constants.PHOTO_DIR);
        String mPath=Constants.PHOTO_DIR+"qr_"+System.currentTimeMillis()+".jpg";
        // A false result leaves iv_code without an image and shows the failure toast.
        boolean isCreateCode= QrCodeUtils.createQrCode(code_string,800,800, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher),mPath);
        if(isCreateCode){
            Bitmap bmp=BitmapFactory.decodeFile(mPath);
            // The file is deleted right after decoding, so the in-memory Bitmap is the only copy
            // kept.
            new File(mPath).delete();
            iv_code.setImageBitmap(bmp);
            ToastUtils.getInstance().showToast(getActivity(),"二维码生成成功");
        }else {
            ToastUtils.getInstance().showToast(getActivity(),"二维码生成失败，请稍后再试");
        }
    }

    private void initView(View view) {
        iv_code = view.findViewById(R.id.iv_code);
        iv_close=view.findViewById(R.id.iv_close);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
