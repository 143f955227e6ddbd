/*
 * Keeps a per-book flag, keyed by book id, in a JSON object. The object is saved to preferences
 * under share_chapter_rank and read back when the instance is built. saveRank writes 1 or 0 and
 * saves the whole object each time, while isRanked reads the copy in memory. The object lives in
 * the companion, so every instance shares it.
 */
package app.config2

import android.content.Context
import android.text.TextUtils
import app.logging.Logger
import app.logging.ReadBookPrefs
import org.json.JSONObject

class ChapterRankCache(context: Context) {
    private var context: Context

    init {
        this.context = context.getApplicationContext()
        loadRanks()
    }

    fun loadRanks() {
        val str: String = ReadBookPrefs.getString3(context, "share_chapter_rank", "")
        if (!TextUtils.isEmpty(str)) {
            // A malformed stored string makes JSONObject throw here, and nothing catches it, so
            // construction fails.
            chapterRanks = JSONObject(str)
        }
    }

    fun saveRank(bookId: String, isRank: Boolean) {
        try {
            if (chapterRanks == null) {
                chapterRanks = JSONObject()
            }
            if (isRank) {
                // Putting an id that already exists overwrites its earlier value.
                chapterRanks!!.put(bookId, 1)
            } else {
                chapterRanks!!.put(bookId, 0)
            }
            ReadBookPrefs.putString(
                context,
                "share_chapter_rank",
                chapterRanks.toString()
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun isRanked(bookId: String): Boolean {
        val jSONObject: JSONObject? = chapterRanks
        // Unknown ids, or no data loaded at all, count as not ranked.
        if (jSONObject == null || jSONObject.isNull(bookId)) {
            return false
        }
        // Only a stored integer 1 counts. A book saved with isRank false holds 0 and gives false.
        return jSONObject.get(bookId) == 1
    }

    companion object {
        private var chapterRanks: JSONObject? = null
        private var instance: ChapterRankCache? = null
        fun getInstance(context: Context): ChapterRankCache {
            if (instance == null) {
                synchronized(ChapterRankCache::class.java) {
                    if (instance == null) {
                        instance = ChapterRankCache(context)
                    }
                }
            }
            return instance!!
        }
    }
}
