/*
 * Decides which exit layout to fill, or whether to skip it and report exit at once, from an
 * ad-position switch, login state, a reading-time value and per-day show counters. showAdExit is
 * the entry point: it may hand off to showExitByTime, consults checkAndCountShows and ends in
 * showMode. showMode records the mode and either calls onExitConfirmed (mode 0) or fills and
 * reveals the container. The click handlers attached in init get this dialog and can read its
 * listener, mode and context through the companion.
 */
package app.ui.popup

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.pelritec.readbook.bean.AdPositionBean

import app.config2.AdFreeChecker
import app.logging.Logger
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.logging.CommonUtils
import app.logging.MultiProcessPrefs

import java.lang.ref.WeakReference

/**
 * 退出阅读页弹框
 * 看广告，调起登录
 */
class ReaderDialog(context: Context) : PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) {

    private var contextReference: WeakReference<Context>
    private var mContext: Context
    private var rootView: View
    private var tvExitTopIcon: ImageView
    private var tvExitTopDes: TextView
    private var tvBookExit: TextView
    private var tvExitBottomName: TextView
    private var tvExitBottomContent: TextView
    private var tvReadLogin: TextView
    private var mExitPopupClose: ImageView
    private var llBottom: LinearLayout
    private var llContainerRoot: LinearLayout
    /**
     * Holds the last value given to showMode, even one that no branch handles, and is exposed
     * through getMode.
     */
    private var mode: Int = 0

    var listener: ReadMenuCallback? = null

    init {
        contextReference = WeakReference(context)
        // get()!! runs right after the reference is created, while the constructor argument still
        // holds the context, so it is non-null here; mContext then holds the context strongly.
        mContext = contextReference.get()!!
        rootView = LayoutInflater.from(mContext).inflate(LayoutRes.include_exite_read_page, null)

        tvExitTopIcon = rootView.findViewById(ResId.iv_read_exit_top_icon)
        tvExitTopDes = rootView.findViewById(ResId.tv_read_exit_top_des)
        tvBookExit = rootView.findViewById(ResId.tv_read_book_sure_exit)

        tvExitBottomName = rootView.findViewById(ResId.tv_read_exit_bottom_name)
        tvExitBottomContent = rootView.findViewById(ResId.tv_read_exit_bottom_content)
        tvReadLogin = rootView.findViewById(ResId.tv_read_book_login)
        mExitPopupClose = rootView.findViewById(ResId.iv_read_exit_close)
        llBottom = rootView.findViewById(ResId.ll_exit_bottom)
        llContainerRoot = rootView.findViewById(ResId.ll_exit_read_container)

        contentView = rootView

        initListener()
    }


    private fun initListener() {
        mExitPopupClose.setOnClickListener(ConfirmClickListener(this))
        tvReadLogin.setOnClickListener(ReaderQuitClickListener(this))
        tvBookExit.setOnClickListener(ReaderModeClickListener(this))
    }

    /**
     * Each check returns on a match, in this order: a config whose points are "off" exits via mode
     * 0; when mIsEntryExitRead is false and shouldShowForDuration holds, showExitByTime decides;
     * then the five-per-day counter; then login state and loadTime. Example: logged out,
     * mIsEntryExitRead true, loadTime 20000 and today's count 2, so the count becomes 3 and mode 5
     * is shown.
     */
    fun showAdExit(mAdPositionBean: AdPositionBean, loadTime: Long, mIsEntryExitRead: Boolean) {
        try {
            //广告位开关关闭，直接退出
            if (mAdPositionBean.getConfig() != null && mAdPositionBean.getConfig().getPoints().equals("off")) {
                showMode(0)
                return
            }

            //是否是刚进入阅读页点击退出
            if (!mIsEntryExitRead && shouldShowForDuration(loadTime)) {
                showExitByTime(loadTime)
                return
            }

            //登录或未登录：当天展示5次后就不再展示
            if (checkAndCountShows("share_exit_read_count", 5)) {
                return
            }

            // At or above 18000 (5*60*60), logged-in readers exit with mode 0 and logged-out
            // readers get mode 5; below it they get mode 3 and mode 2 respectively.
            if (AdFreeChecker.getInstance(mContext).isLoggedIn) {
                //已经登录
                if (loadTime >= 5 * 60 * 60) {
                    showMode(0)
                } else {
                    showMode(3)
                }
            } else {
                //未登录
                if (loadTime >= 5 * 60 * 60) {
                    showMode(5)
                } else {
                    showMode(2)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * 根据阅读时长展示退出弹框，每天最多展示3次
     */
    fun showExitByTime(loadTime: Long) {
        // Only two cases act, each behind its own three-per-day counter: logged in under 18000
        // gives mode 4, and logged out at 18000 or more gives mode 5. Other cases return without
        // calling showMode, so nothing is shown and no exit callback fires; showAdExit calls this
        // only after shouldShowForDuration has passed the same test.
        try {
            if (AdFreeChecker.getInstance(mContext).isLoggedIn) {
                //已经登录
                if (loadTime < 5 * 60 * 60) {
                    if (checkAndCountShows("share_exit_read4_count", 3)) {
                        return
                    }
                    showMode(4)
                }
            } else {
                //未登录
                if (loadTime >= 5 * 60 * 60) {
                    if (checkAndCountShows("share_exit_read2_count", 3)) {
                        return
                    }
                    showMode(5)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     *
     * 是否展示 退出弹框
     */
    fun shouldShowForDuration(loadTime: Long): Boolean {
        // Example: logged in with 4000 gives true, logged out with 4000 gives false, and logged
        // out with 18000 gives true.
        val isLogin = AdFreeChecker.getInstance(mContext).isLoggedIn
        return if (isLogin) {
            //已登录
            loadTime < 5 * 60 * 60
        } else {
            loadTime >= 5 * 60 * 60
        }
    }

    /**
     * 展示弹框样式
     */
    fun showMode(adTypeMoren: Int) {
        // mode is stored before branching, so it changes even for values with no branch, such as
        // 6, which touch no view.
        mode = adTypeMoren
        try {
            // Each branch only changes the views it names and nothing restores earlier changes, so
            // llBottom stays GONE after mode 4 or 5 on this instance; no branch places the popup
            // on screen.
            when (adTypeMoren) {
                0 -> {
                    //不展示弹框，直接回调退出
                    listener?.onExitConfirmed()
                }

                2 -> {
                    //底部内容高亮
                    llContainerRoot.visibility = View.VISIBLE
                    var sbExit2 = mContext.getString(StringRes.read_exit_12_content)
                    tvExitBottomContent.text = highlightText(sbExit2, "取", "嗨")
                    tvReadLogin.text = mContext.getString(StringRes.liji_login)
                }

                3 -> {
                    //底部去观看
                    llContainerRoot.visibility = View.VISIBLE
                    tvExitBottomName.text = mContext.getString(StringRes.read_exit_13_name)
                    tvExitBottomContent.text = mContext.getString(StringRes.read_exit_13_content)
                    tvReadLogin.text = mContext.getString(StringRes.go_watch)
                }

                4 -> {
                    //底部内容高亮，隐藏底部
                    llContainerRoot.visibility = View.VISIBLE
                    var sbExit = mContext.getString(StringRes.read_exit_12_content)
                    tvExitBottomContent.text = highlightText(sbExit, "取", "嗨")
                    llBottom.visibility = View.GONE
                }

                5 -> {
                    //顶部立即登录，隐藏底部
                    llContainerRoot.visibility = View.VISIBLE
                    tvExitTopIcon.setImageResource(ResDrawable.icon_read_exit_23_login)
                    tvExitTopDes.text = mContext.getString(StringRes.read_exit_12_content)
                    tvBookExit.setBackgroundResource(ResDrawable.icon_read_exit_23_top_button)
                    tvBookExit.text = mContext.getString(StringRes.liji_login)
                    tvBookExit.setTextColor(Color.parseColor("#E63231"))
                    llBottom.visibility = View.GONE
                }

                // Mode 1 pairs the top button styling of mode 5 with the bottom texts of mode 3,
                // and also restyles the bottom button.
                1 -> {
                    //顶部立即登录 + 底部去观看
                    llContainerRoot.visibility = View.VISIBLE
                    tvExitTopIcon.setImageResource(ResDrawable.icon_read_exit_23_login)
                    tvExitTopDes.text = mContext.getString(StringRes.read_exit_12_content)
                    tvBookExit.setBackgroundResource(ResDrawable.icon_read_exit_23_top_button)
                    tvBookExit.text = mContext.getString(StringRes.liji_login)
                    tvBookExit.setTextColor(Color.parseColor("#E63231"))

                    tvExitBottomName.text = mContext.getString(StringRes.read_exit_13_name)
                    tvExitBottomContent.text = mContext.getString(StringRes.read_exit_13_content)
                    tvReadLogin.text = mContext.getString(StringRes.go_watch)
                    tvReadLogin.setBackgroundResource(ResDrawable.icon_read_exit_23_bottom_button)
                    tvReadLogin.setTextColor(Color.parseColor("#E63231"))
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * Colours the text after the first from up to the first end. Example: "ab[cd]e" with "[" and
     * "]" gives start 2+1=3 and end 5, so "cd" is coloured. A missing from gives start 0; a
     * missing end, or one before the start, makes setSpan throw, which is logged, and the text
     * comes back unstyled.
     */
    fun highlightText(source: String, from: String, end: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(source)
        try {
            var colors = ColorStateList.valueOf(Color.parseColor("#FF514D"))
            var spanText = TextAppearanceSpan(null, 0, 0, colors, null)
            //要让那一部分字体颜色发生变化,以及起始位置
            builder.setSpan(spanText, source.indexOf(from) + 1, source.indexOf(end), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return builder
    }


    /**
     * 次数展示
     */
    fun checkAndCountShows(sp_Key: String, SICK_FREQUENT_NUM: Int): Boolean {
        // Returns true only when today's stored count has already reached the limit, after calling
        // showMode(0); otherwise it returns false and the caller goes on. Values are stored as
        // date|count.
        try {
            var spCacheString = MultiProcessPrefs.getString2(mContext, sp_Key, "")
            var currentDate = CommonUtils.formatDate(System.currentTimeMillis())

            //如果是空，那么次数应该为0
            if (TextUtils.isEmpty(spCacheString)) {
                //显示，次数记录+1
                MultiProcessPrefs.putString(mContext, sp_Key, "$currentDate|1")
                return false
            } else {
                // Example with limit 3 and today D: "D|2" is rewritten as "D|3" and returns false,
                // "D|3" calls showMode(0) and returns true, and an older date resets to "D|1".
                var sickSplit = spCacheString.split("|")
                // A value without a separator is left unchanged and yields false, so such shows
                // are never counted.
                if (sickSplit.size > 1) {
                    // 获取上次显示的日期
                    val lastShownSickDate = sickSplit[0]
                    // Dates compare as exact formatted strings; on a match, a non-numeric count
                    // throws, is logged and yields false without rewriting the key.
                    if (lastShownSickDate == currentDate) {
                        //是当天的
                        var count = sickSplit[1].toInt()
                        if (count >= SICK_FREQUENT_NUM) {
                            //展示频次如果大于等于设定的值，不展示，退出
                            showMode(0)
                            return true
                        } else {
                            MultiProcessPrefs.putString(mContext, sp_Key, "$currentDate|${count + 1}")
                        }
                    } else {
                        //当天第一次展示，覆盖之前信息，并更新次数
                        MultiProcessPrefs.putString(mContext, sp_Key, "$currentDate|1")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return false
    }


    /**
     * Only onExitConfirmed is called in this class, from mode 0.
     */
    interface ReadMenuCallback {
        fun onExitConfirmed()
        fun onCloseClick()
        fun onWatchClick()
        fun onLoginClick()
    }

    companion object {
        // The forms the dialog's click helpers call from Java.
        @JvmStatic
        fun getCallback(dialog: ReaderDialog): ReadMenuCallback? = dialog.listener

        @JvmStatic
        fun getMode(dialog: ReaderDialog): Int = dialog.mode

        @JvmStatic
        fun getContext(dialog: ReaderDialog): Context = dialog.mContext
    }
}
