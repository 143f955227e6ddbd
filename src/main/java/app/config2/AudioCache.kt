/*
 * Keeps in-memory audio state for the app: track lists keyed by a string id, lists of long ids
 * keyed by an int type, the current name, id, play flag and position, and the browse column setup.
 * All of it sits in the companion object, so every caller of getInstance reads and writes the same
 * shared maps and fields. Track lists are added with putTrackList, read with getTrackList or
 * getTracks2, and pruned by removeOtherTrackLists, which keeps only the entry matching the id last
 * passed to setTingId.
 */
package app.config2

import android.content.Context
import android.text.TextUtils
import app.logging.Logger
import com.pelritec.readbook.bean.BrowseColumnTypeBean
import com.ximalaya.ting.android.opensdk.model.track.Track
import com.ximalaya.ting.android.opensdk.model.track.TrackList

/**
 * The constructor is private, so instances come only from getInstance; the instance keeps the
 * application context rather than the context it was passed.
 */
class AudioCache private constructor(context: Context) {
    private val appContext: Context = context.applicationContext

    companion object {
        private var tingList: MutableMap<String, TrackList> = HashMap()

        private var trackIds : MutableMap<Int, List<Long>> = HashMap()

        private var instance: AudioCache? = null
        @JvmStatic
        fun getInstance(context: Context): AudioCache {
            if (null == instance) {
                synchronized(AudioCache::class.java) {
                    if (null == instance) {
                        instance = AudioCache(context)
                    }
                }
            }
            return instance!!
        }

        private var tingName: String? = null

        private var tingId: String? = null
        private var playing: Boolean = false
        private var position: Long = 0

        private var browseColumnType: BrowseColumnTypeBean? = null
        private var columnIndex = 0
    }

    /**
     * Returns null both when the id has no entry and when the lookup throws, the latter after
     * logging.
     */
    fun getTrackList(tingId: String): TrackList? {
        try {
            if (tingList.containsKey(tingId)) {
                return tingList[tingId]
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return null
    }

    fun setTingName(name: String) {
        tingName = name
    }

    fun setTingId(tingId: String) {
        AudioCache.tingId = tingId
    }

    fun getPosition(): Long {
        return position
    }

    /**
     * Null and empty both give "", so callers never get null.
     */
    fun getTingId(): String {
        if (!TextUtils.isEmpty(tingId)) {
            return tingId!!
        }
        return ""
    }

    // Builds the default column list on first use
    fun getBrowseColumnType(): BrowseColumnTypeBean? {
        try {
            // A value set through setBrowseColumnType is non-null, so it skips this block and is
            // returned as is; the default holds three columns with ids 7650, 7651 and 7652 in that
            // order.
            if (null == browseColumnType) {
                browseColumnType = BrowseColumnTypeBean()
                val columns : MutableList<BrowseColumnTypeBean.ColumnsBean>  = ArrayList()
                for (tr in 0 until 3) {
                    val column = BrowseColumnTypeBean.ColumnsBean()
                    when (tr) {
                        0 -> {
                            column.id = 7650
                            column.title = "热门小说"
                        }

                        1 -> {
                            column.id = 7651
                            column.title = "都市言情推荐"
                        }

                        2 -> {
                            column.id = 7652
                            column.title = "玄幻武侠悬疑推荐"
                        }
                    }
                    columns.add(column)
                }
                browseColumnType!!.columns = columns
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return browseColumnType
    }

    // Drops every cached track list except the one of the current tingId
    fun removeOtherTrackLists() {
        try {
            // Removal goes through the iterator, since removing from the key set inside a for-each
            // loop would throw ConcurrentModificationException.
            val s = tingList.keys.iterator()
            while (s.hasNext()) {
                val next = s.next()
                // If tingId was never set, tingId!! throws on the first key before anything is
                // removed; the catch logs it and the map stays whole. An empty map never reaches
                // this line.
                if (next.contentEquals(tingId!!)) {
                    //不清理
                    continue
                }
                s.remove()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun putTrackList(tingId: String, trackList: TrackList) {
        tingList[tingId] = trackList
    }

    fun setColumnIndex(index: Int) {
        columnIndex = index
    }

    /**
     * The !! cannot fail for a present key, as putTrackList only stores non-null lists; unlike
     * getTrackList, this method has no catch.
     */
    fun getTracks2(tingId: String): List<Track>? {
        if (tingList.containsKey(tingId)) {
            return tingList[tingId]!!.tracks
        }
        return null
    }

    fun getTingName(): String {
        if (!TextUtils.isEmpty(tingName)) {
            return tingName!!
        }
        return ""
    }

    fun setPlaying(b: Boolean) {
        playing = b
    }

    fun isPlaying(): Boolean {
        return playing
    }

    fun getColumnIndex(): Int {
        return columnIndex
    }

    /**
     * Lists are replaced whole per type by putTrackIds; removing a type that has no entry changes
     * nothing.
     */
    fun removeTrackIds(type: Int) {
         trackIds.remove(type)
    }

    fun setPosition(position: Long) {
        AudioCache.position = position
    }

    fun putTrackIds(type: Int, mList: List<Long>) {
        trackIds[type] = mList
    }

    fun getTrackIds(type: Int): List<Long>? {
        return trackIds[type]
    }

    fun setBrowseColumnType(browseColumnTypeBean: BrowseColumnTypeBean) {
        browseColumnType = browseColumnTypeBean
    }
}
