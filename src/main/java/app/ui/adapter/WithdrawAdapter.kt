/*
 * Shows withdrawal options as a RecyclerView list, one row per WithdrawBean. Only the amount text
 * is filled in. Each row's container gets a click listener that holds the adapter and the bound
 * position. That listener reaches the PositionListener set through setAdapterItemListener by way
 * of the static getListener, which returns null until a listener is set.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.callback.PositionListener
import app.res.LayoutRes
import app.res.ResId
import com.pelritec.readbook.bean.TreasureBean
import java.lang.ref.WeakReference

class WithdrawAdapter(context: Context, mList: List<TreasureBean.DataBean.WithdrawBean>) :
    RecyclerView.Adapter<WithdrawAdapter.WithdrawItemHolder>() {
    private var context: Context

    private var contextRef: WeakReference<Context> = WeakReference(context)

    private var items: List<TreasureBean.DataBean.WithdrawBean> = mList
    internal var listener: PositionListener? = null

    init {
        // The weak reference was just built from the constructor argument, so the !! cannot fail;
        // the strong field keeps the context for the adapter's lifetime.
        this.context = contextRef.get()!!
    }

    fun setAdapterItemListener(adapterItemListener: PositionListener) {
        this.listener = adapterItemListener
    }

    class WithdrawItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var descText: TextView = itemView.findViewById(ResId.tv_item_tixian_newcomer_des)
        var moneyText: TextView = itemView.findViewById(ResId.tv_item_tixian_money)
        var exchangeDesc: TextView = itemView.findViewById(ResId.tv_item_tixian_exchange_des)
        var container: LinearLayout = itemView.findViewById(ResId.ll_item_tixian)

    }



    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) {
            items.size
        } else 0
    }

    override fun onBindViewHolder(holder: WithdrawItemHolder, i: Int) {

        val bean: TreasureBean.DataBean.WithdrawBean = items[i]
        // The amount is shown through toString with no unit or formatting, and the other three
        // text and layout views are left as inflated.
        holder.moneyText.setText(bean.amount.toString())

        // A new listener holding the bind-time index is attached on every bind, so a recycled row
        // reports its current position.
        bindClickListener(holder, i)


    }

    private fun bindClickListener(holder: WithdrawItemHolder, position: Int) {
        holder.container.setOnClickListener(WithdrawItemClickListener(this, position))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): WithdrawItemHolder {
        val itemView: View =
            LayoutInflater.from(context).inflate(LayoutRes.item_tixian_treasure, viewGroup, false)
        return WithdrawItemHolder(itemView)
    }

    companion object {
        @JvmStatic
        fun getListener(adapter: WithdrawAdapter) = adapter.listener
    }
}
