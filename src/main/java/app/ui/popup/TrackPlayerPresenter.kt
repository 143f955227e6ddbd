/*
 * Shows a full-screen popup with a vertical list of timer entries and a close button. Construction
 * inflates the layout and creates one PictureSelectListener for this popup, so showTimerList or
 * setData can run any time afterwards. Each of those calls builds a fresh TimerDataAdapter with
 * the given strings and selected index and hands it that listener. Code outside, given the popup,
 * reads the PlayCallback set through setTrackListener or listener via getPlayCallback.
 */
package app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.logging.Logger
import app.res.LayoutRes
import app.res.ResId
import app.ui.adapter.TimerDataAdapter

import java.lang.ref.WeakReference

/**
 * 定时列表弹窗
 */
class TrackPlayerPresenter(context: Context) : PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) {

    private var contextReference: WeakReference<Context>
    private var mContext: Context
    private var rootView: View
    private var mTimerListRecyclerView: RecyclerView
    private var ivClose: ImageView

    var listener: PlayCallback? = null
    /**
     * Although lateinit, it is assigned in init through initListener, so it is ready once the
     * constructor returns.
     */
    lateinit var itemClickListener: PictureSelectListener

    init {
        contextReference = WeakReference(context)
        mContext = contextReference.get()!!
        rootView = LayoutInflater.from(mContext).inflate(LayoutRes.include_ting_timer, null)

        mTimerListRecyclerView = rootView.findViewById(ResId.rcv_timer_data_list)
        ivClose = rootView.findViewById(ResId.iv_ting_detail_close)

        contentView = rootView
        initListener()
    }

    private fun initListener() {
        ivClose.setOnClickListener(PictureDismissClickListener(this))
        itemClickListener = PictureSelectListener(this)
    }

    /**
     * 展示定时列表
     */
    fun setTrackListener(callback: PlayCallback?) {
        listener = callback
    }

    fun setData(mList: List<String>, selectItemIndex: Int) = showTimerList(mList, selectItemIndex)

    /**
     * Each call replaces both the adapter and the layout manager, so the previous list and its
     * selection are discarded rather than updated; failures inside are only logged.
     */
    fun showTimerList(mList: List<String>, selectItemIndex: Int) {
        try {
            //展示
            var adapter = TimerDataAdapter(mContext, mList)
            adapter.setSelectIndex(selectItemIndex)
            adapter.setListener(itemClickListener)

            var layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL

            mTimerListRecyclerView.adapter = adapter
            mTimerListRecyclerView.layoutManager = layoutManager
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    // 对点击事件的回调接口
    interface PlayCallback {
        fun onTimerSelected(position: Int)
    }

    companion object {
        /**
         * Returns null until a callback has been set.
         */
        @JvmStatic
        fun getPlayCallback(popup: TrackPlayerPresenter) = popup.listener
    }
}
