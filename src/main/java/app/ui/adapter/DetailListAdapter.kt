/*
 * Lists detail records (description, time and points) followed by one trailing status row.
 * getItemCount adds headerCount and footerCount around the data, and getItemViewType maps each
 * position to header, item or footer. onBindViewHolder fills item rows from dataList, shifted by
 * headerCount, and fills the footer from loadingState. setLoadingState stores new status text and
 * rebinds everything. The footer's progress view is visible only while that text equals the app's
 * loading string.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import com.pelritec.readbook.bean.HaiDouBean
import com.pelritec.readbook.widget.GifImageView

class DetailListAdapter(private val context: Context, mList: List<HaiDouBean.DataBeanX.DetailBean.DataBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList: List<HaiDouBean.DataBeanX.DetailBean.DataBean>
    private val viewTypeHeader = 1
    private val viewTypeItem = 2
    private val viewTypeFooter = 3
    private val footerCount = 1
    private var headerCount = 0
    /**
     * Text shown in the footer row; it is empty until setLoadingState is called.
     */
    private var loadingState: String? = ""
    private var inflater: LayoutInflater? = null

    class DetailItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView?
        var timeView: TextView?
        var pointsView: TextView?

        init {
            titleView = view.findViewById(ResId.tv_item_name)
            timeView = view.findViewById(ResId.tv_item_time)
            pointsView = view.findViewById(ResId.tv_item_points)
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var statusText: TextView?
        var progressView: GifImageView?

        init {
            statusText = itemView.findViewById(ResId.tv_next_load_data)
            progressView = itemView.findViewById(ResId.recom_gif_progress)
        }
    }

    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    init {
        dataList = mList
    }

    fun setLoadingState(loadingState: String) {
        this.loadingState = loadingState
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        inflater = LayoutInflater.from(context)
        // Header and footer inflate the same layout but get different holders; only
        // LoadingViewHolder is filled in onBindViewHolder.
        if (viewType == viewTypeHeader) {
            val view = inflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return BottomViewHolder(view)
        } else if (viewType == viewTypeFooter) {
            val view = inflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
            return LoadingViewHolder(view)
        }
        val view = inflater!!.inflate(LayoutRes.item_haidou_mingxi, parent, false)
        return DetailItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DetailItemViewHolder) {
            // Adapter positions include the header rows, so subtracting headerCount gives the list
            // index; with headerCount 0 the two match.
            val dataBean = dataList[position - headerCount]
            holder.titleView!!.text = dataBean.description
            holder.timeView!!.text = dataBean.time
            holder.pointsView!!.text = dataBean.points
        } else if (holder is LoadingViewHolder) {
            holder.statusText!!.text = loadingState
            val state = context.getString(StringRes.loading)
            // contentEquals compares the text, so the progress view shows only on an exact match
            // with the loading string and is hidden for any other state, including the initial
            // empty one.
            if (loadingState.contentEquals(state)) {
                holder.progressView!!.visibility = View.VISIBLE
            } else {
                holder.progressView!!.visibility = View.GONE
            }
        }
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return headerCount != 0 && position < headerCount
    }

    private fun isFooterPosition(position: Int): Boolean {
        // Any position at or past the end of the data is the footer: with headerCount 0 and 5
        // records, position 5 is the footer.
        return footerCount != 0 && position >= headerCount + dataCount
    }

    private val dataCount: Int
        get() = dataList.size

    override fun getItemCount(): Int {
        // An empty list shows nothing at all, not even the footer; otherwise 5 records give 0 + 5
        // + 1 = 6 rows.
        if (!dataList.isEmpty()) {
            return headerCount + dataCount + footerCount
        }
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // The header test runs first, so a position is treated as footer or item only when it is
        // not a header position.
        return if (isHeaderPosition(position)) {
            viewTypeHeader
        } else if (isFooterPosition(position)) {
            viewTypeFooter
        } else {
            viewTypeItem
        }
    }
}
