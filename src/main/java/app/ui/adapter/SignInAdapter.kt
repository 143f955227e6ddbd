/*
 * Shows sign-in days as rows with a day label, a points count, an icon and a background.
 * onBindViewHolder picks one of two complete styles from isContinuous. Both branches set the
 * background, the icon and the two text colours, so a recycled row never keeps the other style.
 * Each bind attaches a click listener on the row layout built with this adapter and the row
 * position. selectedPosition and adapterListener are public state, also reachable through the
 * companion's static helpers.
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
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.TaskBean
import java.lang.ref.WeakReference

class SignInAdapter(context: Context, mList: MutableList<TaskBean.DataBean.SignInBean>) :
    RecyclerView.Adapter<SignInAdapter.SignInViewHolder>() {
    class SignInViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var layout: LinearLayout? = null
        private var icon: ImageView? = null
        private var countView: TextView? = null
        private var dayView: TextView? = null
        init {
            layout = view.findViewById(ResId.ll_item_haidou_bg)
            icon = view.findViewById(ResId.iv_item_pelritec_icon)
            countView = view.findViewById(ResId.tv_item_haidou_count)
            dayView = view.findViewById(ResId.tv_item_tianshu)
        }
        fun getCountView(): TextView? {
            return countView
        }

        fun getIconView(): ImageView? {
            return icon
        }

        fun getLayout(): LinearLayout? {
            return layout
        }

        fun getDayView(): TextView? {
            return dayView
        }
    }

    /**
     * Public and mutable, so callers can replace the list; a null list gives a count of zero.
     */
    var items: MutableList<TaskBean.DataBean.SignInBean>? = mList
    private val contextRef = WeakReference(context)
    /**
     * Resolved once at construction; the !! throws if the passed context is already unreachable.
     */
    private val context: Context = contextRef.get()!!

    /**
     * Starts at -1 and is changed only by assignment, including through setSelectedPosition.
     */
    var selectedPosition = -1

    // 添加接口实例
    var adapterListener: PositionListener? = null

    private fun bindClickListener(holder: SignInViewHolder, position: Int) {
        holder.getLayout()!!.setOnClickListener(SignInClickListener(this, position))
    }

    override fun getItemCount(): Int {
        return if (items.orEmpty().isNotEmpty()) {
            items.orEmpty().size
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignInViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(LayoutRes.item_qiandao_tian, parent, false)
        return SignInViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: SignInViewHolder, position: Int) {
        val firstResult = items ?: return
        val signInData = firstResult.get(position)
        // A day of 3 gives "3" followed by the day-unit string, with no separator.
        holder.getDayView()!!.text = (signInData.getDay()).toString() + (context.getString(StringRes.tian))
        holder.getCountView()!!.text = (signInData.getPoints()).toString()

        // Reads the same item again through the list; it is the same object as signInData.
        if (firstResult.get(position).isContinuous()) {
            holder.getLayout()!!
                .setBackgroundResource(ResDrawable.icon_task_qiandao_ok_bg)
            holder.getIconView()!!
                .setImageResource(ResDrawable.icon_every_task_qiandao_duihao)
            holder.getCountView()!!
                .setTextColor(context.resources.getColor(ColorRes.white))
            holder.getDayView()!!
                .setTextColor(context.resources.getColor(ColorRes.task_haidou_tian_select_color))
        } else {
            holder.getLayout()!!
                .setBackgroundResource(ResDrawable.shape_rectangle_qiandao_not_bg)
            holder.getIconView()!!
                .setImageResource(ResDrawable.icon_haidou_right)
            holder.getCountView()!!
                .setTextColor(context.resources.getColor(ColorRes.task_haidou_count_unselect_color))
            holder.getDayView()!!
                .setTextColor(context.resources.getColor(ColorRes.task_haidou_tian_unselect_color))
        }

        // Rebound on every bind so the listener's position matches the item shown.
        bindClickListener(holder, position)
    }

    companion object {
        @JvmStatic
        fun getAdapterListener(adapter: SignInAdapter) = adapter.adapterListener

        @JvmStatic
        fun setSelectedPosition(adapter: SignInAdapter, position: Int) {
            adapter.selectedPosition = position
        }
    }
}
