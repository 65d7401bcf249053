/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname and real-name
 * verification from it. On create it posts an encrypted request carrying the user id and fills
 * every row from the decrypted reply. The verification state comes from an AuthenBean in the
 * launching intent and is updated by AuthenticatedEvent. Picking an avatar previews the image,
 * uploads the file, and then posts the returned URL. A single progress dialog, pDialog, spans that
 * upload and update and is closed by the two dismiss helpers. Request codes 1 and 2 tell the two
 * encrypted replies apart in onSuccessResult and onFaileResult.
 */
package com.nordalin.share.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AuthenBean;
import com.nordalin.share.bean.BaseEntity;
import com.nordalin.share.bean.FileUploadBean;
import com.nordalin.share.bean.HobbyBean;
import com.nordalin.share.bean.UserInfoBean;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.bean.result.FileUploadResult;
import com.nordalin.share.bean.result.UserInfoBeanResult;
import com.nordalin.share.event.AuthenticatedEvent;
import com.nordalin.share.event.HeadImageChangeEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.view.CustomImageView;
import com.nordalin.share.ui.view.SuperTextView;
import com.nordalin.share.ui.view.imageselector.ImageSelector;
import com.nordalin.share.ui.view.sweetalert.SweetAlertDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.FileUploadCallback;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户信息（身份、财历、信息）
 */

public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
        ResultCallback.ResultListener, FileUploadCallback.FileUploadListener {

    /**
     * Avatar view, filled by Glide from the profile URL or from a locally picked file; its handler
     * also runs the delayed dialog dismissals.
     */
    CustomImageView iv_icon;
    RelativeLayout rl_icon;
    Toolbar mToolbar;
    /**
     * Profile rows, each showing its value on the right through setRightString; only some of them
     * get this activity as click listener in initView.
     */
    private SuperTextView nicknameTV, phoneTV, realTV, sexTV, ageTV, diquTV, hobbyTV, tallTV, weightTV,
            marryTV, childrenTV, homeTV, cxTV, educationTV, workTV, workerTV, incomeTV, go_shopTV, finance_habitTV;
    /**
     * Text child inside the hobby row, looked up in initView and overwritten by profile data or by
     * a HOBBY result.
     */
    TextView tv_hobby_text;
    /**
     * Verification record. It is read from the intent in setUserInfo and set to state "0" by
     * onAuthenEvent; while it is null, tapping the real-name row opens AuthenticateActivity
     * without an extra.
     */
    private AuthenBean bean;
    /**
     * Glide manager tied to this activity, used for the local preview after picking an image.
     */
    private RequestManager reqManager;
    private static final String TAG = "UserInfoActivity";
    /**
     * Created in fileUpload and set back to null one second after a dismiss helper runs; both
     * helpers dereference it, so they rely on fileUpload having created it first.
     */
    private SweetAlertDialog pDialog;
    /**
     * 昵称
     */
    private static final int CHANGE_NAME = 1;
    /**
     * 修改头像
     */
    private static final int CHANGE_ICON = 1001;
    /**
     * Last paths returned by the image selector; they are handed back to the selector through
     * origin on the next pick.
     */
    private ArrayList<String> mSelectPath;
    /**
     * 上传图片
     */
    private static final int CHANGE_ICON_UP = 1002;
    /**
     * Request code used when asking for storage read permission before opening the picker.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 1004;
    /**
     * Request code whose result replaces list_hobby and the hobby text.
     */
    private static final int HOBBY=1005;
    /**
     * Holds the profile's avatar URL at first and is replaced by the uploaded file's URL after a
     * successful upload.
     */
    private String avatarUrl;

    /**
     * Hobbies built from the profile's parallel comma lists; contains relies on HobbyBean's equals
     * to skip repeats.
     */
    private List<HobbyBean> list_hobby = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initData, because the reply callback writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        reqManager = Glide.with(this);
        // Registered here and unregistered in onDestroy, so onAuthenEvent receives events for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        //获取个人信息数据
        if(userBean!=null){
            // The request body is the JSON {"user_id": id}, encrypted into one string and sent as
            // the single form parameter named by ApiUrls.channel.
            Map<String,String> map=new HashMap<>();
            map.put("user_id",userBean.getId());
            String jsonRequest=JsonUtils.getInstance().toJson(map);
            String data= CryptoUtils.CipherHelper.getInstance().encrypt(jsonRequest);
            // Request code 1 routes the reply to the profile branch of onSuccessResult.
            OkHttpUtils
                    .post()
                    .url(ApiUrls.userInfoNew)
                    .addParams(ApiUrls.channel, data)
                    .build()
                    .execute(new ResultCallback(this, 1, false));
        }else {
            // With no signed-in user no request is sent, and every row stays at its layout
            // default.
            ToastUtils.getInstance().showToast(mContext,"用户信息失效，请重新登录");
        }

    }

    /**
     * 设置数据
     * @param userInfoBean
     */
    private void setUserInfo(UserInfoBean userInfoBean){
        if(userInfoBean!=null){
            // Ids and names are split by position. For example, aihao "3,7" with aihao_name
            // "Run,Read" gives (3, Run) and (7, Read); the loop is bounded by the name count.
            if(SpanUtils.getInstance().isNotEmpty(userInfoBean.getAihao())){
                String[] ids=userInfoBean.getAihao().split(",");
                String[] names=userInfoBean.getAihao_name().split(",");
                for(int i=0;i<names.length;i++){
                    HobbyBean hobbyBean=new HobbyBean();
                    hobbyBean.setCategory_id(ids[i]);
                    hobbyBean.setName(names[i]);
                    // setUserInfo can run more than once in an activity's life, so this keeps the
                    // list free of repeats.
                    if(!list_hobby.contains(hobbyBean)){
                        list_hobby.add(hobbyBean);
                    }
                }
            }
            //头像
            avatarUrl=userInfoBean.getHead_avatar();
            // The placeholder and error drawables make a null or unreachable URL show the default
            // head.
            Glide.with(this)
                    .load(userInfoBean.getHead_avatar())
                    .asBitmap()
                    .placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.mine_tudihead))
                    .error(ResourceUtils.getInstance().getDrawable(R.drawable.mine_tudihead))
                    .into(iv_icon);
            phoneTV.setRightString(userInfoBean.getMobile());
            // Gender codes "1" and "2" map to male and female labels; any other value shows the
            // unknown label.
            if(userInfoBean.getGender().equals("1")){
                sexTV.setRightString("男");
            }else if(userInfoBean.getGender().equals("2")){
                sexTV.setRightString("女");
            }else {
                sexTV.setRightString("未知");
            }
            tallTV.setRightString(userInfoBean.getTall());
            weightTV.setRightString(userInfoBean.getWeight());
            marryTV.setRightString(userInfoBean.getIs_marry());
            childrenTV.setRightString(userInfoBean.getChild());
            homeTV.setRightString(userInfoBean.getHome());
            cxTV.setRightString(userInfoBean.getTravel());
            educationTV.setRightString(userInfoBean.getEducation());
            workTV.setRightString(userInfoBean.getWork());
            workerTV.setRightString(userInfoBean.getWorker());
            incomeTV.setRightString(userInfoBean.getSalary());
            go_shopTV.setRightString(userInfoBean.getShop());
            finance_habitTV.setRightString(userInfoBean.getManage());
            ageTV.setRightString(userInfoBean.getAge());
            nicknameTV.setRightString(userInfoBean.getUser_name());
            // The raw comma-joined hobby names go into the truncated text child, not into the
            // row's right string.
            tv_hobby_text.setText(userInfoBean.getAihao_name());
            diquTV.setRightString(userInfoBean.getArea_name());
            //从intent中获取之前状态
            Intent intent=getIntent();
            // The verification state is not part of the profile reply. It comes from the
            // AuthenBean serialized under "bundle_key" inside the intent's "intent_key" bundle.
            if(intent!=null){
                Bundle bundle=getIntent().getBundleExtra("intent_key");
                if(bundle!=null){
                    bean= (AuthenBean) bundle.getSerializable("bundle_key");
                    if(bean!=null){
                        // State "-1" leaves the row unchanged. If there is a bundle but no bean,
                        // the row shows the unverified label; if there is no bundle, realTV is
                        // left alone.
                        switch (bean.getState()){
                            case "-1"://未实名认证
                                break;
                            case "0"://正在审核
                                realTV.setRightString("正在审核");
                                break;
                            case "1"://已认证
                                realTV.setRightString("已认证");
                                break;
                            case "2"://认证失败
                                realTV.setRightString("认证失败");
                                break;
                        }
                    }else {
                        realTV.setRightString("未实名认证");
                    }
                }
            }

        }else {
            ToastUtils.getInstance().showToast(mContext,"用户信息已失效，请重新登录");
        }
    }

    /**
     * 初始化控件
     */
    private void initView(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("个人中心");
        // initToolbarNav, ll_start_bar and StatusBarColor are inherited from BaseActivity's side
        // and are used here without local declarations.
        initToolbarNav(mToolbar);


        ll_start_bar= (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);

        iv_icon= (CustomImageView) findViewById(R.id.iv_icon);
        rl_icon= (RelativeLayout) findViewById(R.id.rl_icon);

        nicknameTV = (SuperTextView) findViewById(R.id.item_nickname);
        nicknameTV.setOnClickListener(this);

        phoneTV= (SuperTextView) findViewById(R.id.item_phone);
        realTV = (SuperTextView) findViewById(R.id.item_real_name);
        sexTV = (SuperTextView) findViewById(R.id.item_sex);
        ageTV = (SuperTextView) findViewById(R.id.item_age);
        diquTV= (SuperTextView) findViewById(R.id.item_quyu);
        hobbyTV = (SuperTextView) findViewById(R.id.item_hobby);
        tallTV = (SuperTextView) findViewById(R.id.item_tall);
        weightTV = (SuperTextView) findViewById(R.id.item_weight);
        marryTV = (SuperTextView) findViewById(R.id.item_marry);
        childrenTV = (SuperTextView) findViewById(R.id.item_children);
        homeTV = (SuperTextView) findViewById(R.id.item_home);
        cxTV = (SuperTextView) findViewById(R.id.item_cx);
        educationTV = (SuperTextView) findViewById(R.id.item_education);
        workTV = (SuperTextView) findViewById(R.id.item_work);
        workerTV = (SuperTextView) findViewById(R.id.item_worker);
        incomeTV = (SuperTextView) findViewById(R.id.item_income);
        go_shopTV = (SuperTextView) findViewById(R.id.item_go_shop);
        finance_habitTV = (SuperTextView) findViewById(R.id.item_finance_habit);
        rl_icon.setOnClickListener(this);
        realTV.setOnClickListener(this);
        sexTV.setOnClickListener(this);
        ageTV.setOnClickListener(this);
        diquTV.setOnClickListener(this);
        // Child index 4 of the hobby row is taken as its text view. Limiting it to 6 ems on one
        // line with an end ellipsis keeps a long hobby list from stretching the row.
        int id=hobbyTV.getChildViewId(4);
        tv_hobby_text= (TextView) hobbyTV.findViewById(id);
        tv_hobby_text.setMaxEms(6);
        tv_hobby_text.setSingleLine(true);
        tv_hobby_text.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onClick(View v) {
        // Several rows register this listener; the ones with nothing to open fall to default.
        switch (v.getId()){
            case R.id.rl_icon:
                pickePicture();
                break;
            case R.id.item_nickname:
                // The current nickname is sent to the edit screen, and its result comes back to
                // onActivityResult under CHANGE_NAME.
                Intent nameIntent=new Intent(mContext, RealNameChangeActivity.class);
                nameIntent.putExtra(Constants.TITLE_KEY,"昵称");
                nameIntent.putExtra(Constants.NICKNAME_KEY,userBean.getNickname());
                nameIntent.putExtra(Constants.INTENT_KEY,CHANGE_NAME);
                startActivityForResult(nameIntent,CHANGE_NAME);
                break;
            case R.id.item_real_name:
                // Routing by state: "0" opens the pending-result screen, "-1" or "2" reopens
                // verification with the bean, and any other state shows an already-verified toast.
                if(bean!=null){
                    if("0".equals(bean.getState())){//正在审核
                        Intent intent=new Intent(mContext, AuthenResultActivity.class);
                        intent.putExtra("authenbean",bean);
                        startActivity(intent);
                    }else if("-1".equals(bean.getState())||"2".equals(bean.getState())){//未认证或重新认证
                        Intent intent=new Intent(mContext, AuthenticateActivity.class);
                        intent.putExtra("authenbean",bean);
                        startActivity(intent);
                    }else {//已认证
                        ToastUtils.getInstance().showToast(mContext,"已实名");
                    }
                }else {
                    startActivity(new Intent(mContext, AuthenticateActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void pickePicture(){
        // The runtime check runs only from JELLY_BEAN onward. When permission is missing, this tap
        // only asks for it and does not open the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Single-selection picker with a camera option; its result returns under CHANGE_ICON.
            ImageSelector imageSelector = ImageSelector.create(this);
            imageSelector.showCamera(true); // 是否显示拍摄图片
            imageSelector.single();
            imageSelector.origin(mSelectPath);
            imageSelector.start(this, CHANGE_ICON);
        }
    }

    @Subscribe
    public void onAuthenEvent(AuthenticatedEvent event){
        if(event!=null){
            // Setting state "0" means the next tap on the row opens AuthenResultActivity instead
            // of the verification form.
            realTV.setRightString("正在审核");//正在审核
            if(bean==null){
                bean=new AuthenBean();
            }
            bean.setState("0");
        }
    }


    /**
     * Requests the  permission.
     * If the permission has been denied previously, a dialog will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // If the user denied the permission before, a dialog explains why first; OK asks again and
        // cancel does nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.mis_permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker or editor, is ignored for
        // every request code.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case CHANGE_NAME:
                    // The new nickname updates the row and the cached userBean, and SaveUserInfo
                    // persists it.
                    nicknameTV.setRightString(data.getStringExtra(Constants.USER_INFO_KEY));
                    userBean.setNickname(data.getStringExtra(Constants.USER_INFO_KEY));
                    EQFApplication.getInstance().SaveUserInfo(mContext,userBean);
                    break;
                case CHANGE_ICON:
                    if(resultCode==RESULT_OK){
                        // In single mode only the first returned path is previewed and uploaded.
                        mSelectPath = data.getStringArrayListExtra("select_result");
                        if (mSelectPath.size() > 0){
                            reqManager
                                    .load(mSelectPath.get(0))
                                    .asBitmap()
                                    .placeholder(mContext.getResources().getDrawable(R.drawable.default_icon))
                                    .centerCrop()
                                    .error(mContext.getResources().getDrawable(R.drawable.default_icon))
                                    .into(iv_icon);
                            // The preview is shown before the upload finishes. The server URL
                            // replaces avatarUrl only once the upload succeeds.
                            fileUpload(mSelectPath.get(0), CHANGE_ICON_UP);
                        }
                    }
                    break;
                case HOBBY:
                    // The names are joined with a trailing comma that substring then removes:
                    // [Run, Read] gives "Run,Read," and then "Run,Read". A null or empty list
                    // leaves the text unchanged.
                    list_hobby= (List<HobbyBean>) data.getSerializableExtra("intent_key");
                    String display="";
                    if(list_hobby!=null&&list_hobby.size()>0){
                        for(HobbyBean hobbyBean:list_hobby){
                            display+=hobbyBean.getName()+",";
                        }
                        tv_hobby_text.setText(display.substring(0,display.length()-1));
                    }
                    break;
            }
        }
    }

    private void fileUpload(String path, int requestCode){
        // The dialog goes up before the request starts and stays up until the head-image update,
        // or a failure on the way, calls a dismiss helper.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("上传中...");
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        pDialog.show();
        if(userBean!=null){
            // The picked file is sent as the multipart field "myfile" with a fixed file name;
            // FileUploadCallback returns the reply with requestCode.
            OkHttpUtils
                    .post()
                    .addFile("myfile", "idFrontPicture.png", new File(path))
                    .url(ApiUrls.appUpload)
                    .build()
                    .execute(new FileUploadCallback(this, requestCode));

        }else {
            ToastUtils.getInstance().showToast(mContext,"用户信息失效，请重新登录");
        }
    }

    @Override
    public void onFileUploadSuccessResult(String response, int requestCode) {
        // Only success == 1 with non-null data and a non-empty URL continues to the head-image
        // update; every other outcome switches the dialog to failure.
        FileUploadResult result=FileUploadResult.parseToT(response,FileUploadResult.class);
        if(result!=null){
            if(result.getSuccess()==1){
                FileUploadBean uploadBean=result.getData();
                if(uploadBean!=null){
                    if(requestCode==CHANGE_ICON_UP){//这里只修改头像
                        avatarUrl=uploadBean.getFileUrl();
                        if(!TextUtils.isEmpty(avatarUrl)){
                            // The cached user is saved and HeadImageChangeEvent is posted before
                            // the server confirms the head update.
                            userBean.setHeadimgurl(avatarUrl);
                            EQFApplication.getInstance().SaveUserInfo(mContext,userBean);
                            EventBus.getDefault().post(new HeadImageChangeEvent(avatarUrl));
                            // Same encryption scheme as the profile request, now carrying user_id
                            // and head; request code 2 sends the reply to the branch that closes
                            // the dialog.
                            Map<String,String> map=new HashMap<>();
                            map.put("user_id",userBean.getId());
                            map.put("head",avatarUrl);
                            String jsonRequest=JsonUtils.getInstance().toJson(map);
                            String data= CryptoUtils.CipherHelper.getInstance().encrypt(jsonRequest);
                            OkHttpUtils
                                    .post()
                                    .addParams(ApiUrls.channel,data)
                                    .url(ApiUrls.headImage)
                                    .build()
                                    .execute(new ResultCallback(this, 2, false));
                        }else {//上传失败
                            fileUploadFailDisMissDialog();
                        }
                    }
                }else {//上传失败
                    fileUploadFailDisMissDialog();
                }
            }else {//上传失败
                fileUploadFailDisMissDialog();
            }
        }else {//上传失败
            fileUploadFailDisMissDialog();
        }
    }

    @Override
    public void onFileUploadFaileResult(String response, int requestCode) {
        //上传失败
        fileUploadFailDisMissDialog();
    }

    @Override
    public void onFileUploadProgress(float progress, long total, int requestCode) {

    }

    private void fileUploadSuccessDisMissDialog() {
        // The dialog switches to a success title and type and is dismissed 1000 ms later, once it
        // has been visible. pDialog is then cleared, so the next upload builds a new dialog.
        pDialog.setTitleText("文件上传成功").changeAlertType(6);
        iv_icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                pDialog = null;
            }
        }, 1000);
    }
    private void fileUploadFailDisMissDialog() {
        // This failure counterpart follows the same one-second delay and clears pDialog in the
        // same way.
        pDialog.setTitleText("上传失败").changeAlertType(7);
        iv_icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                pDialog = null;
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        // Any success value except -1 counts as usable, and for -1 the server's info text is
        // shown. The numbers in the toasts tell a parse failure (-3) apart from missing data (-4).
        if(requestCode==1){//请求个人信息
            String data=CryptoUtils.CipherHelper.getInstance().decrypt(response);
            Log.i(TAG,data);
            UserInfoBeanResult result=UserInfoBeanResult.parseToT(data,UserInfoBeanResult.class);
            if(result!=null){
                if(result.getSuccess()!=-1){
                    UserInfoBean userInfoBean=result.getData();
                    if(userInfoBean!=null){
                        setUserInfo(userInfoBean);
                    }else {
                        ToastUtils.getInstance().showToast(mContext,"网络请求失败（1，-4），请稍后再试");
                    }
                }else {
                    ToastUtils.getInstance().showToast(mContext,result.getInfo());
                }
            }else {
                ToastUtils.getInstance().showToast(mContext,"网络请求失败（1，-3），请稍后再试");
            }
        }else if(requestCode==2){//上传头像
            // Only success == 1 shows the success dialog. A parse failure shows a toast and still
            // closes the dialog as failed.
            String data=CryptoUtils.CipherHelper.getInstance().decrypt(response);
            Log.i(TAG,data);
            BaseResult result=BaseEntity.parseToT(data,BaseResult.class);
            if(result!=null){
                if(result.getSuccess()==1){
                    fileUploadSuccessDisMissDialog();
                }else {
                    fileUploadFailDisMissDialog();
                }
            }else {
                ToastUtils.getInstance().showToast(mContext,"网络请求失败（1，-2），请稍后再试");
                fileUploadFailDisMissDialog();
            }
        }
    }

    @Override
    public void onFaileResult(String response, int requestCode) {
        // This covers transport failures for both request codes; a failed head-image update
        // also closes the upload dialog.
        ToastUtils.getInstance().showToast(mContext,"网络请求失败（1，-1），请稍后再试");
        // Only the head-image update owns the dialog; a failed profile fetch just shows the toast.
        if(requestCode==2){
            fileUploadFailDisMissDialog();
        }
    }
}
