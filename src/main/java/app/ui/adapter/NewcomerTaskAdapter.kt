/*
 * Shows newcomer tasks as rows with an icon, name, description, reward line, progress count and a
 * status button. The button text and style depend on the task type and on whether achieved_num has
 * reached num. For "firstread" the progress string is built from both numbers, and part of it is
 * coloured while the task is unfinished. Every bind resets the icon and the status background
 * before applying the per-task state, and then rebinds the click listener on the status view. Tap
 * handling goes through a NewcomerTaskListener, set directly or adapted from the onClickListener
 * interface.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.reader.callback.NewcomerTaskListener
import com.pelritec.readbook.bean.TaskBean
import java.lang.ref.WeakReference

class NewcomerTaskAdapter(context: Context, mList: MutableList<TaskBean.DataBean.NewcomerBean>) :
    RecyclerView.Adapter<NewcomerTaskAdapter.NewcomerViewHolder>() {
    private var items: MutableList<TaskBean.DataBean.NewcomerBean>? = mList
    private val contextRef = WeakReference(context)
    private val context: Context = contextRef.get()!!

    private var newcomerListener: NewcomerTaskListener? = null

    /**
     * Stores the listener that code outside the adapter reads through the static
     * getNewcomerListener.
     */
    fun setNewcomerListener(newComerItemListener: NewcomerTaskListener) {
        newcomerListener = newComerItemListener
    }

    class NewcomerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var iconView: ImageView? = null
        private var nameView: TextView? = null
        private var statusView: TextView? = null
        private var contentView: TextView? = null
        private var haidouView: TextView? = null
        private var countView: TextView? = null
        private var layout: LinearLayout? = null

        init {
            iconView = view.findViewById(ResId.iv_item_icon)
            nameView = view.findViewById(ResId.tv_item_name)
            statusView = view.findViewById(ResId.tv_item_finish_status)
            contentView = view.findViewById(ResId.tv_item_content)
            haidouView = view.findViewById(ResId.tv_item_add_haidou)
            countView = view.findViewById(ResId.tv_finish_count)
            layout = view.findViewById(ResId.ll_task_item)
        }

        fun getNameView(): TextView? {
            return nameView
        }

        fun getHaidouView(): TextView? {
            return haidouView
        }

        fun getContentView(): TextView? {
            return contentView
        }

        fun getCountView(): TextView? {
            return countView
        }

        fun getStatusView(): TextView? {
            return statusView
        }

        fun getIconView(): ImageView? {
            return iconView
        }
    }

    override fun getItemCount(): Int {
        return if (items.orEmpty().isNotEmpty()) {
            items.orEmpty().size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: NewcomerViewHolder, position: Int) {

        // Returns without binding when the list is null; a position past the end throws from get.
        val newcomerBean = items?.get(position) ?: return

        // Default icon; setTypeIcon below replaces it only for the "wx", "shelf", "phone" and "qq"
        // types.
        holder.getIconView()!!.setImageResource(ResDrawable.icon_new_task_read)
        holder.getNameView()!!.text = newcomerBean.getName()
        holder.getContentView()!!.text = newcomerBean.getContent()
        val type = newcomerBean.getType()
        // Initial status text; the achieved/needed check further down may overwrite it.
        if (type.contentEquals("signup")) {
            holder.getStatusView()!!.text = context.getString(StringRes.go_tixian)
        } else {
            holder.getStatusView()!!.text = context.getString(StringRes.go_finish)
        }
        // A recycled row may still have the claim style; every bind starts from the layout's.
        holder.getStatusView()!!.setBackgroundResource(ColorRes.colorPrimary)
        holder.getHaidouView()!!.text =
            context.getString(StringRes.add_haidou, newcomerBean.getPoints())
        val achivedCount = newcomerBean.getAchived_num()
        val finishCount = newcomerBean.getNum()

        // Only "firstread" tasks show a progress string; every other type clears the count text.
        if (type.contentEquals("firstread")) {//首次阅读
            val finishStr = context.getString(
                StringRes.finish_count,
                achivedCount.toString(),
                finishCount.toString()
            )
            if (achivedCount < finishCount) {
                val builder = SpannableStringBuilder()
                builder.append(finishStr)
                // The span covers the single character right after the first "(". If "(" is at
                // index 5, start = 5, end = 7, and the colour spans index 6 only. With no "(",
                // start = -1 and the first character is coloured.
                val start = finishStr.indexOf("(")
                val end = start + 2
                val styleSpan = ForegroundColorSpan(Color.parseColor("#FF0039"))
                builder.setSpan(styleSpan, (start + 1), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.getCountView()!!.setText(builder, TextView.BufferType.SPANNABLE)
            } else {
                holder.getCountView()!!.text = finishStr
            }
        } else {
            holder.getCountView()!!.text = ""
        }
        // A num of -1 hides the count row whatever its text.
        if (finishCount == -1) {
            holder.getCountView()!!.visibility = View.GONE
        } else {
            holder.getCountView()!!.visibility = View.VISIBLE
        }
        // With num = -1, any achieved count of 0 or more passes this check, so such tasks go to
        // the claim branch.
        if (achivedCount >= finishCount) {//可以领取
            when (type) {
                "firstread" -> {//首次阅读
                    // A finished "firstread" task keeps its current background and only changes
                    // its text.
                    holder.getStatusView()!!.text = context.getString(StringRes.finished)
                }

                else -> {
                    // Every other reached task becomes a claim button with its own background and
                    // white text.
                    holder.getStatusView()!!
                        .setBackgroundResource(ResDrawable.shape_rectangle_task_go_liqu_bg)
                    holder.getStatusView()!!.text = context.getString(StringRes.go_lingqu)
                    holder.getStatusView()!!.setTextColor(context.resources.getColor(ColorRes.white))

                }
            }
        } else {
            // Overrides the "signup" text set above whenever the task is not yet reached.
            holder.getStatusView()!!.text = context.getString(StringRes.go_finish)
        }
        setTypeIcon(holder, newcomerBean)
        bindClickListener(holder, position)
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListener(holder: NewcomerViewHolder, position: Int) {
        // Only the status view is clickable; the listener is built with this adapter and the bound
        // position.
        holder.getStatusView()!!.setOnClickListener(NewcomerTaskClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewcomerViewHolder {
        val view =
            LayoutInflater.from(context).inflate(LayoutRes.item_task_muban1, parent, false)
        return NewcomerViewHolder(view)
    }

    private fun setTypeIcon(holder: NewcomerViewHolder, bean: TaskBean.DataBean.NewcomerBean) {
        try {
            // A null type returns before any icon is changed, leaving the default set in
            // onBindViewHolder.
            when (bean.getType() ?: return) {
                "wx" -> {
                    holder.getIconView()!!.setImageResource(ResDrawable.icon_new_task_wx)
                }

                "shelf" -> {
                    holder.getIconView()!!.setImageResource(ResDrawable.icon_new_task_shelf)
                }

                "phone" -> {
                    holder.getIconView()!!.setImageResource(ResDrawable.icon_new_task_phone)
                }

                "qq" -> {
                    holder.getIconView()!!.setImageResource(ResDrawable.icon_new_task_qq)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /** The task page's tap on a newcomer task: the task and its row. */
    interface onClickListener {
        fun onClick(item: TaskBean.DataBean.NewcomerBean?, position: Int)
    }

    /**
     * Wraps the callback in a NewcomerTaskListener. The row index is found with indexOf at tap
     * time, so it is the first equal task in the current list, or -1 when the task is absent or
     * the list is null.
     */
    fun setNewcomerListener(listener: onClickListener) {
        newcomerListener = object : NewcomerTaskListener {
            override fun onNewcomerTaskResult(newcomerBean: TaskBean.DataBean.NewcomerBean) =
                listener.onClick(newcomerBean, items?.indexOf(newcomerBean) ?: -1)
        }
    }

    companion object {
        @JvmStatic
        fun getNewcomerListener(adapter: NewcomerTaskAdapter) = adapter.newcomerListener

        /**
         * Exposes the private list to code outside the adapter.
         */
        @JvmStatic
        fun getItems(adapter: NewcomerTaskAdapter) = adapter.items
    }
}
