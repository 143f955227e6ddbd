/*
 * Instance-style access to int and boolean preferences, with each call passed straight to the
 * ReadBookPrefs static method of the same kind.
 */
package app.logging;

import android.content.Context;

/**
 * Preference calls made through PrefUtil.INSTANCE. They read and write the same
 * "share_read_book" file as ReadBookPrefs, so a value put here is seen by ReadBookPrefs readers.
 */
public final class PrefUtil {
    public static final PrefUtil INSTANCE = new PrefUtil();

    /**
     * Reads through ReadBookPrefs.getInt, so defValue comes back when the key has no value there.
     */
    public final int getInt2(Context context, String key, int defValue) {
        return ReadBookPrefs.getInt(context, key, defValue);
    }

    public final void putInt(Context context, String key, int value) {
        ReadBookPrefs.putInt(context, key, value);
    }

    public final void putBoolean(Context context, String key, boolean value) {
        ReadBookPrefs.putBoolean(context, key, value);
    }
}
