/*
 * Decides whether reading a chapter earns a reward and, if so, hands the chapter id and seconds
 * read to a TimeListener. recordPage is called as pages are shown and fills three maps keyed by
 * chapter id: pages seen, page count and time of first view. tryShowRedPacket then checks login,
 * page coverage and elapsed time against those maps and clears the page data it used. The maps and
 * flags live in the companion object and are shared by all callers; reset clears the maps and
 * listener but keeps the enabled flag, the disabled flag and the per-day status.
 */
package app.config2

import android.content.Context
import app.logging.CommonUtils
import app.logging.Logger
import app.reader.callback.TimeListener

class RedPacketManager {
    private var listener: TimeListener? = null

    fun reset() {
        try {
            readPages.clear()
            chapterPageCounts.clear()
            firstReadTimes.clear()
            listener = null
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun setReadChapterListener(readChapterListener: TimeListener) {
        listener = readChapterListener
    }

    /**
     * Same as setReadChapterListener.
     */
    fun setListener(readChapterListener: TimeListener) = setReadChapterListener(readChapterListener)

    fun setEnabled(enabled: Boolean) {
        isOpen = enabled
    }

    fun isEnabled(): Boolean {
        return isOpen
    }

    /**
     * Keys by CommonUtils.formatDate of the current time, so each formatted date holds its own
     * flag; a date with no entry reads as false.
     */
    fun isRewardedToday(): Boolean {
        val today = CommonUtils.formatDate(System.currentTimeMillis())
        return if (redPacketToDayStatus.containsKey(today)) {
            redPacketToDayStatus[today]!!
        } else {
            false
        }
    }

    fun setTodayStatus(b: Boolean) {
        val today = CommonUtils.formatDate(System.currentTimeMillis())
        redPacketToDayStatus[today] = b
    }

    companion object {
        private var readPages: MutableMap<Int, MutableList<Int>> = HashMap()
        private var chapterPageCounts: MutableMap<Int, Int> = HashMap()
        private var firstReadTimes: MutableMap<Int, Long> = HashMap()

        private var instance: RedPacketManager? = null
        fun getInstance(): RedPacketManager {
            if (null == instance) {
                synchronized(RedPacketManager::class.java) {
                    if (null == instance) {
                        instance = RedPacketManager()
                    }
                }
            }
            return instance!!
        }
        private var isOpen = false

        private var redPacketToDayStatus: MutableMap<String, Boolean> = HashMap()

        /**
         * When true, tryShowRedPacket fails its time check whatever the duration.
         */
        private var disable = false
        fun setDisabled(b: Boolean) {
            disable = b
        }

        // Minimum reading time in milliseconds before a chapter earns a reward
        private var sitimeMillis = 15 * 1000
    }

    fun recordPage(chapterId: Int, page: Int, pageCount: Int) {
        try {
            // Stored on every call, so the last page count passed for a chapter wins.
            chapterPageCounts[chapterId] = pageCount
            if (readPages.containsKey(chapterId)) {
                val pages = readPages[chapterId]
                // A page already in the list is skipped, so each page counts once.
                if (!pages!!.contains(page)) {
                    pages.add(page)
                    readPages[chapterId] = pages
                }
            } else {
                readPages[chapterId] = mutableListOf(page)
            }
            // Only the first view is timed; later pages of the same chapter do not move the start.
            if (!firstReadTimes.containsKey(chapterId)) {
                firstReadTimes[chapterId] = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    // A chapter counts only if its first and last pages were read and enough time has passed
    fun tryShowRedPacket(context: Context, chapterId: Int, clickPrevNextButton: Boolean) {
        try {
            // Checks run in this order, and each failure returns without calling the listener.
            val login = AdFreeChecker.getInstance(context).isLoggedIn
            if (!login) {
                Logger.logDebug("not login,not get read red packet")
                return
            }
            val now = System.currentTimeMillis()
            if (clickPrevNextButton) {
                Logger.logDebug("clickPreNextButton not satisfy read red")
                return
            }
            // A chapter with no recorded pages skips the page checks and is judged by time alone.
            if (readPages.containsKey(chapterId)) {
                val pages = readPages[chapterId]!!
                // Either 0 or 1 is accepted as the first page.
                if (!pages.contains(1) && !pages.contains(0)) {
                    Logger.logDebug("readingChapter not read first page, not satisfy read red")
                    readPages.remove(chapterId)
                    return
                }
                // With a count of 10 the last page is 9; with no stored count lastPage is -1 and
                // page -2 is required.
                val lastPage = if (chapterPageCounts.containsKey(chapterId)) chapterPageCounts[chapterId]!! else -1
                if (!pages.contains(lastPage - 1)) {
                    Logger.logDebug("readingChapter not read end page, not satisfy read red $lastPage")
                    // A failed page check drops the pages but keeps the first view time, so a
                    // later try still measures from the first view.
                    readPages.remove(chapterId)
                    return
                }
                chapterPageCounts.remove(chapterId)
                readPages.remove(chapterId)
            }
            // 0 marks a chapter never recorded and always fails the check below.
            val firstDayReadTime = if (firstReadTimes.containsKey(chapterId)) firstReadTimes[chapterId]!! else 0L
            val duration = now - firstDayReadTime
            if (firstDayReadTime == 0L || duration < sitimeMillis || disable) {
                Logger.logDebug("not satisfy read red interval")
                return
            }
            if (null == listener) {
                return
            }
            // Example: first view at 0 ms and now at 20,500 ms gives a duration of 20,500, which
            // passes the 15,000 floor, and the listener gets 20 seconds after integer division.
            listener!!.onTimeUpdated(chapterId, duration / 1000)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
