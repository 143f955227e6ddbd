/*
 * A full-screen popup that shows a book's cover image, title and author. The init block inflates
 * the layout, looks up the views and routes clicks on the cover layout to CallbackClickListener.
 * showBook then fills the views at any later time. The click listener is stored through the
 * instance getListener and read back through the companion getListener.
 */
package app.ui.popup

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.config2.AdConfig
import app.logging.Logger
import app.res.R
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class BookCoverPopup constructor(context: Context) : PopupWindow(-1, -1) {

    private val contentView: View
    private val context: Context
    private val contextRef: WeakReference<Context>
    private var coverImage: ImageView? = null
    private var nameText: TextView? = null
    private var authorText: TextView? = null
    var listener: CoverClickListener? = null
    var coverLayout: LinearLayout? = null
        private set

    init {
        contextRef = WeakReference(context)
        this.context = contextRef.get()!!
        contentView =
            LayoutInflater.from(context).inflate(R.layout.include_book_fengpi, null)
        this.setContentView(contentView)

        coverImage = contentView.findViewById<ImageView?>(R.id.iv_book_cov_img)
        nameText = contentView.findViewById<TextView?>(R.id.tv_book_name)
        authorText = contentView.findViewById<TextView?>(R.id.tv_book_author)
        coverLayout = contentView.findViewById<LinearLayout>(R.id.ll_book_fengpi)
        bindClick()
    }

    fun bindClick() {
        try {
            // If the layout has no cover container, no click handler is attached.
            if (coverLayout == null) return
            coverLayout!!.setOnClickListener(CallbackClickListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun showBook(img: String, name: String, author: String) {
        try {
            var url: String = img
            // An empty image string loads a fixed fallback URL; any other value is first resolved
            // through AdConfig.
            if (TextUtils.isEmpty(img)) {
                url = "https://h5.bookstore.example/"
            } else {
                url = AdConfig.getInstance().resolveImageUrl(img)
            }

            // The default book icon is shown while the image loads and stays there if the load
            // fails.
            val request = Picasso.get().load(url)
            request.placeholder(R.drawable.default_book_icon)
            request.error(R.drawable.default_book_icon)
            request.into(coverImage)

            // An empty title hides its view instead of showing a blank line.
            if (!TextUtils.isEmpty(name)) {
                nameText!!.setVisibility(View.VISIBLE)
                nameText!!.setText(name)
            } else {
                nameText!!.setVisibility(View.GONE)
            }

            if (!TextUtils.isEmpty(author)) {
                authorText!!.setVisibility(View.VISIBLE)
                // The author is placed into the book_zuopin format string rather than shown on its
                // own.
                authorText!!.setText(context.getString(R.string.book_zuopin, author))
            } else {
                authorText!!.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    interface CoverClickListener {
        fun onClick()
    }

    /** The form ReadBookPopupShower sets the cover's click listener in. */
    fun getListener(coverListener: CoverClickListener) {
        // Despite the get prefix, this stores the listener and replaces any earlier one.
        listener = coverListener
    }

    companion object {
        // The form CallbackClickListener reads the listener in from Java.
        @JvmStatic
        fun getListener(popup: BookCoverPopup): CoverClickListener? = popup.listener
    }
}
