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
import com.pelritec.readbook.bean.MallBookBean
import com.pelritec.readbook.widget.GifImageView
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

//小编推荐类别
class RecommendLoadingDialog(context: Context, private val books: List<MallBookBean.DataBeanX.DataBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val contextRef = WeakReference<Context>(context)
    /**
     * Read while the constructor argument is still live, so the !! cannot fail here.
     */
    private val context = contextRef.get()!!

    //头部数量
    var headerCount = 0

    //添加的底部数量
    private val hasLoadMore = 1

    //加载更多中
    private var loadingState = ""

    //布局加载器
    private lateinit var inflater: LayoutInflater

    //事件
    var itemListener: PositionListener? = null

    //底部des
    private val viewTypeBottom = 1
    //bookView
    private val viewTypeBook = 2
    //加载更多
    private val viewTypeLoadMore = 3

    /**
     * Counts books only, without header or load-more rows.
     */
    val bookCount: Int
        get() {
            return books.size
        }

    /**
     * Determines if the list item at the given position is a header item. Header items exist
     * when headerCount is non-zero and take the positions before headerCount.
     *
     * @param position - The list item position in question.
     * @return true if the item at the given position is a header item, false otherwise.
     */
    private fun isHeaderPosition(position: Int): Boolean {
        return headerCount != 0 && position < headerCount
    }

    /**
     * Determines if the list item at the given position is a load-more item. A load-more item
     * exists when hasLoadMore is non-zero and the `position` is at or after the header and
     * book items.
     *
     * @param position - The list item position in question.
     * @return true if the item at the given position is a load-more item, false otherwise.
     */
    private fun isLoadMorePosition(position: Int): Boolean {
        return hasLoadMore != 0
                && position >= bookCount + headerCount
    }

    override fun getItemCount(): Int {
        // With no books the list is empty, with no header or footer. Otherwise, headerCount 1 and
        // 5 books give 1 + 5 + 1 = 7 rows: position 0 is the header, 1–5 are books and 6 is
        // load-more.
        if (books.isNotEmpty()) {
            //有datas，显示底部和更多
            return headerCount + bookCount + hasLoadMore
        }
        return 0
    }

    override fun getItemViewType(position: Int): Int {

        return when {
            // Header rows use the bottom-description layout through BottomViewHolder and have
            // nothing bound.
            isHeaderPosition(position) -> viewTypeBottom
            isLoadMorePosition(position) -> viewTypeLoadMore
            else -> viewTypeBook
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Any exception while binding, such as a bad index, is only logged. The row then keeps
        // whatever was set before the throw.
        try {

            if (holder is BookViewHolder) {

                //-headerCount去除头部的位置偏移
                val book = books[position - headerCount]
                // Adapter position minus headerCount gives the books index. With one header,
                // position 1 maps to books[0].
                holder.nameView!!.text = book.book_title
                holder.descView!!.text = book.bk_abstract
                holder.authorView!!.text = book.author?.author_name

                //类别
                holder.typeView!!.text = book.category?.cat_l2_name
                //字数
                holder.wordCountView!!.text = book.count

                if (!TextUtils.isEmpty(book.cover_img)) {

                    val roundingPx = DensityUtil.dpToPx(context, 10f)

                    val requestCreator = Picasso.get().load(book.cover_img)
                    requestCreator.transform(CoverTransformation(roundingPx))
                    requestCreator.into(holder.iconView)
                }
                //小编推荐
                if (!TextUtils.isEmpty(book.recommend)) {

                    // Both branches set visibility because a recycled holder may carry the other
                    // state.
                    holder.itemLayout!!.visibility = View.VISIBLE
                    holder.tipView!!.text = book.recommend
                } else {

                    holder.itemLayout!!.visibility = View.GONE
                }

                // Passes the adapter position, which includes the header offset, not the books
                // index.
                bindBookClick(holder, position)

            } else if (holder is LoadMoreViewHolder) {

                //关联到data的更新，刷新界面
                holder.loadText!!.text = loadingState

                val loading = context.getString(StringRes.loading)

                // The spinner shows only while loadingState equals the localized loading string.
                // Any other text, including the initial empty string, hides it.
                if (loadingState.contentEquals(loading)) { //loading

                    holder.loadingView!!.visibility = View.VISIBLE

                } else { //没有更多

                    holder.loadingView!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {

            Logger.logError(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Assigned before its only use just below, so the lateinit is always initialized when
        // read.
        inflater = LayoutInflater.from(context)

        return when (viewType) {

            viewTypeBottom -> {//底部

                val view = inflater.inflate(LayoutRes.include_list_bottom_des, parent, false)
                BottomViewHolder(view)
            }

            viewTypeLoadMore -> {//加载更多

                // Load-more uses the same layout as the header. Its holder looks up the load text
                // and progress views inside it.
                val view = inflater.inflate(LayoutRes.include_list_bottom_des, parent, false)
                LoadMoreViewHolder(view)
            }
            else -> {//小编推荐bookView

                val view = inflater.inflate(LayoutRes.item_xiaobian_tuijian, parent, false)
                BookViewHolder(view)
            }
        }
    }

    /**
     * Rebinds every row, not only the footer, so the new text and spinner state appear.
     */
    fun setLoadingState(loadingState: String) {

        this.loadingState = loadingState
        notifyDataSetChanged()
    }

    fun setFooterText(text: String) = setLoadingState(text)

    fun setOnItemClickListener(listener: PositionListener) {
        itemListener = listener
    }


    private fun bindBookClick(holder: BookViewHolder, position: Int) {

        holder.wholeLayout!!.setOnClickListener(RecommendItemClickListener(this, position))
    }

    //--------------------------------ViewHolder------------------------------//

    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        //整体条目
        val wholeLayout = itemView?.findViewById<RelativeLayout>(ResId.rv_item_lijian_whole)

        //小编推荐布局
        val itemLayout = itemView?.findViewById<RelativeLayout>(ResId.rl_item_tuijian)
        //立减icon imageView
        val iconView = itemView?.findViewById<ImageView>(ResId.iv_item_lijian_icon)
        //名称tv
        val nameView = itemView?.findViewById<TextView>(ResId.tv_item_lijian_book_name)
        //描述tv
        val descView = itemView?.findViewById<TextView>(ResId.tv_item_lijian_book_des)
        //作者
        val authorView = itemView?.findViewById<TextView>(ResId.tv_item_lijian_book_author)
        //类别
        val typeView = itemView?.findViewById<TextView>(ResId.tv_item_lijian_book_type)
        //字数
        val wordCountView = itemView?.findViewById<TextView>(ResId.tv_item_lijian_book_zishu)
        //小编推荐语
        val tipView = itemView?.findViewById<TextView>(ResId.tv_xiaobian_tuijian)
    }

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        //加载更多提示
        val loadText = itemView.findViewById<TextView>(ResId.tv_next_load_data)

        //进度条
        val loadingView = itemView.findViewById<GifImageView>(ResId.recom_gif_progress)
    }

    /**
     * No views are looked up; header rows show only the inflated layout.
     */
    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        @JvmStatic
        fun getItemListener(adapter: RecommendLoadingDialog) = adapter.itemListener
    }
}
