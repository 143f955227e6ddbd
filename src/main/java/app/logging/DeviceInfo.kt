/*
 * Gathers device, network and package details for logging, such as hardware names, identifiers,
 * the Wi-Fi MAC, app version and screen brightness, and can hand an APK file to the system
 * installer. The object keeps no state, so calls need no order. Most methods that touch system
 * services catch failures and return an empty string or 0 instead of throwing. They log through
 * Logger or print the stack trace.
 */
package app.logging

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.provider.Settings.SettingNotFoundException
import android.telephony.TelephonyManager
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

object DeviceInfo {
    /**
     * Exposes the object itself as a static field, so Java callers can write DeviceInfo.instance.
     */
    @JvmField val instance: DeviceInfo = this

    fun getManufacturer(): String {
        // Uppercased with the default locale, so the same device can give different strings under
        // locales with special case rules, such as Turkish.
        return Build.MANUFACTURER.uppercase(Locale.getDefault())
    }

    fun getBrand(): String {
        return Build.BRAND.uppercase(Locale.getDefault())
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getAndroidId(context: Context): String {
        var androidId: String? = null
        try {
            androidId = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
        }
        // Returns an empty string when the lookup throws or yields null.
        return androidId ?: ""
    }

    fun getImei(context: Context): String {
        var deviceId: String? = ""
        try {
            // The ID is read only when READ_PHONE_STATE is granted; otherwise, on a null ID or on
            // any exception, the result is an empty string.
            if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(
                    Manifest.permission.READ_PHONE_STATE)) {
                val telephony = context.getSystemService(
                    Context.TELEPHONY_SERVICE) as TelephonyManager
                deviceId = telephony.deviceId
            }
        } catch (ex : Exception) {
            ex.printStackTrace();
        }
        return deviceId ?: ""
    }

    fun getSerialNumber(): String {
        return try {
            // Branches by SDK level. Before GINGERBREAD there is no serial, and before O the
            // Build.SERIAL field is used. From O on, getSerial is called by reflection, and any
            // Throwable there leaves the result empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                ""
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Build.SERIAL
            } else {
                var serial = ""
                try {
                    val `c` = Class.forName("android.os.Build")
                    val `get` = `c`.getMethod("getSerial")
                    serial = `get`.invoke(`c`) as String
                } catch (e: Throwable) {
                }
                serial
            }
        } catch (e: Exception) {
            Logger.logError(e)
            ""
        }
    }

    fun getVersionCode(context: Context): Int {
        var verCode = 0
        val manager = context.packageManager
        var info: PackageInfo? = null
        try {
            info = manager.getPackageInfo(context.packageName, 0)
            // Reads this app's own package; on failure the error is logged and 0 is returned.
            verCode = info.versionCode
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return verCode
    }

            
    fun getVersionName(context: Context): String {
        var verName: String? = null
        val manager = context.packageManager
        var info: PackageInfo? = null
        try {
            info = manager.getPackageInfo(context.packageName, 0)
            verName = info.versionName
        } catch (e: Exception) {
            Logger.logError(e)
        }

        return verName!!
    }


    fun getVersionCodeFromApk(path: String, context: Context): Int {
        try {
            val pm = context.packageManager
            // Parses an APK file on disk rather than an installed package, so a missing or
            // unreadable file gives null info and a result of 0.
            val pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES)
            if(pi != null) {
                return pi.versionCode
            }
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
        return 0
    }


    fun getPackageNameFromApk(path: String, context: Context): String {
        try {
            val pm = context.packageManager
            val pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES)
            if(pi != null) {
                // Returns the archive's package name, or an empty string if the file can't be
                // parsed or an exception is logged.
                return pi!!.applicationInfo.packageName
            }
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
        return ""
    }

    fun installApk(context: Context, filePath: String) {
        try {
            var intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is needed because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("fileName", filePath)
            val file = File(filePath)
            // A file URI is used only below API 24 or when the app targets below 24, since file
            // URIs can't be exposed to other apps past that. Otherwise a FileProvider content URI
            // under packageName + ".fileprovider" is sent with read permission granted. Errors are
            // logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N) {
                val uri = FileProvider.getUriForFile(context,(context.packageName + ".fileprovider"), file)

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(
                    uri,
                    "application/vnd.android.package-archive"
                )
            } else {
                intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive"
                )
            }
            context.startActivity(intent)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    /**
     * 获取Android设备屏幕亮度
     */
    @JvmStatic fun getScreenBrightness(mContext: Context): Int {
        val contentResolver = mContext.contentResolver//获取内容解析者
        var value = 0
        try {
            // Returns the raw SCREEN_BRIGHTNESS setting, or 0 when the setting is absent; only
            // SettingNotFoundException is caught.
            value = Settings.System.getInt(
                contentResolver, Settings.System.SCREEN_BRIGHTNESS
            )
        } catch (e: SettingNotFoundException) {
            e.printStackTrace()
        }
        return value
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getWifiMacAddress(mContext: Context): String {
        var macAddress = ""
        try {
            // Without ACCESS_WIFI_STATE the result stays an empty string.
            if (PackageManager.PERMISSION_GRANTED == mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
                val wifi = mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val info = wifi.connectionInfo
                macAddress = if (info != null) {
                    info.macAddress
                } else {
                    ""
                }
                // When the reported MAC is 02:00:00:00:00:00, the connected BSSID is tried
                // instead. Colons are stripped on return, so a fallback that also fails yields
                // 020000000000.
                if (macAddress == "02:00:00:00:00:00") {
                    macAddress = getBssid(mContext)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return macAddress.replace(":", "")
    }


    fun getBssid(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        try {
            val scanResults = wifiManager.scanResults //得到扫描结果
            val connectionInfo = wifiManager.connectionInfo // 得到连接管理器信息
            // Returns the connected access point's BSSID only if it also appears in the latest
            // scan results; in every other case, including exceptions, the fixed 02:00:00:00:00:00
            // comes back.
            if (scanResults == null || connectionInfo == null || connectionInfo.bssid == null) {
                return "02:00:00:00:00:00"
            }
            for (result in scanResults) {
                if (connectionInfo.bssid == result.BSSID) {
                    return result.BSSID //如果扫描到的结果和当前连接的wifi一致，则返回bssid
                }
            }
        } catch (ignored: Exception) {
            Logger.logError(ignored)
        }
        return "02:00:00:00:00:00"
    }

    fun getTimestamp13(): String {
        // Pads the millisecond clock on the right with zeros to 13 digits, so "123456789012"
        // becomes "1234567890120"; longer values are returned as they are.
        var uuid = System.currentTimeMillis().toString()
        try {
            val len = uuid.length
            if (len < 13) {
                for (i in 0 until 13 - len) {
                    uuid = "${uuid}0"
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return uuid
    }

}
