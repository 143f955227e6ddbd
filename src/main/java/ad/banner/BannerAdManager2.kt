/*
 * Holds one banner ad view. loadBanner builds a BannerAdView for a placement and starts loading
 * it, and showBanner or showAd then moves that view into a container. Nothing is shown until
 * loadBanner has run. The caller's listener is stored apart from the AdEventHandler that the view
 * reports to.
 */
package ad.banner

import ad.listener.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import com.ralnevio.bundle.api.BannerAdView
import java.lang.ref.WeakReference

class BannerAdManager2 {
    private var adView: BannerAdView? = null

    //存储activity
    private var activityRef: WeakReference<Activity>? = null

    //回调
    private var adListener: AdEventListener? = null
    private var adEventHandler = AdEventHandler(this)

    /**
     * 加载横幅广告
     * @param activity
     * @param placeId
     */
    fun loadBanner(activity: Activity, placeId: String) {
        try {
            activityRef = WeakReference(activity)
            // The activity is read back through the weak reference, and any exception from
            // building or loading is swallowed, so a failed load gives the caller no signal.
            activityRef?.get()?.run {
                //创建横幅实例
                adView = BannerAdView(this, adEventHandler, placeId, "", "", "")
                //加载广告
                adView?.loadAd()
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 展示横幅广告
     */
    fun showBanner(container: ViewGroup) {
        adView?.run {
            // A view can have only one parent, so the old parent is emptied first; this removes
            // every child of that parent, not just the ad.
            if (parent != null) {
                val parent = parent as ViewGroup
                parent.removeAllViews()
            }
            container.addView(this)
        }
    }

    fun getAdListener(): AdEventListener? = adListener

    fun showAd(container: ViewGroup) {
        showBanner(container)
    }

    /**
     * 接口调用者设置监听
     * @param hdAdListener
     */
     fun setAdListener(hdAdListener: AdEventListener) {
        adListener = hdAdListener
    }


    fun destroy(){
        adView?.destroy()
    }
}
