/*
 * Shows category tags in a RecyclerView and highlights the row whose position equals
 * selectedIndex. A tap on a row goes to TagClickListener, which makes that position the selection,
 * redraws every row, tells the optional PositionListener, opens TagBooksActivity for the tapped
 * tag and logs a "sort_label_click" analytics event. The event's fields depend on selectName, so
 * setSelectedName must be called before taps for the event to reflect it. setSelectedIndex lets
 * outside code move the highlight without a tap.
 */
package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics
import app.logging.Logger
import app.reader.callback.PositionListener
import app.res.R
import com.pelritec.readbook.bean.BookCategoryInfo
import com.pelritec.readbook.view.activity.TagBooksActivity
import java.lang.ref.WeakReference

class BookTagAdapter(context: Context, mList: List<BookCategoryInfo.DataBean.SubsBeanX.TagsBean>) : RecyclerView.Adapter<BookTagAdapter.TagViewHolder>() {
    private var tags: List<BookCategoryInfo.DataBean.SubsBeanX.TagsBean> = mList
    private var contextWeakRef = WeakReference(context)
    /**
     * The weak reference is read right after it is created, and the result is then held strongly
     * for the adapter's whole lifetime.
     */
    private var context: Context = contextWeakRef.get()!!
    /**
     * -1 matches no position, so no row is highlighted until a tap or setSelectedIndex.
     */
    private var selectedIndex: Int = -1
    private var contentView: View? = null
    /**
     * Starts empty, so until setSelectedName is called the analytics event reports type 1.
     */
    private var selectName: String? = ""
    private var itemListener: PositionListener? = null

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        contentView = LayoutInflater.from(context).inflate(R.layout.include_categry_tag_item, parent, false)
        return TagViewHolder(contentView!!)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        try {
            val curTagBean = tags[position]
            holder.nameView!!.text = curTagBean.tag_name

            // Recycled holders keep the last style they got, so every branch sets both the
            // background and the text colour.
            if (selectedIndex == position) {
                // 按渠道显示不同的选中样式
                if ("zhangshang".contentEquals("zhangshang")) {
                    holder.backgroundLayout!!.background = context.resources.getDrawable(R.drawable.shape_rectangle_book_tag_select)
                    holder.nameView!!.setTextColor(context.resources.getColor(R.color.white))
                } else {
                    holder.backgroundLayout!!.background = context.resources.getDrawable(R.drawable.shape_rectangle_book_tag_child_select)
                    holder.nameView!!.setTextColor(context.resources.getColor(R.color.tab_txt_color))
                }
            } else {
                holder.backgroundLayout!!.background = context.resources.getDrawable(R.drawable.shape_rectangle_book_tag)
                holder.nameView!!.setTextColor(Color.parseColor("#666666"))
            }

            // A new listener is built on each bind and captures this row's position and tag bean.
            holder.backgroundLayout!!.setOnClickListener(TagClickListener(this, position,curTagBean))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private class TagClickListener : View.OnClickListener{
        private lateinit var  bookTagAdapter: BookTagAdapter
        private var curTagBean : BookCategoryInfo.DataBean.SubsBeanX.TagsBean
        private var position: Int = 0
        constructor(bookTagAdapter: BookTagAdapter, position: Int, curTagBean : BookCategoryInfo.DataBean.SubsBeanX.TagsBean){
            this.bookTagAdapter = bookTagAdapter
            this.position = position
            this.curTagBean = curTagBean
        }
        override fun onClick(v: View?) {
            // The index is stored before notifyDataSetChanged so that the rebind already sees the
            // new selection; the listener is told afterwards.
            bookTagAdapter!!.selectedIndex = position
            bookTagAdapter!!.notifyDataSetChanged()
            bookTagAdapter!!.itemListener?.onItemChosen(position)

            val tagName = curTagBean.tag_name
            bookTagAdapter!!.startTagBooksActivity(tagName,curTagBean.tag_id)
            bookTagAdapter!!.trackSortLabelClick(curTagBean.tag_id)
        }
    }

    /**
     * Defaults to type 1 with the nanpin string, and switches to type 2 with the nvpin string when
     * selectName contains the nvpin text. For example, a selectName that contains it yields type
     * 2, and labelid 12 is sent as "12".
     */
    private fun trackSortLabelClick(labelid: Int) {
        try {
            var type = 1
            var name = context.getString(R.string.nanpin)

            val map = HashMap<String, Any>()
            if (selectName!!.contains(context.getString(R.string.nvpin))) {
                name = context.getString(R.string.nvpin)
                type = 2
            }
            map["type"] = type
            map["name"] = name
            map["labelid"] = labelid.toString()

            UmengAnalytics.getInstance(context).trackEventWithMap("sort_label_click", map)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Redraws all rows so that the old highlight is cleared and the new one is drawn.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    fun setSelectedName(name : String){
        selectName = name
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var nameView = itemView.findViewById<TextView>(R.id.tv_tag_item_name)
        var backgroundLayout = itemView.findViewById<LinearLayout>(R.id.ll_tag_item_bg)
    }

    fun setItemListener(listener: PositionListener){
        this.itemListener = listener
    }

    /**
     * Sends the tag id under "tag_tuijian_activity" and the name under "tag_tuijian_name"; a
     * failure to start the activity is only logged.
     */
    fun startTagBooksActivity(tagName: String, tageId: Int) {
        try {
            val intent = Intent(context, TagBooksActivity::class.java)
            intent.putExtra("tag_tuijian_activity", tageId)
            intent.putExtra("tag_tuijian_name", tagName)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

}
