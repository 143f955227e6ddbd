/*
 * Shows a grid of pictures loaded with Picasso and marks one of them as selected. It decides which
 * picture to mark by either a picture id or a row position, as described in onBindViewHolder. Each
 * picture view gets a PictureItemClickListener built from the adapter and the row position. The
 * companion's static functions expose the item listener and a setter for selectedPosition.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.reader.callback.PositionListener
import app.res.R
import com.pelritec.readbook.bean.PictureBean
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class PictureAdapter(context: Context,mPictures : List<PictureBean.DataBean>) : RecyclerView.Adapter<PictureAdapter.PictureViewHolder>() {

    private var pictures: List<PictureBean.DataBean> = mPictures
    private var contextWeakRef = WeakReference(context)
    private var context : Context = contextWeakRef.get()!!
    /**
     * -1 means no row has been chosen, and it also allows marking by selectedPictureId.
     */
    internal var selectedPosition: Int = -1
    private var selectedPictureId: Int = -1
    internal var itemListener: PositionListener? = null

    override fun getItemCount(): Int =  pictures.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pictures, parent, false)
        return PictureViewHolder(view)
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        val item = pictures[position]
        // With an empty path no load is started, so the view keeps whatever image it already
        // shows.
        if(!TextUtils.isEmpty(item.path)){
            Picasso.get().load(item.path).into(holder.pictureView)
        }

        // Id rule: when selectedPosition is -1 and selectedPictureId is 7, only the item whose id
        // is 7 is marked. Once selectedPosition is set, for example to 2, the id is ignored and
        // row 2 is marked. If the id is 0 or less and the position is -1, no row is marked.
        if (selectedPosition == -1 && selectedPictureId > 0){
            if (item.id == selectedPictureId){
                holder.selectMark!!.visibility = View.VISIBLE
            }else{
                holder.selectMark!!.visibility = View.GONE
            }
        }else{
            if (selectedPosition == position){
                holder.selectMark!!.visibility = View.VISIBLE
            }else{
                holder.selectMark!!.visibility = View.GONE
            }
        }

        bindItemClick(holder, position)
    }

    fun bindItemClick(holder: PictureViewHolder, position: Int) {
        holder.pictureView!!.setOnClickListener(PictureItemClickListener(this, position))
    }

    class PictureViewHolder(picture : View) : RecyclerView.ViewHolder(picture){
        var pictureView = itemView.findViewById<ImageView>(R.id.iv_item_picture)
        var selectMark = itemView.findViewById<ImageView>(R.id.iv_item_picture_select)
    }

    /**
     * Does not redraw the rows; the new id takes effect on the next bind.
     */
    fun setSelectedPictureId(id: Int){
        selectedPictureId = id
    }

    fun setItemListener(listener: PositionListener){
        this.itemListener = listener
    }

    companion object {
        @JvmStatic
        fun getItemListener(adapter: PictureAdapter) = adapter.itemListener

        @JvmStatic
        fun setSelectedPosition(adapter: PictureAdapter, position: Int) {
            adapter.selectedPosition = position
        }
    }
}
