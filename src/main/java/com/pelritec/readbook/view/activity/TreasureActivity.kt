/*
 * Runs the withdrawal screen: it shows a loading overlay, requests wallet data from the presenter,
 * and renders the options, banner slides and balance that come back. initView sets the layout, and
 * initData styles the status bar, calls loadData, makes the invite marker in the rule text
 * tappable and binds the header buttons. Presenter callbacks switch the header between its normal
 * and network-error styles (resetHeader and showNetworkError), fill the two-column grid, and pass
 * CashBean outcomes to showCashDialog. That method picks the popup's button text and stores a
 * pending action code, which handleAction, reachable through the companion's handleActionOf, later
 * dispatches. The video action sets shouldRefresh, which the next showTreasureLoading callback
 * uses up to show an award dialog.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics as EventReporter
import app.readbook.R
import app.ui.adapter.WithdrawAdapter
import app.reader.view.DownloadView
import app.presenter.WalletPresenter2
import app.ui.util.AwardDialog
import app.ui.util.ToastUtil
import app.mvp.view.TreasureView
import app.readbook.listener.TreasureAgreementSpan
import app.readbook.listener.TreasureDialogListener
import app.readbook.listener.TreasureWithdrawListener
import app.readbook.listener.TreasureCashClickListener
import app.readbook.listener.TreasureWithdrawClickListener
import app.ui.popup.DeletePopupWindow
import app.logging.CommonUtils
import app.logging.DensityUtil
import app.logging.Logger
import app.logging.StatusBarConfig
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.CashBean
import com.pelritec.readbook.bean.SlideDataBean
import com.pelritec.readbook.bean.TreasureBean
import com.pelritec.readbook.widget.LunBoView
import com.pelritec.readbook.widget.MHanSeriFontTextView

//赚海豆页面
public class TreasureActivity : BaseActivity<DownloadView>(), TreasureView {

    /**
     * Holds one of the action codes below, set by showCashDialog and read by handleAction; 0
     * matches no code, so handleAction does nothing until a dialog has set it.
     */
    private var pendingAction = 0;
    /**
     * Set only by the video branch of handleAction and cleared by showTreasureLoading after
     * showing one award dialog.
     */
    private var shouldRefresh = false;
    /**
     * One list instance that showTreasureWithdraws clears and refills before giving it to a new
     * adapter.
     */
    private val withdrawList = mutableListOf<TreasureBean.DataBean.WithdrawBean>();
    /**
     * The action codes are compared only by value in handleAction, and each stays unchanged after
     * it is set.
     */
    private var actionReadTime = 1;
    private var actionWechatBinding = 2;
    private var actionQqBinding = 3;
    private var actionPhoneBinding = 4;
    private var actionVideo = 5;
    private var actionDefault = 6;
    private val inviteSpan = TreasureAgreementSpan(this);

    public val withdrawItemClickListener = TreasureWithdrawListener(this);
    public val dialogListener = TreasureDialogListener(this);

    override fun initData() {
        try {
            // The false flag goes to CommonUtils.setStatusBarMode together with the
            // mall-background drawable, the same pair resetHeader applies.
            setStatusBarStyle(R.drawable.shape_rectangle_haidou_mall_bg, false);
            loadData();
            setupRuleText();
            bindClickListeners();
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    override fun initView() {
        try {
            setContentView(R.layout.activity_treasure);
            EventReporter.getInstance(context).trackEvent("cashWithdraw_show");
        } catch (e: Exception) {
        }
    }


    public override fun onWeChatBindFail() {
        showBindResultToast(false);
    }

    /**
     * An empty list leaves the banner as the layout defines it; a non-empty one makes it visible,
     * sets its height to 110dp converted to pixels and hands it the slides.
     */
    public override fun showCashSlides(mList: MutableList<SlideDataBean.DataBean>) {
        try {
            if (mList.size > 0) {
                findViewById<LunBoView>(R.id.lbv_treasure_bo).visibility = View.VISIBLE;
                findViewById<LunBoView>(R.id.lbv_treasure_bo).layoutParams.height = DensityUtil.dp2px(context, 110f);
                findViewById<LunBoView>(R.id.lbv_treasure_bo).setData(mList);
            }
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    /**
     * Switches the header to a white background with dark text and a different back icon, and
     * resetHeader reverses each of these changes.
     */
    public override fun showNetworkError() {
        try {
            setStatusBarStyle(R.drawable.shape_rectangle_white, true);
            //改变头部的样式
            val viewNetwork = findViewById<LinearLayout>(R.id.ll_network_error_container);
            viewNetwork.visibility = View.VISIBLE;
            val viewSplit = findViewById<View>(R.id.view_record_split);
            viewSplit.visibility = View.VISIBLE;
            findViewById<LinearLayout>(R.id.ll_treasure_whole).setBackgroundColor(resources.getColor(R.color.white));
            findViewById<MHanSeriFontTextView>(R.id.tv_my_treasure).text = getString(R.string.not_network);
            findViewById<MHanSeriFontTextView>(R.id.tv_my_treasure).setTextColor(Color.parseColor("#333333"));
            findViewById<ImageView>(R.id.iv_haidou_mall_back).setImageResource(R.drawable.icon_tixianjilu_back);
        } catch (e: Exception) {
        }
    }

    /**
     * For example, a "noEnoughReadtime" outcome sets pendingAction to 1, so this opens
     * MainActivity with pager_index 1, and an unknown target sets 6, giving pager_index 2.
     */
    private fun handleAction() {
        try {
            if (pendingAction == actionReadTime) {
                //去阅读
                navigateToMainPage(1);
            } else if (pendingAction == actionDefault) {
                //开始领海豆
                navigateToMainPage(2);
            } else if (pendingAction == actionWechatBinding) {
                //微信授权绑定
                presenter.showContent();
            } else if (pendingAction == actionPhoneBinding) {
                //手机绑定
                val intent = Intent(context, PhoneActivity::class.java);
                startActivityForResult(intent, 0x09);
            } else if (pendingAction == actionQqBinding) {
                //QQ绑定
                presenter.startShare(this);
            } else if (pendingAction == actionVideo) {
                // The flag is set before the presenter call so the next showTreasureLoading
                // callback shows the award dialog.
                shouldRefresh = true;
                presenter.hideKeyboard();
            }
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }


    /**
     * Restores the normal header: it hides the error container and divider and restores the title,
     * colours, background, back icon and status bar style.
     */
    private fun resetHeader() {
        try {
            //改变头部的样式
            val viewNetwork = findViewById<LinearLayout>(R.id.ll_network_error_container);
            viewNetwork.visibility = View.GONE;
            val viewSplit = findViewById<View>(R.id.view_record_split);
            viewSplit.visibility = View.GONE;
            findViewById<MHanSeriFontTextView>(R.id.tv_my_treasure).setText(getString(R.string.my_treasure));
            findViewById<MHanSeriFontTextView>(R.id.tv_my_treasure).setTextColor(resources.getColor(R.color.white));
            findViewById<LinearLayout>(R.id.ll_treasure_whole).setBackgroundResource(R.drawable.shape_rectangle_haidou_mall_bg);
            findViewById<ImageView>(R.id.iv_haidou_mall_back).setImageResource(R.drawable.icon_haidou_mall_left);
            setStatusBarStyle(R.drawable.shape_rectangle_haidou_mall_bg, false);
        } catch (e: Exception) {
        }
    }

    /**
     * Makes the "去邀请>" marker inside the rule string clickable with inviteSpan, and
     * LinkMovementMethod is what routes taps on the text to the span.
     */
    private fun setupRuleText() {
        try {
            val builder = SpannableStringBuilder();
            val text = getString(R.string.tixian_cash_guize_des);
            builder.append(text);
            // If the marker is not in the string, indexOf returns -1, setSpan throws and the catch
            // logs it before the text is set.
            builder.setSpan(inviteSpan, text.indexOf("去邀请>", 0), text.indexOf("去邀请>", 0) + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            findViewById<TextView>(R.id.tv_tixian_guize_des).movementMethod = LinkMovementMethod.getInstance();
            findViewById<TextView>(R.id.tv_tixian_guize_des).setText(builder, TextView.BufferType.SPANNABLE);
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    /**
     * Also runs again from the network-error refresh button, and it shows the white loading
     * overlay before making the three presenter calls in this order.
     */
    private fun loadData() {
        try {
            findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE;
            findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(resources.getColor(R.color.white));
            val tvProgress = findViewById<TextView>(R.id.tv_progress_des);
            tvProgress.text = getString(R.string.loading);
            //开始加载数据
            presenter.dismissDialog();
            presenter.openDetail(this);
            presenter.refresh();
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    private fun bindClickListeners() {
        try {
            findViewById<LinearLayout>(R.id.ll_treasure_back).setOnClickListener {
                finish();
            };
            // Both header listeners receive the activity, which the companion's static helpers
            // expose to outside classes.
            findViewById<LinearLayout>(R.id.ll_treasure_cash_mingxi).setOnClickListener(TreasureCashClickListener(this));
            //提现记录
            findViewById<TextView>(R.id.tv_treasure_tixian_jilu).setOnClickListener(TreasureWithdrawClickListener(this));
            findViewById<TextView>(R.id.tv_network_error_refresh).setOnClickListener {
                loadData();
            };
        } catch (e: Exception) {
        }
    }



    /**
     * Reuses the cash-dialog path with target "cashSuccess", which only changes the button text,
     * so pendingAction keeps its previous value.
     */
    public override fun showTreasureEmpty() {
        try {
            val cash = CashBean();
            cash.target = "cashSuccess"; //直接对提现成功的逻辑进行处理
            showCashDialog(cash);
        } catch (e: Exception) {
        }
    }

    override fun onWeChatBindSuccess() {
        showBindResultToast(true);
    }

    override fun onQqBindSuccess() {
        showBindResultToast(true);
    }

    override fun showCash(cashBean: CashBean) {
        showCashDialog(cashBean);
    }

    /**
     * The loading overlay is shown in loadData and hidden in showTreasureWithdraws instead.
     */
    override fun showProgress() {
    }


    override fun onQqLoginCancelled() {
        showBindResultToast(false);
    }

    override fun onQqBindFail() {
        showBindResultToast(false);
    }

    override fun createPresenter(): DownloadView {
        return WalletPresenter2();
    }

    /**
     * Shows the balance as Double.toString renders it, for example 3.0 becomes "3.0".
     */
    override fun showBalance(balance: Double) {
        findViewById<TextView>(R.id.tv_my_cash_current).text = balance.toString();
    }

    /**
     * Puts the drawable behind the status bar and passes the flag to CommonUtils.setStatusBarMode,
     * and any failure leaves the bar unchanged.
     */
    private fun setStatusBarStyle(drawableRes: Int, isDark: Boolean): Unit {
        try {
            val config = StatusBarConfig.create(this);
            config.setStatusBarDrawable(resources.getDrawable(drawableRes));
            config.apply();
            CommonUtils.setStatusBarMode(this, isDark);
        } catch (e: Exception) {
        }
    }


    /**
     * Maps bean.target to a button label and an action, for example "video" gives the watch label
     * and actionVideo. "noEnoughMoney", "timeLimitExceeded" and "cashSuccess" change only the
     * label, and any other target, including null, gives actionDefault with the earn label.
     */
    private fun showCashDialog(bean: CashBean) {
        try {
            // This default label is kept only for the wechat, phone and qq binding targets.
            var viceText = getString(R.string.liji_bangding);
            val pleaseText = getString(R.string.cancel);
            if (bean.target == "wechatBinding") {
                pendingAction = actionWechatBinding;
            } else if (bean.target == "phoneBinding") {
                pendingAction = actionPhoneBinding
            } else if (bean.target == "qqBinding") {
                pendingAction = actionQqBinding;
            } else if (bean.target == "noEnoughMoney") {
                viceText = getString(R.string.sure);
            } else if (bean.target == "timeLimitExceeded") {
                viceText = getString(R.string.sure);
            } else if (bean.target == "noEnoughReadtime") {
                viceText = getString(R.string.start_read);
                pendingAction = actionReadTime;
            } else if (bean.target == "video") {
                viceText = getString(R.string.guan_kan);
                pendingAction = actionVideo;
            } else if (bean.target == "cashSuccess") {
                viceText = getString(R.string.sure);
            } else {
                pendingAction = actionDefault;
                viceText = getString(R.string.zhuan_haidou);
            }
            val popupWindow = DeletePopupWindow(context);
            // Button taps go to dialogListener, and the popup is centred over the root layout.
            popupWindow.callback = dialogListener;
            popupWindow.setDeleteDescription(bean.msg);
            popupWindow.setButtonTexts(viceText, pleaseText);
            popupWindow.showAtLocation(findViewById<LinearLayout>(R.id.ll_treasure_whole), Gravity.CENTER, 0, 0);
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    private fun showBindResultToast(isSucceeded: Boolean): Unit {
        try {
            if (isSucceeded) {
                ToastUtil.show(context, getString(R.string.bind_success), 0);
            } else {
                ToastUtil.show(context, getString(R.string.bind_fail), 0);
            }
        } catch (e: Exception) {
        }
    }

    //展示提现记录
    override fun showTreasureWithdraws(mList: MutableList<TreasureBean.DataBean.WithdrawBean>) {
        try {
            findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE;
            resetHeader();
            //刷新用户的数据
            if (withdrawList.size > 0) {
                withdrawList.clear();
            }
            withdrawList.addAll(mList);
            val adapter = WithdrawAdapter(context, withdrawList);
            adapter.setAdapterItemListener(withdrawItemClickListener);
            val gridLayoutManager = GridLayoutManager(context, 2);
            findViewById<RecyclerView>(R.id.rcv_cash_tixian).adapter = adapter;
            findViewById<RecyclerView>(R.id.rcv_cash_tixian).layoutManager = gridLayoutManager;
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    /**
     * Only the first callback after the video action shows an AwardDialog, because the flag is
     * cleared before the dialog is shown.
     */
    public override fun showTreasureLoading() {
        try {
            if (shouldRefresh == true) {
                shouldRefresh = false;
                val awardDialog = AwardDialog();
                awardDialog.show(context);
            }
        } catch (e: Exception) {

        }
    }


    public override fun getAppContext(): Context
        {
            return this;
        }


    /**
     * MainActivity receives the index as the "pager_index" extra, 1 for reading and 2 for earning
     * as chosen in handleAction.
     */
    private fun navigateToMainPage(pageIndex: Int) {
        try {
            val intent = Intent(context, MainActivity::class.java);
            intent.putExtra("pager_index", pageIndex);
            startActivity(intent);
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    /**
     * Static accessors that give code outside the class access to the presenter, the list and the
     * private handleAction, loadData and resetHeader methods.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: TreasureActivity) = activity.presenter

        @JvmStatic
        fun getWithdrawList(activity: TreasureActivity) = activity.withdrawList

        @JvmStatic
        fun handleActionOf(activity: TreasureActivity) = activity.handleAction()

        @JvmStatic
        fun loadData(activity: TreasureActivity) = activity.loadData()

        @JvmStatic
        fun resetHeader(activity: TreasureActivity) = activity.resetHeader()
    }
}
