/*
 * Persists search terms through DbHelper's DAO session. addSearch writes one SearchBean per call,
 * searchHistory reads every stored row back, and clearAll wipes the table.
 */
package app.local

import android.content.Context
import app.logging.Logger
import com.pelritec.readbook.bean.SearchBean
import com.pelritec.readbook.dao.DbHelper

class SearchHistoryStore(context: Context) {

    private val context: Context = context.applicationContext

    /**
     * Each access queries the database again; nothing is cached here.
     */
    val searchHistory: List<SearchBean>
        get() {
            val session = DbHelper.getInstance(context).getmDaoSession()
            return session.searchBeanDao.loadAll()
        }

    /**
     * Stamps the bean with tag 1 and the current time. insertOrReplace overwrites a row whose key
     * matches instead of failing. Any error is logged, and the search is then not saved.
     */
    fun addSearch(name: String) {
        try {
            val searchBean = SearchBean()
            searchBean.name = name
            searchBean.tag = 1
            searchBean.searchTime = System.currentTimeMillis()
            val session = DbHelper.getInstance(context).getmDaoSession()
            session.searchBeanDao.insertOrReplace(searchBean)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun clearAll() {
        val session = DbHelper.getInstance(context).getmDaoSession()
        session.searchBeanDao.deleteAll()
    }

    companion object {
        private var instance: SearchHistoryStore? = null

        /**
         * Only the first caller's context is used to build the instance.
         */
        fun getInstance(context: Context): SearchHistoryStore {
            if (instance == null) {
                synchronized(SearchHistoryStore::class.java) {
                    if (instance == null) {
                        instance = SearchHistoryStore(context)
                    }
                }
            }
            return instance!!
        }
    }
}
