/*
 * A full-screen popup that inflates the preference layout and gives three views their own click
 * listener objects: the yihou text and the nan and nv frames. Each of those objects is built with
 * the popup. Through getListener they can reach the PreferenceListener set by setReadPrefListener.
 */
package app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.pelritec.readbook.R
import java.lang.ref.WeakReference

class PreferencePopup(context: Context) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
    private val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * The weak reference is read at once and the context kept strongly in this field; !! throws if
     * it is already cleared.
     */
    private val context: Context = contextRef.get()!!
    private val contentView = LayoutInflater.from(this.context).inflate(R.layout.include_come_pianhao, null)

    private var yihouText: TextView?
    private var nanLayout: FrameLayout?
    private var nvLayout: FrameLayout?
    var listener: PreferenceListener? = null
    fun interface PreferenceListener {
        fun onPreferenceSelected(position: Int)
    }


    fun setReadPrefListener(readPrefListener: PreferenceListener) {
        this.listener = readPrefListener
    }

    private fun bindClicks() = with(contentView) {
        yihouText!!.setOnClickListener(PopupOptionOneClickListener(this@PreferencePopup))
        nanLayout!!.setOnClickListener(PopupOptionTwoClickListener(this@PreferencePopup))
        nvLayout!!.setOnClickListener(PopupOptionThreeClickListener(this@PreferencePopup))

    }
    /**
     * contentView is ready here because property initialisers run in declaration order before this
     * block, and the lookups must precede bindClicks, which dereferences them with !!.
     */
    init {
        setContentView(contentView)

        yihouText = contentView.findViewById(R.id.tv_come_pianhao_yihou)
        nanLayout = contentView.findViewById(R.id.fl_come_pianhao_nan)
        nvLayout =  contentView.findViewById(R.id.fl_come_pianhao_nv)
        bindClicks()
    }

    companion object {
        @JvmStatic
        fun getListener(popup: PreferencePopup) = popup.listener
    }
}
