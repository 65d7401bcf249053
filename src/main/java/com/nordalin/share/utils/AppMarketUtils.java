package com.nordalin.share.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * APP应用市场列表工具类
 */
public class AppMarketUtils {
	private static AppMarketUtils instance;

	private static AppMarketUtils getInstance() {
		if (instance == null) {
			instance = new AppMarketUtils();
		}
		return instance;
	}

	/**
	 * 返回所有支持搜索的市场列表
	 * 
	 * @param context
	 *            Context
	 */
	public List<String> getMarketPackages(Context context) {
		List<String> packageNames = new ArrayList<String>();
		if (context == null) {
			return packageNames;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory("android.intent.category.APP_MARKET");

		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		if (infos == null || infos.size() == 0) {
			return packageNames;
		}
		String pkgName;
		for (int i = 0, count = infos.size(); i < count; i++) {
			try {
				// A malformed ResolveInfo is logged and turned into an empty name, which the
				// emptiness check below drops, so one bad entry never aborts the scan.
				pkgName	= infos.get(i).activityInfo.packageName;
			} catch (Exception e) {
				pkgName	= "";
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(pkgName)) {
				packageNames.add(pkgName);
			}
		}
		return packageNames;
	}

	/**
	 * 过滤出手机安装的APP
	 */
	public List<String> filterInstalledPackages(Context context,
			List<String> packageNames) {
		List<String> list = new ArrayList<String>();
		if (context == null || packageNames == null	|| packageNames.size() == 0) {
			return list;
		}
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		int size = packages.size();
		// Scans every installed package for each requested name, breaking at the first match; the
		// output keeps the order of packageNames, and a name listed twice is returned twice.
		for (int i = 0, count = packageNames.size(); i < count; i++) {
			for (int j = 0; j < size; j++) {
				String pkg = packageNames.get(i);
				String pkgName;
				try {
					pkgName = packages.get(j).applicationInfo.packageName;
				} catch (Exception e) {
					pkgName	= "";
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(pkgName) && pkgName.equals(pkg)) {
					list.add(pkgName);
					break;
				}
			}
		}
		return list;
	}

	/**
	 * 启动Market搜索指定APP
	 * @param context
	 * @param pkgName 要查看的应用包名
	 * @param packageName 应用市场包名，可为空
	 */
	public static void openMarketDetail(Context context, String pkgName, String packageName) {
		try {
			if (!TextUtils.isEmpty(pkgName)) {
				Uri uri = Uri.parse("market://details?id=" + pkgName);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				if (!TextUtils.isEmpty(packageName)) {
					intent.setPackage(packageName);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
