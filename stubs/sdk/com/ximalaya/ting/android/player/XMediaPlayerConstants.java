// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.player): the player's debug switch.
package com.ximalaya.ting.android.player;

public class XMediaPlayerConstants {
    /** When true, XmPlayerManager logs its state changes. */
    public static boolean isDebug = false;
}
