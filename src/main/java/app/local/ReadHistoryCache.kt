/*
 * Keeps the reading history in the shared database: saving, listing, finding by NoteUrl, deleting
 * one entry and clearing all entries. Listing also prunes the data. Entries without a cover image
 * are removed from both the returned list and the database, and the remaining ones get their book
 * info attached from BookInfoBeanDb. Most methods log and swallow exceptions instead of passing
 * them on, and callers share one instance through the companion.
 */
package app.local

import android.content.Context
import android.text.TextUtils

import app.logging.Logger

import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.dao.BookInfoBeanDb
import com.pelritec.readbook.dao.DbHelper
import com.pelritec.readbook.dao.ReadHistoryBeanDao

class ReadHistoryCache(context: Context) {
  private val appContext: android.content.Context = context.applicationContext

  fun clearHistory() {
    try {
      val dao = DbHelper.getInstance(appContext).getmDaoSession().readHistoryBeanDao
      dao.deleteAll()
    } catch (e: Exception) {
      Logger.logError(e)
    }
  }

  /**
   * If an exception stops the loop, the list is returned as pruned and filled up to that point.
   */
  val allHistory: MutableList<ReadHistoryBean>
    get() {
      var dao = DbHelper.getInstance(appContext).getmDaoSession().readHistoryBeanDao
      var readHistoryBeans: MutableList<ReadHistoryBean> = dao.loadAll()

      try {
        val iterator = readHistoryBeans.iterator()
        while (iterator.hasNext()) {
          val book = iterator.next()

          if (TextUtils.isEmpty(book.coverImg)) {
            iterator.remove()
            // Deleting by NoteUrl removes every history row with that value, not only this entry.
            deleteHistory(book.noteUrl)
          } else {
            val bookInfoBeanDao = BookInfoBeanDb.getInstance(appContext)
            val bookInfoBean = bookInfoBeanDao.getBookInfoByUrl(book.noteUrl)
            book.bookInfoBean = bookInfoBean
          }
        }
      } catch (e: Exception) {
        Logger.logError(e)
      }
      return readHistoryBeans
    }

  /**
   * insertOrReplace overwrites the row with the same primary key, so saving an existing entry
   * updates it.
   */
  fun saveHistory(readHistoryBean: ReadHistoryBean) {
    try {
      val dao = DbHelper.getInstance(appContext).getmDaoSession().readHistoryBeanDao
      dao.insertOrReplace(readHistoryBean)
    } catch (e: Exception) {
      Logger.logError(e)
    }
  }

  fun deleteHistory(bookId: String) {
    try {
      DbHelper.getInstance(appContext).getmDaoSession()
          .readHistoryBeanDao
          .queryBuilder()
          .where(ReadHistoryBeanDao.Properties.NoteUrl.eq(bookId))
          .buildDelete()
          .executeDeleteWithoutDetachingEntities()
    } catch (e: Exception) {
      Logger.logError(e)
    }
  }

  /**
   * The integer is converted to a string to match the NoteUrl column. Returns the first match, or
   * null when there is none.
   */
  fun findHistory(noteUrl: Int): ReadHistoryBean? {
    val list = DbHelper.getInstance(appContext).getmDaoSession()
        .readHistoryBeanDao
        .queryBuilder()
        .where(ReadHistoryBeanDao.Properties.NoteUrl.eq(noteUrl.toString()))
        .build()
        .list()
    if (list != null && list.size > 0) {
      return list[0]
    }
    return null
  }

  companion object {

    private var instance: ReadHistoryCache? = null

    /**
     * Later calls reuse the existing instance and ignore their context argument.
     */
    fun getInstance(context: Context): ReadHistoryCache {
      if (instance == null) {
        synchronized(ReadHistoryCache::class.java) {
          if (instance == null) {
            instance = ReadHistoryCache(context)
          }
        }
      }
      return instance!!
    }
  }
}
