/*
 * Builds Retrofit clients for a base URL, each on its own OkHttp client with 10-second timeouts
 * and a header interceptor that is handed this model. Request values shared by every instance
 * (userAgent, deviceId, appKey, channel, cookie, enKey) live in the companion object. Cookie and
 * enKey are kept current by a broadcast receiver. The receiver is registered at most once per
 * process, on a createRetrofit call made in a process whose name differs from the package name.
 */
package com.pelritec.baseutils.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.logging.CommonUtils
import app.logging.Logger
import app.logging.UtilConstants
import app.net.interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

open class MBaseNetModel(val context: Context) {
    var tag = ""
    private val headerInterceptor: HeaderInterceptor = HeaderInterceptor(this)

    /** The byte range HeaderInterceptor sends, i.e. the tag a downloader sets. */
    val tag2: String
        get() = tag

    /** createRetrofit under the name the models' static bridges call. */
    fun getRetrofit(url: String): Retrofit = createRetrofit(url)

    /**
     * Create retrofit
     */
    fun createRetrofit(url: String): Retrofit {
        // Outside the main process, follow login/logout broadcasts to keep cookie and enKey in sync
        if (netReceiver == null) {
            // If the process name cannot be found, nothing is registered and netReceiver stays
            // null, so the check runs again on the next call.
            var pName = CommonUtils.getProcessName(context, android.os.Process.myPid())
            if (pName != null) {
                // The main process carries the package name and gets no receiver here; any other
                // process does.
                if (!context.packageName.contentEquals(pName)) {
                    netReceiver = NetReceiver()
                    val intent = IntentFilter(UtilConstants.logoutAction)
                    intent.addAction(UtilConstants.loginSuccessAction)
                    // Registration uses the application context, and netReceiver is set before
                    // this, so later calls in the same process skip registration.
                    context.applicationContext.registerReceiver(netReceiver, intent)
                }
            }
        }
        val builder = Retrofit.Builder()
        // A setup failure is only logged; build() below still runs, and Retrofit's build throws if
        // no base URL was set.
        try {
            builder.baseUrl(url)
            // Retrofit tries converters in order, so scalars handles String and primitive bodies
            // before Gson, which accepts any type, can claim them.
            builder.addConverterFactory(ScalarsConverterFactory.create())
            builder.addConverterFactory(GsonConverterFactory.create())
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // Every createRetrofit call builds a fresh OkHttpClient rather than sharing one.
            builder.client(createHttpClientBuilder().build())
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return builder.build()
    }

    /**
     * Create okHttpClientBuilder
     */
    fun createHttpClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        try {
            builder.connectTimeout(10, TimeUnit.SECONDS)
            builder.writeTimeout(10, TimeUnit.SECONDS)
            builder.readTimeout(10, TimeUnit.SECONDS)

            builder.addInterceptor(headerInterceptor)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
        return builder
    }

    companion object {
        // Java callers also reach this object as MBaseNetModel.companion.
        @JvmField
        val companion: Companion = this

        /**
         * The companion is per process, so this holds that process's single registered receiver.
         */
        internal var netReceiver: NetReceiver? = null

        var userAgent = ""

        var deviceId = ""

        var appKey = ""

        var channel = ""

        /**
         * An empty cookie and enKey mean logged out, which is the state NetReceiver sets on
         * logout.
         */
        var cookie = ""

        var enKey = ""

        class NetReceiver : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without an action leaves both values unchanged.
                when (intent.action ?: return) {
                    UtilConstants.loginSuccessAction -> {
                        // Both extras must be present; a missing cookie throws before enKey is
                        // touched.
                        cookie = intent.getStringExtra(UtilConstants.STRING.cookie)!!
                        enKey = intent.getStringExtra(UtilConstants.STRING.enKey)!!
                    }
                    else -> {
                        cookie = ""
                        enKey = ""
                    }
                }
            }
        }


    }
}
