/*
 * Routes share requests to two helpers: QqManager for QQ chat and Qzone shares, WxApi for the
 * rest. Each QqManager method runs the same steps: init with the passed activity, register the one
 * ShareCallback this object owns as listener, read the app name string, then call the share
 * method. The WxApi methods differ only in the boolean they pass, false for the plain forms and
 * true for the WithCover forms, and the webpage forms also pass the launcher icon drawable.
 */
package app.config2

import android.app.Activity
import android.content.Context
import app.core.R
import app.qq.QqManager
import app.pay.wechat.WxApi

class ShareHelper private constructor() {
    /**
     * One callback is made with the singleton and handed to QqManager on every share, so results
     * of all QQ shares go to it.
     */
    private val callback = ShareCallback()

    companion object {
        private var instance: ShareHelper? = null
        fun getInstance(): ShareHelper {
            if (null == instance) {
                synchronized(ShareHelper::class.java) {
                    if (null == instance) {
                        instance = ShareHelper()
                    }
                }
            }
            return instance!!
        }
    }

    fun shareImageCard(mActivity: Activity, imgUrl: String) {
        val tencent = QqManager.getInstance()
        // init runs before the listener and share call each time, so the manager works with the
        // activity of the latest call.
        tencent.init(mActivity)
        tencent.setLoginListener(callback)
        val appName = mActivity.getString(R.string.app_name)
        tencent.shareLocalImageToQQ(imgUrl, appName)
    }

    fun shareLink(mActivity: Activity, title: String, des: String, imgUrl: String, targetUrl: String) {
        val tencent = QqManager.getInstance()
        tencent.init(mActivity)
        tencent.setLoginListener(callback)
        val appName = mActivity.getString(R.string.app_name)
        tencent.shareWebpageToQQ(title, des, targetUrl, imgUrl, appName)
    }

    fun shareLinkWithImageList(mActivity: Activity, title: String, des: String, imgUrl: String, targetUrl: String) {
        val tencent = QqManager.getInstance()
        tencent.init(mActivity)
        tencent.setLoginListener(callback)
        val appName = mActivity.getString(R.string.app_name)
        // shareToQzone takes a list of image URLs, so the single image is wrapped in a one-item
        // list.
        val imageUrls = ArrayList<String>()
        imageUrls.add(imgUrl)
        tencent.shareToQzone(title, des, targetUrl, imageUrls, appName)
    }

    /**
     * Uses fixed title, summary, link and image values instead of caller input.
     */
    fun shareSample(mActivity: Activity) {
        val tencent = QqManager.getInstance()
        tencent.init(mActivity)
        tencent.setLoginListener(callback)
        val appName = mActivity.getString(R.string.app_name)
        tencent.shareWebpageToQQ(
            "title",
            "summary",
            "https://www.baidu.com/",
            "https://cdn.static.17k.com/book/189x272/39/32/493239.jpg",
            appName
        )
    }

    fun shareImage(mActivity: Activity, imgUrl: String) {
        val tencent = QqManager.getInstance()
        tencent.init(mActivity)
        tencent.setLoginListener(callback)
        val appName = mActivity.getString(R.string.app_name)
        tencent.shareImageToQQ(imgUrl, appName)
    }

    /**
     * Same steps as shareLinkWithImageList, with fixed values in place of parameters.
     */
    fun shareSampleWithImageList(mActivity: Activity) {
        val tencent = QqManager.getInstance()
        tencent.init(mActivity)
        tencent.setLoginListener(callback)
        val appName = mActivity.getString(R.string.app_name)
        val imageUrls = ArrayList<String>()
        imageUrls.add("https://cdn.static.17k.com/book/189x272/39/32/493239.jpg")
        tencent.shareToQzone(
            "title",
            "summary",
            "https://www.baidu.com/",
            imageUrls,
            appName
        )
    }

    fun showShareDialog(mContext: Context, title: String, des: String, targetUrl: String) {
        WxApi.getInstance(mContext).shareWebpage(false, title, des, targetUrl, R.drawable.ic_launcher)
    }

    /**
     * The path is handed to WxApi unchanged.
     */
    fun showImageDialog(mContext: Context, path: String) {
        WxApi.getInstance(mContext).shareImage(path, false)
    }

    fun showShareDialogWithCover(mContext: Context, title: String, des: String, targetUrl: String) {
        WxApi.getInstance(mContext).shareWebpage(true, title, des, targetUrl, R.drawable.ic_launcher)
    }

    fun showImageDialogWithCover(mContext: Context, path: String) {
        WxApi.getInstance(mContext).shareImage(path, true)
    }
}
