/*
 * Hosts the app's main screen: a ViewPager of four pages tied to a bottom navigation bar, a status
 * bar restyled per tab, a version-update panel and a floating audio-book control that follows
 * player broadcasts. Start-up runs in order. initView sets the layout and registers the receivers,
 * and initData asks the presenter for data and gets the player manager. It then posts a delayed
 * message to MainHandler, which calls setupPager to build the adapter, pick the page from the
 * intent and bind the click and player listeners. Receivers, the handler and the player listener
 * are released in onDestroy. The companion accessors give code outside the class access to private
 * members.
 */
package com.pelritec.readbook.view.activity

import android.content.BroadcastReceiver
import app.config2.audio.tingId
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import app.ui.adapter.MainPagerAdapter
import app.reader.callback.ItemSelectListener
import app.config2.AdConfig
import app.config2.AdFreeChecker
import app.config2.AudioCache
import app.config2.GlobalCache
import app.reader.view.NetworkStateView
import app.presenter.UpdatePresenter
import app.mvp.view.AppVersionView
import app.readbook.listener.MainExitListener
import app.readbook.listener.MainHideUpdateListener
import app.readbook.listener.MainHideUpdateRefreshListener
import app.readbook.listener.MainPlayToggleListener
import app.readbook.listener.MainPlayerStatusListener
import app.readbook.listener.MainTingBookClickListener
import app.readbook.listener.MainTingCloseListener
import app.readbook.listener.RxErrorLogger
import app.ui.popup.ExitAppPopupWindow
import app.core.res.R
import app.core.util.CircleTransform
import app.logging.CommonUtils
import app.logging.DensityUtil
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.logging.StatusBarConfig

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.UserBean
import com.pelritec.readbook.bean.VersionUpdateBean
import com.pelritec.readbook.receiver.ReadReceiver
import com.pelritec.readbook.receiver.ScreenReceiver
import com.pelritec.readbook.receiver.UMProcessReceiver
import com.squareup.picasso.Picasso
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager

import kotlinx.android.synthetic.main.activity_main.*

import java.lang.ref.WeakReference
import io.reactivex.plugins.RxJavaPlugins

class MainActivity :
    BaseActivity<NetworkStateView>(),
    AppVersionView,
    ItemSelectListener,
    ViewPager.OnPageChangeListener {
    /**
     * Page index read from the "ma_pager_index" extra and passed once to MainPagerAdapter when it
     * is first built.
     */
    private var maPagerIndex = 0
    private var pagerIndex = 0
    /**
     * These four values are style codes for updateTabStyle (1 to 4), not pager positions (0 to 3).
     * For example, page 2 maps to categoryTab, whose value is 3.
     */
    private var talveTixTab = 1
    private var bookShelfTab = 2
    private var categoryTab = 3
    private var meTab = 4
    private var screenReceiver: ScreenReceiver? = null
    private var readReceiver: ReadReceiver? = null
    private var myReceiver: MyReceiver? = null
    private var umProcessReceiver: UMProcessReceiver? = null
    /**
     * While true, the back key only consumes the press and opens no new exit popup.
     * setExitPopupShown in the companion is what clears it.
     */
    private var exitPopupShown = false
    private var playerManager: XmPlayerManager? = null
    private var pagerAdapter: MainPagerAdapter? = null
    private var categoryStatusInitialized = false
    /**
     * Listener objects are created once with the activity, so the same player listener instance
     * can be removed in onDestroy.
     */
    private var popupListener = MainExitListener(this)
    private var playerStatusListener = MainPlayerStatusListener(this)

    /**
     * Puts the floating control in its playing state: panel visible, pause icon at 15 dp, and the
     * cover icon spinning with the current cover loaded.
     */
    private fun showPopTingBook() {
        try {
            ll_main_pop_ting_page.visibility = View.VISIBLE
            iv_pop_ting_book_play.setImageResource(R.drawable.icon_pop_ting_book_pause)
            iv_pop_ting_book_play.layoutParams.width =
                DensityUtil.dpToPx(getAppContext(), 15f)
            iv_pop_ting_book_play.layoutParams.height =
                DensityUtil.dpToPx(getAppContext(), 15f)
            startPopTingRotation()
            Logger.logDebug("main pop ting book visible")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Puts the control in its paused state: rotation stopped and play icon at 20 dp. It leaves the
     * panel visible, because hiding is done only by the close broadcast.
     */
    private fun resetPopTingBook() {
        try {
            clearPopIconAnimation()

            iv_pop_ting_book_play.setImageResource(R.drawable.icon_pop_ting_book_play)
            iv_pop_ting_book_play.layoutParams.width =
                DensityUtil.dpToPx(getAppContext(), 20f)
            iv_pop_ting_book_play.layoutParams.height =
                DensityUtil.dpToPx(getAppContext(), 20f)
            Logger.logDebug("main pop ting book gone")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun clearPopIconAnimation() {
        try {
            iv_pop_ting_book_icon.clearAnimation()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun startPopTingRotation() {
        try {
            val operatingAnim = AnimationUtils.loadAnimation(
                getAppContext(),
                R.anim.rotate_ting
            )
            // A linear interpolator keeps the rotation speed constant instead of easing at each
            // cycle.
            val lin = LinearInterpolator()
            operatingAnim.interpolator = lin
            iv_pop_ting_book_icon.startAnimation(operatingAnim)
            // The current audio id is read from AudioCache and used to look up its track list.
            // With no list, the icon keeps whatever image it already shows.
            val tingId =
                AudioCache.getInstance(
                    getAppContext()
                ).tingId
            val trackList =
                AudioCache.getInstance(
                    getAppContext()
                ).getTrackList(tingId)
            if (trackList != null) {
                val imageRequest =
                    Picasso.get()
                        .load(trackList.coverUrlLarge)
                // Picasso's RequestCreator returns the same builder from transform and
                // placeholder, so calling them without reassigning still applies them before
                // into().
                imageRequest.transform(
                    CircleTransform(
                        getAppContext()
                    )
                )
                imageRequest.placeholder(R.drawable.icon_pop_ting_book_icon)
                imageRequest.into(iv_pop_ting_book_icon)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Sends the presenter requests (the shelf only when logged in), sets the bookshelf status bar,
     * obtains the player manager and schedules pager setup.
     */
    override fun initData() {
        try {
            if (AdFreeChecker.getInstance(getAppContext()).isLoggedIn) {
                presenter.onShelfLoaded()
            }
            presenter.showNetworkTip()
            presenter.onWifiConnected()
            presenter.showNetworkError()
            updateTabStyle(bookShelfTab)
            // The player manager must be set before the delayed message runs, because
            // bindListeners attaches the player status listener only when it is non-null.
            if (playerManager == null) {
                if (getAppContext() != null) {
                    playerManager = XmPlayerManager.getInstance(getAppContext())
                }
            }
            // A 100 ms delay lets the view work in initView finish before setupPager builds the
            // pager. The handler is stored in the companion and cleared in onDestroy.
            handler = MainHandler(this)
            handler!!.sendEmptyMessageDelayed(handlerMessageWhat, 100)
            // The stored "share_first_open_read_page" flag defaults to true and is written false
            // right after, so the last book opens on the first launch only.
            if ("samplechannel".contentEquals("samplechannel") &&
                ReadBookPrefs.getBoolean(getAppContext(), "share_first_open_read_page", true)
            ) {
                openLastReadBook()
                ReadBookPrefs.putBoolean(
                    getAppContext(),
                    "share_first_open_read_page",
                    false
                )
            }
            CommonUtils.instance.getUserAgent(getAppContext())
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Uses GlobalCache index as the book id and count as the chapter id. Nothing is opened unless
     * the id is positive, so 0 or a negative value skips the reader.
     */
    private fun openLastReadBook() {
        try {
            val bookId = GlobalCache.getInstance().index
            if (bookId > 0) {
                val chapterId = GlobalCache.getInstance().count
                val intent =
                    Intent(getAppContext(), ReadBookActivity::class.java)
                intent.putExtra("tag_book_id", bookId)
                intent.putExtra("tag_book_chapter_id", chapterId)
                startActivity(intent)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * On every call, reads the points setting from AdConfig and pushes it to the bottom bar. If
     * xmly albums are enabled, it also asks the presenter to hide the network tip.
     */
    override fun hideVersionCheck() {
        try {
            val pointsEnabled = AdConfig.getInstance().isPointsEnabled()
            bnv_navigation_view.setCategoryStatus(pointsEnabled)
            // The guard makes applyCategoryStatus run only on the first call, while
            // setCategoryStatus runs on every call.
            if (!categoryStatusInitialized) {
                categoryStatusInitialized = true
                applyCategoryStatus(pointsEnabled)
            }

            if (AdConfig.getInstance().isXmlyAlbumsEnabled()) {
                presenter.hideNetworkTip()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showUser(userBean: UserBean) {
    }

    /**
     * Shows the update panel filled with the code and message from the bean's data. The later and
     * update-now buttons are wired in bindListeners.
     */
    override fun showVersionCheck(versionUpdateBean: VersionUpdateBean) {
        try {
            ll_version_update_container.visibility = View.VISIBLE
            tv_version_update_code.text =
                versionUpdateBean.data.code
            tv_version_update_des.text =
                versionUpdateBean.data.msg
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun createPresenter(): NetworkStateView {
        return UpdatePresenter()
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun updateUser(userBean: UserBean) {
    }

    /**
     * setContentView must run before any synthetic view access, so it runs first, and the
     * receivers are registered after the layout exists.
     */
    override fun initView() {
        try {
            setContentView(R.layout.activity_main)
            bnv_navigation_view.setClickListener(this)
            registerReceivers()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Each receiver is created and registered only while its field is null, so a repeated call
     * does not register it twice. Screen and process receivers use the system broadcast path,
     * while MyReceiver uses LocalBroadcastManager, and onDestroy must unregister each one the same
     * way.
     */
    private fun registerReceivers() {
        try {
            if (screenReceiver == null) {
                screenReceiver = ScreenReceiver()
                val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                registerReceiver(screenReceiver, filter)
            }
            if (readReceiver == null) {
                readReceiver = ReadReceiver()
                getAppContext().registerReceiver(
                    readReceiver,
                    IntentFilter(ReadReceiver.historyAction)
                )
            }
            // Listens for the audio close, start and pause actions that drive the floating control
            // through MyReceiver.
            if (myReceiver == null) {
                myReceiver = MyReceiver(this)
                val intentFilter = IntentFilter()
                intentFilter.addAction("com.pelritec.ting.xmly.close")
                intentFilter.addAction("com.pelritec.ting.xmly.start")
                intentFilter.addAction("com.pelritec.ting.xmly.pause")
                LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(
                    myReceiver!!,
                    intentFilter
                )
            }
            if (umProcessReceiver == null) {
                umProcessReceiver = UMProcessReceiver()
                val umFilter = IntentFilter("com.pelritec.um.not.params")
                umFilter.addAction("com.pelritec.um.params")
                getAppContext().registerReceiver(umProcessReceiver!!, umFilter)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Runs from setupPager, both on first build and on later calls, after the views and player
     * manager exist.
     */
    private fun bindListeners() {
        try {
            tv_version_later_on.setOnClickListener(MainHideUpdateListener(this))
            tv_version_update_now.setOnClickListener(MainHideUpdateRefreshListener(this))
            iv_pop_ting_book_close.setOnClickListener(MainTingCloseListener(this))
            if (playerManager != null) {
                playerManager!!.addPlayerStatusListener(playerStatusListener)
            }
            iv_pop_ting_book_play.setOnClickListener(MainPlayToggleListener(this))
            iv_pop_ting_book_icon.setOnClickListener(MainTingBookClickListener(this))
            // This sets RxJava's process-wide error handler and replaces any handler set before
            // it.
            RxJavaPlugins.setErrorHandler(RxErrorLogger.INSTANCE)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun applyCategoryStatus(enabled: Boolean) {
    }

    /**
     * Reads "pager_index" and moves the pager only for values above 0. For example, 2 selects the
     * category tab with the categoryTab style, and an absent extra leaves the current page alone.
     */
    private fun selectPagerFromIntent() {
        try {
            pagerIndex = intent.getIntExtra("pager_index", 0)
            if (pagerIndex > 0) {
                if (viewpager != null) {
                    viewpager.setCurrentItem(pagerIndex)
                    // ViewPager.setCurrentItem also fires onPageSelected when the page changes, so
                    // the tab and style may be set twice. The later call decides the final style.
                    when (pagerIndex) {
                        2 -> {
                            bnv_navigation_view.selectCategoryTab()
                            updateTabStyle(categoryTab)
                        }

                        0 -> {
                            bnv_navigation_view.selectBookshelfTab()
                            updateTabStyle(bookShelfTab)
                        }

                        1 -> {
                            bnv_navigation_view.selectBookstoreTab()
                            updateTabStyle(talveTixTab)
                        }

                        else -> {
                            updateTabStyle(talveTixTab)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * On the first call, builds the adapter, attaches this activity as the page listener, applies
     * the intent page and binds listeners. On later calls, it refreshes the adapter and repeats
     * the last two steps.
     */
    private fun setupPager() {
        try {
            maPagerIndex = intent.getIntExtra("ma_pager_index", 0)
            if (pagerAdapter == null) {
                pagerAdapter =
                    MainPagerAdapter(
                        maPagerIndex,
                        supportFragmentManager
                    )
                viewpager.adapter = pagerAdapter
                viewpager.addOnPageChangeListener(this)
                selectPagerFromIntent()
                bindListeners()
            } else {
                pagerAdapter!!.notifyDataSetChanged()
                selectPagerFromIntent()
                bindListeners()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Maps bottom bar ids to pages 0 to 3 with no scroll animation. Unknown ids do nothing.
     */
    override fun onItemSelected(itemId: Int) {
        try {
            if (itemId == R.id.ll_bottom_bookself) {
                viewpager.setCurrentItem(0, false)
                updateTabStyle(bookShelfTab)
            } else if (itemId == R.id.ll_bottom_talvetix) {
                viewpager.setCurrentItem(1, false)
                updateTabStyle(talveTixTab)
            } else if (itemId == R.id.ll_bottom_category) {
                viewpager.setCurrentItem(2, false)
                updateTabStyle(categoryTab)
            } else if (itemId == R.id.ll_bottom_me) {
                viewpager.setCurrentItem(3, false)
                updateTabStyle(meTab)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Holds the activity only weakly, so the process-wide LocalBroadcastManager registration does
     * not keep a finished activity in memory. onDestroy unregisters it.
     */
    class MyReceiver(mainActivity: MainActivity) : BroadcastReceiver() {
        private val activityRef = WeakReference(mainActivity)

        override fun onReceive(context: Context, intent: Intent) {
            try {
                // A null action returns at once, and actions other than the three listed are
                // ignored.
                when (intent.action ?: return) {
                    "com.pelritec.ting.xmly.close" -> {
                        // The close action hides the whole panel. Pause only resets the icons
                        // through resetPopTingBook.
                        activityRef.get()?.ll_main_pop_ting_page?.visibility = View.GONE
                    }

                    "com.pelritec.ting.xmly.pause" -> {
                        if (activityRef.get() != null) {
                            activityRef.get()!!.resetPopTingBook()
                            Logger.logDebug("main receiver pause")
                        }
                    }

                    "com.pelritec.ting.xmly.start" -> {
                        if (activityRef.get() != null) {
                            activityRef.get()!!.showPopTingBook()
                            Logger.logDebug("main receiver start")
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    /**
     * Picks the status bar background and icon mode for a style code. Bookshelf gives a white
     * background with dark icons. Category gives its top-bar image with light icons. Me gives its
     * own image with dark icons, and any other code keeps white with dark icons.
     */
    private fun updateTabStyle(index: Int) {
        try {
            var resId = R.drawable.shape_rectangle_white
            var darkMode = true

            if (index == bookShelfTab) {
                if ("samplechannel".contentEquals("samplechannel")) {
                    resId = R.drawable.shape_rectangle_white
                } else {
                    resId = R.drawable.icon_shelf_top_bg1
                }
            } else if (index == categoryTab) {
                resId = R.drawable.icon_tash_top_bar_bg
                darkMode = false
            } else if (index == meTab && "samplechannel".contentEquals("samplechannel")) {
                // Applies the plain background first, then the "me" tab background below
                val meStatusBar = StatusBarConfig.create(this)
                meStatusBar.setStatusBarDrawable(resources.getDrawable(resId))
                meStatusBar.apply()
                resId = R.drawable.icon_my_top_bar_bg
            }

            // For the me style, resId was replaced above, so this second StatusBarConfig applies
            // the me background over the white one.
            val statusBar = StatusBarConfig.create(this)
            statusBar.setStatusBarDrawable(resources.getDrawable(resId))
            statusBar.apply()
            CommonUtils.instance.setStatusBarMode(this, darkMode)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Only request code 7 with result code 8 sets "needRefreshSelf" in GlobalCache. Other results
     * leave the cache unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 7 && resultCode == 8) {
                GlobalCache.getInstance().put("needRefreshSelf", true)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Releases everything set up during start-up. Pending handler messages are dropped first, so
     * setupPager cannot run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            if (handler != null) {
                handler!!.removeCallbacksAndMessages(null)
                handler = null
            }
            if (playerManager != null) {
                playerManager!!.removePlayerStatusListener(playerStatusListener)
            }
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver)
            }
            if (readReceiver != null) {
                unregisterReceiver(readReceiver)
            }
            if (myReceiver != null) {
                // MyReceiver was registered with LocalBroadcastManager, so it must be unregistered
                // there, not through the activity.
                LocalBroadcastManager.getInstance(getAppContext())
                    .unregisterReceiver(myReceiver!!)
                myReceiver = null
            }
            if (umProcessReceiver != null) {
                unregisterReceiver(umProcessReceiver!!)
                umProcessReceiver = null
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The back key is always consumed here unless building the popup throws, in which case the
     * default back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // The popup is built only while the flag is false. Setting the flag afterward
                // makes later back presses do nothing until it is cleared.
                if (!exitPopupShown) {
                    val popupWindow = ExitAppPopupWindow(getAppContext())
                    popupWindow.setListener(popupListener)
                    popupWindow.showAtLocation(
                        window.decorView,
                        Gravity.CENTER,
                        0,
                        0
                    )
                }
                exitPopupShown = true
                return true
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * setIntent must come first so that selectPagerFromIntent reads the new extras rather than
     * those of the intent that first started the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            setIntent(intent)
            selectPagerFromIntent()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Keeps the bottom bar and status bar in step with swipes: page 3 selects the writer tab and
     * applies the me style.
     */
    override fun onPageSelected(position: Int) {
        try {
            when (position) {
                0 -> {
                    bnv_navigation_view.selectBookshelfTab()
                    updateTabStyle(bookShelfTab)
                }

                1 -> {
                    bnv_navigation_view.selectBookstoreTab()
                    updateTabStyle(talveTixTab)
                }

                2 -> {
                    bnv_navigation_view.selectCategoryTab()
                    updateTabStyle(categoryTab)
                }

                3 -> {
                    bnv_navigation_view.selectWriterTab()
                    updateTabStyle(meTab)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Clears ScreenReceiver's home-key flag each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        try {
            ScreenReceiver.setHomeKeyPressed(false)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Static entry points that reach private state of a given activity. The handler and its
     * activity reference here are shared by all instances, so the most recently constructed
     * MainHandler sets the activity that receives setupPager.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: MainActivity) = activity.presenter

        @JvmStatic
        fun getPlayerManager(activity: MainActivity) = activity.playerManager

        @JvmStatic
        fun setExitPopupShown(activity: MainActivity, shown: Boolean) {
            activity.exitPopupShown = shown
        }

        @JvmStatic
        fun callShowPopTingBook(activity: MainActivity) = activity.showPopTingBook()

        @JvmStatic
        fun callResetPopTingBook(activity: MainActivity) = activity.resetPopTingBook()

        /**
         * Set in initData and cleared in onDestroy. It is shared by all instances because it lives
         * in the companion.
         */
        private var handler: MainHandler? = null
        /**
         * The same code is used when sending the start-up message and when checking it in
         * handleMessage. Messages with any other code are ignored.
         */
        private var handlerMessageWhat = 10

        // Sets up the pager once the delayed start-up message arrives
        class MainHandler(activity: MainActivity) : Handler() {
            init {
                instanceRef = WeakReference(activity)
            }

            /**
             * Runs setupPager only when the start-up code matches and the weakly held activity
             * still exists. A collected activity makes the message a no-op.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    if (msg.what == handlerMessageWhat) {
                        val weakReference = instanceRef
                        if (weakReference != null) {
                            val instance = weakReference.get()
                            if (instance != null) {
                                instance.setupPager()
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Set by the MainHandler constructor. It is weak so the static field does not keep a
         * destroyed activity alive.
         */
        private var instanceRef: WeakReference<MainActivity>? = null
    }
}
