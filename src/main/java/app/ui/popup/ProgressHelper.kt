/*
 * Shows a full-screen popup built from the network-error layout. During construction its container
 * is forced visible and a refresh control is wired up. Clicks on that control go to a
 * RefreshClickListener built around this popup. getCallback lets such Java-side code read
 * whichever RefreshListener was last assigned, through the listener property or setSearchListener.
 * Both hide and hidePopup end in dismiss.
 */
package app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import app.logging.Logger
import app.res.LayoutRes
import app.res.ResId

import java.lang.ref.WeakReference

class ProgressHelper(context: Context) : PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) {
    private var contextReference: WeakReference<Context>
    private var mContext: Context
    private var rootView: View

    private var llContainer: LinearLayout
    private var tvRefresh: TextView

    /**
     * Stays null until assigned, and getCallback returns it as is, so readers must handle null.
     */
    var listener: RefreshListener? = null

    init {
        contextReference = WeakReference(context)
        mContext = contextReference.get()!!
        rootView = LayoutInflater.from(mContext).inflate(LayoutRes.include_network_error, null)

        llContainer = rootView.findViewById(ResId.ll_network_error_container)
        tvRefresh = rootView.findViewById(ResId.tv_network_error_refresh)

        contentView = rootView
        llContainer.visibility = View.VISIBLE
        bindRefreshListener()
    }

    private fun bindRefreshListener() {
        try {
            // A failure while attaching the click handler is only logged, which leaves the popup
            // shown without refresh handling.
            tvRefresh.setOnClickListener(RefreshClickListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun hidePopup() {
        dismiss()
    }

    interface RefreshListener {
        fun onRefresh()
    }

    /** The form SearchLayoutListener sets the listener in. */
    fun setSearchListener(refreshListener: RefreshListener?) {
        listener = refreshListener
    }

    /** The form SearchActivity closes the popup in. */
    fun hide() = hidePopup()

    companion object {
        // The form RefreshClickListener reads the listener in from Java.
        @JvmStatic
        fun getCallback(helper: ProgressHelper): RefreshListener? = helper.listener
    }
}
