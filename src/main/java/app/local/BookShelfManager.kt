/*
 * Manages the bookshelf tables: looking up, saving and removing shelf entries, and building each
 * shelf book with its info and chapter records when read. Books are matched on the NoteUrl column,
 * and integer ids are turned into strings before querying. Deletion works down from the shelf
 * entry to info, chapters and chapter text (through BookContentCache), removing children before
 * parents. The shelfBooks getter walks the same path and attaches each level to its parent. Every
 * query opens the DAO session from DbHelper again, and one shared instance comes from the
 * companion.
 */
package app.local

import android.content.Context

import app.config2.AdConfig
import app.logging.Logger

import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.dao.BookContentBeanDao
import com.pelritec.readbook.dao.BookInfoBeanDao
import com.pelritec.readbook.dao.BookShelfBeanDao
import com.pelritec.readbook.dao.ChapterListBeanDao
import com.pelritec.readbook.dao.DbHelper

class BookShelfManager(context: Context) {
  private val appContext: android.content.Context = context.applicationContext

  /**
   * Returns the first matching shelf row. It returns null when nothing matches or the query
   * throws; the error is logged, not rethrown.
   */
  fun findShelfBook(noteUrl: Int): BookShelfBean? {
    try {
      val list = DbHelper.getInstance(appContext).getmDaoSession()
          .bookShelfBeanDao
          .queryBuilder()
          .where(BookShelfBeanDao.Properties.NoteUrl.eq(noteUrl.toString()))
          .build()
          .list()
      if (list != null && list.size > 0) {
        return list[0]
      }
    } catch (e: Exception) {
      Logger.logError(e)
    }
    return null
  }

  /**
   * Nothing is removed unless a shelf row exists for the id. Info, chapter and chapter-text rows
   * are removed only when an info row also exists; otherwise only the shelf row goes. Chapter text
   * is deleted before the chapter rows, because the text rows are found through the chapter URLs.
   */
  fun deleteBook(bookId: Int) {
    val shelfInfos = DbHelper.getInstance(appContext).getmDaoSession()
        .bookShelfBeanDao
        .queryBuilder()
        .where(BookShelfBeanDao.Properties.NoteUrl.eq(bookId.toString()))
        .build()
        .list()
    if (shelfInfos != null && shelfInfos.size > 0) {
      val bookInfos = DbHelper.getInstance(appContext).getmDaoSession()
          .bookInfoBeanDao
          .queryBuilder()
          .where(BookInfoBeanDao.Properties.NoteUrl.eq(bookId.toString()))
          .build()
          .list()
      if (bookInfos != null && bookInfos.size > 0) {
        val chapterInfos = DbHelper.getInstance(appContext).getmDaoSession()
            .chapterListBeanDao
            .queryBuilder()
            .where(ChapterListBeanDao.Properties.NoteUrl.eq(bookId.toString()))
            .build()
            .list()
        if (chapterInfos != null && chapterInfos.size > 0) {
          val cache = BookContentCache.getInstance(appContext)
          for (i in chapterInfos.indices) {
            val chapterInfo = chapterInfos[i]
            // Checking first skips a delete query for chapters that have no stored text.
            if (cache.hasContent(chapterInfo.durChapterUrl)) {
              cache.deleteContent(chapterInfo.durChapterUrl)
            }
          }
        }
        // These deletes run as SQL without evicting matching entities from the session's identity
        // scope, so objects already loaded stay in memory.
        DbHelper.getInstance(appContext).getmDaoSession()
            .chapterListBeanDao
            .queryBuilder()
            .where(ChapterListBeanDao.Properties.NoteUrl.eq(bookId.toString()))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
        DbHelper.getInstance(appContext).getmDaoSession()
            .bookInfoBeanDao
            .queryBuilder()
            .where(BookInfoBeanDao.Properties.NoteUrl.eq(bookId.toString()))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
      }
      DbHelper.getInstance(appContext).getmDaoSession()
          .bookShelfBeanDao
          .queryBuilder()
          .where(BookShelfBeanDao.Properties.NoteUrl.eq(bookId.toString()))
          .buildDelete()
          .executeDeleteWithoutDetachingEntities()
    }
  }

  fun saveBook(bookSelfBean: BookShelfBean) {
    DbHelper.getInstance(appContext).getmDaoSession()
        .bookShelfBeanDao
        .insertOrReplace(bookSelfBean)
  }

  /** findShelfBook under the name BookShelfRepository calls. */
  fun getShelfBook(noteUrl: Int): BookShelfBean? = findShelfBook(noteUrl)

  /** saveBook under the name BookShelfRepository calls. */
  fun addShelfBook(bookSelfBean: BookShelfBean) = saveBook(bookSelfBean)

  fun hasBook(bookId: Int): Boolean {
    val list = DbHelper.getInstance(appContext).getmDaoSession()
        .bookShelfBeanDao
        .queryBuilder()
        .where(BookShelfBeanDao.Properties.NoteUrl.eq(bookId.toString()))
        .build()
        .list()
    if (list != null && list.size > 0) {
      return true
    }
    return false
  }

  /**
   * Builds the shelf from rows with no UserId. It drops entries that should not be shown and
   * attaches info, chapters and cached text to the rest. The list returned is the query result,
   * edited in place.
   */
  val shelfBooks: MutableList<BookShelfBean>
    get() {
      val dao = DbHelper.getInstance(appContext).getmDaoSession().bookShelfBeanDao
      val list = dao.queryBuilder().where(BookShelfBeanDao.Properties.UserId.isNull()).build().list()
      val iterator = list.iterator()
      while (iterator.hasNext()) {
        val book = iterator.next()
        // When the user is not logged in, entries with the loc_ting_book tag are left out of the
        // result; their rows stay in the database.
        if (false == app.config2.AdFreeChecker.getInstance(appContext).isLoggedIn) {
          if (book.tag.contentEquals("loc_ting_book")) {
            iterator.remove()
            continue
          }
        }

        var bet = false

        // Only the pair of conditions drops an entry. For example, bookId 0 with a null bookTitle
        // is removed, while bookId 0 with a title is kept.
        if (0 == book.bookId && book.bookTitle == null) {
          bet = true
        }

        if (bet) {
          iterator.remove()
          continue
        }

        val bookInfo = DbHelper.getInstance(appContext).getmDaoSession()
            .bookInfoBeanDao
            .queryBuilder()
            .where(BookInfoBeanDao.Properties.NoteUrl.eq(book.noteUrl))
            .build()
            .list()
        if (bookInfo != null && bookInfo.size > 0) {
          val chapterList = DbHelper.getInstance(appContext).getmDaoSession()
              .chapterListBeanDao
              .queryBuilder()
              .where(ChapterListBeanDao.Properties.NoteUrl.eq(book.noteUrl))
              .build()
              .list()
          if (chapterList != null && chapterList.size > 0) {
            for (i in chapterList.indices) {
              val chapterList_ = chapterList[i]
              // Text is looked up only for chapters flagged hasCache, and the first matching
              // content row is attached.
              if (chapterList_.hasCache == true) {
                val bookContent_ = DbHelper.getInstance(appContext).getmDaoSession()
                    .bookContentBeanDao
                    .queryBuilder()
                    .where(BookContentBeanDao.Properties.DurChapterUrl.eq(chapterList_.durChapterUrl))
                    .build()
                    .list()
                if (bookContent_ != null && bookContent_.size > 0) {
                  chapterList_.bookContentBean = bookContent_[0]
                }
              }
            }
          }
          // Only the first info row is used, and the chapter list is attached even when it is
          // empty.
          bookInfo[0].chapterlist = chapterList
          book.bookInfoBean = bookInfo[0]
        }
      }
      return list
    }

  companion object {

    private var instance: BookShelfManager? = null

    /**
     * Creates the shared instance lazily, guarded by a second null check inside the lock; later
     * context arguments are ignored.
     */
    fun getInstance(context: Context): BookShelfManager {
      if (instance == null) {
        synchronized(BookShelfManager::class.java) {
          if (instance == null) {
            instance = BookShelfManager(context)
          }
        }
      }
      return instance!!
    }
  }
}
