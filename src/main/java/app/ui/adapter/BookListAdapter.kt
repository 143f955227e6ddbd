/*
 * Adapts a list of book beans for a RecyclerView as optional header rows, one row per book, then
 * optional footer rows, with headerCount and footerCount set by the caller. Each position is
 * sorted into a header, book or footer type by isHeaderPosition and isFooterPosition.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills book rows from
 * dataList offset by headerCount and fills the footer from footerText. A click on a book row
 * reports its adapter position to the PositionListener passed to setAdapterItemListener. That
 * listener has to be set before the first click.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.CommonUtils
import app.logging.Logger
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.TalveTixInfo
import com.pelritec.readbook.widget.GifImageView
import java.lang.ref.WeakReference

class BookListAdapter(context: Context, mList: MutableList<TalveTixInfo.DataBean.BooksBean>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContextRef = WeakReference(context)
    /**
     * The context is taken from the weak reference once, at construction, and the !! throws if it
     * is already gone.
     */
    private var mContext: Context = mContextRef.get()!!
    /**
     * The three type codes only need to be distinct, since getItemViewType and onCreateViewHolder
     * compare against the same fields.
     */
    private val headerViewType = 1
    private val itemViewType = 2
    private val footerViewType = 3
    /**
     * These are row counts placed before and after the data rows; dataList itself holds only the
     * books.
     */
    var headerCount = 0
    var footerCount = 0
    var dataList: MutableList<TalveTixInfo.DataBean.BooksBean>? = mList
    var footerText = ""
    private var adapterItemListener: PositionListener? = null
    var mLayoutInflater: LayoutInflater? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        mLayoutInflater = LayoutInflater.from(mContext)
        if (viewType == headerViewType) {
            // Header rows reuse the bottom-description layout in a holder that onBindViewHolder
            // never fills, so they show the layout as inflated.
            val view = mLayoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return BookBottomViewHolder(
                view
            )
        } else if (viewType == footerViewType) {
            val view = mLayoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return BookFooterViewHolder(
                view
            )
        } else {
            val view = mLayoutInflater!!.inflate(LayoutRes.item_xiaobian_tuijian, parent, false)
            return BookViewHolder(
                view
            )
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list yields zero rows, hiding any header and footer; with headerCount 1,
        // eight books and footerCount 1, the count is 10.
        return if (!dataList.isNullOrEmpty()) headerCount + getDataCount() + footerCount else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) {
            headerViewType
        } else if (isFooterPosition(position)) {
            footerViewType
        } else {
            itemViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Any exception while binding, such as a missing view or an out-of-range index, is only
        // logged, and the row stays partly bound.
        try {
            // A null list has nothing to bind, and getItemCount already reports zero rows in that
            // case.
            if (dataList == null) {
                return
            }
            when (holder) {
                is BookViewHolder -> {

                    // The data index is the adapter position minus headerCount; with one header,
                    // position 3 reads dataList[2].
                    val tempData = dataList!![position - headerCount]

                    holder.getTitleView()!!.text = tempData.book_title
                    holder.getIntroView()!!.text = tempData.bk_abstract
                    // A missing author or category gives null here, which leaves the text view
                    // empty rather than failing.
                    holder.getAuthorView()!!.text = tempData.author?.author_name
                    holder.getTypeView()!!.text = tempData.category?.cat_l2_name
                    holder.getCountView()!!.text = tempData.count

                    // An empty cover URL skips the load entirely, so a recycled row keeps the
                    // image its icon view had before.
                    if (!TextUtils.isEmpty(tempData.cover_img)) {
                        CommonUtils.loadRoundedImage(mContext, 10f, tempData.cover_img, ResDrawable.default_book_icon, holder.getIconView()!!)
                    }

                    // The recommendation block in this layout is hidden for every book row.
                    holder.getRecommendLayout()!!.visibility = View.GONE

                    // The listener is replaced on each bind and captures this adapter position,
                    // header rows included, rather than the data index.
                    setItemClickListener(holder, position)
                }
                is BookFooterViewHolder -> {

                    holder.getLoadMoreText()!!.text = footerText

                    // The progress animation is only shown while the footer reads the loading text
                    if (footerText.contentEquals(mContext.getString(StringRes.loading))) {
                        holder.getLoadingProgress()!!.visibility = View.VISIBLE
                    } else {
                        holder.getLoadingProgress()!!.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Looks up the book row's views once per inflated row; any id missing from the layout comes
     * back as null through the getters.
     */
    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var wholeLayout: RelativeLayout? = view.findViewById(ResId.rv_item_lijian_whole)
        private var recommendLayout: RelativeLayout? = view.findViewById(ResId.rl_item_tuijian)
        private var iconView: ImageView? = view.findViewById(ResId.iv_item_lijian_icon)
        private var titleView: TextView? = view.findViewById(ResId.tv_item_lijian_book_name)
        private var introView: TextView? = view.findViewById(ResId.tv_item_lijian_book_des)
        private var authorView: TextView? = view.findViewById(ResId.tv_item_lijian_book_author)
        private var typeView: TextView? = view.findViewById(ResId.tv_item_lijian_book_type)
        private var countView: TextView? = view.findViewById(ResId.tv_item_lijian_book_zishu)
        private var recommendTextView: TextView? = view.findViewById(ResId.tv_xiaobian_tuijian)

        fun getWholeLayout(): RelativeLayout? {
            return wholeLayout
        }

        fun getRecommendLayout(): RelativeLayout? {
            return recommendLayout
        }

        fun getIconView(): ImageView? {
            return iconView
        }

        fun getTitleView(): TextView? {
            return titleView
        }

        fun getIntroView(): TextView? {
            return introView
        }

        fun getAuthorView(): TextView? {
            return authorView
        }

        fun getTypeView(): TextView? {
            return typeView
        }

        fun getCountView(): TextView? {
            return countView
        }
    }

    /**
     * Holds the footer's status text and its animated progress view, whose visibility is set by
     * onBindViewHolder.
     */
    class BookFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var loadMoreText: TextView? = itemView.findViewById(ResId.tv_next_load_data)
        private var loadingProgress: GifImageView? = itemView.findViewById(ResId.recom_gif_progress)

        fun getLoadMoreText(): TextView? {
            return loadMoreText
        }

        fun getLoadingProgress(): GifImageView? {
            return loadingProgress
        }

    }

    class BookBottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private fun isHeaderPosition(position: Int): Boolean {
        /**
         * Only positions below headerCount are headers, and none are when headerCount is 0.
         */
        return headerCount != 0 && position < headerCount
    }

    private fun isFooterPosition(position: Int): Boolean {
        // Footers start at headerCount plus the data size; with one header and eight books,
        // position 9 onward is footer.
        return footerCount != 0 && position >= getDataCount() + headerCount
    }

    private fun getDataCount(): Int {
        // Throws if dataList is null.
        return dataList!!.size
    }


    private fun setItemClickListener(holder: BookViewHolder, position: Int) {
        holder.getWholeLayout()!!.setOnClickListener {
            // A click before setAdapterItemListener has been called throws, because the listener
            // is dereferenced with !!.
            adapterItemListener!!.onItemChosen(position)
        }
    }

    fun setAdapterItemListener(adapterItemListener: PositionListener) {
        this.adapterItemListener = adapterItemListener
    }

    companion object {
        @JvmStatic
        fun getItemListener(adapter: BookListAdapter) = adapter.adapterItemListener
    }
}
