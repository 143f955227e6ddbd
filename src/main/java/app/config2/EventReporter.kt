/*
 * Builds flat string maps of analytics fields for app start, book and chapter visits,
 * recharge-page visits, purchases, book opens and named events, and passes each one to
 * LogNetModel.sendLog. Every builder first calls fillCommonParams, which writes the numeric event
 * code as evt plus app, channel, OS, device and user identifiers, and then adds its own keys such
 * as is_first, bookid or page. The channel id is read from prefs once, when the single instance is
 * created, and is kept in a companion field. partner is set later through setPartner and is sent
 * as cp only when it is non-empty. The public report methods catch and log every exception, so a
 * failed report never reaches the caller.
 */
package app.config2

import android.content.Context
import android.text.TextUtils
import app.book.remote.LogNetModel
import app.logging.AppConstants
import app.logging.DeviceInfo
import app.logging.Logger
import app.logging.OaidManager
import app.logging.ReadBookPrefs
import app.logging.UniqueIdManager
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The private constructor means instances come only from getInstance(context), and only the
 * application context is held.
 */
class EventReporter private constructor(context: Context) {
    private val mContext: Context = context.applicationContext
    /**
     * Sent as cp; while it is empty the cp key is left out.
     */
    private var partner: String = ""

    companion object {
        private var instance: EventReporter? = null
        /**
         * Written in init and shared through the companion, so it holds the channel stored in
         * prefs when the instance was built; later changes to that pref are not seen.
         */
        private var channelId: String = ""

        /**
         * Returns null until getInstance(context) has run once.
         */
        fun getInstance(): EventReporter? {
            return instance
        }

        private fun setInstance(instance: EventReporter?) {
            this.instance = instance
        }

        /**
         * The first null check skips the lock once the instance exists; the second check, under
         * the class lock, stops two threads that both saw null from each creating an instance.
         */
        fun getInstance(context: Context): EventReporter {
            if (getInstance() == null) {
                synchronized(EventReporter::class.java) {
                    if (getInstance() == null) {
                        setInstance(EventReporter(context))
                    }
                }
            }
            return getInstance()!!
        }
    }

    init {
        // Read once here; fillCommonParams and buildJsonData both use this cached value.
        channelId = ReadBookPrefs.getString(
            mContext,
            AppConstants.channelKey,
            ""
        )!!
    }

    fun setPartner(cp: String) {
        this.partner = cp
    }

    fun reportAppStart() {
        try {
            send(buildAppStartParams())
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun reportBookVisit(bookId: Int) {
        try {
            // Event code 1 with page type 1; chapterId 0 fails the positive check in
            // buildPageParams, so no chapterid is sent.
            send(buildPageParams(1, bookId, 0, 1))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun reportChapterRead(eventId: Int, bookId: Int, chapterId: Int, firstRead: Boolean) {
        try {
            val params = buildPageParams(eventId, bookId, chapterId, 2)
            // Here the caller decides is_first; app start and recharge track it in prefs instead.
            if (firstRead) {
                params["is_first"] = "1"
            } else {
                params["is_first"] = "0"
            }
            send(params)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun reportRechargeVisit(bookId: Int) {
        try {
            send(buildRechargeParams(bookId))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * A named event from the analytics front (UmengAnalytics): the common fields, the event's
     * values, and the event name as evt.
     */
    fun reportEvent(event: String, values: Map<String, String>) {
        try {
            val params = HashMap<String, String?>()
            // fillCommonParams writes evt as "0", which the event name then replaces. values go in
            // after the common fields, so any key in values that matches a common key, such as
            // userid, overrides it, while evt always ends as event.
            fillCommonParams(params, 0)
            params.putAll(values)
            params["evt"] = event
            send(params)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun buildAppStartParams(): MutableMap<String, String?> {
        val params = HashMap<String, String?>()
        fillCommonParams(params, 40)
        // 首次启动app判断
        val isFirst = ReadBookPrefs.getBoolean(mContext, "share_first_start_app", true)
        // The pref defaults to true and is set to false on the first read, so only the first
        // report while that pref is unset carries is_first 1.
        if (isFirst) {
            params["is_first"] = "1"
            ReadBookPrefs.putBoolean(mContext, "share_first_start_app", false)
        } else {
            params["is_first"] = "0"
        }
        return params
    }

    private fun buildRechargeParams(bookId: Int): MutableMap<String, String?> {
        val params = HashMap<String, String?>()
        // Event code 20.
        fillCommonParams(params, 20)
        // 是否首次进入充值页
        val isFirst = ReadBookPrefs.getBoolean(mContext, "share_first_recharge_page", true)
        if (isFirst) {
            params["is_first"] = "1"
            ReadBookPrefs.putBoolean(mContext, "share_first_recharge_page", false)
        } else {
            params["is_first"] = "0"
        }

        // A positive bookId gives position 1 plus bookid; 0 or a negative id gives position 2 and
        // no bookid.
        if (bookId > 0) {
            params["position"] = "1"
            params["bookid"] = bookId.toString()
        } else {
            params["position"] = "2"
        }
        return params
    }

    fun reportPurchase(
        isFirst: Boolean,
        purchaseCoin: Int,
        purchaseGiftCoin: Int,
        purchaseType: Int,
        chapterId: String
    ) {
        try {
            send(buildPurchaseParams(isFirst, purchaseCoin, purchaseGiftCoin, purchaseType, chapterId))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun buildPurchaseParams(
        isFirst: Boolean,
        purchaseCoin: Int,
        purchaseGiftCoin: Int,
        purchaseType: Int,
        chapterId: String?
    ): MutableMap<String, String?> {
        val params = HashMap<String, String?>()
        // Event code 30.
        fillCommonParams(params, 30)

        if (isFirst) {
            params["is_first"] = "1"
        } else {
            params["is_first"] = "0"
        }

        params["purchase_coin"] = purchaseCoin.toString()
        params["purchase_gift_coin"] = purchaseGiftCoin.toString()
        params["purchase_type"] = purchaseType.toString()
        // chapterId may be null; the map accepts null values and passes it on unchanged.
        params["purchase_chapterid"] = chapterId
        return params
    }

    fun reportBookOpen(eventId: Int, isFirst: Boolean, bookId: Int) {
        try {
            send(buildBookParams(eventId, isFirst, bookId))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun buildBookParams(eventId: Int, isFirst: Boolean, bookId: Int): MutableMap<String, String?> {
        val params = HashMap<String, String?>()
        // The event code comes from the caller, unlike the fixed codes used for app start,
        // recharge and purchase.
        fillCommonParams(params, eventId)

        if (isFirst) {
            params["is_first"] = "1"
        } else {
            params["is_first"] = "0"
        }
        params["bookid"] = bookId.toString()
        return params
    }

    /**
     * Returns the same fields as fillCommonParams except evt, plus position and bookid chosen as
     * in buildRechargeParams, as a JSON string and without sending it. For example, bookId 0 gives
     * position "2" and no bookid. If a put throws, the fields added so far are still returned.
     */
    fun buildJsonData(bookId: Int): String {
        val jsonData = JSONObject()
        try {
            jsonData.put("appv", DeviceInfo.getVersionName(mContext))
            jsonData.put("channelid", channelId)
            jsonData.put("os", "Android")
            jsonData.put("osv", DeviceInfo.getOsVersion())
            jsonData.put("imei", DeviceInfo.getImei(mContext))
            jsonData.put("oaid", OaidManager.getInstance(mContext).loadOaid())
            jsonData.put("mac", DeviceInfo.getWifiMacAddress(mContext))
            jsonData.put("brand", DeviceInfo.getBrand())
            jsonData.put("model", DeviceInfo.getModel())
            jsonData.put("ctime", DeviceInfo.getTimestamp13())
            jsonData.put("userid", UniqueIdManager.getInstance(mContext).getOrCreateId())
            if (!TextUtils.isEmpty(partner)) {
                jsonData.put("cp", partner)
            }
            if (bookId > 0) {
                jsonData.put("position", "1")
                jsonData.put("bookid", bookId.toString())
            } else {
                jsonData.put("position", "2")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return jsonData.toString()
    }

    private fun send(params: MutableMap<String, String?>) {
        try {
            val logNetModel = LogNetModel(mContext)
            val observable = logNetModel.sendLog(params)
            // The request runs on the io scheduler and results arrive on the main thread. Both
            // handlers are empty, so responses are dropped and an error does not crash the stream.
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        } catch (e: Exception) {
            // sending failures are ignored
        }
    }

    /**
     * Each id and the page type are added only when positive, so 0 means the key is omitted. For
     * example, (1, 5, 0, 1) gives bookid 5 and page 1 but no chapterid. Exceptions are logged
     * here, and the map filled so far is returned.
     */
    private fun buildPageParams(eventId: Int, bookId: Int, chapterId: Int, pageType: Int): MutableMap<String, String?> {
        val params = HashMap<String, String?>()
        try {
            fillCommonParams(params, eventId)
            if (bookId > 0) {
                params["bookid"] = bookId.toString()
            }
            if (chapterId > 0) {
                params["chapterid"] = chapterId.toString()
            }
            if (pageType > 0) {
                params["page"] = pageType.toString()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return params
    }

    /**
     * Must run before the event-specific keys are added, because it writes evt and the common keys
     * and would overwrite anything put earlier. If any identifier lookup throws, the error is
     * logged and filling stops, so the map keeps only the keys written before the failure.
     */
    private fun fillCommonParams(params: MutableMap<String, String?>, eventId: Int) {
        try {
            params["evt"] = eventId.toString()
            params["appv"] = DeviceInfo.getVersionName(mContext)
            params["channelid"] = channelId
            params["os"] = "Android"
            params["osv"] = DeviceInfo.getOsVersion()
            params["imei"] = DeviceInfo.getImei(mContext)
            params["oaid"] = OaidManager.getInstance(mContext).loadOaid()
            params["mac"] = DeviceInfo.getWifiMacAddress(mContext)
            params["brand"] = DeviceInfo.getBrand()
            params["model"] = DeviceInfo.getModel()
            params["ctime"] = DeviceInfo.getTimestamp13()
            params["userid"] = UniqueIdManager.getInstance(mContext).getOrCreateId()
            if (!TextUtils.isEmpty(partner)) {
                params["cp"] = partner
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
