/*
 * Shows one share picture loaded by Glide from the url in its arguments. Tapping the picture
 * downloads it with OkHttpUtils into Constants.PHOTO_DIR, then hands the file to
 * ShareUtils.Browser.shareImage, or shows the error message in a toast if the download fails.
 */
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
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.ShareUtils;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * One page of PhotoShareActivity: the share picture at the url given. Choosing it shares the
 * picture with friends.
 */
public class SharePhotoFragment extends Fragment {

    public static Fragment newInstance(int position, String url) {
        Bundle args = new Bundle();
        // The url goes in the arguments so it is still there when the system recreates the
        // fragment.
        args.putString("bundle_key", url);
        SharePhotoFragment fragment = new SharePhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share_photo, container, false);
        final ImageView photo = (ImageView) root.findViewById(R.id.iv_photo);
        final String url = getArguments().getString("bundle_key");
        // The placeholder drawable shows until the picture has loaded.
        Glide.with(this).load(url).placeholder(R.drawable.shoutu_defult_qcode).into(photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtils.get().url(url).build()
                        .execute(new FileCallBack(Constants.PHOTO_DIR, String.valueOf(System.currentTimeMillis())) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The view's context is used because a fragment's getContext
                                // returns null once it is detached, while a view's context is
                                // never null.
                                ToastUtils.getInstance().showToast(photo.getContext(), e.getMessage());
                            }

                            @Override
                            public void onResponse(File file, int id) {
                                ShareUtils.Browser.shareImage(photo.getContext(), "", file);
                            }
                        });
            }
        });
        return root;
    }
}
