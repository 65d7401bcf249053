/*
 * App-wide constants, including third-party app keys, intent and bundle key strings, numeric type
 * codes and storage paths. It also holds some mutable shared state in public static non-final
 * fields: paging counters, a request code, location coordinates and the origin of a share. Any
 * class can read or overwrite that state directly.
 */
package com.nordalin.share.utils;

import android.os.Environment;

public class Constants {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final String WECHAT_SCOPE = "snsapi_userinfo";

    public static final String WECHAT_SDK_DEMO_KEY = "wechat_sdk_demo_test";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * The scope pieces are joined into one comma-separated string, so every piece except the last
     * must keep its trailing comma.
     */
    public static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    public static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

    /**
     * Every operand is a compile-time constant, so the URL is a constant expression. Changing
     * ALIPAY_APP_ID changes this URL too, after recompiling its users.
     */
    public static final String ALIPAY_AUTH_URL = "https://openauth.alipay.com/oauth2/appToAppAuth.htm?app_id=" + ALIPAY_APP_ID + "&redirect_uri=https://www.alipay.com";

    public static final String ALIPAY_PID = "YOUR_ALIPAY_PID";

    public static final String MESSAGE_ACTION = "message";

    public static final String INTENT_KEY = "intent_key";

    public static final String BUNDLE_KEY = "bundle_key";

    /**
     * Mutable paging state: the page number starts at 1 while the offset starts at 0. Both are
     * plain static fields shared by every screen that pages.
     */
    public static int pageIndex = 1;

    public static int pageOffset = 0;

    /**
     * Page length used together with pageIndex and pageOffset.
     */
    public static final int PAGE_SIZE = 15;

    public static final int REQUEST_TIMEOUT = 500;

    /**
     * Numeric codes 0 to 14, used among other things as request codes. ResultCallback turns off
     * its progress dialog by default for TYPE_FIVE.
     */
    public static final int TYPE_NONE = 0;

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static final int TYPE_FOUR = 4;

    public static final int TYPE_FIVE = 5;

    public static final int TYPE_SIX = 6;

    public static final int TYPE_SEVEN = 7;

    public static final int TYPE_EIGHT = 8;

    public static final int TYPE_NINE = 9;

    public static final int TYPE_TEN = 10;

    public static final int TYPE_ELEVEN = 11;

    public static final int TYPE_TWELVE = 12;

    public static final int TYPE_THIRTEEN = 13;

    public static final int TYPE_FOURTEEN = 14;

    public static final String LOCATION_ACTION = "com.roch.action.address";

    /**
     * Shared, mutable request code that starts at 0.
     */
    public static int requestCode = 0;

    /**
     * Coordinates default to 0 until something assigns them, so a reader cannot tell a real 0,0
     * position from "not set".
     */
    public static double latitude = 0d;

    public static double longitude = 0d;

    /**
     * Unlike the final keys above, these key strings are non-final and could be reassigned at
     * runtime.
     */
    public static String LOCATION_KEY = "Location";

    public static String ADDRESS_KEY = "address";

    public static String SELECT_LOCATION_KEY = "select_Location";

    public static String TITLE_KEY = "title";

    public static String MSG_KEY = "msg";

    public static String TYPE_KEY = "type";

    public static String USER_INFO_KEY = "userinfo";

    public static String ID_KEY = "id";

    public static String INCOME_KEY = "income";

    public static String ACCESS_TOKEN_KEY = "access_token";

    public static String OPEN_ID_KEY = "openid";

    public static String UNION_ID_KEY = "unionid";

    public static String NICKNAME_KEY = "nickname";

    public static String HEAD_IMG_URL_KEY = "headimgurl";

    public static String PHONE_NO_KEY = "phoneno";

    public static String SHOW_GIFT_KEY = "show_gift";

    public static String IS_FACE_INFO_KEY = "is_faceinfo";

    public static String USER_INFO_TALL_KEY = "user_info_tall";

    public static String USER_INFO_WEIGHT_KEY = "user_info_weight";

    /**
     * Shares the value 1 with TYPE_ONE, so the two cannot be told apart if both reach the same
     * switch.
     */
    public static final int TYPE_PHOTO = 1;

    public static final String PHOTO_DIR_SUFFIX = "/eqf/photo/";

    /**
     * Resolved once, when the class is loaded, from the external storage path. The suffix begins
     * and ends with a slash so that a file name can be appended directly. ImageFileUtils writes
     * its images here.
     */
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory().getPath() + PHOTO_DIR_SUFFIX;

    /**
     * Only a suffix. Unlike PHOTO_DIR and DOWNLOAD_DIR, it is not joined to a storage root here.
     */
    public static final String WEB_CACHE_DIR_SUFFIX = "/eqf/webCache/";

    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/eqf/download/";
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static final String RSA_PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";

    public static final String PHONE_STATE_PERMISSION = "phone_state";

    /**
     * Which screen a Weibo share came from, so WBEntryActivity tells that screen the result.
     */
    public static int weiboShareFrom = 0;

    /**
     * Value to assign to weiboShareFrom. The default 0 means no origin has been set.
     */
    public static final int weiboShareFromReport = 1;


}
