/*
 * Shows the friend list screen, with an empty state and a network-error state. initData calls the
 * presenter's showRetry and then wires the back, invite and refresh buttons. showFriends and
 * showRetry are the FriendView callbacks that switch the screen among list, empty and error
 * states, and showFriendTitle undoes the error state.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics
import app.ui.adapter.FriendAdapter
import app.reader.view.RefreshView
import app.presenter.FriendPresenter
import app.mvp.view.FriendView
import app.readbook.listener.FriendBackClickListener
import app.readbook.listener.FriendCloseClickListener
import app.readbook.listener.FriendSyncClickListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import app.logging.Logger
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.FriendBean
import com.pelritec.readbook.widget.MHanSeriFontTextView

class FriendActivity : BaseActivity<RefreshView>(), FriendView {

    override fun createPresenter(): RefreshView = FriendPresenter()

    override fun initView() {
        try {
            setContentView(LayoutRes.activity_friends)
            statusBarColor = ColorRes.white
            statusBarTranslucent = true
            UmengAnalytics.getInstance(getAppContext()).trackEvent("myFriend_show")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initData() {
        try {
            // Both calls share one try, so a throw from the presenter skips bindClickListeners and
            // leaves every button unwired.
            presenter.showRetry()
            bindClickListeners()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showFriends(mList: List<FriendBean.DataBean>) {
        try {
            // A non-empty list hides the error container, restores the title, and builds a new
            // adapter and vertical layout manager on every call. An empty list only shows the
            // empty container and leaves the error state unchanged.
            if (mList.size > 0) {
                showFriendTitle()
                findViewById<LinearLayout>(ResId.ll_invite_friend_null_container).visibility = View.GONE
                val adapter = FriendAdapter(getAppContext(), mList)
                val layoutManager = LinearLayoutManager(getAppContext())
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                findViewById<RecyclerView>(ResId.rcv_friends).adapter = adapter
                findViewById<RecyclerView>(ResId.rcv_friends).layoutManager = layoutManager
            } else {
                findViewById<LinearLayout>(ResId.ll_invite_friend_null_container).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showRetry() {
        try {
            // The error state replaces the title text with not_network; showFriendTitle later
            // switches it back to my_friends.
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.VISIBLE
            findViewById<MHanSeriFontTextView>(ResId.tv_my_friends).text = getString(StringRes.not_network)
        } catch (e: Exception) {
        }
    }

    fun showFriendTitle() {
        try {
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.GONE
            findViewById<MHanSeriFontTextView>(ResId.tv_my_friends).text = getString(StringRes.my_friends)
        } catch (e: Exception) {
        }
    }

    fun bindClickListeners() {
        try {
            // Any missing view throws, and the empty catch skips the remaining bindings, so their
            // order decides which buttons still respond.
            findViewById<LinearLayout>(ResId.ll_friend_back).setOnClickListener(FriendBackClickListener(this))
            findViewById<TextView>(ResId.tv_invite_friend_null).setOnClickListener(FriendCloseClickListener(this))
            findViewById<TextView>(ResId.tv_network_error_refresh).setOnClickListener(FriendSyncClickListener(this))
        } catch (e: Exception) {
        }
    }

    /** A failed load shows the retry state, as FriendView has it. */
    override fun destroy() {
        super<FriendView>.destroy()
    }

    override fun getAppContext(): Context = this

    /**
     * Static wrappers let code holding a FriendActivity reach its presenter and showFriendTitle.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: FriendActivity) = activity.presenter

        @JvmStatic
        fun showFriendTitleFrom(activity: FriendActivity) = activity.showFriendTitle()
    }
}
