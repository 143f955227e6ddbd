/*
 * Binds wallet withdrawal options to rows that show an amount and a description, and reports the
 * position of a tapped row through itemListener. When an option's msg is empty, only its points
 * text is shown. Otherwise msg appears in the newcomer line and content takes the place of the
 * points text.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.callback.PositionListener
import app.res.LayoutRes
import app.res.ResId
import com.pelritec.readbook.bean.WalletBean
import java.lang.ref.WeakReference

//提现界面
class WithdrawAdapter2(context: Context, private val items: List<WalletBean.DataBean.WithdrawBean>) : RecyclerView.Adapter<WithdrawAdapter2.WithdrawViewHolder>() {

    private val contextRef = WeakReference<Context>(context)
    private val context = contextRef.get()!!

    //条目点击
    var itemListener: PositionListener? = null

    private fun bindItemClick(holder: WithdrawViewHolder, position: Int) {

        // The lambda reads itemListener at tap time, so a listener set after binding still gets
        // the click; with none set, the tap does nothing. The position is the one captured at bind
        // time.
        holder.itemLayout!!.setOnClickListener { itemListener?.onItemChosen(position) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: WithdrawViewHolder, position: Int) {

        val item = items[position]

        holder.moneyView!!.text = item.amount.toString()

        // Each branch sets visibility explicitly because holders are recycled; a row reused from a
        // msg item would otherwise keep its newcomer line visible.
        if (TextUtils.isEmpty(item.msg)) {

            holder.newcomerDesView!!.visibility = View.GONE
            holder.exchangeDesView!!.text = item.points
        } else {

            holder.newcomerDesView!!.visibility = View.VISIBLE
            holder.newcomerDesView!!.text = item.msg
            holder.exchangeDesView!!.text = item.content
        }
        bindItemClick(holder, position)
    }

    /**
     * There is only one view type, so every holder is inflated from item_tixian.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawViewHolder {

        val view = LayoutInflater.from(context).inflate(LayoutRes.item_tixian, parent, false)
        return WithdrawViewHolder(view)
    }

    //--------------------------------ViewHolder------------------------------//

    class WithdrawViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        //新人说明
        val newcomerDesView = itemView?.findViewById<TextView>(ResId.tv_item_tixian_newcomer_des)
        //金额
        val moneyView = itemView?.findViewById<TextView>(ResId.tv_item_tixian_money)
        //钻石兑换描述
        val exchangeDesView = itemView?.findViewById<TextView>(ResId.tv_item_tixian_exchange_des)
        //条目
        val itemLayout = itemView?.findViewById<LinearLayout>(ResId.ll_item_tixian)
    }
}
