/*
 * Lists timer options by name and marks the selected one with an icon. The selection lives in
 * selectedIndex and changes through setSelectIndex or a tap on a row. A tap also notifies the
 * PositionListener. Neither path refreshes rows, so the icon moves only when rows are rebound.
 * Binding errors are logged rather than thrown.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.callback.PositionListener
import app.res.LayoutRes
import app.res.ResId
import app.logging.Logger
import java.lang.ref.WeakReference

class TimerDataAdapter(context: Context, mList: List<String>) : RecyclerView.Adapter<TimerDataAdapter.TimerDataViewHolder>() {

    private var contextRef: WeakReference<Context> = WeakReference(context)
    private var context: Context = contextRef.get()!!

    private var listener: PositionListener? = null
    private var timerList: List<String>? = mList

    private var selectedIndex = 0
    /**
     * Overwritten on every onCreateViewHolder, so it holds only the last inflated row.
     */
    private var itemView: View? = null
    override fun getItemCount(): Int {
        return if (timerList.isNullOrEmpty()) 0 else timerList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerDataViewHolder {
        itemView = LayoutInflater.from(context).inflate(LayoutRes.item_timer_data, parent, false)
        return TimerDataViewHolder(itemView!!)
    }

    override fun onBindViewHolder(holder: TimerDataViewHolder, position: Int) {
        try {
            if (timerList == null) return
            val name = timerList!![position]
            holder.nameText!!.text = name

            // Visibility is set in both branches so a recycled holder drops an icon shown for an
            // earlier position.
            if (selectedIndex == position) {
                holder.selectIcon!!.visibility = View.VISIBLE
            } else {
                holder.selectIcon!!.visibility = View.GONE
            }

            // The whole row layout takes the tap; the captured position is the one from bind time.
            holder.itemLayout!!.setOnClickListener {
                selectedIndex = position
                if (listener != null) {
                    listener!!.onItemChosen(position)
                }
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * No bounds check: an index outside the list shows the icon on no row, and the change appears
     * only after a rebind.
     */
    fun setSelectIndex(index: Int) {
        this.selectedIndex = index
    }

    fun setListener(adapterItemListener: PositionListener) {
        this.listener = adapterItemListener
    }

    class TimerDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameText: TextView? = itemView.findViewById(ResId.tv_timer_data_name)
        var selectIcon:ImageView? =itemView.findViewById(ResId.iv_timer_data_select)
        var itemLayout:LinearLayout? =itemView.findViewById(ResId.ll_timer_data)

    }
}
