/*
 * Receives the payment order created for a recharge. On code 1 it stores the order in the
 * presenter and hands the order's data string to a new PayManager for the given activity, with the
 * presenter's callback as listener. Any other code only shows a fixed toast.
 */
package app.presenter;

import android.app.Activity;

import com.pelritec.readbook.bean.AlipayRechargeBean;

import app.ui.util.ToastUtil;
import base.mvp.BaseView;
import app.pay.PayManager;
import io.reactivex.functions.Consumer;

public final class AlipayOrderConsumer<T> implements Consumer<AlipayRechargeBean> {
	public final RechargePresenter presenter;
	public final Activity activity;

	@Override
	public final void accept(AlipayRechargeBean alipayRechargeBean) {
		if (alipayRechargeBean.getCode() == 1) {
			RechargePresenter.setAlipayOrder(this.presenter, alipayRechargeBean);
			// A new PayManager is made for each order, and its listener is set before startPay so
			// the outcome reaches the presenter.
			PayManager payManager = new PayManager(this.activity);
			payManager.setListener(RechargePresenter.getAlipayCallback(this.presenter));
			String data = alipayRechargeBean.getData();
			payManager.startPay(data);
		}
		else {
			BaseView mView = RechargePresenter.getRechargeView(this.presenter);
			ToastUtil.show(mView.getAppContext(), "\u652f\u4ed8\u5b9d\u8ba2\u5355\u751f\u6210\u5931\u8d25", 0);
		}
	}

	public AlipayOrderConsumer(RechargePresenter presenter, Activity activity) {
		this.presenter = presenter;
		this.activity = activity;
	}
}
