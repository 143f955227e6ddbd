/*
 * Extension properties that forward each read and write straight to AudioCache's Java-style
 * methods. They keep no state of their own, so every access goes to the cache.
 */
package app.config2.audio

import app.config2.AudioCache
import com.pelritec.readbook.bean.BrowseColumnTypeBean

/*
 * The Kotlin screens read and write the audio cache's values as properties; these are the
 * cache's getters and setters under those names. They live outside app.config2 so that inside
 * AudioCache the names still mean its own fields.
 */

var AudioCache.tingId: String
    get() = getTingId()
    set(value) = setTingId(value)

var AudioCache.tingName: String
    get() = getTingName()
    set(value) = setTingName(value)

var AudioCache.position: Long
    get() = getPosition()
    set(value) = setPosition(value)

var AudioCache.columnIndex: Int
    get() = getColumnIndex()
    set(value) = setColumnIndex(value)

val AudioCache.isPlaying: Boolean
    get() = isPlaying()

var AudioCache.browseColumnType: BrowseColumnTypeBean?
    get() = getBrowseColumnType()
    set(value) {
        // A null assignment is ignored and the previous column type stays.
        if (value != null) setBrowseColumnType(value)
    }
