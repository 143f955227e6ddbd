/*
 * Lists books in a RecyclerView as headerCount header rows, then one row per book, then a single
 * footer row that shows loading status text. getItemViewType maps a position to one of the three
 * row kinds. onCreateViewHolder builds the matching holder, and onBindViewHolder fills in book
 * rows and the footer. Book rows are offset by headerCount, so a row's data index is its position
 * minus headerCount. setStatus, or its aliases, changes the footer text and rebinds the list. Row
 * clicks pass the adapter position to a per-row click listener, and the listener stored through
 * setListener is exposed through the companion.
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
import app.logging.CoverTransformation
import app.logging.DensityUtil
import app.logging.Logger
import app.reader.callback.PositionListener
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import com.pelritec.readbook.bean.TagBooksBean
import com.pelritec.readbook.widget.GifImageView
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

/**
 * 图书列表RecyclerView适配器，支持底部加载更多
 */
class LoadingDialog(context: Context, mList: List<TagBooksBean.DataBeanX.DataBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //上下文对象
    var contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * This is resolved once at construction from the argument just passed in, so get() returns it
     * here.
     */
    var context: Context = contextRef.get()!!

    //布局加载器
    var layoutInflater: LayoutInflater? = null

    //书籍集合
    private val dataList: List<TagBooksBean.DataBeanX.DataBean> = mList

    //头部view的个数
    var headerCount: Int = 0

    //底部加载更多文本提示的个数
    private val footerCount = 1


    //底部显示的加载状态文字
    var loadingStatus: String = ""

    //item position点击监听器
    private var listener: PositionListener? = null

    //布局加载view的类型
    private val TYPE_HEADER = 1 //头部
    private val TYPE_ITEM = 2 //item
    private val TYPE_FOOTER = 3 //尾部的加载更多字符串
    /**
     * With headerCount 0, no position is a header.
     */
    private fun isHeader(position: Int): Boolean {
        return headerCount != 0 && position < headerCount
    }

    /**
     * Example: headerCount 2 and 5 books give positions 0-1 as headers, 2-6 as books and 7 as the
     * footer, since 7 >= 5 + 2.
     */
    private fun isFooter(position: Int): Boolean {
        // 总个数 = header个数 + dataSize个数 + footer个数
        return footerCount != 0 && position >= dataSize() + headerCount
    }

    /**
     * 数据集合的大小
     */
    private fun dataSize(): Int {
        return dataList.size
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing at all, not even the footer or the headers, even when
        // headerCount is above 0.
        if (dataList.isNotEmpty()) {
            return headerCount + dataSize() + footerCount
        } else {
            return 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) {
            TYPE_HEADER
        } else if (isFooter(position)) {
            TYPE_FOOTER
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            //图书相关信息
            if (dataList == null) {
                return
            }
            if (holder is BookViewHolder) {
                // The header offset is subtracted here. With headerCount 2, position 3 binds
                // dataList[1].
                holder.bookName!!.text = dataList[position - headerCount].book_title
                holder.bookDes!!.text = dataList[position - headerCount].bk_abstract
                holder.bookAuthor!!.text = dataList[position - headerCount].author?.author_name
                holder.bookType!!.text = dataList[position - headerCount].category?.cat_l2_name
                holder.bookWordCount!!.text = dataList[position - headerCount].count
                // A blank cover URL skips the load, and the corner radius is converted from the
                // 10f argument on each bind.
                if (!TextUtils.isEmpty(dataList[position - headerCount].cover_img)) {
                    val cornerRadius: Int = DensityUtil.dp2px(context, 10f)
                    Picasso.get().load(dataList[position - headerCount].cover_img).transform(CoverTransformation(cornerRadius)).into(holder.icon)
                }
                holder.recommendLayout!!.visibility = View.GONE
                // The adapter position is passed on, not the data index.
                bindItemClick(holder, position)
                return
            }
            //底部显示的加载更多的item
            if (holder is LoadMoreHolder) {
                holder.statusText!!.text = loadingStatus
                // The spinner shows only when the footer text exactly equals the loading string.
                // Any other status hides it.
                if (loadingStatus.contentEquals(context.getString(StringRes.loading))) {
                    holder.progressView!!.visibility = View.VISIBLE
                } else {
                    holder.progressView!!.visibility = View.GONE
                }
                return
            }
        } catch (e: Exception) {
            // Any exception during binding, such as a !! on a missing view, is logged, and the row
            // is left partly bound.
            Logger.logError(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //每次创建的时候都新开一个布局加载器
        layoutInflater = LayoutInflater.from(context)
        if (viewType == TYPE_HEADER) {
            // Header rows reuse the footer layout but are never bound, so they show the layout as
            // inflated.
            val view: View = layoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return BottomDesHolder(view)
        } else if (viewType == TYPE_FOOTER) {
            val view: View = layoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return LoadMoreHolder(view)
        } else {
            val view: View = layoutInflater!!.inflate(LayoutRes.item_xiaobian_tuijian, parent, false)
            return BookViewHolder(view)
        }
    }

    /**
     * 传递进来当前的加载状态，刷新列表
     */
    fun setStatus(status: String) {
        this.loadingStatus = status
        // This rebinds every row, not just the footer.
        notifyDataSetChanged()
    }


    /**
     * 给item绑定点击事件
     */
    private fun bindItemClick(holder: BookViewHolder?, position: Int) {
        val whole: RelativeLayout? = holder!!.wholeLayout
        // A new listener object is attached on every bind and replaces the one from the row's
        // previous binding.
        whole!!.setOnClickListener(LoadingDialogClickListener(this, position))
    }

    fun setListener(listener: PositionListener) {
        this.listener = listener
    }

    /**
     * Both this and setListener store into the same field, so the last call wins.
     */
    fun setItemClickListener(listener: PositionListener) = setListener(listener)

    fun setFooterText(status: String) = setStatus(status)

    /**
     * Like setFooterText, this only forwards to setStatus.
     */
    fun setMessage(status: String) = setStatus(status)

    //加载更多布局的Holder
    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //提示加载更多的文字
        var statusText: TextView? = null
        //加载中的动画
        var progressView: GifImageView? = null

        init {
            //底部加载更多的布局
            statusText = itemView.findViewById(ResId.tv_next_load_data)
            // Either lookup yields null if the layout lacks that id. onBindViewHolder then throws
            // and logs.
            progressView = itemView.findViewById(ResId.recom_gif_progress)
        }
    }

    //头部view的holder
    class BottomDesHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class BookViewHolder : RecyclerView.ViewHolder {
        /**
         * A class with only secondary constructors runs its property initializers and init block
         * before this body. These assignments therefore are not reset to null afterwards.
         */
        constructor(itemView: View) : super(itemView) {
            recommendLayout = itemView.findViewById(ResId.rl_item_tuijian)
            icon = itemView.findViewById(ResId.iv_item_lijian_icon)
            bookName = itemView.findViewById(ResId.tv_item_lijian_book_name)
            bookDes = itemView.findViewById(ResId.tv_item_lijian_book_des)
            bookAuthor = itemView.findViewById(ResId.tv_item_lijian_book_author)
            bookType = itemView.findViewById(ResId.tv_item_lijian_book_type)
            bookWordCount = itemView.findViewById(ResId.tv_item_lijian_book_zishu)
            recommendText = itemView.findViewById(ResId.tv_xiaobian_tuijian)
        }

        //整体的布局
        var wholeLayout: RelativeLayout? = null

        //小编推荐布局
        var recommendLayout: RelativeLayout? = null
        var icon //图书封面背景图
                : ImageView? = null
        var bookName //书名
                : TextView? = null
        var bookDes //介绍
                : TextView? = null
        var bookAuthor //作者
                : TextView? = null
        var bookType //种类
                : TextView? = null
        var bookWordCount //字数
                : TextView? = null
        var recommendText //图书推荐文字提示
                : TextView? = null

        init {
            // wholeLayout is the view bindItemClick attaches the click listener to. It is required
            // there.
            wholeLayout = itemView.findViewById(ResId.rv_item_lijian_whole)
        }
    }

    companion object {
        /**
         * This gives code outside the class read access to the private listener, which stays null
         * until setListener or setItemClickListener is called.
         */
        @JvmStatic
        fun getListener(adapter: LoadingDialog) = adapter.listener
    }
}
