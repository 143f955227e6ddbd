/*
 * Turns a tapped push notification into navigation: only the opened broadcast is handled, its
 * extras go to PushRouter, and any failure is logged so it never escapes onReceive.
 */
package com.pelritec.readbook.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.config2.PushRouter
import app.logging.Logger

/**
 * A tapped push notification: the push service broadcasts NOTIFICATION_OPENED with the message's
 * extras under "cn.jpush.android.EXTRA", and PushRouter opens the screen they name.
 */
class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A missing action, like any other action, ends the call without routing anything.
            if ("cn.jpush.android.intent.NOTIFICATION_OPENED".contentEquals(intent.action ?: return)) {
                PushRouter.getInstance(context).handlePush(intent.extras ?: return)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
