/*
 * Full-screen popup window for a PDF reading menu: a page progress bar with previous and next
 * buttons, a progress label, a chapter title and four background swatches. Construction inflates
 * the layout, looks up each view by id and binds click and progress listener objects that each
 * receive the popup itself. The host supplies a ProgressListener and a BgColorListener, which the
 * popup stores and exposes through companion accessors. Attaching the background listener also
 * highlights the swatch saved in preferences.
 */
package app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import com.pelritec.readbook.widget.MHorProgressBar
import java.lang.ref.WeakReference

class PdfMenuPopup(context: Context) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT) {
    private val contextRef = WeakReference(context)
    val mContext: Context = contextRef.get()!!
    /**
     * Inflated with a null parent before the init block runs, so init can install it as content
     * and search it for views.
     */
    val rootView: View = LayoutInflater.from(mContext).inflate(LayoutRes.include_read_pdf_menu, null)
    /**
     * These view fields start null and are filled by the init block. Kotlin runs initializers and
     * init blocks in source order, so init must stay below all of these declarations or these null
     * initializers would overwrite its lookups.
     */
    var mPdfContainer: FrameLayout? = null
    var mProgressBar: MHorProgressBar? = null
    var mPrev: TextView? = null
    var mNext: TextView? = null
    var mTvProgress: TextView? = null
    var mTvName: TextView? = null
    var mBg1: ImageView? = null
    var mBg2:ImageView? = null
    var mBg3: ImageView? = null
    var mBg4: ImageView? = null
    var ll_menu_bottom_progress: LinearLayout? = null
    var ll_menu_back: LinearLayout? = null

    var PROGRESS_LISTENER: ProgressListener? = null
    var BG_COLOR_LISTENER: BgColorListener?=null

    /**
     * Each selectBg method gives exactly one swatch its _p drawable and resets the other three to
     * _n, so only one is highlighted. A missing view makes !! throw, which the catch logs instead
     * of letting it propagate.
     */
    fun selectBg1() {
        try {

            mBg1!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_1_p)
            mBg2!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_2_n)
            mBg3!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_3_n)
            mBg4!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_4_n)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    fun selectBg2() {
        try {
            mBg1!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_1_n)
            mBg2!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_2_p)
            mBg3!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_3_n)
            mBg4!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_4_n)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun selectBg3() {
        try {
            mBg1!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_1_n)
            mBg2!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_2_n)
            mBg3!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_3_p)
            mBg4!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_4_n)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    fun selectBg4() {
        try {
            mBg1!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_1_n)
            mBg2!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_2_n)
            mBg3!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_3_n)
            mBg4!!.setImageResource(ResDrawable.icon_set_read_pdf_bg_4_p)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    /**
     * Called from init without a catch, so a view absent from the layout makes its !! throw during
     * construction.
     */
    fun bindClickListeners() {
        mPdfContainer!!.setOnClickListener(CloseClickListener(this))
        mPrev!!.setOnClickListener(ReadSettingFirstClickListener(this))
        mNext!!.setOnClickListener(ReadSettingSecondClickListener(this))
        mProgressBar!!.setProgressListener(ReadSettingSeekListener(this))
        mBg1!!.setOnClickListener(ShareBgWhiteClickListener(this))
        mBg2!!.setOnClickListener(ShareBgSepiaClickListener(this))
        mBg3!!.setOnClickListener(ShareBgGreenClickListener(this))
        mBg4!!.setOnClickListener(ShareBgDarkClickListener(this))
        ll_menu_back!!.setOnClickListener(ReadSettingCloseClickListener(this))
    }


    // Highlights the background swatch stored in the preferences
    fun applySavedBg() {
        try {
            // Default is 0. For example, a stored 2 highlights the third swatch, while a value
            // outside 0 to 3 matches no branch and leaves the icons as they were.
            when(ReadBookPrefs.getInt2(mContext,"share_read_pdf_bg",0)){
                0 -> selectBg1()
                1 -> selectBg2()
                2 -> selectBg3()
                3 -> selectBg4()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }



    interface ProgressListener {
        fun onDragStart()
        fun onProgressChanged(progress: Int)
        fun onPrevPage()
        fun onNextPage()
    }
    interface BgColorListener {
        fun onBgColorSelected(color: Int)
    }
    /**
     * Reapplies the saved highlight, so the swatches match the preference whenever a listener is
     * attached.
     */
    fun setBgColorListener(onBgColorListener: BgColorListener) {
        BG_COLOR_LISTENER = onBgColorListener
        applySavedBg()
    }
    fun setProgressListener(onProgressListener: ProgressListener) {
        PROGRESS_LISTENER = onProgressListener
    }

    /**
     * Sets the current value before the maximum. Neither call is wrapped in a catch, so a missing
     * bar throws to the caller.
     */
    fun setProgress(current: Int, max: Int) {
        mProgressBar!!.setDurProgress(current)
        mProgressBar!!.setMaxProgress(max)
    }

    fun setChapterName(name: String) {
        mTvName!!.text = name
    }

    fun updateProgressText(progress: Float) {
        try {
            // Both numbers are truncated toward zero, e.g. progress 12.7 with a maximum of 40
            // shows 12/40.
            mTvProgress!!.text = "${progress.toInt()}/${mProgressBar!!.maxProgress.toInt()}"
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    init {
        setContentView(rootView)
        mPdfContainer = rootView.findViewById(ResId.fl_read_pdf_menu)
        mProgressBar = rootView.findViewById(ResId.mhpb_menu_pdf_page)
        mPrev = rootView.findViewById(ResId.tv_menu_bottom_pre)
        mNext = rootView.findViewById(ResId.tv_menu_bottom_next)
        mTvProgress = rootView.findViewById(ResId.tv_progress_pdf)
        mTvName = rootView.findViewById(ResId.tv_menu_chapter_name)
        mBg1 = rootView.findViewById(ResId.iv_book_set_bg_1)
        mBg2 = rootView.findViewById(ResId.iv_book_set_bg_2)
        mBg3 = rootView.findViewById(ResId.iv_book_set_bg_3)
        mBg4 = rootView.findViewById(ResId.iv_book_set_bg_4)
        ll_menu_bottom_progress = rootView.findViewById(ResId.ll_menu_bottom_progress)
        ll_menu_back = rootView.findViewById(ResId.ll_menu_back)

        // Runs only after every view field is assigned, because bindClickListeners dereferences
        // them all with !!.
        bindClickListeners()

    }

    companion object {
        @JvmStatic
        fun getContext(popup: PdfMenuPopup) = popup.mContext

        @JvmStatic
        fun getBgColorListener(popup: PdfMenuPopup) = popup.BG_COLOR_LISTENER

        @JvmStatic
        fun getProgressListener(popup: PdfMenuPopup) = popup.PROGRESS_LISTENER

        @JvmStatic
        fun getProgressLayout(popup: PdfMenuPopup) = popup.ll_menu_bottom_progress

        @JvmStatic
        fun updateProgressText(popup: PdfMenuPopup, progress: Float) = popup.updateProgressText(progress)

        @JvmStatic
        fun selectBg1(popup: PdfMenuPopup) = popup.selectBg1()

        @JvmStatic
        fun selectBg2(popup: PdfMenuPopup) = popup.selectBg2()

        @JvmStatic
        fun selectBg3(popup: PdfMenuPopup) = popup.selectBg3()

        @JvmStatic
        fun selectBg4(popup: PdfMenuPopup) = popup.selectBg4()
    }
}
