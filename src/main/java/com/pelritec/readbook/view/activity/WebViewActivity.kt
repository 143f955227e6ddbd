/*
 * Hosts an in-app WebView that loads a URL passed by intent, titles the screen by matching that
 * URL, and bridges the page to native code for sharing, inviting, lottery playback and login.
 * initData builds the WebView, reads the extras, creates the static handler, loads the page and
 * wires the buttons, in that order. Custom-scheme links from the page reach handleInviteUrl and
 * handleLotteryUrl through the companion accessors; presenter callbacks (showXm, showTitle,
 * showUrl, showDescription) push results back into the page or the share flow. An 8-second
 * progress check on the main looper swaps the page for a network error panel when loading stalls.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.analytics.umeng.UmengAnalytics as EventAnalytics
import app.core.R
import app.config2.GlobalCache
import app.config2.ShareHelper
import app.reader.view.ShareView
import app.presenter.BenefitWheelPresenter
import app.ui.util.AwardDialog
import app.ui.util.ToastUtil
import app.mvp.view.XMView
import app.readbook.listener.WebViewBackKeyListener
import app.readbook.listener.WebViewChromeClient
import app.readbook.listener.WebViewInviteBottomListener
import app.readbook.listener.WebViewInviteBottomWayFourListener
import app.readbook.listener.WebViewInviteBottomWayThreeListener
import app.readbook.listener.WebViewInviteButtonWayOneListener
import app.readbook.listener.WebViewInviteButtonWayTwoListener
import app.readbook.listener.WebViewInviteClickListener
import app.readbook.listener.WebViewInviteCopyListener
import app.readbook.listener.WebViewInviteListener
import app.readbook.listener.WebViewRefreshListener
import app.readbook.listener.WebViewShareClickListener
import app.readbook.listener.WebViewShareListener
import app.readbook.listener.WebViewUrlClient
import app.logging.Logger
import app.logging.NetworkUtils
import app.logging.QrCodeEncoder
import app.logging.ReadBookPrefs

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.XMBean
import com.pelritec.readbook.widget.MHanSeriFontTextView

import java.io.File
import java.lang.ref.WeakReference
import java.net.URLDecoder

/**
 * Implements XMView so BenefitWheelPresenter can call back into the page. The listener classes are
 * built with this activity and reach its private state only through the companion accessors below.
 */
class WebViewActivity : BaseActivity<ShareView>(), XMView {

    private var webView: WebView? = null
    private var url: String? = null
    private var sharePath: String = ""
    /**
     * Platform chosen for the next poster share, compared against the four codes below; the
     * default 0 matches none, so showDescription shares nothing until setShareType or
     * preparePosterShare has stored one.
     */
    private var shareType: Int = 0
    private var shareTypeWechat: Int = 1
    private var shareTypeWechatMoments: Int = 2
    private var shareTypeQq: Int = 3
    private var shareTypeQqZone: Int = 4
    private var webViewClient: WebViewUrlClient = WebViewUrlClient(this)

    /**
     * Set only by the lottery "startPlay" link; showTitle reports a playback result to the page
     * only while this is true, then clears it.
     */
    private var playing: Boolean = false
    /**
     * Latest video load state from showUrl, exposed through getVideoState; starts as "success"
     * until the presenter reports otherwise.
     */
    private var videoState :String = "success"
    /**
     * Session cookie written by syncCookies; filled from the intent extra, from the login result,
     * or from saved preferences when still empty.
     */
    private var cookie: String = ""
    private var webChromeClient: WebViewChromeClient = WebViewChromeClient(this)
    private var keyListener: WebViewBackKeyListener = WebViewBackKeyListener(this)
    private var enKey :String = ""

    override fun initLayout() {
        try {
            setContentView(R.layout.activity_webview)
            mStatusBarColor = R.color.white
            mTranslucentStatusBar = true
        } catch (e: Exception) {

        }
    }

    override fun createPresenter(): ShareView = BenefitWheelPresenter()

    /**
     * initWebView must run first, because loadPageByUrl dereferences webView; handler must exist
     * before loadPageByUrl, which posts the progress check through it.
     */
    override fun initData() {
        initWebView()
        try {
            if (intent != null) {
                url = intent.getStringExtra("web_url")
                if (intent.hasExtra("cookie")) {
                    cookie = intent.getStringExtra("cookie")
                }
                if (intent.hasExtra("enkey")) {
                    enKey = intent.getStringExtra("enkey")
                }
            }
            handler = WebViewHandler(this)
            loadPageByUrl()
            bindClickListeners()
            // QQ sharing is hidden for this build flavor
            if ("zhangshang".contentEquals("zhangshang")) {
                findViewById<LinearLayout>(R.id.ll_share_qq).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_share_qq_zone).visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The WebView is created in code with this activity as its context (getAppContext returns
     * this) and added to ll_webview; if anything here throws, webView stays null and later !! uses
     * fall into their own catch blocks.
     */
    private fun initWebView() {
        try {
            webView = WebView(getAppContext())
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            webView!!.layoutParams = layoutParams
            val webSettings = webView!!.settings
            webSettings.javaScriptEnabled = true
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.defaultTextEncodingName = "utf-8"
            // LOAD_NO_CACHE makes every load hit the network, which is what the 8-second progress
            // check measures.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webView!!.webViewClient = webViewClient
            findViewById<LinearLayout>(R.id.ll_webview).addView(webView)
            webView!!.webChromeClient = webChromeClient
            webView!!.setOnKeyListener(keyListener)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Matches the URL against known pages by substring, first match wins, to set the title and
     * per-page side effects; a null url throws at the !! and is only logged.
     */
    private fun loadPageByUrl() {
        try {
            // With no network the error panel is shown and the method returns before scheduling
            // the progress check, so nothing else happens until the refresh button is used.
            if (!NetworkUtils.isNetworkConnected(getAppContext())) {
                destroy()
                return
            }
            hideNetworkError()
            var titleName = ""
            val url = this.url!!
            if (url.contains("/p_service.html")) {
                titleName = getString(R.string.service)
                EventAnalytics.getInstance(getAppContext()).trackEvent("agreement_show")
            } else if (url.contains("web/web/ruleFriend.html")) {
                titleName = getString(R.string.ruleFriend)
            } else if (url.contains("web/ruleHaidou.html")) {
                titleName = getString(R.string.ruleHaidou)
            } else if (url.contains("web/ruleShopping.html")) {
                titleName = getString(R.string.ruleShopping)
            } else if (url.contains("web/ruleSignIn.html")) {
                titleName = getString(R.string.ruleSignIn)
            } else if (url.contains("web/inviteFriends.html")) {
                titleName = getString(R.string.inviteFriends)
                showInviteShare()
            } else if (url.contains("web/rotate.html")) {
                titleName = getString(R.string.rotate)
                presenter.openPage(this)
                // Cookies are written before loadUrl below so the first page request already
                // carries the session.
                syncCookies(url)
                EventAnalytics.getInstance(getAppContext()).trackEvent("wheel_show")
            }else if (url.contains("/p_privacy.html")) {
                titleName = getString(R.string.privacy)
                EventAnalytics.getInstance(getAppContext()).trackEvent("private_show")
            }  else if (url.startsWith("https://www.baidu.com/s?wd=")) {
                titleName = url.replace("https://www.baidu.com/s?wd=", "")
            } else if (url.startsWith("http://www.novelstore.example/?fr=partnerwap")) {
                titleName = getString(R.string.pay_charge)
                presenter.hideTipsPanel()
            }
            findViewById<MHanSeriFontTextView>(R.id.tv_webview_name).text = titleName
            // The partner pay URL is never loaded into the WebView; only the title and
            // hideTipsPanel apply to it.
            if (!url.startsWith("http://www.novelstore.example/?fr=partnerwap")) {
                webView!!.loadUrl(url)
            }
            // Fires MSG_PROGRESS_CHECK 8000 ms later; WebViewHandler shows the network error if
            // progress is still below 100 then.
            handler?.sendEmptyMessageDelayed(MSG_PROGRESS_CHECK, 8000)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun hideNetworkError() {
        try {
            findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.GONE
            findViewById<View>(R.id.view_record_split).visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the invite share panel with a QR code for the download page, built with the launcher
     * bitmap, and syncs cookies before loadPageByUrl loads the invite page.
     */
    private fun showInviteShare() {
        try {
            EventAnalytics.getInstance(getAppContext()).trackEvent("invite_show")
            val inviteShare = findViewById<LinearLayout>(R.id.ll_webview_share)
            inviteShare.visibility = View.VISIBLE
            val launcherIcon = resources.getDrawable(R.drawable.ic_launcher) as BitmapDrawable
            val launcher = launcherIcon.bitmap
            val qrCode = QrCodeEncoder.encodeQrCode("https://h5.bookapp.example/web/downLoad.html", launcher)
            findViewById<ImageView>(R.id.iv_share_code).setImageBitmap(qrCode)
            val imgPath = ReadBookPrefs.getString(getAppContext(), "share_img_path", "")
            // sharePath is replaced only when a saved image path exists on disk; otherwise it
            // keeps its current value, initially empty.
            if (imgPath != null && !TextUtils.isEmpty(imgPath) && File(imgPath).exists()) {
                sharePath = imgPath
            }
            syncCookies(url!!)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Each share or invite row gets its own listener class built with this activity; the network
     * error refresh button gets WebViewRefreshListener.
     */
    private fun bindClickListeners() {
        try {
            findViewById<LinearLayout>(R.id.ll_web_back).setOnClickListener(WebViewShareClickListener(this))
            findViewById<LinearLayout>(R.id.ll_share_wechat_quan).setOnClickListener(WebViewInviteBottomListener(this))
            findViewById<LinearLayout>(R.id.ll_share_wechat).setOnClickListener(WebViewInviteListener(this))
            findViewById<LinearLayout>(R.id.ll_share_qq).setOnClickListener(WebViewInviteBottomWayThreeListener(this))
            findViewById<LinearLayout>(R.id.ll_share_qq_zone).setOnClickListener(WebViewInviteBottomWayFourListener(this))
            findViewById<LinearLayout>(R.id.ll_share_wechat_quan_invite).setOnClickListener(WebViewInviteButtonWayTwoListener(this))
            findViewById<LinearLayout>(R.id.ll_share_wechat_invite).setOnClickListener(WebViewInviteButtonWayOneListener(this))
            findViewById<LinearLayout>(R.id.ll_share_qq_invite).setOnClickListener(WebViewInviteClickListener(this))
            findViewById<LinearLayout>(R.id.ll_share_qq_zone_invite).setOnClickListener(WebViewInviteCopyListener(this))
            findViewById<TextView>(R.id.tv_invite_cancel).setOnClickListener(WebViewShareListener(this))
            findViewById<TextView>(R.id.tv_network_error_refresh).setOnClickListener(WebViewRefreshListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun hideXm() {
        goToLogin()
    }

    /**
     * Request code 7 is matched in onActivityResult, which reloads the page on result 8 and
     * finishes on anything else.
     */
    private fun goToLogin() {
        try {
            startActivityForResult(Intent(getAppContext(), LoginActivity::class.java), 7)
        } catch (e: Exception) {
        }
    }

    /**
     * Called with a generated poster path: hides the poster frame and shares the image to the
     * platform stored in shareType.
     */
    override fun showDescription(path: String) {
        try {
            findViewById<FrameLayout>(R.id.fl_share_haibao).visibility = View.GONE
            sharePath = path
            shareToPlatform(shareType, sharePath)
        } catch (e: Exception) {
        }
    }

    /**
     * Maps the four codes to ShareHelper calls; any other code, including the default 0, does
     * nothing.
     */
    private fun shareToPlatform(type: Int, path: String) {
        try {
            if (type == shareTypeWechat) {
                ShareHelper.getInstance().shareImage(this, path)
            } else if (type == shareTypeWechatMoments) {
                ShareHelper.getInstance().shareImageCard(this, path)
            } else if (type == shareTypeQq) {
                ShareHelper.getInstance().showImageDialog(getAppContext(), path)
            } else if (type == shareTypeQqZone) {
                ShareHelper.getInstance().showImageDialogWithCover(getAppContext(), path)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads xmBean.data as a URL; a null webView throws at !! and is only logged.
     */
    override fun showXm(xmBean: XMBean) {
        try {
            webView!!.loadUrl(xmBean.data)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Returns early unless a lottery play was started, so results arriving without a "startPlay"
     * are dropped.
     */
    override fun showTitle(type :String) {
        try {
            if(!playing) {
                playing = false
                return
            }
            Logger.logDebug("playBack $type")
            // The type is inlined into a JavaScript call, e.g. "fail" becomes
            // javascript:playBack('fail'); the page must define playBack.
            webView!!.loadUrl("javascript:playBack('$type')")
            if (type == "fail") {
                AwardDialog().show(getAppContext())
            }
            playing = false
        } catch (e:Exception){
            Logger.logError(e)
        }
    }

    /**
     * Stores the state for getVideoState and forwards it to the page's videoLoadBack, e.g.
     * "success" runs javascript:videoLoadBack('success').
     */
    override fun showUrl(type :String) {
        try {
            videoState = type
            Logger.logDebug("videoLoadBack $type")
            webView?.loadUrl("javascript:videoLoadBack('$type')")
        } catch (e:Exception) {
            Logger.logError(e)
        }
    }

    private fun handleLotteryUrl(decodeUrl: String) {
        try {
            val url = decodeUrl.replace("lotterypage://", "")
            if (url == "startPlay") {
                Logger.logDebug("startPlay")
                playing = true
                if (presenter.isPanelVisible()) {
                    presenter.onBackPressed()
                } else {
                    presenter.showTipsPanel()
                }
            } else if (url.contains("toast")) {
                // The message is everything after "msg="; for "toast?msg=hi%20there", indexOf
                // gives 6, plus 4 is 10, so "hi%20there" decodes to "hi there".
                val msgIndex = url.indexOf("msg=") + 4
                val msg = url.substring(msgIndex)
                val content = URLDecoder.decode(msg, "utf-8")
                val noLogin = getAppContext().getString(R.string.login)
                // A message containing the R.string.login text opens the login screen instead of a
                // toast.
                if (content.contains(noLogin)) {
                    goToLogin()
                } else {
                    ToastUtil.showToast(getAppContext(), content, 0)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun handleInviteUrl(decodeUrl: String) {
        try {
            val url = decodeUrl.replace("invitepage://", "")
            if (url == "myFriend") {
                startActivity(Intent(getAppContext(), FriendActivity::class.java))
                presenter.showToast("myfriend_click")
            } else if (url == "withdraw") {
                startActivity(Intent(getAppContext(), TreasureActivity::class.java))
                presenter.showToast("myfriend_withdraw_click")
            } else if (url == "share") {
                // The share dialog replaces the invite share panel, so only one of the two is
                // visible.
                findViewById<LinearLayout>(R.id.ll_invite_share_dialog).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_webview_share).visibility = View.GONE
                presenter.showToast("myfriend_invite_click")
            } else if (url.contains("toast")) {
                val msgIndex = url.indexOf("msg=") + 4
                val msg = url.substring(msgIndex)
                ToastUtil.showToast(getAppContext(), URLDecoder.decode(msg, "utf-8"), 0)
            } else if (url.contains("login")) {
                goToLogin()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Updates the title from a Baidu result URL's word parameter, decoding the URL first so the
     * title is readable.
     */
    private fun setTitleFromBaiduUrl(decodeUrl: String) {
        if (decodeUrl.startsWith("https://www.baidu.com/") || decodeUrl.startsWith("https://m.baidu.com/")) {
            try {
                val urlDecoder = URLDecoder.decode(decodeUrl, "UTF-8")
                val startIndex = urlDecoder.indexOf("word=")
                if (startIndex > 0) {
                    val endIndex = urlDecoder.indexOf("&")
                    val title = urlDecoder.substring(startIndex + 5, endIndex)
                    if (!TextUtils.isEmpty(title)) {
                        findViewById<MHanSeriFontTextView>(R.id.tv_webview_name).text = title
                    }
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    /**
     * Only request 7 from goToLogin is handled; result 8 marks a successful login.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                7 ->
                    if (resultCode != 8) {
                        // Any result other than 8, including a cancelled login, closes this
                        // screen.
                        finish()
                    } else {
                        if (data != null && data.hasExtra("cookie")) {
                            this.cookie = data.getStringExtra("cookie")
                        }
                        if (url != null) {
                            // The new cookie is synced before the reload so the page sees the
                            // logged-in session; needRefreshMy is set in GlobalCache for other
                            // screens to read.
                            syncCookies(url as String)
                            webView!!.loadUrl(url as String)
                            GlobalCache.getInstance().put("needRefreshMy", true)
                        }
                    }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Back first walks the WebView history and closes the screen only when there is none; if
     * webView is null the exception returns false and the system handles the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                return if (webView!!.canGoBack()) {
                    webView!!.goBack()
                    true
                } else {
                    closeWebView()
                    true
                }
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }

    /**
     * Clears every cookie in the shared CookieManager, then sets only the session cookie for this
     * URL; e.g. "PHPSESSID=abc" is stored as "PHPSESSID=abc;path=/;".
     */
    private fun syncCookies(url :String) {
        try {
            if (TextUtils.isEmpty(cookie)) {
                // Falls back to the "share_phpssid" preference when no cookie came from the intent
                // or login result.
                cookie = ReadBookPrefs.getString(getAppContext(), "share_phpssid", "")!!
            }
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeSessionCookie()// 移除
            cookieManager.removeAllCookie()
            // API 21 and later clear session cookies and flush; older versions sync through
            // CookieSyncManager.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null)
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url,cookie + ";path=/;")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Finishes the activity after destroying the WebView; the lottery page also reports result 18
     * to the caller.
     */
    private fun closeWebView() {
        try {
            val urlPath = url!!
            if (urlPath.contains("web/rotate.html")) {
                setResult(18)
            }
            if (webView != null) {
                webView!!.removeAllViews()
                webView!!.destroy()
                // Setting webView to null lets the pending progress check in WebViewHandler skip
                // this activity.
                webView = null
            }
            finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Shows the network error panel and the no-network title; loadPageByUrl and the progress check
     * both call it.
     */
    override fun destroy() {
        try {
            findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.VISIBLE
            findViewById<View>(R.id.view_record_split).visibility = View.VISIBLE
            findViewById<MHanSeriFontTextView>(R.id.tv_webview_name).text = getString(R.string.not_network)
        } catch (e: Exception) {
        }
    }

    override fun getAppContext(): Context = this

    companion object {
        /**
         * The companion functions let code outside this class reach private members and methods of
         * a given activity instance.
         */
        @JvmStatic
        fun getPresenter(activity: WebViewActivity) = activity.presenter

        @JvmStatic
        fun getPresenterStatic(activity: WebViewActivity) = activity.presenter

        /**
         * Returns the progress-check message code, so other classes can post or remove the same
         * message.
         */
        @JvmStatic
        fun getMsgProgressCheck() = MSG_PROGRESS_CHECK

        @JvmStatic
        fun getWebView(activity: WebViewActivity) = activity.webView

        @JvmStatic
        fun getUrlStatic(activity: WebViewActivity) = activity.url

        @JvmStatic
        fun getVideoState(activity: WebViewActivity) = activity.videoState

        @JvmStatic
        fun getSharePath(activity: WebViewActivity) = activity.sharePath

        @JvmStatic
        fun setShareType(activity: WebViewActivity, type: Int) {
            activity.shareType = type
        }

        /**
         * Stores the platform code just as setShareType does; showDescription uses it once the
         * poster path arrives.
         */
        @JvmStatic
        fun preparePosterShare(activity: WebViewActivity, type: Int) {
            activity.shareType = type
        }

        @JvmStatic
        fun getShareTypeWechat(activity: WebViewActivity) = activity.shareTypeWechat

        @JvmStatic
        fun getShareTypeWechatMoments(activity: WebViewActivity) = activity.shareTypeWechatMoments

        @JvmStatic
        fun getShareTypeQq(activity: WebViewActivity) = activity.shareTypeQq

        @JvmStatic
        fun getShareTypeQqZone(activity: WebViewActivity) = activity.shareTypeQqZone

        @JvmStatic
        fun shareToPlatform(activity: WebViewActivity, type: Int, path: String) = activity.shareToPlatform(type, path)

        @JvmStatic
        fun shareToPlatformStatic(activity: WebViewActivity, type: Int, path: String) = activity.shareToPlatform(type, path)

        @JvmStatic
        fun closeWebView(activity: WebViewActivity) = activity.closeWebView()

        @JvmStatic
        fun hideNetworkError(activity: WebViewActivity) = activity.hideNetworkError()

        @JvmStatic
        fun loadPage(activity: WebViewActivity) = activity.loadPageByUrl()

        @JvmStatic
        fun handleInviteUrlStatic(activity: WebViewActivity, url: String) = activity.handleInviteUrl(url)

        @JvmStatic
        fun handleLotteryUrlStatic(activity: WebViewActivity, url: String) = activity.handleLotteryUrl(url)

        @JvmStatic
        fun setTitleStatic(activity: WebViewActivity, url: String) = activity.setTitleFromBaiduUrl(url)

        /**
         * Holds only a weak reference, so a queued message cannot keep a finished activity alive;
         * each new WebViewHandler replaces it.
         */
        var activityRef: WeakReference<WebViewActivity>? = null
        /**
         * Shared across instances; initData replaces it on each launch, and loadPageByUrl posts
         * through it.
         */
        @JvmStatic
        var handler: WebViewHandler? = null

        /**
         * Message codes handled by WebViewHandler: 20 is the delayed load check, 10 starts poster
         * generation.
         */
        var MSG_PROGRESS_CHECK = 20
        var MSG_SHARE_POSTER = 10
        /**
         * Runs on the main looper, so handleMessage can touch the views directly.
         */
        class WebViewHandler(activity: WebViewActivity) : Handler(Looper.getMainLooper()) {

            init {
                activityRef = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    // If the activity has been collected, the message is ignored.
                    val activity = activityRef?.get()?:return
                    val what = msg.what
                    if (what == MSG_SHARE_POSTER) {
                        ToastUtil.showToast(activity, "正在生成分享海报", 0)
                        // Poster generation hands the poster frame to the presenter, which later
                        // calls showDescription with the image path.
                        activity.presenter.setTopView(activity.findViewById<FrameLayout>(R.id.fl_share_haibao))
                    } else if(what == MSG_PROGRESS_CHECK && activity.webView != null) {
                        // Page still loading after the delay: show the network error
                        if (activity.webView!!.progress < 100) {
                            // Progress is a percentage, so anything below 100 after 8 seconds
                            // counts as a failed load and shows the error panel.
                            activity.destroy()
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
    }

}
