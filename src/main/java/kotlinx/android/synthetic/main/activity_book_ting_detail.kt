/*
 * Typed getters over any Activity: each access calls findViewById with an id from R and casts the
 * result to the declared type. Nothing is cached, so every read searches the view tree again. A
 * view of another class under the id throws ClassCastException. A missing view, or a read before
 * setContentView, throws instead of returning null, because the property is declared non-null.
 */
package kotlinx.android.synthetic.main.activity_book_ting_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelritec.readbook.R
import com.pelritec.readbook.widget.MHorProgressBar

/**
 * The views of activity_book_ting_detail that BookTingDetailActivity reads as properties, in place of the ones the Kotlin
 * Android Extensions plugin generates: each looks its view up by id in the activity.
 */
val Activity.iv_ting_detail_back: ImageView
    get() = findViewById(R.id.iv_ting_detail_back)

val Activity.iv_ting_detail_icon: ImageView
    get() = findViewById(R.id.iv_ting_detail_icon)

val Activity.iv_ting_detail_play: ImageView
    get() = findViewById(R.id.iv_ting_detail_play)

val Activity.iv_ting_detail_play_left: ImageView
    get() = findViewById(R.id.iv_ting_detail_play_left)

val Activity.iv_ting_detail_play_right: ImageView
    get() = findViewById(R.id.iv_ting_detail_play_right)

val Activity.iv_ting_detail_share: ImageView
    get() = findViewById(R.id.iv_ting_detail_share)

val Activity.ll_network_error_container: LinearLayout
    get() = findViewById(R.id.ll_network_error_container)

/**
 * ll_progress, tv_progress_des, ll_network_error_container and tv_network_error_refresh also exist
 * in other layouts' packages. They read the same R id names there. Each package stands alone, so a
 * file that imports two of them has an ambiguous name when it uses one.
 */
val Activity.ll_progress: LinearLayout
    get() = findViewById(R.id.ll_progress)

val Activity.ll_ting_detail_addshelf: LinearLayout
    get() = findViewById(R.id.ll_ting_detail_addshelf)

val Activity.ll_ting_detail_catalog: LinearLayout
    get() = findViewById(R.id.ll_ting_detail_catalog)

val Activity.ll_ting_detail_download: LinearLayout
    get() = findViewById(R.id.ll_ting_detail_download)

val Activity.ll_ting_detail_timer: LinearLayout
    get() = findViewById(R.id.ll_ting_detail_timer)

/**
 * The cast here is to the app's own MHorProgressBar, so that class must be what the layout holds
 * under this id.
 */
val Activity.mpb_ting_detail: MHorProgressBar
    get() = findViewById(R.id.mpb_ting_detail)

val Activity.tv_add_shelf_name: TextView
    get() = findViewById(R.id.tv_add_shelf_name)

val Activity.tv_network_error_refresh: TextView
    get() = findViewById(R.id.tv_network_error_refresh)

val Activity.tv_progress_des: TextView
    get() = findViewById(R.id.tv_progress_des)

val Activity.tv_ting_detail_author: TextView
    get() = findViewById(R.id.tv_ting_detail_author)

val Activity.tv_ting_detail_chapter_name: TextView
    get() = findViewById(R.id.tv_ting_detail_chapter_name)

val Activity.tv_ting_detail_down_des: TextView
    get() = findViewById(R.id.tv_ting_detail_down_des)

val Activity.tv_ting_detail_name: TextView
    get() = findViewById(R.id.tv_ting_detail_name)

val Activity.tv_ting_detail_timer_name: TextView
    get() = findViewById(R.id.tv_ting_detail_timer_name)
