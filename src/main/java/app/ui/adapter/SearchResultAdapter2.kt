/*
 * Lists search results in a RecyclerView as up to three parts: a header row at position 0 with the
 * no-data, recommend and retry views, then one row per book, then one footer row with a status
 * text. All position math rests on headerCount: book rows sit at headerCount through headerCount +
 * dataCount - 1, and each maps to items[position - headerCount]. Taps go to a single
 * PositionListener, which gets a book index or -1 for retry. setFooterText refreshes the list, but
 * hideHeader does not.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.CommonUtils
import app.logging.Logger
import app.reader.callback.PositionListener
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import com.pelritec.readbook.bean.SearchResultBean
import com.pelritec.readbook.widget.GifImageView
import java.lang.ref.WeakReference

class SearchResultAdapter2
    (context: Context, mList: List<SearchResultBean.RecommendBean.DataBeanXX>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Type of the header row, which inflates the no-data layout.
    private val TYPE_EMPTY = 1
    private val TYPE_BOOK = 2
    private val TYPE_FOOTER = 3
    private var listener: PositionListener? = null
    private var contextRef: WeakReference<Context> = WeakReference(context)
    // The context is taken back out of the weak reference at once and kept strongly here; every
    // inflate and image load uses this field.
    private var mContext: Context = contextRef.get()!!
    private var mLayoutInflater: LayoutInflater? = null
    private var items: List<SearchResultBean.RecommendBean.DataBeanXX> = mList
    // Set to 0 by hideHeader; every book index subtracts this value from the adapter position.
    private var headerCount = 1 // 头数
    private val footerCount = 1 // 脚注数
    private var footerText = ""


    // No notifyDataSetChanged follows, so rows already on screen keep the old offsets until the
    // next refresh.
    fun hideHeader() {
        headerCount = 0
    }

    // An empty list gives zero rows, so the header and footer vanish as well. Example: 5 books
    // with the header shown gives 1 + 5 + 1 = 7 rows.
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            0
        } else headerCount + dataCount + footerCount
    }

    // The header test runs first. With headerCount 1 and 5 books, position 0 is the header, 1 to 5
    // are books, and 6 is the footer because 6 >= 5 + 1.
    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) {
            TYPE_EMPTY
        } else if (isFooter(position)) {
            TYPE_FOOTER
        } else TYPE_BOOK
    }

    // Any exception while binding is caught and logged, so a row can stay partly bound instead of
    // crashing the list.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is BookItemHolder) {
                // With the header shown, position 1 maps to items[0].
                val dataBean = items[position - headerCount]
                // A cover is loaded only for a non-empty URL; otherwise the default icon is shown.
                if (!TextUtils.isEmpty(dataBean.cover_img)) {
                    val gif = dataBean.cover_img
                    CommonUtils
                        .loadImageNoCache(
                            mContext,
                            10f,gif,
                            ResDrawable.default_book_icon,
                            holder.getCoverView()!!,
                        )
                } else {
                    holder.getCoverView()!!.setImageResource(ResDrawable.default_book_icon)
                }
                holder.getTitleView()!!.text = dataBean.book_title
                holder.getDesView()!!.text = dataBean.serial_status
                // With no author, the text is set to null and shows empty.
                holder.getAuthorView()!!.text = dataBean.author?.author_name
                bindItemClick(holder, position - headerCount)
            } else if (holder is EmptyHolder) {
                holder.getEmptyLayout()!!.visibility = View.VISIBLE
                holder.getRecommendLayout()!!.visibility = View.VISIBLE
                // Retry reports -1, the one value the wrapped child listener ignores.
                holder.getRetryText()!!
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            listener?.onItemChosen(-1)
                        }
                    })
            } else if (holder is FooterHolder) {
                holder.getTextView()!!.text = footerText
                // the progress animation is shown only while the footer reads "loading"
                if (footerText == mContext.getString(StringRes.loading)) {
                    holder.getProgressView()!!.visibility = View.VISIBLE
                } else {
                    holder.getProgressView()!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is rebuilt from mContext on each call.
        mLayoutInflater = LayoutInflater.from(mContext)
        // Any type other than the header or footer type falls through to a book row.
        if (viewType == TYPE_EMPTY) {
            val emptyView = mLayoutInflater!!.inflate(LayoutRes.include_search_result_not_data, parent, false)
            return EmptyHolder(emptyView)
        }
        if (viewType == TYPE_FOOTER) {
            val emptyView = mLayoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return FooterHolder(emptyView)
        }
        val view = mLayoutInflater!!.inflate(LayoutRes.item_search_result, parent, false)
        return BookItemHolder(view)
    }

    // Holds the cover, title, author and status views plus the tappable container of one book row;
    // all lookups run once, in init.
    internal class BookItemHolder(view: android.view.View) : RecyclerView.ViewHolder(
        view
    ) {

        private var coverView: ImageView? = null
        private var titleView: TextView? = null
        private var authorView: TextView? = null
        private var desView: TextView? = null

        private var itemLayout: RelativeLayout? = null

        init {
            bindViews(view)
        }

        private fun bindViews(view: android.view.View) {
            coverView = view.findViewById(ResId.iv_search_result_book_icon)
            titleView = view.findViewById(ResId.tv_search_result_book_title)
            authorView = view.findViewById(ResId.tv_search_result_item_zuozhe)
            desView = view.findViewById(ResId.tv_search_result_item_des)

            itemLayout = view.findViewById(ResId.rl_search_result_item)
        }

        fun getAuthorView(): TextView? {
            return authorView
        }

        fun getCoverView(): ImageView? {
            return coverView
        }

        fun getDesView(): TextView? {
            return desView
        }

        fun getItemLayout(): RelativeLayout? {
            return itemLayout
        }

        fun getTitleView(): TextView? {
            return titleView
        }

    }

    // Holds the header row's no-data and recommend containers and the retry text.
    internal class EmptyHolder(itemView: android.view.View) : RecyclerView.ViewHolder(
        itemView
    ) {

        private var emptyLayout: LinearLayout? = null
        private var recommendLayout: LinearLayout? = null
        private var retryText: TextView? = null

        init {

            emptyLayout = itemView.findViewById(ResId.ll_search_result_null)
            recommendLayout = itemView.findViewById(ResId.ll_search_recommend)
            retryText = itemView.findViewById(ResId.tv_not_data_click_network_result)
        }

        fun getEmptyLayout(): LinearLayout? {
            return emptyLayout
        }

        fun getRecommendLayout(): LinearLayout? {
            return recommendLayout
        }

        fun getRetryText(): TextView? {
            return retryText
        }

    }

    // Holds the footer's status text and the GIF shown while it reads loading.
    internal class FooterHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        private var textView: TextView? = null
        private var progressView: GifImageView? = null

        init {
            textView = itemView.findViewById(ResId.tv_next_load_data)
            progressView = itemView.findViewById(ResId.recom_gif_progress)
        }

        fun getProgressView(): GifImageView? {
            return progressView
        }

        fun getTextView(): TextView? {
            return textView
        }
    }


    // Rebinds every row, not just the footer, because notifyDataSetChanged is used.
    fun setFooterText(value: String) {
        footerText = value
        notifyDataSetChanged()
    }

    // When headerCount is 0, no position counts as a header.
    fun isHeader(position: Int): Boolean {
        return headerCount != 0 && position < headerCount
    }

    // True for any position at or past the last book; given getItemCount, only the final position
    // reaches it.
    fun isFooter(position: Int): Boolean {
        return footerCount != 0 && position >= dataCount + headerCount
    }

    /**
     * 数据个数
     */
    private val dataCount: Int
        // Counts books only, not the header or footer rows.
        private get() = items!!.size

    // pos is already an index into items, and each bind sets a new listener, so a recycled holder
    // reports its current book.
    private fun bindItemClick(holder: BookItemHolder, pos: Int) {
        holder.getItemLayout()!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onItemChosen(pos)
            }
        })
    }

    // Replaces any listener set earlier, since only one is kept.
    fun setListener(adapterItemListener: PositionListener) {
        listener = adapterItemListener
    }


    // Wraps a child listener: chosen positions are items indices, so the book is passed on
    // directly, and removals are ignored.
    fun setListener(childListener: SearchResultAdapter.SearchChildItemListener) {
        listener = object : PositionListener {
            // -1 is the retry row, which has no book.
            override fun onItemChosen(position: Int) {
                if (position >= 0) childListener.onChildItemClick(items[position])
            }

            override fun onItemRemoved(position: Int) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun getListener(adapter: SearchResultAdapter2) = adapter.listener
    }
}
