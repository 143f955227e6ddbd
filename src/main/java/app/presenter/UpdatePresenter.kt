/*
 * Keeps the app's own APK up to date and runs several network-state callbacks. On Wi-Fi connect it
 * either reuses a cached version result, when the stored request stamp equals the current
 * formatted time, or fetches the version from the network. A flag of 1 starts a Wi-Fi-only,
 * de-duplicated APK download. A finished download sets installPath and calls installUpdate, which
 * deletes an APK that is not newer or whose signature differs, and otherwise asks the view to show
 * the version prompt. The other callbacks prepare a PDF cache, load audio columns from a file and
 * the network, and fetch ad positions.
 */
package app.presenter

import android.content.pm.PackageManager
import android.text.TextUtils
import app.config2.AudioCache
import app.config2.UpdateManager
import app.book.remote.AdRepository
import app.book.remote.DownloadModel
import app.book.remote.PdfNetModel
import app.book.remote.VersionNetModel
import app.reader.view.NetworkStateView
import app.mvp.view.AppVersionView
import app.logging.CommonUtils
import app.logging.DeviceInfo
import app.logging.FileUtil
import app.logging.Logger
import app.logging.NetworkUtils
import app.logging.ReadBookPrefs
import com.pelritec.readbook.ReadBookApplication
import com.pelritec.readbook.bean.AdPositionBean
import com.pelritec.readbook.bean.BrowseColumnTypeBean
import com.pelritec.readbook.bean.DownFileBean
import com.pelritec.readbook.bean.VersionUpdateBean
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * Rx results are observed on the Android main thread, so the subscribers below read and write
 * these fields there.
 */
class UpdatePresenter : UserPresenter<AppVersionView>(), NetworkStateView {

    /**
     * Holds the last version result, from the network or the cache. installUpdate dereferences it
     * with !!, so it must be set before that method reaches showVersionCheck.
     */
    internal var versionUpdate: VersionUpdateBean? = null
    /**
     * In the code shown, this field is only read and written through the companion accessors.
     */
    internal var downFile: DownFileBean? = null
    /**
     * Assigned only in onWifiConnected. The subscribers null-check it, so if it was never assigned
     * they skip caching and installing.
     */
    internal var versionCache: UpdateManager? = null
    /**
     * Holds the URLs whose download is in flight. downloadApk adds a URL, and both the success and
     * error paths remove it, which blocks a second concurrent download of the same URL.
     */
    internal lateinit var downloadingUrls: MutableList<String>
    /**
     * An empty value means no APK location is known, and onNetworkLost checks for that before
     * installing.
     */
    internal var installPath: String = ""


    init {
        // Assigned here so the lateinit list exists before any callback touches it.
        downloadingUrls = ArrayList()
    }


    // Captures nothing from the presenter
    private object LocalCountSubscriber : Consumer<Int> {

        /**
         * The emitted count is ignored. The subscription exists only to make the cache preparation
         * run.
         */
        override fun accept(int: Int) {
        }
    }

    /**
     * Compares the version code read from the APK at installPath with the running app's code. For
     * example, APK 42 against installed 42 fails 42 > 42, so the file is deleted and nothing is
     * shown. A failed signature match also deletes the file. Any exception, including a null
     * versionUpdate, is logged and swallowed.
     */
    private fun installUpdate() {
        try {
            val localVersionCode = DeviceInfo.getVersionCodeFromApk(installPath, mView.mContext)
            val currentCode = DeviceInfo.getVersionCode(mView.mContext)
            Logger.logDebug("local code $localVersionCode ,currentCode  $currentCode")
            if (localVersionCode <= currentCode || !matchesInstalledSignature(installPath)) {
                val file = File(installPath)
                if (file.exists()) {
                    file.delete()
                }
                return
            }
            mView.showVersionCheck(versionUpdate!!)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Returns true only when the archive parses, has this app's package name, and both signature
     * arrays exist and are equal as sets. Comparing sets ignores order and duplicate entries.
     */
    private fun matchesInstalledSignature(apkPath: String): Boolean {
        val context = mView.mContext
        val pm = context.packageManager
        val archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES) ?: return false
        if (archiveInfo.packageName != context.packageName) {
            return false
        }
        val archiveSigs = archiveInfo.signatures ?: return false
        val installedSigs = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures ?: return false
        // The non-empty check is needed because two empty sets compare equal, which would
        // otherwise count as a match.
        return archiveSigs.isNotEmpty() && archiveSigs.toSet() == installedSigs.toSet()
    }

    /**
     * Starts the PDF cache preparation on the io scheduler. Its result is discarded.
     */
    override fun showNetworkError() {
        val pdfNetModel = PdfNetModel(mView.mContext)
        val observable = pdfNetModel.preparePdfCache()
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocalCountSubscriber)
    }

    /**
     * The version request is throttled by a stamp kept in preferences. When the stamp equals
     * CommonUtils.formatDate of now, only the cached result is used and the method returns without
     * a network call.
     */
    override fun onWifiConnected() {
        try {
            versionCache = UpdateManager.getInstance(mView.mContext)
            val requestTime = ReadBookPrefs.getString(mView.mContext, "share_version_update_request", "")
            val currentFormatTime = CommonUtils.formatDate(System.currentTimeMillis())
            var hasRequested = false
            // The preference default is "", so an empty value means no request has been recorded
            // yet.
            if (!TextUtils.isEmpty(requestTime)) {
                hasRequested = requestTime!!.contentEquals(currentFormatTime)
                if (hasRequested) {
                    Logger.logDebug("today already requested version update")
                    versionUpdate = versionCache!!.getCachedUpdate()
                    if (versionUpdate != null) {
                        // The local APK path is derived from the download URL. installUpdate runs
                        // only if a package name can be read from the file at that path.
                        val url = versionUpdate!!.data!!.url
                        installPath = versionCache!!.getDownloadPath(url)
                        var installPackageName = DeviceInfo.getPackageNameFromApk(installPath, mView.mContext);
                        if (!TextUtils.isEmpty(installPackageName)) {
                            installUpdate()
                        }
                    }
                    // When the manager reports no newer version, the cached update is cleared, so
                    // a stale result is not reused.
                    if (!versionCache!!.hasNewVersion()) {
                        versionCache!!.clearUpdateCache()
                    }
                    return
                }
            }
            if (!isNetworkConnected(mView.mContext)) {
                return
            }
            val model = VersionNetModel(mView.mContext)
            val observable = model.fetchVersion()
            // The stamp is handed to the subscriber and stored only on a successful response.
            // After a failure, the next Wi-Fi connect tries again.
            val versionSubscriber = VersionSubscriber(currentFormatTime)
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(versionSubscriber, Consumer<Throwable> { t ->
                        Logger.logDebug("version check failed " + t.message)
                    })
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Installs the APK at installPath only when the path is non-empty and the signature matches.
     * The version code is not compared here.
     */
    override fun onNetworkLost() {
        try {
            if (!TextUtils.isEmpty(installPath) && matchesInstalledSignature(installPath)) {
                Logger.logDebug("install path $installPath")
                DeviceInfo.installApk(mView.mContext, installPath)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Stores the request stamp first, then keeps and caches the bean. Flag 1 with a non-empty URL
     * starts a download, and flag 0 clears the cached version. Any other flag value only caches
     * the bean. An exception after caching is logged, and the cache write remains.
     */
    open inner class VersionSubscriber(internal var currentFormatTime: String) : Consumer<VersionUpdateBean> {
        override fun accept(bean: VersionUpdateBean) {
            try {
                ReadBookPrefs.putValue(mView.mContext, "share_version_update_request", currentFormatTime)
                val downloadUrl: String
                val flag: Int
                versionUpdate = bean
                if (versionCache != null) {
                    versionCache!!.cacheVersion(bean)
                }
                if (bean != null) {
                    flag = bean.data!!.flag
                    downloadUrl = bean.data!!.url
                    if (flag == 1 && !TextUtils.isEmpty(downloadUrl)) {
                        downloadApk(downloadUrl)
                    } else if (flag == 0 && versionCache != null) {
                        versionCache!!.cacheVersion(null)
                    }
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }

        }
    }

    /**
     * The URL is removed from the in-flight list before anything else, so even if the rest throws,
     * a later download of the same URL is allowed.
     */
    open inner class DownloadSubscriber(internal var apkUrl: String) : Consumer<DownFileBean> {
        override fun accept(file: DownFileBean) {
            try {
                downloadingUrls.remove(apkUrl)
                Logger.logDebug("down file name is " + file.data!!.fileName)
                // Only a result with type 1 re-caches versionUpdate and, while still connected,
                // points installPath at the downloaded file and runs installUpdate.
                if (file != null && file.type == 1 && versionCache != null) {
                    versionCache!!.cacheVersion(versionUpdate)
                    if (isNetworkConnected(mView.mContext) && versionCache != null) {
                        installPath = versionCache!!.getDownloadPath(apkUrl)
                        installUpdate()
                    }
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }

        }
    }

    /**
     * Downloads only over Wi-Fi, writes to external storage and skips URLs already in flight.
     */
    fun downloadApk(apkUrl: String) {
        try {
            if (!NetworkUtils.isWifiConnected(mView.mContext)) {
                Logger.logDebug("update app not wifi,return")
                return
            }
            if (downloadingUrls.contains(apkUrl)) {
                Logger.logDebug("app downloading,return")
                return
            }
            // The URL is added before subscribing, so a repeat call made while the download is
            // still running returns early.
            downloadingUrls.add(apkUrl)
            val downloadModel = DownloadModel(mView.mContext)
            downloadModel.setExternalStorage(true)
            val observable = downloadModel.downloadFile(apkUrl)
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DownloadSubscriber(apkUrl), Consumer<Throwable> { t ->
                        downloadingUrls.remove(apkUrl)
                        Logger.logDebug("download failed " + t.message)
                    })
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Loads the saved column object into AudioCache before the network request, so cached data is
     * available until ColumnsCallback replaces it.
     */
    override fun hideNetworkTip() {
        if (!isNetworkConnected(mView.mContext)) {
            return
        }
        //获取喜马拉雅专辑
        try {
            val albumFile = "xmly_albumid.txt"

            try {
                val albumObj = FileUtil.loadObject(mView.mContext, albumFile)
                if (albumObj != null) {
                    // A file holding some other type throws here. The inner catch handles it, so
                    // the network request below still runs.
                    val albumBean = albumObj as BrowseColumnTypeBean
                    AudioCache.getInstance(mView.mContext).setBrowseColumnType(albumBean)
                    Logger.logDebug("local browseColumnTypeBean bean")
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }

            val columnParams = HashMap<String, String>()
            columnParams.put("scopes", "developer")


            // ColumnsCallback handles a successful reply by saving it back to the same file name.
            CommonRequest.baseGetRequest("http://api.ximalaya.com/openapi-gateway-app/operation/columns",
                    columnParams, ColumnsCallback(albumFile), BrowseColumnTypeRequestCallback())
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    override fun showNetworkTip() {
        try {
            if (!isNetworkConnected(mView.mContext)) {
                return
            }
            val adRepos = AdRepository(mView.mContext)
            // Each ad position result is handed to AdPositionConsumer2, which receives this
            // presenter. Exceptions thrown while subscribing are ignored.
            adRepos.adPositions
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AdPositionConsumer2(this))
        } catch (e: Exception) {
        }

    }

    /**
     * Nothing is released here, and the subscriptions started above are not tracked.
     */
    override fun destroy() {

    }

    private open inner class AdSubscriber:Consumer<AdPositionBean>{
        override fun accept(result: AdPositionBean) {
            // Each emitted position is added to the application-wide instance.
            ReadBookApplication.getInstance().addAdPosit(result)
        }
    }

    /**
     * A non-null result is written to albumFile for the next hideNetworkTip call, then pushed into
     * AudioCache. A null result and all failures are ignored.
     */
    private open inner class ColumnsCallback(internal var albumFile: String):IDataCallBack<BrowseColumnTypeBean>{
        override fun onSuccess(list: BrowseColumnTypeBean?) {
            try {
                if (list != null) {
                    FileUtil.saveObject(mView.mContext, albumFile, list)
                    AudioCache.getInstance(mView.mContext).setBrowseColumnType(list)
                    Logger.logDebug("update audio column")
                }
            } catch (e: Exception) {
            }
        }
        override fun onError(code: Int, message: String?) {}
    }


    private open inner class ColumnsErrorCallback:IDataCallBack<BrowseColumnTypeBean>{
        /**
         * Both the success and the error callback ignore their input.
         */
        override fun onSuccess(t: BrowseColumnTypeBean?) {
        }
        override fun onError(code: Int, message: String?) {
        }
    }

    /**
     * The Java consumers (DownloadAppConsumer, AdPositionConsumer2) reach the presenter's state
     * through these.
     */
    companion object {
        @JvmStatic
        fun getView(presenter: UpdatePresenter): AppVersionView = presenter.mView

        @JvmStatic
        fun getDownFile(presenter: UpdatePresenter): DownFileBean? = presenter.downFile

        @JvmStatic
        fun setDownFile(presenter: UpdatePresenter, downFile: DownFileBean?) {
            presenter.downFile = downFile
        }

        @JvmStatic
        fun setInstallPath(presenter: UpdatePresenter, installPath: String) {
            presenter.installPath = installPath
        }

        @JvmStatic
        fun getDownloadingUrls(presenter: UpdatePresenter): MutableList<String> = presenter.downloadingUrls

        @JvmStatic
        fun runInstallUpdate(presenter: UpdatePresenter) {
            // installUpdate reads installPath, so a caller should set it first through
            // setInstallPath.
            presenter.installUpdate()
        }
    }
}
