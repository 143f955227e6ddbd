/*
 * Lists recommended search results in a RecyclerView: each row inflates the item_search layout,
 * hides the name text and shows the history-style row filled with the book title. A tap on either
 * the name view or the row layout passes the bound DataBean to the SearchRecommendListener held by
 * the adapter. That listener can be set directly or through the SearchItemListener overload, which
 * wraps the given callback so that both routes end in the same field. Errors while binding are
 * logged, not thrown.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.R
import app.reader.callback.SearchRecommendListener
import app.logging.DensityUtil
import app.logging.Logger
import com.pelritec.readbook.bean.SearchRecommend.DataBeanX.DataBean
import java.lang.ref.WeakReference

/**
 * 搜索推荐适配器
 */
class SearchRecommendAdapter(context : Context, mList : List<DataBean>) : RecyclerView.Adapter<SearchRecommendAdapter.SearchRecommendViewHolder>() {
    /**
     * 上下文引用
     */
    private var contextRef : WeakReference<Context>
    /**
     * 上下文
     */
    private var context : Context
    /**
     * 推荐集合
     */
    private var recommendList : List<DataBean>? = null
    /**
     * 回调接口
     */
    private var searchItemListener : SearchRecommendListener? = null

    /**
     * The context is read back from the weak reference at once and kept in the context field, so
     * the non-null assertion cannot fail here; the list reference is stored as given.
     */
    init{
        this.contextRef = WeakReference<Context>(context)
        this.context = this.contextRef.get()!!
        this.recommendList = mList
    }


    /**
     * 设置回调接口
     * @param searchItemListener
     */
    fun setSearchItemListener(searchItemListener : SearchRecommendListener) {
        // This overwrites any callback, including one installed through the SearchItemListener
        // overload, because both setters share this field.
        this.searchItemListener = searchItemListener
    }

    /**
     * 搜索推荐条目ViewHolder
     */
    class SearchRecommendViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        /**
         * 推荐名称
         */
        val recommendName : TextView? = view.findViewById<TextView>(R.id.tv_item_search_reci_name)
        /**
         * 历史标题布局
         */
        val historyLayout : LinearLayout? = view.findViewById<LinearLayout>(R.id.ll_item_search_history)
        /**
         * 历史图标
         */
        val historyIcon : ImageView? = view.findViewById<ImageView>(R.id.iv_item_search_history)
        /**
         * 历史标题
         */
        val historyText : TextView? = view.findViewById<TextView>(R.id.tv_item_search_history)
    }


    /**
     * Every row uses the same layout, so viewType is ignored; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : SearchRecommendViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_search, parent, false)
        return SearchRecommendViewHolder(view)
    }

    override fun onBindViewHolder(holder : SearchRecommendViewHolder, position : Int) {
        // An index past the list end, or a view id that item_search lacks, throws inside this
        // block; the exception is logged, and the row is left partly bound.
        try {
            this.recommendList?.let {
                val gsItem = it.get(position)
                DensityUtil.initScreen(this.context)
                //推荐名称
                holder.recommendName!!.visibility = View.GONE
                //历史layout
                holder.historyLayout!!.visibility = View.VISIBLE
                //历史标题
                holder.historyText!!.text = gsItem.book_title
                //历史图标
                holder.historyIcon!!.setImageResource(R.drawable.icon_search_item_tuijian)
                //隐藏历史图标
                if ("zhangshang".contentEquals("zhangshang")) {
                    holder.historyIcon!!.visibility = View.GONE
                }
                // Listeners are rebuilt on every bind so that each carries the DataBean now shown;
                // the name view is hidden but still gets one.
                bindItemClicks(holder, gsItem)
            }
        } catch (e : Exception) {
            Logger.logError(e)
        }
    }

    /**
     * A null list and an empty list both give zero.
     */
    override fun getItemCount() : Int {
        if (this.recommendList != null && recommendList!!.isNotEmpty())
            return this.recommendList!!.size
        else
            return 0
    }

    /**
     * 历史条目点击监听
     */
    private class BookRecommendClickListener(private val handler : SearchRecommendAdapter, private val gsBean : DataBean) : View.OnClickListener {

        /**
         * The let checks the listener at click time; if none is set, the tap does nothing.
         */
        override fun onClick(v : View?) {
            //调用点击事件
            this.handler.searchItemListener?.let {
                this.handler.searchItemListener!!.onSearchRecommendSelected(this.gsBean)
            }
        }
    }

    /**
     * 推荐名称点击监听
     */
    private class RecommendNameClickListener(private val handler : SearchRecommendAdapter, private val gsBean : DataBean) : View.OnClickListener {

        /**
         * Both listener classes deliver the same bean through the same callback, so a tap on
         * either view is reported in the same way.
         */
        override fun onClick(v : View?) {
            //调用点击事件
            this.handler.searchItemListener?.let {
                this.handler.searchItemListener!!.onSearchRecommendSelected(this.gsBean)
            }
        }
    }

    /**
     * 绑定item点击监听
     */
    fun bindItemClicks(holder : SearchRecommendViewHolder, bookBean : DataBean) {
        // Each setOnClickListener replaces the listener left by an earlier bind of this recycled
        // holder.
        holder.recommendName!!.setOnClickListener(RecommendNameClickListener(this, bookBean))
        holder.historyLayout!!.setOnClickListener(BookRecommendClickListener(this, bookBean))
    }


    /** Hands the tapped recommended book to the screen. */
    interface SearchItemListener {
        /**
         * The parameter is declared nullable, but the wrapper built in the overload below always
         * passes a non-null DataBean.
         */
        fun onItemClick(bean: DataBean?)
    }

    /**
     * Adapts the nested interface by wrapping it in a SearchRecommendListener object, so clicks
     * reach onItemClick through onSearchRecommendSelected; calling either setter replaces the
     * callback set by the other.
     */
    fun setSearchItemListener(searchItemListener: SearchItemListener) {
        this.searchItemListener = object : SearchRecommendListener {
            override fun onSearchRecommendSelected(dataBean: DataBean) = searchItemListener.onItemClick(dataBean)
        }
    }

    companion object {
        /**
         * Exposes the private field to Java as a static call; it returns whichever direct or
         * wrapped listener was set last, or null if none was set.
         */
        @JvmStatic
        fun getSearchItemListener(adapter: SearchRecommendAdapter) = adapter.searchItemListener
    }
}
