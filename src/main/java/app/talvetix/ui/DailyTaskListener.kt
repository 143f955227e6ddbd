/*
 * Turns a tapped daily task into a navigation step on the owning TaskFragment, chosen by the login
 * flag in the fragment's cached task data and by the task's type string, then asks the user view
 * to update that task's info. Any exception is logged and swallowed, including a null hit by a
 * forced unwrap.
 */
package app.talvetix.ui

import app.logging.Logger
import app.reader.callback.DailyTaskListener as DailyTaskCallback
import com.pelritec.readbook.bean.TaskBean

class DailyTaskListener internal constructor(
		private val fragment: TaskFragment
) : DailyTaskCallback {

	override fun onDailyTaskResult(dailyBean: TaskBean.DataBean.DailyBean) {
		try {
			// Throws into the catch below if taskBean or its data has not been loaded yet.
			if (!fragment.taskBean!!.data!!.isLogin) {
				//需要重新登录
				if (dailyBean.type.contentEquals("invitation")) {
					fragment.openWebPage("web/inviteFriends.html")

				} else {
					//跳转到登录界面
					fragment.openLoginPage()
				}
				fragment.userView!!.updateUserInfo(dailyBean.type, false)
			} else {
				//已经登录成功
				when (dailyBean.type) {
					"dailyread" ->                         //每日阅读
						fragment.openHomePage()
					"read30" ->                         //阅读30min
						fragment.openHomePage()
					"video" -> {
						//看视频
						if (!fragment.userView!!.isVip) {
							//非vip才显示，否则不显示
							fragment.setVipVisible(true)
							fragment.userView!!.setKeepLogin("video", true)
						}
					}
					"invitation" -> fragment.openWebPage("web/inviteFriends.html")
				}
				if (!dailyBean.type.contentEquals("video")) {
					//视频的内容不刷新
					fragment.userView!!.updateUserInfo(dailyBean.type, true)
				}
			}
		} catch (e: Exception) {
			Logger.logError(e)
		}

	}
}
