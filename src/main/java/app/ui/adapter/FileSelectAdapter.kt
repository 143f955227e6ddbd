/*
 * Adapter for a file picker list, where each row shows a name, a sub-name and an icon. Folders
 * hide both the imported label and the check icon. Files show either the imported label or a check
 * icon that reflects FileSeletBean.isSelect. Taps go to FileSelectClickListener, which reads the
 * public itemListener set through setOnItemListener and changes the bean's isSelect directly. The
 * bean list is therefore state shared between this adapter and its listeners.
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
import app.reader.callback.SwitchListener
import app.res.DrawableRes
import app.res.LayoutRes
import app.res.ResId
import com.pelritec.readbook.bean.FileSeletBean

/**
 * 书籍选择适配器
 */
class FileSelectAdapter(private var context: Context, private var items: List<FileSeletBean>) :
    RecyclerView.Adapter<FileSelectAdapter.FileSelectViewHolder>() {

    /**
     * Read by FileSelectClickListener and written only through setOnItemListener; it stays null
     * until that is called.
     */
    var itemListener: SwitchListener? = null
        private set

    // 创建和绑定viewholder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileSelectViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_bookselect, parent, false)
        return FileSelectViewHolder(view)
    }

    /**
     * Gives the same result as items.size; an empty list yields 0.
     */
    override fun getItemCount() = if (items.isNotEmpty()) items.size else 0

    override fun onBindViewHolder(holder: FileSelectViewHolder, position: Int) {
        val fileBean = items[position]
        holder.nameView!!.text = fileBean.name
        holder.subNameView!!.text = fileBean.subName

        val isImported = fileBean.isImported
        // Folders use the bean's own icon and show neither the import label nor the check icon.
        if (!fileBean.isFile) {
            holder.iconView!!.setImageResource(fileBean.icon)
            //是否是文件夹
            holder.importView!!.visibility = View.GONE
            holder.statusView!!.visibility = View.GONE
        }
        if (fileBean.isFile) {
            // Imported files show the label in place of the check icon, and their taps are ignored
            // by the click listener.
            if (isImported) {
                //已导入
                holder.importView!!.visibility = View.VISIBLE
                holder.statusView!!.visibility = View.GONE
            } else {
                holder.statusView!!.visibility = View.VISIBLE
                holder.importView!!.visibility = View.GONE
            }
            holder.iconView!!.setImageResource(DrawableRes.icon_txtfile)
        }
        // The check image is set for every row, including folders where it is hidden, so a
        // recycled holder never keeps a stale image.
        if (fileBean.isSelect) {
            //选中
            holder.statusView!!.setImageResource(DrawableRes.icon_choise_small)
        } else {
            holder.statusView!!.setImageResource(DrawableRes.icon_choise)
        }
        // A new listener is built on each bind so that it captures this row's position, bean and
        // holder.
        holder.layoutView!!.setOnClickListener(FileSelectClickListener(this,isImported,fileBean,position,holder))
    }

    fun setOnItemListener(adapterItemListener: SwitchListener) {
        itemListener = adapterItemListener
    }

    /**
     * 书籍选择viewholder
     */
    class FileSelectViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var nameView: TextView? = null
        var subNameView: TextView? = null
        var importView: TextView? = null
        var iconView: ImageView? = null
        var statusView: ImageView? = null
        var layoutView: LinearLayout? = null

        /**
         * Views are looked up once per holder, so each bind reuses them.
         */
        init {
            bindViews(view)
        }

        fun bindViews(view: View) {
            nameView = view.findViewById(ResId.tv_bookselect_name)
            subNameView = view.findViewById(ResId.tv_bookselect_subname)
            importView = view.findViewById(ResId.tv_bookselect_import)
            iconView = view.findViewById(ResId.iv_bookselect_icon)
            statusView = view.findViewById(ResId.iv_bookselect_status)
            layoutView = view.findViewById(ResId.ll_bookselect)
        }
    }
}
