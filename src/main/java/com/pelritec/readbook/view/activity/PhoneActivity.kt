/*
 * Runs a phone-number and verification-code screen that reports the number back to the activity
 * that started it. bindListeners attaches click listeners for requesting a code, submitting and
 * going back, plus text watchers on the code and number fields. The presenter drives the
 * CommonView callbacks. showLoading and showEmpty set isCodeOk. finishView moves focus to the code
 * field. hideLoading returns phone with result code 10 and closes the screen. The private fields
 * isCodeOk, isBusy and phone are reachable from other classes only through the companion
 * accessors.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.logging.Logger
import app.mvp.view.CommonView
import app.presenter.LoginPresenter
import app.reader.view.BookSourceView
import app.readbook.listener.PhoneBackListener
import app.readbook.listener.PhoneBindWatcher
import app.readbook.listener.PhoneCodeRequestListener
import app.readbook.listener.PhoneInputWatcher
import app.readbook.listener.PhoneLoginListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import app.ui.util.ToastUtil

import com.pelritec.basemvp.impl.BaseActivity

class PhoneActivity : BaseActivity<BookSourceView>() ,CommonView{

    /**
     * Becomes true only in showLoading and false only in showEmpty; other classes read it through
     * the companion's isCodeOk.
     */
    private var isCodeOk: Boolean = false
    /**
     * Written only through the companion's setBusy; nothing inside this class reads it.
     */
    private var isBusy: Boolean = false
    /**
     * Starts empty and changes only through setPhone; hideLoading sends it to the caller as the
     * "phone" extra.
     */
    private var phone :String = ""
    /**
     * Both watchers are built with this activity when it is constructed, but they take effect only
     * once bindListeners adds them to the code and number fields.
     */
    var watcherCode = PhoneBindWatcher(this)
    var watcherPhone = PhoneInputWatcher(this)

    override fun initLayout() {
        try{
            setContentView(LayoutRes.activity_phone_activity)
            statusBarColor = ColorRes.white
            isLightStatusBar = true
        }catch(e:Exception){
            Logger.logError(e)
        }
    }

    override fun initViews() {
        try{
            // bindListeners sits in the same try, so if the lookup or setAlpha throws, the
            // exception is swallowed and no listeners or watchers are attached; alpha 50 on the 0
            // to 255 scale leaves the button background mostly transparent.
            var view = findViewById<TextView>(ResId.tv_phone_bangding)
            val background = view.getBackground()
            background.setAlpha(50)
            bindListeners()
        }catch (e:Exception){

        }
    }

    override fun showLoading() {
        try{
            ToastUtil.show(appContext,getString(StringRes.yanzhengma_ok),0)
            isCodeOk = true
        }catch (e:Exception){

        }
    }

    override fun showEmpty() {
        try{
            ToastUtil.show(appContext,getString(StringRes.yanzhengma_error),0)
            isCodeOk = false
        }catch (e:Exception){

        }
    }

    override fun finishView() {
        try{
            ToastUtil.show(appContext,getString(StringRes.yanzhengma_success),0)
            // The code field is enabled and focused so the user can type the received code, and
            // the request-code text is turned light grey.
            focusInput(findViewById(ResId.et_phone_yanzhengma))
            findViewById<TextView>(ResId.tv_phone_get_yanzhengma).setTextColor(Color.parseColor("#dfdfdf"))
        }catch (e:Exception){

        }
    }

    override fun hideLoading() {
        try{
            var linearLayout = findViewById<LinearLayout>(ResId.ll_progress)
            linearLayout.visibility = View.GONE
            // Result code 10 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller must
            // compare against 10 itself to read the "phone" extra.
            val intent = Intent()
            intent.putExtra("phone",phone)
            setResult(10,intent)
            finish()
        }catch(e: java.lang.Exception){
            Logger.logError(e)
        }

    }

    /**
     * Focusable in touch mode is set before requestFocus because on a touch screen a view that is
     * only focusable would not take focus.
     */
    fun focusInput(editText: EditText) {
        try{
            editText.setEnabled(true)
            editText.setFocusable(true)
            editText.setFocusableInTouchMode(true)
            editText.requestFocus()
        }catch(e:Exception){
            Logger.logError(e)
        }
    }

    /**
     * The returned LoginPresenter becomes the presenter field, which other classes reach through
     * the companion's getPresenter.
     */
    override fun createPresenter(): BookSourceView {
        return LoginPresenter()
    }

    override fun getAppContext(): Context {
        return this
    }

    fun bindListeners() {
        try{
            findViewById<TextView>(ResId.tv_phone_get_yanzhengma)
                    .setOnClickListener(PhoneCodeRequestListener(this))
            findViewById<TextView>(ResId.tv_phone_bangding)
                    .setOnClickListener(PhoneLoginListener(this))
            findViewById<ImageView>(ResId.iv_phone_back)
                    .setOnClickListener(PhoneBackListener(this))
            findViewById<EditText>(ResId.et_phone_yanzhengma).addTextChangedListener(watcherCode)
            findViewById<EditText>(ResId.et_phone_number).addTextChangedListener(watcherPhone)
        }catch(e:Exception){
            Logger.logError(e)
        }
    }

    /**
     * Unlike showMessage, this toast is not wrapped in a try and does not hide the ll_progress
     * layout.
     */
    override fun showToast(msg :String){
        Toast.makeText(appContext,msg,Toast.LENGTH_SHORT).show()
    }

    override fun showMessage(msg: String) {
        try{
            var linearLayout = findViewById<LinearLayout>(ResId.ll_progress)
            linearLayout.visibility = View.GONE
            Toast.makeText(appContext,msg,Toast.LENGTH_SHORT).show()
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    /**
     * Static accessors let code outside the class read and write the private state, with the
     * activity passed as an explicit argument.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: PhoneActivity) = activity.presenter

        @JvmStatic
        fun isCodeOk(activity: PhoneActivity) = activity.isCodeOk

        @JvmStatic
        fun isBusy(activity: PhoneActivity) = activity.isBusy

        @JvmStatic
        fun setBusy(activity: PhoneActivity, busy: Boolean) {
            activity.isBusy = busy
        }

        @JvmStatic
        fun getPhone(activity: PhoneActivity) = activity.phone

        @JvmStatic
        fun setPhone(activity: PhoneActivity, phone: String) {
            activity.phone = phone
        }
    }
}
