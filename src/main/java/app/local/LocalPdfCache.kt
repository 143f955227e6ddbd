/*
 * Stores and reads local PDF records in the shared database, keyed by the Id column. Each method
 * opens the DAO session through DbHelper, so the class keeps no state beyond the application
 * context. Callers share one instance from the companion.
 */
package app.local

import android.content.Context

import app.logging.Logger

import com.pelritec.readbook.bean.LocalPdfBean
import com.pelritec.readbook.dao.DbHelper
import com.pelritec.readbook.dao.LocalPdfBeanDao

class LocalPdfCache(context: Context) {
  private val appContext: android.content.Context = context.applicationContext

  /**
   * Returns the first row whose Id matches, or null when none does.
   */
  fun getPdfById(pdfId: Int): LocalPdfBean? {
    val list = DbHelper.getInstance(appContext).getmDaoSession()
        .localPdfBeanDao
        .queryBuilder()
        .where(LocalPdfBeanDao.Properties.Id.eq(pdfId))
        .build()
        .list()
    if (list != null && list.size > 0) {
      return list[0]
    }
    return null
  }

  fun savePdf(localPdfBean: LocalPdfBean) {
    DbHelper.getInstance(appContext).getmDaoSession()
        .localPdfBeanDao
        .insertOrReplace(localPdfBean)
  }

  /**
   * Failures are logged and swallowed, so the caller cannot tell whether the row was removed.
   */
  fun deletePdf(bookId: Int) {
    try {
      DbHelper.getInstance(appContext).getmDaoSession()
          .localPdfBeanDao
          .queryBuilder()
          .where(LocalPdfBeanDao.Properties.Id.eq(bookId))
          .buildDelete()
          .executeDeleteWithoutDetachingEntities()
    } catch (e: Exception) {
      Logger.logError(e)
    }
  }

  /**
   * Returns every stored PDF record, with no filter or ordering.
   */
  fun getAllPdfs(): MutableList<LocalPdfBean>? {
    val list = DbHelper.getInstance(appContext).getmDaoSession()
        .localPdfBeanDao
        .queryBuilder()
        .list()
    if (list != null) {
      return list
    }
    return null
  }

  companion object {

    private var instance: LocalPdfCache? = null

    /**
     * Later calls get the existing instance and ignore their context argument.
     */
    fun getInstance(context: Context): LocalPdfCache {
      if (instance == null) {
        synchronized(LocalPdfCache::class.java) {
          if (instance == null) {
            instance = LocalPdfCache(context)
          }
        }
      }
      return instance!!
    }
  }
}
