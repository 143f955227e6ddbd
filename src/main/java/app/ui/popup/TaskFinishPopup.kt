/*
 * A full-screen popup shown when a reading task is finished, with an optional video.
 * updateTaskView uses hasAdTask to switch between the video row and watchVideoText. It then
 * formats the points and the chapter count into the sigin_haidou and read_30_des strings.
 * bindClicks gives the close icon, watchVideoText and the video row click listener objects, each
 * built with the popup. Those objects can reach the TaskListener set by setReadTaskListener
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
import app.logging.Logger
import java.lang.ref.WeakReference

class TaskFinishPopup(context: Context) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val context: Context = contextRef.get()!!
    private val contentView = LayoutInflater.from(this.context).inflate(R.layout.include_task_finish, null)


    private var videoLayout: LinearLayout?
    private var videoText: TextView?
    private var watchVideoText: TextView?
    private var haidouText: TextView?
    private var readDesText: TextView?
    private var closeIcon: ImageView?
    var listener: TaskListener? = null
    fun interface TaskListener {
        fun onTaskVideoWatch()
    }


    fun setReadTaskListener(readTaskListener: TaskListener) {
        this.listener = readTaskListener
    }

    /**
     * hasAdTask true shows the video row and its text and hides watchVideoText, false does the
     * reverse; an exception here is logged and stops the text updates below as well.
     */
    fun updateTaskView(hasAdTask: Boolean, readTaskPoints: Int, readChapterNum: Int) {
        try {
            if (hasAdTask) {
                videoLayout!!.visibility = View.VISIBLE
                videoText!!.visibility = View.VISIBLE
                watchVideoText!!.visibility = View.GONE
            } else {
                videoLayout!!.visibility = View.GONE
                videoText!!.visibility = View.GONE
                watchVideoText!!.visibility = View.VISIBLE
            }
            // Both numbers are passed to getString as strings, so the placeholders in these format
            // strings must accept string arguments; 5 points fills sigin_haidou with "5".
            haidouText!!.text = context.getString(R.string.sigin_haidou, readTaskPoints.toString())
            readDesText!!.text = context.getString(R.string.read_30_des, readChapterNum.toString())
        }catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * Listeners are attached in this order; a null view makes its !! throw, the catch logs it, and
     * later views are left without a listener.
     */
    private fun bindClicks() = with(contentView) {
        try {
            closeIcon!!.setOnClickListener(DialogDismissClickListener(this@TaskFinishPopup))
            watchVideoText!!.setOnClickListener(DialogCancelClickListener(this@TaskFinishPopup))
            videoLayout!!.setOnClickListener(DialogActionClickListener(this@TaskFinishPopup))
        }catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * contentView already exists here because the property initialisers above run before this
     * block; the lookups must come before bindClicks.
     */
    init {
        setContentView(contentView)

        videoLayout = contentView.findViewById(R.id.ll_read_time_watch_video)
        videoText = contentView.findViewById(R.id.tv_read_view_video_txt)
        watchVideoText = contentView.findViewById(R.id.tv_read_watch_video)
        haidouText = contentView.findViewById(R.id.tv_task_finish_haidou)
        readDesText = contentView.findViewById(R.id.tv_read_30_des)
        closeIcon = contentView.findViewById(R.id.iv_task_finish_close)
        bindClicks()
    }

    companion object {
        // The form the popup's click helpers read the listener in from Java.
        @JvmStatic
        fun getListener(popup: TaskFinishPopup): TaskListener? = popup.listener
    }
}
