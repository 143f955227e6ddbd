/*
 * Screen where the user enters an invite code, with an InvitePresenter reporting back through
 * showInviteMessage and showInviteCode. initView sets the layout, the top colour and an analytics
 * event, and initData then binds the back, submit and success-panel click handlers. A non-empty
 * award reveals the success panel with the award text.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.umeng.UmengAnalytics as EventTracker
import app.mvp.view.InviteView
import app.presenter.InvitePresenter
import app.readbook.listener.InputOnlyIdCloseListener
import app.readbook.listener.InputOnlyIdSubmitListener
import app.readbook.listener.OnlyIdSuccessHideListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.ui.util.ToastUtil
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.InviteCodeBean

class InputOnlyIdActivity : BaseActivity<InvitePresenter>(), InviteView {

    override fun initData() {
        try {
            // findViewById needs the layout from initView, so this must run after it; a missing
            // view throws inside bindClickListeners, is swallowed there, and leaves any later
            // listeners unbound.
            bindClickListeners()
        } catch (e: Exception) {
        }
    }

    override fun initView() {
        try {
            setContentView(LayoutRes.activity_input_onlyid)
            // topColorRes is a base-class property; this only sets its value.
            topColorRes = ColorRes.only_id_top
            EventTracker.getInstance(getAppContext()).trackEvent("inviteCode_show")
        } catch (e: Exception) {
        }
    }

    private fun bindClickListeners() {
        try {
            findViewById<LinearLayout>(ResId.ll_input_onlyid_back).setOnClickListener(
                InputOnlyIdCloseListener(
                    this
                )
            )
            findViewById<TextView>(ResId.tv_open_hongbao).setOnClickListener(
                InputOnlyIdSubmitListener(
                    this
                )
            )
            findViewById<LinearLayout>(ResId.ll_only_id_success).setOnClickListener(
                OnlyIdSuccessHideListener(
                    this
                )
            )
        } catch (e: Exception) {
        }
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun showInviteMessage(msg: String) {
        ToastUtil.show(getAppContext(), msg, 0)
    }

    override fun createPresenter(): InvitePresenter {
        return InvitePresenter()
    }

    override fun showInviteCode(inviteCodeBean: InviteCodeBean) {
        try {
            // TextUtils.isEmpty treats null and empty text the same, so either one leaves the
            // success panel hidden.
            if (!TextUtils.isEmpty(inviteCodeBean.award)) {
                val onlyIdSuccess = findViewById<LinearLayout>(ResId.ll_only_id_success)
                onlyIdSuccess.visibility = View.VISIBLE
                val onlyIdMoney = findViewById<TextView>(ResId.tv_only_id_money)
                onlyIdMoney.text = inviteCodeBean.award
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Gives code outside the class static access to the presenter.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: InputOnlyIdActivity) = activity.presenter
    }
}
