/*
 * Adapter for the coin mall ticket list, where each row shows a ticket's name, description and
 * point price next to an exchange button. On each bind, the button gets a
 * CoinMallItemClickListener built from this adapter and the row position. The position listener,
 * registered through either of the two setters, is read back through the static companion getter.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.callback.PositionListener
import app.res.LayoutRes
import app.res.ResId
import com.pelritec.readbook.bean.HaiDouMallBean

/**
 * 海豆商城适配器
 */
class HaiDouMallAdapter(private var context: Context, private var items: List<HaiDouMallBean.DataBean.TicketsBean>) :
    RecyclerView.Adapter<HaiDouMallAdapter.HaiDouMallViewHolder>() {
    /**
     * Stays null until one of the two setters is called.
     */
    private var itemListener: PositionListener? = null

    // 创建和绑定viewholder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HaiDouMallViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_haidou_mall, parent, false)
        return HaiDouMallViewHolder(view)
    }

    override fun getItemCount() = if (items.isNotEmpty()) items.size else 0

    override fun onBindViewHolder(holder: HaiDouMallViewHolder, position: Int) {
        val item = items[position]
        holder.nameView!!.text = item.name
        holder.contentView!!.text = item.content
        holder.pointsView!!.text = item.points
        //绑定点击事件
        bindItemClick(holder, position)
    }

    fun setOnItemListener(adapterItemListener: PositionListener) {
        itemListener = adapterItemListener
    }

    /**
     * Alias of setOnItemListener; both setters write the same field.
     */
    fun setItemListener(adapterItemListener: PositionListener) = setOnItemListener(adapterItemListener)


    //点击事件
    fun bindItemClick(holder: HaiDouMallViewHolder, position: Int) {
        // Only the exchange button is clickable, not the whole row, and a new listener on each
        // bind keeps the position current.
        holder.exchangeView!!.setOnClickListener(
            CoinMallItemClickListener(
                this,
                position
            )
        )
    }

    /**
     * 组件
     */
    class HaiDouMallViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var nameView: TextView? = null
        var contentView: TextView? = null
        var pointsView: TextView? = null
        var exchangeView: TextView? = null
        /**
         * Unlike the other views this one is non-null; it is assigned in init and is never touched
         * while binding.
         */
        var bgView: ImageView

        init {
            nameView = view.findViewById(ResId.tv_item_mall_name)
            contentView = view.findViewById(ResId.tv_item_mall_des)
            pointsView = view.findViewById(ResId.tv_item_need_haidou)
            exchangeView = view.findViewById(ResId.tv_item_duihuan)
            bgView = view.findViewById(ResId.iv_item_bg)
        }
    }

    companion object {
        @JvmStatic
        fun getItemListener(adapter: HaiDouMallAdapter) = adapter.itemListener
    }
}
