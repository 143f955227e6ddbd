/*
 * Shows search results as rows of cover, title, status and author, followed by one footer that can
 * hold a nested list of recommendations driven by a second adapter. Taps on result rows go through
 * ItemClickListener, and taps on recommendation rows go through the second adapter. Both paths end
 * in PositionListener objects, which setSearchItemListener and setChildItemListener build by
 * turning a position into the bean from dataList or recommendList. The recommendation list and its
 * listener must be set before the footer first binds, because the nested adapter is built once, on
 * that bind, and later binds only refresh it. Each footer bind also passes the stored keyword to
 * the nested adapter's footer.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.CommonUtils
import app.logging.Logger
import app.reader.callback.PositionListener
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import com.pelritec.readbook.bean.SearchResultBean
import com.pelritec.readbook.widget.GifImageView
import java.lang.ref.WeakReference

class SearchResultAdapter(context: Context, mList: MutableList<SearchResultBean.DataBeanX.DataBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var layoutInflater: LayoutInflater? = null
    private val typeHeader = 1
    private val typeItem = 2
    private val typeFooter = 3
    /**
     * Stays 0, so result positions equal list indexes and no header row appears.
     */
    private var headerCount = 0
    private val contextRef = WeakReference(context)
    private val context: Context
    private val dataList: List<SearchResultBean.DataBeanX.DataBean>?
    private val footerCount = 1
    /**
     * While this list is empty, footer binds build no nested adapter and never make the
     * recommendation area visible.
     */
    private var recommendList: MutableList<SearchResultBean.RecommendBean.DataBeanXX> = ArrayList()
    private var adapterItemListener: PositionListener? = null
    private var recommendItemListener: PositionListener? = null
    private var keyword = ""
    /**
     * Built on the first footer bind that finds recommendations, then reused by every later bind.
     */
    private var recommendAdapter: SearchResultAdapter2? = null


    init {
        this.context = contextRef.get()!!
        this.dataList = mList
    }

    override fun getItemCount(): Int {
        // An empty result list gives zero items, so the footer and its recommendations are not
        // shown either; 4 results give 5 positions.
        return if (dataList != null && dataList.isNotEmpty()) {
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
        // Any exception thrown while binding is caught and dropped, which leaves that row's views
        // as they were.
        try {
            if (null == dataList)
                return

            if (holder is BookViewHolder) {
                val bean = dataList[position - headerCount]
                // A null or empty cover URL sets the default icon directly; otherwise the image
                // loads through CommonUtils, with the default icon passed along.
                if (!TextUtils.isEmpty(bean.cover_img)) {
                    CommonUtils.instance.loadImageNoCache(context, 10f, bean.cover_img, ResDrawable.default_book_icon, holder.coverView!!)
                } else {
                    holder.coverView!!.setImageResource(ResDrawable.default_book_icon)
                }

                holder.titleView!!.text = bean.book_title
                holder.desView!!.text = bean.serial_status
                // A missing author leaves the author text null.
                holder.authorView!!.text = bean.author?.author_name
                // The click listener receives the list index, not the adapter position.
                bindBookClick(holder, position - headerCount)
            } else if (holder is FootViewHolder) {
                // The next-page text is hidden on every footer bind.
                holder.nextLoadView!!.visibility = View.GONE
                // bindFootView runs first, so on the first bind the nested adapter already exists
                // when it receives the keyword.
                bindFootView(holder)

                if (recommendAdapter != null) {
                    recommendAdapter!!.setFooterText(keyword)
                }
            }

        } catch (e: Exception) {

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.layoutInflater = LayoutInflater.from(context)
        return if (viewType == typeHeader) {
            val view = layoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            BottomViewHolder(view)
        } else if (viewType == typeFooter) {
            // The footer uses a layout that holds the recommendation list; the header branch is
            // never reached while headerCount is 0.
            val view = layoutInflater!!.inflate(LayoutRes.include_list_search_bottom_des, parent, false)
            FootViewHolder(view)
        } else {
            val view = layoutInflater!!.inflate(LayoutRes.item_search_result, parent, false)
            BookViewHolder(view)
        }
    }

    /**
     * Stores the keyword and rebinds every row; the footer bind then forwards it to the nested
     * adapter.
     */
    fun setKeyword(key: String) {
        keyword = key
        notifyDataSetChanged()
    }


    fun setRecommendItemListener(listener: PositionListener) {
        this.recommendItemListener = listener
    }

    /**
     * Must be called before the first footer bind that has recommendations. bindFootView builds
     * the nested adapter from the list held at that moment, while setChildItemListener looks up
     * whichever list is held when a tap happens.
     */
    fun setRecommendList(list: MutableList<SearchResultBean.RecommendBean.DataBeanXX>) {
        this.recommendList = list
    }

    /**
     * 是否是页脚
     */
    fun isFooter(position: Int): Boolean {
        // With 4 results, position 4 and every position after it count as the footer.
        return footerCount != 0 && position >= headerCount + dataCount
    }

    fun isHeader(position: Int): Boolean {
        return headerCount != 0 && position < headerCount
    }

    val dataCount: Int
        get() = dataList!!.size

    fun bindBookClick(holder: BookViewHolder, position: Int) {
        // A new listener object is attached on each bind and carries the index for that bind.
        holder.itemLayout!!.setOnClickListener(ItemClickListener(this, position))
    }

    fun setAdapterItemListener(listener: PositionListener) {
        this.adapterItemListener = listener
    }

    fun bindFootView(holder: RecyclerView.ViewHolder) {
        try {
            // Once built, the nested adapter is only refreshed, so the wiring below runs at most
            // once per adapter.
            if (recommendAdapter != null) {
                recommendAdapter!!.notifyDataSetChanged()
                return
            }

            if (recommendList.size > 0) {
                recommendAdapter = SearchResultAdapter2(context, recommendList)
                recommendAdapter!!.hideHeader()
                // recommendItemListener must be set before this point, through
                // setRecommendItemListener or setChildItemListener.
                recommendAdapter!!.setListener(recommendItemListener!!)
                val layoutManager = LinearLayoutManager(context)
                layoutManager.orientation = RecyclerView.VERTICAL
                (holder as FootViewHolder).recommendView!!.adapter = recommendAdapter
                holder.recommendView!!.layoutManager = layoutManager
                holder.footLayout!!.visibility = View.VISIBLE

                // The footer's clickable text gets a ClearClickListener that holds this adapter.
                holder.clickView!!.setOnClickListener(ClearClickListener(this))

            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    class BookViewHolder : RecyclerView.ViewHolder {
        var coverView: ImageView? = null
        var titleView: TextView? = null
        var authorView: TextView? = null
        var desView: TextView? = null
        var itemLayout: RelativeLayout? = null

        constructor(view: View) : super(view) {

            bindViews(view)
        }

        fun bindViews(view: View) {
            coverView = view.findViewById(ResId.iv_search_result_book_icon)
            titleView = view.findViewById(ResId.tv_search_result_book_title)
            authorView = view.findViewById(ResId.tv_search_result_item_zuozhe)
            desView = view.findViewById(ResId.tv_search_result_item_des)
            itemLayout = view.findViewById(ResId.rl_search_result_item)
        }
    }

    class FootViewHolder : RecyclerView.ViewHolder {
        var nextLoadView: TextView? = null
        var progressView: GifImageView? = null
        var recommendView: RecyclerView? = null
        var footLayout: LinearLayout? = null
        var clickView: TextView? = null

        constructor(itemView: View) : super(itemView) {
            nextLoadView = itemView.findViewById(ResId.tv_next_load_data)
            progressView = itemView.findViewById(ResId.recom_gif_progress)
            recommendView = itemView.findViewById(ResId.rcv_search_result_recommend_list)
            footLayout = itemView.findViewById(ResId.ll_search_result_recommend)
            clickView = itemView.findViewById(ResId.tv_search_list_click_network_result)
        }
    }


    /** Hands the tapped result book to the screen. */
    interface SearchItemListener {
        fun onItemClick(bean: SearchResultBean.DataBeanX.DataBean?)
    }

    /** Hands the tapped recommendation under the results to the screen. */
    interface SearchChildItemListener {
        fun onChildItemClick(bean: SearchResultBean.RecommendBean.DataBeanXX?)
    }

    fun setSearchItemListener(listener: SearchItemListener) {
        adapterItemListener = object : PositionListener {
            // Treats the position as an index into dataList; an index at or past its size throws.
            override fun onItemChosen(position: Int) = listener.onItemClick(dataList!![position])

            override fun onItemRemoved(position: Int) {
            }
        }
    }

    fun setChildItemListener(listener: SearchChildItemListener) {
        recommendItemListener = object : PositionListener {
            // Looks the position up in recommendList as it is held at the time of the tap.
            override fun onItemChosen(position: Int) = listener.onChildItemClick(recommendList[position])

            override fun onItemRemoved(position: Int) {
            }
        }
    }

    /**
     * The footer text belongs to the recommendations under the results; it is kept as the text
     * every footer bind hands them, so a later rebind does not blank it.
     */
    fun setFooterText(text: String) = setKeyword(text)

    companion object {
        @JvmStatic
        fun getPositionListener(adapter: SearchResultAdapter) = adapter.adapterItemListener
    }
}
