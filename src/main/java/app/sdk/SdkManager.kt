/*
 * Sets up the audio SDK at startup. initSdk turns on its debug logging and then checks which
 * process it runs in. In the main process it configures the request module and the global
 * downloader. In the player process it wires the notification's close and play/pause buttons to
 * broadcasts for a receiver class. getInstance keeps one manager per process, built from the
 * Application.
 */
package app.sdk

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager as DownloadManager
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater
import com.ximalaya.ting.android.opensdk.util.BaseUtil
import com.ximalaya.ting.android.player.XMediaPlayerConstants

class SdkManager {

    constructor(context: Application){
        appContext = context
    }

    lateinit var appContext: Application

    val adCallback = DownloadCallback()

    fun initSdk() {
        ConstantsOpenSdk.isDebug = true
        //sdk_log_toggle
        XMediaPlayerConstants.isDebug = true

        NotificationColorUtils.isTargerSDKVersion24More = true

        if (BaseUtil.isMainProcess(appContext)) {
            val file = appContext.getExternalFilesDir("mp3")
            // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
            // throws before any module is set up.
            val downloadSavePath = file!!.absolutePath
            //1. 通用请求模块初始化
            CommonRequest.getInstanse().apply {
                setAppkey("YOUR_APP_KEY")
                setPackid(appContext.packageName)
                init(appContext,"YOUR_APP_SECRET")
            }

            DownloadManager.newBuilder(appContext).apply {

                setMaxThreadCount(3) //设置下载线程数
                setMaxCapacity(Long.MAX_VALUE) //设置最大容量
                setReadTimeout(15 * 1000) //读超时
                setWriteTimeout(15 * 1000) //写超时
                setCheckMd5(false)//下载效验md5
                setRetryCount(3)//下载重试次数
                setSpeedLimit(1000)//下载限速

                setCallback(adCallback)//全局下载回调
                setSavePath(downloadSavePath)//下载的保存路径


            }.build()

        }

        if (BaseUtil.isPlayerProcess(appContext))
        {
            XmNotificationCreater.getInstanse(appContext).run {

                setNextPendingIntent(null)
                setPrePendingIntent(null)

//                1. 自定义关闭按钮
                val closeIntent = Intent("com.app.test.android.Action_Close").apply {
                    // The receiver class is looked up by name at run time, so Class.forName throws
                    // ClassNotFoundException if that class is not in the app.
                    setClass(appContext, Class.forName("com.pelritec.readbook.receiver.MyPlayerReceiver"))
                }
                // Both PendingIntents use request code 0 but differ in action, so they stay
                // distinct rather than one replacing the other.
                val closePendingIntent = PendingIntent.getBroadcast(appContext, 0, closeIntent, 0)
//                2. 把自定义的关闭按钮传递给喜马拉雅sdk
                setClosePendingIntent(closePendingIntent)

//                3. 自定义播放/暂停按钮
                val startOrPauseIntent = Intent("com.app.test.android.Action_PAUSE_START").apply {
                    setClass(appContext, Class.forName("com.pelritec.readbook.receiver.MyPlayerReceiver"))
                }
                val startOrPausePendingIntent = PendingIntent.getBroadcast(appContext, 0, startOrPauseIntent, 0)

//                4. 把自定义的播放/暂停按钮传递给喜马拉雅sdk
                setStartOrPausePendingIntent(startOrPausePendingIntent)
            }

        }
    }

    companion object {
        private var instance: SdkManager? = null

        fun getInstance(context: Application): SdkManager {
            if (instance == null) {
                synchronized(SdkManager::class.java) {
                    if (instance == null) {
                        instance = SdkManager(context)
                    }
                }
            }
            return instance!!

        }
    }

}
