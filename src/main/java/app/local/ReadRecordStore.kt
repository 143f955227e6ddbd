/*
 * Stores per-book reading records made while no user is logged in, using the database reached
 * through DbHelper's DAO session. A record counts as today's when its date string equals
 * CommonUtils.formatDate of the current time, so saved dates must use that same format. Both
 * readers, todayReadRecords and findTodayRecord, also prune: rows judged not to be today's lead to
 * deletes by bookId as a side effect of reading.
 */
package app.local

import android.content.Context
import app.logging.CommonUtils
import app.logging.Logger
import com.pelritec.readbook.bean.UnLoginReadBean
import com.pelritec.readbook.dao.DbHelper
import com.pelritec.readbook.dao.UnLoginReadBeanDao

class ReadRecordStore(context: Context) {

    private val context: Context = context.applicationContext

    /**
     * insertOrReplace overwrites a stored row with the same key instead of adding a second one.
     */
    fun saveReadRecord(unLoginRead: UnLoginReadBean) {
        val daoSession = DbHelper.getInstance(context).getmDaoSession()
        daoSession.unLoginReadBeanDao.insertOrReplace(unLoginRead)
    }

    // Records not dated today are dropped from the result and deleted from the database.
    val todayReadRecords: List<UnLoginReadBean>?
        get() {
            try {
                val daoSession = DbHelper.getInstance(context).getmDaoSession()
                val allRecords = daoSession.unLoginReadBeanDao.loadAll()

                // An empty table yields null rather than an empty list, and so does any exception,
                // so callers must handle null.
                if (allRecords != null && allRecords.size > 0) {
                    val iterator = allRecords.iterator()
                    val today = CommonUtils.formatDate(System.currentTimeMillis())

                    while (iterator.hasNext()) {
                        val record = iterator.next()
                        val recordDate = record.date
                        if (!recordDate.contentEquals(today)) {
                            // Removing through the iterator drops the record from the returned
                            // list without breaking the loop. The database delete that follows
                            // matches on bookId, so it removes every row carrying that book's id.
                            iterator.remove()
                            val deleteSession = DbHelper.getInstance(context).getmDaoSession()
                            deleteSession.unLoginReadBeanDao.queryBuilder()
                                .where(UnLoginReadBeanDao.Properties.BookId.eq(record.bookId))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()
                        }
                    }
                    return allRecords
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
            return null
        }

    fun clearAll() {
        val daoSession = DbHelper.getInstance(context).getmDaoSession()
        daoSession.unLoginReadBeanDao.deleteAll()
    }

    /**
     * Only the argument's bookId is used. Returns the first row for that book dated today, or null
     * if there is none. Each non-today row met before that match is removed from the list and
     * triggers a delete of the rows with that bookId.
     */
    fun findTodayRecord(unLoginRead: UnLoginReadBean): UnLoginReadBean? {
        val daoSession = DbHelper.getInstance(context).getmDaoSession()
        val records = daoSession.unLoginReadBeanDao.queryBuilder()
            .where(UnLoginReadBeanDao.Properties.BookId.eq(unLoginRead.bookId))
            .build().list()

        if (records != null && records.size > 0) {
            val iterator = records.iterator()
            val today = CommonUtils.formatDate(System.currentTimeMillis())

            while (iterator.hasNext()) {
                val record = iterator.next()
                if (record.date.contentEquals(today)) {
                    return record
                }
                iterator.remove()
                val deleteSession = DbHelper.getInstance(context).getmDaoSession()
                deleteSession.unLoginReadBeanDao.queryBuilder()
                    .where(UnLoginReadBeanDao.Properties.BookId.eq(unLoginRead.bookId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities()
            }
        }
        return null
    }

    companion object {
        // Java callers also reach this object as ReadRecordStore.companion.
        @JvmField
        val companion: Companion = this

        private var instance: ReadRecordStore? = null

        /**
         * The first call's context builds the instance; later contexts are ignored.
         */
        fun getInstance(context: Context): ReadRecordStore {
            if (instance == null) {
                synchronized(ReadRecordStore::class.java) {
                    if (instance == null) {
                        instance = ReadRecordStore(context)
                    }
                }
            }
            return instance!!
        }
    }
}
