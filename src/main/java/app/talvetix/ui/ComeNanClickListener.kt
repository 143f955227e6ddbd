/*
 * Reacts to a tapped newcomer task by recording it on the owning TaskFragment and then branching
 * on login state, completion count and task type. A logged-out user gets a login prompt and the
 * task is reported as not done; a task whose achieved count already reaches its target only
 * updates the nickname. Otherwise the type picks the screen or dialog to open, and the task is
 * then reported as done. Any exception along the way is logged and swallowed.
 */
package app.talvetix.ui

import android.app.Activity
import android.content.Intent
import app.logging.Logger
import app.reader.callback.NewcomerTaskListener
import com.pelritec.readbook.bean.TaskBean
import com.pelritec.readbook.view.activity.PhoneActivity

class ComeNanClickListener(val taskHost: TaskFragment) : NewcomerTaskListener {

    override fun onNewcomerTaskResult(newcomerBean: TaskBean.DataBean.NewcomerBean) {
        try {
            val fragment = taskHost
            fragment.recordNewcomer(newcomerBean)
            // A missing task bean throws here, so the catch block logs it and nothing further
            // runs.
            val bean = fragment.getTaskBean() ?: throw NullPointerException()
            val data = bean.getData()
            // Login is checked before the completion count, so a logged-out user is always sent to
            // login, even for a finished task.
            if (data.isLogin() == false) {
                fragment.promptLogin()
                val userView = fragment.getUserView()
                userView.updateUserInfo(newcomerBean.type, false)
                return
            }
            // Example: achived_num 3 and num 3 means the task is finished, so no screen opens and
            // the call to updateUserInfo below is skipped.
            if (newcomerBean.achived_num >= newcomerBean.num) {
                val userView = fragment.getUserView()
                userView.setNickname(newcomerBean.type)
                return
            }
            // Unknown types open nothing but still fall through to the updateUserInfo call with
            // true.
            when (newcomerBean.type) {
                "phone" -> {
                    val intent = Intent(fragment.getAppContext(), PhoneActivity::class.java)
                    fragment.startActivity(intent)
                }
                "qq" -> {
                    val userView = fragment.getUserView()
                    val activity = fragment.getActivity() as Activity
                    userView.showLoginDialog(activity)
                }
                "wx" -> {
                    val userView = fragment.getUserView()
                    userView.refreshUser()
                }
                "shelf", "firstread" -> {
                    fragment.openReader()
                }
                else -> {}
            }
            // Reached only for logged-in users with unfinished tasks, after the type-specific
            // action has started.
            val userView = fragment.getUserView()
            userView.updateUserInfo(newcomerBean.type, true)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
