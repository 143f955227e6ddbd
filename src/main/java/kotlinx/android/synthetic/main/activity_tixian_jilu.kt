/*
 * Getters for this layout's views. Each is a findViewById by its R id with a cast to the declared
 * type, redone on every read, and it throws if the view is absent.
 */
package kotlinx.android.synthetic.main.activity_tixian_jilu

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.readbook.R

/**
 * The views of activity_tixian_jilu that TiXianJiLuActivity reads as properties, in place of the ones the Kotlin
 * Android Extensions plugin generates: each looks its view up by id in the activity.
 */
val Activity.ll_network_error_container: LinearLayout
    get() = findViewById(R.id.ll_network_error_container)

val Activity.ll_progress: LinearLayout
    get() = findViewById(R.id.ll_progress)

/**
 * ll_record_null_container and the three tv_points_record_null getters are separate lookups.
 * Showing or hiding the container does not change what they return, since they search by id, not
 * by visibility.
 */
val Activity.ll_record_null_container: LinearLayout
    get() = findViewById(R.id.ll_record_null_container)

/**
 * The property and the R field spell ll_tiixan_jilu_back the same way, as the id stands.
 */
val Activity.ll_tiixan_jilu_back: LinearLayout
    get() = findViewById(R.id.ll_tiixan_jilu_back)

val Activity.rcv_tixian_jilu: RecyclerView
    get() = findViewById(R.id.rcv_tixian_jilu)

val Activity.tv_activity_name: TextView
    get() = findViewById(R.id.tv_activity_name)

val Activity.tv_network_error_refresh: TextView
    get() = findViewById(R.id.tv_network_error_refresh)

val Activity.tv_points_record_null_action: TextView
    get() = findViewById(R.id.tv_points_record_null_action)

val Activity.tv_points_record_null_des: TextView
    get() = findViewById(R.id.tv_points_record_null_des)

val Activity.tv_points_record_null_name: TextView
    get() = findViewById(R.id.tv_points_record_null_name)

val Activity.tv_progress_des: TextView
    get() = findViewById(R.id.tv_progress_des)
