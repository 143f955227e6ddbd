/*
 * Shows recharge options in a RecyclerView, each with its cash amount, its coin amount and an
 * optional coupon line, and highlights one selected entry. The selection lives in
 * selectedPosition. A tap stores the row's position and notifies the PositionListener, but the
 * adapter never refreshes its rows itself. The highlight therefore moves only when rows are
 * rebound. Callers can set the selection and the listener through instance methods, their aliases,
 * or the companion's static helpers.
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
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import com.pelritec.readbook.bean.RechargeValueBean
import java.lang.ref.WeakReference

class RechargeValueAdapter(context: Context, mList: List<RechargeValueBean.DataBean>) : RecyclerView.Adapter<RechargeValueAdapter.RechargeMoneyViewHolder>() {

    private var contextRef: WeakReference<Context> = WeakReference(context)
    private var context: Context = contextRef.get()!!

    private var listener: PositionListener? = null
    private var rechargeList: List<RechargeValueBean.DataBean>? = mList

    /**
     * Starts on the first row and is never checked against the list size; an index outside the
     * list highlights no row.
     */
    private var selectedPosition = 0 // 选中的position

    fun setSelectPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun getItemCount(): Int {
        // A null or empty list yields zero rows, so onBindViewHolder is not reached for it.
        return if (rechargeList.isNullOrEmpty()) 0 else rechargeList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeMoneyViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_recharge_money, parent, false)
        return RechargeMoneyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RechargeMoneyViewHolder, position: Int) {
        val list = rechargeList ?: return
        val bean = list[position]

        holder.valueText!!.text = bean!!.cash.toString()
        holder.coinText!!.text = bean.coin.toString() + context.getString(StringRes.book_coin)

        // The coupon line shows only for a positive coupon count; zero or less sets GONE, so the
        // line takes no space.
        if (bean.coupon > 0 ){
            holder.couponText!!.visibility= View.VISIBLE
            holder.couponText!!.text = context.getString(StringRes.get_book_coupon,bean.coupon.toString())
        }else{
            holder.couponText!!.visibility= View.GONE
        }

        // Both branches set a background so a recycled holder never keeps the previous row's
        // highlight.
        if (selectedPosition == position) {
            holder.layoutBg!!.setBackgroundResource( ResDrawable.icon_recharge_money_select_bg)
        } else {
            holder.layoutBg!!.setBackgroundResource(ResDrawable.icon_recharge_money_unselect_bg)
        }
        bindClickListener(holder, position)

    }

    /**
     * The lambda captures the position at bind time; it updates selectedPosition without a notify
     * call, so the old and new rows keep their looks until something rebinds them.
     */
    private fun bindClickListener(holder: RechargeMoneyViewHolder, position: Int) {
        holder.layoutBg!!.setOnClickListener {
            selectedPosition = position
            if (listener != null) {
                listener!!.onItemChosen(position)
            }
        }
    }

    fun setListener(adapterItemListener: PositionListener) {
        this.listener = adapterItemListener
    }

    /**
     * Alias of setListener; both store the same single listener, and the later call wins.
     */
    fun setItemListener(adapterItemListener: PositionListener) = setListener(adapterItemListener)

    fun setSelectedIndex(position: Int) = setSelectPosition(position)

    class RechargeMoneyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var layoutBg: LinearLayout? = itemView.findViewById(ResId.ll_recharge_money_bg)
        var valueText: TextView? = itemView.findViewById(ResId.tv_recharge_value)
        var coinText: TextView? = itemView.findViewById(ResId.tv_recharge_value_bi)

        var couponText: TextView? = itemView.findViewById(ResId.tv_recharge_juan)

    }

    /**
     * Static entry points that reach the private listener and the selection from outside an
     * instance.
     */
    companion object {
        @JvmStatic
        fun getItemListener(adapter: RechargeValueAdapter) = adapter.listener

        @JvmStatic
        fun setSelectedPosition(adapter: RechargeValueAdapter, position: Int) = adapter.setSelectPosition(position)
    }
}
