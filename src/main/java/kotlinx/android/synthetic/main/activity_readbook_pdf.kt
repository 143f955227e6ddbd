/*
 * Getters for the PDF reading screen's views. Each is looked up by id on every read and cast to
 * its declared type; nothing is held between reads.
 */
package kotlinx.android.synthetic.main.activity_readbook_pdf

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelritec.readbook.R
import com.pelritec.readbook.widget.TouchViewPager

/**
 * The views of activity_readbook_pdf that ReadBookPdfActivity reads as properties, in place of the ones the Kotlin
 * Android Extensions plugin generates: each looks its view up by id in the activity.
 */
val Activity.iv_readbook_pdf_page: TextView
    get() = findViewById(R.id.iv_readbook_pdf_page)

/**
 * This getter and the page getter above are declared TextView, so the cast follows that type
 * whatever the id's prefix. Any other class under either id throws ClassCastException.
 */
val Activity.iv_readbook_pdf_time: TextView
    get() = findViewById(R.id.iv_readbook_pdf_time)

val Activity.ll_network_error_container: LinearLayout
    get() = findViewById(R.id.ll_network_error_container)

val Activity.ll_progress: LinearLayout
    get() = findViewById(R.id.ll_progress)

val Activity.ll_read_pdf_layout: LinearLayout
    get() = findViewById(R.id.ll_read_pdf_layout)

val Activity.tv_current_battery: TextView
    get() = findViewById(R.id.tv_current_battery)

val Activity.tv_network_error_refresh: TextView
    get() = findViewById(R.id.tv_network_error_refresh)

val Activity.tv_pdf_book_name: TextView
    get() = findViewById(R.id.tv_pdf_book_name)

val Activity.tv_progress_des: TextView
    get() = findViewById(R.id.tv_progress_des)

/**
 * Typed only as View, so this cast cannot fail, but a null from a missing id still throws.
 */
val Activity.view_record_split: View
    get() = findViewById(R.id.view_record_split)

/**
 * Cast to the app's TouchViewPager, not to a plain ViewPager.
 */
val Activity.viewpager_pdf: TouchViewPager
    get() = findViewById(R.id.viewpager_pdf)
