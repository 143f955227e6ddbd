/*
 * Keeps the latest version-update info as a JSON string in prefs under share_version_update_msg,
 * with a parsed JSONObject cached in a companion field. saveUpdate writes both the cached object
 * and prefs. getCachedUpdate loads from prefs on first use and rebuilds a VersionUpdateBean from
 * five fields, and hasNewVersion compares that bean's code with the installed version code.
 * clearUpdateCache blanks only prefs, while cacheVersion(null) also drops the in-memory copy.
 */
package app.config2

import android.content.Context
import android.text.TextUtils
import app.logging.CommonUtils
import app.logging.DeviceInfo
import app.logging.FileUtil
import app.logging.Logger
import app.logging.ReadBookPrefs
import com.pelritec.readbook.bean.VersionUpdateBean
import java.io.File
import org.json.JSONObject

/**
 * The constructor is public, so instances other than the one from getInstance can exist; all of
 * them share the companion cachedUpdate.
 */
class UpdateManager(context: Context) {
    private val mContext: Context = context.applicationContext

    companion object {
        private var instance: UpdateManager? = null
        /**
         * Null means not yet loaded or cleared; an empty object yields no bean.
         */
        private var cachedUpdate: JSONObject? = null

        fun getInstance(): UpdateManager? {
            return instance
        }

        private fun setInstance(instance: UpdateManager?) {
            this.instance = instance
        }

        fun getInstance(context: Context): UpdateManager {
            if (getInstance() == null) {
                synchronized(UpdateManager::class.java) {
                    if (getInstance() == null) {
                        setInstance(UpdateManager(context))
                    }
                }
            }
            return getInstance()!!
        }
    }

    fun clearUpdateCache() {
        // Only prefs are blanked; cachedUpdate keeps its value, so getCachedUpdate still returns
        // the old data in this process.
        ReadBookPrefs.putString(mContext, "share_version_update_msg", "")
    }

    fun hasNewVersion(): Boolean {
        try {
            val versionUpdateBean = getCachedUpdate()
            if (versionUpdateBean == null) {
                return false
            }
            val code = versionUpdateBean.data.code
            if (!TextUtils.isEmpty(code)) {
                // Dots are stripped and the rest is read as one integer, so "1.2.3" becomes 123
                // and is compared with the installed version code. A non-numeric code throws, is
                // logged, and gives false.
                val newInt = Integer.parseInt(code.replace(".", ""))
                val localInt = DeviceInfo.getVersionCode(mContext)
                if (newInt > localInt) {
                    return true
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return false
    }

    fun getCachedUpdate(): VersionUpdateBean? {
        try {
            // Prefs are read only while nothing is cached; an empty string leaves cachedUpdate
            // null, so null is returned.
            if (cachedUpdate == null) {
                val jsonMsg = ReadBookPrefs.getString(mContext, "share_version_update_msg", "")
                if (!TextUtils.isEmpty(jsonMsg)) {
                    cachedUpdate = JSONObject(jsonMsg)
                }
            }

            cachedUpdate?.let {
                // An empty object gives null. A missing key makes getString throw, which is logged
                // and also gives null.
                if (it.length() > 0) {
                    val versionUpdateBean = VersionUpdateBean()
                    val localData = VersionUpdateBean.DataBean()
                    versionUpdateBean.data = localData
                    localData.code = it.getString("code")
                    localData.msg = it.getString("msg")
                    localData.url = it.getString("url")
                    localData.platform = it.getString("platform")
                    localData.channel_id = it.getString("channel_id")
                    return versionUpdateBean
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return null
    }

    fun saveUpdate(versionUpdateBean: VersionUpdateBean) {
        try {
            // The in-memory copy changes first; if a later step throws, cachedUpdate keeps the
            // fields put so far and prefs keep the old string.
            cachedUpdate = JSONObject()
            // JSONObject.put drops a key whose value is null, and getCachedUpdate's getString then
            // throws on that key, so such an update reads back as null.
            cachedUpdate!!.put("code", versionUpdateBean.data.code)
            cachedUpdate!!.put("msg", versionUpdateBean.data.msg)
            cachedUpdate!!.put("url", versionUpdateBean.data.url)
            cachedUpdate!!.put("platform", versionUpdateBean.data.platform)
            cachedUpdate!!.put("channel_id", versionUpdateBean.data.channel_id)

            ReadBookPrefs.putString(mContext, "share_version_update_msg", cachedUpdate.toString())
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * saveUpdate under the name UpdatePresenter calls. Null caches no update: the saved one is
     * cleared, in memory and in prefs.
     */
    fun cacheVersion(versionUpdateBean: VersionUpdateBean?) {
        if (versionUpdateBean != null) {
            saveUpdate(versionUpdateBean)
        } else {
            cachedUpdate = null
            clearUpdateCache()
        }
    }

    fun getDownloadPath(url: String): String {
        // The file name is the MD5 of the url, so a given url always maps to the same path in the
        // download directory.
        return FileUtil.getCstDownloadDir(mContext) + File.separator + CommonUtils.md5(url)
    }
}
