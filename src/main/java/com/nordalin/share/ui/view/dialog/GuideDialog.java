/*
 * Shows a guide image in a dialog that cannot be cancelled: onCreate applies the guide theme, and
 * onCreateView reads a drawable id under "bundle_key" and a type under Constants.TYPE_KEY. It also
 * blocks back, outside touches and cancelling, and onStart makes the window 80% opaque. A tap on
 * the RegionCordView's region stores a flag in AppPrefs for that type and then dismisses.
 */
package com.nordalin.share.ui.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nordalin.share.R;
import com.nordalin.share.ui.view.RegionCordView;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.ResourceUtils;

public class GuideDialog extends DialogFragment {

    private RegionCordView iv_guide;
    /**
     * Comes from the arguments and is compared on region click, so the arguments must carry it.
     */
    private String type;

    public static GuideDialog getInstance(){
        return new GuideDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.dialog_guide_view_layout,container,false);
        initView(view);
        Bundle bundle=getArguments();
        if(bundle!=null){
            int source=bundle.getInt("bundle_key");
             type=bundle.getString(Constants.TYPE_KEY);
            setImages(source);
        }
        // With cancel, outside touch and back all blocked, the region click is the only path that
        // closes the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // An alpha of 0.8 applies to the whole window, content included.
        lp.alpha=0.8f;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.AppTheme_NoActionBar_Guide);
    }

    private void initView(View view) {
        iv_guide = view.findViewById(R.id.iv_guide);
        iv_guide.setOnClickListener(new RegionCordView.OnRegionClickListener() {
            @Override
            public void onRegionClick() {
                // Types "1", "2" and "7" store 1 through setQCode, setShop or setGame; any other
                // type only dismisses.
                if(type.equals("1")){
                    AppPrefs.getInstance().setQCode(1,getContext());
                }else if(type.equals("2")){
                    AppPrefs.getInstance().setShop(1,getContext());
                }else if(type.equals("7")){
                    AppPrefs.getInstance().setGame(1,getContext());
                }
                dismiss();
            }
        });



    }

    private void setImages(int drawableId){
        // The id read from the arguments is turned into a Drawable through ResourceUtils.
        iv_guide.setImageDrawable(ResourceUtils.getInstance().getDrawable(drawableId));
    }


}
