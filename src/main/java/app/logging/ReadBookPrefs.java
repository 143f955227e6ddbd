/*
 * Gets and puts typed values in one private preferences file; every call reopens the file by name
 * through the given Context, so callers keep no handle. Readers return the supplied default, or 0
 * for getLong, when the key is missing, and writers commit with apply(). The numbered variants and
 * putValue delegate unchanged to the base methods, without nullness annotations on their
 * parameters.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReadBookPrefs {
    public static String prefsName = "share_read_book";
    public static final ReadBookPrefs INSTANCE;
    public static final ReadBookPrefs Companion;

    /**
     * getString
     * @param context
     * @param key      String
     * @param defValue String 默认值
     * @return value or defValue
     */
    @Nullable
    public static String getString(@NotNull Context context, @NotNull String key, @NotNull String defValue){
        final SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning defValue.
        return sp.getString(key, defValue);
    }

    /**
     * getInt
     * @param context
     * @param key    String
     * @param defValue Integer 默认值
     * @return value or defValue
     */
    public static int getInt(@NotNull Context context, @NotNull String key, int defValue){
        final SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    /**
     * getBoolean
     * @param context
     * @param key    String
     * @param defValue Boolean 默认值
     * @return value or defValue
     */
    public static boolean getBoolean(@NotNull Context context, @NotNull String key, boolean defValue){
        final SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * With no default parameter, a missing key yields 0, so a stored 0 and an absent key look the
     * same.
     */
    public static long getLong(@NotNull Context context, @NotNull String key){
        final SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    public static void putString(@NotNull Context context, @NotNull String key, @NotNull String value){

        // Each put opens its own editor, so several puts are applied as separate edits rather than
        // one batch.
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

        editor.putString(key, value);

        // apply() changes the in-memory values at once, so a get right after sees the new value,
        // while the disk write happens later without reporting failure.
        editor.apply();
    }

    public static void putInt(@NotNull Context context, @NotNull String key, int value){

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);

        editor.apply();
    }
    public static void putLong(@NotNull Context context, @NotNull String key, long value){

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);

        editor.apply();
    }
    public static void putBoolean(@NotNull Context context, @NotNull String key, boolean value){

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);

        editor.apply();
    }

    /**
     * Same as getString. The result is left unannotated, since a non-null defValue is returned
     * for a missing key.
     */
    public static String getString3(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    /**
     * Unannotated alias of getInt, like the other numbered variants below.
     */
    public static int getInt2(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static long getLong2(Context context, String key) {
        return getLong(context, key);
    }

    /**
     * Alias of putString; despite the general name it stores only strings.
     */
    public static void putValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    static {
        // INSTANCE and Companion reference one object; every method is static, so it carries no
        // state.
        ReadBookPrefs instance = new ReadBookPrefs();
        INSTANCE = instance;
        Companion = instance;
        prefsName = "share_read_book";
    }
}
