/*
 * Sends analytics events through UmengAnalytics. Each event is tagged with a fixed channel value
 * and the OS version reported by DeviceInfo.
 */
package app.config2

import android.content.Context
import app.analytics.umeng.UmengAnalytics as AnalyticsManager
import app.logging.DeviceInfo

class EventTracker private constructor(context: Context) {

    /**
     * Only the application context is kept, so the singleton does not hold on to an activity
     * passed in.
     */
    private val context: Context = context.applicationContext

    fun trackEvent(eventType: String) {
        val params = HashMap<String, Any>()
        params["channel"] = "chance"
        params["version"] = DeviceInfo.getOsVersion()
        AnalyticsManager.getInstance(context).trackEventWithMap(eventType, params)
    }

    /**
     * Sends the same params as trackEvent, plus the given code under the "code" key.
     */
    fun trackEventWithCode(eventType: String, code: Int) {
        val params = HashMap<String, Any>()
        params["channel"] = "chance"
        params["version"] = DeviceInfo.getOsVersion()
        params["code"] = code
        AnalyticsManager.getInstance(context).trackEventWithMap(eventType, params)
    }

    companion object {
        private var instance: EventTracker? = null

        /**
         * The first call's context creates the instance; contexts passed on later calls are
         * ignored.
         */
        fun getInstance(context: Context): EventTracker {
            if (instance == null) {
                synchronized(EventTracker::class.java) {
                    if (instance == null) {
                        instance = EventTracker(context)
                    }
                }
            }
            return instance!!
        }
    }
}
