/*
 * Keeps session values (cookie, enKey, user agent, oaid and a readFirstEvt event list) in one JSON
 * object that FileUtil stores under filePrefix + fileName. Each getter reloads and parses that
 * object, returning an empty value when the data or field is missing. Each saver loads the object,
 * changes its own fields and writes the whole object back, so fields set by other savers are kept.
 * getInstance hands out one shared instance per process.
 */
package app.logging

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

class SessionStore {
    private var appContext: Context

    constructor(context: Context) {
        // Only the application context is kept, so the shared instance does not hold an Activity
        // alive.
        appContext = context.applicationContext
    }

    companion object {
        // Java callers also reach this object as SessionStore.companion.
        @JvmField
        val companion: Companion = this

        private var instance: SessionStore? = null

        /**
         * Double-checked locking creates the instance once; the context passed on later calls is
         * ignored.
         */
        fun getInstance(context: Context): SessionStore {
            if (instance == null) {
                synchronized(SessionStore::class.java) {
                    if (instance == null) {
                        instance = SessionStore(context)
                    }
                }
            }
            return instance!!

        }
    }

    fun getCookie() : String {
        val key = UtilConstants.STRING.filePrefix + UtilConstants.STRING.fileName
        val ret = FileUtil.instance.loadObject(appContext, key)
        if(ret != null) {
            // A JSONException from malformed stored data is not caught here and reaches the
            // caller; isNull covers both a missing key and a JSON null.
            val jObj = JSONObject(ret.toString())
            return if(!jObj.isNull(UtilConstants.STRING.cookie)) {
                jObj.optString(UtilConstants.STRING.cookie)
            } else {
                ""
            }
        }
        return ""
    }


    fun getEnKey() : String {
        val key = UtilConstants.STRING.filePrefix + UtilConstants.STRING.fileName
        val ret = FileUtil.instance.loadObject(appContext, key)
        if(ret != null) {
            val jObj = JSONObject(ret.toString())
            return if(!jObj.isNull(UtilConstants.STRING.enKey)) {
                jObj.optString(UtilConstants.STRING.enKey)
            } else {
                ""
            }
        }
        return ""
    }


    fun getUserAgent() : String {
        val key = UtilConstants.STRING.filePrefix + UtilConstants.STRING.fileName
        val ret = FileUtil.instance.loadObject(appContext, key)
        if(ret != null) {
            val jObj = JSONObject(ret.toString())
            return if(!jObj.isNull(UtilConstants.STRING.ua)) {
                jObj.optString(UtilConstants.STRING.ua)
            } else {
                ""
            }
        }
        return ""
    }


    @Throws(JSONException::class)
    fun getOaid() : String {
        val key = UtilConstants.STRING.filePrefix + UtilConstants.STRING.fileName
        val ret = FileUtil.instance.loadObject(appContext, key)
        if(ret != null) {
            val jObj = JSONObject(ret.toString())
            return if(!jObj.isNull(UtilConstants.STRING.oaid)) {
                jObj.optString(UtilConstants.STRING.oaid)
            } else {
                ""
            }
        }
        return ""
    }


    fun getReadFirstEvents() : MutableList<String> {
        val key = UtilConstants.STRING.filePrefix + UtilConstants.STRING.fileName
        val ret = FileUtil.instance.loadObject(appContext, key)
        if(ret != null) {
            val jObj = JSONObject(ret.toString())
            if(!jObj.isNull(UtilConstants.STRING.readFirstEvt)) {
                val jStr = jObj.optString(UtilConstants.STRING.readFirstEvt)
                // The stored string ends with a separator, so splitting leaves a trailing empty
                // entry, as "a|b|" gives ["a", "b", ""].
                return ArrayList<String>(jStr.split("|"))
            }
        }
        return ArrayList<String>()
    }

    fun saveUserAgent(ua: String) {
        try {
            val key = UtilConstants.STRING.filePrefix + UtilConstants.STRING.fileName
            val ret = FileUtil.instance.loadObject(appContext, key)
            val jObj = if(ret != null) {
                // The stored value is cast to String here, and any failure, including a bad cast
                // or parse, is logged and the save is skipped.
                JSONObject(ret as String)
            } else {
                JSONObject()
            }
            jObj.put(UtilConstants.STRING.ua, ua)
            FileUtil.instance.saveObject(appContext, key, jObj.toString())
        } catch (ex: Exception) {
            Logger.logError(ex);
        }
    }

    fun appendEvent(evt: String) {
        try {
            val key = UtilConstants.STRING.filePrefix + UtilConstants.STRING.fileName
            val ret = FileUtil.instance.loadObject(appContext, key)
            val jObj = if(ret != null) {
                JSONObject(ret as String)
            } else {
                JSONObject()
            }
            var jStr = if(!jObj.isNull(UtilConstants.STRING.readFirstEvt)) {
                jObj.optString(UtilConstants.STRING.readFirstEvt)
            } else {
                ""
            }
            // The duplicate check is a substring test: with "click_all|" stored, appending "click"
            // changes nothing.
            if(!jStr.contains(evt)) {
                jStr = jStr + evt + "|"
            }
            jObj.put(UtilConstants.STRING.readFirstEvt, jStr)
            FileUtil.instance.saveObject(appContext, key, jObj.toString())
        } catch (ex: Exception) {
            Logger.logError(ex);
        }
    }

    fun saveCookie(cookie: String, enkey: String) {
        try {
            val key = UtilConstants.STRING.filePrefix + UtilConstants.STRING.fileName
            val ret = FileUtil.instance.loadObject(appContext, key)
            val jObj = if(ret != null) {
                JSONObject(ret as String)
            } else {
                JSONObject()
            }
            // cookie and enKey are written together, so each call replaces both.
            jObj.put(UtilConstants.STRING.cookie, cookie)
            jObj.put(UtilConstants.STRING.enKey, enkey)
            FileUtil.instance.saveObject(appContext, key, jObj.toString())
        } catch (ex: Exception) {
            Logger.logError(ex);
        }
    }


    fun saveOaid(oaid: String) {
        try {
            val key = UtilConstants.STRING.filePrefix + UtilConstants.STRING.fileName
            val ret = FileUtil.instance.loadObject(appContext, key)
            val jObj = if(ret != null) {
                JSONObject(ret as String)
            } else {
                JSONObject()
            }
            jObj.put(UtilConstants.STRING.oaid, oaid)
            FileUtil.instance.saveObject(appContext, key, jObj.toString())
        } catch (ex: Exception) {
            Logger.logError(ex);
        }
    }
}
