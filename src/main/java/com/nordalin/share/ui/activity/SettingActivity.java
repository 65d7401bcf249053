/*
 * Settings screen whose rows all send clicks to one onClick switch on view id. onCreate keeps the
 * application object, binds the rows and version label in initView, then shows the combined size
 * of the external and internal cache directories. Clearing the cache recomputes that label after
 * confirmation. Logout clears user data in the application, closes MainActivity, opens the login
 * screen and finishes this one; other rows open activities, check for an upgrade when online, or
 * open an app store page for rating.
 */
package com.nordalin.share.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.LoginActivity;
import com.nordalin.share.ui.MainActivity;
import com.nordalin.share.ui.view.SuperTextView;
import com.nordalin.share.utils.CacheUtil;
import com.nordalin.share.utils.DialogUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.UpgradeDialog;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "SettingActivity";
	private Toolbar mToolbar;
	private SuperTextView cacheTV;
	private EQFApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Kept for logout, which calls clearUserInfo on it.
		application = (EQFApplication) getApplicationContext();
		initView();
		initCacheSize();
	}
	private void initCacheSize() {
		File cacheFile = new File(mContext.getExternalCacheDir()+"");
		 Log.i(TAG, mContext.getExternalCacheDir()+"");
		File internalCacheFile = new File(mContext.getCacheDir()+"");
		try {
			// Any exception leaves the label unchanged.
			String size = CacheUtil.getTotalCacheSize(cacheFile, internalCacheFile);
			cacheTV.setRightString(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
	}

	private void initView() {
		ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
		StatusBarColor(R.color.colorPrimary,ll_start_bar);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("设置");
		initToolbarNav(mToolbar);
		cacheTV = (SuperTextView) findViewById(R.id.item_clean_cache);
		SuperTextView feedbackTV = (SuperTextView) findViewById(R.id.item_feedback);
		SuperTextView aboutTV = (SuperTextView) findViewById(R.id.item_about);
		SuperTextView updateTV = (SuperTextView) findViewById(R.id.item_checkupgrade);
		SuperTextView logoutTV = (SuperTextView) findViewById(R.id.item_logout);
		SuperTextView dsfTV = (SuperTextView) findViewById(R.id.item_dsf);
		SuperTextView pingTV = (SuperTextView) findViewById(R.id.item_ping);
		dsfTV.setOnClickListener(this);
		cacheTV.setOnClickListener(this);
		feedbackTV.setOnClickListener(this);
		aboutTV.setOnClickListener(this);
		updateTV.setOnClickListener(this);
		logoutTV.setOnClickListener(this);
		pingTV.setOnClickListener(this);
		setVersion(aboutTV);
	}

	private void setVersion(SuperTextView aboutTV) {
		PackageManager pm = getPackageManager();
        PackageInfo pinfo;
		try {
			pinfo = pm.getPackageInfo(getPackageName(), 0);
			 // Shown as "V" plus versionName, e.g. "V1.2" for versionName "1.2".
			 aboutTV.setRightString("V"+pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
       
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_clean_cache:
				// Confirming clears both caches, then initCacheSize updates the shown size; cancel
				// does nothing.
				AlertDialog.Builder builder = DialogUtils.buildConfirmDialog(mContext,"您确定要清除缓存?", "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CacheUtil.clearCache(mContext);
						CacheUtil.clearAllCache(mContext);
						initCacheSize();
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setTitle("提示");
				builder.show();
				break;
			case R.id.item_dsf:
				startActivity(new Intent(this,OtherBindActivity.class));
				break;
			case R.id.item_feedback:
				startActivity(new Intent(this,FeedbackActivity.class));
				break;
			case R.id.item_checkupgrade:
				// The upgrade dialog is only built when a network is connected; otherwise a toast
				// is shown.
				if (NetworkUtils.isNetworkConnected(this)) {
					UpgradeDialog dialog = new UpgradeDialog(this, true,this);
					dialog.checkUpgrade();
				}else{
					ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
				}
				break;
			case R.id.item_ping:
				String brand = Build.BRAND;   
				if (brand.equals("samsung")) {   
					Uri uri=Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="+getPackageName());
					 Intent intent = new Intent();
					 intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
					 intent.setData(uri);
					 try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					
				}else {
					if (brand.equals("letv")) {
						Intent intent = new Intent();  
						intent.setClassName("com.letv.app.appstore",   
						              "com.letv.app.appstore.appmodule.details.DetailsActivity");   
						intent.setAction("com.letv.app.appstore.appdetailactivity");   
						intent.putExtra("packageName", getPackageName());   
						startActivity(intent);
					}else {
						
						String marketUrl = "market://details?id="+getPackageName();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(marketUrl));
						startActivity(intent);
					}
				}
				
				break;
			case R.id.item_about:
				startActivity(new Intent(this,AboutActivity.class));
				break;
			case R.id.item_logout:
				AlertDialog.Builder logoutBuilder = DialogUtils.buildConfirmDialog(mContext,"您确定要退出当前账号?", "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Order matters: user data is cleared and MainActivity closed before the
						// login screen starts and this activity finishes.
						application.clearUserInfo();
						EQFApplication.getInstance().finishActivity(
								MainActivity.class);
						Intent intent = new Intent(SettingActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				logoutBuilder.setTitle("提示");
				logoutBuilder.show();
				break;
			}
	}
}
