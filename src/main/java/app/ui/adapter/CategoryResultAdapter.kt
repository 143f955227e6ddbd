/*
 * Shows category results in a RecyclerView as a header row of tag selectors, one row per result
 * book, and one footer row with status text and a loading animation. Adapter positions are shifted
 * by topCount (1 by default, 0 after clearTopCount), so the data index is position minus topCount.
 * Taps on a result row go to CategoryItemClickListener and taps on tags go to CategoryTagListener.
 * Both are given this adapter, and the companion accessors return the listeners stored through
 * setItemListener and setCategoryListener. setCategoryList must be called before the header is
 * bound. An empty result list produces no rows at all, not even the footer.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.CommonUtils
import app.logging.Logger
import app.reader.callback.PositionListener
import app.reader.callback.TextResultListener
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import com.pelritec.readbook.bean.BookCategoryResultBean
import com.pelritec.readbook.bean.CategoryMingXiSelectBean
import com.pelritec.readbook.widget.GifImageView

class CategoryResultAdapter(context: Context, mList: List<BookCategoryResultBean.DataBeanX.DataBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemListener: PositionListener? = null
    private var categoryListener: TextResultListener ?= null

    private var categoryList: List<CategoryMingXiSelectBean> ?= null
    private var tagAdapter: CategoryNameAdapter ?= null
    /**
     * One listener instance is handed to every tag adapter built for the header rows.
     */
    private val innerListener = CategoryTagListener(this)
    private val TYPE_HEADER = 1
    private val TYPE_ITEM = 2
    private val TYPE_FOOTER = 3
    //header item count
    private var topCount = 1
    //footer item count
    private val footerCount = 1

    private var context: Context = context

    private var inflater: LayoutInflater? = null

    /**
     * Compared against the loading string in onBindViewHolder to decide whether the animation is
     * shown.
     */
    private var footerText = ""
    private var items: List<BookCategoryResultBean.DataBeanX.DataBean> = mList


    /**
     * With 10 books and topCount 1 this returns 12 (header, 10 books, footer). With no books it
     * returns 0, so the footer disappears too.
     */
    override fun getItemCount(): Int {
        return if (items?.let { it.isEmpty() } == false){
            topCount + getDataCount() + footerCount
        }else{
            0
        }
    }

    /**
     * Header is tested before footer. With topCount 1 and 10 books, position 0 is the header, 1 to
     * 10 are books and 11 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)){
            TYPE_HEADER
        }else if (isFooter(position)){
            TYPE_FOOTER
        }else{
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val dataList = items ?: return
            if (holder is ResultViewHolder){
                // Removes the header offset, so adapter position 1 reads book index 0.
                val theBean = dataList[position - topCount]
                holder.getTitleView()!!.text = theBean.book_title
                holder.getDescView()!!.text = theBean.bk_abstract

                var strSep = " \u00b7 "
                // build flavor check, always true here
                if ("zhangshang".contentEquals("zhangshang")){
                    strSep = "  "
                    holder.getTitleView()!!.setTypeface(Typeface.DEFAULT_BOLD)
                }
                // The word count is appended only while the header is present. After clearTopCount
                // the line shows just author and category.
                if (topCount>0){
                    holder.getAuthorView()!!.text = (theBean.author?.author_name ?: "") + strSep + (theBean.category?.cat_l2_name ?: "") + strSep + theBean.count
                }else{
                    holder.getAuthorView()!!.text = (theBean.author?.author_name ?: "") + strSep + (theBean.category?.cat_l2_name ?: "")
                }
                // Loads the cover with corner radius 10, passing the default book icon for when
                // the cover is missing.
                CommonUtils.instance.loadRoundedImage(context,10f,theBean.cover_img,ResDrawable.default_book_icon,holder.getIconView()!!)
                // The listener receives the data index, not the adapter position.
                bindItemClick(holder, position - topCount)

            }else if (holder is LoadingViewHolder){
                holder.getTextView()!!.text = footerText
                // The animation shows only when the footer text exactly equals the loading string.
                // Any other text hides it.
                if (footerText.contentEquals(context.getString(StringRes.loading))){
                    holder.getGifView()!!.visibility = View.VISIBLE
                }else{
                    holder.getGifView()!!.visibility = View.GONE
                }
            }
            //top category select
            else if (holder is TopSelectViewHolder){
                try {
                    // After the first build, later binds only refresh the adapter last stored in
                    // tagAdapter and return without rebuilding the rows.
                    if (tagAdapter != null){
                        tagAdapter!!.notifyDataSetChanged()
                        return
                    }

                    // Throws if setCategoryList was never called. The inner catch logs the error
                    // and leaves the header empty.
                    val mList = categoryList!!
                    // This loop index shadows the position parameter. Indices 0 to 3 map to the
                    // four tag rows in holder order.
                    for (position in 0 until mList.size){
                        var theRcv: RecyclerView ?= null
                        when(position){
                            0 -> {
                                theRcv = holder.getPaixuView()
                            }
                            1 -> {
                                theRcv = holder.getChildView()
                            }
                            2 -> {
                                theRcv = holder.getWanjieView()
                            }
                            3 -> {
                                theRcv = holder.getZishuView()
                            }
                        }
                        // A missing row view, or a fifth group with no row, stops the loop and
                        // leaves the remaining groups unbound.
                        if (theRcv == null){
                            return
                        }


                        // Each group gets its own tag adapter. The field is overwritten each pass,
                        // so it ends up holding the last group's adapter.
                        tagAdapter = CategoryNameAdapter(context, categoryList!![position].getmList())
                        // The group's type is used as the initially selected tag position.
                        tagAdapter!!.setSelectedPosition(mList[position].type)
                        tagAdapter!!.setCategorySelectClickListener(innerListener)

                        val linearLayoutManager = LinearLayoutManager(context)
                        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
                        theRcv.adapter = tagAdapter
                        theRcv.layoutManager = linearLayoutManager
                    }
                }catch (e: Exception){
                    Logger.logError(e)
                }
            }

        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is recreated from the stored context on every call.
        inflater = LayoutInflater.from(context)
        if (viewType == TYPE_HEADER){
            val mHeader = inflater!!.inflate(LayoutRes.include_category_top_select, parent, false)
            return TopSelectViewHolder(mHeader)
        }else if (viewType == TYPE_FOOTER){
            val mFooter = inflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return LoadingViewHolder(mFooter)
        }else{
            val mItem = inflater!!.inflate(LayoutRes.item_category_select_result, parent, false)
            return ResultViewHolder(mItem)
        }
    }

    /**
     * Removes the header row and the word count from book rows. It does not notify, so the caller
     * must refresh the list.
     */
    fun clearTopCount(){
        this.topCount = 0
    }

    private fun isHeader(position: Int): Boolean{
        return topCount != 0 && position < topCount
    }

    /**
     * Refreshes every row, although only the footer uses this text.
     */
    fun setFooterText(value: String){
        this.footerText = value
        notifyDataSetChanged()
    }

    fun getDataCount(): Int{
        return items.size
    }

    private fun isFooter(position: Int): Boolean {
        // Every position after the books is the footer. With topCount 1 and 10 books, that is
        // position 11.
        return footerCount != 0 && position >= (getDataCount() + topCount)
    }

    private fun bindItemClick(holder: ResultViewHolder, position: Int){
        // A new listener is attached on each bind, replacing the one from the row's previous use.
        holder.getLayoutView()!!.setOnClickListener( CategoryItemClickListener(this,position) )
    }


    fun setItemListener( adapterItemListener: PositionListener){
        this.itemListener = adapterItemListener
    }

    /**
     * Let other classes read the private listener fields of a given adapter.
     */
    companion object {
        @JvmStatic
        fun getItemListener(e1: CategoryResultAdapter): PositionListener? {
            return e1.itemListener
        }

        @JvmStatic
        fun getCategoryListener(e1: CategoryResultAdapter): TextResultListener? {
            return e1.categoryListener
        }
    }

    fun setCategoryListener( categorySelectClickListener: TextResultListener){
        this.categoryListener = categorySelectClickListener
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up when the header is next
     * built.
     */
    fun setCategoryList( categoryMingXiSelectList: MutableList<CategoryMingXiSelectBean>){
        this.categoryList = categoryMingXiSelectList
    }





    /**
     * Looks up the row views once, when the holder is created, so binds reuse them.
     */
    class ResultViewHolder(view: View): RecyclerView.ViewHolder(view){
        private var titleView: TextView?
        private var descView: TextView?
        private var authorView: TextView?
        private var iconView: ImageView?
        private var layoutView: RelativeLayout?
        init {
            titleView = view.findViewById(ResId.tv_category_select_book_title)
            descView = view.findViewById(ResId.tv_category_select_item_des)
            authorView = view.findViewById(ResId.tv_category_select_item_zuozhe)
            iconView = view.findViewById(ResId.iv_category_select_book_icon)
            layoutView = view.findViewById(ResId.rl_category_select_item)
        }
        fun getTitleView(): TextView? {
            return titleView
        }
        fun getDescView(): TextView? {
            return descView
        }
        fun getAuthorView(): TextView? {
            return authorView
        }
        fun getIconView(): ImageView? {
            return iconView
        }
        fun getLayoutView(): RelativeLayout? {
            return layoutView
        }
    }

    class LoadingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private var loadingText: TextView?
        private var loadingGif: GifImageView?
        init {
            loadingText = itemView.findViewById(ResId.tv_next_load_data)
            loadingGif = itemView.findViewById(ResId.recom_gif_progress)
        }
        fun getTextView(): TextView? {
            return loadingText
        }
        fun getGifView(): GifImageView? {
            return loadingGif
        }
    }

    /**
     * The four tag rows, in the order matched to categoryList indices 0 to 3.
     */
    class TopSelectViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private var paixuView: RecyclerView?
        private var childView: RecyclerView?
        private var wanjieView: RecyclerView?
        private var zishuView: RecyclerView?
        init {
            paixuView = itemView.findViewById(ResId.rcv_category_mingxi_paixy)
            childView = itemView.findViewById(ResId.rcv_category_mingxi_child)
            wanjieView = itemView.findViewById(ResId.rcv_category_mingxi_wanjie)
            zishuView = itemView.findViewById(ResId.rcv_category_mingxi_zishu)
        }
        fun getPaixuView(): RecyclerView? {
            return paixuView
        }
        fun getChildView(): RecyclerView? {
            return childView
        }
        fun getWanjieView(): RecyclerView? {
            return wanjieView
        }
        fun getZishuView(): RecyclerView? {
            return zishuView
        }
    }

}
