/*
 * Lists reading history: each row shows the title, a reading-progress line, the last read time and
 * a cover. A click goes through a HistoryItemClickListener built with this adapter and the row
 * position, which can get the registered PositionListener through getItemListener. Errors during
 * binding are logged, not thrown.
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
import com.pelritec.readbook.bean.ReadHistoryBean
import java.lang.ref.WeakReference

class HistoryAdapter(context: Context, mList: List<ReadHistoryBean>) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    private val contextRef = WeakReference(context)
    private val context: Context = contextRef.get()!!
    private val readHistory: List<ReadHistoryBean> = mList
    private var itemListener: PositionListener? = null


    fun setItemListener(adapterItemListener: PositionListener) {
        this.itemListener = adapterItemListener
    }

    /**
     * Alias of setItemListener; both store the same single listener, and the last call wins.
     */
    fun setPositionListener(adapterItemListener: PositionListener) = setItemListener(adapterItemListener)


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val bean = this.readHistory[position]
            holder.titleView!!.text = bean.bookName
            // The progress line is first set from the chapter name and is replaced below for
            // PDF-style entries.
            var yueduChapter = bean.chapterName
            holder.yueduView!!.text = context.getString(StringRes.yuedu_dao, yueduChapter)
            // Example: tag "loc_pdf_book" or bookType 2 with durChapterPage 0 is raised to 1,
            // writing back into the shared bean, and the line shows page 1 instead of a chapter.
            if (bean.tag.contentEquals("loc_pdf_book")||bean.bookType==2) {
                if (bean.durChapterPage < 1) {
                    bean.durChapterPage = 1
                }
                yueduChapter = "第" + bean.durChapterPage + "页"
                holder.yueduView!!.text = context.getString(StringRes.yuedu_dao, yueduChapter)
            }
            val lastDate = CommonUtils.formatShortDateTime(bean.finalDate)
            holder.timeView!!.text = context.getString(StringRes.last_yuedu_time, lastDate)
            // An empty or null cover skips loading, so a recycled row keeps its old image.
            if (!TextUtils.isEmpty(bean.coverImg)) {
                CommonUtils.loadRoundedImage(
                    context,
                    10f, bean.coverImg, ResDrawable.default_book_icon,
                    holder.coverView!!
                )
            }
            // The click listener is rebuilt on every bind, so it always holds the row's current
            // position.
            bindItemClick(holder, position)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    fun bindItemClick(holder: ViewHolder, position: Int) {
        holder.itemLayout!!.setOnClickListener(HistoryItemClickListener(this, position))
    }

    override fun getItemCount(): Int {
        return if (this.readHistory.isNullOrEmpty()) 0 else this.readHistory!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.item_read_history,
            parent, false
        )
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var titleView: TextView? = null
        var yueduView: TextView? = null
        var timeView: TextView? = null
        var coverView: ImageView? = null
        var itemLayout: RelativeLayout? = null

        /**
         * Views are looked up once per holder; an id missing from the layout leaves its field
         * null, and the later !! in bind throws, which is then logged.
         */
        init {
            bindViews(view)
        }

        fun bindViews(view: View) {
            titleView = view.findViewById(ResId.tv_read_history_book_title)
            yueduView = view.findViewById(ResId.tv_read_history_item_yuedu_dao)
            timeView = view.findViewById(ResId.tv_read_history_item_time)
            coverView = view.findViewById(ResId.iv_read_history_book_icon)
            itemLayout = view.findViewById(ResId.rl_read_history_item)
        }


    }

    companion object {
        @JvmStatic
        fun getItemListener(adapter: HistoryAdapter) = adapter.itemListener
    }
}
