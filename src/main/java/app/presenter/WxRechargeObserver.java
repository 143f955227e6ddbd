/*
 * Handles a WeChat order-creation response. On code 1 it saves the order on the presenter,
 * registers the presenter's WeChat pay listener on the WxApi instance and starts payment with the
 * order's prepay id. Any other code shows a failure toast.
 */
package app.presenter;

import com.pelritec.readbook.bean.WXRechargeBean;

import app.logging.Logger;
import app.ui.util.ToastUtil;
import base.mvp.BaseView;
import app.pay.wechat.WxApi;
import io.reactivex.functions.Consumer;

public final class WxRechargeObserver<T> implements Consumer<WXRechargeBean> {
    public final RechargePresenter presenter;

    @Override
    public final void accept(WXRechargeBean it) {
        if (it.getCode() == 1) {
            // The order is saved first because queryWxResult later reads its trade number and
            // throws if none is stored.
            RechargePresenter.setWxRechargeBean(this.presenter, it);
            WxApi instance = WxApi.Companion.getInstance(RechargePresenter.getView(this.presenter).getAppContext());
            // The listener is set before pay is called, so the payment outcome is routed to this
            // presenter's listener.
            instance.setPayListener(RechargePresenter.getWxListener(this.presenter));
            WXRechargeBean.DataBean dataBean = it.getData();
            String prepay_id = dataBean.getPrepay_id();
            instance.pay(prepay_id);
            Logger.logDebug("wx prepay success");
            return;
        }
        BaseView mView = RechargePresenter.getView(this.presenter);
        ToastUtil.show(mView.getAppContext(), "微信订单生成失败", 0);
    }

    public WxRechargeObserver(RechargePresenter rechargePresenter) {
        this.presenter = rechargePresenter;
    }
}
