/*
 * Keeps a process-wide flag that is set when system dialogs close because of the home key or
 * recent apps. On screen-on, that flag re-enables the ad configuration and makes the handler
 * return early.
 */
package com.pelritec.readbook.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import app.logging.Logger
import app.config2.AdConfig

import com.pelritec.readbook.view.activity.SplashActivity

/**
 * 监听用户点击了home键
 */
class ScreenReceiver : BroadcastReceiver() {

    private var reasonKey = "reason"
    private var homeKeyReason = "homekey"
    private var recentAppsReason = "recentapps"

    companion object {

        /**
         * Lives in the companion object, so every ScreenReceiver instance shares it; this class
         * only ever sets it to true, and only setHomeKeyPressed can clear it.
         */
        private var homeKeyPressed: Boolean = false

        fun setHomeKeyPressed(pressed: Boolean) {
            homeKeyPressed = pressed
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action = intent.action ?: return
            if (TextUtils.isEmpty(action)) return
            if (action.contentEquals(Intent.ACTION_SCREEN_ON)) {
                Logger.logDebug("screen on")
                // While the flag stays true, each screen-on event re-enables AdConfig and returns
                // here.
                if (homeKeyPressed) {
                    Logger.logDebug("click home key return")
                    AdConfig.getInstance().setEnabled(true)
                    return
                }
                // 为 "zhangshang" 时直接返回，不打开启动页
                if ("zhangshang".contentEquals("zhangshang")) return
                Intent(context, SplashActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(this)
                }
            } else if (action.contentEquals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                val reason = intent.getStringExtra(reasonKey)
                Logger.logDebug("screen reason $reason ")
                // A missing reason extra gives null, which matches neither value and leaves the
                // flag as it was.
                if (reason.contentEquals(homeKeyReason) ||
                    reason.contentEquals(recentAppsReason)
                ) homeKeyPressed = true
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
