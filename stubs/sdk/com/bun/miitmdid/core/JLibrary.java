// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.JLibrary): the SDK's entry set-up.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static boolean entered;

    /**
     * The real SDK loads its native library here; a device without it has nothing to load, so
     * this only records that the entry was made, as MdidSdkHelper requires.
     */
    public static void InitEntry(Context context) {
        entered = true;
    }
}
