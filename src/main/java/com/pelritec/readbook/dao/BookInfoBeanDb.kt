/*
 * Gives one shared accessor for BookInfoBean rows. getInstance creates it lazily and keeps only
 * the application context. Each method fetches the DAO session from DbHelper on every call.
 */
package com.pelritec.readbook.dao

import android.content.Context
import com.pelritec.readbook.bean.BookInfoBean

class BookInfoBeanDb {
    /*静态工厂方法*/
    companion object {
        private var bookInfoBeadDb: BookInfoBeanDb? = null
        fun getInstance(context: Context): BookInfoBeanDb {
            // The second null check inside the lock keeps two racing threads from each creating an
            // instance.
            bookInfoBeadDb ?: synchronized(BookInfoBeanDb::class.java) {
                bookInfoBeadDb ?: BookInfoBeanDb(context).also { bookInfoBeadDb = it }
            }
            return bookInfoBeadDb?:throw NullPointerException()
        }
    }

    private var mContext: Context;

    constructor(context: Context) {
        this.mContext = context.applicationContext;
    }


    fun getBookInfoByUrl(noteUrl: String) : BookInfoBean? {
        val  daoSession = DbHelper.getInstance(mContext).getmDaoSession();
        val  bookInfoBeans = daoSession.getBookInfoBeanDao().queryBuilder()
                .where(BookInfoBeanDao.Properties.NoteUrl.eq(noteUrl))
                .build().list();
        // If several rows share a noteUrl, the first one returned by the query wins; no match
        // gives null.
        if (null != bookInfoBeans && bookInfoBeans.size > 0) {
            return bookInfoBeans[0]
        }
        return null;
    }

    fun insertOrUpdate(bookInfoBean: BookInfoBean) {
        val  daoSession = DbHelper.getInstance(mContext).getmDaoSession();
        // A row with the same key is replaced rather than duplicated.
        daoSession.getBookInfoBeanDao().insertOrReplace(bookInfoBean);
    }
}
