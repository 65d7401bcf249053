/*
 * Reads and writes small pieces of app state in Android SharedPreferences through one lazily
 * created instance. Each get/set pair opens its preferences file by name on every call, writes
 * with commit(), which blocks until the data is on disk, and reads back with a fixed default when
 * nothing was stored. The user profile, located cities and login type live in files named by
 * constants, while history, phone, QCode, shop and game each get a file named after their own key.
 */
package com.nordalin.share.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.bean.UserBean;

public class AppPrefs {
	private static AppPrefs instance;
	/**
	 * Used as the entry key in two separate files, EQFApplication.SPN and phone_state, so the two
	 * login-type values are independent of each other.
	 */
	private String loginTypeKey = "login_type";
	/**
	 * These two city keys are reused inside both the Constants.LOCATION_KEY and the
	 * Constants.SELECT_LOCATION_KEY files, each file holding its own name and id pair.
	 */
	private String locationCityKey = "location_city";
	private String locationAddressKey = "location_address";
	private String locationCityIdKey = "location_city_id";
	/**
	 * From here on each string is both the preferences file name and the single key these methods
	 * store in it, which is why the matching clear methods can wipe the whole file.
	 */
	private String historyKey = "history";
	private String shopHistoryKey = "shop_history";
	private String phoneKey = "phone";
	private String qCodeKey = "QCode";
	private String shopKey = "shop";
	private String gameKey = "game";
	
	public static AppPrefs getInstance(){
		if (instance == null) {
			instance = new AppPrefs();
		}
		return instance;
	}
	
	/**
	 * Writes only to the EQFApplication.SPN file; getLoginType returns 0 until this has been
	 * called once.
	 */
	public void setLoginType(Context context, int loginType){
		SharedPreferences sp = context.getSharedPreferences(EQFApplication.SPN, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(loginTypeKey, loginType);
		edit.commit();
	}
	public int getLoginType(Context context){
		SharedPreferences sp = context.getSharedPreferences(EQFApplication.SPN, Context.MODE_PRIVATE);
		return sp.getInt(loginTypeKey,0);
	}
	public void setPhoneStateLoginType(Context context, int loginType){
		SharedPreferences sp = context.getSharedPreferences("phone_state", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(loginTypeKey, loginType);
		edit.commit();
	}
	public int getPhoneStateLoginType(Context context){
		SharedPreferences sp = context.getSharedPreferences("phone_state", Context.MODE_PRIVATE);
		return sp.getInt(loginTypeKey,0);
	}

	/**
	 * Always returns a new CityBean, with empty strings for id and name when nothing was saved.
	 */
	public CityBean getLocationCity(Context context){
		SharedPreferences sp = context.getSharedPreferences(Constants.LOCATION_KEY, Context.MODE_PRIVATE);
		CityBean cityBean = new CityBean();
		cityBean.setId(sp.getString(locationCityIdKey,""));
		cityBean.setName(sp.getString(locationCityKey, ""));
		return cityBean;
	}
	/**
	 * cityBean must be non-null; both fields go into one edit and one commit, so the name and id
	 * are stored together.
	 */
	public void setLocationCity(Context context, CityBean cityBean){
		SharedPreferences sp = context.getSharedPreferences(Constants.LOCATION_KEY, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(locationCityKey, cityBean.getName());
		edit.putString(locationCityIdKey, cityBean.getId());
		edit.commit();
	}
	
	public String getLocationAddress(Context context){
		SharedPreferences sp = context.getSharedPreferences(Constants.ADDRESS_KEY, Context.MODE_PRIVATE);
		return sp.getString(locationAddressKey, "");
	}
	public void setLocationAddress(Context context, String address){
		SharedPreferences sp = context.getSharedPreferences(Constants.ADDRESS_KEY, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(locationAddressKey, address);
		edit.commit();
	}
	
	/**
	 * Same shape as getLocationCity, but reads from the file named by
	 * Constants.SELECT_LOCATION_KEY instead of Constants.LOCATION_KEY.
	 */
	public CityBean getSavedCity(Context context){
		SharedPreferences sp = context.getSharedPreferences(Constants.SELECT_LOCATION_KEY, Context.MODE_PRIVATE);
		CityBean cityBean = new CityBean();
		cityBean.setId(sp.getString(locationCityIdKey,""));
		cityBean.setName(sp.getString(locationCityKey, ""));
		return cityBean;
	}
	public void setSavedCity(Context context, CityBean cityBean){
		SharedPreferences sp = context.getSharedPreferences(Constants.SELECT_LOCATION_KEY, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(locationCityKey, cityBean.getName());
		edit.putString(locationCityIdKey, cityBean.getId());
		edit.commit();
	}

	/**
	 * Writes ten UserBean fields in one commit; getUser reads the same ten keys back, so a field
	 * added here needs a matching line there.
	 */
	public void saveUser(Context context, UserBean userBean){
		SharedPreferences sp = context.getSharedPreferences(Constants.USER_INFO_KEY, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(Constants.ID_KEY, userBean.getId());
		edit.putString(Constants.ACCESS_TOKEN_KEY, userBean.getAccess_token());
		edit.putString(Constants.INCOME_KEY, userBean.getIncome());
		edit.putString(Constants.OPEN_ID_KEY, userBean.getOpenid());
		edit.putString(Constants.UNION_ID_KEY, userBean.getUnionid());
		edit.putString(Constants.NICKNAME_KEY, userBean.getNickname());
		edit.putString(Constants.HEAD_IMG_URL_KEY, userBean.getHeadimgurl());
		edit.putString(Constants.PHONE_NO_KEY, userBean.getPhoneno());
		edit.putString(Constants.SHOW_GIFT_KEY, userBean.getShow_gift());
		edit.putString(Constants.IS_FACE_INFO_KEY, userBean.getIs_faceinfo());
		edit.commit();
	}
	/**
	 * Never returns null: with nothing saved every field is an empty string except is_faceinfo,
	 * which defaults to "0".
	 */
	public UserBean getUser(Context context){
		SharedPreferences sp = context.getSharedPreferences(Constants.USER_INFO_KEY, Context.MODE_PRIVATE);
		UserBean user = new UserBean();
		user.setAccess_token(sp.getString(Constants.ACCESS_TOKEN_KEY, ""));
		user.setOpenid(sp.getString(Constants.OPEN_ID_KEY, ""));
		user.setHeadimgurl(sp.getString(Constants.HEAD_IMG_URL_KEY, ""));
		user.setId(sp.getString(Constants.ID_KEY, ""));
		user.setIncome(sp.getString(Constants.INCOME_KEY, ""));
		user.setNickname(sp.getString(Constants.NICKNAME_KEY, ""));
		user.setUnionid(sp.getString(Constants.UNION_ID_KEY, ""));
		user.setShow_gift(sp.getString(Constants.SHOW_GIFT_KEY, ""));
		user.setPhoneno(sp.getString(Constants.PHONE_NO_KEY, ""));
		user.setIs_faceinfo(sp.getString(Constants.IS_FACE_INFO_KEY, "0"));
		return user;
	}
	/**
	 * Clears the whole Constants.USER_INFO_KEY file, after which getUser yields the empty defaults
	 * above.
	 */
	public void clearUser(Context context){
		SharedPreferences sp = context.getSharedPreferences(Constants.USER_INFO_KEY, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}

	/**
	 * Each call replaces the stored string under historyKey; getHistory returns "" before the
	 * first call and after clearHistory.
	 */
	public void setHistory(String history, Context context) {
		SharedPreferences sp = context.getSharedPreferences(historyKey, Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putString(historyKey, history);
		edit.commit();
	}

	public String getHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences(historyKey, Context.MODE_APPEND);
		return sp.getString(historyKey,"");
	}

	public void setShopHistory(String history, Context context) {
		SharedPreferences sp = context.getSharedPreferences(shopHistoryKey, Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putString(shopHistoryKey, history);
		edit.commit();
	}

	public String getShopHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences(shopHistoryKey, Context.MODE_APPEND);
		return sp.getString(shopHistoryKey,"");
	}

	/**
	 * Clears the whole shop_history file; since these methods write only shopHistoryKey into it,
	 * this amounts to removing that one entry.
	 */
	public void clearShopHistory(Context context){
		SharedPreferences sp = context.getSharedPreferences(shopHistoryKey, Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}

	public void setPhone(String phone, Context context){
		SharedPreferences sp = context.getSharedPreferences(phoneKey, Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putString(phoneKey, phone);
		edit.commit();
	}

	public String getPhone(Context context) {
		SharedPreferences sp = context.getSharedPreferences(phoneKey, Context.MODE_APPEND);
		return sp.getString(phoneKey,"");
	}

	public void clearPhone(Context context){
		SharedPreferences sp = context.getSharedPreferences(phoneKey, Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}

	public void clearHistory(Context context){
		SharedPreferences sp = context.getSharedPreferences(historyKey, Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}
	
	

	/**
	 * QCode, shop and game are ints that read back as 0 when unset, so a stored 0 cannot be told
	 * apart from a missing value.
	 */
	public void setQCode(int QCode,Context context) {
		SharedPreferences sp = context.getSharedPreferences(qCodeKey, Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putInt(qCodeKey, QCode);
		edit.commit();
	}

	public int getQCode(Context context) {
		SharedPreferences sp = context.getSharedPreferences(qCodeKey, Context.MODE_APPEND);
		return sp.getInt(qCodeKey,0);
	}
	
	
	
	public void setShop(int shop,Context context) {
		SharedPreferences sp = context.getSharedPreferences(shopKey, Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putInt(shopKey, shop);
		edit.commit();
	}

	public int getShop(Context context) {
		SharedPreferences sp = context.getSharedPreferences(shopKey, Context.MODE_APPEND);
		return sp.getInt(shopKey,0);
	}
	
	/**
	 * Like QCode and shop, game has no clear method; storing 0 gives the same reading as never
	 * having set it.
	 */
	public void setGame(int game,Context context) {
		SharedPreferences sp = context.getSharedPreferences(gameKey, Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putInt(gameKey, game);
		edit.commit();
	}

	public int getGame(Context context) {
		SharedPreferences sp = context.getSharedPreferences(gameKey, Context.MODE_APPEND);
		return sp.getInt(gameKey,0);
	}
}
