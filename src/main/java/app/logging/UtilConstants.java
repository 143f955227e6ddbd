/*
 * Re-exposes broadcast actions and preference keys from AppConstants as static fields whose values
 * are copied when the class is first loaded.
 */
package app.logging;

/**
 * AppConstants values under the names SessionStore and MBaseNetModel use. The login broadcast
 * carries its extras under STRING.cookie and STRING.enKey, the keys UserRepository puts them
 * under. filePrefix + fileName names the SessionStore file, "multi_procress_data.txt".
 */
public final class UtilConstants {
    public static String logoutAction = AppConstants.logoutAction;
    public static String loginSuccessAction = AppConstants.loginSuccessAction;

    /**
     * The fields are not final, so assigning one at run time changes only the field here and never
     * the AppConstants value it was copied from.
     */
    public static final class STRING {
        public static String cookie = AppConstants.cookieKey;
        public static String enKey = AppConstants.enKey;
        public static String ua = AppConstants.uaKey;
        public static String oaid = AppConstants.oaidKey;
        public static String readFirstEvt = AppConstants.readFirstEvtKey;
        public static String filePrefix = AppConstants.multiProcessDataKey;
        public static String fileName = AppConstants.txtSuffix;
    }
}
