/*
 * Keeps at most one stored QQ login. Saving deletes every row before inserting, and reading
 * returns that single row only while its expires_in is still in the future.
 */
package com.pelritec.readbook.dao

import android.content.Context
import com.pelritec.readbook.bean.QQLoginBean

class QQLoginBeanDb {

    /*静态工厂方法*/
    companion object {
        private var qqLoginBeanDb: QQLoginBeanDb? = null
        fun getInstance(context: Context): QQLoginBeanDb {
            qqLoginBeanDb ?: synchronized(QQLoginBeanDb::class.java) {
                qqLoginBeanDb ?: QQLoginBeanDb(context).also { qqLoginBeanDb = it }
            }
            return qqLoginBeanDb?:throw NullPointerException()
        }
    }

    private var mContext: Context;

    constructor(context: Context) {
        this.mContext = context.applicationContext;
    }

    fun getQQLoginBean() : QQLoginBean? {
        val  daoSession = DbHelper.getInstance(mContext).getmDaoSession();
        val qqLoginBeans = daoSession.getQQLoginBeanDao().loadAll();
        if (null != qqLoginBeans && qqLoginBeans.size > 0) {
            // expires_in is compared directly with the current epoch milliseconds, so it works as
            // an absolute deadline. For example, with now at 2000 and expires_in at 1500, the
            // login counts as expired and null is returned.
            if (System.currentTimeMillis() < qqLoginBeans[0].expires_in) {
                return qqLoginBeans[0]
            }
        }
        return null
    }

    fun instertOrUpdate(qqLoginBean: QQLoginBean) {
        var  daoSession = DbHelper.getInstance(mContext).getmDaoSession();
        // Clearing the table first leaves only the newest login, so index 0 in getQQLoginBean is
        // always that login.
        daoSession.getQQLoginBeanDao().deleteAll();
        daoSession = DbHelper.getInstance(mContext).getmDaoSession()
        daoSession.qqLoginBeanDao.insertOrReplace(qqLoginBean);
    }
}
