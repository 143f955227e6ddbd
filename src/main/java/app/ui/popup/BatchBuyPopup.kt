/*
 * A full-screen popup that lists chapters for batch purchase in a two-column grid and shows the
 * reader's balance, the selected chapter's price and a buy or recharge button. The init block
 * inflates the layout, looks up the views, wires the back and buy clicks and creates the item
 * listener, all before any data arrives. bindChapters then refills the shared chapter list, totals
 * coin plus coupon, shows the balance, sets the price and has updateBuyButton set both the button
 * text and the affordable flag. When autoBuy is on and the balance covers the selected chapter, it
 * reports an automatic purchase and dismisses. The companion functions expose these fields to the
 * Java click helpers.
 */
package app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger
import app.res.R
import app.ui.adapter.BatchBuyChapterAdapter
import com.pelritec.readbook.bean.BatchBuyChapterBean
import java.lang.ref.WeakReference

class BatchBuyPopup constructor(context: Context) : PopupWindow(-1, -1) {
    private val contentView: View
    private val context: Context
    private val contextRef: WeakReference<Context>
    /**
     * Written only by updateBuyButton; holds whether totalCoin covered the last price it was
     * given.
     */
    var affordable = false
    var adapter: BatchBuyChapterAdapter? = null

    private var backButton: ImageView? = null
    private var buyButton: TextView? = null
    var selectedChapter: BatchBuyChapterBean.DataBean? = null

    private var chapterList: RecyclerView? = null
    private var coinText: TextView? = null
    var autoBuy = false
    var itemListener: ChapterSelectListener? = null

    /**
     * The adapter is built on this same list object, so bindChapters clears and refills it in
     * place; notifyDataSetChanged then shows the new contents without a new adapter.
     */
    private val chapters = ArrayList<BatchBuyChapterBean.DataBean>()
    var price = 0
    var totalCoin = 0
    var listener: OnBuyListener? = null

    private var startChapterText: TextView? = null
    var balanceText: TextView? = null


    fun bindChapters(data: BatchBuyChapterBean) {
        try {
            chapters.clear()
            chapters.addAll(data.data)
            // Coupons count toward spending power: 30 coin plus 20 coupon gives 50, enough for a
            // price of 45.
            totalCoin = data.user.coin + data.user.coupon

            showBalance(data)

            // Only the first bind builds the adapter and the grid and preselects the first
            // chapter; later binds reuse the adapter and keep the current selection, refreshing
            // its price.
            if (adapter == null) {
                adapter = BatchBuyChapterAdapter(context, chapters)
                adapter?.setItemListener(itemListener)

                val manager = GridLayoutManager(context, 2)
                chapterList!!.adapter = adapter
                chapterList!!.layoutManager = manager
                // With an empty list, the selection, the price and the button text are left
                // unchanged.
                if (chapters.isNotEmpty()) {
                    selectedChapter = chapters[0]
                    price = selectedChapter!!.price
                    coinText!!.text = "$price${context.getString(R.string.book_coin)}"
                    updateBuyButton(price)
                }
            } else {
                adapter!!.notifyDataSetChanged()
                price = selectedChapter!!.price
                coinText!!.text = "$price${context.getString(R.string.book_coin)}"
                updateBuyButton(price)
            }

            // Auto-buy needs all four conditions; with totalCoin 50 and a price of 60 it is
            // skipped and the popup stays open showing the recharge text.
            if (autoBuy && selectedChapter != null && totalCoin >= (selectedChapter?.price
                    ?: 0) && listener != null
            ) {
                listener?.onBuy(true, selectedChapter!!)
                dismissAndNotify()
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun bindClickListeners() {
        backButton!!.setOnClickListener(ActionClickListener(this))
        buyButton!!.setOnClickListener(BuyConfirmClickListener(this))
    }

    interface OnBuyListener {
        fun onDismiss()
        fun onBuy(auto: Boolean, data: BatchBuyChapterBean.DataBean)
    }

    /**
     * The coupon part appears only when coupon is above zero: coin 30 and coupon 0 give "30" plus
     * the coin unit, while coupon 20 gives "30", the coin unit, "+20" and the coupon unit, which
     * are then placed into the buy_balance string.
     */
    fun showBalance(bean: BatchBuyChapterBean) {
        try {
            val coupon = bean.user.coupon
            val coinCount = bean.user.coin
            val sb = StringBuilder()
            val coin: String = context.getString(R.string.book_coin)
            if (coupon > 0) {
                val couponUnit = context.getString(R.string.book_coupon)
                sb.append(coinCount).append(coin).append("+").append(coupon).append(couponUnit)
            } else {
                sb.append(coinCount).append(coin)
            }
            balanceText!!.text = context.getString(R.string.buy_balance, sb.toString())
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun showStartChapter(name: String) {
        startChapterText!!.text = context.getString(R.string.start_chapter_, name)
    }

    /**
     * The comparison is inclusive, so a price equal to totalCoin counts as affordable.
     */
    fun updateBuyButton(price: Int) {
        try {
            if (totalCoin >= price) {
                affordable = true
                buyButton!!.text = context.getString(R.string.buy)
            } else {
                affordable = false
                buyButton!!.text = context.getString(R.string.recharge_buy_chapter)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The popup is dismissed first, and onDismiss fires only when a listener is set.
     */
    fun dismissAndNotify() {
        dismiss()
        if (listener != null) {
            listener!!.onDismiss()
        }
    }

    /**
     * The views must be looked up before bindClickListeners, which dereferences backButton and
     * buyButton with !!.
     */
    init {
        contextRef = WeakReference(context)
        this.context = contextRef.get()!!
        contentView =
            LayoutInflater.from(context).inflate(R.layout.include_read_batch_buy, null)
        setContentView(contentView)
        chapterList = contentView.findViewById<RecyclerView>(R.id.rcv_read_batch_chapter)
        coinText = contentView.findViewById<TextView>(R.id.tv_read_batch_buy_coin)
        startChapterText = contentView.findViewById<TextView>(R.id.tv_read_batch_start_chapter)
        balanceText = contentView.findViewById<TextView?>(R.id.tv_read_batch_buy_balance)
        buyButton = contentView.findViewById<TextView?>(R.id.tv_read_batch_buy)
        backButton = contentView.findViewById<ImageView?>(R.id.iv_read_batch_back)

        bindClickListeners()
        // The adapter receives itemListener only when it is created, so replacing this listener
        // after the first bindChapters does not reach the adapter.
        itemListener = ChapterSelectListener(this)
    }

    companion object {
        // The forms the popup's click helpers (BuyConfirmClickListener, ChapterSelectListener)
        // call from Java.
        @JvmStatic
        fun getListener(popup: BatchBuyPopup): OnBuyListener? = popup.listener

        @JvmStatic
        fun isAffordable(popup: BatchBuyPopup): Boolean = popup.affordable

        @JvmStatic
        fun getSelectedChapter(popup: BatchBuyPopup): BatchBuyChapterBean.DataBean? = popup.selectedChapter

        /**
         * This sets the selection alone; coinText and the button are not refreshed here.
         */
        @JvmStatic
        fun setSelectedChapter(popup: BatchBuyPopup, chapter: BatchBuyChapterBean.DataBean?) {
            popup.selectedChapter = chapter
        }

        /**
         * This returns the live backing list, not a copy, so later binds change what the caller
         * holds.
         */
        @JvmStatic
        fun getChapters(popup: BatchBuyPopup): List<BatchBuyChapterBean.DataBean> = popup.chapters

        @JvmStatic
        fun getPrice(popup: BatchBuyPopup): Int = popup.price

        /**
         * This sets price alone; refreshBuyButton must be called separately to update the button
         * and affordable.
         */
        @JvmStatic
        fun setPrice(popup: BatchBuyPopup, price: Int) {
            popup.price = price
        }

        @JvmStatic
        fun getCoinText(popup: BatchBuyPopup): TextView? = popup.coinText

        @JvmStatic
        fun getContext(popup: BatchBuyPopup): Context = popup.context

        @JvmStatic
        fun refreshBuyButton(popup: BatchBuyPopup, price: Int) = popup.updateBuyButton(price)
    }
}
