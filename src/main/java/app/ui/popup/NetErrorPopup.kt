/*
 * A full-screen popup shown when loading fails, offering a retry action. The init block inflates
 * the layout, makes the error container visible and binds the retry text's click to
 * ResultClickListener. The retry listener is stored through the instance getListener and read back
 * through the companion getListener.
 */
package app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.logging.Logger
import app.res.R
import java.lang.ref.WeakReference

class NetErrorPopup constructor(context: Context) : PopupWindow(-1, -1) {
    private val contentView: View
    private val context: Context
    private val contextRef: WeakReference<Context>
    private var retryText: TextView? = null
    private var errorLayout: LinearLayout? = null
    var listener: RetryListener? = null

    init {
        contextRef = WeakReference(context)
        this.context = contextRef.get()!!
        contentView =
            LayoutInflater.from(context).inflate(R.layout.include_read_net_error, null)
        this.setContentView(contentView)
        retryText = contentView.findViewById<TextView?>(R.id.tv_load_again)
        errorLayout = contentView.findViewById<LinearLayout?>(R.id.ll_error)
        // This forces the error container visible whatever the layout's default visibility is.
        errorLayout!!.visibility = View.VISIBLE
        bindRetryClick()
    }

    fun bindRetryClick() {
        try {
            // Any failure while attaching the click handler is logged and leaves retry without a
            // handler.
            retryText!!.setOnClickListener(ResultClickListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    interface RetryListener {
        fun onRetry()
    }

    /** The form ReadBookLayoutListener sets the retry listener in. */
    fun getListener(retryListener: RetryListener) {
        // Despite the get prefix, this stores the listener and replaces any earlier one.
        listener = retryListener
    }

    companion object {
        // The form ResultClickListener reads the listener in from Java.
        @JvmStatic
        fun getListener(popup: NetErrorPopup): RetryListener? = popup.listener
    }
}
