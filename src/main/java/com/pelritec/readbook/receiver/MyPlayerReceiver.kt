/*
 * Close runs three steps in order: it releases the player, marks AudioCache as not playing and
 * only then sends the local close broadcast, so listeners hear of the close after the player state
 * is reset. Any exception from either branch is logged rather than thrown out of onReceive.
 */
package com.pelritec.readbook.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config2.AudioCache
import app.logging.Logger
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager

/**
 * Receives the player notification's buttons (SdkManager gives them to the notification). Close
 * releases the player and tells the audio screen, which listens for "com.pelritec.ting.xmly.close";
 * play/pause toggles the player.
 */
class MyPlayerReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Intents must carry one of these exact action strings; any other action matches no branch
         * and does nothing.
         */
        const val ACTION_CLOSE = "com.app.test.android.Action_Close"
        const val ACTION_PAUSE_START = "com.app.test.android.Action_PAUSE_START"
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            when (intent.action) {
                ACTION_CLOSE -> {
                    XmPlayerManager.release()
                    AudioCache.getInstance(context).setPlaying(false)
                    LocalBroadcastManager.getInstance(context.applicationContext)
                        .sendBroadcast(Intent("com.pelritec.ting.xmly.close"))
                }
                ACTION_PAUSE_START -> {
                    val manager = XmPlayerManager.getInstance(context)
                    // Toggles from the state the manager reports now, so one action serves both
                    // pause and resume.
                    if (manager.isPlaying) {
                        manager.pause()
                    } else {
                        manager.play()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
