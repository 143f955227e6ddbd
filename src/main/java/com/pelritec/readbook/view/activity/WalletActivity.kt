/*
 * Runs the wallet screen. It shows the point balances, an optional slide carousel, and a
 * two-column grid of withdraw options, then reacts to withdraw results with a confirm dialog.
 * initView sets the layout and initData then looks up views in it, so that layout must already be
 * set. initData shows a loading overlay and fires the presenter requests, and the presenter
 * answers through the WalletView callbacks: showWallet, showWalletSlides, showWalletWithdraws,
 * showNetworkError, showCashInfo and showCashWithdraw. handleCashTarget stores a pending choice in
 * currentAction and handleAction later acts on it, while needRefresh carries the video case
 * through to hideWalletLoading. The companion exposes the presenter, the withdraw list and several
 * actions as static functions that take the activity.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.umeng.UmengAnalytics as EventTracker
import app.logging.CommonUtils
import app.logging.DensityUtil
import app.logging.Logger
import app.logging.StatusBarConfig
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.ui.adapter.WithdrawAdapter2
import app.reader.view.DownloadManagerView
import app.presenter.WalletPresenter
import app.mvp.view.WalletView
import app.readbook.listener.WalletCloseListener
import app.readbook.listener.WalletConfirmCallback
import app.readbook.listener.WalletHaiDouLinkSpan
import app.readbook.listener.WalletIntegralDetailListener
import app.readbook.listener.WalletRefreshListener
import app.readbook.listener.WalletWithdrawItemListener
import app.readbook.listener.WithdrawLogListener
import app.ui.popup.DeletePopupWindow
import app.ui.util.AwardDialog
import app.ui.util.ToastUtil

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.CashBean
import com.pelritec.readbook.bean.SlideDataBean
import com.pelritec.readbook.bean.WalletBean
import com.pelritec.readbook.widget.LunBoView
import com.pelritec.readbook.widget.MHanSeriFontTextView
import com.tencent.tauth.Tencent

class WalletActivity : BaseActivity<DownloadManagerView>(), WalletView {

    /**
     * Holds 0 or one of the companion action constants. handleCashTarget writes it and
     * handleAction reads it, and 0 matches no branch there, so handleAction then does nothing.
     */
    var currentAction = 0
    /**
     * Only the video branch of handleAction sets this to true. hideWalletLoading clears it and
     * shows the award dialog once per set.
     */
    var needRefresh = false
    /**
     * This single list instance is shared with the adapter built in showWalletWithdraws and is
     * returned by getWithdrawList. Its contents are replaced on each load rather than the list
     * being recreated.
     */
    val withdrawList = mutableListOf<WalletBean.DataBean.WithdrawBean>()
    override fun showProgress() {}

    /**
     * The steps run in this order: status bar, loading overlay plus requests, rule text, then
     * click listeners. An exception stops the remaining steps and is only logged.
     */
    override fun initData() {
        try {
            setStatusBar(ResDrawable.shape_rectangle_haidou_mall_bg, false)
            showLoading()
            showRuleText()
            bindClickListeners()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Failures here are swallowed without logging, so a missing layout shows up later as errors
     * caught in initData.
     */
    override fun initView() {
        try {
            setContentView(LayoutRes.activity_wallet)
            EventTracker.getInstance(appContext)
                .onEvent("wallet_show")
        } catch (e: Exception) {
        }
    }

    override fun createPresenter(): DownloadManagerView {
        return WalletPresenter()
    }

    /**
     * Returning the activity itself means dialogs, popups and intents built from appContext all
     * get an activity context.
     */
    override fun getAppContext(): Context {
        return this
    }

    /**
     * Branches on the value handleCashTarget stored. Read time opens MainActivity on page 1 and
     * exchange opens page 2. Phone binding starts PhoneActivity with request code 9, which
     * onActivityResult later matches. For video, needRefresh is set before the presenter call so
     * that the next hideWalletLoading shows the award dialog.
     */
    fun handleAction() {
        try {
            if (currentAction == actionReadTime) {
                openMainPage(1)
            } else if (currentAction == actionExchange) {
                openMainPage(2)
            } else if (currentAction == actionWechatBinding) {
                presenter.showContent()
            } else if (currentAction == actionPhoneBinding) {
                startActivityForResult(Intent(appContext, PhoneActivity::class.java), 9)
            } else if (currentAction == actionQqBinding) {
                presenter.startShare(this@WalletActivity)
            } else if (currentAction == actionWatchVideo) {
                needRefresh = true
                presenter.hideManagerKeyboard()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Reverses the styling applied by showNetworkError: it hides the error views and restores the
     * wallet title, background, back icon and status bar.
     */
    fun showNormalState() {
        try {
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.GONE
            findViewById<View>(ResId.view_record_split).visibility = View.GONE
            findViewById<MHanSeriFontTextView>(ResId.tv_my_money_name).text = getString(StringRes.haidou_xixian)
            findViewById<MHanSeriFontTextView>(ResId.tv_my_money_name).setTextColor(resources.getColor(ColorRes.white))
            findViewById<LinearLayout>(ResId.ll_wallet_container).setBackgroundResource(
                ResDrawable.shape_rectangle_haidou_mall_bg
            )
            findViewById<ImageView>(ResId.iv_haidou_mall_back).setImageResource(ResDrawable.icon_haidou_mall_left)
            setStatusBar(ResDrawable.shape_rectangle_haidou_mall_bg, false)
        } catch (e: Exception) {
        }
    }

    /**
     * Makes part of the rule text clickable by placing ruleSpanListener over five characters,
     * starting where the search text begins.
     */
    fun showRuleText() {
        try {
            val builder = SpannableStringBuilder()
            val ruleDes = getString(StringRes.tixian_guize_des)
            builder.append(ruleDes)
            // If the search text is absent, indexOf returns -1 and setSpan throws. The exception
            // is logged and the text is never set.
            val start = ruleDes.indexOf("去赚嗨豆")
            builder.setSpan(ruleSpanListener, start, start + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what routes taps on the TextView to the clickable span;
            // without it the span would not respond.
            findViewById<TextView>(ResId.tv_tixian_guize_des).movementMethod =
                LinkMovementMethod.getInstance()
            findViewById<TextView>(ResId.tv_tixian_guize_des).setText(builder, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * showLoadingStatic can run this again. Each call resends all three presenter requests and
     * shows the overlay again.
     */
    fun showLoading() {
        try {
            // The white overlay covers the page until showWalletWithdraws or showNetworkError
            // hides it. The presenter
            // requests are sent only after the overlay is visible.
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResId.ll_progress).setBackgroundColor(resources.getColor(ColorRes.white))
            findViewById<TextView>(ResId.tv_progress_des).text = getString(StringRes.loading)

            presenter.showEmptyState()
            presenter.openManagerDetail(this)
            presenter.refreshManager()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Each listener is given this activity so that it can act on the screen it belongs to.
     */
    fun bindClickListeners() {
        try {
            findViewById<LinearLayout>(ResId.ll_wallet_back).setOnClickListener(WalletCloseListener(this@WalletActivity))
            findViewById<LinearLayout>(ResId.ll_wallet_haidou_mingxi).setOnClickListener(
                WalletIntegralDetailListener(this@WalletActivity)
            )
            findViewById<TextView>(ResId.tv_wallet_tixian_jilu).setOnClickListener(WithdrawLogListener(this@WalletActivity))
            findViewById<TextView>(ResId.tv_network_error_refresh).setOnClickListener(WalletRefreshListener(this@WalletActivity))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onWeChatBindFail() {
        showBindToast(false)
    }

    override fun onWeChatBindSuccess() {
        showBindToast(true)
    }

    override fun onQqLoginCancelled() {
        showBindToast(false)
    }

    /**
     * The award dialog appears only after a video action has set needRefresh. Calls without that
     * flag do nothing.
     */
    override fun hideWalletLoading() {
        try {
            if (needRefresh) {
                needRefresh = false
                val awardDialog = AwardDialog()
                awardDialog.show(appContext)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The page index travels to MainActivity as the "pager_index" extra: 1 from the read-time
     * action, 2 from the exchange action.
     */
    fun openMainPage(pageIndex: Int) {
        try {
            val intent = Intent(appContext, MainActivity::class.java)
            intent.putExtra("pager_index", pageIndex)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Request 9 is the PhoneActivity launch from handleAction. Result code 10 gives the success
     * toast, and any other code, including a cancel, gives the failure toast. Requests 11101 and
     * 10102 are passed to the Tencent SDK with a null listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == 9) {
                if (resultCode == 10) {
                    showBindToast(true)
                } else {
                    showBindToast(false)
                }
            }
            if (requestCode == 11101
                || requestCode == 10102) {
                Tencent.onActivityResultData(requestCode, resultCode, data, null)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * An empty list leaves the carousel as it was. Otherwise the carousel is shown, its height is
     * set to 110 dp converted to pixels, and it is filled with the list.
     */
    override fun showWalletSlides(mList: List<SlideDataBean.DataBean>) {
        try {
            if (mList.size > 0) {
                findViewById<LunBoView>(ResId.lbv_wallet_bo).visibility = View.VISIBLE
                findViewById<LunBoView>(ResId.lbv_wallet_bo).layoutParams.height = DensityUtil.dipToPx(appContext, 110f)
                findViewById<LunBoView>(ResId.lbv_wallet_bo).setData(mList)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Paints the status bar with the given drawable. darkMode is passed to CommonUtils; the
     * network error state passes true together with a white background.
     */
    fun setStatusBar(drawableRes: Int, darkMode: Boolean) {
        try {
            val config = StatusBarConfig.create(this@WalletActivity)
            config.setStatusBarDrawable(resources.getDrawable(drawableRes))
            config.apply()
            CommonUtils.setStatusBarMode(this@WalletActivity, darkMode)
        } catch (e: Exception) {
        }

    }

    /**
     * Maps the server target to a pending action and the confirm button text. For example, "video"
     * sets currentAction to 5 with the guan_kan text, while a null or unknown target sets 6
     * (exchange) with zhuan_haidou. The three binding targets keep the default liji_bangding text.
     */
    fun handleCashTarget(bean: CashBean) {
        try {
            var messageAction = getString(StringRes.liji_bangding)
            val cancelAction = getString(StringRes.cancel)
            if (bean.target != null) {
                when (bean.target) {
                    "video" -> {
                        currentAction = actionWatchVideo
                        messageAction = getString(StringRes.guan_kan)
                    }
                    "cashSuccess" -> {
                        // cashSuccess resets currentAction to 0, so confirming only closes the
                        // dialog. For the noEnoughMoney and timeLimitExceeded targets,
                        // currentAction is not reassigned and keeps whatever value an earlier
                        // dialog set.
                        currentAction = 0
                        messageAction = getString(StringRes.sure)
                    }
                    "noEnoughMoney" -> {
                        messageAction = getString(StringRes.sure)
                    }
                    "noEnoughReadtime" -> {
                        currentAction = actionReadTime
                        messageAction = getString(StringRes.start_read)
                    }
                    "timeLimitExceeded" -> {
                        messageAction = getString(StringRes.sure)
                    }
                    "wechatBinding" -> {
                        currentAction = actionWechatBinding
                    }
                    "qqBinding" -> {
                        currentAction = actionQqBinding
                    }
                    "phoneBinding" -> {
                        currentAction = actionPhoneBinding
                    }
                    else -> {
                        currentAction = actionExchange
                        messageAction = getString(StringRes.zhuan_haidou)
                    }
                }
            } else {
                currentAction = actionExchange
                messageAction = getString(StringRes.zhuan_haidou)
            }

            // The popup is centred on the wallet container, and dialogListener receives its button
            // callbacks.
            val dialog = DeletePopupWindow(appContext)
            dialog.setCallback(dialogListener)
            dialog.setDeleteDescription(bean.msg)
            dialog.setButtonTexts(messageAction, cancelAction)
            dialog.showAtLocation(findViewById<View>(ResId.ll_wallet_container), Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Clears the loading overlay and error styling, refills the shared list, and builds a new
     * adapter and two-column grid on every call.
     */
    override fun showWalletWithdraws(mList: List<WalletBean.DataBean.WithdrawBean>) {
        try {
            showNormalState()
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            // Clearing before addAll stops a reload from appending to the previous items.
            if (withdrawList.size > 0) {
                withdrawList.clear()
            }
            withdrawList.addAll(mList)
            val adapter = WithdrawAdapter2(appContext, withdrawList)
            adapter.itemListener = withdrawItemListener
            val layoutManager = GridLayoutManager(appContext, 2)
            findViewById<RecyclerView>(ResId.rcv_haidou_tixian).adapter = adapter
            findViewById<RecyclerView>(ResId.rcv_haidou_tixian).layoutManager = layoutManager
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onQqBindSuccess() {
        showBindToast(true)
    }

    override fun showCashWithdraw(cashBean: CashBean) {
        try {
            // The server target is always replaced with cashSuccess, so this dialog only offers a
            // confirm button and resets currentAction to 0.
            cashBean.target = "cashSuccess"
            // A null or empty server message is replaced by the default success text before the
            // dialog is built.
            if (TextUtils.isEmpty(cashBean.msg)) {
                cashBean.msg = getString(StringRes.tixian_success)
            }
            handleCashTarget(cashBean)
        } catch (e: Exception) {
        }

    }

    /**
     * When data is null the previous values stay on screen. The rule text is shown as given, while
     * the three counts are converted to strings.
     */
    override fun showWallet(walletBean: WalletBean) {
        try {
            if (walletBean.data != null) {
                val data = walletBean.data
                findViewById<TextView>(ResId.tv_haidou_my_haidou).text = data.points.toString()
                findViewById<TextView>(ResId.tv_haidou_my_count).text = data.today.toString()
                findViewById<TextView>(ResId.tv_haidou_total_count).text = data.total.toString()
                findViewById<TextView>(ResId.tv_haidou_exchange).text = data.rule
            }
        } catch (e: Exception) {
        }

    }

    /**
     * The target from the server goes through unchanged, so any mapping in handleCashTarget can
     * apply, unlike showCashWithdraw.
     */
    override fun showCashInfo(cashBean: CashBean) {
        handleCashTarget(cashBean)
    }

    /**
     * Switches the page to the error look: white status bar, hidden overlay, visible error block
     * and split line, a white container, dark title text and an alternate back icon.
     * showNormalState undoes this.
     */
    override fun showNetworkError() {
        try {
            setStatusBar(ResDrawable.shape_rectangle_white, true)
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.VISIBLE
            findViewById<View>(ResId.view_record_split).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResId.ll_wallet_container).setBackgroundColor(
                resources.getColor(ColorRes.white)
            )
            findViewById<MHanSeriFontTextView>(ResId.tv_my_money_name).text = getString(StringRes.not_network)
            findViewById<MHanSeriFontTextView>(ResId.tv_my_money_name).setTextColor(Color.parseColor("#333333"))
            findViewById<ImageView>(ResId.iv_haidou_mall_back).setImageResource(ResDrawable.icon_tixianjilu_back)
        } catch (e: Exception) {
        }

    }

    /**
     * All bind outcomes (WeChat, QQ, phone) share these two short toasts.
     */
    fun showBindToast(success: Boolean) {
        try {
            if (success) {
                ToastUtil.show(appContext, getString(StringRes.bind_success), Toast.LENGTH_SHORT)
            } else {
                ToastUtil.show(appContext, getString(StringRes.bind_fail), Toast.LENGTH_SHORT)
            }
        } catch (e: Exception) {
        }

    }

    override fun onQqBindFail() {
        showBindToast(false)
    }

    /**
     * The JvmStatic functions give callers static entry points that take the activity instead of
     * reaching its members directly.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: WalletActivity) = activity.presenter

        @JvmStatic
        fun getWithdrawList(activity: WalletActivity) = activity.withdrawList

        @JvmStatic
        fun onActionClick(activity: WalletActivity) = activity.handleAction()

        @JvmStatic
        fun showLoadingStatic(activity: WalletActivity) = activity.showLoading()

        @JvmStatic
        fun showNormalStateStatic(activity: WalletActivity) = activity.showNormalState()


        /**
         * The action codes run from 1 to 6. 0 is left unused so that it can mean no action in
         * currentAction.
         */
        val actionReadTime = 1
        val actionWechatBinding = 2
        val actionQqBinding = 3
        val actionPhoneBinding = 4
        val actionWatchVideo = 5
        val actionExchange = 6
    }

    /**
     * These listeners are created while the activity object is constructed. They already exist
     * before any lifecycle callback, including initData, which uses ruleSpanListener.
     */
    val dialogListener = WalletConfirmCallback(this)
    val ruleSpanListener = WalletHaiDouLinkSpan(this)

    /**
     * showWalletWithdraws assigns this to every new adapter, so item taps reach this activity.
     */
    val withdrawItemListener = WalletWithdrawItemListener(this)
}
