/*
 * Shows reading-time reward steps, with one row per step giving its time label and points. Each
 * row is styled as finished or unfinished according to the item's isAchived flag. Each bind also
 * attaches a click listener built from the adapter and the row position. The listener field is
 * reachable only through the static getListener accessor.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.TaskBean
import java.lang.ref.WeakReference

class ReadTimeAdapter(context: Context,private val mList:List<TaskBean.DataBean.DailyBean.AwardRuleBean>):
    RecyclerView.Adapter<ReadTimeAdapter.ReadTimeHolder>(){

    /**
     * Init fills this from the weak reference while the constructor argument is still held, so it
     * holds that same context; it is used to inflate rows and to read colors.
     */
    private val context:Context
    private val contextRef:WeakReference<Context>

    private var listener: PositionListener?=null

    init {
        this.contextRef = WeakReference(context)
        this.context = contextRef.get()!!
    }

    override fun getItemCount(): Int {
        return if(mList.isNullOrEmpty()) 0 else mList.size
    }

    /**
     * Both branches set the background, band color, icon and count color, so a recycled row that
     * changes state gets all four redrawn.
     */
    override fun onBindViewHolder(holder: ReadTimeAdapter.ReadTimeHolder, position: Int) {
        mList?.let{
            val taskBean = mList[position]
            holder.time!!.text = taskBean.award_time
            holder.count!!.text = taskBean.points
            if(taskBean.isAchived){
                holder.layout!!.setBackgroundResource(ResDrawable.icon_read_time_finish)
                holder.finishBg!!.setBackgroundColor(Color.parseColor("#FF5223"))
                holder.icon!!.setImageResource(ResDrawable.icon_every_task_qiandao_duihao)
                holder.count!!.setTextColor(context.resources.getColor(ColorRes.white))
            }else{
                holder.layout!!.setBackgroundResource(ResDrawable.icon_read_time_unfinish)
                holder.finishBg!!.setBackgroundColor(Color.parseColor("#FDEDAF"))
                holder.icon!!.setImageResource(ResDrawable.icon_haidou_right)
                holder.count!!.setTextColor(context.resources.getColor(ColorRes.task_haidou_count_unselect_color))
                holder.time!!.setTextColor(context.resources.getColor(ColorRes.task_haidou_tian_unselect_color))
            }
            bindItemClick(holder,position)
        }
    }

    /**
     * Replaces any earlier listener on the reused row with one bound to the current position.
     */
    private fun bindItemClick(holder:ReadTimeHolder,position:Int){
        holder.layout!!.setOnClickListener(ReadTimeClickListener(this,position))
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ReadTimeHolder {
        val reponsitory = LayoutInflater.from(context).inflate(LayoutRes.include_read_time,p0,false)
        return ReadTimeHolder(reponsitory)
    }

    class ReadTimeHolder(view:View):RecyclerView.ViewHolder(view){
        var layout:LinearLayout? = view.findViewById(ResId.ll_item_haidou_bg)
        var icon:ImageView? = view.findViewById(ResId.iv_item_pelritec_icon)
        var finishBg:View? = view.findViewById(ResId.iv_read_time_finish_bg)
        var count: TextView? = view.findViewById(ResId.tv_item_haidou_count)
        var time:TextView? = view.findViewById(ResId.tv_item_read_time)
    }

    companion object {
        @JvmStatic
        fun getListener(adapter: ReadTimeAdapter) = adapter.listener
    }
}
