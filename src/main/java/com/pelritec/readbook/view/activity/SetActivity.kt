/*
 * Settings screen that shows or hides the logout row based on the intent extra "islogin", fills
 * the cache and version labels from the presenter, and attaches one listener object to each
 * clickable row. The companion exposes the presenter and isLogin, so code holding only the
 * activity can read them. Presenter results come back through VersionUpdateView. dismissUpdate
 * wipes the stored session values and closes the screen with result code 12. showVersionUpdate
 * either reveals the update panel or shows a toast, and showUpdateMessage shows any text as a
 * toast.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.analytics.umeng.UmengAnalytics
import app.config2.GlobalCache
import app.ui.util.ToastUtil
import app.reader.view.BookDetailView
import app.presenter.SettingsPresenter2
import app.mvp.view.VersionUpdateView
import app.readbook.listener.SetVersionUpdateCloseListener
import app.readbook.listener.SettingsAboutClickListener
import app.readbook.listener.SettingsAccountSafeClickListener
import app.readbook.listener.SettingsBackClickListener
import app.readbook.listener.SettingsClearCacheClickListener
import app.readbook.listener.SettingsLogoutClickListener
import app.readbook.listener.SettingsPrefClickListener
import app.readbook.listener.SettingsUserInfoClickListener
import app.readbook.listener.SetupHideUpdateListener
import app.readbook.listener.SetupUpdateClickListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import app.logging.AppConstants
import app.logging.Logger
import app.logging.ReadBookPrefs
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.VersionUpdateBean

class SetActivity : BaseActivity<BookDetailView>(), VersionUpdateView {

    /**
     * Set once in initData from the launching intent; it stays false when the extra is absent.
     */
    var isLogin = false

    override fun initData() {
        try {
            isLogin = intent.getBooleanExtra("islogin", false)

            if (isLogin) {
                findViewById<TextView>(ResId.tv_set_logout).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ResId.tv_set_logout).visibility = View.GONE
            }

            // The cache label shows whatever presenter.getAuthorName() returns.
            findViewById<TextView>(ResId.tv_set_app_cache).text = presenter.getAuthorName()

            // current_version is a format string; its argument is the value of
            // presenter.getCoverUrl().
            findViewById<TextView>(ResId.tv_set_current_version).text = getString(StringRes.current_version, presenter.getCoverUrl())

            // Listeners are bound after the labels are filled, and bindClickListeners swallows its
            // own failures, so a problem there does not stop the preference row from being hidden
            // below.
            bindClickListeners()

            // Both sides are the same literal, so this branch runs on every launch and the
            // preference row and its divider are always gone.
            if ("zhangshang".contentEquals("zhangshang")) {
                //移除偏好设置功能
                findViewById<LinearLayout>(ResId.ll_set_pref).visibility = View.GONE
                findViewById<View>(ResId.view_set_pref_line).visibility = View.GONE
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initLayout() {
        try {
            setContentView(LayoutRes.activity_set)

            // With a white status bar, lightStatusBar switches the system icons to dark so they
            // stay visible.
            statusBarColor = ColorRes.white
            lightStatusBar = true

            // Logs one "setting_show" analytics event each time the layout is built; any failure
            // in this block is ignored silently.
            UmengAnalytics.getInstance(this).trackEvent("setting_show")
        } catch (e: Exception) {
        }
    }

    override fun getAppContext(): Context {

        return this
    }

    /**
     * All ten bindings share one try, so the first view missing from the layout leaves every later
     * row without a listener.
     */
    fun bindClickListeners() {
        try {
            findViewById<LinearLayout>(ResId.ll_set_base_info).setOnClickListener(SettingsUserInfoClickListener(this))

            findViewById<LinearLayout>(ResId.ll_set_account_safe).setOnClickListener(SettingsAccountSafeClickListener(this))

            findViewById<LinearLayout>(ResId.ll_set_about_pelritec).setOnClickListener(SettingsAboutClickListener(this))

            findViewById<TextView>(ResId.tv_set_logout).setOnClickListener(SettingsLogoutClickListener(this))

            findViewById<LinearLayout>(ResId.ll_set_pref).setOnClickListener(SettingsPrefClickListener(this))

            findViewById<LinearLayout>(ResId.ll_clear_cache).setOnClickListener(SettingsClearCacheClickListener(this))

            findViewById<ImageView>(ResId.iv_set_back).setOnClickListener(SettingsBackClickListener(this))

            findViewById<LinearLayout>(ResId.ll_check_update).setOnClickListener(SetupUpdateClickListener(this))

            // Both update-panel buttons sit inside ll_version_update_container, which only
            // showVersionUpdate makes visible.
            findViewById<TextView>(ResId.tv_version_later_on).setOnClickListener(SetupHideUpdateListener(this))

            findViewById<TextView>(ResId.tv_version_update_now).setOnClickListener(SetVersionUpdateCloseListener(this))
        } catch (e: Exception) {
        }
    }

    /**
     * SettingsPresenter2 is returned as BookDetailView, the presenter type the base class is
     * parameterized with.
     */
    override fun createPresenter(): BookDetailView {
        return SettingsPresenter2()
    }

    //清除登录信息并关闭页面
    override fun dismissUpdate() {
        try {
            // The result code 12 is set before finish() so the caller receives it. The session id
            // and key preferences are overwritten with empty strings rather than removed, and the
            // in-memory userKey entry is dropped from GlobalCache.
            findViewById<TextView>(ResId.tv_set_logout).visibility = View.GONE

            setResult(12)

            ReadBookPrefs.putString(getAppContext(), "share_phpssid", "")

            GlobalCache.getInstance().remove("userKey")

            ReadBookPrefs.putString(getAppContext(), AppConstants.getShareEnkeyKey(), "")

            finish()
        } catch (e: Exception) {
        }
    }

    //显示升级消息
    override fun showVersionUpdate(bean: VersionUpdateBean?) {
        try {
            // A null bean shows the version_not_update toast and leaves the panel hidden.
            if (bean != null) {
                findViewById<LinearLayout>(ResId.ll_version_update_container).visibility = View.VISIBLE

                // bean.data is used without a null check; if it is null the exception is logged by
                // the catch below and the panel stays half filled.
                findViewById<TextView>(ResId.tv_version_update_code).text = bean.data.code

                findViewById<TextView>(ResId.tv_version_update_des).text = bean.data.msg
            } else {
                ToastUtil.show(getAppContext(), getString(StringRes.version_not_update), Toast.LENGTH_SHORT)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //显示提示消息
    override fun showUpdateMessage(msg: String) {
        // Unlike the other callbacks this is not wrapped in try, so an exception from ToastUtil
        // reaches the caller.
        ToastUtil.show(getAppContext(), msg, Toast.LENGTH_SHORT)
    }

    fun getPresenter(): BookDetailView {
        return this.presenter
    }

    companion object {
        @JvmStatic
        fun getPresenter(activity: SetActivity) = activity.presenter

        @JvmStatic
        fun isLogin(activity: SetActivity) = activity.isLogin
    }
}
