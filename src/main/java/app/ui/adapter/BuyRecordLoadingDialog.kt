/*
 * Adapts a list of purchase records to a RecyclerView: each record becomes a row with its purchase
 * text, cost and time, and one footer row after them shows a status text. Positions map straight
 * to list indexes because the header count stays 0, so no header row is ever produced. setStatus
 * and its two aliases store the footer text and rebind every row. onBindViewHolder then shows the
 * footer's progress animation only while that text equals the loading string. An empty list
 * reports zero items, which hides the footer too.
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
import app.res.StringRes
import com.pelritec.readbook.bean.BuyRecordBean
import com.pelritec.readbook.widget.GifImageView
import java.lang.ref.WeakReference

class BuyRecordLoadingDialog(context: Context, mList: MutableList<BuyRecordBean.DataBeanX.DataBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val typeHeader = 1
    private var layoutInflater: LayoutInflater? = null
    private val typeItem = 2
    private val typeFooter = 3
    /**
     * Stays 0, so isHeader is always false and typeHeader is never returned.
     */
    private var headerCount = 0
    private val contextRef = WeakReference(context)
    private val context: Context
    private val dataList: List<BuyRecordBean.DataBeanX.DataBean>?
    private val footerCount = 1
    /**
     * Starts empty, so the footer row shows no text until setStatus is called.
     */
    private var statusText = ""

    init {
        this.context = contextRef.get()!!
        this.dataList = mList
    }

    fun setStatus(status: String) {
        this.statusText = status
        notifyDataSetChanged()
    }

    /**
     * Both aliases go through setStatus, so either one triggers a full rebind.
     */
    fun setLoadingText(text: String) = setStatus(text)

    fun setFooterText(text: String) = setStatus(text)


    override fun getItemCount(): Int {
        return if (dataList != null && dataList.isNotEmpty()) {
            // With 5 records this is 0 + 5 + 1 = 6 positions, and position 5 is the footer.
            headerCount + dataCount + footerCount
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) {
            typeHeader
        } else if (isFooter(position)) {
            typeFooter
        } else {
            typeItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (null == dataList)
            return
        if (holder is BuyRecordViewHolder) {
            // Subtracting headerCount turns the adapter position into a list index; with
            // headerCount 0 the two are equal.
            val bean = dataList[position - headerCount]
            // For buy type T, book B and num 3 this builds "T:《B》3章"; with num 1 or less the
            // chapter title replaces the count and the 章 suffix.
            val builder = StringBuilder(bean.buy_type)
            builder.append(":")
            builder.append("《")
            builder.append(bean.book_title)
            builder.append("》")
            if (bean.num > 1) {
                builder.append(bean.num)
                builder.append("章")
            } else {
                builder.append(bean.chapter_title)
            }

            holder.nameView!!.text = builder.toString()

            // coupon shows only the coupon amount; couponPlusCoin shows coins, then "+", then
            // coupons; any other pay type shows only coins.
            when (bean.pay_type) {
                "coupon" -> holder.descView!!.text = bean.coupon.toString() + context.getString(StringRes.book_coupon)
                "couponPlusCoin" -> holder.descView!!.text = bean.coin.toString() + context.getString(StringRes.book_coin) + "+" + bean.coupon.toString() + context.getString(StringRes.book_coupon)
                else -> holder.descView!!.text = bean.coin.toString() + context.getString(StringRes.book_coin)
            }

            holder.dateView!!.text = bean.createtime
        } else if (holder is BuyRecordFootViewHolder) {
            holder.textView!!.text = statusText
            // The progress animation is shown only when the status exactly equals the loading
            // string; any other text hides it.
            if (statusText.contentEquals(context.getString(StringRes.loading))) {
                holder.progressView!!.visibility = View.VISIBLE
            } else {
                holder.progressView!!.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is fetched again on every call. The header branch reuses the footer layout
        // with a holder that binds nothing, but it is never reached while headerCount is 0.
        this.layoutInflater = LayoutInflater.from(context)
        return if (viewType == typeHeader) {
            val view = layoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            BuyRecordBottomViewHolder(view)
        } else if (viewType == typeFooter) {
            val view = layoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            BuyRecordFootViewHolder(view)
        } else {
            val view = layoutInflater!!.inflate(LayoutRes.item_buy_record, parent, false)
            BuyRecordViewHolder(view)
        }
    }

    /**
     * 是否是页脚
     */
    fun isFooter(position: Int): Boolean {
        // With 5 records and no header, position 5 is the footer, and so is any position past it.
        return footerCount != 0 && position >= headerCount + dataCount
    }

    fun isHeader(position: Int): Boolean {
        return headerCount != 0 && position < headerCount
    }

    val dataCount: Int
        get() = dataList!!.size

    class BuyRecordBottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    class BuyRecordFootViewHolder : RecyclerView.ViewHolder {
        var textView: TextView? = null
        var progressView: GifImageView? = null

        constructor(itemView: View) : super(itemView) {

            textView = itemView.findViewById(ResId.tv_next_load_data)
            progressView = itemView.findViewById(ResId.recom_gif_progress)
        }
    }


    class BuyRecordViewHolder : RecyclerView.ViewHolder {
        var nameView: TextView? = null
        var descView: TextView? = null
        var dateView: TextView? = null

        constructor(view: View) : super(view) {

            nameView = view.findViewById(ResId.tv_item_buy_record_name)

            descView = view.findViewById(ResId.tv_item_buy_record_des)
            dateView = view.findViewById(ResId.tv_item_buy_record_date)

        }
    }

}
