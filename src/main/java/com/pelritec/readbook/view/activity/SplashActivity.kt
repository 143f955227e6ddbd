/*
 * Splash screen that attaches an ad to a FrameLayout and closes itself after three seconds unless
 * the presenter reports an ad first. The timer is a delayed message on a companion-level
 * SplashHandler. The handler finds the activity through the companion weak reference, which each
 * new SplashHandler overwrites. A received ad cancels the timer; a failed ad cancels it and closes
 * at once. Both the timer and the failure path call presenter.onPageShown before finish.
 */
package com.pelritec.readbook.view.activity

import android.os.Handler
import android.os.Message
import android.widget.FrameLayout
import app.reader.view.AdContainerView
import app.presenter.AdPresenter
import app.mvp.view.AdView2
import app.res.LayoutRes
import app.res.ResId
import app.logging.Logger
import com.pelritec.basemvp.impl.BaseActivity
import java.lang.ref.WeakReference

class SplashActivity : BaseActivity<AdContainerView>(), AdView2 {

    /**
     * Constructing one replaces the shared companion activityRef, so a timer message always acts
     * on the most recently created splash instance.
     */
    class SplashHandler(activity: SplashActivity) : Handler() {

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            try {
                if (msg.what != SplashActivity.skipMessageId) {

                    return
                }

                // If that activity has been garbage collected, get() returns null and !! throws;
                // the catch logs it and nothing is finished.
                val splashActivity = SplashActivity.activityRef!!.get()!!

                splashActivity.presenter.onPageShown()

                SplashActivity.activityRef!!.get()!!.finish()
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    override fun initData() {
        try {
            handler = SplashHandler(this)

            val splashLayout = findViewById<FrameLayout>(ResId.fl_splash_ad_common)

            presenter.attachAd(this, splashLayout)

            // 发送第一条消息到消息队列，延迟3秒
            handler!!.sendEmptyMessageDelayed(SplashActivity.skipMessageId, 3 * 1000L)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initLayout() {
        setContentView(LayoutRes.activity_splash)
    }

    override fun createPresenter(): AdContainerView {
        return AdPresenter()
    }

    override fun onDestroy() {
        // The handler is shared; a newer instance's timer is left alone.
        if (SplashActivity.activityRef?.get() === this) {
            handler?.removeMessages(SplashActivity.skipMessageId)
        }
        super.onDestroy()
    }

    /**
     * This only stops the timer; this method does not call finish, so the screen stays open.
     */
    override fun onReceiveAd() {
        try {
            if (handler != null) {
                handler!!.removeMessages(SplashActivity.skipMessageId)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onAdFailed() {
        try {
            if (handler != null) {
                handler!!.removeMessages(SplashActivity.skipMessageId)
            }

            presenter.onPageShown()

            finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    companion object {

        /**
         * The what-code of the three-second timer message; the handler ignores messages with any
         * other code.
         */
        var skipMessageId = 10

        var handler: SplashHandler? = null

        var activityRef: WeakReference<SplashActivity>? = null

        fun getPresenter(activity: SplashActivity): AdContainerView {
            return activity.presenter
        }
    }
}
