/*
 * Shows a bottom-anchored, full-width sheet with a grid of share targets and reports which grid
 * position was tapped. The item list arrives in the arguments under "bundle_key" and feeds a
 * ShareDialogMenuAdapter. A listener set through setOnItemClickListener receives the tapped
 * position. The style is chosen in onCreate; background, gravity and animation are set in
 * onCreateView; and the width is set in onStart, once the dialog window is in place.
 */
package com.nordalin.share.ui.view.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nordalin.share.R;
import com.nordalin.share.databinding.SharePopupWindowBinding;
import com.nordalin.share.ui.adapter.ShareDialogMenuAdapter;
import com.nordalin.share.ui.view.MyGridView;

import java.util.List;

public class ShareDialog extends DialogFragment {

    private ItemClickListener onItemClickListener;
    SharePopupWindowBinding binding ;
    MyGridView myGridView ;

    ShareDialogMenuAdapter adapter ;


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Widens the window to the screen width in pixels while keeping whatever height its
        // attributes already hold.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set before the dialog is made, so the dialog takes it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DataBindingUtil.inflate(inflater, R.layout.share_popuwindow_layout, container, false);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_anim;
        initView(binding.getRoot());
        // 设置列表
        initData();
        return binding.getRoot();
    }


    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            List list = (List) arguments.getSerializable("bundle_key");
            // A missing or empty list leaves the grid without an adapter, so it shows nothing, but
            // the click listener below is still attached.
            if (list != null && list.size() > 0){
                adapter = new ShareDialogMenuAdapter(getActivity(), list);
                myGridView.setAdapter(adapter);
            }
        }
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are dropped when no listener is set. Only the position is passed on, so the
                // caller maps it back to its own list.
                if (onItemClickListener !=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }


    private void initView(View view) {
        myGridView = (MyGridView) view.findViewById(R.id.my_share_menu_gv);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
