/*
 * Wraps the WeChat OpenSDK for login, payment, launching a mini program and sharing images, mini
 * programs and web pages. Every request goes through the shared static wxApi, so registerWxApi
 * must run first with a Context. Each share method builds a media object, wraps it in a
 * WXMediaMessage and a SendMessageToWX.Req with a transaction string, and sends it. The mini
 * program and web page shares record an analytics event only when sendReq returns true.
 */
package com.selvivan.framework.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.selvivan.R;
import com.selvivan.business.voucher.gifting.WeChatOpenSuccessEvent;
import com.selvivan.framework.share.ShareInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core2.AppHelper;
import com.selvivan.framework.util.AppInstallUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.QrBitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class WechatShareTools {
    private static final String WX_SHARE_MINIPROGRAM_EVENT = "wechatcontact_shareminiprogram";

    /**
     * Null until registerWxApi runs; only the mini program and web page shares check for null, and
     * the other senders use it directly.
     */
    public static IWXAPI wxApi;

    public static void sendLoginAuth() {
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A random UUID with a "login" suffix gives each auth request its own state value.
        req.state = UUID.randomUUID().toString() + "login";
        wxApi.sendReq(req);
    }

    /**
     * Appends the current epoch milliseconds to the prefix, so "img" at 1700 ms gives "img1700"; a
     * null prefix yields the bare digits.
     */
    public static String createTransactionId(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    /**
     * Formats local time to the second as 14 digits, so two calls in the same second return the
     * same string; a new formatter per call avoids sharing the non-thread-safe SimpleDateFormat.
     */
    public static String createTimeStamp() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

    /**
     * 跳转小程序页面
     *
     * @param miniProgramPath 跳转的路径
     */
    public static void launchMiniProgram(String miniProgramPath) {
        // WeChat is brought to the front before the launch request; miniprogramType 0 is the
        // release build in OpenSDK's constants.
        wxApi.openWXApp();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "<mini-program-id>";
        req.path = miniProgramPath;
        req.miniprogramType = 0;
        wxApi.sendReq(req);
    }

    public static void registerWxApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, "<wechat-app-id>", true);
        wxApi.registerApp("<wechat-app-id>");
    }

    public static void sendPayRequest(@NonNull Bundle bundle) {
        // Without the WeChat package installed, a toast is shown and no request is sent.
        if (!AppInstallUtils.isAppInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.no_wechat_hint);
            return;
        }
        PayReq payReq = new PayReq();
        // Fields come from lowercase Bundle keys; a missing key leaves that field null.
        payReq.appId = bundle.getString("appid");
        payReq.prepayId = bundle.getString("prepayid");
        payReq.partnerId = bundle.getString("partnerid");
        payReq.packageValue = bundle.getString("package");
        payReq.nonceStr = bundle.getString("noncestr");
        payReq.timeStamp = bundle.getString("timestamp");
        payReq.sign = bundle.getString("sign");

        wxApi.sendReq(payReq);
    }

    /**
     * The scene argument is passed through unchanged, and the transaction is "img" plus the
     * current milliseconds.
     */
    public static void shareImage(final byte[] imageData, final int scene) {
        WXImageObject imageObject = new WXImageObject(imageData);

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = createTransactionId("img");
        request.message = message;
        request.scene = scene;

        wxApi.sendReq(request);
    }

    public static void shareMiniProgramWithDefaultThumb(Context context, ShareInfo shareInfo) {
        shareMiniProgramAndNotify(context, shareInfo, false);
    }

    /**
     * Scene 0 is the chat session. The WeChatOpenSuccessEvent is posted only when notify is true
     * and sendReq accepted the request, and the analytics event is tracked in that same case.
     */
    public static void shareMiniProgramAndNotify(Context context, ShareInfo shareInfo, boolean notify) {
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = shareInfo.getRedirectUrl();

        object.miniprogramType = 0;
        object.userName = "<share-mini-program-id>";             // 小程序原始id
        object.path = shareInfo.getRedirectParam();            //小程序页面路径   扫码参数-相关业务参数在此次传递

        WXMediaMessage message = new WXMediaMessage(object);
        message.title = shareInfo.getTitle();
        message.description = shareInfo.getDesc();
        message.thumbData = shareInfo.getThumbData();

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = createTimeStamp();
        request.message = message;
        request.scene = 0;

        if (wxApi != null && wxApi.sendReq(request)) {
            if (notify) {
                EventBusUtils.post(new WeChatOpenSuccessEvent());
            }
            AppHelper.getInstance().trackEvent(context, WX_SHARE_MINIPROGRAM_EVENT);
        }
    }

    public static void shareMiniProgram(Context context, ShareInfo shareInfo) {
        if (context == null || shareInfo == null) {
            return;
        }

        // Scales the bundled share icon to 480 by 384 and stores the compressed bytes as the
        // thumbnail, overwriting any thumbData already on shareInfo; the source bitmap is recycled
        // only after the share call returns.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_material_icon);
        Bitmap newBmp = Bitmap.createScaledBitmap(bmp, 480, 384, true);

        byte[] thumb = QrBitmapUtils.compressToBytes(newBmp, 128000, true);
        shareInfo.setThumbData(thumb);
        shareMiniProgramWithDefaultThumb(context, shareInfo);
        bmp.recycle();
    }

    public static void shareWebpage(Context context, ShareInfo shareInfo, SharePlace place) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getRedirectUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getDesc();
        msg.thumbData = shareInfo.getThumbData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTimeStamp();
        req.message = msg;

        // Only Friend and Zone set an event name; Favorites keeps this initial one.
        String event = "";
        switch (place) {
            case Friend:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                event = "wechatcontact_share";
                break;
            case Zone:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                event = "wechatmoment_share";
                break;
            case Favorites:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                break;
        }

        if (wxApi != null && wxApi.sendReq(req)) {
            AppHelper.getInstance().trackEvent(context, event);
        }
    }

    /**
     * Picks the WeChat scene in shareWebpage: Friend is a chat session, Zone the timeline and
     * Favorites the user's favourites.
     */
    public enum SharePlace {
        Friend,
        Zone,
        Favorites
    }
}
