/*
 * Shows whether the phone, WeChat and QQ logins are bound to the account, and keeps those labels
 * current as binding flows finish. initData clears the presenter cache, wires each row to a
 * listener that receives this activity, and hides the WeChat row when the WeChat app is not
 * installed. User data arrives through showUserInfo, which stores the UserInfoBean and the cached
 * UserBean before refreshBindStatus fills the labels. The bind callbacks hide the progress view,
 * set the matching flag on userInfo, redraw and report the outcome to the presenter with
 * updateState. Phone binding returns through onActivityResult with request code 9, and QQ login
 * results are handed to the Tencent SDK.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.logging.Logger
import app.config2.GlobalCache
import app.reader.view.PermissionView
import app.presenter.UserInfoPresenter
import app.ui.util.ToastUtil
import app.mvp.view.UserInfoView
import app.readbook.listener.AccountPhoneBindListener
import app.readbook.listener.AccountSafeCloseListener
import app.readbook.listener.AccountSafeQqClickListener
import app.readbook.listener.AccountWeChatBindListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import app.analytics.umeng.UmengAnalytics as AnalyticsTracker
import app.pay.wechat.WxApi
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.UserBean
import com.pelritec.readbook.bean.UserInfoBean
import com.tencent.tauth.Tencent

class AccountSafeActivity : BaseActivity<PermissionView>(), UserInfoView {
    /**
     * Set only by showUserInfo and null until then; the bind-success callbacks dereference it with
     * !!, so they need showUserInfo to have run first, or they throw and the error is only logged.
     */
    var userInfo: UserInfoBean? = null
    /**
     * Filled from GlobalCache in showUserInfo; refreshBindStatus reads the WeChat and QQ nicknames
     * from it with !!, so a bound account without a cached UserBean throws there.
     */
    private var userBean: UserBean? = null

    override fun initData() {
        try {
            presenter.clearCache()

            initListeners()

            // Always true for this build: the QQ entry stays hidden
            if ("brandname".contentEquals("brandname")) {
                val ll_account_safe_qq = findViewById<LinearLayout>(ResId.ll_account_safe_qq)
                ll_account_safe_qq.visibility = View.GONE
            }

            // A GONE row takes no touches, so its listener from initListeners never fires while
            // the WeChat app is absent.
            if (!WxApi.getInstance(getAppContext()).isWxInstalled) {
                val ll_account_safe_wx = findViewById<LinearLayout>(ResId.ll_account_safe_wx)
                ll_account_safe_wx.visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initView() {
        try {
            setContentView(LayoutRes.activity_account_safe)

            statusBarColor = ColorRes.white
            statusBarDarkFont = true

            AnalyticsTracker.getInstance(getAppContext()).trackEvent("safety_show")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun initListeners() {
        try {
            findViewById<ImageView>(ResId.iv_account_safe_back).setOnClickListener(AccountSafeCloseListener(this))
            findViewById<LinearLayout>(ResId.ll_account_safe_phone).setOnClickListener(AccountPhoneBindListener(this))
            findViewById<LinearLayout>(ResId.ll_account_safe_wx).setOnClickListener(AccountWeChatBindListener(this))
            findViewById<LinearLayout>(ResId.ll_account_safe_qq).setOnClickListener(AccountSafeQqClickListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Returns early while userInfo is null. Each section runs only when its flag is set, so
     * unbound entries keep their layout text. For WeChat and QQ the nickname is shown if it is
     * non-empty, otherwise the bind string, and the arrow is hidden. An exception stops the
     * remaining sections and is dropped without logging.
     */
    private fun refreshBindStatus() {
        try {
            val ui = userInfo ?: return
            if (ui.bindPhone) {
                findViewById<TextView>(ResId.tv_phone_bind_status).text = formatPhoneNumber(ui.phoneNumbe)
            }
            if (ui.bindWeChat) {
                val wxName = userBean!!.data.wx_nickname
                if (!TextUtils.isEmpty(wxName)) {
                    findViewById<TextView>(ResId.tv_wx_bind_status).text = wxName
                } else {
                    findViewById<TextView>(ResId.tv_wx_bind_status).text = getString(StringRes.bind)
                }
                findViewById<ImageView>(ResId.iv_wx_status_right).visibility = View.GONE
            }
            if (ui.bindqq) {
                val qqName = userBean!!.data.qq_nickname
                if (!TextUtils.isEmpty(qqName)) {
                    findViewById<TextView>(ResId.tv_qq_bind_status).text = qqName
                } else {
                    findViewById<TextView>(ResId.tv_qq_bind_status).text = getString(StringRes.bind)
                }
                findViewById<ImageView>(ResId.iv_qq_status_right).visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A cancelled QQ login is reported to the presenter as a failed QQ bind.
     */
    override fun onQqLoginCancelled() {
        try {
            ToastUtil.show(getAppContext(), getString(StringRes.cancel_qq_login), 0)

            presenter.updateState("binding_QQ_fail", false)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The flag is set before refreshBindStatus so that the redraw shows QQ as bound.
     */
    override fun onQqBindSuccess() {
        try {
            if (findViewById<LinearLayout>(ResId.ll_progress) != null) {
                findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            }

            userInfo!!.bindqq = true
            refreshBindStatus()

            presenter.updateState("binding_QQ_success", true)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Unlike the callbacks below, this does not check for a missing ll_progress; the null case
     * throws and is only logged.
     */
    override fun showProgress() {
        try {
            val ll_progress = findViewById<LinearLayout>(ResId.ll_progress)
            ll_progress.visibility = View.VISIBLE
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onQqBindFail() {
        try {
            if (findViewById<LinearLayout>(ResId.ll_progress) != null) {
                findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            }

            presenter.updateState("binding_QQ_fail", false)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onWeChatBindSuccess() {
        try {
            if (findViewById<LinearLayout>(ResId.ll_progress) != null) {
                findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            }

            // The flag is set before refreshBindStatus so that the WeChat label is redrawn as
            // bound.
            userInfo!!.bindWeChat = true
            refreshBindStatus()

            presenter.updateState("binding_WeChat_success", true)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onWeChatBindFail() {
        try {
            if (findViewById<LinearLayout>(ResId.ll_progress) != null) {
                findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            }

            presenter.updateState("binding_WeChat_fail", false)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super is called outside the try, so base handling runs even if the code below throws.
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // result of the phone binding screen
            if (requestCode == 9) {
                // Result code 10 means success. Null data still counts as success but leaves the
                // label unchanged, and any other result is reported as a failure.
                if (resultCode == 10) {
                    if (data != null) {
                        val number = data.getStringExtra("phone")
                        findViewById<TextView>(ResId.tv_phone_bind_status).text = formatPhoneNumber(number)
                    }

                    presenter.updateState("binding_phone_success", true)
                } else {
                    presenter.updateState("binding_phone_fail", false)
                }
            }
            // results of the QQ login flow
            if (requestCode == 11101 || requestCode == 10102) {
                Tencent.onActivityResultData(requestCode, resultCode, data, null)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Masks the four characters at indices 3 to 6 when phone is longer than 10 characters, e.g.
     * "12345678901" becomes "123****8901", and as a side effect hides the phone row's arrow.
     * Shorter or empty input is returned unchanged and leaves the arrow visible.
     */
    fun formatPhoneNumber(phone: String): String {
        try {
            if (!TextUtils.isEmpty(phone) && phone.length > 10) {
                findViewById<ImageView>(ResId.iv_phone_status_right).visibility = View.GONE

                return phone.replaceRange(3, 7, "****")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return phone
    }

    override fun createPresenter(): PermissionView {
        return UserInfoPresenter()
    }

    override fun showUserInfo(userInfoBean: UserInfoBean) {
        try {
            userInfo = userInfoBean
            // userBean is replaced only when the cache holds a value, so an earlier value is kept
            // otherwise. A value of another type makes the cast throw, and the error is only
            // logged.
            val userBean1 = GlobalCache.getInstance().getValue("userKey")
            if (userBean1 != null) {
                userBean = userBean1 as UserBean?
            }

            refreshBindStatus()

            findViewById<TextView>(ResId.tv_account_id).text = userInfoBean.accountName
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun getAppContext(): Context {
        return this
    }

    /**
     * Lets callers that hold the activity reach its presenter and current userInfo.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: AccountSafeActivity) = activity.presenter

        @JvmStatic
        fun getUserInfo(activity: AccountSafeActivity) = activity.userInfo
    }
}
