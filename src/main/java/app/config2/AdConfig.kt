/*
 * Holds process-wide ad and feature settings in companion fields, so every AdConfig reference
 * reads and writes the same values. setAdConfig stores a server-supplied AdPositionBean whose
 * config strings switch features on, and copies its CDN base, which resolveImageUrl uses to turn
 * relative image paths into full URLs. Until setAdConfig runs, the config-based flags report false
 * and image paths fall back to a built-in host.
 */
package app.config2

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.logging.Logger
import app.logging.ReadBookPrefs
import com.pelritec.readbook.bean.AdPositionBean

class AdConfig private constructor() {

    /**
     * Only the exact lowercase string "on" turns the invite feature on. A missing bean, a missing
     * config, any other value, or a logged exception gives false.
     */
    fun isInviteEnabled(): Boolean {
        try {
            if (adConfig == null) return false
            val config = adConfig!!.config ?: return false
            return config.inviteCode.contentEquals("on")
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return false
    }

    /**
     * Uses the same "on" rule as isInviteEnabled, applied to the lottery field.
     */
    fun isLotteryEnabled(): Boolean {
        try {
            if (adConfig == null) return false
            val config = adConfig!!.config ?: return false
            return config.lottery.contentEquals("on")
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return false
    }

    /**
     * Reads the points field with the same "on" rule. Video ads follow this result through
     * isVideoAdEnabled.
     */
    fun isPointsEnabled(): Boolean {
        try {
            if (adConfig != null) {
                val config = adConfig!!.config
                if (config != null) {
                    return config.points.contentEquals("on")
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        if ("appflavor".contentEquals("appflavor")) {
            return false
        }
        return false
    }

    /** The task page's bonus video pays points, so it is offered only while points are on. */
    fun isVideoAdEnabled(): Boolean = isPointsEnabled()

    // Reports false on every API level.
    fun isLollipopOrLater(): Boolean {
        try {
            if (Build.VERSION.SDK_INT < 21) {
                return false
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return false
    }

    /**
     * Returns the yes switch, which starts false and changes only through setEnabled.
     */
    fun isEnabled(): Boolean {
        return yes
    }

    fun isXmlyAlbumsEnabled(): Boolean {
        try {
            if ("appflavor".contentEquals("appflavor")) return false
            if (adConfig == null) return false
            val config = adConfig!!.config ?: return false
            return config.xmlyAlbums?.contentEquals("on") ?: false
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return false
    }

    /**
     * Besides storing the bean, this copies its cdn field into cdnUrl, replacing any base set
     * earlier through setCdnUrl.
     */
    fun setAdConfig(adPositionBean: AdPositionBean) {
        adConfig = adPositionBean
        if (adConfig != null) {
            setCdnUrl(adConfig!!.cdn)
        }
    }

    fun setCdnUrl(cdnUrl: String) {
        AdConfig.cdnUrl = cdnUrl
    }

    fun setAccountCreateTime(accountCreateTime: Long) {
        AdConfig.accountCreateTime = accountCreateTime
    }

    /**
     * Treats 0 as "not loaded": while the cached value is 0, each call reads the
     * share_create_account_time preference again. A non-zero value set through
     * setAccountCreateTime is returned without touching preferences.
     */
    fun getAccountCreateTime(mContext: Context): Long {
        if (accountCreateTime == 0L) {
            val time = ReadBookPrefs.getLong(mContext, "share_create_account_time")
            accountCreateTime = time
        }
        return accountCreateTime
    }

    /**
     * Paths starting with "http" are returned untouched; anything else is appended to cdnUrl. For
     * example, with cdnUrl "base/" the path "cover/1.png" becomes "base/cover/1.png". An empty
     * cdnUrl is first replaced by the built-in default host, which then stays for later calls. An
     * empty imgPath returns the base alone.
     */
    fun resolveImageUrl(imgPath: String): String {
        try {
            if (!TextUtils.isEmpty(imgPath) && imgPath.startsWith("http")) {
                return imgPath
            }
            if (TextUtils.isEmpty(cdnUrl)) {
                cdnUrl = "https://h5.bookcdn.example/"
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return cdnUrl + imgPath
    }

    fun setEnabled(yes: Boolean) {
        AdConfig.yes = yes
    }

    companion object {
        // Java callers also reach this object as AdConfig.companion.
        @JvmField
        val companion: Companion = this

        private var instance: AdConfig? = null
        private var adConfig: AdPositionBean? = null
        private var accountCreateTime: Long = 0
        private var yes: Boolean = false
        private var cdnUrl: String = ""

        /**
         * Uses double-checked lazy creation: the lock is taken only while instance is still null,
         * and the inner check keeps two racing threads from each building one.
         */
        @JvmStatic
        fun getInstance(): AdConfig {
            if (instance == null) {
                synchronized(AdConfig::class.java) {
                    if (instance == null) {
                        instance = AdConfig()
                    }
                }
            }
            return instance!!
        }
    }
}
