/*
 * Copies sex, picture and account name from a server UserBean into the stored user info. It then
 * saves the result, caches it under userInfoKey for BookShelfSyncer, and emits it. A null userBean
 * throws inside the try, so the error is logged and nothing is emitted.
 */
package app.book.remote

import android.content.Context
import app.local.UserInfoStore
import app.logging.Logger
import app.config2.GlobalCache
import com.pelritec.readbook.bean.UserBean
import com.pelritec.readbook.bean.UserInfoBean
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class UserInfoSyncer(private val context: Context, private val userBean: UserBean?): ObservableOnSubscribe<UserInfoBean> {

    override fun subscribe(emitter: ObservableEmitter<UserInfoBean>) {
        try {
            val userInfo = UserInfoStore.getInstance(context).userInfo
            // sex becomes 0 only when the server value exactly equals this literal; any other
            // value maps to 1.
            userInfo.sex = if (userBean!!.data.sex.contentEquals("男生"))0 else 1
            userInfo.picture=userBean.data.picture
            userInfo.accountName = userBean.data.account
            UserInfoStore.getInstance(context).saveUserInfo(userInfo)
            GlobalCache.getInstance().put("userInfoKey", userInfo)

            emitter.onNext(userInfo)

        }catch (e: Exception){
            Logger.logError(e)
        }
    }


}
