/*
 * Shows a screen listing apps fetched from the server, with a shortcut to the system accessibility
 * settings. onCreate sets the layout, then initView wires the views and attaches a CPAAdapter to
 * the list, then initData posts an encrypted request. That order matters: views can only be found
 * after setContentView, and the adapter must exist before the response arrives. The reply comes
 * back through the ResultListener callbacks, where it is decrypted, parsed into a CPAResult and
 * handed to the adapter. The activity is passed to CPAAdapter and implements ListAdapterHost,
 * supplying an image loader, a context and the current time.
 */
package com.nordalin.share.ui.activity.cpa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.bean.cpa.PhoneHardware;
import com.nordalin.share.bean.result.CPAResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.CPAAdapter;
import com.nordalin.share.ui.view.CommonListView;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class CPAAppActivity extends BaseActivity implements BaseListAdapter.ListAdapterHost, ResultCallback.ResultListener {

    private Toolbar toolbar;
    private TextView tv_market_opensetting;
    private RelativeLayout rl_market_asstip;
    private CommonListView lv_app;

    private static final String TAG=CPAAppActivity.class.getName();

    private CPAAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cpa_app);
        this.initView();
        this.initData();
    }

    private void initView(){
        ll_start_bar=(LinearLayout)this.findViewById(R.id.ll_start_bar);
        this.StatusBarColor(R.color.colorPrimary,ll_start_bar);
        this.toolbar=(Toolbar)this.findViewById(R.id.toolbar);
        this.toolbar.setTitle("应用列表");
        this.initToolbarNav(this.toolbar);

        this.tv_market_opensetting=(TextView)this.findViewById(R.id.tv_market_opensetting);

        this.rl_market_asstip=(RelativeLayout)this.findViewById(R.id.rl_market_asstip);

        this.lv_app=(CommonListView)this.findViewById(R.id.lv_app);
        mAdapter = new CPAAdapter(this);
        lv_app.setAdapter(mAdapter);


        this.tv_market_opensetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen where accessibility services are switched on; the
                // activity does not wait for a result from it.
                Intent intent=new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                CPAAppActivity.this.startActivity(intent);
            }
        });

    }

    private void initData(){
        String user_id="";
        // With no logged-in user the request still goes out, carrying an empty user_id.
        if (this.userBean!=null){
            user_id=this.userBean.getId();
        }

        // No extra parameters are merged, so the body holds only the user id and the hardware
        // info.
        JSONObject jsonObject=getJson(user_id,null);

        String cryptoJson="";
        try {
            cryptoJson= CryptoUtils.CipherHelper.getInstance().encrypt(jsonObject.toString());
            // Every '+' in the cipher text becomes '-' and every '/' becomes '_', so the posted
            // value contains neither character.
            cryptoJson=cryptoJson.replace('+', '-');
            cryptoJson=cryptoJson.replace('/', '_');
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption throws, an empty value is still posted rather than the request being
            // skipped.
            cryptoJson="";
        }

        // The request code 1 given to ResultCallback is the code onSuccessResult checks before
        // showing the list.
        OkHttpUtils.post().url(ApiUrls.cpaList).addParams(ApiUrls.channel, cryptoJson).build().execute(new ResultCallback(this,1,false));
    }

    /**
     * Builds {"id":{"user_id":userID},"hd":<first stored PhoneHardware as JSON>}, then copies each
     * top-level key of params over it, so a params key named "id" or "hd" replaces the built
     * value. A JSONException is only printed, and the object is returned as filled so far.
     */
    private JSONObject getJson(String userID,JSONObject params){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jo_user = new JSONObject();
            jo_user.put("user_id", userID);
            jsonObject.put("id", jo_user);
            PhoneHardware phoneHardware= DataSupport.findFirst(PhoneHardware.class);
            jsonObject.put("hd", phoneHardware.toJSON());
            if (params != null) {
                Iterator it = params.keys();
                while (it.hasNext()) {
                    String name = it.next().toString();
                    jsonObject.put(name, params.get(name));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public RequestManager getImgLoader() {
        // The Glide RequestManager is created on first use and then reused for this activity.
        if (mManager == null) {
            mManager = Glide.with(this);
        }
        return mManager;
    }
    private RequestManager mManager;

    @Override
    public Context getContext() {
        // Lazily points mContext at this activity and returns it.
        if (mContext == null)
            mContext = this;
        return mContext;
    }

    @Override
    public Date getSystemTime() {
        // A new Date from the device clock on each call.
        return new Date();
    }

    @Override
    public void onSuccessResult(String result, int requestCode) {
        // Every successful response is decrypted before the request code is checked; code 1 is
        // logged and its app list shown.
        String realJson=CryptoUtils.CipherHelper.getInstance().decrypt(result);
        if (requestCode==1){
            Log.i(TAG,realJson);
            CPAResult cpaResult = CPAResult.parseToT(realJson, CPAResult.class);
            // A null parse result leaves the adapter unchanged.
            if (cpaResult != null) mAdapter.addItem(cpaResult.getData());
        }
    }

    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        // Failures are only logged, so the list stays as it was.
        Log.i(TAG,errorMsg);
    }

}
