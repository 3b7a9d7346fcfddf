package wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.share.wechat.WechatShareTools;
import com.selvivan.framework.util.QrBitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * WeChat sign-in and sharing through the app's registered WeChat API (WechatShareTools.wxApi).
 * A share returns whether it could be handed to WeChat at all (API registered, WeChat installed).
 */
public class WeChatPayHelper {

    /**
     * Where a share goes: a chat (Friend) or the moments timeline (Zone).
     */
    public enum ShareScene {
        Friend,
        Zone
    }

    public static boolean isWeChatInstalled() {
        return WechatShareTools.wxApi != null && WechatShareTools.wxApi.isWXAppInstalled();
    }

    public static boolean isInstalled() {
        return isWeChatInstalled();
    }

    /**
     * Opens the WeChat mini program page given by its path (e.g. the eID check page).
     */
    public static void launch(String miniProgramPath) {
        WechatShareTools.launchMiniProgram(miniProgramPath);
    }

    /**
     * Installed and able to take an auth request.
     */
    public static boolean isSupported() {
        return isWeChatInstalled();
    }

    public static void sendAuthRequest() {
        WechatShareTools.sendLoginAuth();
    }

    public static void requestAuth() {
        sendAuthRequest();
    }

    /**
     * Shares the page as a link card in the given scene.
     */
    public static boolean shareToScene(Context context, ShareInfo shareInfo, ShareScene scene) {
        if (!isWeChatInstalled()) {
            return false;
        }
        WechatShareTools.shareWebpage(context, shareInfo, scene == ShareScene.Zone
                ? WechatShareTools.SharePlace.Zone : WechatShareTools.SharePlace.Friend);
        return true;
    }

    public static void shareWeChatWebpage(Context context, ShareInfo shareInfo) {
        shareToScene(context, shareInfo, ShareScene.Friend);
    }

    /**
     * Shares the share's page as a mini program card to a chat, with the app's own thumbnail.
     */
    public static void shareWithoutThumb(Context context, ShareInfo shareInfo) {
        WechatShareTools.shareMiniProgram(context, shareInfo);
    }

    /**
     * Shares the share's page as a mini program card to a chat, with the thumb data already set on
     * it; WeChatOpenSuccessEvent is posted once WeChat has taken it.
     */
    public static void shareWithThumb(Context context, ShareInfo shareInfo) {
        WechatShareTools.shareMiniProgramAndNotify(context, shareInfo, true);
    }

    /**
     * Shares the image held as the share's thumb data (the captured poster) to a chat.
     */
    public static boolean shareWeChatImage(Context context, ShareInfo shareInfo) {
        if (!isWeChatInstalled() || shareInfo.getThumbData() == null) {
            return false;
        }
        WechatShareTools.shareImage(shareInfo.getThumbData(), SendMessageToWX.Req.WXSceneSession);
        return true;
    }

    /**
     * Shares the page as a mini-program card with the given drawable as its picture.
     */
    public static void shareWeChatMiniProgram(Context context, ShareInfo shareInfo, int thumbRes) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), thumbRes);
        if (bitmap != null) {
            shareInfo.setThumbData(QrBitmapUtils.compressToBytes(Bitmap.createScaledBitmap(bitmap, 480, 384, true), 128000, true));
            bitmap.recycle();
        }
        WechatShareTools.shareMiniProgramWithDefaultThumb(context, shareInfo);
    }

    /** Pay request from the server's pay parameters; the result arrives as a local broadcast. */
    public static void startPay(Bundle payParams) {
        WechatShareTools.sendPayRequest(payParams);
    }

    /** Auth request; every auth response is also broadcast as a pay-auth result. */
    public static void startAuth() {
        sendAuthRequest();
    }

    /** Image message; scene is a WeChat scene (0 chat, 1 Moments). */
    public static boolean shareImageBytes(byte[] imageData, int scene) {
        if (!isWeChatInstalled()) {
            return false;
        }
        WechatShareTools.shareImage(imageData, scene);
        return true;
    }
}
