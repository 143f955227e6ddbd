/*
 * Shows recharge records in a RecyclerView, with an optional block of headerCount leading
 * positions, one row per record and one trailing footer that shows a status text. getItemViewType
 * sorts each position with isHeader and isFooter. onCreateViewHolder then inflates the matching
 * layout, and onBindViewHolder fills record rows or the footer. setKeyword stores the footer text
 * and rebinds every row; the footer's progress animation shows only while that text equals the
 * loading string.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import com.pelritec.readbook.bean.RechargeRecordBean
import com.pelritec.readbook.widget.GifImageView
import java.lang.ref.WeakReference

class RechargeRecordAdapter(context: Context, mList: List<RechargeRecordBean.DataBeanX.DataBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val typeHeader = 1
    private val typeItem = 2
    private val typeFooter = 3

    /**
     * Always 1, so getItemCount adds exactly one footer row whenever there is data, and isFooter
     * treats every position from headerCount + getDataSize() onward as the footer.
     */
    private val hasFooter = 1
    /**
     * Number of leading header positions; at 0 isHeader is never true. Header rows inflate the
     * same bottom layout as the footer, and onBindViewHolder does not bind them.
     */
    var headerCount = 0

    private var contextRef: WeakReference<Context>
    private lateinit var layoutInflater: LayoutInflater
    private var context: Context

    private var items: List<RechargeRecordBean.DataBeanX.DataBean>

    init {
        contextRef = WeakReference(context)
        // The context is read straight back from the weak reference while the caller's strong
        // reference is still alive, so the !! cannot fail here; the strong field then keeps the
        // context for the adapter's lifetime.
        this.context = contextRef.get()!!
        this.items = mList
    }

    internal class RechargeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var biText: TextView = itemView.findViewById(ResId.tv_item_recharge_record_bi)
        internal var moneyText: TextView = itemView.findViewById(ResId.tv_item_recharge_record_money)
        internal var validityText: TextView = itemView.findViewById(ResId.tv_item_recharge_record_validity)
        internal var dateText: TextView = itemView.findViewById(ResId.tv_item_recharge_record_date)
    }

    private var keyword = ""
    fun setKeyword(value: String) {
        this.keyword = value
        notifyDataSetChanged()
    }

    internal class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var textView: TextView
        internal var progressView: GifImageView

        init {
            textView = itemView.findViewById(ResId.tv_next_load_data)
            progressView = itemView.findViewById(ResId.recom_gif_progress)
        }
    }

    private class BottomHolder(bottomView: View) : RecyclerView.ViewHolder(bottomView)

    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) {
            typeHeader
        } else if (isFooter(position)) {
            typeFooter
        } else typeItem
    }

    override fun getItemCount(): Int {

        // An empty list gives 0 rows, so neither header nor footer shows. For example, 5 records
        // with headerCount 0 give 6 rows, and position 5 is the footer.
        return if (items.isNotEmpty()) {
            headerCount + getDataSize() + hasFooter
        } else 0
    }

    fun isHeader(position: Int): Boolean {
        return headerCount != 0 && position < headerCount
    }

    fun isFooter(position: Int): Boolean {
        return hasFooter != 0 && position >= getDataSize() + headerCount
    }

    /**
     * 得到数据初始大小
     */
    fun getDataSize(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        // The inflater is rebuilt from the stored context on every call.
        layoutInflater = LayoutInflater.from(context)

        return if (viewType == typeHeader) {
            val bottomView = layoutInflater.inflate(
                LayoutRes.include_list_bottom_des, parent, false
            )
            BottomHolder(bottomView)
        } else if (viewType == typeFooter) {
            val bottomView = layoutInflater.inflate(
                LayoutRes.include_list_bottom_des, parent, false
            )
            FooterHolder(bottomView)
        } else {
            val view = layoutInflater.inflate(LayoutRes.item_recharge_record, parent, false)
            RechargeItemHolder(view)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is RechargeItemHolder) {
            // The position is used as the list index unchanged, which lines up with items only
            // when headerCount is 0.
            val dataBean = items[position]

            // Any log_type other than "coin" is shown as a coupon entry: the coupon count with the
            // coupon unit, and the fixed zeng_song text in place of a cash amount.
            if (dataBean.log_type != "coin") {
                holder.biText.text = "" + dataBean.coupon + context.getString(StringRes.book_coupon)
                holder.moneyText.text = context.getString(StringRes.zeng_song)
            } else {
                holder.biText.text = "" + dataBean.coin + context.getString(StringRes.book_coin)
                holder.moneyText.text = "" + dataBean.cash + context.getString(StringRes.yuan)
            }
            holder.dateText.text = dataBean.createtime
            // TextUtils.isEmpty also treats null as empty. The row is set to GONE in that case, so
            // a recycled holder does not keep an earlier record's expiry date.
            if (!TextUtils.isEmpty(dataBean.coupon_expire)){
                holder. validityText.visibility=View.VISIBLE
                holder. validityText.text="有效期至"+dataBean.coupon_expire
            }else{
                holder. validityText.visibility=View.GONE
            }

        } else if (holder is FooterHolder) {
            (holder as FooterHolder).textView.text = keyword
            // Only an exact match with the loading string shows the animation; any other text,
            // including the empty default, hides it.
            if (keyword.contentEquals(context.getString(StringRes.loading))) {

                holder.progressView.visibility = View.VISIBLE
            } else {
                holder.progressView.visibility = View.GONE
            }
        }
    }
}
