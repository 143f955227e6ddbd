/*
 * Keeps the reader's native ad lists for two placements, inside and end, and records request,
 * click and impression events through an EventTracker. load builds an AdLoader for each placement,
 * with its own listener. The listeners hand results back through the companion setters, which
 * store the lists and clear the loading flags. Load passes are throttled to one per
 * intervalMillis. reset zeroes the last-load time and empties the lists, so the next load is not
 * throttled.
 */
package app.config2

import ad.banner.AdLoader
import ad.model.AdItem
import android.content.Context
import app.logging.Logger

class AdManager {
    var context: Context
    /**
     * Busy flag for this instance, set when an inside request starts. While it is true, load
     * returns at once, and it is cleared through setLoading.
     */
    var loading: Boolean = false
    /**
     * Time of the last load pass in milliseconds. It is zero after reset, so the next load passes
     * the interval check.
     */
    var lastLoadTime: Long = 0
    var insideAds: MutableList<AdItem?>? = null
    var endAds: MutableList<AdItem?>? = null
    var insideRequester: AdLoader? = null
    var endRequester: AdLoader? = null
    /**
     * Ten minutes, or 600,000 ms, between load passes.
     */
    val intervalMillis: Long = 600000
    var reporter: EventTracker? = null
    /**
     * Built in the constructor with this manager, so the callback can write its results back to
     * this same instance.
     */
    val insideListener: InsideNativeAdListener
    val endListener: EndNativeAdListener

    private constructor(context: Context) {
        insideListener = InsideNativeAdListener(this)
        endListener = EndNativeAdListener(this)
        this.context = context.getApplicationContext()
        this.reporter = EventTracker.getInstance(this.context)
    }

    fun reset() {
        try {
            lastLoadTime = 0
            if (insideAds != null) {
                insideAds!!.clear()
            }
            if (endAds != null) {
                endAds!!.clear()
            }
            // These flags live in the companion, so clearing them here affects every caller, not
            // only this instance.
            insideLoading = false
            endLoading = false
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun load() {
        try {
            if (loading) {
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Last load at 0 with now at 500,000 gives 500,000 ≤ 600,000, so load returns. A gap
            // exactly equal to the interval also returns.
            if ((currentTimeMillis - lastLoadTime) <= intervalMillis) {
                return
            }
            // Always true, so no ad request is made past this point
            if ("readerchannel".contentEquals("readerchannel")) {
                return
            }
            if (!insideLoading) {
                loading = true
                // Reaching this line already means the gap is over intervalMillis, so this test
                // passes. A new AdLoader then replaces any earlier inside requester.
                if (insideAds == null || insideAds!!.size == 0 || (currentTimeMillis - lastLoadTime) > intervalMillis) {
                    val adLoader: AdLoader = AdLoader(context)
                    insideRequester = adLoader
                    adLoader.setAdUnit("YOUR_INSIDE_AD_UNIT_ID", "", "")
                    insideRequester!!.setListener(insideListener)
                    insideRequester!!.load()
                    reporter?.trackEvent("ad_request__reader_inside_info")
                } else {
                    loading = false
                }
            }
            // While an end request is in flight, only the timestamp moves forward. The next pass
            // then waits a full interval again.
            if (endLoading) {
                lastLoadTime = currentTimeMillis
                return
            }
            if (endAds == null || endAds!!.size == 0 || (currentTimeMillis - lastLoadTime) > intervalMillis) {
                val endRequester: AdLoader = AdLoader(context)
                this.endRequester = endRequester
                endRequester.setAdUnit("YOUR_END_AD_UNIT_ID", "", "")
                this.endRequester!!.setListener(endListener)
                this.endRequester!!.load()
                reporter?.trackEvent("ad_request__reader_end_info")
            } else {
                loading = false
            }
            // Stamped after both requests are issued, which starts the next ten-minute window.
            lastLoadTime = currentTimeMillis
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Maps a placement type to its click event: insideType is 1 and endType is 2. Any other value
     * records nothing.
     */
    fun reportClick(i: Int) {
        try {
            if (i == insideType) {
                reporter?.trackEvent("ad_click_reader_inside_info")
            } else if (i == endType && reporter != null) {
                reporter!!.trackEvent("ad_click_reader_end_info")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Same mapping as reportClick, but for impression events.
     */
    fun reportImpression(i: Int) {
        try {
            if (i == insideType) {
                reporter?.trackEvent("ad_impression_reader_inside_info")
            } else if (i == endType && reporter != null) {
                reporter!!.trackEvent("ad_impression_reader_end_info")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    companion object {
        private var instance: AdManager? = null
        /**
         * The JvmName gives the generated setter its own JVM name, so it does not clash with the
         * explicit setInsideLoading function below. The same applies to endLoading.
         */
        @set:JvmName("setInsideLoadingFlag")
        var insideLoading: Boolean = false
        @set:JvmName("setEndLoadingFlag")
        var endLoading: Boolean = false
        var insideType: Int = 1
        var endType: Int = 2
        fun getInstance(context: Context): AdManager {
            if (instance == null) {
                // Locks on EventTracker's class rather than AdManager's, so it shares that monitor
                // with any code that synchronizes on EventTracker.
                synchronized(
                    EventTracker::class.java
                ) {
                    if (instance == null) {
                        instance = AdManager(context)
                    }
                }
            }
            return instance!!
        }

        // The forms the listeners (Java) and the shelf presenter call.
        fun setInsideLoading(loading: Boolean) {
            insideLoading = loading
        }

        fun setEndLoading(loading: Boolean) {
            endLoading = loading
        }

        @JvmStatic
        fun setLoading(owner: AdManager, loading: Boolean) {
            owner.loading = loading
        }

        @JvmStatic
        fun setInsideAds(owner: AdManager, ads: List<AdItem>) {
            // Stores a copy of the given list, so later changes to the caller's list do not reach
            // insideAds.
            owner.insideAds = ArrayList<AdItem?>(ads)
        }

        @JvmStatic
        fun setEndAds(owner: AdManager, ads: List<AdItem>) {
            owner.endAds = ArrayList<AdItem?>(ads)
        }

        @JvmStatic
        fun getReporter(owner: AdManager): EventTracker? = owner.reporter
    }
}
