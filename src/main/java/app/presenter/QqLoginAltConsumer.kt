/*
 * Decides how to log in with QQ from a stored login bean. An existing openid goes to the
 * presenter's handleQqLogin. Otherwise the QQ manager is set up for the activity with the
 * presenter's callback and starts a login.
 */
package app.presenter

import android.app.Activity
import app.logging.Logger
import app.qq.QqManager
import com.pelritec.readbook.bean.QQLoginBean
import io.reactivex.functions.Consumer

internal class QqLoginAltConsumer(private val presenter: LoginPresenter3, private val activity: Activity) : Consumer<QQLoginBean> {
    override fun accept(it: QQLoginBean) {
        try {
            // Only the exact openid "error" starts a fresh login; any other value, even empty, is
            // reused.
            if (!it.openid.contentEquals("error")) {
                Logger.logDebug("QQ登录过")
                presenter.handleQqLogin(it)
            } else {
                Logger.logDebug("第一次QQ登录")
                val qqManager = QqManager.getInstance()
                qqManager.init(activity)
                qqManager.setLoginListener(presenter.loginCallback)
                qqManager.login()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
