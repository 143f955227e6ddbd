/*
 * A fragment that shows a reward-task screen: a sign-in calendar, daily tasks, newcomer tasks,
 * per-day reading-time rules, a banner carousel and a lottery entry. Work starts in loadTaskData,
 * which shows the loading overlay and asks the presenter to log in. The presenter then calls back
 * through the TaskView methods (showTasks, showSignInTasks, showDailyTasks and others). Each list
 * callback copies the incoming data into a list the fragment owns, empties the caller's list, and
 * binds or refreshes an adapter that is created on first use. Flags shared between callbacks carry
 * state across calls: visibility, the pending award dialog and a pending cross-screen refresh.
 * Most methods catch every exception and then log it or drop it, so a missing view or a detached
 * context leaves the screen as it was instead of crashing.
 */
package app.talvetix.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.umeng.UmengAnalytics
import app.config2.AdConfig
import app.config2.GlobalCache
import app.logging.DensityUtil
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.mvp.view.TaskView
import app.presenter.SigninPresenter
import app.reader.view.UserView
import app.ui.adapter.DailyTaskAdapter
import app.ui.adapter.NewcomerTaskAdapter
import app.ui.adapter.ReadTimeAdapter
import app.ui.adapter.SignInAdapter
import app.ui.util.AwardDialog
import app.ui.util.ToastUtil
import base.mvp.impl.BaseFragment
import com.pelritec.readbook.R
import com.pelritec.readbook.bean.SigninBean
import com.pelritec.readbook.bean.SlideDataBean
import com.pelritec.readbook.bean.TaskBean
import com.pelritec.readbook.view.activity.LoginActivity
import com.pelritec.readbook.view.activity.MainActivity
import com.pelritec.readbook.view.activity.WebViewActivity
import com.pelritec.readbook.widget.DragImageView
import com.pelritec.readbook.widget.LunBoView
import com.pelritec.readbook.widget.MScrollView
import com.tencent.tauth.Tencent

/**
 * The presenter is created as SigninPresenter but typed as UserView, so every presenter call below
 * goes through that interface. The presenter is nullable, and most call sites use !! or ?. inside
 * a try block.
 */
class TaskFragment : BaseFragment<UserView>(), TaskView {
    /**
     * One-shot flag. A logged-in tap on a newcomer task sets it, and hideTaskLoading consumes it,
     * showing AwardDialog once and resetting the flag.
     */
    private var needShowDialog = false
    /**
     * Holds the last bean received by showTasks. The lottery image click reads turn_item_link from
     * it, clearViews sets it to null, and the companion exposes it.
     */
    private var taskBean: TaskBean? = null
    /**
     * Mirrors the last setUserVisibleHint value. initData uses it to decide whether to load, and
     * showSignInTasks uses it to decide whether to call setAutoLogin.
     */
    private var isVisibleToUser = false
    /**
     * Set only by the newcomer item click. showSigninLoading reads points from it, and if it is
     * still null the !! throws and the finish panel is not shown.
     */
    private var selectedNewcomer: TaskBean.DataBean.NewcomerBean? = null
    /**
     * The four lists below are owned by the fragment and handed to their adapters by reference.
     * They are refilled in place, so notifyDataSetChanged picks up the new contents without
     * building a new adapter.
     */
    private var newcomerList: MutableList<TaskBean.DataBean.NewcomerBean> = mutableListOf()
    private var signInList: MutableList<TaskBean.DataBean.SignInBean> = mutableListOf()
    private var dailyList: MutableList<TaskBean.DataBean.DailyBean> = mutableListOf()
    private var awardRuleList: MutableList<TaskBean.DataBean.DailyBean.AwardRuleBean> = mutableListOf()
    /**
     * The adapters are created on the first data callback and are only notified after that. The
     * ::isInitialized checks prevent touching them before that first callback.
     */
    private lateinit var qiandaoAdapter: SignInAdapter
    private lateinit var taskHaidouAdapter: DailyTaskAdapter
    private lateinit var newcomerAdapter: NewcomerTaskAdapter
    private lateinit var readTimeAdapter: ReadTimeAdapter
    /**
     * Set by destroy() when the screen falls back to its network-error state. The next successful
     * showTasks clears it in refreshOnResume and sets the refresh flags for the other screens
     * exactly once.
     */
    private var needRefresh = false
    /**
     * Keeps setUserVisibleHint and initData from both sending the "benefit_show" event for the
     * same visibility change. Each hint call resets it before deciding.
     */
    private var benefitTrackDone = false

    /**
     * The !! throws if no inflater is passed; this call has no try block around it.
     */
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater!!.inflate(R.layout.activity_every_task, container, false)
    }

    override fun createPresenter(): UserView {
        return SigninPresenter()
    }

    /**
     * Results do not come back from here. The presenter reports through the TaskView callbacks,
     * which hide the overlay that showLoading just displayed. If the fragment has no activity, the
     * cast throws, and the error is logged with the overlay still visible.
     */
    private fun loadTaskData() {
        try {
            showLoading()
            presenter!!.startLogin(activity as Activity)
            presenter!!.setNotifyEnabled(true)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Request code 7 is matched in onActivityResult, where result code 8 is treated as a completed
     * login. Any failure to start the activity is silently ignored.
     */
    private fun openLoginPage() {
        try {
            val intent = Intent(getAppContext(), LoginActivity::class.java)
            startActivityForResult(intent, 7)
        } catch (_: Exception) {
        }
    }

    /**
     * Passes pager_index 1 to MainActivity. Both daily-task click paths call this, but only when
     * the status text equals the literal "去完成".
     */
    private fun openHomePage() {
        try {
            val intent = Intent(getAppContext(), MainActivity::class.java)
            intent.putExtra("pager_index", 1)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * Like the other bind and login outcome callbacks below, this only hides the progress overlay.
     */
    override fun onQqBindSuccess() {
        try {
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
        } catch (_: Exception) {
        }
    }

    override fun showProgress() {
        try {
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE
        } catch (_: Exception) {
        }
    }

    /**
     * Called from showTasks rather than from a lifecycle method. It consumes needRefresh so that
     * the "needRefreshMy" and "needRefreshMall" cache flags are set once after a recovery from the
     * error state, not on every load.
     */
    private fun refreshOnResume() {
        try {
            if (needRefresh) {
                needRefresh = false
                GlobalCache.getInstance().put("needRefreshMy", true)
                GlobalCache.getInstance().put("needRefreshMall", true)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The null check covers a layout that lacks the error container. The view is looked up twice,
     * once for the check and once for the change.
     */
    private fun hideNetworkError() {
        try {
            if (requireView().findViewById<LinearLayout>(R.id.ll_network_error_container) != null) {
                requireView().findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * Runs from onDestroyView. It stops the lottery animation, strips child views from the four
     * lists and the carousel, and empties three of the backing lists and taskBean. awardRuleList
     * and the adapter fields are left as they are. If requireView throws, the rest of the cleanup
     * is skipped and the error is logged.
     */
    private fun clearViews() {
        try {
            if (requireView().findViewById<DragImageView>(R.id.iv_task_lottery_page) != null) {
                requireView().findViewById<DragImageView>(R.id.iv_task_lottery_page).clearAnimation()
            }
            if (requireView().findViewById<RecyclerView>(R.id.rv_every_day_task_list) != null) {
                requireView().findViewById<RecyclerView>(R.id.rv_every_day_task_list).removeAllViews()
            }
            if (requireView().findViewById<RecyclerView>(R.id.rv_every_day_read_time_list) != null) {
                requireView().findViewById<RecyclerView>(R.id.rv_every_day_read_time_list).removeAllViews()
            }
            if (requireView().findViewById<RecyclerView>(R.id.rv_new_people_task_list) != null) {
                requireView().findViewById<RecyclerView>(R.id.rv_new_people_task_list).removeAllViews()
            }
            if (requireView().findViewById<RecyclerView>(R.id.rv_qiandao_day_list) != null) {
                requireView().findViewById<RecyclerView>(R.id.rv_qiandao_day_list).removeAllViews()
            }
            if (dailyList.isNotEmpty()) {
                dailyList.clear()
            }
            if (signInList.isNotEmpty()) {
                signInList.clear()
            }
            if (newcomerList.isNotEmpty()) {
                newcomerList.clear()
            }
            if (taskBean != null) {
                taskBean = null
            }
            if (requireView().findViewById<LunBoView>(R.id.lbv_everytask_bo) != null) {
                requireView().findViewById<LunBoView>(R.id.lbv_everytask_bo).removeAllViews()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * Called once from initData. Most click handlers check the login state at click time and send
     * logged-out users to openLoginPage, so a login that finishes later takes effect on the next
     * tap without rebinding.
     */
    private fun bindListeners() {
        try {
            requireView().findViewById<TextView>(R.id.tv_view_rask_guize).setOnClickListener {
                openWebPage("web/rotate.html")
            }
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
                loadTaskData()
            }
            // A logged-in tap on the sign-in button only calls setAutoLogin(true); whatever
            // follows comes back through the presenter callbacks.
            requireView().findViewById<TextView>(R.id.tv_task_qiandao).setOnClickListener {
                if (presenter?.isLoggedIn() == true) {
                    presenter?.setAutoLogin(true)
                } else {
                    openLoginPage()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_item_finish_status).setOnClickListener {
                if (presenter?.isLoggedIn() == true) {
                    // The comparison uses equals against a String literal. It holds only when the
                    // displayed text has exactly that content, which is the text showDailyTask
                    // sets through R.string.go_finish, assuming the resource has the same wording.
                    val status = requireView().findViewById<TextView>(R.id.tv_item_finish_status).text
                    if (status == "去完成") {
                        openHomePage()
                    }
                } else {
                    openLoginPage()
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_signin_success_close).setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.ll_sigin_success).visibility = View.GONE
            }
            requireView().findViewById<ImageView>(R.id.iv_task_finish_close).setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.ll_task_finish).visibility = View.GONE
            }
            // Nothing happens when no bean has arrived yet or when it has no lottery link.
            requireView().findViewById<DragImageView>(R.id.iv_task_lottery_page).setOnClickListener {
                if (taskBean?.data != null && !TextUtils.isEmpty(taskBean!!.data.turn_item_link)) {
                    openWebPage(taskBean!!.data.turn_item_link)
                }
            }
            // Video ads are played only when AdConfig allows them. Otherwise a toast is shown and
            // the sign-in panel stays open.
            requireView().findViewById<LinearLayout>(R.id.ll_sigin_video).setOnClickListener {
                if (presenter?.isLoggedIn() == true) {
                    if (AdConfig.getInstance().isVideoAdEnabled()) {
                        presenter?.playAdVedio(0)
                    } else {
                        ToastUtil.showToast(activity, "暂时没有视频广告，请稍后再来", Toast.LENGTH_SHORT)
                    }
                } else {
                    openLoginPage()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_sign_get).setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.ll_sigin_success).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_network_error_refresh).setOnClickListener {
                loadTaskData()
            }
            requireView().findViewById<LinearLayout>(R.id.ll_task_my_points).setOnClickListener {
                if (presenter?.isLoggedIn() == true) {
                    openWebPage("web/mydouli.html")
                } else {
                    openLoginPage()
                }
            }
            // Each scroll event rebuilds the title color from its current RGB with alpha fixed at
            // (255 * 0.9).toInt() = 229. After the first event, repeated calls give the same
            // color.
            requireView().findViewById<MScrollView>(R.id.nsv_task_view).setmListener {
                val color = requireView().findViewById<TextView>(R.id.tv_page_title_v2).currentTextColor
                requireView().findViewById<TextView>(R.id.tv_page_title_v2).setTextColor(
                    Color.argb(
                        (255 * 0.9).toInt(),
                        Color.red(color),
                        Color.green(color),
                        Color.blue(color)
                    )
                )
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * The carousel height is fixed at 110 dp converted to pixels for the current density. The item
     * listener captures the list given here, and it is attached before setData so clicks on the
     * new slides use these items.
     */
    override fun showTaskSlides(list: List<SlideDataBean.DataBean>) {
        try {
            requireView().findViewById<LunBoView>(R.id.lbv_everytask_bo).visibility = View.VISIBLE
            requireView().findViewById<LunBoView>(R.id.lbv_everytask_bo).layoutParams.height = DensityUtil.dp2px(getAppContext(), 110.0f)
            requireView().findViewById<LunBoView>(R.id.lbv_everytask_bo).setAdapterItemListener(object : LunBoView.AdapterItemListener {
                override fun getSlideId(position: Int): String {
                    return list[position].aid.toString()
                }

                // Banner taps open the web view tagged with "from" = "banner". Items with an empty
                // url do nothing.
                override fun onItemClick(position: Int) {
                    if (!TextUtils.isEmpty(list[position].url)) {
                        val intent = Intent(getAppContext(), WebViewActivity::class.java)
                        intent.putExtra("web_url", list[position].url)
                        intent.putExtra("from", "banner")
                        startActivity(intent)
                    }
                }
            })
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            requireView().findViewById<LunBoView>(R.id.lbv_everytask_bo).setData(list)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The caller's list is copied into signInList and then cleared, so the caller ends up with an
     * empty list. The grid has 7 columns, and a new layout manager is attached on every call.
     */
    override fun showSignInTasks(list: MutableList<TaskBean.DataBean.SignInBean>) {
        try {
            requireView().findViewById<LinearLayout>(R.id.ll_task_qiandao).visibility = View.VISIBLE
            if (signInList.isNotEmpty()) {
                signInList.clear()
            }
            signInList.addAll(list)
            list.clear()
            if (!::qiandaoAdapter.isInitialized) {
                qiandaoAdapter = SignInAdapter(getAppContext()!!, signInList)
            } else {
                qiandaoAdapter.notifyDataSetChanged()
            }
            val layoutManager = GridLayoutManager(getAppContext(), 7)
            requireView().findViewById<RecyclerView>(R.id.rv_qiandao_day_list).adapter = qiandaoAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_qiandao_day_list).layoutManager = layoutManager
            // Auto-login is requested only when the page is currently visible to the user.
            if (isVisibleToUser) {
                presenter!!.setAutoLogin(true)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Same copy, clear and notify pattern as the sign-in list, with a vertical layout. The card
     * and the progress overlay are handled first, so they change even if the adapter step throws
     * later.
     */
    override fun showDailyTasks(list: MutableList<TaskBean.DataBean.DailyBean>) {
        try {
            requireView().findViewById<CardView>(R.id.cv_task_evertday).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            if (dailyList.isNotEmpty()) {
                dailyList.clear()
            }
            dailyList.addAll(list)
            list.clear()
            if (!::taskHaidouAdapter.isInitialized) {
                taskHaidouAdapter = DailyTaskAdapter(getAppContext()!!, dailyList)
                taskHaidouAdapter.setItemListener(object : DailyTaskAdapter.itemClickListener {
                    // The decision uses the fragment-level status text, not the tapped item, so
                    // item and position do not affect what happens.
                    override fun onClick(item: TaskBean.DataBean.DailyBean?, position: Int) {
                        if (presenter?.isLoggedIn() == true) {
                            val txt = requireView().findViewById<TextView>(R.id.tv_item_finish_status).text
                            if (txt == "去完成") {
                                openHomePage()
                            }
                        } else {
                            openLoginPage()
                        }
                    }
                })
            } else {
                taskHaidouAdapter.notifyDataSetChanged()
            }
            val layoutManager = LinearLayoutManager(getAppContext())
            layoutManager.orientation = RecyclerView.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.rv_every_day_task_list).adapter = taskHaidouAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_every_day_task_list).layoutManager = layoutManager
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * An empty list changes nothing at all: the card keeps its previous visibility and the
     * progress overlay is not hidden here.
     */
    override fun showNewcomerTasks(list: MutableList<TaskBean.DataBean.NewcomerBean>) {
        try {
            if (list.isNotEmpty()) {
                requireView().findViewById<CardView>(R.id.cv_new_comer).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
                if (newcomerList.isNotEmpty()) {
                    newcomerList.clear()
                }
                newcomerList.addAll(list)
                list.clear()
                if (!::newcomerAdapter.isInitialized) {
                    newcomerAdapter = NewcomerTaskAdapter(getAppContext()!!, newcomerList)
                    newcomerAdapter.setNewcomerListener(object : NewcomerTaskAdapter.onClickListener {
                        override fun onClick(item: TaskBean.DataBean.NewcomerBean?, position: Int) {
                            when {
                                presenter?.isLoggedIn() == true -> {
                                    // Remembers the item for showSigninLoading and arms the
                                    // one-shot award dialog before the task's reward is claimed.
                                    selectedNewcomer = item
                                    needShowDialog = true
                                    // The item's type is passed to the presenter. The dialog armed
                                    // above appears only once the presenter later calls
                                    // hideTaskLoading.
                                    presenter?.setNickname(item!!.type)
                                }
                                else -> openLoginPage()
                            }
                        }
                    })
                } else {
                    newcomerAdapter.notifyDataSetChanged()
                }
                val layoutManager = LinearLayoutManager(getAppContext())
                layoutManager.orientation = RecyclerView.VERTICAL
                requireView().findViewById<RecyclerView>(R.id.rv_new_people_task_list).adapter = newcomerAdapter
                requireView().findViewById<RecyclerView>(R.id.rv_new_people_task_list).layoutManager = layoutManager
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Puts the header into the signed-in state, then opens the success panel. A logged-in user
     * sees the video offer and a "not now" option; a logged-out user sees only the plain collect
     * button. The day count and the reward are formatted into string resources.
     */
    override fun showSignin(read: SigninBean) {
        try {
            showSignInDone()
            if (presenter!!.isLoggedIn()) {
                requireView().findViewById<LinearLayout>(R.id.ll_sigin_video).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_not_want_video).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_sign_get).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_sigin_video).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_not_want_video).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_sign_get).visibility = View.VISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.ll_sigin_success).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_signin_tianshu).text = getString(R.string.sigin_success_des, read.days.toString())
            requireView().findViewById<TextView>(R.id.tv_signin_haidou).text = getString(R.string.sigin_haidou, read.data.toString())
            // Like the other success paths, this re-enables notifications on the presenter after
            // the panel is shown.
            presenter!!.setNotifyEnabled(true)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Shows the task-finish panel with the points of the newcomer task that was tapped last. If no
     * task was tapped, the !! throws and the exception is dropped, so the panel stays hidden.
     */
    override fun showSigninLoading() {
        try {
            requireView().findViewById<TextView>(R.id.tv_task_finish_haidou).text = getString(R.string.sigin_haidou, selectedNewcomer!!.points)
            requireView().findViewById<LinearLayout>(R.id.ll_task_finish).visibility = View.VISIBLE
            presenter!!.setNotifyEnabled(true)
        } catch (_: Exception) {
        }
    }

    override fun hideSigninLoading() {
    }

    /**
     * Fills the single daily-task row. The task counts as finished when achived_num equals num;
     * for example 3 of 3 shows R.string.finished and 2 of 3 shows R.string.go_finish.
     */
    override fun showDailyTask(read: TaskBean.DataBean.DailyBean) {
        try {
            requireView().findViewById<CardView>(R.id.cv_task_evertday).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_item_name).text = read.name
            requireView().findViewById<TextView>(R.id.tv_item_content).text = read.content
            requireView().findViewById<TextView>(R.id.tv_item_add_haidou).text = getString(R.string.add_haidou, read.points)
            val rearchId = read.achived_num
            val num = read.num
            requireView().findViewById<TextView>(R.id.tv_finish_count)!!.visibility = View.GONE
            if (rearchId == num) {
                requireView().findViewById<TextView>(R.id.tv_item_finish_status)!!.text = getAppContext()!!.getString(R.string.finished)
            } else {
                requireView().findViewById<TextView>(R.id.tv_item_finish_status)!!.text = getAppContext()!!.getString(R.string.go_finish)
            }
            // When award_rule is null the method returns here, leaving the read-time list from the
            // previous call on screen. Otherwise the rules are copied into awardRuleList and the
            // source list is cleared.
            val list = read.award_rule ?: return
            if (awardRuleList.isNotEmpty()) {
                awardRuleList.clear()
            }
            awardRuleList.addAll(list)
            list.clear()
            if (!::readTimeAdapter.isInitialized) {
                readTimeAdapter = ReadTimeAdapter(getAppContext()!!, awardRuleList)
            } else {
                readTimeAdapter.notifyDataSetChanged()
            }
            // The reading-time rules are laid out horizontally, unlike the vertical task lists.
            val layoutManager = LinearLayoutManager(getAppContext())
            layoutManager.orientation = RecyclerView.HORIZONTAL
            requireView().findViewById<RecyclerView>(R.id.rv_every_day_read_time_list).adapter = readTimeAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_every_day_read_time_list).layoutManager = layoutManager
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onQqBindFail() {
        try {
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
        } catch (_: Exception) {
        }
    }

    /**
     * Shows the award dialog at most once per newcomer-task tap, because the flag is reset before
     * the dialog is created.
     */
    override fun hideTaskLoading() {
        try {
            if (needShowDialog) {
                needShowDialog = false
                AwardDialog().show(getAppContext())
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The failure path stops the pull-to-refresh spinner and hides the overlay. The message is
     * only logged, not shown; showTaskError is the callback that shows a toast.
     */
    override fun showTaskMessage(msg: String) {
        try {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            Logger.logDebug("get task fail $msg")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Despite its name, this switches the screen to the network-error container and sets
     * needRefresh. The next showTasks hides the container and sets the cross-screen refresh flags.
     */
    override fun destroy() {
        try {
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            needRefresh = true
            requireView().findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.VISIBLE
        } catch (_: Exception) {
        }
    }

    override fun onWeChatBindSuccess() {
        try {
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
        } catch (_: Exception) {
        }
    }

    /**
     * Gives the overlay a white background and the loading text. The early return handles a layout
     * that lacks the overlay.
     */
    fun showLoading() {
        try {
            if (requireView().findViewById<LinearLayout>(R.id.ll_progress) == null) return
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_progress_des).text = getString(R.string.loading)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onWeChatBindFail() {
        try {
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
        } catch (_: Exception) {
        }
    }

    /**
     * The main callback for a full task response. It stores the bean, clears the error state,
     * consumes any pending refresh and stops both loading indicators before filling the header.
     */
    override fun showTasks(taskBean: TaskBean) {
        try {
            this.taskBean = taskBean
            hideNetworkError()
            refreshOnResume()
            requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
            // The lottery entry is only ever made visible here, never hidden again, so disabling
            // it in AdConfig takes effect on a fresh view.
            if (AdConfig.getInstance().isLotteryEnabled()) {
                requireView().findViewById<LinearLayout>(R.id.ll_task_lottery_page).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tv_haidou_my_count).text = taskBean.data.points.toString()
            requireView().findViewById<TextView>(R.id.tv_read_my_count).text = taskBean.data.read.toInt().toString()
            // The promo branch is used when isSign_ft is true or the user is logged out. It shows
            // sign_ft_text at 12sp, with the first marker argument chosen by whether the text
            // contains "励", and switches to the unfinished sign-in panel.
            if (taskBean.data.isSign_ft || !taskBean.data.isLogin) {
                val ft = taskBean.data.sign_ft_text
                requireView().findViewById<TextView>(R.id.tv_task_qiandao_des).textSize = 12.0f
                if (ft.contains("励")) {
                    requireView().findViewById<TextView>(R.id.tv_task_qiandao_des).text = presenter!!.buildHighlightText(ft, "励", "嗨", 24.0f)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_task_qiandao_des).text = presenter!!.buildHighlightText(ft, "送", "嗨", 24.0f)
                }
                requireView().findViewById<LinearLayout>(R.id.ll_task_finish_qiandao).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_task_unfinish_qiandao).visibility = View.VISIBLE
            } else {
                // The streak text is the two string resources joined around sign_in_days. It is
                // shown at 21sp with a 32f highlight between the given markers, and the header
                // switches to the finished panel.
                val days = getString(R.string.lianxuqiandao) + taskBean.data.sign_in_days + getString(R.string.tian)
                requireView().findViewById<TextView>(R.id.tv_task_qiandao_des).textSize = 21f
                requireView().findViewById<TextView>(R.id.tv_task_qiandao_des).text = presenter!!.buildHighlightText(days, "到", "天", 32f)
                requireView().findViewById<LinearLayout>(R.id.ll_task_finish_qiandao).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_task_unfinish_qiandao).visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onQqLoginCancelled() {
        try {
            ToastUtil.showToast(getAppContext(), getString(R.string.cancel_qq_login), Toast.LENGTH_SHORT)
        } catch (_: Exception) {
        }
    }

    /**
     * Unlike showTaskMessage, this shows the presenter's message to the user.
     */
    override fun showTaskError(msg: String) {
        try {
            ToastUtil.showToast(getAppContext(), msg, Toast.LENGTH_SHORT)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The page URL is the fixed H5 base plus the given path. The "share_phpssid" value from prefs
     * is passed as the cookie extra, or an empty string when it is unset. A detached fragment
     * makes the !! throw, and the exception is dropped.
     */
    private fun openWebPage(path: String) {
        try {
            val anliIntent = Intent(getAppContext(), WebViewActivity::class.java)
            anliIntent.putExtra("web_url", "https://h5.bookapp.example/" + path)
            anliIntent.putExtra("cookie", ReadBookPrefs.getString3(getAppContext()!!, "share_phpssid", ""))
            // The lottery page reports its result back through onActivityResult
            if (path.contentEquals("web/rotate.html")) {
                // Result code 18 from this request triggers a user reload and the refresh flags in
                // onActivityResult.
                startActivityForResult(anliIntent, 17)
            } else {
                startActivity(anliIntent)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Returns null once the fragment is detached. Callers that use !! depend on their try block to
     * absorb the resulting exception.
     */
    override fun getAppContext(): Context? {
        return context
    }

    /**
     * The lottery image is disabled while the animation runs, so taps are ignored until
     * onAnimationEnd. This is reached only through the companion's playPageAnimation.
     */
    private fun playLotteryAnimation(res: Int) {
        try {
            val animation = AnimationUtils.loadAnimation(getAppContext(), res)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    requireView().findViewById<DragImageView>(R.id.iv_task_lottery_page).isEnabled = false
                }

                override fun onAnimationEnd(animation: Animation) {
                    requireView().findViewById<DragImageView>(R.id.iv_task_lottery_page).isEnabled = true
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            requireView().findViewById<DragImageView>(R.id.iv_task_lottery_page).startAnimation(animation)
        } catch (_: Exception) {
        }
    }

    /**
     * Switches the header from the unfinished sign-in panel to the finished one. Both showSignin
     * and initData call it.
     */
    private fun showSignInDone() {
        try {
            requireView().findViewById<LinearLayout>(R.id.ll_task_unfinish_qiandao).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_task_finish_qiandao).visibility = View.VISIBLE
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * This can run before the presenter exists, in which case it records visibility and returns.
     * initData then loads the data and sends the event. When the page becomes visible with a
     * presenter, this starts a load and marks the event as sent.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            this.isVisibleToUser = isVisibleToUser
            benefitTrackDone = false
            if (presenter == null || !isVisibleToUser) return
            loadTaskData()
            val ctx = getAppContext()!!
            UmengAnalytics.getInstance(ctx).trackEvent("benefit_show")
            benefitTrackDone = true
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Order matters here. Data loads only if the page is already visible, listeners are bound
     * once, and a user who has already signed in gets the finished header before any network
     * result arrives. The separator's alpha is 80 out of 255.
     */
    override fun initData() {
        super.initData()
        try {
            requireView().findViewById<View>(R.id.view_mingxi_fenge).background.alpha = 80
            requireView().findViewById<View>(R.id.view_task_muban_bottom).visibility = View.GONE
            if (isVisibleToUser) {
                loadTaskData()
            }
            bindListeners()
            val user = presenter!!.getCurrentUser()
            if (user != null && user.data.isSign_in) {
                showSignInDone()
            }
            // The event is sent here only when no hint call has sent it since the last reset.
            if (isVisibleToUser && !benefitTrackDone) {
                val ctx = getAppContext()!!
                UmengAnalytics.getInstance(ctx).trackEvent("benefit_show")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Both result branches set "needRefreshMy" in GlobalCache. The lottery branch also reloads the
     * user through onUserChanged and sets "needRefreshSelf".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // 7: returned from the login page, 17: returned from the lottery page
            if (requestCode == 7 && resultCode == 8) {
                presenter!!.setAutoLogin(true)
                presenter!!.setNotifyEnabled(true)
                GlobalCache.getInstance().put("needRefreshMy", true)
            } else if (requestCode == 17 && resultCode == 18) {
                presenter!!.setNotifyEnabled(true)
                presenter!!.onUserChanged()
                GlobalCache.getInstance().put("needRefreshMy", true)
                GlobalCache.getInstance().put("needRefreshSelf", true)
            }
            // Forward QQ login results to the Tencent SDK
            if (requestCode == 11101 || requestCode == 10102) {
                Tencent.onActivityResultData(requestCode, resultCode, data, null)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The view cleanup runs after the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            clearViews()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    companion object {
        @JvmStatic
        fun getPresenter(fragment: TaskFragment) = fragment.presenter

        @JvmStatic
        fun getRootView(fragment: TaskFragment): View = fragment.getRootView()

        @JvmStatic
        fun getTaskBean(fragment: TaskFragment) = fragment.taskBean

        @JvmStatic
        fun openWebPageFrom(fragment: TaskFragment, path: String) = fragment.openWebPage(path)

        @JvmStatic
        fun playPageAnimation(fragment: TaskFragment, res: Int) = fragment.playLotteryAnimation(res)

        @JvmStatic
        fun showLoginPrompt(fragment: TaskFragment) = fragment.openLoginPage()

        @JvmStatic
        fun resetTaskState(fragment: TaskFragment) = fragment.hideNetworkError()

        @JvmStatic
        fun reloadTasks(fragment: TaskFragment) = fragment.loadTaskData()
    }
}
