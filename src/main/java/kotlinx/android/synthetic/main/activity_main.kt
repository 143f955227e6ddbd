/*
 * Getters for the main screen's views. Each read looks the view up again with findViewById and
 * casts it to the declared type, throwing if the view is missing or of another class.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pelritec.readbook.R
import com.pelritec.readbook.widget.BottomNavigationView

/**
 * The views of activity_main that MainActivity reads as properties, in place of the ones the Kotlin
 * Android Extensions plugin generates: each looks its view up by id in the activity.
 */
val Activity.bnv_navigation_view: BottomNavigationView
    get() = findViewById(R.id.bnv_navigation_view)

/**
 * Reading several of these in a row searches the tree once per read. A caller that uses one view
 * often can hold it in a local val.
 */
val Activity.iv_pop_ting_book_close: ImageView
    get() = findViewById(R.id.iv_pop_ting_book_close)

val Activity.iv_pop_ting_book_icon: ImageView
    get() = findViewById(R.id.iv_pop_ting_book_icon)

val Activity.iv_pop_ting_book_play: ImageView
    get() = findViewById(R.id.iv_pop_ting_book_play)

val Activity.ll_main_pop_ting_page: LinearLayout
    get() = findViewById(R.id.ll_main_pop_ting_page)

val Activity.ll_version_update_container: LinearLayout
    get() = findViewById(R.id.ll_version_update_container)

val Activity.tv_version_later_on: TextView
    get() = findViewById(R.id.tv_version_later_on)

val Activity.tv_version_update_code: TextView
    get() = findViewById(R.id.tv_version_update_code)

val Activity.tv_version_update_des: TextView
    get() = findViewById(R.id.tv_version_update_des)

val Activity.tv_version_update_now: TextView
    get() = findViewById(R.id.tv_version_update_now)

/**
 * Typed as the androidx ViewPager, so the layout must use that class under this id.
 */
val Activity.viewpager: ViewPager
    get() = findViewById(R.id.viewpager)
