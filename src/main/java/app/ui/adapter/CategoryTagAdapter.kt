/*
 * Shows each book category as a row with an icon, its name, a nested four-column grid of tags and
 * a "more" control. A row shows at most 12 tags until its position is marked expanded in
 * expandedStates. TagMoreClickListener flips that flag, redraws every row and sends an analytics
 * event through sendSortMoreEvent. Nested BookTagAdapters are built once per position and cached
 * in tagAdapters, each wired to a SelectionCallback and given the current keyword. Failures while
 * binding rows or loading icons are logged, not thrown.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics as AnalyticsAgent
import app.logging.Logger
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import com.squareup.picasso.RequestCreator
import com.pelritec.readbook.bean.BookCategoryInfo
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class CategoryTagAdapter(context: Context, mList: List<BookCategoryInfo.DataBean.SubsBeanX>) :
    RecyclerView.Adapter<CategoryTagAdapter.ViewHolder>() {

    private val contextRef = WeakReference(context)
    /**
     * The context is read from the weak reference once, at construction, and kept here as a strong
     * field that every inflate, layout manager and string lookup uses.
     */
    private val context: Context = contextRef.get()!!
    private val categories: List<BookCategoryInfo.DataBean.SubsBeanX> = mList
    /**
     * Keyed by row position; once an entry exists it is reused on every later bind of that
     * position, so its tag list and selected name stay as they were at first creation.
     */
    private val tagAdapters = HashMap<Int, BookTagAdapter>()
    /**
     * A position with no entry counts as collapsed; the map is public so TagMoreClickListener can
     * flip it.
     */
    val expandedStates = HashMap<Int, Boolean>()
    private var inflatedView: View? = null
    /**
     * Read only when a BookTagAdapter is first created and when an event is sent, so a new keyword
     * reaches only adapters created afterwards, plus later events.
     */
    private var keyword: String = ""
    private var selectedPosition = -1


    override fun getItemCount(): Int {
        return if (categories.isNullOrEmpty()) 0 else categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        inflatedView = LayoutInflater.from(context)
            .inflate(LayoutRes.include_categry_tag_child, parent, false)
        return ViewHolder(inflatedView!!)
    }

    fun setKeyword(name: String) {
        keyword = name
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val cat = categories[position]
            holder.nameView!!.text = cat.type_name
            // Positions 0 to 3 each get their own placeholder; position 4 and above reuse the one
            // from position 0.
            when (position) {
                0 -> loadTagIcon(cat, holder, ResDrawable.icon_categry_tag_hot)
                1 -> loadTagIcon(cat, holder, ResDrawable.icon_category_tag_liupai)
                2 -> loadTagIcon(cat, holder, ResDrawable.icon_categry_tag_people)
                3 -> loadTagIcon(cat, holder, ResDrawable.icon_categry_tag_style)
                else -> loadTagIcon(cat, holder, ResDrawable.icon_categry_tag_hot)
            }
            // With no tags the bind stops after the name and icon, so the tag grid and more
            // control keep whatever a recycled holder last showed.
            val subBeanList = cat.tags ?: return
            var dataLists: List<BookCategoryInfo.DataBean.SubsBeanX.TagsBean> = subBeanList
            val isExpanded = expandedStates[position] ?: false
            // Example: 20 tags while collapsed gives the first 12 (three rows of four) and shows
            // the more control; once expanded, or with 12 or fewer tags, all are shown and the
            // control is hidden. subList is a view of the list, not a copy.
            if (subBeanList.size > 12 && !isExpanded) {
                dataLists = subBeanList.subList(0, 12)
                holder.moreLayout!!.visibility = View.VISIBLE
            } else {
                holder.moreLayout!!.visibility = View.GONE
            }
            val bookTagAdapter: BookTagAdapter
            if (!tagAdapters.containsKey(position)) {
                bookTagAdapter = BookTagAdapter(context, dataLists)
                bookTagAdapter.setItemListener(SelectionCallback(this, position))
                bookTagAdapter.setSelectedName(keyword)
                tagAdapters[position] = bookTagAdapter
            } else {
                bookTagAdapter = tagAdapters[position]!!
            }
            // A new four-column grid manager is made on every bind and set after the adapter.
            val tagLayoutManager = GridLayoutManager(context, 4)
            holder.tagList!!.adapter = bookTagAdapter
            holder.tagList!!.layoutManager = tagLayoutManager
            // The listener captures this bind's position and category, so a click acts on the row
            // as it was last bound.
            holder.moreLayout!!.setOnClickListener(TagMoreClickListener(this, position, cat))
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    fun loadTagIcon(cat: BookCategoryInfo.DataBean.SubsBeanX, holder: ViewHolder, res: Int) {
        try {
            // TextUtils.isEmpty is true for null as well, and then nothing is loaded, so the
            // ImageView keeps its previous image.
            if (!TextUtils.isEmpty(cat.icon)) {
                val iconUrl = cat.icon
                val creator: RequestCreator = Picasso.get().load(iconUrl)
                creator.placeholder(res)
                creator.into(holder.iconView)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView = view.findViewById<ImageView>(ResId.iv_tag_icon)
        val nameView = view.findViewById<TextView>(ResId.iv_tag_name)
        val moreLayout = view.findViewById<LinearLayout>(ResId.ll_category_more_tag)
        val tagList = view.findViewById<RecyclerView>(ResId.rcv_category_tag)
    }

    /**
     * The event's type defaults to 1 with the nanpin string; it becomes 2 with the nvpin string
     * only when the keyword contains the nvpin text. catId is sent as a string under "chapterid".
     */
    fun sendSortMoreEvent(catId: Int) {
        try {
            var typeName = context.getString(StringRes.nanpin)
            var type = 1
            val eventMap = HashMap<String, Any>()
            val nvTypeName = context.getString(StringRes.nvpin)
            if (this.keyword.contains(nvTypeName)) {
                typeName = context.getString(StringRes.nvpin)
                type = 2
            }
            eventMap["type"] = type
            eventMap["name"] = typeName
            eventMap["chapterid"] = catId.toString()
            AnalyticsAgent.getInstance(context).trackEventWithMap("sort_more_click", eventMap)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    companion object {
        @JvmStatic
        fun setSelectedPosition(adapter: CategoryTagAdapter, position: Int) {
            adapter.selectedPosition = position
        }

        @JvmStatic
        fun getTagAdapters(adapter: CategoryTagAdapter) = adapter.tagAdapters
    }
}
