/*
 * Displays recommended books as rows, each showing a rounded cover and a title, and gives every
 * row a click handler built from the adapter and the row's position. The adapter keeps an optional
 * RecBookListener that is set after construction. It reports recommendation clicks as an analytics
 * event keyed by book id and sort value. The companion's static accessors let code outside the
 * class, Java callers included, read the listener and the list and send that event.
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
import app.analytics.umeng.UmengAnalytics
import app.logging.CommonUtils
import app.logging.Logger
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.reader.callback.RecBookListener
import com.pelritec.readbook.bean.BookDeatilInfo
import java.lang.ref.WeakReference

class BookRecAdapter(context: Context,private val mList:List<BookDeatilInfo.DataBean.RecBean>):
    RecyclerView.Adapter<BookRecAdapter.BookRecHolder>(){

    /**
     * Init fills this from the weak reference while the constructor argument is still held, so it
     * holds that same context; it is used to inflate rows, load covers and get the analytics
     * instance.
     */
    private val context:Context
    private val contextRef:WeakReference<Context>

    /**
     * Written only by setListener and read only through the companion's getListener.
     */
    private var listener:RecBookListener?=null

    init {
        this.contextRef = WeakReference(context)
        this.context = contextRef.get()!!
    }

    override fun getItemCount(): Int {
        return if(mList.isNullOrEmpty()) 0 else mList.size
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): BookRecHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_book_detail_rec,p0,false)
        return BookRecHolder(view)
    }

    /**
     * Any exception here, such as an out-of-range position or a missing view, is logged instead of
     * thrown, so a bad item leaves its row partly bound rather than crashing the list.
     */
    override fun onBindViewHolder(holder: BookRecHolder, p1: Int) {
        try {
            mList?.let {
                val recBean: BookDeatilInfo.DataBean.RecBean = mList[p1]
                holder.layout!!.visibility = View.VISIBLE
                CommonUtils.loadRoundedImage(context,10f,recBean.cover_img,ResDrawable.default_book_icon,holder.cover!!)
                holder.bookName!!.text = recBean.book_title

                bindItemClick(holder,p1)
            }
        }catch(e:Exception){
            Logger.logError(e)
        }
    }

    /**
     * A new listener object is attached on every bind and carries the position at bind time, so
     * the third row gets 2.
     */
    private fun bindItemClick(holder:BookRecHolder,position:Int){
        holder.layout!!.setOnClickListener(BookRecClickListener(this,position))
    }

    class BookRecHolder(view:View): RecyclerView.ViewHolder(view){
        var layout: LinearLayout? = view.findViewById(ResId.ll_item_detail_rec)
        var cover: ImageView? = view.findViewById(ResId.iv_item_icon)
        var bookName: TextView? = view.findViewById(ResId.tv_item_book_name)
    }

    fun setListener(mallItemListener: RecBookListener){
        this.listener = mallItemListener
    }

    /**
     * Builds a map, e.g. bookId 42 and sort 3 give {bookid=42, sort=3}, and sends it under a fixed
     * event name; a failure is logged, not thrown.
     */
    fun sendClickEvent(bookId:Int,sort:Int){
        try{
            val map = HashMap<String,Any>()
            map["bookid"] = bookId
            map["sort"] = sort
            UmengAnalytics.getInstance(context).trackEventWithMap("detail_recommend_click",map)
        }catch(e:Exception){
            Logger.logError(e)
        }
    }

    companion object {
        @JvmStatic
        fun getListener(adapter: BookRecAdapter) = adapter.listener

        @JvmStatic
        fun getRecList(adapter: BookRecAdapter) = adapter.mList

        @JvmStatic
        fun trackBookClick(adapter: BookRecAdapter, bookId: Int, position: Int) = adapter.sendClickEvent(bookId, position)
    }
}
