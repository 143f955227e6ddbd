/*
 * Shows a preference screen with three mutually exclusive options and highlights the one matching
 * a numeric choice. setProgressValue stores that choice in y and restyles the three TextViews: 0
 * clears every highlight, and 1, 2 and 3 highlight one option. x holds a value set from outside
 * through setX, and showWarning copies it back into y. initViews asks the presenter to refreshPage
 * before the click listeners are attached. The companion exposes x, y, the presenter and the three
 * select methods to other classes.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.logging.Logger
import app.mvp.view.ProgressView
import app.presenter.SettingsPresenter
import app.reader.view.ReaderPageView
import app.readbook.listener.PrefCloseListener
import app.readbook.listener.PrefConfirmClickListener
import app.readbook.listener.PrefOption1ClickListener
import app.readbook.listener.PrefOption2ClickListener
import app.readbook.listener.PrefOption3ClickListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId

import com.pelritec.basemvp.impl.BaseActivity

class PrefActivity : BaseActivity<ReaderPageView>(),ProgressView{

    /**
     * Starts at -1, which matches no branch of setProgressValue; it is written only through the
     * companion's setX and is read by showWarning.
     */
    var x = -1
    /**
     * Holds the last value given to setProgressValue or restored by showWarning; it stays -1 until
     * one of those runs.
     */
    var y = -1

    override fun initLayout() {
        try{
            // Unlike initViews and bindListeners, a failure here is swallowed without being
            // logged.
            setContentView(LayoutRes.activity_pref)
            statusBarColor = ColorRes.white
            isLightStatusBar = true
        }catch(e:Exception){

        }
    }

    /**
     * refreshPage runs before bindListeners in its own try. If it throws, the error is logged and
     * the option, confirm and back listeners are still attached.
     */
    override fun initViews() {
        try{
            presenter.refreshPage()
        }catch (e:Exception){
            Logger.logError(e)
        }
        bindListeners()
    }

    /**
     * The returned SettingsPresenter becomes the presenter field that initViews calls refreshPage
     * on.
     */
    override fun createPresenter(): ReaderPageView {
        return SettingsPresenter()
    }

    /**
     * y is stored before the try, so it records the request even if restyling throws. For example,
     * 2 sets y to 2 and highlights only nvpin. A value such as 5 sets y to 5 and changes no view,
     * so the previous highlight stays on screen.
     */
    override fun setProgressValue(y: Int) {
        this.y = y
        try{
            when(y){
                0 -> resetSelection()
                1 -> selectNanpin()
                2 -> selectNvpin()
                3 -> selectChuban()
            }
        }catch(e:Exception){
            Logger.logError(e)
        }
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun showError(msg: String) {
        Toast.makeText(appContext,msg,Toast.LENGTH_SHORT).show()
    }

    override fun showWarning(msg: String) {
        try{
            // Only y changes and no select method runs here, so a highlight painted earlier stays
            // visible. For example, with x = 1 and y = 3, y becomes 1 while chuban remains
            // highlighted.
            y = x
            Toast.makeText(appContext,msg,Toast.LENGTH_SHORT).show()
        }catch(e:Exception){

        }
    }

    /**
     * Each option, the confirm button and the back layout get their own listener built with this
     * activity. If one lookup throws, the views after it in this list get no listener.
     */
    fun bindListeners() {
        try{
            findViewById<TextView>(ResId.tv_pref_nanpin)
                    .setOnClickListener(PrefOption1ClickListener(this))
            findViewById<TextView>(ResId.tv_pref_nvpin)
                    .setOnClickListener(PrefOption2ClickListener(this))
            findViewById<TextView>(ResId.tv_pref_chuban)
                    .setOnClickListener(PrefOption3ClickListener(this))
            findViewById<TextView>(ResId.tv_sure_pref)
                    .setOnClickListener(PrefConfirmClickListener(this))
            findViewById<LinearLayout>(ResId.ll_pref_back)
                    .setOnClickListener(PrefCloseListener(this))
        }catch(e:Exception){
            Logger.logError(e)
        }
    }

    /**
     * Every select method restyles all three views, so exactly one option, or none after
     * resetSelection, shows the highlighted drawable and white text. Here only chuban is
     * highlighted and the other two get the unselected background and text color.
     */
    fun selectChuban() {
        try{
            findViewById<TextView>(ResId.tv_pref_nanpin)
                    .setBackgroundResource(ResDrawable.shape_rectangle_pref_unselect)
            findViewById<TextView>(ResId.tv_pref_nanpin).setTextColor(resources.getColor(ColorRes.pref_unselect_text))
            findViewById<TextView>(ResId.tv_pref_nvpin)
                    .setBackgroundResource(ResDrawable.shape_rectangle_pref_unselect)
            findViewById<TextView>(ResId.tv_pref_nvpin).setTextColor(resources.getColor(ColorRes.pref_unselect_text))
            findViewById<TextView>(ResId.tv_pref_chuban)
                    .setBackgroundResource(ResDrawable.shape_rectangle_book_detail_start_read)
            findViewById<TextView>(ResId.tv_pref_chuban).setTextColor(resources.getColor(ColorRes.white))
        }catch (e:Exception){

        }
    }

     /**
      * Highlights only nvpin; nanpin and chuban are set to the unselected style.
      */
     fun selectNvpin() {
        try{
            findViewById<TextView>(ResId.tv_pref_nanpin)
                    .setBackgroundResource(ResDrawable.shape_rectangle_pref_unselect)
            findViewById<TextView>(ResId.tv_pref_nanpin).setTextColor(resources.getColor(ColorRes.pref_unselect_text))
            findViewById<TextView>(ResId.tv_pref_nvpin)
                    .setBackgroundResource(ResDrawable.shape_rectangle_book_detail_start_read)
            findViewById<TextView>(ResId.tv_pref_nvpin).setTextColor(resources.getColor(ColorRes.white))
            findViewById<TextView>(ResId.tv_pref_chuban)
                    .setBackgroundResource(ResDrawable.shape_rectangle_pref_unselect)
            findViewById<TextView>(ResId.tv_pref_chuban).setTextColor(resources.getColor(ColorRes.pref_unselect_text))
        }catch (e:Exception){

        }
    }

     /**
      * Highlights only nanpin; nvpin and chuban are set to the unselected style.
      */
     fun selectNanpin() {
        try{
            findViewById<TextView>(ResId.tv_pref_nanpin)
                    .setBackgroundResource(ResDrawable.shape_rectangle_book_detail_start_read)
            findViewById<TextView>(ResId.tv_pref_nanpin).setTextColor(resources.getColor(ColorRes.white))
            findViewById<TextView>(ResId.tv_pref_nvpin)
                    .setBackgroundResource(ResDrawable.shape_rectangle_pref_unselect)
            findViewById<TextView>(ResId.tv_pref_nvpin).setTextColor(resources.getColor(ColorRes.pref_unselect_text))
            findViewById<TextView>(ResId.tv_pref_chuban)
                    .setBackgroundResource(ResDrawable.shape_rectangle_pref_unselect)
            findViewById<TextView>(ResId.tv_pref_chuban).setTextColor(resources.getColor(ColorRes.pref_unselect_text))
        }catch (e:Exception){

        }
    }

     /**
      * Sets all three views to the unselected style, which is how setProgressValue shows the
      * choice 0.
      */
     fun resetSelection() {
        try{
            findViewById<TextView>(ResId.tv_pref_nanpin)
                    .setBackgroundResource(ResDrawable.shape_rectangle_pref_unselect)
            findViewById<TextView>(ResId.tv_pref_nanpin).setTextColor(resources.getColor(ColorRes.pref_unselect_text))
            findViewById<TextView>(ResId.tv_pref_nvpin)
                    .setBackgroundResource(ResDrawable.shape_rectangle_pref_unselect)
            findViewById<TextView>(ResId.tv_pref_nvpin).setTextColor(resources.getColor(ColorRes.pref_unselect_text))
            findViewById<TextView>(ResId.tv_pref_chuban)
                    .setBackgroundResource(ResDrawable.shape_rectangle_pref_unselect)
            findViewById<TextView>(ResId.tv_pref_chuban).setTextColor(resources.getColor(ColorRes.pref_unselect_text))
        }catch (e:Exception){

        }
    }

    /**
     * The invoke methods restyle the views directly without changing y, so callers must keep y in
     * step themselves if they rely on it.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: PrefActivity) = activity.presenter

        @JvmStatic
        fun getX(activity: PrefActivity) = activity.x

        @JvmStatic
        fun setX(activity: PrefActivity, x: Int) {
            activity.x = x
        }

        @JvmStatic
        fun getY(activity: PrefActivity) = activity.y

        @JvmStatic
        fun invokeSelectNanpin(activity: PrefActivity) = activity.selectNanpin()

        @JvmStatic
        fun invokeSelectNvpin(activity: PrefActivity) = activity.selectNvpin()

        @JvmStatic
        fun invokeSelectChuban(activity: PrefActivity) = activity.selectChuban()
    }
}
