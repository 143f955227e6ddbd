/*
 * Holds one IWXAPI, which is created and registered with APP_ID when the first WxApi is built, and
 * routes sign-in, payment and share requests through it. The api and the three listeners are
 * static, so the entry activities reach them through Companion without a Context. For the same
 * reason, a listener set on any instance replaces the previous one. Each request is built, stamped
 * with the current time where it needs a unique value, and handed to sendReq.
 */
package app.pay.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import app.logging.Logger;
import app.weixin.callback.LoginCallback;
import app.weixin.callback.TokenCallback;

/**
 * The app's front to the WeChat OpenSDK: one process-wide IWXAPI registered with the app id, the
 * sign-in, share and pay requests, and the listeners the entry activities
 * (com.ralnevio.palmStudy.wxapi) answer through the Companion. A request WeChat does not take
 * (sendReq false, e.g. WeChat not installed) is logged; a payment that is not taken fails at once.
 */
public final class WxApi {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";
    public static final String API_KEY = "YOUR_WX_API_KEY";

    public static final Companion Companion = new Companion();

    private static WxApi instance;
    private static IWXAPI api;
    private static TokenCallback loginListener;
    private static LoginCallback authListener;
    private static LoginCallback payListener;

    private final Context appContext;

    private WxApi(Context context) {
        // Keeps the application context so the singleton does not hold on to the activity that
        // first asked for it.
        appContext = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(appContext, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static WxApi getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked: the lock is taken only while no instance exists, and a Context passed
         * after the first successful call is ignored.
         */
        public WxApi getInstance(Context context) {
            if (instance == null) {
                synchronized (WxApi.class) {
                    if (instance == null) {
                        instance = new WxApi(context);
                    }
                }
            }
            return instance;
        }

        /**
         * Null until getInstance has run once.
         */
        public IWXAPI getApi() {
            return api;
        }

        public TokenCallback getLoginListener() {
            return loginListener;
        }

        /**
         * Told the result of a share (the entry activity's type-2 responses).
         */
        public LoginCallback getAuthListener() {
            return authListener;
        }

        public LoginCallback getPayListener() {
            return payListener;
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Asks the registered api whether the WeChat app is present on the device.
     */
    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    public void setLoginListener(TokenCallback listener) {
        loginListener = listener;
    }

    /**
     * Has the same effect as setLoginListener; both replace the one static sign-in listener.
     */
    public void setCallback(TokenCallback listener) {
        loginListener = listener;
    }

    /**
     * This listener gets onFailure from pay at once when sendReq refuses the request.
     */
    public void setPayListener(LoginCallback listener) {
        payListener = listener;
    }

    /**
     * Asks WeChat for a sign-in code; WXEntryActivity receives it and TokenFetcher turns it into
     * the token for the listener set here.
     */
    public void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state carries the time in milliseconds, so each request has its own value.
        req.state = "wx_login_" + System.currentTimeMillis();
        if (!api.sendReq(req)) {
            Logger.logDebug("wx auth request not sent");
        }
    }

    public void login() {
        sendAuthRequest();
    }

    /**
     * Pays the prepay order the server made. The request is signed as WeChat's app payment asks:
     * MD5 over the sorted fields and the API key, upper case.
     */
    public void pay(String prepayId) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        // A random UUID without its four hyphens gives a 32-character hex nonce.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Whole seconds: 12345678 ms becomes 12345.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The fields are joined in ASCII key order from appid to timestamp, with the key last. md5
        // returns lowercase hex, which is then upper-cased.
        req.sign = md5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=" + API_KEY).toUpperCase(Locale.ROOT);
        if (!api.sendReq(req)) {
            Logger.logDebug("wx pay request not sent");
            // Only a request that sendReq refuses is failed here; a request it accepts reports its
            // result later through the entry activity.
            if (payListener != null) {
                payListener.onFailure();
            }
        }
    }

    /**
     * Shares a link to a chat (timeline false) or to Moments (timeline true), with the drawable as
     * its thumbnail.
     */
    public void shareWebpage(boolean timeline, String title, String desc, String url, int iconRes) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;
        // decodeResource gives null for a resource that is not a bitmap, and the link is then sent
        // without a thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(appContext.getResources(), iconRes);
        if (icon != null) {
            message.thumbData = thumb(icon);
        }
        send("webpage", message, timeline);
    }

    /**
     * Shares the image file at path, with a small copy of it as the thumbnail.
     */
    public void shareImage(String path, boolean timeline) {
        WXImageObject image = new WXImageObject();
        image.imagePath = path;
        WXMediaMessage message = new WXMediaMessage(image);
        // The whole file is decoded only to make the thumbnail; an unreadable file is shared with
        // no thumbData.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            message.thumbData = thumb(bitmap);
        }
        send("img", message, timeline);
    }

    private void send(String type, WXMediaMessage message, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix and the time make each transaction id distinct, for example "img"
        // followed by the milliseconds.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            Logger.logDebug("wx share request not sent");
        }
    }

    /**
     * WeChat takes thumbnails up to 32 KB: a 120 px JPEG.
     */
    private static byte[] thumb(Bitmap bitmap) {
        // The bitmap is scaled to a fixed 120 by 120 square, so a wider or taller image is
        // stretched to fit.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 85 drops the alpha channel and keeps the bytes small.
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    private static String md5(String text) {
        try {
            // MD5 always gives 16 bytes, so the result is 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, which prints as ff
                // instead of a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.logError(e);
            return "";
        }
    }
}
