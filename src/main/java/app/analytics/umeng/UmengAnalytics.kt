/*
 * Singleton that turns each event call into a string map and sends it through EventReporter. Once
 * onProfileSignIn has run, it adds provider and puid entries. onEvent and instance are aliases for
 * trackEvent, trackEventWithMap and getInstance.
 */
package app.analytics.umeng

import android.content.Context
import app.config2.EventReporter

/**
 * The app's analytics front, which the screens and presenters import under several names. Each
 * event goes to the app's own log service through EventReporter (api/ulog): the event name, its
 * values as text (null values left out), and, once a user has signed in, the sign-in provider and
 * user id. No analytics SDK sits behind it.
 */
class UmengAnalytics private constructor(context: Context) {
    /**
     * The application context is kept rather than the caller's, so a singleton that lives as long
     * as the process does not hold on to an Activity.
     */
    private val appContext: Context = context.applicationContext
    private var provider: String? = null
    private var userId: String? = null

    fun trackEvent(event: String) {
        trackEventWithMap(event, HashMap<String, Any>())
    }

    fun trackEventWithMap(event: String, values: Map<String, Any?>) {
        val params = HashMap<String, String>()
        // Example: values book=12 and ch=null give params with book="12" only.
        for ((key, value) in values) {
            if (value != null) {
                params[key] = value.toString()
            }
        }
        // Only userId is checked because onProfileSignIn sets both fields together. These keys are
        // written after the caller's values, so a caller key named provider or puid is replaced.
        if (userId != null) {
            params["provider"] = provider!!
            params["puid"] = userId!!
        }
        EventReporter.getInstance(appContext).reportEvent(event, params)
    }

    fun onEvent(event: String) {
        trackEvent(event)
    }

    fun onEvent(event: String, values: Map<String, Any?>) {
        trackEventWithMap(event, values)
    }

    /**
     * Marks the later events of this process with the signed-in account.
     */
    fun onProfileSignIn(provider: String, userId: String) {
        this.provider = provider
        this.userId = userId
    }

    companion object {
        private var instance: UmengAnalytics? = null

        /**
         * Only the first caller's context is kept, as its application context.
         */
        @JvmStatic
        fun getInstance(context: Context): UmengAnalytics {
            if (instance == null) {
                synchronized(UmengAnalytics::class.java) {
                    if (instance == null) {
                        instance = UmengAnalytics(context)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun instance(context: Context): UmengAnalytics = getInstance(context)
    }
}
