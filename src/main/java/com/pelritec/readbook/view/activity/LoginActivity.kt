/*
 * Runs the login screen: a phone number plus verification code, or WeChat and QQ buttons depending
 * on which of those apps is installed. Clicks and text changes go to listener objects built with
 * this activity, which reach its flags and actions through the companion's static accessors. The
 * presenter reports back through the BindView callbacks, which toggle the progress row, show
 * toasts and close the screen. showUnbindDialog and hideBindDialog return the stored cookie
 * through setResultAndFinish and then finish. initData looks up views, so it needs the layout that
 * initContentView sets.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.reader.view.ExportView
import app.presenter.LoginPresenter3 as LoginPresenterImpl
import app.ui.util.ToastUtil
import app.mvp.view.BindView
import app.readbook.listener.AgreementCheckClickListener
import app.readbook.listener.LoginCodeColorWatcher
import app.readbook.listener.LoginFinishCallback
import app.readbook.listener.LoginMethodClickListener
import app.readbook.listener.LoginModeSwitchClickListener
import app.readbook.listener.LoginPhoneInputWatcher
import app.readbook.listener.LoginSmsCodeListener
import app.readbook.listener.LoginSubmitClickListener
import app.readbook.listener.LoginSubmitListener
import app.readbook.listener.PhoneLoginClickListener
import app.readbook.listener.PrivacyPolicyClickListener
import app.readbook.listener.ServiceAgreementClickListener
import app.ui.popup.DeletePopupWindow
import app.reader.res.R
import app.logging.CommonUtils
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.analytics.umeng.UmengAnalytics
import app.qq.QqManager
import app.pay.wechat.WxApi
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.UserBean
import com.tencent.tauth.Tencent

class LoginActivity : BaseActivity<ExportView>(), BindView {
    /**
     * Cleared by showBindMessage; otherwise it is read and set only through the companion
     * accessors.
     */
    var isRequesting = false
    /**
     * Both flags start true and are replaced in updateThirdPartyButtons by whether each app is
     * installed.
     */
    var hasWechat: Boolean = true
    var hasQq: Boolean = true
    var isQqFlag = false
    /**
     * Starts true; it is read and changed through isAgreedSet and setAgreed.
     */
    var isAgreed = true
    /**
     * Attached to et_login_yanzhengma in bindClickListeners, while phoneWatcher goes on
     * et_phone_number.
     */
    var codeWatcher = LoginPhoneInputWatcher(this)
    var phoneWatcher = LoginCodeColorWatcher(this)
    /**
     * Given to the exit popup as its callback in showExitDialog.
     */
    var qqListener = LoginFinishCallback(this)


    override fun getAppContext(): Context {
        return this
    }

    override fun initData() {
        try {
            val tv_phone_login = findViewById<TextView>(R.id.tv_phone_login) as TextView
            // Alpha 100 out of 255 leaves the phone-login button at about 39% opacity until
            // hideUnbindDialog restores 255.
            val background = tv_phone_login.background
            background.setAlpha(100)
            // Listeners are bound before the third-party check, so iv_login_only_one already has
            // its listener when it is made visible.
            bindClickListeners()
            updateThirdPartyButtons()
        } catch (e: Exception) {
        }

    }

    override fun initContentView() {
        try {
            setContentView(R.layout.activity_login)
            statusBarColor = R.color.white
            statusBarEnabled = true
            UmengAnalytics.getInstance(appContext).trackEvent("login_show")
        } catch (e: Exception) {
        }

    }

    fun showExitDialog() {
        try {
            // The keyboard is hidden before anything else happens on back.
            CommonUtils.hideKeyboard(this)
            // This build flavor closes without asking
            if ("sampleflavor".contentEquals("sampleflavor")) {
                finish()
                return
            }
            val login = getString(R.string.login)
            val itemStr = getString(R.string.likai)
            val deleteDes = getString(R.string.login_back_des)

            val deletePopupWindow = DeletePopupWindow(appContext)
            deletePopupWindow.setCallback(qqListener)
            deletePopupWindow.setDeleteDescription(deleteDes)
            deletePopupWindow.setButtonTexts(login, itemStr)

            deletePopupWindow.showAtLocation(findViewById<FrameLayout>(R.id.fl_login_container) as FrameLayout, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Passes this activity to the presenter's startExport, then sets quality 4; startQqLogin uses
     * cancelExport and 3 instead. The !! throws if there is no presenter, and the catch then drops
     * the click silently.
     */
    fun startWechatLogin() {
        try {
            presenter!!.startExport(this)
            presenter!!.setExportQuality(4)
        } catch (e: Exception) {
        }

    }

    fun startQqLogin() {
        try {
            presenter!!.cancelExport()
            presenter!!.setExportQuality(3)
        } catch (e: Exception) {
        }

    }

    /**
     * Each listener and watcher receives this activity. A failure part-way leaves the later views
     * unbound and is logged.
     */
    fun bindClickListeners() {
        try {
            val iv_login_back = findViewById<ImageView>(R.id.iv_login_back) as ImageView
            iv_login_back.setOnClickListener(LoginSubmitListener(this))
            val tv_phone_get_yanzhengma = findViewById<TextView>(R.id.tv_phone_get_yanzhengma) as TextView
            tv_phone_get_yanzhengma.setOnClickListener(LoginSmsCodeListener(this))
            val iv_login_wechat = findViewById<ImageView>(R.id.iv_login_wechat) as ImageView
            iv_login_wechat.setOnClickListener(LoginModeSwitchClickListener(this))
            val iv_login_qq = findViewById<ImageView>(R.id.iv_login_qq) as ImageView
            iv_login_qq.setOnClickListener(LoginMethodClickListener(this))
            val tv_phone_login = findViewById<TextView>(R.id.tv_phone_login) as TextView
            tv_phone_login.setOnClickListener(PhoneLoginClickListener(this))
            val et_login_yanzhengma = findViewById<EditText>(R.id.et_login_yanzhengma) as EditText
            et_login_yanzhengma.addTextChangedListener(codeWatcher)
            val et_phone_number = findViewById<EditText>(R.id.et_phone_number) as EditText
            et_phone_number.addTextChangedListener(phoneWatcher)
            val tv_login_yonghu_xieyi = findViewById<TextView>(R.id.tv_login_yonghu_xieyi) as TextView
            tv_login_yonghu_xieyi.setOnClickListener(ServiceAgreementClickListener(this))
            val tv_login_yinsi_zhengce = findViewById<TextView>(R.id.tv_login_yinsi_zhengce) as TextView
            tv_login_yinsi_zhengce.setOnClickListener(PrivacyPolicyClickListener(this))
            val iv_login_xieyi = findViewById<ImageView>(R.id.iv_login_xieyi) as ImageView
            iv_login_xieyi.setOnClickListener(AgreementCheckClickListener(this))
            val iv_login_only_one = findViewById<ImageView>(R.id.iv_login_only_one) as ImageView
            iv_login_only_one.setOnClickListener(LoginSubmitClickListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Only stores the result: the share_phpssid cookie under the cookie extra, with result code 8.
     * Callers call finish themselves afterwards.
     */
    fun setResultAndFinish() {
        try {
            val cookie = ReadBookPrefs.getString(appContext, "share_phpssid", "")
            val intent = Intent()
            intent.putExtra("cookie", cookie)
            this@LoginActivity.setResult(8, intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * With WeChat installed and QQ not, the two-button row is hidden and iv_login_only_one shows
     * the WeChat icon. The reverse case shows the QQ icon. With neither installed, the row and its
     * tv_login_sanfang label are hidden. With both installed, the layout stays as inflated.
     */
    fun updateThirdPartyButtons() {
        try {
            hasWechat = WxApi.getInstance(appContext).isWxInstalled()
            val qqManager = QqManager.getInstance()
            // The QQ manager is initialised with this activity before it is asked whether QQ is
            // installed.
            qqManager.init(this@LoginActivity)
            hasQq = qqManager.isQqInstalled()
            if (hasWechat && !hasQq) {
                val ll_login_sanfang = findViewById<LinearLayout>(R.id.ll_login_sanfang) as LinearLayout
                ll_login_sanfang.visibility = View.GONE
                val iv_login_only_one = findViewById<ImageView>(R.id.iv_login_only_one) as ImageView
                iv_login_only_one.visibility = View.VISIBLE
                (findViewById<ImageView>(R.id.iv_login_only_one) as ImageView).setImageResource(R.drawable.icon_login_wechat)
            } else if (!hasWechat && hasQq) {
                val ll_login_sanfang = findViewById<LinearLayout>(R.id.ll_login_sanfang) as LinearLayout
                ll_login_sanfang.visibility = View.GONE
                val iv_login_only_one = findViewById<ImageView>(R.id.iv_login_only_one) as ImageView
                iv_login_only_one.visibility = View.VISIBLE
                (findViewById<ImageView>(R.id.iv_login_only_one) as ImageView).setImageResource(R.drawable.icon_login_qq)
            } else if (!hasWechat && !hasQq) {
                val ll_login_sanfang = findViewById<LinearLayout>(R.id.ll_login_sanfang) as LinearLayout
                ll_login_sanfang.visibility = View.GONE
                val tv_login_sanfang = findViewById<TextView>(R.id.tv_login_sanfang) as TextView
                tv_login_sanfang.visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Only results for these two request codes go to the Tencent SDK, with no listener
            // argument; every result still reaches the base class.
            if (requestCode == 11101 || requestCode == 10102) {
                Tencent.onActivityResultData(requestCode, resultCode, data, null)
            }
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
        }

    }

    /**
     * Back is consumed here, so the base class never sees it; showExitDialog decides what happens.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Hides the progress row, stores the result and then finishes; hideBindDialog performs the
     * same steps.
     */
    override fun showUnbindDialog() {
        try {
            val ll_progress = findViewById<LinearLayout>(R.id.ll_progress) as LinearLayout
            ll_progress.visibility = View.GONE
            setResultAndFinish()
            this@LoginActivity.finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Restores the phone-login button to full alpha, confirms with a toast, moves focus to the
     * code field and greys the get-code text.
     */
    override fun hideUnbindDialog() {
        try {
            val tv_phone_login = findViewById<TextView>(R.id.tv_phone_login) as TextView
            val background = tv_phone_login.background
            background.setAlpha(255)
            ToastUtil.show(appContext, getString(R.string.yanzhengma_ok), 0)
            val et_login_yanzhengma = findViewById<EditText>(R.id.et_login_yanzhengma) as EditText
            focusEditText(et_login_yanzhengma)
            (findViewById<TextView>(R.id.tv_phone_get_yanzhengma) as TextView).setTextColor(Color.parseColor("#dfdfdf"))
        } catch (e: Exception) {
        }

    }

    /**
     * The path is appended to the same H5 host prefix in both branches. The check matches
     * /p_privacy.html exactly, so any other path takes the second branch.
     */
    fun openWebPage(url: String) {
        try {
            val intent = Intent(appContext, WebViewActivity::class.java)
            if (url.contentEquals("/p_privacy.html")) {
                val DOMAIN_YINSI = "https://h5.reader.example/"
                intent.putExtra("web_url", DOMAIN_YINSI + url)
            } else {
                val DOMAIN_XIEYI = "https://h5.reader.example/"
                intent.putExtra("web_url", DOMAIN_XIEYI + url)
            }
            startActivity(intent)
        } catch (e: Exception) {
        }

    }

    override fun createPresenter(): ExportView {
        return LoginPresenterImpl()
    }

    /**
     * Only shows the cancel-QQ-login toast; the progress row is left as it is.
     */
    override fun showBindDialog() {
        ToastUtil.show(appContext, getString(R.string.cancel_qq_login), 0)
    }

    override fun hideBindDialog() {
        try {
            val ll_progress = findViewById<LinearLayout>(R.id.ll_progress) as LinearLayout
            ll_progress.visibility = View.GONE
            setResultAndFinish()
            finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    override fun showBindError(msg: String) {
        try {
            val ll_progress = findViewById<LinearLayout>(R.id.ll_progress) as LinearLayout
            ll_progress.visibility = View.GONE
            ToastUtil.show(appContext, msg, 0)
        } catch (e: Exception) {
        }

    }

    /**
     * Makes the progress row visible; the completing, error and failure callbacks hide it again.
     */
    override fun onBindSuccess() {
        try {
            val ll_progress = findViewById<LinearLayout>(R.id.ll_progress) as LinearLayout
            ll_progress.visibility = View.VISIBLE
        } catch (e: Exception) {
        }

    }

    /**
     * Clears isRequesting and shows the message; the progress row is not touched.
     */
    override fun showBindMessage(msg: String) {
        try {
            isRequesting = false
            ToastUtil.show(appContext, msg, 0)
        } catch (e: Exception) {
        }

    }

    override fun showUser(userBean: UserBean) {
    }

    override fun updateUser(userBean: UserBean) {
    }

    /**
     * Enables the field and both focusability flags before requestFocus, because a disabled or
     * unfocusable view does not take focus.
     */
    fun focusEditText(ed: EditText) {
        try {
            ed.isEnabled = true
            ed.isFocusable = true
            ed.isFocusableInTouchMode = true
            ed.requestFocus()
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Hides the progress row and shows the login_fail text, leaving the screen open.
     */
    override fun onUnbindSuccess() {
        try {
            val ll_progress = findViewById<LinearLayout>(R.id.ll_progress) as LinearLayout
            ll_progress.visibility = View.GONE
            ToastUtil.show(appContext, getString(R.string.login_fail),
                0)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    companion object {
        @JvmStatic
        fun getPresenter(activity: LoginActivity) = activity.presenter

        @JvmStatic
        fun hasQqEnabled(activity: LoginActivity) = activity.hasQq

        @JvmStatic
        fun hasWechatEnabled(activity: LoginActivity) = activity.hasWechat

        @JvmStatic
        fun isAgreedSet(activity: LoginActivity) = activity.isAgreed

        @JvmStatic
        fun setAgreed(activity: LoginActivity, agreed: Boolean) {
            activity.isAgreed = agreed
        }

        @JvmStatic
        fun isQqFlagSet(activity: LoginActivity) = activity.isQqFlag

        @JvmStatic
        fun setQqFlag(activity: LoginActivity, flag: Boolean) {
            activity.isQqFlag = flag
        }

        @JvmStatic
        fun isRequestingSet(activity: LoginActivity) = activity.isRequesting

        @JvmStatic
        fun setRequesting(activity: LoginActivity, requesting: Boolean) {
            activity.isRequesting = requesting
        }

        @JvmStatic
        fun invokeOpenWebPage(activity: LoginActivity, url: String) = activity.openWebPage(url)

        @JvmStatic
        fun invokeShowExitDialog(activity: LoginActivity) = activity.showExitDialog()

        @JvmStatic
        fun invokeStartQqLogin(activity: LoginActivity) = activity.startQqLogin()

        @JvmStatic
        fun invokeStartWechatLogin(activity: LoginActivity) = activity.startWechatLogin()
    }
}
