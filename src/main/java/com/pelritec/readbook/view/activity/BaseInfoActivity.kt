/*
 * Shows the user's basic profile (sex, picture and name) and is the entry point for editing it.
 * initView sets the layout, a white status bar and a show event. initData calls the presenter and
 * wires the back button and the sex, picture and name rows to listeners that each receive this
 * activity. showUser fills the fields from a UserBean, and showPictures hides the loading view and
 * opens a PicturePopup with pictureListener attached. Shared state (cachedText, maxCount, the
 * main-thread handler and the edit listener) is reached through the companion helpers, and
 * onDestroy clears the handler's pending work.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.logging.Logger
import app.reader.view.CommentView
import app.presenter.UserInfoPresenter2
import app.mvp.view.PictureView
import app.readbook.listener.BaseInfoBackClickListener
import app.readbook.listener.BaseInfoEditListener
import app.readbook.listener.BaseInfoHandler
import app.readbook.listener.BaseInfoLconClickListener
import app.readbook.listener.BaseInfoNickClickListener
import app.readbook.listener.BaseInfoSexClickListener
import app.readbook.listener.PictureSelectListener
import app.ui.popup.PicturePopup
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import app.analytics.umeng.UmengAnalytics as AnalyticsTracker
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.PictureBean
import com.pelritec.readbook.bean.UserBean
import com.squareup.picasso.Picasso

class BaseInfoActivity : BaseActivity<CommentView>(), PictureView {
    /**
     * Created once per activity and exposed through getListener; it is not attached to any view in
     * this class.
     */
    var listener: BaseInfoEditListener = BaseInfoEditListener(this)
    /**
     * Fixed at 10 and not read inside this class; it is only exposed through getMaxCount.
     */
    val maxCount = 10
    /**
     * Starts empty and changes only through setCachedText.
     */
    var cachedText = ""
    /**
     * Runs on the main thread; onDestroy calls removeCallbacksAndMessages(null), where the null
     * token matches every pending item, so nothing queued runs after destruction.
     */
    var handler: BaseInfoHandler = BaseInfoHandler(this, Looper.getMainLooper())
    /**
     * Declared without an initializer; the init block below assigns it after the property
     * initializers above have run.
     */
    private var pictureListener: PictureSelectListener

    override fun initData() {
        try {
            presenter.onShareDone()
            initListeners()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initView() {
        try {
            setContentView(LayoutRes.activity_base_info)

            statusBarColor = ColorRes.white
            statusBarDarkFont = true

            AnalyticsTracker.getInstance(getAppContext()).trackEvent("info_show")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }
    }

    override fun createPresenter(): CommentView {
        return UserInfoPresenter2()
    }

    fun initListeners() {
        try {
            findViewById<ImageView>(ResId.iv_base_info_back).setOnClickListener(BaseInfoBackClickListener(this))
            findViewById<LinearLayout>(ResId.ll_base_info_sex).setOnClickListener(BaseInfoSexClickListener(this))
            findViewById<LinearLayout>(ResId.ll_base_info_picture).setOnClickListener(BaseInfoLconClickListener(this))
            findViewById<LinearLayout>(ResId.ll_base_info_name).setOnClickListener(BaseInfoNickClickListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Returns silently when the layout has no ll_progress; otherwise it shows that view on a white
     * background with the loading text.
     */
    fun showLoading() {
        try {
            if (findViewById<LinearLayout>(ResId.ll_progress) == null) {
                return
            }
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResId.ll_progress).setBackgroundColor(resources.getColor(ColorRes.white))
            findViewById<TextView>(ResId.tv_progress_des).text = getString(StringRes.loading)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showUser(userBean: UserBean) {
        try {
            // Only the exact string "男生" selects the first option; any other value, including an
            // empty one, shows the second option.
            if (userBean.data.sex.contentEquals("男生")) {
                showSex(0)
            } else {
                showSex(1)
            }
            // The picture is loaded only when the URL is non-empty, so an empty value keeps the
            // layout's default image.
            if (!TextUtils.isEmpty(userBean.data.picture)) {
                Picasso.get().load(userBean.data.picture).into(findViewById<ImageView>(ResId.iv_base_info_picture))
            }
            findViewById<TextView>(ResId.tv_base_info_name).text = userBean.data.account
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 0 selects the nan string; every other value selects nv.
     */
    fun showSex(sex: Int) {
        try {
            if (sex == 0) {
                findViewById<TextView>(ResId.tv_base_info_sex).text = getString(StringRes.nan)
            } else {
                findViewById<TextView>(ResId.tv_base_info_sex).text = getString(StringRes.nv)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun updateUser(userBean: UserBean) {
    }

    override fun showPictures(mList: MutableList<PictureBean.DataBean>) {
        try {
            // When ll_progress is missing, this returns before the popup is created, so no picture
            // choices appear.
            if (findViewById<LinearLayout>(ResId.ll_progress) == null) {
                return
            }
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE

            val mPopup = PicturePopup(this)
            mPopup.setPictureListener(pictureListener)
            mPopup.setPictures(mList)
            // The popup is centred on the whole-screen view with no offset.
            mPopup.showAtLocation(findViewById<View>(ResId.ll_base_info_whole), Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun destroy() {

    }

    override fun getAppContext(): Context {
        return this
    }

    init {
        pictureListener = PictureSelectListener(this)
    }

    /**
     * Let callers that hold the activity read and set cachedText, and reach the presenter,
     * handler, listener, maxCount, showLoading and showSex.
     */
    companion object {
        @JvmStatic
        fun getCachedText(activity: BaseInfoActivity) = activity.cachedText

        @JvmStatic
        fun setCachedText(activity: BaseInfoActivity, text: String) {
            activity.cachedText = text
        }

        @JvmStatic
        fun getPresenter(activity: BaseInfoActivity) = activity.presenter

        @JvmStatic
        fun callShowLoading(activity: BaseInfoActivity) = activity.showLoading()

        @JvmStatic
        fun callShowSex(activity: BaseInfoActivity, sex: Int) = activity.showSex(sex)

        @JvmStatic
        fun getHandler(activity: BaseInfoActivity) = activity.handler

        @JvmStatic
        fun getListener(activity: BaseInfoActivity) = activity.listener

        @JvmStatic
        fun getMaxCount(activity: BaseInfoActivity) = activity.maxCount
    }
}
