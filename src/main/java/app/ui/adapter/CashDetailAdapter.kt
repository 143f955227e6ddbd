/*
 * Binds a list of entries to RecyclerView rows, one row per entry and in list order. Each row
 * inflates item_cash_mingxi, and its holder looks up the name, time and points text views once.
 * Binding copies an entry's name, time and num into those views.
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
import com.pelritec.readbook.bean.CashMingXiBean

class CashDetailAdapter(
    private var context: Context,
    private var mList: List<CashMingXiBean.DataBeanX.DataBean>
) : RecyclerView.Adapter<CashDetailAdapter.CashDetailHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashDetailHolder {
        var view = LayoutInflater.from(context).inflate(LayoutRes.item_cash_mingxi,parent,false)
        return CashDetailHolder(view)
    }

    override fun getItemCount(): Int {
        // The list comes from the constructor, and no method here replaces it, so showing new
        // entries needs a new adapter.
        return mList.size
    }

    override fun onBindViewHolder(holder: CashDetailHolder, position: Int) {
        var itemBean = mList[position]
        holder.getName()!!.text = itemBean.name
        holder.getTime()!!.text = itemBean.time
        // num is shown through toString(), so it appears unformatted.
        holder.getPoints()!!.text = itemBean.num.toString()

        bindExtra(holder, position)
    }

    private fun bindExtra(holder: CashDetailHolder?, position: Int) {

    }

    class CashDetailHolder : RecyclerView.ViewHolder {

        private var nameView: TextView? = null
        private var timeView: TextView? = null
        private var pointsView: TextView? = null

        /**
         * Views are found once per holder rather than on every bind; a missing id leaves its field
         * null, and the !! in onBindViewHolder then throws.
         */
        constructor(itemView: View) : super(itemView) {
            nameView = itemView.findViewById(ResId.tv_item_name)
            timeView = itemView.findViewById(ResId.tv_item_time)
            pointsView = itemView.findViewById(ResId.tv_item_points)
        }

        fun getName(): TextView? {
            return nameView
        }

        fun getPoints(): TextView? {
            return pointsView
        }

        fun getTime(): TextView? {
            return timeView
        }

    }




}
