/*
 * A full-screen popup offering a points reward for a chapter, with an optional video.
 * updateRedPacketView uses hasAdTask to switch between the video row and its alternative text,
 * then shows the points from the chapterPointsGetBean. bindClicks attaches four click listener
 * objects, each built with the popup, to the claim row, the close icon, the alternative text and
 * the video row. Those objects can reach the RedPacketListener set by setReadRedPacketListener
 * through getListener.
 */
package app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.pelritec.readbook.R
import com.pelritec.readbook.bean.chapterPointsGetBean
import app.logging.Logger
import java.lang.ref.WeakReference

class RedPacketPopup(context: Context) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val context: Context = contextRef.get()!!
    private val contentView = LayoutInflater.from(this.context).inflate(R.layout.view_book_hongbao_lingqu, null)


    private var videoLayout: LinearLayout?
    private var claimLayout: LinearLayout?
    private var videoText: TextView?
    private var videoNotText: TextView?
    private var pointText: TextView?
    private var closeIcon: ImageView?
    var listener: RedPacketListener? = null
    interface RedPacketListener {
        fun onRedPacketDismiss()
        fun onRedPacketClaim()
    }


    fun setReadRedPacketListener(readRedPacketListener: RedPacketListener) {
        this.listener = readRedPacketListener
    }
    /**
     * When hasAdTask is true the video row and its text show and videoNotText hides; when it is
     * false this is reversed. Any exception is logged and skips the steps after it, so a failure
     * while setting visibility also leaves the points text unchanged.
     */
    fun updateRedPacketView(hasAdTask: Boolean, chapterPoints: chapterPointsGetBean) {
        try {
            if (hasAdTask) {
                videoLayout!!.visibility = View.VISIBLE
                videoText!!.visibility = View.VISIBLE
                videoNotText!!.visibility = View.GONE
            } else {
                videoLayout!!.visibility = View.GONE
                videoText!!.visibility = View.GONE
                videoNotText!!.visibility = View.VISIBLE
            }
            val data = chapterPoints.data
            pointText!!.text = data.points.toString()

        }catch (e: Exception) {
            Logger.logError(e)
        }
    }
    /**
     * Listeners are bound in this order; if a view is null its !! throws, the catch logs it, and
     * the views after it get no listener.
     */
    private fun bindClicks() = with(contentView) {
        try {
            claimLayout!!.setOnClickListener(PopupConfirmClickListener(this@RedPacketPopup))
            closeIcon!!.setOnClickListener(PopupConfirmAltClickListener(this@RedPacketPopup))
            videoNotText!!.setOnClickListener(PopupDismissClickListener(this@RedPacketPopup))
            videoLayout!!.setOnClickListener(PopupActionClickListener(this@RedPacketPopup))
        }catch (e: Exception) {
            Logger.logError(e)
        }

    }
    /**
     * The view fields are looked up before bindClicks, because bindClicks dereferences them with
     * !!.
     */
    init {
        setContentView(contentView)
        videoLayout = contentView.findViewById(R.id.ll_chapter_video)
        claimLayout = contentView.findViewById(R.id.ll_read_hongbao_lingqu)
        videoText = contentView.findViewById(R.id.tv_view_video_txt)
        videoNotText = contentView.findViewById(R.id.tv_chapter_video_not)
        pointText = contentView.findViewById(R.id.tv_chapter_point)
        closeIcon = contentView.findViewById(R.id.iv_read_hongbao_lingqu_close)
        bindClicks()
    }

    companion object {
        // The form the popup's click helpers read the listener in from Java.
        @JvmStatic
        fun getListener(popup: RedPacketPopup): RedPacketListener? = popup.listener
    }
}
