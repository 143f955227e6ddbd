/*
 * Answers two account questions from stored preferences: whether an ad-free period is still
 * running, and whether a login key exists. A single application-context instance is shared through
 * getInstance or its alias getLoginManager.
 */
package app.config2

import android.content.Context
import android.text.TextUtils
import app.logging.AppConstants
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.logging.SessionStore

class AdFreeChecker(context: Context) {
    private var context: Context

    init {
        this.context = context.getApplicationContext()
    }

    fun isAdFree(): Boolean {
            val now = System.currentTimeMillis()
            val adFreeEnd: Long = ReadBookPrefs.getLong2(context, "share_ad_free_end")
            // This is the ad-free time left in milliseconds. For example, an end of 1,000,000 with
            // now at 999,000 leaves 1,000, so the result is true. An end that has already passed
            // gives zero or less, and the result is false.
            val args = adFreeEnd - now
            if (args > 0) {
                Logger.logDebug("adFree is true")
                return true
            }
            return false
        }

    val isLoggedIn: Boolean
        get() {
            // The preference key is tried first. The session store's key is read only when that
            // one is null or empty. The user counts as logged in if either source gives a
            // non-empty key.
            var strKey: String? = ReadBookPrefs.getString3(context, AppConstants.shareEnkeyKey, "")
            if (TextUtils.isEmpty(strKey)) {
                strKey = SessionStore.getInstance(context).getEnKey()
            }
            return !TextUtils.isEmpty(strKey)
        }

    /**
     * The same check, under the name RedPacketManager calls.
     */
    fun isLogin(): Boolean = isLoggedIn

    companion object {
        private var instance: AdFreeChecker? = null
        fun getInstance(context: Context): AdFreeChecker {
            // The lock is checked twice, and the first caller's context fixes the instance.
            // Contexts passed on later calls are ignored.
            if (instance == null) {
                synchronized(AdFreeChecker::class.java) {
                    if (instance == null) {
                        instance = AdFreeChecker(context)
                    }
                }
            }
            return instance!!
        }

        fun getLoginManager(context: Context): AdFreeChecker = getInstance(context)
    }
}
