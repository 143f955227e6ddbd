/*
 * Reads and writes strings in a separate preferences file from ReadBookPrefs, opened with mode
 * value 4 rather than the private mode ReadBookPrefs uses.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MultiProcessPrefs {
    public static String prefsName = "share_read_book_multi";
    public static final MultiProcessPrefs INSTANCE;

    public static String getString2(@NotNull Context context, @NotNull String key, @NotNull String defValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, 4);
        // Returns defValue when the key is absent.
        return sp.getString(key, defValue);
    }

    public static void putString(@NotNull Context context, @NotNull String key, @NotNull String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 4).edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a
        // failed write is not reported to the caller.
        editor.apply();
    }

    static {
        MultiProcessPrefs instance = new MultiProcessPrefs();
        INSTANCE = instance;
        prefsName = "share_read_book_multi";
    }
}
