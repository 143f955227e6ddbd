/*
 * Runs the launch screen: it may hand off to SplashActivity, waits on a timer, then shows a
 * privacy dialog or opens MainActivity. initData posts delayed messages to the companion's static
 * SplashHandler. The handler reaches the activity through a weak reference and calls
 * checkPolicyAndProceed or openMainActivity. The flags firstLaunch and privacyAgreed are read from
 * ReadBookPrefs in initData and choose every later branch, so they are set before any message is
 * posted. The privacy dialog is inflated lazily from a ViewStub, and its buttons and link spans
 * are handled by listener objects that receive this activity.
 */
package com.pelritec.readbook.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.analytics.umeng.UmengAnalytics
import app.readbook.ad.splash.SplashAd
import app.config2.AdConfig
import app.config2.EventTracker
import app.reader.view.PageTurnView
import app.presenter.PreferencePresenter
import app.mvp.view.SimpleView as CategoryPresenter
import app.readbook.listener.ComeAdCallback
import app.readbook.listener.ComePrivacySpan
import app.readbook.listener.ComeRefreshListener
import app.readbook.listener.ComeServiceSpan
import app.readbook.listener.ComeShareClickListener
import app.readbook.listener.ComeStyleSelectListener
import app.ui.popup.PreferencePopup
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.logging.CommonUtils
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.logging.StatusBarConfig
import com.pelritec.basemvp.impl.BaseActivity
import java.lang.ref.WeakReference

class ComeActivity : BaseActivity<PageTurnView>(), CategoryPresenter {

    var splashAd: SplashAd? = null
    /**
     * Set false in onPause and true at the end of onResume, so onResume calls resumeSplashTimer
     * only when no onPause ran since the previous resume; on the first resume it is still false.
     */
    var resumed = false
    /** 是否第一次启动(偏好页) */
    var firstLaunch = false
    /**
     * Loaded once in initData from the share_xiryi_ok preference with default false; no code in
     * this class writes it afterwards.
     */
    var privacyAgreed = false
    /**
     * Assigned only on the ad path in initData and otherwise stays null; getAdTracker returns it
     * as is.
     */
    var adTracker: EventTracker? = null

    // ---- 协议弹窗视图 ----
    var xieyiLayout: LinearLayout? = null
    /**
     * Stays null until inflateXieyiView runs; it is hidden when the user accepts or when
     * MainActivity is opened.
     */
    var xieyiContainer: LinearLayout? = null
    var xieyiDescView: TextView? = null
    var xieyiRejectView: TextView? = null
    var xieyiOkView: TextView? = null

    /**
     * Field initializers run at construction, so each listener is handed this instance once and
     * reused for the popup and both policy links.
     */
    val popupListener = ComeStyleSelectListener(this)
    val privacySpan = ComeServiceSpan(this)
    val userAgreementSpan = ComePrivacySpan(this)
    val splashAdListener = ComeAdCallback(this)

    override fun createPresenter(): PageTurnView = PreferencePresenter()

    override fun initView() {
        try {
            // requestWindowFeature must run before setContentView or Android throws; the catch
            // only logs such a failure.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setContentView(LayoutRes.activity_come)
            UmengAnalytics.getInstance(getAppContext()).trackEvent("landing_show")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initData() {
        try {
            Logger.logDebug("isTaskRoot $isTaskRoot")
            // When the launcher starts this activity while a task already exists, it is not the
            // task root. It then finishes without a second splash, first starting SplashActivity
            // only if AdConfig reports ads enabled.
            if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                val action = intent.action
                if (action != null && action.contentEquals(Intent.ACTION_MAIN)) {
                    if (AdConfig.getInstance().isEnabled()) {
                        val intent = Intent(this, SplashActivity::class.java)
                        // CLEAR_TOP removes activities above an existing SplashActivity in the
                        // task instead of stacking another copy on top.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }
                    finish()
                    return
                }
            }
        } catch (e: Exception) {
        }

        try {
            // Constructing the handler also overwrites the static activityRef with this instance,
            // which handleMessage and onDestroy rely on.
            splashHandler = SplashHandler(this)
            firstLaunch = isFirstLaunch()
            // Read before any message is posted, because checkPolicyAndProceed branches on this
            // flag.
            privacyAgreed = ReadBookPrefs.getBoolean2(getAppContext(), "share_xiryi_ok", false)

            if (firstLaunch) {
                splashHandler?.sendEmptyMessageDelayed(splashWhat, 3000L)
                return
            }
            if ("demoflavor".contentEquals("demoflavor")) {
                splashHandler?.sendEmptyMessageDelayed(splashWhat, 3000L)
                return
            }

            // The ad draws into fl_splash_ad, which is made visible first; splashAdListener
            // receives the ad's callbacks.
            findViewById<FrameLayout>(ResId.fl_splash_ad).visibility = View.VISIBLE
            splashAd = SplashAd()
            splashAd?.setAdListener(splashAdListener)
            splashAd?.show(this, findViewById(ResId.fl_splash_ad))

            adTracker = EventTracker.getInstance(getAppContext())
            adTracker!!.trackEvent("ad_request_open_screen")
            // After 5000 ms the adTimeoutWhat message reaches SplashHandler, which opens
            // MainActivity if privacyAgreed is true and otherwise runs checkPolicyAndProceed.
            splashHandler?.sendEmptyMessageDelayed(adTimeoutWhat, 5000L)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** 开屏倒计时到后检查是否已同意隐私 */
    fun checkPolicyAndProceed() {
        try {
            // Trace: firstLaunch true and privacyAgreed false shows the dialog, sets the dialog
            // status bar and stops. With firstLaunch false and privacyAgreed false, it shows the
            // dialog and asks for permissions on API 23 and up. With firstLaunch false and
            // privacyAgreed true, it opens MainActivity directly.
            if (!privacyAgreed) {
                // inflateXieyiView must come first because it assigns xieyiDescView, which
                // setupPolicyText writes into; in the reverse order the text has no target.
                inflateXieyiView()
                setupPolicyText()
                UmengAnalytics.getInstance(getAppContext()).trackEvent("welcome_show")
            }
            if (firstLaunch) {
                applyXieyiStatusBar()
                UmengAnalytics.getInstance(getAppContext()).trackEvent("preference_show")
                return
            }
            if (!privacyAgreed) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStartupPermissions()
                }
                return
            }
            if (!privacyAgreed) return
            openMainActivity()
            // If the dialog was never inflated, xieyiContainer is null and the safe call does
            // nothing.
            xieyiContainer?.visibility = View.GONE
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun requestStartupPermissions() {
        try {
            // Only permissions not yet granted are collected. If all three are granted, nothing is
            // requested and onRequestPermissionsResult is not called.
            val perms = mutableListOf<String>()
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                perms.add(Manifest.permission.READ_PHONE_STATE)
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                perms.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (perms.size != 0) {
                // Request code 1024 is the one onRequestPermissionsResult matches; it does not
                // inspect which permissions were granted.
                requestPermissions(perms.toTypedArray(), 1024)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun onPrivacyAccepted() {
        try {
            // On first launch the user stays here with a white status bar and the permission
            // request. onRequestPermissionsResult will not open MainActivity then, since
            // firstLaunch is true. Otherwise MainActivity opens immediately.
            xieyiContainer?.visibility = View.GONE
            if (firstLaunch) {
                applyWhiteStatusBar()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStartupPermissions()
                }
            } else {
                openMainActivity()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Counterpart of applyXieyiStatusBar: this one uses the white drawable with setStatusBarMode
     * true, and the other uses the dialog drawable with false.
     */
    fun applyWhiteStatusBar() {
        try {
            val config = StatusBarConfig.create(this)
            config.setStatusBarDrawable(resources.getDrawable(ResDrawable.shape_rectangle_white))
            config.apply()
            CommonUtils.setStatusBarMode(this, true)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a returning user who has already agreed moves on to MainActivity here. On first
        // launch, or before agreement, the screen stays as it is, whatever was granted.
        if (requestCode == 1024) {
            try {
                if (!firstLaunch && privacyAgreed) {
                    openMainActivity()
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumed) resumeSplashTimer()
        resumed = true
    }

    fun setupPolicyText() {
        try {
            val builder = SpannableStringBuilder()
            val text = getString(StringRes.xieyi_des)
            builder.append(text)
            // The spans assume fixed link lengths: 10 characters after the first 《 get
            // privacySpan, and 12 characters after the last 《 get userAgreementSpan. Changing the
            // xieyi_des string therefore means changing these counts. A span reaching past the
            // text end throws, and the catch then leaves the description unset.
            val i1 = text.indexOf("《")
            builder.setSpan(privacySpan, i1 + 1, i1 + 1 + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val i2 = text.lastIndexOf("《")
            builder.setSpan(userAgreementSpan, i2 + 1, i2 + 1 + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what lets the clickable spans receive taps.
            xieyiDescView?.movementMethod = LinkMovementMethod.getInstance()
            xieyiDescView?.setText(builder, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
        }
    }

    fun inflateXieyiView() {
        try {
            // Inflation happens once: a ViewStub removes itself when inflated, so a second lookup
            // of the stub would return null.
            if (xieyiLayout != null) return
            val stub = findViewById<ViewStub>(ResId.view_stub_xieyi)
            xieyiLayout = stub.inflate() as LinearLayout
            xieyiContainer = xieyiLayout?.findViewById(ResId.ll_come_xieyi)
            xieyiDescView = xieyiLayout?.findViewById(ResId.tv_come_xieyi_des)
            xieyiRejectView = xieyiLayout?.findViewById(ResId.tv_come_xieyi_not)
            xieyiOkView = xieyiLayout?.findViewById(ResId.tv_come_xieyi_ok)
            xieyiRejectView!!.setOnClickListener(ComeRefreshListener(this))
            xieyiOkView!!.setOnClickListener(ComeShareClickListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun applyXieyiStatusBar() {
        try {
            val config = StatusBarConfig.create(this)
            config.setStatusBarDrawable(resources.getDrawable(ResDrawable.shape_rectangle_xieyi))
            config.apply()
            CommonUtils.setStatusBarMode(this, false)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Defaults to true when share_first_come was never written; openMainWithPager is where this
     * class writes it false.
     */
    fun isFirstLaunch(): Boolean = ReadBookPrefs.getBoolean2(getAppContext(), "share_first_come", true)

    fun resumeSplashTimer() {
        try {
            // From onResume this runs only when resumed is already true. It then re-sends
            // splashWhat at once, so checkPolicyAndProceed runs again.
            if (!resumed) {
                resumed = true
                return
            }
            splashHandler?.sendEmptyMessage(splashWhat)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openMainActivity() {
        try {
            findViewById<FrameLayout>(ResId.ll_come_img).visibility = View.GONE
            val mainIntent = Intent(getAppContext(), MainActivity::class.java)
            // pager_index is 0 here; openMainWithPager sends 1 plus the caller's ma_pager_index.
            mainIntent.putExtra("pager_index", 0)
            startActivity(mainIntent)
            finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openMainWithPager(pagerIndex: Int) {
        try {
            findViewById<FrameLayout>(ResId.ll_come_img).visibility = View.GONE
            // Clearing share_first_come here is what makes isFirstLaunch return false on later
            // starts.
            ReadBookPrefs.putBoolean(getAppContext(), "share_first_come", false)
            val mainIntent = Intent(getAppContext(), MainActivity::class.java)
            mainIntent.putExtra("pager_index", 1)
            mainIntent.putExtra("ma_pager_index", pagerIndex)
            startActivity(mainIntent)
            finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun showPrivacyPopup() {
        // Shows PreferencePopup centred over the decor view only when firstLaunch is true, with
        // popupListener as its read-preference listener; otherwise it does nothing.
        if (firstLaunch) {
            val popup = PreferencePopup(this)
            popup.setReadPrefListener(popupListener)
            popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
            findViewById<FrameLayout>(ResId.ll_come_img).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<FrameLayout>(ResId.fl_splash_ad)?.removeAllViews()
            splashAd?.destroy()
            // The static handler is cleared only if activityRef still points at this instance, so
            // a newer ComeActivity's handler keeps running.
            if (splashHandler != null && activityRef?.get() === this) {
                splashHandler?.removeCallbacksAndMessages(null)
                splashHandler = null
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun getAppContext(): Context = this

    fun openWebPage(url: String?) {
        try {
            val intent = Intent(getAppContext(), WebViewActivity::class.java)
            // A null url throws at the !! and is only logged, so no page opens. Otherwise the path
            // is appended to a fixed host and passed to WebViewActivity as web_url.
            if (url!!.contentEquals("/p_privacy.html")) {
                intent.putExtra("web_url", "https://h5.readapp.example/$url")
            } else {
                intent.putExtra("web_url", "https://h5.readapp.example/$url")
            }
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    companion object {
        @JvmStatic
        fun getPresenter(activity: ComeActivity) = activity.presenter

        @JvmStatic
        fun getSplashHandler() = splashHandler

        @JvmStatic
        fun getAdTimeoutWhat() = adTimeoutWhat

        @JvmStatic
        fun getAdTracker(activity: ComeActivity) = activity.adTracker

        @JvmStatic
        fun getXieyiContainer(activity: ComeActivity) = activity.xieyiContainer

        @JvmStatic
        fun isPrivacyAgreed(activity: ComeActivity) = activity.privacyAgreed

        @JvmStatic
        fun handleResume(activity: ComeActivity) = activity.resumeSplashTimer()

        @JvmStatic
        fun launchMain(activity: ComeActivity) = activity.openMainActivity()

        @JvmStatic
        fun onSplashDelayElapsed(activity: ComeActivity) = activity.checkPolicyAndProceed()

        @JvmStatic
        fun notifyPrivacyAccepted(activity: ComeActivity) = activity.onPrivacyAccepted()

        @JvmStatic
        fun displayPrivacyPopup(activity: ComeActivity) = activity.showPrivacyPopup()

        @JvmStatic
        fun openMainWithPagerFrom(activity: ComeActivity, pagerIndex: Int) = activity.openMainWithPager(pagerIndex)

        @JvmStatic
        fun openWebPageFrom(activity: ComeActivity, url: String) = activity.openWebPage(url)

        /**
         * These are static and shared by all instances; each new SplashHandler replaces
         * activityRef with its own activity.
         */
        private var activityRef: WeakReference<ComeActivity>? = null
        private var splashHandler: SplashHandler? = null
        /**
         * The codes 10 and 20 only need to differ, so that handleMessage can tell the splash delay
         * from the ad timeout.
         */
        private var splashWhat = 10
        private var adTimeoutWhat = 20

        /** Handles the splash delay and the splash ad timeout for the current activity. */
        class SplashHandler(activity: ComeActivity) : Handler() {
            /**
             * The handler keeps only a weak reference, so a queued message does not keep a
             * finished activity alive.
             */
            init {
                activityRef = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    when (msg.what) {
                        // splashWhat dereferences with !!, so a collected activity throws and is
                        // only logged, while adTimeoutWhat returns quietly.
                        splashWhat -> activityRef!!.get()!!.checkPolicyAndProceed()
                        adTimeoutWhat -> {
                            val activity = activityRef!!.get() ?: return
                            if (activity.privacyAgreed) {
                                activity.openMainActivity()
                            } else {
                                activity.checkPolicyAndProceed()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
    }
}
