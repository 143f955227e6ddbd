/*
 * Feeds a RecyclerView with book cards: onCreateViewHolder inflates one card layout, the holder
 * looks up its six child views once, and onBindViewHolder fills them from the BookShelfBean at
 * that position. Cover images load through Picasso with a rounded-corner transformation and the
 * RGB_565 bitmap format. Each bind attaches a new click listener that carries the bound position
 * and, on tap, forwards it to whichever PositionListener was set last. The list is fixed at
 * construction, and errors while binding are logged rather than thrown.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.R
import app.reader.callback.PositionListener
import app.logging.CoverTransformation
import app.logging.DensityUtil
import app.logging.Logger
import com.pelritec.readbook.bean.BookShelfBean
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

/**
 * 猜你喜欢适配器
 */
class GuessLoveAdapter(context : Context, mList : List<BookShelfBean>) : RecyclerView.Adapter<GuessLoveAdapter.GuessLoveViewHolder>() {

    /**
     * 上下文引用
     */
    private var contextRef : WeakReference<Context>
    /**
     * 上下文
     */
    private var context : Context
    /**
     * 猜你喜欢书籍集合
     */
    private var bookList : List<BookShelfBean>? = null
    /**
     * item点击回调
     */
    private var adapterItemListener : PositionListener? = null

    /**
     * The context is read back from the weak reference at once and kept in the context field, so
     * the non-null assertion cannot fail here; the list reference is stored as given.
     */
    init{
        this.contextRef = WeakReference(context)
        this.context = this.contextRef.get()!!
        this.bookList = mList
    }

    /**
     * 猜你喜欢条目ViewHolder
     */
    class GuessLoveViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        /**
         * item布局
         */
        val itemLayout : RelativeLayout? = view.findViewById<RelativeLayout>(R.id.rv_guess_love_book)
        /**
         * 封面图片
         */
        val coverImage : ImageView? = view.findViewById<ImageView>(R.id.iv_item_guess_love_icon)
        /**
         * 书名
         */
        val nameText : TextView? = view.findViewById<TextView>(R.id.tv_item_guess_love_name)
        /**
         * 作者描述
         */
        val authorText : TextView? = view.findViewById<TextView>(R.id.tv_item_guess_love_author)
        /**
         * 评分描述
         */
        val ratingText : TextView? = view.findViewById<TextView>(R.id.tv_item_guess_love_pingfen)
        /**
         * 描述
         */
        val descText : TextView? = view.findViewById<TextView>(R.id.tv_item__guess_love_des)
    }


    /**
     * viewType is ignored because every row uses the same layout; attachToRoot is false so that
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : GuessLoveViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.include_shelf_guess_love, parent, false)
        return GuessLoveViewHolder(view)
    }

    override fun onBindViewHolder(holder : GuessLoveViewHolder, position : Int) {
        // Any exception here, such as a position past the list end or a view id missing from the
        // layout that trips a non-null assertion, is logged, and the row is left partly bound.
        try {
            this.bookList?.let {
                val gsItem = it.get(position)
                holder.itemLayout!!.visibility = View.VISIBLE
                //加载图片
                if (!TextUtils.isEmpty(gsItem.getCoverImg())) {
                    // The radius is converted from 10 dp to pixels against this adapter's context
                    // before it reaches the transformation.
                    val radius = DensityUtil.dpToPx(this.context, 10f)
                    // RGB_565 stores no alpha channel and uses two bytes per pixel, half the
                    // memory of ARGB_8888; when the cover URL is null or empty, Picasso is not
                    // called at all.
                    Picasso.get().load(gsItem.getCoverImg()).transform(CoverTransformation(radius)).config(Bitmap.Config.RGB_565).into(holder.coverImage)
                }
                //书名
                holder.nameText!!.text = gsItem.getBookTitle()
                //作者描述
                holder.authorText!!.text = gsItem.getBookAuthor() + " · " + gsItem.getSerialStatus() + " · " + gsItem.getLastChapterTitle()
                //最新章节
                holder.ratingText!!.text = gsItem.getNewChapterTitle()
                //描述
                holder.descText!!.text = gsItem.getAbstract()
                // The listener is rebuilt on every bind so that it carries this bind's position.
                bindItemClick(holder, position)
            }
        } catch (e : Exception) {
            Logger.logError(e)
        }
    }

    /**
     * A null list and an empty list both give zero, so no rows are bound.
     */
    override fun getItemCount() : Int {
        if (this.bookList != null && !this.bookList!!.isEmpty())
            return this.bookList!!.size
        else
            return 0
    }

    /**
     * 条目点击监听
     */
    private class IndexClickListener(private val handler : GuessLoveAdapter, private val position : Int) : View.OnClickListener {

        /**
         * The adapter's listener is read at click time, so a listener set after binding still
         * receives taps; if none is set, the tap is ignored.
         */
        override fun onClick(v : View?) {
            this.handler.adapterItemListener?.onItemChosen(this.position)
        }
    }

    /**
     * 绑定条目点击事件
     * @param holder
     * @param position
     */
    fun bindItemClick(holder: GuessLoveViewHolder, position : Int) {
        // A view keeps only one click listener, so this replaces the one left by an earlier bind
        // of this recycled holder.
        holder.itemLayout!!.setOnClickListener(IndexClickListener(this, position))
    }

    /**
     * 设置item点击回调
     * @param adapterItemListener
     */
    fun setAdapterItemListener(adapterItemListener : PositionListener) {
        // Only one callback is kept; a later call replaces the earlier one.
        this.adapterItemListener = adapterItemListener
    }

    companion object {
        /**
         * JvmStatic lets Java code read the private listener field as a static call on the adapter
         * class, without going through Companion.
         */
        @JvmStatic
        fun getAdapterItemListener(adapter: GuessLoveAdapter) = adapter.adapterItemListener
    }
}
