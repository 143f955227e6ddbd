/*
 * Adapter for a list of withdrawal records that shows each record's name, status, points and time
 * as read-only text. Each holder looks up its four text views once. Binding then copies the bean's
 * fields straight into those views and calls bindItemClick, which attaches no listener, so the
 * rows do not react to taps.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ResId
import com.pelritec.readbook.bean.HDTiXianJiLuBean

class WithdrawRecordAdapter2(private var context: Context, private var items: List<HDTiXianJiLuBean.DataBeanX.DataBean>) : RecyclerView.Adapter<WithdrawRecordAdapter2.WithdrawRecordViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawRecordViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_tixian_jilu, parent, false)
        return WithdrawRecordViewHolder(view)
    }

    /**
     * Gives the same result as items.size; an empty list yields 0.
     */
    override fun getItemCount() = if (items.isNotEmpty()) items.size else 0

    override fun onBindViewHolder(holder: WithdrawRecordViewHolder, position: Int) {
        val bean = items[position]
        holder.nameView!!.text = bean.name
        // The record's status is shown in the description view.
        holder.descView!!.text = bean.status
        holder.numView!!.text = bean.points
        holder.timeView!!.text = bean.time
        //绑定点击事件
        bindItemClick(holder, position)
    }

    //点击事件
    fun bindItemClick(holder: WithdrawRecordViewHolder, position: Int) {
    }


    /**
     * Holder for one record row; its views are resolved once when the holder is created.
     */
    class WithdrawRecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var nameView: TextView? = null
        var descView: TextView? = null
        var numView: TextView? = null
        var timeView: TextView? = null

        init {
            nameView = view.findViewById(ResId.tv_item_name)
            descView = view.findViewById(ResId.tv_item_des)
            numView = view.findViewById(ResId.tv_item_num)
            timeView = view.findViewById(ResId.tv_item_time)
        }
    }
}
