// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.player.appnotification): the player's notification.
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

/**
 * Builds the notification XmPlayerManager shows while playing: it opens the given activity, and
 * carries a button for each PendingIntent the app set (previous, play/pause, next, close).
 */
public class XmNotificationCreater {
    public static final String CHANNEL_ID = "xm_player";

    private static XmNotificationCreater instance;

    private PendingIntent nextPendingIntent;
    private PendingIntent prePendingIntent;
    private PendingIntent closePendingIntent;
    private PendingIntent startOrPausePendingIntent;

    public static synchronized XmNotificationCreater getInstanse(Context context) {
        if (instance == null) {
            instance = new XmNotificationCreater();
        }
        return instance;
    }

    public void setNextPendingIntent(PendingIntent intent) {
        nextPendingIntent = intent;
    }

    public void setPrePendingIntent(PendingIntent intent) {
        prePendingIntent = intent;
    }

    public void setClosePendingIntent(PendingIntent intent) {
        closePendingIntent = intent;
    }

    public void setStartOrPausePendingIntent(PendingIntent intent) {
        startOrPausePendingIntent = intent;
    }

    public Notification initNotification(Context context, Class<?> activityClass) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (!NotificationColorUtils.isTargerSDKVersion24More) {
            builder.setColor(Color.DKGRAY);
        }
        addAction(builder, android.R.drawable.ic_media_previous, "Previous", prePendingIntent);
        addAction(builder, android.R.drawable.ic_media_play, "Play/Pause", startOrPausePendingIntent);
        addAction(builder, android.R.drawable.ic_media_next, "Next", nextPendingIntent);
        addAction(builder, android.R.drawable.ic_menu_close_clear_cancel, "Close", closePendingIntent);
        return builder.build();
    }

    private static void addAction(Notification.Builder builder, int icon, String title, PendingIntent intent) {
        if (intent != null) {
            builder.addAction(new Notification.Action.Builder(icon, title, intent).build());
        }
    }
}
