// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.util): which process the code runs in.
package com.ximalaya.ting.android.opensdk.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class BaseUtil {
    /** The SDK's player runs in the app's process of this suffix. */
    public static final String PLAYER_PROCESS_SUFFIX = ":player";

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(processName(context));
    }

    public static boolean isPlayerProcess(Context context) {
        return (context.getPackageName() + PLAYER_PROCESS_SUFFIX).equals(processName(context));
    }

    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }
}
