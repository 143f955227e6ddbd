/*
 * Wraps the private "punchbox" shared preferences with string put and get.
 */
package com.ralnevio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public SharedPreferences prefs;

    public PreferenceStore(Context $context) {
        prefs = $context.getSharedPreferences("punchbox", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored when putString returns.
        editor.commit();
    }

    public String getString(String key, String defVal){
        // defVal is returned when the key is absent.
        return prefs.getString(key, defVal);
    }
}
