/*
 * Writes chapter list rows into the shared database through DbHelper's DAO session, one row per
 * call, replacing any stored row with the same primary key. A single process-wide instance is
 * created from the application context on first request.
 */
package app.local

import android.content.Context

import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.dao.DbHelper

class ChapterListCache(context: Context) {
  private val appContext: android.content.Context = context.applicationContext

  fun saveChapter(chapterListBean: ChapterListBean) {
    DbHelper.getInstance(appContext).getmDaoSession()
        .chapterListBeanDao
        .insertOrReplace(chapterListBean)
  }

  companion object {

    private var instance: ChapterListCache? = null

    fun getInstance(context: Context): ChapterListCache {
      if (instance == null) {
        synchronized(ChapterListCache::class.java) {
          if (instance == null) {
            instance = ChapterListCache(context)
          }
        }
      }
      return instance!!
    }
  }
}
