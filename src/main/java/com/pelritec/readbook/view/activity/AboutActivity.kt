/*
 * Shows the about screen: initView sets the layout and a white status bar with dark icons, then
 * logs a show event; initData wires the back button and the two link rows to listener objects that
 * each receive this activity. openWebPage turns a page path into a full address and opens it in
 * WebViewActivity. The companion helpers expose the presenter and openWebPage to callers that hold
 * the activity. Each step catches any exception and only logs it, so a missing view leaves that
 * screen part without a handler instead of crashing.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import app.logging.Logger
import app.reader.view.HintView
import app.presenter.LogPresenter
import app.mvp.view.LoadingView
import app.readbook.listener.AboutCloseListener
import app.readbook.listener.AboutPolicyClickListener
import app.readbook.listener.AboutPrivacyClickListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.analytics.umeng.UmengAnalytics as AnalyticsTracker
import com.pelritec.basemvp.impl.BaseActivity

class AboutActivity : BaseActivity<HintView>(), LoadingView {
    override fun initData() {
        initListeners()
    }

    override fun initView() {
        try {
            setContentView(LayoutRes.activity_about)

            statusBarColor = ColorRes.white
            statusBarDarkFont = true

            AnalyticsTracker.getInstance(getAppContext()).trackEvent("about_show")

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun createPresenter(): HintView {
        return LogPresenter()
    }

    /**
     * Needs setContentView from initView to have run first; otherwise findViewById returns null,
     * the call throws, and the error is only logged.
     */
    fun initListeners() {
        try {
            findViewById<ImageView>(ResId.iv_about_back).setOnClickListener(AboutCloseListener(this))
            findViewById<LinearLayout>(ResId.ll_about_service).setOnClickListener(AboutPolicyClickListener(this))
            findViewById<LinearLayout>(ResId.ll_about_privacy).setOnClickListener(AboutPrivacyClickListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The path is appended to the fixed host and passed as the "web_url" extra, which
     * WebViewActivity reads.
     */
    fun openWebPage(path: String) {
        try {
            val intent = Intent(getAppContext(), WebViewActivity::class.java)
            if (path.contentEquals("/p_privacy.html")) {
                intent.putExtra("web_url", "https://h5.readerapp.example/$path")
            } else {
                intent.putExtra("web_url", "https://h5.readerapp.example/$path")
            }
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Returns the activity itself, so intents and the analytics tracker are bound to this activity
     * rather than to the application context.
     */
    override fun getAppContext(): Context {
        return this
    }

    companion object {
        @JvmStatic
        fun getPresenter(activity: AboutActivity) = activity.presenter

        @JvmStatic
        fun callOpenWebPage(activity: AboutActivity, path: String) = activity.openWebPage(path)
    }
}
