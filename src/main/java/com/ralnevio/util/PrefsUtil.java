/*
 * Holds one process-wide private preferences file, opened once by init, and removes keys from it.
 */
package com.ralnevio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    public static SharedPreferences prefs;
    public static void init(Context $context){
        // Only the first init opens the file; contexts passed to later calls are ignored.
        if(prefs == null){
            prefs = $context.getSharedPreferences("com.ralnevio.util.p", Context.MODE_PRIVATE);
        }
    }

    public static void remove(String key){
        // remove must follow init, because prefs is null before it; a missing key causes no write.
        if(prefs.contains(key)){
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        }
    }
}
