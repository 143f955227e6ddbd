/*
 * Interprets the WeChat order-status query. Only code 1 with status 3 counts as paid: it shows a
 * success toast, switches the view to its empty state and reports a success with the selected
 * package's cash amount. Every other outcome is logged and reported as a WeChat failure with no
 * amount.
 */
package app.presenter;

import com.pelritec.readbook.bean.RechargeValueBean;
import com.pelritec.readbook.bean.WXRechargeResultBean;

import app.logging.Logger;
import app.ui.util.ToastUtil;
import base.mvp.BaseView;
import io.reactivex.functions.Consumer;

public final class WxRechargeResultObserver<T> implements Consumer<WXRechargeResultBean> {
    public final RechargePresenter presenter;

    @Override
    public final void accept(WXRechargeResultBean it) {
        if (it.getCode() == 1) {
            WXRechargeResultBean.DataBean data = it.getData();
            // Any status other than 3 is handled as a failure.
            if (data.getStatus() == 3) {
                BaseView mView = RechargePresenter.getView(this.presenter);
                ToastUtil.show(mView.getAppContext(), "微信充值成功", 0);
                RechargePresenter.getView(this.presenter).showRechargeEmpty();
                RechargeValueBean.DataBean rechargeBean = RechargePresenter.getRechargeBean(this.presenter);
                // The package chosen in startRecharge is required here. If none is stored, the
                // NullPointerException leaves this consumer after the toast and view update have
                // already run.
                if (rechargeBean == null) {
                    throw new NullPointerException();
                }
                RechargePresenter.logRecharge(this.presenter, 1, 2, rechargeBean.getCash());
                return;
            }
            Logger.logDebug("wx recharge fail");
            RechargePresenter.logRecharge(this.presenter, 1, 3, 0);
            return;
        }
        Logger.logDebug("wx recharge fail");
        RechargePresenter.logRecharge(this.presenter, 1, 3, 0);
    }

    public WxRechargeResultObserver(RechargePresenter rechargePresenter) {
        this.presenter = rechargePresenter;
    }
}
