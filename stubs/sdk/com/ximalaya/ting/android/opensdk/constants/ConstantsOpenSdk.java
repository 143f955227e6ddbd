// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.constants): the SDK's debug switch.
package com.ximalaya.ting.android.opensdk.constants;

public class ConstantsOpenSdk {
    /** When true, CommonRequest logs each request it sends. */
    public static boolean isDebug = false;
}
