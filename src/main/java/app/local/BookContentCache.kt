/*
 * Keeps chapter text rows in the shared database, found and deleted by their DurChapterUrl value.
 * Each call fetches the DAO session from DbHelper again, so the class holds no state beyond the
 * application context. Callers share one process-wide instance from the companion.
 */
package app.local

import android.content.Context

import com.pelritec.readbook.bean.BookContentBean
import com.pelritec.readbook.dao.BookContentBeanDao
import com.pelritec.readbook.dao.DbHelper

class BookContentCache(context: Context) {
  /**
   * The application context is kept rather than the passed one, so the long-lived singleton does
   * not hold on to an activity.
   */
  private val appContext: android.content.Context = context.applicationContext

  fun hasContent(chapterUrl: String): Boolean {
    val list = DbHelper.getInstance(appContext).getmDaoSession()
        .bookContentBeanDao
        .queryBuilder()
        .where(BookContentBeanDao.Properties.DurChapterUrl.eq(chapterUrl))
        .build()
        .list()
    // Returns true when at least one stored row matches; several rows for the same URL also count
    // as present.
    return list != null && list.size > 0
  }

  fun saveContent(bookContentBean: BookContentBean) {
    DbHelper.getInstance(appContext).getmDaoSession()
        .bookContentBeanDao
        .insertOrReplace(bookContentBean)
  }

  fun deleteContent(chapterUrl: String) {
    DbHelper.getInstance(appContext).getmDaoSession()
        .bookContentBeanDao
        .queryBuilder()
        .where(BookContentBeanDao.Properties.DurChapterUrl.eq(chapterUrl))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities()
  }

  companion object {

    private var instance: BookContentCache? = null

    /**
     * Creates the shared instance lazily on the first call. The inner null check stops two threads
     * that both saw null from building two instances. The context passed on later calls is
     * ignored.
     */
    fun getInstance(context: Context): BookContentCache {
      if (instance == null) {
        synchronized(BookContentCache::class.java) {
          if (instance == null) {
            instance = BookContentCache(context)
          }
        }
      }
      return instance!!
    }

    /** getInstance under the name ChapterListSource calls. */
    fun setInstance(context: Context): BookContentCache = getInstance(context)
  }
}
