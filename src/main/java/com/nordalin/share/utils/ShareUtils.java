/*
 * Sends share requests to WeChat, QQ, QZone, Weibo and Alipay through their SDKs, each built from
 * an AdvShareBean or a picture file, and reports completed shares to Umeng. The WeChat and Alipay
 * paths first check that the app is installed and show a toast otherwise. Each request carries the
 * current time as its transaction. The nested Browser class uses the system share sheet instead.
 */
package com.nordalin.share.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.AdvShareBean;
import com.nordalin.share.bean.UserBean;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;

import java.io.File;
import java.util.ArrayList;

public class ShareUtils {

    /**
     * Shares a picture and its text to WeChat Moments through WeChat; WeChat answers WXEntryActivity.
     */
    public static void shareImage(Context context, String text, File file) {
        // Defaults the scene to Moments.
        shareImage(context, text, file, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * The same to a WeChat scene: Moments (WXSceneTimeline) or a friend (WXSceneSession).
     */
    public static void shareImage(Context context, String text, File file, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WECHAT_APP_ID, false);
        // Without WeChat installed, the user gets a toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(context, "您还未安装微信客户端");
            return;
        }
        // Registers the app id with WeChat before sending, because each call builds a new API
        // object.
        api.registerApp(Constants.WECHAT_APP_ID);
        WXImageObject imageObject = new WXImageObject();
        // The picture is passed by path, not by bytes.
        imageObject.imagePath = file.getPath();
        WXMediaMessage message = new WXMediaMessage(imageObject);
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time serves as the transaction id, which the reply carries back.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    public static void shareToQQ(Activity activity, AdvShareBean bean, IUiListener listener) {
        Bundle params = new Bundle();
        // A default-type QQ share is a text card with title, summary, target link and image url;
        // the listener hears its outcome.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.getDescribe());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.getShare_url());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.getShare_pic());
        // A new Tencent instance is created for each share.
        Tencent.createInstance(Constants.QQ_APP_ID, activity).shareToQQ(activity, params, listener);
    }

    public static void shareToQZone(Activity activity, AdvShareBean bean, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, bean.getTitle());
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, bean.getDescribe());
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, bean.getShare_url());
        // QZone takes its images as a string list, here holding just the share picture.
        ArrayList<String> images = new ArrayList<>();
        images.add(bean.getShare_pic());
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        Tencent.createInstance(Constants.QQ_APP_ID, activity).shareToQzone(activity, params, listener);
    }

    /**
     * Weibo answers WBEntryActivity.
     */
    public static void shareToWeibo(Activity activity, AdvShareBean bean) {
        TextObject textObject = new TextObject();
        // Title and link are joined without a separator: title 'Sale' and url 'u' give 'Saleu'.
        textObject.text = bean.getTitle() + bean.getShare_url();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        // Sent through the Weibo share API held by the application object, which must be set up
        // beforehand.
        EQFApplication.getInstance().mIWeiboShareAPI.sendRequest(activity, request);
    }

    /**
     * Alipay answers apshare.ShareEntryActivity.
     */
    public static void shareToAlipay(Context context, AdvShareBean bean) {
        IAPApi api = APAPIFactory.createZFBApi(context, Constants.ALIPAY_APP_ID, false);
        // As with WeChat, a missing Alipay app ends in a toast with nothing sent.
        if (!api.isZFBAppInstalled()) {
            ToastUtils.getInstance().showToast(context, "您还未安装支付宝客户端");
            return;
        }
        APWebPageObject webPageObject = new APWebPageObject();
        webPageObject.webpageUrl = bean.getShare_url();
        APMediaMessage message = new APMediaMessage();
        message.title = bean.getTitle();
        message.description = bean.getDescribe();
        // The share is a web page: its link, with the title and description shown on the card.
        message.mediaObject = webPageObject;
        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        api.sendReq(req);
    }

    /**
     * Counts a completed share in Umeng's social statistics.
     */
    public static void reportShare(UserBean userBean, UMPlatformData.UMedia media) {
        // Umeng ties the event to the user's id and nickname, so userBean must not be null.
        UMPlatformData platform = new UMPlatformData(media, userBean.getId());
        platform.setName(userBean.getNickname());
        MobclickAgent.onSocialEvent(EQFApplication.getInstance(), platform);
    }

    /**
     * Shares through the system's share sheet, to any app that takes text or pictures.
     */
    public static class Browser {

        public static void shareText(Context context, String text) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // createChooser shows the chooser with this title every time, even if a default app is
            // set.
            context.startActivity(Intent.createChooser(intent, "分享到"));
        }

        public static void shareImage(Context context, String text, File file) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // The file is passed as a content URI from the FileProvider whose authority is the
            // package name plus '.fileprovider'. A file outside that provider's configured paths
            // makes getUriForFile throw.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
            // Lets the receiving app read that URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }
}
