/*
 * Adapter for the friend list that binds each friend's name and avatar and puts a click listener
 * on the whole row. Avatars load through Picasso from the bean's picture URL, and rows without one
 * show a default image. The listener field has no setter here and can be read from outside only
 * through the companion getter, which Java code can call as a static method.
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
import app.res.LayoutRes
import app.res.ResId
import app.reader.callback.PositionListener
import com.pelritec.readbook.R
import com.pelritec.readbook.bean.FriendBean
import com.squareup.picasso.Picasso

/**
 * 好友列表
 */
class FriendAdapter(private var context: Context, private var items: List<FriendBean.DataBean>) :
    RecyclerView.Adapter<FriendAdapter.FriendViewHolder>() {
    /**
     * This field is private, so code outside the class reads it only through getItemListener.
     */
    private var itemListener: PositionListener? = null

    // 创建和绑定viewholder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_friends, parent, false)
        return FriendViewHolder(view)
    }

    override fun getItemCount() = if (items.isNotEmpty()) items.size else 0

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val bean = items[position]
        holder.nameView!!.text = bean.name
        if (!TextUtils.isEmpty(bean.picture)) {
            Picasso.get().load(bean.picture).into(holder.iconView)
        } else {
            // Cancelling first stops a pending load started for an earlier row in this recycled
            // holder from overwriting the default avatar.
            Picasso.get().cancelRequest(holder.iconView!!)
            holder.iconView!!.setImageResource(R.drawable.icon_my_touxiang_unlogin)
        }
        bindItemClick(holder, position)
    }

    //点击事件
    fun bindItemClick(holder: FriendViewHolder, position: Int) {
        // The listener is rebuilt on each bind so that it carries the current position.
        holder.wholeLayout!!.setOnClickListener(
            FriendItemClickListener(
                this,
                position
            )
        )
    }

    /**
     * 视图部分
     */
    class FriendViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var nameView: TextView? = null
        var iconView: ImageView? = null
        var wholeLayout: RelativeLayout? = null

        /**
         * Views are resolved once when the holder is created.
         */
        init {
            nameView = view.findViewById(ResId.tv_item_name)
            iconView = view.findViewById(ResId.iv_item_icon)
            wholeLayout = view.findViewById(ResId.ll_item_whole)
        }
    }

    companion object {
        @JvmStatic
        fun getItemListener(adapter: FriendAdapter) = adapter.itemListener
    }
}
