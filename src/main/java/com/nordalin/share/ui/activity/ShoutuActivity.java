/*
 * Shows the user's apprentice count, earnings and invite QR code, and offers ways to share or save
 * that code. initData sends the encrypted user id once from onCreate. onSuccessResult decrypts the
 * reply, stores the ShoutuBean in bean and fills the text views and QR image. The share dialog,
 * opened by the button or by a long press on the QR image, reads bean for its share text and
 * picture, so its three share options do nothing until a reply with data has arrived. Saving reads
 * the QR image's drawing cache and, without write storage permission, first asks for it and
 * finishes the save in onRequestPermissionsResult.
 */
package com.nordalin.share.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordalin.share.R;
import com.nordalin.share.bean.ShoutuBean;
import com.nordalin.share.bean.UserAccountBean;
import com.nordalin.share.bean.result.ShoutuBeanResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.view.dialog.SaveCodeDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.ImageFileUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ShareListener;
import com.nordalin.share.utils.ShareUtils;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.wxapi.WXEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 收徒赚钱
 */

public class ShoutuActivity extends BaseActivity implements View.OnClickListener, ShareListener, ResultCallback.ResultListener {

    private final static String TAG = "ShoutuActivity";
    private Button btn_shoutu;
    /**
     * Request code for the storage permission; onRequestPermissionsResult handles only this code
     * itself.
     */
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 1004;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoutu);
        // initView must run before initData, because the reply handler writes into the views that
        // initView looks up.
        initToolbar();
        initView();
        initData();
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        initToolbarNav(toolbar);
        // Each item of the inflated menu only shows its own title as a toast.
        toolbar.inflateMenu(R.menu.shoutu_menu);//设置右上角的填充菜单
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ToastUtils.getInstance().showToast(mContext, (String) item.getTitle());
                return true;
            }
        });
    }

    /**
     * The last ShoutuBean from the server. It is null until onSuccessResult sets it, and it
     * becomes null again if a later reply carries no data.
     */
    private ShoutuBean bean;

    /**
     * 初始化控件
     */
    private void initView() {
        TextView tv_shoutu_detail = (TextView) findViewById(R.id.tv_shoutu_detail);
        TextView tv_shoutu_process = (TextView) findViewById(R.id.tv_shoutu_process);
        btn_shoutu = (Button) findViewById(R.id.btn_shoutu);
        // Registers this activity with WXEntryActivity as its ShareListener, whose share() is
        // implemented at the end of this class.
        WXEntryActivity.setOnShareListener(this);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_people = (TextView) findViewById(R.id.tv_people);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        //开启drawing cache
        iv_code.setDrawingCacheEnabled(true);
        // The save path reads iv_code.getDrawingCache(), which depends on the drawing cache
        // enabled just above.
        btn_shoutu.setOnClickListener(this);
        tv_shoutu_detail.setOnClickListener(this);
        tv_shoutu_process.setOnClickListener(this);
        // A long press on the QR image opens the same dialog as the share button.
        iv_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SharePhoto();
                return true;
            }
        });
    }

    /**
     * Filled from the server reply in onSuccessResult; iv_code also supplies the bitmap that is
     * saved to the gallery.
     */
    private TextView tv_money;
    private TextView tv_people;
    private ImageView iv_code;

    /**
     * 二维码分享与保存弹窗
     */
    private void SharePhoto() {
        // The dialog is anchored at the bottom centre, closes on an outside touch and uses the
        // ContactAnimationPreview window animations.
        final SaveCodeDialog dialog = new SaveCodeDialog(this, R.style.popu_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        dialog.getWindow().setWindowManager(windowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.ContactAnimationPreview);
        dialog.show();
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the slide-show, save and cancel options dismiss the dialog; the two share
                // options leave it open.
                switch (v.getId()) {
                    case R.id.ll_share_dialog_wx:
                        if (bean != null) {
                            // Shares a single string made of description, share URL and title,
                            // joined with no separator.
                            ShareUtils.Browser.shareText(mContext, bean.getShareInfo().getDescribe() + bean.getShareInfo().getShare_url() + bean.getShareInfo().getTitle());
                        }
                        break;
                    case R.id.ll_share_dialog_wx_pyq:
                        if (bean != null) {
                            // Downloads the share picture into Constants.PHOTO_DIR, naming the
                            // file after the current time in ms, then shares it together with the
                            // description and URL; a download error shows the call's text as a
                            // toast.
                            OkHttpUtils.get()
                                    .url(bean.getShareInfo().getShare_pic()).build()
                                    .execute(new FileCallBack(Constants.PHOTO_DIR, String.valueOf(System.currentTimeMillis())) {

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtils.getInstance().showToast(mContext, call.toString());
                                        }

                                        @Override
                                        public void onResponse(File file, int id) {
                                            Log.i(TAG, file.getPath());
                                            ShareUtils.Browser.shareImage(mContext,
                                                    bean.getShareInfo().getDescribe() + ""
                                                            + bean.getShareInfo().getShare_url(), file);
                                        }
                                    });
                        }
                        break;
                    case R.id.ll_share_dialog_slide_show:
                        // The photo share screen opens only once data has arrived, but the dialog
                        // is dismissed either way.
                        if (bean != null) {

                            Intent intent = new Intent(ShoutuActivity.this, PhotoShareActivity.class);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                        break;
                    case R.id.ll_save_dialog_sure:
                        // On API 16 and above the write permission is checked first. Without it,
                        // the save waits for onRequestPermissionsResult; with it, the QR image's
                        // cached bitmap is saved right away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    getString(R.string.mis_permission_rationale_write_storage),
                                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
                        } else {
                            ImageFileUtils.getInstance().saveImageToGallery(mContext, iv_code.getDrawingCache());
                        }
                        dialog.dismiss();
                        break;
                    case R.id.ll_save_dialog_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }
    /**
     * 请求权限
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, the request waits until the user taps
        // OK in an explaining dialog, and cancelling there drops the save. Otherwise the system
        // prompt is shown directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ShoutuActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are passed on to the base class.
        if (requestCode == REQUEST_STORAGE_WRITE_ACCESS_PERMISSION) {
            // An empty result array counts as a denial and shows the manual-enable toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // The permission is checked again; if it is still missing, the whole request
                // starts over instead of saving.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            getString(R.string.mis_permission_rationale_write_storage),
                            REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
                } else {
                    // Saves the same drawing-cache bitmap as the direct path in the dialog.
                    ImageFileUtils.getInstance().saveImageToGallery(mContext, iv_code.getDrawingCache());
                }
            }else {
                ToastUtils.getInstance().showToast(mContext, "您已拒绝该权限，请手动进行开启手机存储访问权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Request code sent with the data request; onSuccessResult does not check it.
     */
    private static final int REQUEST_SHOUTU = 1;

    /**
     * 请求收徒数据
     */
    private void initData() {
        String userId;
        // userBean is inherited from the base class. Without it, only a toast is shown and no
        // request is sent.
        if (userBean != null) {
            userId = userBean.getId();
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userId);

            // The user id map is turned into JSON, encrypted and posted as one form parameter; the
            // reply reaches onSuccessResult or onFaileResult.
            OkHttpUtils.post().addParams("", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map))).url(ApiUrls.acceptPrentice).build()
                    .execute(new ResultCallback(this, REQUEST_SHOUTU, false));
        } else {
            ToastUtils.getInstance().showToast(mContext, "");
        }
    }

    /**
     * 收徒数据返回结果
     *
     * @param response
     */
    @Override
    public void onSuccessResult(String response, int requestCode) {

        // The decrypted reply is logged in full before parsing.
        String content = CryptoUtils.CipherHelper.getInstance().decrypt(response);
        Log.i(TAG, content);
        ShoutuBeanResult result = ShoutuBeanResult.parseToT(content, ShoutuBeanResult.class);
        if (result != null) {
            // bean is overwritten with whatever data the reply holds, null included, so an empty
            // reply switches the dialog's share options off again.
            bean = result.getData();
            if (bean != null) {
                UserAccountBean userAccountBean = bean.getUserAccount();
                tv_people.setText(userAccountBean.getPrentice_count());
                tv_money.setText(userAccountBean.getMoney());
                // The QR image is loaded only when its URL is not empty. Glide shows the default
                // code drawable while loading and on error, and keeps every cached form of the
                // image on disk.
                if (!TextUtils.isEmpty(userAccountBean.getAccept_qrcode_url())) {
                    Glide.with(mContext)
                            .load(userAccountBean.getAccept_qrcode_url())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(mContext.getResources().getDrawable(R.drawable.shoutu_defult_qcode))
                            .error(mContext.getResources().getDrawable(R.drawable.shoutu_defult_qcode))
                            .into(iv_code);
                }
            } else {
                // A reply that parses but has no data leaves the views unchanged and shows a
                // toast.
                ToastUtils.getInstance().showToast(mContext, "");
            }
        } else {
            ToastUtils.getInstance().showToast(mContext, "");
        }
    }


    @Override
    public void onFaileResult(String errorStr, int requestCode) {
        // Network failures show a toast and leave bean and the views as they were.
        ToastUtils.getInstance().showToast(mContext, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The share button opens the same dialog as a long press on the QR image.
            case R.id.btn_shoutu:
                SharePhoto();
                break;
            // The detail and process links both open TotalTudiActivity.
            case R.id.tv_shoutu_detail:
                startActivity(new Intent(ShoutuActivity.this, TotalTudiActivity.class));
                break;
            case R.id.tv_shoutu_process:
                startActivity(new Intent(ShoutuActivity.this, TotalTudiActivity.class));
                break;
        }
    }

    @Override
    public void share() {
        ToastUtils.getInstance().showToast(mContext, "");
    }
}
