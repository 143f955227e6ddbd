/*
 * Shows a list of hot-word strings in a RecyclerView, one TextView per row, each sized to about a
 * third of the screen width. Each bind sets the word and the width, hides the history layout and
 * attaches click listeners built from this adapter and the word. A screen registers through
 * setHotWordItemListener, which wraps its HotWordItemListener in the StringListener kept in
 * searchItemListener. getStringListener exposes that field through a static call.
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
import app.reader.callback.StringListener
import app.logging.DensityUtil
import app.res.LayoutRes
import app.res.ResId
import java.lang.ref.WeakReference

class HotWordAdapter(context: Context, private val history: List<String>) : RecyclerView.Adapter<HotWordAdapter.SearchHistoryViewHolder>() {

    private val contextRef = WeakReference<Context>(context)
    private val context = contextRef.get()!!

    //关键字点击
    var searchItemListener: StringListener? = null

    override fun getItemCount(): Int {
        return history.size
    }

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {

        val itemString = history[position]

        val width = DensityUtil.getScreenWidth(context)

        // These are set on every bind so that a recycled row always shows the recommended word and
        // never the history layout.
        holder.recNameView!!.visibility = View.VISIBLE
        holder.historyLayout!!.visibility = View.GONE

        // Integer pixels: a third of the screen minus 30 dp. For example, 1080 px at density 3
        // gives 360 - 90 = 270 px.
        holder.recNameView!!.layoutParams.width = width / 3 - DensityUtil.dpToPx(context, 30f)
        holder.recNameView!!.text = itemString

        bindHistoryClick(holder, itemString)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder {

        val view = LayoutInflater.from(context).inflate(LayoutRes.item_search, parent, false)
        return SearchHistoryViewHolder(view)
    }

    private fun bindHistoryClick(holder: SearchHistoryViewHolder, itemString: String) {

        // The listeners are rebuilt on each bind so that the captured word matches the row's
        // current position.
        holder.recNameView!!.setOnClickListener(HotWordClickListener(this, itemString))
        holder.historyLayout!!.setOnClickListener(HotWordTapListener(this, itemString))
    }


    //--------------------------------ViewHolder------------------------------//

    class SearchHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        //推荐关键字
        val recNameView = itemView?.findViewById<TextView>(ResId.tv_item_search_reci_name)

        //历史记录相关控件
        val historyLayout = itemView?.findViewById<LinearLayout>(ResId.ll_item_search_history)
        val historyIcon = itemView?.findViewById<ImageView>(ResId.iv_item_search_history)
        val historyTextView = itemView?.findViewById<TextView>(ResId.tv_item_search_history)
    }


    /** Hands the tapped hot word to the screen. */
    interface HotWordItemListener {
        fun onItemClick(word: String?)
    }

    fun setHotWordItemListener(listener: HotWordItemListener) {
        // This replaces any earlier listener, and the wrapper forwards the selected text to the
        // screen's onItemClick.
        searchItemListener = object : StringListener {
            override fun onStringSelected(text: String) = listener.onItemClick(text)
        }
    }

    companion object {
        @JvmStatic
        fun getStringListener(adapter: HotWordAdapter) = adapter.searchItemListener
    }
}
