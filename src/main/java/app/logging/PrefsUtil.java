/*
 * Static string get and put calls that pass unchanged to MultiProcessPrefs, with reads going
 * through its getString2.
 */
package app.logging;

import android.content.Context;

/**
 * String preferences kept in the "share_read_book_multi" file of MultiProcessPrefs, which is
 * opened in multi-process mode.
 */
public final class PrefsUtil {

    /**
     * defValue is handed to getString2 as given.
     */
    public static String getString(Context context, String key, String defValue) {
        return MultiProcessPrefs.getString2(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        MultiProcessPrefs.putString(context, key, value);
    }
}
