/*
 * Adds headers to each outgoing OkHttp request from values cached in static fields of
 * MBaseNetModel. Each value is loaded from preferences or session storage only while it is still
 * empty. The cookie is looked up only once an enKey exists, and a Cookie header is sent only when
 * one was found. If anything throws, the error is logged and the untouched original request
 * proceeds.
 */
package app.net.interceptor

import android.text.TextUtils
import app.logging.AppConstants
import app.logging.DeviceInfo
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.logging.SessionStore
import app.logging.UniqueIdManager
import com.pelritec.baseutils.net.MBaseNetModel
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor(private val model: MBaseNetModel) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request? = null
        try {
            val original = chain.request()
            val requestBuilder = original.newBuilder()
            // Each cache check reads storage again on every request until it gets a non-empty
            // value. A null from getString3 throws at the !! and lands in the catch.
            if (TextUtils.isEmpty(MBaseNetModel.deviceId)) {
                MBaseNetModel.deviceId = DeviceInfo.instance.getVersionName(model.context)
            }
            if (TextUtils.isEmpty(MBaseNetModel.userAgent)) {
                MBaseNetModel.userAgent =
                    SessionStore.getInstance(model.context).getUserAgent()
            }
            if (TextUtils.isEmpty(MBaseNetModel.appKey)) {
                MBaseNetModel.appKey =
                    ReadBookPrefs.getString3(model.context, AppConstants.channelKey, "")!!
            }
            if (TextUtils.isEmpty(MBaseNetModel.channel)) {
                MBaseNetModel.channel =
                    UniqueIdManager.getInstance(model.context).getOrCreateId()
            }
            // Header-to-field mapping: androidversion carries deviceId, which is filled from the
            // version name; channel carries appKey; device-id carries channel.
            requestBuilder.addHeader(
                "androidversion",
                MBaseNetModel.deviceId
            )
            requestBuilder.addHeader(
                "User-Agent",
                MBaseNetModel.userAgent
            )
            requestBuilder.addHeader(
                "channel",
                MBaseNetModel.appKey
            )
            requestBuilder.addHeader(
                "device-id",
                MBaseNetModel.channel
            )
            // enKey is read from the preference value first and falls back to the SessionStore
            // copy. The cookie below follows the same two-step order.
            if (TextUtils.isEmpty(MBaseNetModel.enKey)) {
                MBaseNetModel.enKey =
                    ReadBookPrefs.getString3(model.context, AppConstants.shareEnkeyKey, "")!!
                if (TextUtils.isEmpty(MBaseNetModel.enKey)) {
                    MBaseNetModel.enKey =
                        SessionStore.getInstance(model.context).getEnKey()
                }
            }
            if (!TextUtils.isEmpty(MBaseNetModel.enKey)
                && TextUtils.isEmpty(MBaseNetModel.cookie)
            ) {
                MBaseNetModel.cookie =
                    ReadBookPrefs.getString3(model.context, "share_phpssid", "")!!
                if (TextUtils.isEmpty(MBaseNetModel.cookie)) {
                    MBaseNetModel.cookie =
                        SessionStore.getInstance(model.context).getCookie()
                }
            }
            if (!TextUtils.isEmpty(MBaseNetModel.cookie)) {
                requestBuilder.addHeader(
                    "Cookie",
                    MBaseNetModel.cookie
                )
            }
            // Unlike Cookie, the enkey header is added even when the value is still empty.
            requestBuilder.addHeader(
                "enkey",
                MBaseNetModel.enKey
            )
            // tag2 becomes a byte range, e.g. tag2 "100-" gives the header Range: bytes=100-.
            if (!TextUtils.isEmpty(model.tag2)) {
                requestBuilder.addHeader("Range", "bytes=" + model.tag2)
            }
            val pkg = model.context.packageName
            // The app header is ZF only for this exact package name and HD for every other
            // package.
            if (pkg.contentEquals("com.ralnevio.palmStudy")) {
                requestBuilder.addHeader("app", "ZF")
            } else {
                requestBuilder.addHeader("app", "HD")
            }
            request = requestBuilder.build()
        } catch (e: Exception) {
            Logger.logError(e)
        }
        // request stays null when the try failed, so chain.request() is sent without the added
        // headers. Any values cached before the failure stay set.
        return chain.proceed(request ?: chain.request())
    }
}
