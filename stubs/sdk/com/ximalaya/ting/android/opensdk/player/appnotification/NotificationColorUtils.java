// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.player.appnotification): notification colouring switch.
package com.ximalaya.ting.android.opensdk.player.appnotification;

public class NotificationColorUtils {
    /**
     * Tells the SDK the app targets API 24 or later, so the platform's own notification colours are
     * kept: XmNotificationCreater sets no colour of its own when this is true.
     */
    public static boolean isTargerSDKVersion24More = false;
}
