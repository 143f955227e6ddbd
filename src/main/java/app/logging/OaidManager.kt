/*
 * Obtains an OAID string and keeps it in the companion's oaid, which every caller in the process
 * shares. init first reads the value saved in SessionStore and starts a fetch only when that is
 * empty, choosing by manufacturer and API level between an Observable built on HuaweiAdIdFetcher,
 * run on an io thread and delivered to IdSaver on the main thread, and the MdidSdkHelper path
 * reporting to OaidListener. loadOaid only reads and never starts a fetch.
 */
package app.logging

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bun.miitmdid.core.JLibrary
import com.bun.miitmdid.core.MdidSdkHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class OaidManager(context: Context) {

    /**
     * The application context is kept so that the long-lived singleton holds no Activity.
     */
    private val context = context.applicationContext
    private val idListener = OaidListener(this)

    fun loadOaid(): String {
        if (TextUtils.isEmpty(oaid)) {
            oaid = SessionStore.getInstance(context).getOaid()
        }
        return oaid
    }

    private fun initSdk() {
        try {
            MdidSdkHelper.InitSdk(context, true, idListener)
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
    }

    fun createOaidObservable(): Observable<String> {
        return Observable.create(HuaweiAdIdFetcher(this))
    }

    fun loadOaidAsync() {
        createOaidObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(IdSaver(this))
    }

    fun init() {
        try {
            oaid = SessionStore.getInstance(context).getOaid()
            if (TextUtils.isEmpty(oaid)) {
                val manufacturer = DeviceInfo.getManufacturer()
                // Huawei devices fetch the id asynchronously, others go through the MSA SDK
                if (manufacturer.contentEquals("HUAWEI")) {
                    // API 25 and above only; on older devices of this kind nothing is fetched.
                    if (Build.VERSION.SDK_INT > 24) {
                        loadOaidAsync()
                    }
                } else if (Build.VERSION.SDK_INT > 28) {
                    // Only API 29 and above reach this path, and JLibrary.InitEntry must run
                    // before the SDK is initialised.
                    JLibrary.InitEntry(context)
                    initSdk()
                }
            }
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
    }

    companion object {

        private var instance: OaidManager? = null

        @JvmStatic
        var oaid = ""
            set(value) {
                field = value
            }

        /**
         * The application context the holder keeps, for its Java listeners.
         */
        @JvmStatic
        fun getContext(holder: OaidManager): Context = holder.context

        /**
         * Double-checked creation: the first call's context is kept and contexts passed later are
         * ignored.
         */
        fun getInstance(context: Context): OaidManager {
            if (instance == null) {
                synchronized(OaidManager::class.java) {
                    if (instance == null) {
                        instance = OaidManager(context)
                    }
                }
            }
            return instance!!
        }
    }
}
