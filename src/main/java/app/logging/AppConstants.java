/*
 * Holds the string keys, broadcast action names and file suffix used across the package, exposed
 * both as public static fields and through getters on the single INSTANCE. Logger reads
 * getAppPackage() in its own static initializer, so loading Logger forces this class to initialize
 * first. Most fields are not final, so any code can reassign them, and every later getter call
 * returns the new value.
 */
package app.logging;

import org.jetbrains.annotations.NotNull;

public final class AppConstants {
    @NotNull
    public static String logoutAction = "com.pelritec.login.out";
    @NotNull
    public static String loginSuccessAction = "com.pelritec.login.success";
    @NotNull
    public static String channelKey = "channel";
    @NotNull
    public static final String shareUaKey = "share_ua";
    @NotNull
    public static final String bookIdFirstKey = "bookId_first";
    @NotNull
    public static final String chapterIdFirstKey = "chapterId_first";
    @NotNull
    public static String shareEnkeyKey = "share_enkey";
    @NotNull
    public static String multiProcessDataKey = "multi_procress_data";
    @NotNull
    public static String txtSuffix = ".txt";
    @NotNull
    public static String cookieKey = "cookie";
    @NotNull
    public static String enKey = "enkey";
    @NotNull
    public static final String buyPageKey = "buy_page";
    @NotNull
    public static String readFirstEvtKey = "read_first_evt";
    @NotNull
    public static String oaidKey = "oaid";
    @NotNull
    public static String uaKey = "ua";
    @NotNull
    public static String appPackage = "com.book";

    /**
     * These getters are instance methods that only return static fields, so callers reach them
     * through INSTANCE, and each call reflects any reassignment of the field.
     */
    @NotNull
    public final String getLogoutAction(){
        return logoutAction;
    }

    @NotNull
    public final String getLoginSuccessAction() {
        return loginSuccessAction;
    }

    @NotNull
    public final String getChannelKey() {
        return channelKey;
    }

    @NotNull
    public final String getCookieKey() {
        return cookieKey;
    }

    @NotNull
    public final String getEnKey() {
        return enKey;
    }

    @NotNull
    public final String getTxtSuffix() {
        return txtSuffix;
    }

    @NotNull
    public final String getMultiProcessDataKey() {
        return multiProcessDataKey;
    }

    @NotNull
    public final String getOaidKey() {
        return oaidKey;
    }

    @NotNull
    public final String getReadFirstEvtKey() {
        return readFirstEvtKey;
    }

    /**
     * Unlike the other getters this one is static, so it can be called without INSTANCE.
     */
    @NotNull
    public static String getShareEnkeyKey() {
        return shareEnkeyKey;
    }

    @NotNull
    public final String getAppPackage() {
        return appPackage;
    }

    @NotNull
    public final String getUaKey() {
        return uaKey;
    }

    static {
        // Assigning INSTANCE here is legal even though its declaration comes later in the class;
        // appPackage is set again to the same value its initializer already gave it.
        AppConstants instance = new AppConstants();
        INSTANCE = instance;
        appPackage = "com.book";
    }

    public static final AppConstants INSTANCE;
}
