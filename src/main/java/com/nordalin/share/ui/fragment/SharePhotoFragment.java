package com.nordalin.share.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordalin.share.R;

/**
 * One page of PhotoShareActivity: the share picture at the url given.
 */
public class SharePhotoFragment extends Fragment {

    public static Fragment newInstance(int position, String url) {
        Bundle args = new Bundle();
        args.putString("bundle_key", url);
        SharePhotoFragment fragment = new SharePhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share_photo, container, false);
        ImageView photo = (ImageView) root.findViewById(R.id.iv_photo);
        Glide.with(this).load(getArguments().getString("bundle_key")).placeholder(R.drawable.shoutu_defult_qcode).into(photo);
        return root;
    }
}
