/*
 * Lists subscribed books by title, each with a cancel view, followed by one footer row showing
 * status text and a loading animation. topCount is 0, so no header row is produced and adapter
 * positions equal list indices. A tap on a cancel view goes to SubscribeClickListener with that
 * position. The listener stored by setItemListener is read back through the companion
 * getItemListener. An empty list produces no rows at all, not even the footer.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.callback.PositionListener
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import com.pelritec.readbook.bean.SubscribeBean
import com.pelritec.readbook.widget.GifImageView
import java.lang.ref.WeakReference

class SubscribeAdapter(context: Context, mList: List<SubscribeBean.DataBeanX.DataBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val contextRef: WeakReference<Context> = WeakReference(context)

    private var itemListener: PositionListener? = null

    companion object {
        @JvmStatic
        fun getItemListener(cb: SubscribeAdapter): PositionListener? {
            return cb.itemListener
        }
    }

    private val TYPE_HEADER = 1
    private val TYPE_ITEM = 2
    private val TYPE_FOOTER = 3
    //header item count
    private var topCount = 0
    //footer item count
    private val footerCount = 1

    /**
     * Takes the context from the weak reference once, at construction, and keeps it in this field.
     */
    private var context: Context = contextRef.get()!!

    private var inflater: LayoutInflater? = null

    private var footerText = ""
    private var items: List<SubscribeBean.DataBeanX.DataBean> = mList


    /**
     * With 5 books this returns 6 rows, with the footer at position 5. With no books it returns 0.
     */
    override fun getItemCount(): Int {
        return if (items?.let { it.isEmpty() } == false){
            topCount + getDataCount() + footerCount
        }else{
            0
        }
    }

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
        val dataList = items ?: return
        if (holder is SubscribeViewHolder){
            // The position is used directly as the index, which holds because topCount is 0. The
            // footer position never reaches this branch.
            val theBean = dataList.get(position)
            holder.bookNameView!!.text = theBean!!.book_title
            setItemClick(holder,position)

        }else if (holder is LoadingViewHolder){
            holder.loadingText!!.text = footerText
            // The animation is visible only when the footer text exactly equals the loading
            // string.
            if (footerText.contentEquals(context.getString(StringRes.loading))){
                holder.loadingGif!!.visibility = View.VISIBLE
            }else{
                holder.loadingGif!!.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        inflater = LayoutInflater.from(context)
        if (viewType == TYPE_HEADER){
            // The header type reuses the footer layout, wrapped in a holder with no bound views.
            val mHeader = inflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return BottomViewHolder(mHeader)
        }else if (viewType == TYPE_FOOTER){
            val mFooter = inflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return LoadingViewHolder(mFooter)
        }else{
            val mItem = inflater!!.inflate(LayoutRes.item_subscribe_set, parent, false)
            return SubscribeViewHolder(mItem)
        }
    }

    fun setFooterText(value: String){
        this.footerText = value
        // Refreshes every row so the footer picks up the new text.
        notifyDataSetChanged()
    }

    private fun isHeader(position: Int): Boolean{
        return topCount != 0 && position < topCount
    }

    private fun isFooter(position: Int): Boolean {
        // With topCount 0, the first position past the last book is the footer.
        return footerCount != 0 && position >= (getDataCount() + topCount)
    }

    private fun getDataCount(): Int{
        return items.size
    }

    fun setItemListener( adapterItemListener: PositionListener){
        this.itemListener = adapterItemListener
    }

    private fun setItemClick(holder: SubscribeViewHolder, position: Int){
        // Only the cancel view responds to taps, not the whole row. A new listener replaces the
        // old one on each bind.
        holder.cancelView!!.setOnClickListener( SubscribeClickListener(this,position) )
    }

    class SubscribeViewHolder(view: View): RecyclerView.ViewHolder(view){
        var bookNameView: TextView?
        var cancelView: TextView?
        init {
            bookNameView = view.findViewById(ResId.tv_item_subscribe_book_name)
            cancelView = view.findViewById(ResId.tv_item_subscribe_book_cancel)
        }
    }


    class BottomViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    }

    class LoadingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var loadingText: TextView?
        var loadingGif: GifImageView?
        init {
            loadingText = itemView.findViewById(ResId.tv_next_load_data)
            loadingGif = itemView.findViewById(ResId.recom_gif_progress)
        }
    }
}
