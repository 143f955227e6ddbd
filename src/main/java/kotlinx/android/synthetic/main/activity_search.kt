/*
 * Getters for the search screen. Every read is a fresh findViewById with a cast to the declared
 * type. Code that reads the same view many times, as in a text listener, repeats the search each
 * time. A missing view throws, because the types are non-null.
 */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.readbook.R

/**
 * The views of activity_search that SearchActivity reads as properties, in place of the ones the Kotlin
 * Android Extensions plugin generates: each looks its view up by id in the activity.
 */
val Activity.et_search_action: EditText
    get() = findViewById(R.id.et_search_action)

val Activity.iv_search_clean_name: ImageView
    get() = findViewById(R.id.iv_search_clean_name)

val Activity.iv_search_close: ImageView
    get() = findViewById(R.id.iv_search_close)

val Activity.iv_search_history_clear_all: ImageView
    get() = findViewById(R.id.iv_search_history_clear_all)

/**
 * The R.id field name must match the id in the layout exactly, spelling included; the property
 * name only mirrors it.
 */
val Activity.iv_search_refersh: ImageView
    get() = findViewById(R.id.iv_search_refersh)

/**
 * ll_progress and tv_progress_des read the same R ids as the getters of those names in the other
 * layout packages, so their lookups are identical.
 */
val Activity.ll_progress: LinearLayout
    get() = findViewById(R.id.ll_progress)

val Activity.ll_search_container: LinearLayout
    get() = findViewById(R.id.ll_search_container)

val Activity.ll_search_history: LinearLayout
    get() = findViewById(R.id.ll_search_history)

val Activity.ll_search_reci: LinearLayout
    get() = findViewById(R.id.ll_search_reci)

val Activity.ll_search_recommend_change: LinearLayout
    get() = findViewById(R.id.ll_search_recommend_change)

val Activity.ll_search_result_container: LinearLayout
    get() = findViewById(R.id.ll_search_result_container)

val Activity.ll_search_tuijian: LinearLayout
    get() = findViewById(R.id.ll_search_tuijian)

val Activity.ll_search_tuijian_tag: LinearLayout
    get() = findViewById(R.id.ll_search_tuijian_tag)

/**
 * The five RecyclerView getters are all androidx, and each reads its own id.
 */
val Activity.rcv_jingpin_tuijian_list: RecyclerView
    get() = findViewById(R.id.rcv_jingpin_tuijian_list)

val Activity.rcv_search_history_list: RecyclerView
    get() = findViewById(R.id.rcv_search_history_list)

val Activity.rcv_search_reci_list: RecyclerView
    get() = findViewById(R.id.rcv_search_reci_list)

val Activity.rcv_search_recommend_list: RecyclerView
    get() = findViewById(R.id.rcv_search_recommend_list)

val Activity.rcv_search_result_list: RecyclerView
    get() = findViewById(R.id.rcv_search_result_list)

val Activity.tv_progress_des: TextView
    get() = findViewById(R.id.tv_progress_des)

val Activity.tv_search_cancel: TextView
    get() = findViewById(R.id.tv_search_cancel)

val Activity.tv_search_history_clear_all: TextView
    get() = findViewById(R.id.tv_search_history_clear_all)

val Activity.tv_search_list_click_network_result: TextView
    get() = findViewById(R.id.tv_search_list_click_network_result)
