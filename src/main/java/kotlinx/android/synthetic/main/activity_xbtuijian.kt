/*
 * Getters for this layout's views. Each is looked up by id on every read and cast to its declared
 * type, and a missing view throws.
 */
package kotlinx.android.synthetic.main.activity_xbtuijian

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.readbook.R
import com.pelritec.readbook.widget.MHanSeriFontTextView

/**
 * The views of activity_xbtuijian that TagBooksActivity reads as properties, in place of the ones the Kotlin
 * Android Extensions plugin generates: each looks its view up by id in the activity.
 */
val Activity.iv_login_back: ImageView
    get() = findViewById(R.id.iv_login_back)

val Activity.ll_network_error_container: LinearLayout
    get() = findViewById(R.id.ll_network_error_container)

val Activity.ll_progress: LinearLayout
    get() = findViewById(R.id.ll_progress)

val Activity.rcv_tuijian_book_list: RecyclerView
    get() = findViewById(R.id.rcv_tuijian_book_list)

val Activity.tv_network_error_refresh: TextView
    get() = findViewById(R.id.tv_network_error_refresh)

val Activity.tv_progress_des: TextView
    get() = findViewById(R.id.tv_progress_des)

/**
 * Cast to the app's MHanSeriFontTextView, so a plain TextView under this id throws
 * ClassCastException.
 */
val Activity.tv_tuijian_name: MHanSeriFontTextView
    get() = findViewById(R.id.tv_tuijian_name)

/**
 * Reads the same R id as the view_record_split getter in the PDF layout package. Being declared as
 * View, its cast cannot fail.
 */
val Activity.view_record_split: View
    get() = findViewById(R.id.view_record_split)
