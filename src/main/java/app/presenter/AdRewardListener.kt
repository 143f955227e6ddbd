/*
 * Passes ad results back to the SigninPresenter. For "adVideo" ads, a loaded ad credits its points
 * to the sign-in info and a failed ad credits zero. Any other ad type finishes compositeRepair
 * with true on load and false on error.
 */
package app.presenter

import app.reader.callback.AdListener2
import com.pelritec.readbook.bean.AdBean

class AdRewardListener(private val presenter: SigninPresenter) : AdListener2 {

    override fun onAdLoaded(adBean: AdBean) {
        try {
        presenter.onAdSuccess()
        if (presenter.mAdType == "adVideo") {
            val points = adBean.data.points
            // Points arrive as a string. If the string is not numeric, parseInt throws, the
            // surrounding catch absorbs it, and setSignInfo is not called.
            presenter.setSignInfo(Integer.parseInt(points))
        } else {
            presenter.compositeRepair(true)
        }
        } catch (e: Exception) { }
    }

    override fun onAdError(errorMsg: Int) {
        try {
        presenter.mView.hideLoading()
        if (presenter.mAdType == "adVideo") {
            presenter.setSignInfo(0)
        } else {
            presenter.compositeRepair(false)
        }
        } catch (e: Exception) { }
    }
}
