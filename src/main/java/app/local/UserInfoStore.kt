/*
 * Saves user records through DbHelper's DAO session and, on reading them back, picks the one to
 * treat as the current user.
 */
package app.local

import android.content.Context
import android.text.TextUtils
import com.pelritec.readbook.bean.UserInfoBean
import com.pelritec.readbook.dao.DbHelper

class UserInfoStore(context: Context) {

    private val context: Context = context.applicationContext

    /**
     * Never returns null. With no rows, or no row passing the check below, a new empty
     * UserInfoBean comes back, so callers must check its fields rather than test for null.
     */
    val userInfo: UserInfoBean
        get() {
            val daoSession = DbHelper.getInstance(context).getmDaoSession()
            val userList = daoSession.userInfoBeanDao.loadAll()

            if (userList != null && !userList.isEmpty()) {
                // sort() requires UserInfoBean to be Comparable. Its compareTo decides which
                // qualifying record wins, since the loop returns the first match.
                userList.sort()
                val size = userList!!.size
                for (i in 0 until size) {
                    val userInfo = userList!![i]
                    // Picks the first entry, in the order left after sort(), whose isExiteLogin is
                    // false and whose yaoQingID is non-empty.
                    if (!userInfo.isExiteLogin) {
                        if (!TextUtils.isEmpty(userInfo.yaoQingID)) {
                            return userInfo
                        }
                    }
                }
            }
            return UserInfoBean()
        }

    /**
     * insertOrReplace overwrites a row with the same key, so saving an updated bean replaces the
     * old one.
     */
    fun saveUserInfo(userInfoBean: UserInfoBean) {
        val daoSession = DbHelper.getInstance(context).getmDaoSession()
        daoSession.userInfoBeanDao.insertOrReplace(userInfoBean)
    }

    companion object {
        // Java callers also reach this object as UserInfoStore.companion.
        @JvmField
        val companion: Companion = this

        private var instance: UserInfoStore? = null

        fun getInstance(context: Context): UserInfoStore {
            if (instance == null) {
                synchronized(UserInfoStore::class.java) {
                    if (instance == null) {
                        instance = UserInfoStore(context)
                    }
                }
            }
            return instance!!
        }
    }
}
