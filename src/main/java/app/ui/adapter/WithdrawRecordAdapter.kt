/*
 * Fills each row with a record's name, its status, its amount with a plus sign in front, and its
 * time. Views are bound in order from the list given to the constructor.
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
import com.pelritec.readbook.bean.TiXianJuLuBean
import java.lang.ref.WeakReference

/**
 * 提现记录Adapter
 */
class WithdrawRecordAdapter(context: Context,private val mList:List<TiXianJuLuBean.DataBeanX.DataBean>):
    RecyclerView.Adapter<WithdrawRecordAdapter.WithdrawRecordHolder>(){

    private val context:Context
    private val contextRef:WeakReference<Context>

    init {
        this.contextRef = WeakReference(context)
        this.context = contextRef.get()!!
    }

    /**
     * Returns 0 for an empty list and the size otherwise, so three records give three rows.
     */
    override fun getItemCount(): Int {
        return if(mList.isNullOrEmpty()) 0 else mList.size
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): WithdrawRecordHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_tixian_jilu,p0,false)
        return WithdrawRecordHolder(view)
    }

    override fun onBindViewHolder(holder: WithdrawRecordHolder, p1: Int) {
        mList?.let{
            val bean = mList[p1]
            holder.nameView!!.text = bean.name
            holder.desView!!.text = bean.status
            // A plus sign is always put in front of the amount, so a num of 10 shows as +10.
            holder.numView!!.text = "+"+bean.num
            holder.timeView!!.text = bean.time

            bindItemClick(holder,p1)
        }
    }

    private fun bindItemClick(holder:WithdrawRecordHolder,position:Int){

    }

    /**
     * Each view is looked up once, when the holder is created, so later binds reuse these
     * references instead of searching the layout again.
     */
    class WithdrawRecordHolder(view:View): RecyclerView.ViewHolder(view){
        var nameView:TextView? = view.findViewById(ResId.tv_item_name)
        var desView:TextView? = view.findViewById(ResId.tv_item_des)
        var numView:TextView? = view.findViewById(ResId.tv_item_num)
        var timeView:TextView? = view.findViewById(ResId.tv_item_time)
    }

}
