/*
 * Collects a user's real-name verification data (name, optional email, ID number and two ID card
 * photos) and submits it. Each photo is picked through ImageSelector once storage permission
 * allows, previewed with Glide and uploaded at once. The returned URLs in idPicFront and
 * idPicBack, not the local files, are what submission sends. Requests send their parameters as
 * JSON passed through CipherHelper.encrypt in a single "c" field. The request codes given to
 * ResultCallback and FileUploadCallback route replies back to the listener methods here. One
 * pDialog is shared by the upload and submit flows: it is created before each request and nulled
 * after a delayed dismiss.
 */
package com.nordalin.share.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AuthenBean;
import com.nordalin.share.bean.FileUploadBean;
import com.nordalin.share.bean.UserBean;
import com.nordalin.share.bean.result.AuthenResult;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.bean.result.FileUploadResult;
import com.nordalin.share.bean.result.SignAwardResult;
import com.nordalin.share.event.AuthenticatedEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.view.CircleImageView;
import com.nordalin.share.ui.view.imageselector.ImageSelector;
import com.nordalin.share.ui.view.sweetalert.SweetAlertDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CommonUtils;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.FileUploadCallback;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证页面.
 */
public class AuthenticateActivity extends BaseActivity implements View.OnClickListener
        , ResultCallback.ResultListener, FileUploadCallback.FileUploadListener {

    /**
     * Besides showing the avatar, this view posts the delayed dialog dismissals, so initView must
     * have run before any upload or submit finishes.
     */
    private CircleImageView view_avatar;
    private EditText view_nickname;
    private EditText view_username;
    private EditText view_email;
    private EditText view_id;
    private ImageView view_id_front;
    private ImageView view_id_back;

    /**
     * Hidden until an upload attempt for that side ends; setFileUploadResultFlag then shows a
     * success or failure icon.
     */
    private ImageView view_id_front_flag;
    private ImageView view_id_back_flag;

    private Button view_submit;

    /**
     * Shared by uploads and submission; each new request replaces it, and the delayed dismiss
     * runnables set it back to null.
     */
    private SweetAlertDialog pDialog;
    private UserBean user;
    /**
     * Filled from the intent extra or from the check response; only the intent path copies its
     * values into the form.
     */
    private AuthenBean bean;

    /**
     * Passed to ImageSelector as the request code and matched again in onActivityResult to tell
     * which card side was picked.
     */
    public static final int REQUEST_IMAGE_FRONT = 1002;
    public static final int REQUEST_IMAGE_BACK = 1003;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 1004;
    private static final int FLAG_INDUSTRY = 1001;
    /**
     * Has the same value, 1002, as REQUEST_IMAGE_FRONT; the check reply arrives through
     * ResultCallback and the picker result through onActivityResult.
     */
    private final int FLAG_CHECK_AUTHENTICATE = REQUEST_IMAGE_FRONT;
    /**
     * Given to FileUploadCallback and returned as requestCode to the upload listener methods,
     * which use it to choose the side whose URL and flag icon are set.
     */
    private static final int FILE_UPLOAD_FRONT = 1005;
    private static final int FILE_UPLOAD_BACK = 1006;
    private static final int FLAG_SUBMIT = 1007;

    /**
     * Shared by both sides, so the picker for one side gets the other side's last selection
     * through origin.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Remembers the requested side so onRequestPermissionsResult can reopen the picker for it
     * after a grant.
     */
    private int flag;
    public static final String EXTRA_BEAN = "authenbean";
    /**
     * Hold server URLs from an upload reply or the intent bean, never local paths; submission
     * needs both to be non-empty.
     */
    private String idPicFront;
    private String idPicBack;
    private RequestManager reqManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        // May be null; the check and submit paths test for it before building requests.
        user = EQFApplication.getInstance().getUserInfo(mContext);
        // Bound to this activity and released in onDestroy.
        reqManager = Glide.with(this);
        initToolbar();
        // Offline, the body stays hidden and initView is skipped until a retry finds the network;
        // the form then shows empty and the check request is repeated.
        if (!NetworkUtils.isNetworkConnected(this)) {
            findViewById(R.id.view_no_network).setVisibility(View.VISIBLE);
            View noNetwork = findViewById(R.id.retry_view);
            noNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkConnected(AuthenticateActivity.this)) {
                        findViewById(R.id.view_no_network).setVisibility(View.GONE);
                        findViewById(R.id.body_view).setVisibility(View.VISIBLE);
                        // The intent bean is not applied on this path, so a retried screen starts
                        // with an empty form.
                        initView();
                    }
                    // Runs even when the retry still finds no network; its reply only updates
                    // bean.
                    checkUserAuthentication();
                }
            });
        } else {
            findViewById(R.id.body_view).setVisibility(View.VISIBLE);
            initView();
            // Prefills the form from the extra; picture URLs found here count as already uploaded,
            // so submit passes without picking them again.
            bean = (AuthenBean) getIntent().getSerializableExtra(EXTRA_BEAN);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getTruename())) {
                    view_username.setText(bean.getTruename());
                }
                if (!TextUtils.isEmpty(bean.getEmail())) {
                    view_email.setText(bean.getEmail());
                }
                if (!TextUtils.isEmpty(bean.getCardno())) {
                    view_id.setText(bean.getCardno());
                }
                if (!TextUtils.isEmpty(bean.getCardpic_z())) {
                    // Example: a bean with cardpic_z set and cardpic_f empty makes the front count
                    // as uploaded, while the back must still be picked.
                    idPicFront=bean.getCardpic_z();
                    reqManager.load(bean.getCardpic_z())
                            .asBitmap()
                            .placeholder(mContext.getResources().getDrawable(R.drawable.icon_authentication_id_f))
                            .error(mContext.getResources().getDrawable(R.drawable.icon_authentication_id_f))
                            .into(view_id_front);
                }
                if (!TextUtils.isEmpty(bean.getCardpic_f())) {
                    idPicBack=bean.getCardpic_f();
                    reqManager.load(bean.getCardpic_f())
                            .asBitmap()
                            .placeholder(mContext.getResources().getDrawable(R.drawable.icon_authentication_id_b))
                            .error(mContext.getResources().getDrawable(R.drawable.icon_authentication_id_b))
                            .into(view_id_back);
                }
            }
        }
    }

    /**
     * The reply comes back in onSuccessResult with FLAG_CHECK_AUTHENTICATE; with no user, only a
     * toast is shown.
     */
    private void checkUserAuthentication() {
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", user.getId());
            // The map {"user_id": id} becomes JSON, goes through encrypt, and is posted as the
            // single field "c"; the reply is decrypted the same way before parsing.
            OkHttpUtils.post().addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params))).url(ApiUrls.checkAuthe).build().execute(
                    new ResultCallback(AuthenticateActivity.this, FLAG_CHECK_AUTHENTICATE, false));
        } else {
            Toast.makeText(this, "用户信息已失效,请重新登录!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the form views and click listeners; every later use of these fields depends on this
     * having run.
     */
    private void initView() {
        view_avatar = (CircleImageView) findViewById(R.id.view_avatar);
        view_avatar.requestFocus();
        view_avatar.setFocusableInTouchMode(true);
        view_nickname = (EditText) findViewById(R.id.view_nickname);
        // The nickname is display-only and is not among the submitted parameters.
        view_nickname.setEnabled(false);
        view_username = (EditText) findViewById(R.id.view_username);
        view_email = (EditText) findViewById(R.id.view_email);
        view_id = (EditText) findViewById(R.id.view_id);
        view_id_front = (ImageView) findViewById(R.id.view_id_front);
        view_id_back = (ImageView) findViewById(R.id.view_id_back);
        view_id_front_flag= (ImageView) findViewById(R.id.view_id_front_flag);
        view_id_back_flag= (ImageView) findViewById(R.id.view_id_back_flag);
        view_submit = (Button) findViewById(R.id.btn_submit);

        view_id_front.setOnClickListener(this);
        view_id_back.setOnClickListener(this);
        view_submit.setOnClickListener(this);

        // Without a user, the avatar and nickname keep their layout defaults.
        if (user != null) {
            reqManager.load(user.getHeadimgurl())
                    .asBitmap()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.mine_tudihead))
                    .error(mContext.getResources().getDrawable(R.drawable.mine_tudihead))
                    .into(view_avatar);
            view_nickname.setText(user.getNickname());
        }
    }

    private void initToolbar() {
        ll_start_bar= (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("实名认证");
        initToolbarNav(toolbar);
    }

    /**
     * Routes by request code; both kinds of reply are decrypted before being parsed into their
     * result type.
     */
    @Override
    public void onSuccessResult(String response, int requestCode) {
        if (requestCode == FLAG_SUBMIT) {
            BaseResult result = SignAwardResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(response), BaseResult.class);
            if (result != null) {
                // Only success == 1 completes submission; any other value shows the server's info
                // text in the dialog.
                if (result.getSuccess() == 1) {
                    submitSuccessDisMissDialog();
                } else {
                    submitFailDisMissDialog(result.getInfo());
                }
            } else {
                submitFailDisMissDialog("资料提交失败,请稍后再试!");
            }
        } else {
            if (requestCode == FLAG_CHECK_AUTHENTICATE) {
                AuthenResult result = SignAwardResult.parseToT(CryptoUtils.CipherHelper.getInstance().decrypt(response), AuthenResult.class);
                if (result != null) {
                    // A success value of 1 or 0 both keep the returned data; any other value, or
                    // an unparsable reply, only shows a toast.
                    if (result.getSuccess() == 1 || result.getSuccess() == 0) {
                        bean = result.getData();
                    } else {
                        Toast.makeText(this, "网络请求失败（1，-2），请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "网络请求失败（1，-3），请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A submit failure reuses the open dialog to show the message, while a check failure only
     * shows a toast.
     */
    @Override
    public void onFaileResult(String response, int requestCode) {
        if (requestCode == FLAG_SUBMIT) {
            submitFailDisMissDialog("资料提交失败,请稍后再试!");
        } else {
            if (requestCode == FLAG_CHECK_AUTHENTICATE) {
                Toast.makeText(this, "网络请求失败（1，-1），请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The event is posted before the result screen opens; finish removes the form from the back
     * stack.
     */
    private void submitSuccessDisMissDialog() {
        pDialog.dismiss();
        pDialog = null;
        EventBus.getDefault().post(new AuthenticatedEvent());
        Intent intent = new Intent(this, AuthenResultActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Turns the progress dialog into an alert carrying the message and dismisses it after 1500 ms;
     * pDialog must have been created by checkedConditionAndSubmit.
     */
    private void submitFailDisMissDialog(String message) {
        pDialog.setTitleText(message)
                .changeAlertType(7);
        view_avatar.postDelayed(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                pDialog = null;
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared EQFApplication.beans collection whenever this screen is destroyed.
        EQFApplication.beans.clear();
        if(reqManager!=null){
            // Releases the Glide request manager created in onCreate.
            reqManager.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_id_front:
                pickePicture(REQUEST_IMAGE_FRONT);
                break;
            case R.id.view_id_back:
                pickePicture(REQUEST_IMAGE_BACK);
                break;
            case R.id.btn_submit:
                checkedConditionAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one message shows at
     * a time. The name is checked before the ID number, and both pictures are checked before
     * the stored user.
     */
    private void checkedConditionAndSubmit() {
        // Trimmed first, so a name made only of spaces counts as empty.
        String username = view_username.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "真实姓名不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isChineseName(username)) {
            Toast.makeText(this, "请输入有效的中文姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String idNumber = view_id.getText().toString().trim();
        if (TextUtils.isEmpty(idNumber)) {
            Toast.makeText(this, "身份证号不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isIdCardNumber(idNumber)) {
            Toast.makeText(this, "请输入有效的身份证号!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idPicFront)) {
            Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idPicBack)) {
            Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user is checked only after every form field has passed.
        if (user == null) {
            Toast.makeText(this, "用户信息已失效,请重新登录!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user.getId());
        params.put("truename", username);
        // The email is not validated and may be sent as an empty string.
        params.put("email", view_email.getText().toString().trim());
        params.put("cardno", idNumber);
        // A fixed trade value is sent whatever the form holds.
        params.put("trade", "10");
        // These are the upload or intent URLs checked above, not the picked file paths.
        params.put("cardpic_z", idPicFront);
        params.put("cardpic_f", idPicBack);

        // Shown before the request starts and closed by the success or failure handler for
        // FLAG_SUBMIT.
        pDialog = new SweetAlertDialog(AuthenticateActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("提交中...");
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        pDialog.show();
        OkHttpUtils.post().addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params))).url(ApiUrls.authe).build().execute(
                new ResultCallback(this, FLAG_SUBMIT, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for FLAG_INDUSTRY takes no action.
        if (requestCode == FLAG_INDUSTRY) {//选择行业
            if (resultCode == 200) {
            }
        } else {
            if (requestCode == REQUEST_IMAGE_FRONT) {
                if (resultCode == Activity.RESULT_OK) {
                    // Get the result list of select image paths
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    // The picker runs in single mode, so only the first path is used.
                    if (mSelectPath.size() > 0) {
                        // The local file is previewed at once, before the upload ends; if the
                        // upload fails the preview stays and only the flag icon shows the failure.
                        reqManager.load(mSelectPath.get(0))
                                .asBitmap()
                                .placeholder(mContext.getResources().getDrawable(R.drawable.default_icon))
                                .error(mContext.getResources().getDrawable(R.drawable.default_icon))
                                .centerCrop()
                                .into(view_id_front);
                        // Starts the upload immediately, replacing pDialog with an upload progress
                        // dialog.
                        fileUpload(mSelectPath.get(0), FILE_UPLOAD_FRONT);
                    }
                }
            } else if (requestCode == REQUEST_IMAGE_BACK) {
                if (resultCode == Activity.RESULT_OK) {
                    // Get the result list of select image paths
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath.size() > 0) {
                        reqManager.load(mSelectPath.get(0))
                                .asBitmap()
                                .placeholder(mContext.getResources().getDrawable(R.drawable.default_icon))
                                .centerCrop()
                                .error(mContext.getResources().getDrawable(R.drawable.default_icon))
                                .into(view_id_back);
                        fileUpload(mSelectPath.get(0), FILE_UPLOAD_BACK);
                    }
                }
            }
        }
    }

    /**
     * The picker opens unless the SDK is at least JELLY_BEAN and both storage permissions are
     * denied; in that case permission is requested and the stored flag reopens the picker later.
     */
    private void pickePicture(int flag) {
        this.flag = flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestPermission(getString(R.string.mis_permission_rationale),REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }else {
            // Camera capture is offered, single selection is used, and flag becomes the request
            // code seen in onActivityResult.
            ImageSelector selector = ImageSelector.create(this);
            selector.showCamera(true);
            selector.single();
            selector.origin(mSelectPath);
            selector.start(this,flag);
        }
    }

    /**
     * Shows a rationale dialog when the platform asks for one for either permission; cancelling it
     * requests nothing. Both paths request read and write together under the same code.
     */
    private void requestPermission(String rationale,final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            new AlertDialog.Builder(this).setTitle(R.string.mis_permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(AuthenticateActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null).create()
                    .show();
        }else{
            ActivityCompat.requestPermissions(AuthenticateActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==REQUEST_STORAGE_READ_ACCESS_PERMISSION){
                // Only the first result, which belongs to READ_EXTERNAL_STORAGE, decides whether
                // the picker reopens.
                if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    pickePicture(flag);
                }else if(Build.BRAND.equals("Xiaomi")&&grantResults.length > 0&&grantResults[0]== PackageManager.PERMISSION_DENIED){
                    ToastUtils.getInstance().showToast(mContext,"您已拒绝该权限，请手动进行开启照片访问权限");
                }
        }else {
            // Other request codes are handed to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Both sides are sent as multipart field "myfile" under the same fixed file name; the flag
     * decides which side the reply updates.
     */
    private void fileUpload(String path, int flag) {
        pDialog = new SweetAlertDialog(AuthenticateActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("上传中...");
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        pDialog.show();
        OkHttpUtils.post().addFile("myfile", "idFrontPicture.png", new File(path)).url(ApiUrls.appUpload).build().execute(
                new FileUploadCallback(this, flag));
    }

    private void fileUploadSuccessDisMissDialog() {
        // Marks success in the dialog and dismisses it after 1000 ms.
        pDialog.setTitleText("文件上传成功").changeAlertType(6);
        view_avatar.postDelayed(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                pDialog = null;
            }
        }, 1000);
    }

    private void fileUploadFailDisMissDialog() {
        // Marks failure in the dialog and dismisses it after 1000 ms; the side's URL is left as
        // the reply handler set it.
        pDialog.setTitleText("上传失败").changeAlertType(7);
        view_avatar.postDelayed(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                pDialog = null;
            }
        }, 1000);
    }

    @Override
    public void onFileUploadSuccessResult(String response, int requestCode) {
        // Unlike the other replies, the upload response is parsed without decryption.
        FileUploadResult result = SignAwardResult.parseToT(response, FileUploadResult.class);
        if (result != null) {
            // A side counts as uploaded only with success == 1, non-null data and a non-empty URL;
            // every other case shows the failure icon and dialog.
            if (result.getSuccess() == 1) {
                FileUploadBean data = result.getData();
                if (data != null) {
                    if (requestCode == FILE_UPLOAD_FRONT) {
                        // The URL is stored even when empty, so an empty URL clears an earlier
                        // value and blocks submission until that side is uploaded again.
                        idPicFront = data.getFileUrl();
                        if (!TextUtils.isEmpty(idPicFront)) {
                            setFileUploadResultFlag(requestCode,true);
                            fileUploadSuccessDisMissDialog();
                        } else {
                            setFileUploadResultFlag(requestCode,false);
                            fileUploadFailDisMissDialog();
                        }
                    } else if (requestCode == FILE_UPLOAD_BACK) {
                        // Same handling as the front: an empty URL here clears idPicBack.
                        idPicBack = data.getFileUrl();
                        if (!TextUtils.isEmpty(idPicBack)) {
                            setFileUploadResultFlag(requestCode,true);
                            fileUploadSuccessDisMissDialog();
                        } else {
                            setFileUploadResultFlag(requestCode,false);
                            fileUploadFailDisMissDialog();
                        }
                    }
                } else {
                    setFileUploadResultFlag(requestCode,false);
                    fileUploadFailDisMissDialog();
                }
            } else {
                setFileUploadResultFlag(requestCode,false);
                fileUploadFailDisMissDialog();
            }
        } else {
            setFileUploadResultFlag(requestCode,false);
            fileUploadFailDisMissDialog();
        }
    }

    @Override
    public void onFileUploadFaileResult(String response, int requestCode) {
        // A transport failure leaves the stored URL unchanged, so an earlier upload of that side
        // still counts.
        setFileUploadResultFlag(requestCode,false);
        fileUploadFailDisMissDialog();
    }

    @Override
    public void onFileUploadProgress(float totalProgress, long currentTime, int requestCode) {
        // The fraction from 0 to 1 becomes a whole percent; for example 0.375 gives 37 because the
        // cast truncates.
        pDialog.setTitleText("上传中..." + "(" + (int) (totalProgress * 100) + "%)");
    }

    /**
     * Shows the side's flag icon with the success or failure image; request codes other than the
     * two upload codes change nothing.
     */
    private void setFileUploadResultFlag(int requestCode,boolean isSuc){
        if(requestCode== FILE_UPLOAD_FRONT){
            view_id_front_flag.setVisibility(View.VISIBLE);
            if(isSuc) {
                view_id_front_flag.setImageResource(R.drawable.icon_file_upload_success);
            }else{
                view_id_front_flag.setImageResource(R.drawable.icon_file_upload_fail);
            }
        }else if(requestCode== FILE_UPLOAD_BACK){
            view_id_back_flag.setVisibility(View.VISIBLE);
            if(isSuc) {
                view_id_back_flag.setImageResource(R.drawable.icon_file_upload_success);
            }else{
                view_id_back_flag.setImageResource(R.drawable.icon_file_upload_fail);
            }
        }
    }
}
