/*
 * Lists daily tasks as RecyclerView rows from mList. For each row, onBindViewHolder writes the
 * name, content and points, and builds the progress text from achived_num and num. It also decides
 * whether that text shows and whether the status reads finished or go_finish. Then bindTaskIcon
 * swaps icons by task type, and bindItemClick attaches a DailyTaskClickListener to the status
 * text. Taps go out through itemListener, which both setDailyTaskItemListener and setItemListener
 * write, so whichever is called last decides the receiver.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger
import app.reader.callback.DailyTaskListener
import app.res.ResDrawable
import app.res.ResId
import app.res.ResLayout
import app.res.ResString
import com.pelritec.readbook.bean.TaskBean
import java.lang.ref.WeakReference

class DailyTaskAdapter(context: Context, mList: MutableList<TaskBean.DataBean.DailyBean>) :
        RecyclerView.Adapter<DailyTaskAdapter.DailyTaskViewHolder>() {

    private var contextRef: WeakReference<Context>
    private var context: Context
    internal var mList: MutableList<TaskBean.DataBean.DailyBean>? = null
        private set

    internal var itemListener: DailyTaskListener? = null
        private set

    init {
        contextRef = WeakReference(context)
        this.context = contextRef.get()!!
        this.mList = mList
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give 0 rows.
        return if (null != mList && mList!!.isNotEmpty()) mList!!.size else 0
    }

    override fun onBindViewHolder(holder: DailyTaskViewHolder, position: Int) {
        if (mList == null) {
            return
        }
        val entity = mList!![position]
        // Default icon for every row; bindTaskIcon replaces it only for the video, read30 and
        // invitation types.
        holder.iv_item_icon!!.setImageResource(ResDrawable.icon_new_task_read)
        holder.tv_item_name!!.text = entity.name
        holder.tv_item_content!!.text = entity.content
        holder.tv_item_add_haidou!!.text = context.getString(ResString.add_haidou, entity.points)

        val achived_num = entity.achived_num
        val num = entity.num
        val finish_countStr = context.getString(ResString.finish_count, achived_num.toString(), num.toString());
        // Red highlighting applies only while the task is unfinished; once achived_num reaches
        // num, the plain formatted text is used.
        if (achived_num < num) {
            val finish_count = SpannableStringBuilder()
            finish_count.append(finish_countStr)
            // The red span runs from just after the first '(' to the first '/', so the formatted
            // text must hold '(' before '/'. For "Completed (2/5)", a1 is 10 and a2 is 12, so only
            // the '2' at index 11 turns red.
            val a1 = finish_countStr.indexOf("(")
            val a2 = finish_countStr.indexOf("/")
            finish_count.setSpan(ForegroundColorSpan(Color.parseColor("#FF0039")),
                    a1 + 1, a2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_finish_count!!.setText(finish_count, TextView.BufferType.SPANNABLE)
        } else {
            holder.tv_finish_count!!.text = finish_countStr
        }
        // 无次数限制或read30任务时隐藏完成次数
        if (num === -1 || entity.type.contentEquals("read30")) {
            holder.tv_finish_count!!.visibility = View.GONE
        } else {
            holder.tv_finish_count!!.visibility = View.VISIBLE
        }

        // A num of -1 never counts as finished, so tasks without a limit always offer go_finish;
        // with 3 of 3 done, the status reads finished.
        if (achived_num >= num && num != -1) {
            holder.tv_item_finish_status!!.text = context.getString(ResString.finished)
        } else {
            holder.tv_item_finish_status!!.text = context.getString(ResString.go_finish)
        }

        // bindTaskIcon runs after the points text is set, so the invitation type's add_yuan text
        // replaces the add_haidou text.
        bindItemClick(holder, position)
        bindTaskIcon(holder, entity)
    }

    fun bindItemClick(holder: DailyTaskViewHolder, position: Int) {
        // Only the status text is clickable, and each bind installs a new listener carrying the
        // row's current position.
        holder.tv_item_finish_status!!.setOnClickListener(DailyTaskClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyTaskAdapter.DailyTaskViewHolder {
        val view = LayoutInflater.from(context).inflate(ResLayout.item_task_muban1, parent, false)
        return DailyTaskViewHolder(view)
    }

    /**
     *
     * 绑定任务icon
     */
    fun bindTaskIcon(holder: DailyTaskViewHolder, entity: TaskBean.DataBean.DailyBean) {
        // An exception from a missing view or resource is logged instead of ending the bind, and
        // whatever was already set on the row stays.
        try {
            // A null type returns early and leaves the default icon from onBindViewHolder.
            val type = entity?.type?: return
            when (type) {
                "video" -> {
                    holder.iv_item_icon!!.setImageResource(ResDrawable.icon_daily_task_video)
                    holder.iv_item_task_right_bottom!!.setImageResource(ResDrawable.icon_haidou_left)
                }
                "read30" -> {
                    holder.iv_item_icon!!.setImageResource(ResDrawable.icon_daily_task_read30)
                    holder.iv_item_task_right_bottom!!.setImageResource(ResDrawable.icon_haidou_left)
                }
                "invitation" -> {
                    holder.iv_item_icon!!.setImageResource(ResDrawable.icon_daily_task_invit)
                    holder.iv_item_task_right_bottom!!.setImageResource(ResDrawable.icon_every_task_jinbi)
                    holder.tv_item_add_haidou!!.text = context.getString(ResString.add_yuan, entity.points)
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    fun setDailyTaskItemListener(dailyTaskItemListener: DailyTaskListener) {
        itemListener = dailyTaskItemListener
    }

    /**
     * Finds every view once in the property initializers; each one is null if the inflated layout
     * lacks its id.
     */
    class DailyTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_item_icon: ImageView? = itemView.findViewById(ResId.iv_item_icon)
        //icon右下角图片
        var iv_item_task_right_bottom: ImageView? = itemView.findViewById(ResId.iv_item_task_right_bottom)
        var tv_item_name: TextView? = itemView.findViewById(ResId.tv_item_name)
        var tv_item_finish_status: TextView? = itemView.findViewById(ResId.tv_item_finish_status)
        //内容
        var tv_item_content: TextView? = itemView.findViewById(ResId.tv_item_content)
        var tv_item_add_haidou: TextView? = itemView.findViewById(ResId.tv_item_add_haidou)
        var tv_finish_count: TextView? = itemView.findViewById(ResId.tv_finish_count)
    }


    /** The task page's tap on a daily task: the task and its row. */
    interface itemClickListener {
        fun onClick(item: TaskBean.DataBean.DailyBean?, position: Int)
    }

    /**
     * Wraps the listener in a DailyTaskListener that looks up the row position with indexOf at tap
     * time. That gives -1 when mList is null or lacks the task, and the first match if equal tasks
     * repeat.
     */
    fun setItemListener(listener: itemClickListener) {
        itemListener = object : DailyTaskListener {
            override fun onDailyTaskResult(dailyBean: TaskBean.DataBean.DailyBean) =
                listener.onClick(dailyBean, mList?.indexOf(dailyBean) ?: -1)
        }
    }

    companion object {
        /**
         * JvmStatic accessors let Java code read the private-set itemListener and mList as
         * DailyTaskAdapter.getItemListener(adapter) and getTaskList(adapter).
         */
        @JvmStatic
        fun getItemListener(adapter: DailyTaskAdapter) = adapter.itemListener

        @JvmStatic
        fun getTaskList(adapter: DailyTaskAdapter) = adapter.mList
    }
}
