/*
 * Getters for the reading-history screen. Each read calls findViewById for its id and casts to the
 * declared type, so the activity must have set a layout holding these ids before any of them is
 * read.
 */
package kotlinx.android.synthetic.main.activity_readbook_history

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.readbook.R

/**
 * The views of activity_readbook_history that ReadHistoryActivity reads as properties, in place of the ones the Kotlin
 * Android Extensions plugin generates: each looks its view up by id in the activity.
 */
val Activity.ll_network_error_container: LinearLayout
    get() = findViewById(R.id.ll_network_error_container)

/**
 * Shares its name with getters in other layout packages, and all of them look up the same
 * R.id.ll_progress. Only the import decides which one a file uses.
 */
val Activity.ll_progress: LinearLayout
    get() = findViewById(R.id.ll_progress)

val Activity.ll_read_history_back: LinearLayout
    get() = findViewById(R.id.ll_read_history_back)

val Activity.ll_read_history_null: LinearLayout
    get() = findViewById(R.id.ll_read_history_null)

/**
 * The only RecyclerView here comes from androidx; a view of another RecyclerView class under this
 * id fails the cast.
 */
val Activity.rcv_read_history_list: RecyclerView
    get() = findViewById(R.id.rcv_read_history_list)

val Activity.tv_network_error_refresh: TextView
    get() = findViewById(R.id.tv_network_error_refresh)

val Activity.tv_progress_des: TextView
    get() = findViewById(R.id.tv_progress_des)

val Activity.tv_read_history_clean: TextView
    get() = findViewById(R.id.tv_read_history_clean)

val Activity.tv_read_history_go_mail: TextView
    get() = findViewById(R.id.tv_read_history_go_mail)

val Activity.tv_read_history_name: TextView
    get() = findViewById(R.id.tv_read_history_name)
